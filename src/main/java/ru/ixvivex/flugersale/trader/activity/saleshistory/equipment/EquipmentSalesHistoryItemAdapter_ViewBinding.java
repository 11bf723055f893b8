/*
 * Binds the three labels of one equipment sales history row into an item adapter object and nulls
 * them on unbind: the sale date, order request and order delivered labels.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory.equipment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class EquipmentSalesHistoryItemAdapter_ViewBinding implements Unbinder {
    private EquipmentSalesHistoryItemAdapter target;

    public EquipmentSalesHistoryItemAdapter_ViewBinding(EquipmentSalesHistoryItemAdapter target, View source) {
        this.target = target;

        // All three ids must exist in the row view passed as source, or the constructor throws an
        // exception naming the field.
        target.mSaleDate = Utils.findRequiredViewAsType(source, R.id.tv_sale_date, "field 'mSaleDate'", TextView.class);
        target.mOrderRequest = Utils.findRequiredViewAsType(source, R.id.tv_order_request, "field 'mOrderRequest'", TextView.class);
        target.mOrderDelivered = Utils.findRequiredViewAsType(source, R.id.tv_order_delivered, "field 'mOrderDelivered'", TextView.class);
    }

    @Override
    public void unbind() {
        EquipmentSalesHistoryItemAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSaleDate = null;
        target.mOrderRequest = null;
        target.mOrderDelivered = null;
    }
}
