/*
 * Binds rest-product catalog entries to three kinds of RecyclerView rows: directory rows showing a
 * name, compact line rows with name, categories, marking and a requested mark, and checkable card
 * rows with search highlighting, stock remainders, coloured categories, product details and a
 * photo pager. onCreateViewHolder records in the shared isDirectory field whether the requested
 * view type is a directory, and the nested ViewHolder constructor reads that field together with
 * isCheckable to pick its binding. Each bind method casts the item to ProductRestRequestedListItem
 * and the holder to this adapter's ViewHolder, so it relies on the holder carrying the binding for
 * its row kind.
 */
package ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog;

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
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryBinding;
import ru.ixvivex.flugersale.databinding.ListItemRestProductCatalogCardBinding;
import ru.ixvivex.flugersale.databinding.ListItemRestProductCatalogLineBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.photogallery.PhotoPagerAdapter;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogItemAdapter;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestedListItem;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.StringHelper;

public final class RestProductCatalogItemAdapter extends RequestCatalogItemAdapter {

    /**
     * Set on every onCreateViewHolder call and read by the ViewHolder constructor, so it only
     * describes the holder being created, not any holder already bound.
     */
    public boolean isDirectory;

    public RestProductCatalogItemAdapter(FragmentActivity activity,
                                         int dirLayoutId, int itemLayoutId, boolean isCheckable) {
        super(activity, dirLayoutId, itemLayoutId, isCheckable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1 is a catalog directory
        isDirectory = viewType == 1;
        return (RestProductCatalogItemAdapter.ViewHolder) super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createDirectoryViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.list_item_catalog_directory, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new RestProductCatalogItemAdapter.ViewHolder(inflater.inflate(dirLayoutId, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createCheckableViewHolder(ViewGroup parent) {
        return new RestProductCatalogItemAdapter.ViewHolder(inflater.inflate(itemLayoutId, parent, false));
    }

    @Override
    public void bindDirectory(RequestedListItem obj, RecyclerView.ViewHolder holder) {
        ProductRestRequestedListItem product = (ProductRestRequestedListItem) obj;
        RestProductCatalogItemAdapter.ViewHolder viewHolder = (RestProductCatalogItemAdapter.ViewHolder) holder;

        viewHolder.directoryBinding.nameText.setText(product.getCatalogName());
    }

    @Override
    public void bindItem(RequestedListItem obj, RecyclerView.ViewHolder holder) {
        ProductRestRequestedListItem product = (ProductRestRequestedListItem) obj;
        RestProductCatalogItemAdapter.ViewHolder viewHolder = (RestProductCatalogItemAdapter.ViewHolder) holder;

        viewHolder.lineBinding.tvName.setText(product.getCatalogName());
        viewHolder.lineBinding.tvCategories.setText(product.getCategories());
        viewHolder.lineBinding.tvMarking.setText(product.getMarking());

        // INVISIBLE rather than GONE keeps the icon's space, so requested and unrequested rows
        // line up.
        int visibilityReq = product.isRequested() ? View.VISIBLE : View.INVISIBLE;
        viewHolder.lineBinding.ivRequested.setVisibility(visibilityReq);
    }

    @Override
    public void bindCheckableItem(RequestedListItem obj, RecyclerView.ViewHolder holder) {
        ProductRestRequestedListItem product = (ProductRestRequestedListItem) obj;
        RestProductCatalogItemAdapter.ViewHolder viewHolder = (RestProductCatalogItemAdapter.ViewHolder) holder;

        // The part of the name matching searchQuery is drawn in the search highlight colour.
        StringHelper.highlightMatch(viewHolder.cardBinding.tvName, product.getCatalogName(), searchQuery,
                App.getInstance().getColor(R.color.search_results_highlight));

        // View binding leaves a field null when some variant of the card layout lacks that view,
        // so each optional view is checked before use.
        if (viewHolder.cardBinding.tvMarking != null) {
            if (TextUtils.isEmpty(product.getMarking())) {
                viewHolder.cardBinding.tvMarking.setVisibility(View.GONE);
            } else {
                StringHelper.highlightMatch(viewHolder.cardBinding.tvMarking, product.getMarking(), searchQuery,
                        App.getInstance().getColor(R.color.search_results_highlight));
                viewHolder.cardBinding.tvMarking.setVisibility(View.VISIBLE);
            }
        }

        // The remainder block is touched only in goods card mode; otherwise clInfo keeps whatever
        // visibility the layout or an earlier bind gave it.
        if (AppSettings.isGoodsCardMode()) {
            // The block is shown if either remainder is positive, and each non-positive one is
            // shown as "-".
            if (NumberHelper.isPositive(product.getShelfRemainder()) || NumberHelper.isPositive(product.getStorageRemainder())) {
                viewHolder.cardBinding.clInfo.setVisibility(View.VISIBLE);

                // For example, a positive shelf remainder with a zero storage remainder shows the
                // shelf remainder, a space and the unit name here, and "-" for storage.
                String shelfReminder =
                        NumberHelper.isPositive(Double.valueOf(product.getShelfRemainder())) ?
                                product.getShelfRemainder() + " " + product.getUnitName() : "-";
                viewHolder.cardBinding.shelfNumber.setText(shelfReminder);

                String storageReminder =
                        NumberHelper.isPositive(Double.valueOf(product.getStorageRemainder())) ?
                                product.getStorageRemainder() + " " + product.getUnitName() : "-";
                viewHolder.cardBinding.goodsStorageNumber.setText(storageReminder);
            } else {
                viewHolder.cardBinding.clInfo.setVisibility(View.GONE);
            }
        }

        if (viewHolder.cardBinding.tvCategories != null) {
            if (TextUtils.isEmpty(product.getCategories())) {
                // INVISIBLE keeps the row height even when there are no categories.
                viewHolder.cardBinding.tvCategories.setVisibility(View.INVISIBLE);
            } else {
                // Restores the layout's original colours first, since a recycled holder may still
                // carry a single colour set by an earlier bind in the branch below.
                viewHolder.cardBinding.tvCategories.setTextColor(viewHolder.categoriesTextColors);
                if (TextUtils.isEmpty(product.getCategoriesColors())) {
                    viewHolder.cardBinding.tvCategories.setText(product.getCategories());
                    viewHolder.cardBinding.tvCategories.setVisibility(View.VISIBLE);
                } else {
                    // A ", " separator marks a list of colours, one per category; a string without
                    // it is parsed as one colour for the whole text.
                    if (product.getCategoriesColors().contains(", ")) {
                        int[] colors = ResourcesHelper.parseColors(product.getCategoriesColors(), ", ");
                        // Per-part colouring is used only when the counts match: categories "A, B"
                        // with colours "#FF0000, #00FF00" give two parts and two colours, so A and
                        // B each get their own colour; any mismatch falls back to plain text in
                        // the default colours.
                        if (product.getCategories().split(Pattern.quote(", ")).length == colors.length) {
                            viewHolder.cardBinding.tvCategories.setText(product.getCategories());
                            StringHelper.highlightParts(viewHolder.cardBinding.tvCategories, product.getCategories(), ", ", colors);
                            viewHolder.cardBinding.tvCategories.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.cardBinding.tvCategories.setText(product.getCategories());
                            viewHolder.cardBinding.tvCategories.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse.
                        int color = Color.parseColor(product.getCategoriesColors());
                        viewHolder.cardBinding.tvCategories.setText(product.getCategories());
                        viewHolder.cardBinding.tvCategories.setTextColor(color);
                        viewHolder.cardBinding.tvCategories.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (viewHolder.cardBinding.ivStandard != null) {
            viewHolder.cardBinding.ivStandard.setVisibility(product.isStandard() ? View.VISIBLE : View.INVISIBLE);
        }

        if (viewHolder.cardBinding.ivRequested != null) {
            // Card rows always hide the requested mark, unlike line rows, which show it for
            // requested products.
            viewHolder.cardBinding.ivRequested.setVisibility(View.GONE);
        }

        viewHolder.cardBinding.tvBarcode.setText(product.getBarcode());
        viewHolder.cardBinding.tvBrand.setText(product.getBrand());
        viewHolder.cardBinding.tvProducer.setText(product.getManufacturer());

        ArrayList<String> photos =
                ImageAgent.getInstance().getImagePaths(product.getCatalogId(), 0);
        // A new pager adapter is set on every bind and the pager is reset to the first page,
        // because a recycled holder may still show another product's photos or page.
        if (!photos.isEmpty()) {
            viewHolder.cardBinding.ivPhoto.setAdapter(new PhotoPagerAdapter(viewHolder.itemView.getContext(), photos));
            viewHolder.cardBinding.indicator.setViewPager(viewHolder.cardBinding.ivPhoto);
            viewHolder.cardBinding.ivPhoto.setCurrentItem(0);
            viewHolder.cardBinding.ivPhoto.setVisibility(View.VISIBLE);
            viewHolder.cardBinding.emptyImageView.setVisibility(View.GONE);
            viewHolder.cardBinding.indicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cardBinding.ivPhoto.setVisibility(View.GONE);
            viewHolder.cardBinding.emptyImageView.setVisibility(View.VISIBLE);
            viewHolder.cardBinding.indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one of the three bindings, chosen when the holder is created; the other two stay null,
     * so binding a holder with the wrong row kind would fail.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        public ListItemCatalogDirectoryBinding directoryBinding;
        public ListItemRestProductCatalogCardBinding cardBinding;
        public ListItemRestProductCatalogLineBinding lineBinding;
        /**
         * The text colours the card layout defines for categories, saved once so each bind can
         * undo a per-item colour.
         */
        private ColorStateList categoriesTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            // Reads the adapter's current flags, so isDirectory must already match the view type
            // being created.
            if (!isDirectory) {
                if (isCheckable) {
                    cardBinding = ListItemRestProductCatalogCardBinding.bind(itemView);
                    if (cardBinding.tvCategories != null) {
                        categoriesTextColors = cardBinding.tvCategories.getTextColors();
                    }
                } else {
                    lineBinding = ListItemRestProductCatalogLineBinding.bind(itemView);
                }
            } else {
                directoryBinding = ListItemCatalogDirectoryBinding.bind(itemView);
            }
        }
    }
}
