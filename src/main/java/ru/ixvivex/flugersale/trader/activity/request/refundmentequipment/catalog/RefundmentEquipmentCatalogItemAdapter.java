/*
 * Binds equipment catalog rows for a refundment request into a RecyclerView in three forms: a
 * plain line, a checkable card with search highlighting and photos, and a directory row.
 * onCreateViewHolder stores the view type in isCardLayout and then hands off to the base adapter,
 * which calls one of the create methods. The ViewHolder constructor reads that flag and the
 * adapter's isCheckable to decide which binding to create. Each bind method reads only its own
 * binding, so the holder must have been built in the matching mode.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.catalog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryBinding;
import ru.ixvivex.flugersale.databinding.ListItemRefundmentEquipmentCatalogCardBinding;
import ru.ixvivex.flugersale.databinding.ListItemRefundmentEquipmentCatalogLineBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.photogallery.PhotoPagerAdapter;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogItemAdapter;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestedListItem;
import ru.ixvivex.framework.helper.StringHelper;

public final class RefundmentEquipmentCatalogItemAdapter extends RequestCatalogItemAdapter {
    /**
     * Set in onCreateViewHolder and read by the ViewHolder constructor. It is true when the holder
     * being created has view type 1, and such a holder gets a directory binding.
     */
    public boolean isCardLayout;

    public RefundmentEquipmentCatalogItemAdapter(FragmentActivity fa, int showCatalogAs, int rcActivityCode, boolean requestable) {
        super(fa, showCatalogAs, rcActivityCode, requestable);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This must be set before the super call, because the ViewHolder constructor reached from
        // that call reads the flag to pick its binding.
        isCardLayout = viewType == 1;

        return (ViewHolder) super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void bindItem(RequestedListItem requestedItem, RecyclerView.ViewHolder holder) {
        // Only lineBinding is used here. The holder must therefore have been created while the
        // adapter was not checkable and the view type was not 1; otherwise lineBinding is null.
        EquipmentRefundmentRequestedListItem refundmentRequestedItem = (EquipmentRefundmentRequestedListItem) requestedItem;
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.lineBinding.tvName.setText(refundmentRequestedItem.getCatalogName());
        viewHolder.lineBinding.tvMarking.setText(refundmentRequestedItem.getMarking());
        // Each flag icon is shown or collapsed on every bind, so a recycled holder never keeps the
        // icons of its previous item.
        viewHolder.lineBinding.ivReturned.setVisibility(refundmentRequestedItem.isRequested() ?
                View.VISIBLE : View.GONE);
        viewHolder.lineBinding.ivHasOrder.setVisibility(refundmentRequestedItem.hasRequestByOrder() ?
                View.VISIBLE : View.GONE);
        viewHolder.lineBinding.ivHasSale.setVisibility(refundmentRequestedItem.hasRequestBySale() ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public final void bindCheckableItem(RequestedListItem requestedItem, RecyclerView.ViewHolder holder) {
        EquipmentRefundmentRequestedListItem refundmentRequestedItem = (EquipmentRefundmentRequestedListItem) requestedItem;
        ViewHolder viewHolder = (ViewHolder) holder;

        // Matches of the current searchQuery inside the name are tinted with the search highlight
        // color.
        StringHelper.highlightMatch(viewHolder.cardBinding.tvName, refundmentRequestedItem.getCatalogName(),
                searchQuery, App.instance.getColor(R.color.search_results_highlight));

        // The marking and flag views are checked for null before use. An empty marking hides the
        // view rather than leaving a blank line.
        if (viewHolder.cardBinding.tvMarking != null) {
            if (TextUtils.isEmpty(refundmentRequestedItem.getMarking())) {
                viewHolder.cardBinding.tvMarking.setVisibility(View.GONE);
            } else {
                StringHelper.highlightMatch(viewHolder.cardBinding.tvMarking, refundmentRequestedItem.getMarking(),
                        searchQuery, App.instance.getColor(R.color.search_results_highlight));
                viewHolder.cardBinding.tvMarking.setVisibility(View.VISIBLE);
            }
        }

        if (viewHolder.cardBinding.ivReturned != null) {
            viewHolder.cardBinding.ivReturned.setVisibility(refundmentRequestedItem.isRequested() ?
                    View.VISIBLE : View.GONE);
        }

        if (viewHolder.cardBinding.ivHasOrder != null) {
            viewHolder.cardBinding.ivHasOrder.setVisibility(refundmentRequestedItem.hasRequestByOrder() ? View.VISIBLE : View.GONE);
        }

        if (viewHolder.cardBinding.ivHasSale != null) {
            viewHolder.cardBinding.ivHasSale.setVisibility(refundmentRequestedItem.hasRequestBySale() ? View.VISIBLE : View.GONE);
        }

        viewHolder.cardBinding.tvBarcode.setText(refundmentRequestedItem.getBarcode());
        viewHolder.cardBinding.tvBrand.setText(refundmentRequestedItem.getBrand());

        ImageAgent imageAgent = ImageAgent.getInstance();
        // Fetches the stored image paths for the catalog entry. When there are none, the pager and
        // indicator are hidden and the placeholder image is shown instead.
        ArrayList<String> photoPaths = imageAgent.getImagePaths(refundmentRequestedItem.getCatalogId(), 1);
        if (!photoPaths.isEmpty()) {
            // A new pager adapter is built on every bind and the pager is reset to page 0. This
            // keeps a recycled holder from staying on a page of the previous item's photos.
            PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(
                    viewHolder.itemView.getContext(), photoPaths);
            viewHolder.cardBinding.ivPhoto.setAdapter(photoPagerAdapter);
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

    @Override
    public final void bindDirectory(RequestedListItem requestedItem, RecyclerView.ViewHolder holder) {
        EquipmentRefundmentRequestedListItem refundmentRequestedItem = (EquipmentRefundmentRequestedListItem) requestedItem;
        ViewHolder viewHolder = (ViewHolder) holder;

        // Directory rows show only the name; no other field of the item is read.
        viewHolder.directoryBinding.nameText.setText(refundmentRequestedItem.getCatalogName());
    }

    @Override
    public final RecyclerView.ViewHolder createCheckableViewHolder(ViewGroup parent) {
        // Each create method inflates its layout and wraps it in the same ViewHolder type. Which
        // binding that holder carries depends on isCardLayout and isCheckable, not on which create
        // method was called.
        View view = inflater.inflate(itemLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = inflater.inflate(dirLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createDirectoryViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_catalog_directory, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds at most one non-null binding of the three; the other two stay null.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemRefundmentEquipmentCatalogLineBinding lineBinding;
        public ListItemRefundmentEquipmentCatalogCardBinding cardBinding;
        public ListItemCatalogDirectoryBinding directoryBinding;

        public ViewHolder(View view) {
            super(view);
            // When the flag is false, a checkable adapter binds the card layout and any other
            // adapter binds the line layout. When it is true (view type 1), the directory layout
            // is bound.
            if (!isCardLayout) {
                if (RefundmentEquipmentCatalogItemAdapter.this.isCheckable) {
                    cardBinding = ListItemRefundmentEquipmentCatalogCardBinding.bind(view);
                } else {
                    lineBinding = ListItemRefundmentEquipmentCatalogLineBinding.bind(view);
                }
            } else {
                directoryBinding = ListItemCatalogDirectoryBinding.bind(view);
            }
        }
    }
}
