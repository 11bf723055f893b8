/*
 * Fills seven view fields of the equipment sales history fragment from its layout: the list, the
 * name, period and two total labels, the list header and the empty-list label. Each lookup is
 * required, so construction throws if any id is missing or belongs to another widget type. Unbind
 * nulls the same seven fields and may be called only once.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory.equipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class EquipmentSalesHistoryFragment_ViewBinding implements Unbinder {
    private EquipmentSalesHistoryFragment target;

    public EquipmentSalesHistoryFragment_ViewBinding(EquipmentSalesHistoryFragment target, View source) {
        this.target = target;

        target.mSalesHistory = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mSalesHistory'", ListView.class);
        target.mEquipmentName = Utils.findRequiredViewAsType(source, R.id.tv_catalog_name, "field 'mEquipmentName'", TextView.class);
        target.mPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mPeriod'", TextView.class);
        target.mTotalRequest = Utils.findRequiredViewAsType(source, R.id.tv_total_request, "field 'mTotalRequest'", TextView.class);
        target.mTotalDelivered = Utils.findRequiredViewAsType(source, R.id.tv_total_delivered, "field 'mTotalDelivered'", TextView.class);
        target.mSalesHistoryHeader = Utils.findRequiredViewAsType(source, R.id.ll_sales_history_list_header, "field 'mSalesHistoryHeader'", LinearLayout.class);
        target.mEmptyListView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyListView'", TextView.class);
    }

    @Override
    public void unbind() {
        EquipmentSalesHistoryFragment target = this.target;
        // A null target means unbind has already run; throwing here keeps a double unbind from
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call sees null and stops at the check above.
        this.target = null;

        target.mSalesHistory = null;
        target.mEquipmentName = null;
        target.mPeriod = null;
        target.mTotalRequest = null;
        target.mTotalDelivered = null;
        target.mSalesHistoryHeader = null;
        target.mEmptyListView = null;
    }
}
