/*
 * Looks up two required views in the inflated layout and stores them in the
 * TradePointSelectorFragment's list and checkbox fields; unbind hands both references back as
 * null.
 */
package ru.ixvivex.flugersale.supervisor.activity.tasklist.editor.tradepointselector;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public class TradePointSelectorFragment_ViewBinding implements Unbinder {
    private TradePointSelectorFragment target;

    public TradePointSelectorFragment_ViewBinding(TradePointSelectorFragment target, View source) {
        this.target = target;

        // If the id is missing or the view has a different type, findRequiredViewAsType throws,
        // and the quoted text names the field in that error message.
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        target.mSelectCheckBox = Utils.findRequiredViewAsType(source, R.id.bt_selector, "field 'mSelectCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        TradePointSelectorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mSelectCheckBox = null;
    }
}
