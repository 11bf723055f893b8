/*
 * Looks up a list and two text views by id in the inflated layout and stores them in an
 * EquipmentListFragment's fields; unbind() sets those fields back to null. The constructor needs
 * the layout to exist already, and unbind() works only once per binding.
 */
package ru.ixvivex.flugersale.trader.activity.equipmentlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public class EquipmentListFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; it becomes null once unbind() has run, which is how a second unbind() call
     * is detected.
     */
    private EquipmentListFragment fragment;

    public EquipmentListFragment_ViewBinding(EquipmentListFragment fragment, View view) {
        this.fragment = fragment;
        // Each lookup fails with the quoted field description if the id is missing or the view has
        // another type.
        fragment.mList = Utils.findRequiredViewAsType(view, R.id.lv_object, "field 'mList'",
                FamiliarRecyclerView.class);
        fragment.mName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mName'",
                TextView.class);
        fragment.mEquipmentAmount = Utils.findRequiredViewAsType(view, R.id.tv_equipment_amount,
                "field 'mEquipmentAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        EquipmentListFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mList = null;
        fragment.mName = null;
        fragment.mEquipmentAmount = null;
    }
}
