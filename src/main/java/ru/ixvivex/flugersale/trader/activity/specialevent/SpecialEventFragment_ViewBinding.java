/*
 * Binds the special-event list fragment's one recycler view from its layout into mList and clears
 * it again on unbind. Unbinding a second time throws.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class SpecialEventFragment_ViewBinding implements Unbinder {
    private SpecialEventFragment target;

    public SpecialEventFragment_ViewBinding(SpecialEventFragment target, View source) {
        this.target = target;
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
    }

    @Override
    public void unbind() {
        SpecialEventFragment target = this.target;
        // A null target means unbind has already run, so a second call fails loudly instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mList = null;
    }
}
