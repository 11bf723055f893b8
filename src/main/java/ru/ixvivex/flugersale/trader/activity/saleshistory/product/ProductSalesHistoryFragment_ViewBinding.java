/*
 * Binds nine view fields of the product sales history fragment from its layout and nulls them all
 * again on unbind. It differs from the equipment binding in two ways: it adds a total price label,
 * and it looks up the header value label as optional. Every other lookup throws if its id is
 * missing or holds another widget type.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class ProductSalesHistoryFragment_ViewBinding implements Unbinder {
    private ProductSalesHistoryFragment target;

    public ProductSalesHistoryFragment_ViewBinding(ProductSalesHistoryFragment target, View source) {
        this.target = target;

        // Optional lookup: if tv_header_value is not in this layout the field is set to null
        // instead of throwing, so the fragment has to null-check it before use.
        target.mHeaderValueTextView = Utils.findOptionalViewAsType(source, R.id.tv_header_value, "field 'mHeaderValueTextView'", TextView.class);
        target.mSalesHistory = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mSalesHistory'", ListView.class);
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_catalog_name, "field 'mProductName'", TextView.class);
        target.mPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mPeriod'", TextView.class);
        target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPrice'", TextView.class);
        target.mTotalRequest = Utils.findRequiredViewAsType(source, R.id.tv_total_request, "field 'mTotalRequest'", TextView.class);
        target.mTotalDelivered = Utils.findRequiredViewAsType(source, R.id.tv_total_delivered, "field 'mTotalDelivered'", TextView.class);
        target.mSalesHistoryHeader = Utils.findRequiredViewAsType(source, R.id.ll_sales_history_list_header, "field 'mSalesHistoryHeader'", LinearLayout.class);
        target.mEmptyListView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyListView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductSalesHistoryFragment target = this.target;
        // Throws on a second call, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderValueTextView = null;
        target.mSalesHistory = null;
        target.mProductName = null;
        target.mPeriod = null;
        target.mTotalPrice = null;
        target.mTotalRequest = null;
        target.mTotalDelivered = null;
        target.mSalesHistoryHeader = null;
        target.mEmptyListView = null;
    }
}
