/*
 * Fills one equipment row of the refund report with the name, an optional marking and the summed
 * quantity. The values come from requestedItem after the base bindView has run.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryEquipmentSummaryItemBinding;
import ru.ixvivex.flugersale.playmarket.R;

public final class RefundedEquipmentAdapter extends BaseDetailedReportAdapter {

    public RefundedEquipmentAdapter(Context context) {
        super(context, R.layout.list_item_document_registry_equipment_summary_item);
        // Unlike the products adapter, this one sets isEquipment, and its ViewHolder is read
        // through equipmentBinding rather than productBinding.
        this.isEquipment = true;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        BaseDetailedReportAdapter.ViewHolder viewHolder = (BaseDetailedReportAdapter.ViewHolder) view.getTag();
        if (viewHolder != null) {
            ListItemDocumentRegistryEquipmentSummaryItemBinding binding = viewHolder.equipmentBinding;
            binding.tvName.setText(this.requestedItem.getName());
            // An empty or null marking hides tvMarking with GONE, so no blank space remains.
            if (!TextUtils.isEmpty(this.requestedItem.getMarking())) {
                binding.tvMarking.setText(this.requestedItem.getMarking());
                binding.tvMarking.setVisibility(View.VISIBLE);
            } else {
                binding.tvMarking.setVisibility(View.GONE);
            }
            // The quantity goes through Formatter.formatWithSpaces rather than the simple_value
            // string used for products.
            binding.tvAmount.setText(Formatter.formatWithSpaces(this.requestedItem.getRequest()));
        }
    }
}
