/*
 * Looks up six views of the route sheet editor layout in the given root view and stores them in
 * fields of the fragment, then clears those fields again on unbind. The constructor needs the
 * fragment's view to exist already. Unbind may run only once per binding, since a second call
 * finds target already null and throws.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheeteditor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class RouteSheetEditorFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value afterwards marks the binding as
     * spent.
     */
    private RouteSheetEditorFragment target;

    public RouteSheetEditorFragment_ViewBinding(RouteSheetEditorFragment target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is absent from
        // source or the view has another type, so the layout must hold all six ids.
        target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        target.mStatusDescription = Utils.findRequiredViewAsType(source, R.id.iv_reject_reason, "field 'mStatusDescription'", ImageView.class);
        target.mCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'mCounter'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        target.mSelectCheckBox = Utils.findRequiredViewAsType(source, R.id.bt_selector, "field 'mSelectCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        RouteSheetEditorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDate = null;
        target.mStatus = null;
        target.mStatusDescription = null;
        target.mCounter = null;
        target.mList = null;
        target.mSelectCheckBox = null;
    }
}
