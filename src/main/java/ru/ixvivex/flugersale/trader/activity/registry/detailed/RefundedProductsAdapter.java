/*
 * Binds each row of the refund report cursor into the product summary list item. The base
 * adapter's bindView runs first; the fields written here all come from requestedItem, which is
 * read only after that call. Name, marking, net and gross weight, the refunded quantity with its
 * unit, and the cost are then filled in. A view whose tag holds no ViewHolder is left unchanged.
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

/**
 * Адаптер отчета по возвратам товаров
 */
public final class RefundedProductsAdapter extends BaseDetailedReportAdapter {

    /**
     * Only the decimal pattern of this formatter is used, for the cost cell.
     */
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

    public RefundedProductsAdapter(Context context) {
        super(context, R.layout.list_item_document_registry_product_summary_item);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // Must come first, because every value below is read from requestedItem after this call.
        super.bindView(view, context, cursor);
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Views recycled without a ViewHolder tag get no text at all.
        if (null != holder) {
            ListItemDocumentRegistryProductSummaryItemBinding binding = holder.productBinding;
            // Наименование товара
            binding.tvName.setText(requestedItem.getName());
            // Артикул/маркировка товара
            if (!(TextUtils.isEmpty(requestedItem.getMarking()))) {
                // TextUtils.isEmpty is true for both null and "", so the marking line shows only
                // when it has text.
                binding.tvMarking.setText(requestedItem.getMarking());
                binding.tvMarking.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the row closes up when there is no marking.
                binding.tvMarking.setVisibility(View.GONE);
            }
            // Единица измерения
            String measure = !TextUtils.isEmpty(requestedItem.getUnitName()) ? " (" + requestedItem.getUnitName() + ")" : "";
            // Нетто
            TextView txtWeight = binding.tvWeight;
            // Each optional view is null-checked on its own, so a layout without it still binds
            // the other cells.
            if (null != txtWeight) {
                double weight = requestedItem.getWeight();
                // The net weight comes from the loader's weight column and is printed with the
                // shared three-decimal grouped format.
                txtWeight.setText(FormatHelper.groupedThreeFormat.format(weight));
            }
            // Брутто
            TextView txtGrossWeight = binding.tvGrossWeight;
            if (null != txtGrossWeight) {
                double grossWeight = requestedItem.getGrossWeight();
                txtGrossWeight.setText(FormatHelper.groupedThreeFormat.format(grossWeight));
            }
            // Запрос
            TextView txtRequest = binding.tvRequest;
            if (null != txtRequest) {
                // For a unit named "kg", measure is " (kg)". With no unit it is "", so
                // valuePairFormat gets the formatted quantity and an empty suffix.
                java.math.BigDecimal req = requestedItem.getRequest();
                requestedItem.getPackageUnit().getId();
                String strRequest = Formatter.formatWithSpaces(req);
                txtRequest.setText(String.format(valuePairFormat, strRequest, measure));
            }
            // Сумма
            // The cost goes through the formatter's decimal pattern only, so no currency sign is
            // added in the row.
            binding.tvCost.setText(moneyFormatter.numberFormat.format(requestedItem.getCost()));
        }
    }

}
