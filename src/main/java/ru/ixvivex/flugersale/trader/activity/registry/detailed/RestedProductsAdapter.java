/*
 * Binds each product of the stock-rest report into the same summary row layout as the refund
 * report. The base bindView fills requestedItem and the ViewHolder first. The cells are then set
 * straight from that item, with no null checks on the optional views.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryProductSummaryItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.FormatHelper;

/**
 * Адаптер отчета по остаткам товаров
 */
public final class RestedProductsAdapter extends BaseDetailedReportAdapter {

    public RestedProductsAdapter(Context context) {
        super(context, R.layout.list_item_document_registry_product_summary_item);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
		final ViewHolder holder = (ViewHolder) view.getTag();
		if (null != holder) {
			// Rests rows: shelf rest in the request column, storage rest in the price column.
			ListItemDocumentRegistryProductSummaryItemBinding binding = holder.productBinding;
			binding.tvName.setText(requestedItem.getName());
			binding.tvMarking.setText(requestedItem.getMarking());
			// The marking text is set even when it is empty, and then hidden.
			binding.tvMarking.setVisibility(TextUtils.isEmpty(requestedItem.getMarking()) ? View.GONE : View.VISIBLE);
			// The shelf and storage rests are printed without the unit suffix that the refund rows
			// add.
			binding.tvRequest.setText(Formatter.formatWithSpaces(requestedItem.getRequest()));
			binding.tvCost.setText(Formatter.formatWithSpaces(requestedItem.getPrice()));
			// The weights come straight from the query. A product without a weight therefore shows
			// a negative value, -1 times its rest.
			binding.tvWeight.setText(FormatHelper.groupedThreeFormat.format(requestedItem.getWeight()));
			binding.tvGrossWeight.setText(FormatHelper.groupedThreeFormat.format(requestedItem.getGrossWeight()));
        }
    }

}
