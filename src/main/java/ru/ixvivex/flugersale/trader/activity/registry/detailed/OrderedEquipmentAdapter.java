/*
 * Fills equipment rows of a report list with the item name, an optional marking, and the summed
 * quantity from the request column, written with space grouping. The rows use the equipment
 * summary layout and binding.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryEquipmentSummaryItemBinding;
import ru.ixvivex.flugersale.playmarket.R;

public final class OrderedEquipmentAdapter extends BaseDetailedReportAdapter {

	public OrderedEquipmentAdapter(Context context) {
		super(context, R.layout.list_item_document_registry_equipment_summary_item);
		// Must be set in the constructor, before any row is created, so that newView binds
		// equipment views.
		isEquipment = true;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		// The holder comes from newView. Rows without one keep their previous content.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder != null) {
			ListItemDocumentRegistryEquipmentSummaryItemBinding binding = holder.equipmentBinding;
			binding.tvName.setText(requestedItem.getName());
			if (!TextUtils.isEmpty(requestedItem.getMarking())) {
				binding.tvMarking.setText(requestedItem.getMarking());
				binding.tvMarking.setVisibility(View.VISIBLE);
			} else {
				// A missing marking removes its line from the layout instead of showing empty
				// text.
				binding.tvMarking.setVisibility(View.GONE);
			}
			String request = Formatter.formatWithSpaces(requestedItem.getRequest());
			binding.tvAmount.setText(request);
		}

	}
}
