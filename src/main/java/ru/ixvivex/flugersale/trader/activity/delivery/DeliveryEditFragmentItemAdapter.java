/*
 * Binds each delivered item to a product card: text fields, prices formatted with the supplied
 * money formatter, a photo pager when the product has images, and plus and minus buttons for the
 * requested quantity. Each press changes the item's request by one, refreshes the count text and
 * saves the item at once, so quantities persist with no separate save step. moneyFormatter must be
 * set before any bind, as the fragment does right after creating the adapter.
 */
package ru.ixvivex.flugersale.trader.activity.delivery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemOrderProductCatalogCardWithPhotoBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.photogallery.PhotoPagerAdapter;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DeliveredItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;

public class DeliveryEditFragmentItemAdapter extends BaseRecyclerAdapterAbstract {
	public DefaultMoneyFormatter moneyFormatter;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		// A null item leaves the row untouched, so a recycled view keeps whatever it showed last.
		final DeliveredItem item = (DeliveredItem) getItem(position);
		if (item != null) {
			viewHolder.binding.name.setText(item.getName());
			viewHolder.binding.barcode.setText(item.getBarcode());
			viewHolder.binding.rating.setText(item.getRating());
			viewHolder.binding.price.setText(moneyFormatter.format(item.getPrice()));
			viewHolder.binding.marking.setText(item.getMarking());
			viewHolder.binding.priceWithoutVat.setText(moneyFormatter.format(item.getPriceWithoutVat()));
			viewHolder.binding.priceWithoutVat.setTextColor(App.context.getColor(R.color.white));
			viewHolder.binding.brand.setText(item.getBrand());
			viewHolder.binding.vat.setText(item.getVat());
			viewHolder.binding.producer.setText(item.getManufacturer());
			viewHolder.binding.count.setText(String.valueOf(item.getRequest()));
			// This card layout is shared; the last-order section is hidden on this screen.
			viewHolder.binding.lastOrderContainer.setVisibility(View.GONE);
			// Image paths for the product; the pager is shown only if this list is non-empty.
			ArrayList images = ImageAgent.getInstance().getImagePaths(item.getProductId(), 0);
			// id of the product's main image, 0 if there is none
			int mainImage = AppDBHelper.getInstance().queryInt("SELECT id\nFROM product_images\nWHERE entity_id = ?\nAND is_main > 0\n", item.getProductId());
			if (!images.isEmpty()) {
				viewHolder.binding.photoPager.setAdapter(new PhotoPagerAdapter(viewHolder.itemView.getContext(), images));
				viewHolder.binding.indicator.setViewPager(viewHolder.binding.photoPager);
				if (mainImage > 0) viewHolder.binding.photoPager.setCurrentItem(mainImage);
				else viewHolder.binding.photoPager.setCurrentItem(0);
				viewHolder.binding.photoPager.setVisibility(View.VISIBLE);
				viewHolder.binding.emptyImageView.setVisibility(View.GONE);
				viewHolder.binding.indicator.setVisibility(View.VISIBLE);
			} else {
				viewHolder.binding.photoPager.setVisibility(View.GONE);
				viewHolder.binding.emptyImageView.setVisibility(View.VISIBLE);
				viewHolder.binding.indicator.setVisibility(View.GONE);
			}
			// Swaps the request prompt for the plus and minus buttons, which this screen always
			// shows.
			viewHolder.binding.makeRequestText.setVisibility(View.GONE);
			viewHolder.binding.addButtons.setVisibility(View.VISIBLE);
			// Listeners are replaced on every bind, so they act on the item now bound to this
			// holder. Any non-negative request is raised: 0 becomes 1, 3 becomes 4.
			viewHolder.binding.addButton.setOnClickListener(view -> {
				if (item.getRequest().compareTo(BigDecimal.ZERO) >= 0) {
					item.setRequest(item.getRequest().add(BigDecimal.ONE));
					viewHolder.binding.count.setText(String.valueOf(item.getRequest()));
					item.save();
				}
			});
			viewHolder.binding.removeButton.setOnClickListener(view -> {
				// Only a positive request is lowered, so the count stops at 0: 1 becomes 0, and a
				// press at 0 does nothing.
				if (item.getRequest().compareTo(BigDecimal.ZERO) > 0) {
					item.setRequest(item.getRequest().subtract(BigDecimal.ONE));
					viewHolder.binding.count.setText(String.valueOf(item.getRequest()));
					item.save();
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.list_item_order_product_catalog_card_with_photo, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.binding = ListItemOrderProductCatalogCardWithPhotoBinding.bind(view);
		// The holder is also kept as the view's tag so code holding only the view can reach it.
		view.setTag(viewHolder);
		return viewHolder;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ListItemOrderProductCatalogCardWithPhotoBinding binding;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
