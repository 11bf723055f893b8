/*
 * Binds a single optional text field for the attribute-group adapter from the given root view and
 * nulls it on unbind.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesGroupAdapter_ViewBinding implements Unbinder {
    private AttributesGroupAdapter target;

    public AttributesGroupAdapter_ViewBinding(AttributesGroupAdapter target, View source) {
        this.target = target;

        // Optional, so a root view that lacks this id leaves mText null; callers must check it
        // before use.
        target.mText = Utils.findOptionalViewAsType(source, R.id.dialog_text_view, "field 'mText'", MaterialEditText.class);
    }

    @Override
    public void unbind() {
        AttributesGroupAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText = null;
    }
}
