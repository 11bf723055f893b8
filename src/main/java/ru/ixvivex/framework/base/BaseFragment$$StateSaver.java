/*
 * Saves and restores BaseFragment's four @State fields (mIsChanged, mIsLoading, mListPosition and
 * mParams), each under a key equal to its field name. save and restore must use the same keys, or
 * a restored field reads the wrong entry.
 */
package ru.ixvivex.framework.base;

import android.os.Bundle;

public class BaseFragment$$StateSaver<T extends ru.ixvivex.framework.base.BaseFragment> extends com.evernote.android.state.Injector.Object<T> {
    private static final java.util.HashMap<String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<String, com.evernote.android.state.Bundler<?>>();
    
    private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("ru.ixvivex.framework.base.BaseFragment$$StateSaver", BUNDLERS);
    
    @Override
    public void restore(T target, Bundle bundle) {
        target.mIsChanged = HELPER.getBoolean(bundle, "mIsChanged");
        target.mIsLoading = HELPER.getBoolean(bundle, "mIsLoading");
        target.mListPosition = HELPER.getInt(bundle, "mListPosition");
        // mParams may come back null, which BaseFragment.onCreate replaces with an empty Bundle.
        target.mParams = HELPER.getBundle(bundle, "mParams");
    }

    @Override
    public void save(T target, Bundle bundle) {
        HELPER.putBoolean(bundle, "mIsChanged", target.mIsChanged);
        HELPER.putBoolean(bundle, "mIsLoading", target.mIsLoading);
        HELPER.putInt(bundle, "mListPosition", target.mListPosition);
        HELPER.putBundle(bundle, "mParams", target.mParams);
    }
}
