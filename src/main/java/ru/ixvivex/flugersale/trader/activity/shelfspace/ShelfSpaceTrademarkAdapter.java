/*
 * Binds each ShelfSpaceTrademark to a list_item_shelf_space row showing the name, a quantity/price
 * pair, the production date and a photo count. A row counts as filled when price is above zero and
 * represented is above 0; filled rows show their values, others show hyphens and hide the photo
 * count. moneyFormatter, slashFormat and the attached activity are set by the owning fragment
 * before any row is bound.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemShelfSpaceBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.ShelfSpaceTrademark;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.StringHelper;

public final class ShelfSpaceTrademarkAdapter extends BaseRecyclerAdapterAbstract {
	public DefaultMoneyFormatter moneyFormatter;
	public String slashFormat;

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
														@NonNull
																ViewGroup parent,
														int viewType) {
		// create a new view
		View view = inflater.inflate(R.layout.list_item_shelf_space,
				parent, false);
		// The holder is also stored as the view's tag, next to the binding created from the same
		// view.
		ViewHolder vh = new ViewHolder(view);
		vh.binding = ListItemShelfSpaceBinding.bind(view);
		view.setTag(vh);
		return vh;
	}

	@Override
	public void onBindViewHolder(
									@NonNull
											RecyclerView.ViewHolder holder,
									final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		ShelfSpaceTrademark trademark = (ShelfSpaceTrademark) this.getItem(position);
		String hyphen = activity.getString(R.string.hyphen);
		viewHolder.binding.text1.setText(trademark.getTrademarkName());
		// Placeholder made by putting the hyphen string into both slots of slashFormat.
		String hyphenFormatted = String.format(slashFormat, hyphen, hyphen);
		// Same filled-row test the fragment uses for long-press deletion, so only rows that can be
		// deleted show values.
		if ((trademark.getPrice() != null) &&
				(trademark.getPrice().compareTo(BigDecimal.ZERO) > 0) &&
				(trademark.getRepresented() > 0)) {
			// represented is formatted as a number through NUMBER_FORMAT and price through the
			// money formatter, and both are joined by slashFormat.
			double quantity = trademark.getRepresented();
			String quantityStr =
					FormatHelper.NUMBER_FORMAT.format(quantity);
			String price =
					moneyFormatter.format(trademark.getPrice());
			String text = String.format(slashFormat, quantityStr, price);
			// highlightParts receives the text, the "/" marker and two colours, black then
			// primary.
			StringHelper.highlightParts(
					viewHolder.binding.text4, text, "/",
					new int[]{
							App.instance.getColor(R.color.black),
							App.instance.getColor(R.color.primary)});
			// An empty or null production date falls back to the hyphen.
			if (!TextUtils.isEmpty(trademark.getProductionDate())) {
				viewHolder.binding.text3.setText(trademark.getProductionDate());
			} else {
				viewHolder.binding.text3.setText(hyphen);
			}
			viewHolder.binding.text2.setText(String.valueOf(trademark.getPhotoCount()));
			viewHolder.binding.text2.setVisibility(View.VISIBLE);
		} else {
			StringHelper.highlightParts(
					viewHolder.binding.text4,
					hyphenFormatted,
					"/",
					new int[]{
							App.instance.getColor(R.color.black),
							App.instance.getColor(R.color.primary)});
			viewHolder.binding.text3.setText(hyphen);
			// Visibility is set in both branches because holders are recycled; a holder last used
			// for a filled row would otherwise keep showing its photo count.
			viewHolder.binding.text2.setVisibility(View.GONE);
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ListItemShelfSpaceBinding binding;

		public ViewHolder(View view) {
			super(view);
		}
	}
}
