/*
 * Fills product rows of the delivered-products report with the name, an optional marking, the
 * quantity with its unit, net and gross weight, and cost. The base class leaves isEquipment false,
 * so each row holds productBinding. The request and weight views are null-checked because the row
 * layout in use may not contain them.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryProductSummaryItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.FormatHelper;

public final class DeliveredProductsAdapter extends BaseDetailedReportAdapter {

	public final DefaultMoneyFormatter moneyFormatter;  // Средство форматирования денежных величин

	public DeliveredProductsAdapter(Context context) {
		super(context, R.layout.list_item_document_registry_product_summary_item);
		moneyFormatter = new DefaultMoneyFormatter();
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder != null) {
			// Without isEquipment set, newView filled productBinding, so this field is the one
			// that is present.
			ListItemDocumentRegistryProductSummaryItemBinding binding = holder.productBinding;
			binding.tvName.setText(requestedItem.getName());
			if (!TextUtils.isEmpty(requestedItem.getMarking())) {
				binding.tvMarking.setText(requestedItem.getMarking());
				binding.tvMarking.setVisibility(View.VISIBLE);
			} else {
				binding.tvMarking.setVisibility(View.GONE);
			}
			// The unit becomes a suffix: unit name "kg" gives " (kg)", and an empty or null name
			// gives no suffix.
			String unitName = "";
			if (!TextUtils.isEmpty(requestedItem.getUnitName()))
				unitName = " (" + requestedItem.getUnitName() + ")";
			TextView tvRequest = binding.tvRequest;
			if (tvRequest != null) {
				requestedItem.getPackageUnit().getId();
				// valuePairFormat receives the space-grouped quantity and the unit suffix as its
				// two arguments.
				tvRequest.setText(String.format(valuePairFormat, Formatter.formatWithSpaces(requestedItem.getRequest()), unitName));
			}
			TextView tvWeight = binding.tvWeight;
			if (tvWeight != null) {
				// Weights are per-product sums from the query. A product with no stored weight
				// shows the amount times -1, so an amount of 4 shows -4.
				tvWeight.setText(FormatHelper.NUMBER_FORMAT.format(requestedItem.getWeight()));
			}
			TextView tvGrossWeight = binding.tvGrossWeight;
			if (tvGrossWeight != null) {
				tvGrossWeight.setText(FormatHelper.NUMBER_FORMAT.format(requestedItem.getGrossWeight()));
			}
			// Cost is the discounted per-product sum computed in the query, formatted with the
			// money formatter's number format.
			binding.tvCost.setText(moneyFormatter.numberFormat.format(requestedItem.getCost()));
		}
	}
}
