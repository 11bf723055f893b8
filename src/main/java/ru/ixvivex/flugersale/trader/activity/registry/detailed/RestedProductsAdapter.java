package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import ru.ixvivex.flugersale.playmarket.R;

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
			// Any row that has a holder throws a NullPointerException here.
			throw null;
        }
    }

}
