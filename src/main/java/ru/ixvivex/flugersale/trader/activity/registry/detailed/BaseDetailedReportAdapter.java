/*
 * Base for the registry report list adapters. It inflates the row layout given by the subclass and
 * attaches a view-binding holder to each new row. Before a subclass fills in a row, it turns the
 * current cursor row into a RequestedItem. The adapter starts with no cursor and gets one later
 * through changeCursor. Subclasses choose the binding type by setting isEquipment in their
 * constructors, and this must happen before the list asks for any row view.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryEquipmentSummaryItemBinding;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryProductSummaryItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;

public abstract class BaseDetailedReportAdapter extends CursorAdapter {

	public final String valuePairFormat; // Формат значения пары Кол-во (ЕИ)
	public final LayoutInflater inflater;
	/**
	 * Item for the row being bound. It is replaced on every bindView call, so it is only valid
	 * during the current bind.
	 */
	public RequestedItem requestedItem;
	public boolean isEquipment;
	public final int layoutId;
	/**
	 * Each row has only one of the two bindings set, chosen by isEquipment when the row was
	 * created.
	 */
	public class ViewHolder {
		public ListItemDocumentRegistryProductSummaryItemBinding productBinding;
		public ListItemDocumentRegistryEquipmentSummaryItemBinding equipmentBinding;
	}

	public BaseDetailedReportAdapter(Context context, final int layout) {
		// Starts with no cursor. The third argument turns on auto-requery.
		super(context, null, true);
		layoutId = layout;
		inflater = LayoutInflater.from(context);
		int unitDirColor = App.instance.getColor(R.color.primary);
		int docPartColor = App.instance.getColor(R.color.complementary);
		String equipmentDirCode = context.getString(R.string.equipment_unit_name);
		valuePairFormat = context.getString(R.string.value_pair);
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View view = inflater.inflate(layoutId, parent, false);
		ViewHolder holder = new ViewHolder();
		// isEquipment is read when each row is created, so changing it later affects only rows
		// created after the change.
		if (isEquipment) {
			holder.equipmentBinding = ListItemDocumentRegistryEquipmentSummaryItemBinding.bind(view);
		} else {
			holder.productBinding = ListItemDocumentRegistryProductSummaryItemBinding.bind(view);
		}
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, final Cursor cursor) {

		// Subclasses call this first and then read requestedItem, so it always matches the cursor
		// row being bound.
		requestedItem = new RequestedItem(cursor);
	}
}
