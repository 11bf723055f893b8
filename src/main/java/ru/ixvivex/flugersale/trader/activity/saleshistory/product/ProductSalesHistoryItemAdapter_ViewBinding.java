/*
 * Binds the six labels of one product sales history row into an item adapter and nulls them on
 * unbind. Compared with the equipment row, it adds package labels for both the requested and the
 * delivered order, and a price label.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory.product;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class ProductSalesHistoryItemAdapter_ViewBinding implements Unbinder {
    private ProductSalesHistoryItemAdapter target;

    public ProductSalesHistoryItemAdapter_ViewBinding(ProductSalesHistoryItemAdapter target, View source) {
        this.target = target;

        // Every id is required in the row view given as source; if a row layout lacks one, say
        // tv_order_request_package, construction throws an exception naming field
        // mOrderRequestPackage.
        target.mSaleDate = Utils.findRequiredViewAsType(source, R.id.tv_sale_date, "field 'mSaleDate'", TextView.class);
        target.mOrderRequest = Utils.findRequiredViewAsType(source, R.id.tv_order_request, "field 'mOrderRequest'", TextView.class);
        target.mOrderRequestPackage = Utils.findRequiredViewAsType(source, R.id.tv_order_request_package, "field 'mOrderRequestPackage'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
        target.mOrderDelivered = Utils.findRequiredViewAsType(source, R.id.tv_order_delivered, "field 'mOrderDelivered'", TextView.class);
        target.mOrderDeliveredPackage = Utils.findRequiredViewAsType(source, R.id.tv_order_delivered_package, "field 'mOrderDeliveredPackage'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductSalesHistoryItemAdapter target = this.target;
        // Without this check a second call would fail with a NullPointerException at the first
        // field assignment; the explicit exception names the cause instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSaleDate = null;
        target.mOrderRequest = null;
        target.mOrderRequestPackage = null;
        target.mPrice = null;
        target.mOrderDelivered = null;
        target.mOrderDeliveredPackage = null;
    }
}
