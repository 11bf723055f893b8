/*
 * Renders the order_discounts rows as a list of amount thresholds and discount values, coloring a
 * row as active, achievable or plain. The cursor starts as null and is supplied later through
 * changeCursor by DiscountOnAmountDialogFragment. getView moves the cursor to the requested
 * position, always inflates a fresh row through newView, and fills it through bindView, so
 * convertView is never reused.
 */
package ru.ixvivex.flugersale.trader.activity.discount;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemDiscountBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.DiscountOnAmountItem;

public final class DiscountOnAmountAdapter extends CursorAdapter {

	public final Context context;
	public final LayoutInflater inflater;
	public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

	public DiscountOnAmountAdapter(Context context) {
		super(context, null, false);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// Reads from getCursor() rather than the cursor argument; getView has already moved it to
		// the row being drawn.
		final DiscountOnAmountItem item = new DiscountOnAmountItem(getCursor());
		final ViewHolder holder = (ViewHolder) view.getTag();

		holder.binding.tvAmount.setText(moneyFormatter.formatDouble(item.getAmount()));
		// The cast truncates, so a discount of 7.5 shows as "7".
		holder.binding.tvDiscount.setText(String.valueOf((int) item.getDiscount()));
		// Because each row is freshly inflated, this is the layout's own text color, restored for
		// rows that are neither active nor achievable.
		int mDefaultColor = holder.binding.tvAmount.getCurrentTextColor();
		// Active takes priority: a row that is both active and achievable gets the active color.
		if (item.isActive()) {
			holder.binding.tvAmount.setTextColor(App.instance.getColor(R.color.discount_is_active));
			holder.binding.tvDiscount.setTextColor(App.instance.getColor(R.color.discount_is_active));
		}
		else if (item.isAchievable()){
			holder.binding.tvAmount.setTextColor(App.instance.getColor(R.color.discount_is_not_active));
			holder.binding.tvDiscount.setTextColor(App.instance.getColor(R.color.discount_is_not_active));
		}
		else {
			holder.binding.tvAmount.setTextColor(mDefaultColor);
			holder.binding.tvDiscount.setTextColor(mDefaultColor);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Positions the shared cursor before binding, since bindView reads the current row of
		// getCursor().
		getCursor().moveToPosition(position);
		final View rowView = newView(context, getCursor(), parent);
		bindView(rowView, context, getCursor());
		return rowView;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View rowView = inflater.inflate(R.layout.list_item_discount, parent, false);

		final ViewHolder holder = new ViewHolder();
		holder.binding = ListItemDiscountBinding.bind(rowView);
		rowView.setTag(holder);
		return rowView;
	}

	/**
	 * Stored as the row's tag in newView and read back in bindView.
	 */
	public class ViewHolder {
		public ListItemDiscountBinding binding;
	}
}
