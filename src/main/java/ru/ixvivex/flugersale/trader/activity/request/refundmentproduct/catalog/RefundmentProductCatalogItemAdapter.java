/*
 * Adapts product-refundment catalog rows for a RecyclerView by building one of three holder kinds
 * and filling it from a ProductRefundmentRequestedListItem. onCreateViewHolder records in the
 * shared cardLayout field whether the view type is 1 before delegating. The ViewHolder constructor
 * reads that field together with isCheckable to choose which binding to create. bindDirectory,
 * bindItem and bindCheckableItem each cast the holder and use only their own binding: the
 * directory name, the line with status icons, or the card with search highlighting, coloured
 * categories, price and a photo pager.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryBinding;
import ru.ixvivex.flugersale.databinding.ListItemRefundmentProductCatalogCardBinding;
import ru.ixvivex.flugersale.databinding.ListItemRefundmentProductCatalogLineBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.photogallery.PhotoPagerAdapter;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogItemAdapter;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestedListItem;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.StringHelper;

public final class RefundmentProductCatalogItemAdapter extends RequestCatalogItemAdapter {

	/**
	 * Formats prices in bindCheckableItem, which dereferences it. It must be assigned before a
	 * card is bound that has an order or sale request and a non-negative price.
	 */
	public DefaultMoneyFormatter moneyFormatter;
	/**
	 * Shared between onCreateViewHolder and the ViewHolder constructor, it holds the choice for
	 * the view type created last, so it must be set before each holder is constructed.
	 */
	public boolean cardLayout;

	public RefundmentProductCatalogItemAdapter(FragmentActivity activity, int dirLayoutId, int itemLayoutId,
											   boolean isCheckable) {
		super(activity, dirLayoutId, itemLayoutId, isCheckable);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// view type 1 makes the holder bind the directory layout
		cardLayout = viewType == 1;
		return (ViewHolder) super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public final RecyclerView.ViewHolder createDirectoryViewHolder(ViewGroup parent) {
		return new RefundmentProductCatalogItemAdapter.ViewHolder(
				inflater.inflate(R.layout.list_item_catalog_directory, parent, false));
	}

	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
		// Line-style items are inflated from dirLayoutId, while checkable cards below are inflated
		// from itemLayoutId.
		return new ViewHolder(inflater.inflate(dirLayoutId, parent, false));
	}

	@Override
	public final RecyclerView.ViewHolder createCheckableViewHolder(ViewGroup parent) {
		return new ViewHolder(inflater.inflate(itemLayoutId, parent, false));
	}

	@Override
	public final void bindDirectory(RequestedListItem item, RecyclerView.ViewHolder holder) {
		// The casts assume every item given to this adapter is a
		// ProductRefundmentRequestedListItem and that the holder was built with directoryBinding
		// set.
		ProductRefundmentRequestedListItem requestedListItem = (ProductRefundmentRequestedListItem) item;
		((RefundmentProductCatalogItemAdapter.ViewHolder) holder).directoryBinding
				.nameText.setText(requestedListItem.getCatalogName());
	}

	@Override
	public final void bindItem(RequestedListItem item, RecyclerView.ViewHolder holder) {
		ProductRefundmentRequestedListItem requestedListItem = (ProductRefundmentRequestedListItem) item;
		ViewHolder productCatalogViewHolder = (RefundmentProductCatalogItemAdapter.ViewHolder) holder;

		productCatalogViewHolder.lineBinding.nameTextView.setText(requestedListItem.getCatalogName());
		productCatalogViewHolder.lineBinding.categoriesTextView.setText(requestedListItem.getCategories());
		productCatalogViewHolder.lineBinding.markingTextView.setText(requestedListItem.getMarking());

		// Each status icon is set to GONE when its flag is false rather than left as it was, so a
		// recycled row never keeps icons from a previous item.
		productCatalogViewHolder.lineBinding.returnedIcon
				.setVisibility(requestedListItem.isRequested() ? View.VISIBLE : View.GONE);
		productCatalogViewHolder.lineBinding.hasOrderIcon
				.setVisibility(requestedListItem.hasRequestByOrder() ? View.VISIBLE : View.GONE);
		productCatalogViewHolder.lineBinding.hasSaleIcon
				.setVisibility(requestedListItem.hasRequestBySale() ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void bindCheckableItem(RequestedListItem item, RecyclerView.ViewHolder holder) {
		ProductRefundmentRequestedListItem requestedListItem = (ProductRefundmentRequestedListItem) item;
		ViewHolder productCatalogViewHolder = (RefundmentProductCatalogItemAdapter.ViewHolder) holder;

		// Highlights the part of the name that matches the current searchQuery.
		StringHelper.highlightMatch(productCatalogViewHolder.cardBinding.nameView,
				requestedListItem.getCatalogName(),
				searchQuery,
				App.instance.getColor(R.color.search_results_highlight));

		// Optional card views are null-checked because the card layout may lack them. An empty
		// marking hides the view instead of showing blank text.
		if (productCatalogViewHolder.cardBinding.markingView != null) {
			if (TextUtils.isEmpty(requestedListItem.getMarking())) {
				productCatalogViewHolder.cardBinding.markingView.setVisibility(View.GONE);
			} else {
				StringHelper.highlightMatch(productCatalogViewHolder.cardBinding.markingView,
						requestedListItem.getMarking(),
						searchQuery,
						App.instance.getColor(R.color.search_results_highlight));
				productCatalogViewHolder.cardBinding.markingView.setVisibility(View.VISIBLE);
			}
		}

		if (productCatalogViewHolder.cardBinding.categoriesView != null) {
			if (TextUtils.isEmpty(requestedListItem.getCategories())) {
				productCatalogViewHolder.cardBinding.categoriesView.setVisibility(View.GONE);
			} else {
				// Restoring the colours captured when the holder was constructed undoes a single
				// parsed colour that a previous item may have left on a recycled holder.
				productCatalogViewHolder.cardBinding.categoriesView.setTextColor(productCatalogViewHolder.categoriesTextColors);
				if (TextUtils.isEmpty(requestedListItem.getCategoriesColors())) {
					productCatalogViewHolder.cardBinding.categoriesView
							.setText(requestedListItem.getCategories());
					productCatalogViewHolder.cardBinding.categoriesView.setVisibility(View.VISIBLE);
				} else if (TextUtils.isEmpty(requestedListItem.getCategoriesColors())) {
					productCatalogViewHolder.cardBinding.categoriesView
							.setText(requestedListItem.getCategories());
					productCatalogViewHolder.cardBinding.categoriesView.setVisibility(View.VISIBLE);
				} else if (requestedListItem.getCategoriesColors().contains(", ")) {
					int[] colors = ResourcesHelper.parseColors(requestedListItem.getCategoriesColors(), ", ");
					if (requestedListItem.getCategories().split(
							Pattern.quote(", ")).length == colors.length) {
						productCatalogViewHolder.cardBinding.categoriesView
								.setText(requestedListItem.getCategories());
						StringHelper.highlightParts(productCatalogViewHolder.cardBinding.categoriesView,
								requestedListItem.getCategories(), ", ", colors);
						productCatalogViewHolder.cardBinding.categoriesView.setVisibility(View.VISIBLE);
					} else {
						productCatalogViewHolder.cardBinding.categoriesView
								.setText(requestedListItem.getCategories());
						productCatalogViewHolder.cardBinding.categoriesView.setVisibility(View.VISIBLE);
					}
				} else {
					// A colours string without ", " is treated as a single colour.
					// Color.parseColor throws IllegalArgumentException if the string is not in a
					// format it accepts, such as #RRGGBB.
					int categoryColor = Color.parseColor(requestedListItem.getCategoriesColors());
					productCatalogViewHolder.cardBinding.categoriesView
							.setText(requestedListItem.getCategories());
					// The colour is only set on this branch; other branches reset it to the default.
					productCatalogViewHolder.cardBinding.categoriesView.setTextColor(categoryColor);
					productCatalogViewHolder.cardBinding.categoriesView.setVisibility(View.VISIBLE);
				}
			}
		}

		// When the layout has them, the plus, minus and add-to-cart controls are hidden on every
		// refundment card.
		if (productCatalogViewHolder.cardBinding.actionPlusIcon != null) {
			productCatalogViewHolder.cardBinding.actionPlusIcon.setVisibility(View.GONE);
		}
		if (productCatalogViewHolder.cardBinding.actionMinusIcon != null) {
			productCatalogViewHolder.cardBinding.actionMinusIcon.setVisibility(View.GONE);
		}
		if (productCatalogViewHolder.cardBinding.addToCartButton != null) {
			productCatalogViewHolder.cardBinding.addToCartButton.setVisibility(View.GONE);
		}

		productCatalogViewHolder.cardBinding.brandView.setText(requestedListItem.getBrand());
		productCatalogViewHolder.cardBinding.barcodeView.setText(requestedListItem.getBarcode());

		// Price is shown only for items requested by order or sale; a null or negative price hides
		// it. If neither flag is set, priceView stays hidden.
		productCatalogViewHolder.cardBinding.priceView.setVisibility(View.GONE);
		if (requestedListItem.hasRequestByOrder()) {
			if (requestedListItem.getPrice() == null
					|| NumberHelper.isNegative(requestedListItem.getPrice().doubleValue())) {
				productCatalogViewHolder.cardBinding.priceView.setVisibility(View.GONE);
			} else {
				productCatalogViewHolder.cardBinding.priceView.setVisibility(View.VISIBLE);
				productCatalogViewHolder.cardBinding.priceView
						.setText(moneyFormatter.format(requestedListItem.getPrice()));
			}
		}

		// When both the order and sale flags are set, this block runs second and writes the same
		// price again, so the outcome matches the order block.
		if (requestedListItem.hasRequestBySale()) {
			if (requestedListItem.getPrice() == null
					|| NumberHelper.isNegative(requestedListItem.getPrice().doubleValue())) {
				productCatalogViewHolder.cardBinding.priceView.setVisibility(View.GONE);
			} else {
				productCatalogViewHolder.cardBinding.priceView.setVisibility(View.VISIBLE);
				productCatalogViewHolder.cardBinding.priceView
						.setText(moneyFormatter.format(requestedListItem.getPrice()));
			}
		}
		productCatalogViewHolder.cardBinding.producerView.setText(requestedListItem.getManufacturer());
		productCatalogViewHolder.cardBinding.ratingView.setText(requestedListItem.getRating());
		productCatalogViewHolder.cardBinding.unitView.setText(requestedListItem.getUnitName());
		// Fetches the image paths for this catalog entry. An empty list shows the placeholder and
		// hides both the pager and its indicator.
		ArrayList<String> images = ImageAgent.getInstance().getImagePaths(requestedListItem.getCatalogId(),
				0);
		if (images.isEmpty()) {
			productCatalogViewHolder.cardBinding.photoPager.setVisibility(View.GONE);
			productCatalogViewHolder.cardBinding.emptyImageView.setVisibility(View.VISIBLE);
			productCatalogViewHolder.cardBinding.indicator.setVisibility(View.GONE);
		} else {
			// A new pager adapter is built on every bind. The page is then reset to 0 so a
			// recycled holder does not open on the previous item's photo index.
			PhotoPagerAdapter adapter = new PhotoPagerAdapter(holder.itemView.getContext(), images);
			productCatalogViewHolder.cardBinding.photoPager.setAdapter(adapter);
			productCatalogViewHolder.cardBinding.indicator.setViewPager(productCatalogViewHolder.cardBinding.photoPager);
			productCatalogViewHolder.cardBinding.photoPager.setCurrentItem(0);
			productCatalogViewHolder.cardBinding.photoPager.setVisibility(View.VISIBLE);
			productCatalogViewHolder.cardBinding.emptyImageView.setVisibility(View.GONE);
			productCatalogViewHolder.cardBinding.indicator.setVisibility(View.VISIBLE);
		}
	}

	public final class ViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Exactly one of the three bindings is non-null in each holder, chosen in the constructor,
		 * and the other two stay null. Each bind method therefore works only with holders of its
		 * own kind.
		 */
		public ListItemCatalogDirectoryBinding directoryBinding;
		public ListItemRefundmentProductCatalogCardBinding cardBinding;
		public ListItemRefundmentProductCatalogLineBinding lineBinding;
		/**
		 * Default text colours of categoriesView, captured once so bindCheckableItem can restore
		 * them. The field stays null when the layout has no categoriesView.
		 */
		private ColorStateList categoriesTextColors;

		public ViewHolder(View itemView) {
			super(itemView);
			// When cardLayout is false, the outer isCheckable field decides between the card
			// binding for checkable rows and the line binding for plain rows.
			if (!cardLayout) {
				if (isCheckable) {
					cardBinding = ListItemRefundmentProductCatalogCardBinding.bind(itemView);
					if (cardBinding.categoriesView != null) {
						categoriesTextColors = cardBinding.categoriesView.getTextColors();
					}
				} else {
					lineBinding = ListItemRefundmentProductCatalogLineBinding.bind(itemView);
				}
			} else {
				directoryBinding = ListItemCatalogDirectoryBinding.bind(itemView);
			}
		}
	}
}
