/*
 * Copies BaseDialogFragment's mIsChanged flag to and from a Bundle under the key "mIsChanged", so
 * StateSaver can keep it across recreation. BUNDLERS stays empty because only a boolean is
 * handled.
 */
package ru.ixvivex.framework.base;

import android.os.Bundle;

public class BaseDialogFragment$$StateSaver<T extends ru.ixvivex.framework.base.BaseDialogFragment> extends com.evernote.android.state.Injector.Object<T> {
    private static final java.util.HashMap<String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<String, com.evernote.android.state.Bundler<?>>();
    
    private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("ru.ixvivex.framework.base.BaseDialogFragment$$StateSaver", BUNDLERS);
    
    @Override
    public void restore(T target, Bundle bundle) {
        target.mIsChanged = HELPER.getBoolean(bundle, "mIsChanged");
    }

    @Override
    public void save(T target, Bundle bundle) {
        HELPER.putBoolean(bundle, "mIsChanged", target.mIsChanged);
    }
}
