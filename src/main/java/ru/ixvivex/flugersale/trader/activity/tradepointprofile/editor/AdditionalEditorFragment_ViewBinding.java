/*
 * Looks up the LinearLayout with id ll_box in the given view and stores it in the fragment's mBox,
 * after the base class binds its own views. unbind clears mBox and then lets the base class clear
 * the rest.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AdditionalEditorFragment_ViewBinding extends BaseTradePointProfileEditorFragment_ViewBinding {
    private AdditionalEditorFragment target;

    public AdditionalEditorFragment_ViewBinding(AdditionalEditorFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mBox = Utils.findRequiredViewAsType(source, R.id.ll_box, "field 'mBox'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AdditionalEditorFragment target = this.target;
        // A second call finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBox = null;

        super.unbind();
    }
}
