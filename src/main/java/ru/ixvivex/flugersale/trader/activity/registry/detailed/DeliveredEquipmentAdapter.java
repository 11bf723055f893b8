/*
 * Fills equipment rows of a report list with the item name, an optional marking, and the summed
 * quantity from the request column, written with space grouping.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryEquipmentSummaryItemBinding;
import ru.ixvivex.flugersale.playmarket.R;

public final class DeliveredEquipmentAdapter extends BaseDetailedReportAdapter {

	public DeliveredEquipmentAdapter(Context context) {
		super(context, R.layout.list_item_document_registry_equipment_summary_item);
		// Set after the base constructor so that newView fills equipmentBinding rather than
		// productBinding.
		isEquipment = true;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		// The holder was attached in newView. Rows without one are left untouched.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder != null) {
			ListItemDocumentRegistryEquipmentSummaryItemBinding binding = holder.equipmentBinding;
			binding.tvName.setText(requestedItem.getName());
			if (!TextUtils.isEmpty(requestedItem.getMarking())) {
				binding.tvMarking.setText(requestedItem.getMarking());
				binding.tvMarking.setVisibility(View.VISIBLE);
			} else {
				// An empty or null marking removes the line from the layout, so the row shows no
				// blank gap.
				binding.tvMarking.setVisibility(View.GONE);
			}
			String request = Formatter.formatWithSpaces(requestedItem.getRequest());
			binding.tvAmount.setText(request);
		}
	}
}
