/*
 * Saves and restores PhotoFragment's camera intent as a Parcelable under "mCameraIntent" and its
 * parameter bundle under "mParams". A camera request prepared before recreation can then still be
 * launched and reported afterwards. The mParams it touches is PhotoFragment's own field, which
 * hides the one declared in BaseFragment.
 */
package ru.ixvivex.framework.base;

import android.os.Bundle;

public class PhotoFragment$$StateSaver<T extends ru.ixvivex.framework.base.PhotoFragment> extends com.evernote.android.state.Injector.Object<T> {
    private static final java.util.HashMap<String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<String, com.evernote.android.state.Bundler<?>>();
    
    private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("ru.ixvivex.framework.base.PhotoFragment$$StateSaver", BUNDLERS);
    
    @Override
    public void restore(T target, Bundle bundle) {
        target.mCameraIntent = (android.content.Intent) HELPER.getParcelable(bundle, "mCameraIntent");
        target.mParams = (android.os.Bundle) HELPER.getBundle(bundle, "mParams");
    }

    @Override
    public void save(T target, Bundle bundle) {
        HELPER.putParcelable(bundle, "mCameraIntent", target.mCameraIntent);
        HELPER.putBundle(bundle, "mParams", target.mParams);
    }
}
