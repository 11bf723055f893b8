/*
 * Fills a product row of the detailed order report: name, optional marking, ordered quantity,
 * weight, gross weight and cost. All of these are read from requestedItem after the base bindView
 * has run.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryProductSummaryItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.FormatHelper;

public final class OrderedProductsAdapter extends BaseDetailedReportAdapter {

    /**
     * Supplies the numberFormat used for the cost column.
     */
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();


    public OrderedProductsAdapter(Context context) {
        super(context, R.layout.list_item_document_registry_product_summary_item);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // super.bindView must run first, because this method reads requestedItem but never sets
        // it.
        super.bindView(view, context, cursor);
        BaseDetailedReportAdapter.ViewHolder viewHolder = (BaseDetailedReportAdapter.ViewHolder) view.getTag();
        if (viewHolder != null) {
            ListItemDocumentRegistryProductSummaryItemBinding binding = viewHolder.productBinding;
            binding.tvName.setText(this.requestedItem.getName());
            // An empty or null marking hides the marking view with GONE, so the row collapses
            // instead of leaving a blank line.
            if (!TextUtils.isEmpty(this.requestedItem.getMarking())) {
                binding.tvMarking.setText(this.requestedItem.getMarking());
                binding.tvMarking.setVisibility(View.VISIBLE);
            } else {
                binding.tvMarking.setVisibility(View.GONE);
            }
            // tvRequest, tvWeight and tvGrossWeight can be null in the binding, so each is filled
            // only when the inflated layout contains it.
            if (binding.tvRequest != null) {
                binding.tvRequest.setText(context.getString(R.string.simple_value, this.requestedItem.getRequest().toString()));
            }
            if (binding.tvWeight != null) {
                binding.tvWeight.setText(FormatHelper.groupedThreeFormat.format(this.requestedItem.getWeight()));
            }
            if (binding.tvGrossWeight != null) {
                binding.tvGrossWeight.setText(FormatHelper.groupedThreeFormat.format(this.requestedItem.getGrossWeight()));
            }
            binding.tvCost.setText(this.moneyFormatter.numberFormat.format(this.requestedItem.getCost()));
        }
    }
}
