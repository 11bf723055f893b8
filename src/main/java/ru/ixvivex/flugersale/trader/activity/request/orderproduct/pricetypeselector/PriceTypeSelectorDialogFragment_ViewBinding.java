/*
 * Binds the ListView with id lv_object into the mPriceTypes field of a
 * PriceTypeSelectorDialogFragment, and clears it again on unbind. No listeners are attached, so
 * unbind only nulls the field. It runs once; a second call throws IllegalStateException because
 * the stored fragment is already null.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.pricetypeselector;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class PriceTypeSelectorDialogFragment_ViewBinding implements Unbinder {
    private PriceTypeSelectorDialogFragment fragment;

    public PriceTypeSelectorDialogFragment_ViewBinding(PriceTypeSelectorDialogFragment target, View source) {
        this.fragment = target;
        target.mPriceTypes = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mPriceTypes'", ListView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PriceTypeSelectorDialogFragment target = this.fragment;
        if (target != null) {
            this.fragment = null;
            target.mPriceTypes = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
