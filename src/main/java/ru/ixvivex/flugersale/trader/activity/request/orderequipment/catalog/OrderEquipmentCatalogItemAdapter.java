package ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryBinding;
import ru.ixvivex.flugersale.databinding.ListItemOrderEquipmentCatalogCardBinding;
import ru.ixvivex.flugersale.databinding.ListItemOrderEquipmentCatalogLineBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.photogallery.PhotoPagerAdapter;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogItemAdapter;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestedListItem;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Adapter for the equipment order catalog, like the equipment refundment one: folders, and items
 * as lines or (in card mode) cards with photos, each with its rest and the quantity requested.
 */
public final class OrderEquipmentCatalogItemAdapter extends RequestCatalogItemAdapter {
    public OrderEquipmentCatalogItemAdapter(FragmentActivity activity, int lineLayoutId, int cardLayoutId, boolean cardMode) {
        super(activity, lineLayoutId, cardLayoutId, cardMode);
    }

    @Override
    public RecyclerView.ViewHolder createDirectoryViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.list_item_catalog_directory, parent, false), 1);
    }

    @Override
    public RecyclerView.ViewHolder createCheckableViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(itemLayoutId, parent, false), 2);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(dirLayoutId, parent, false), 3);
    }

    @Override
    public void bindDirectory(RequestedListItem item, RecyclerView.ViewHolder holder) {
        ((ViewHolder) holder).directoryBinding.nameText.setText(item.getCatalogName());
    }

    @Override
    public void bindItem(RequestedListItem requestedItem, RecyclerView.ViewHolder holder) {
        EquipmentOrderRequestedListItem item = (EquipmentOrderRequestedListItem) requestedItem;
        ListItemOrderEquipmentCatalogLineBinding binding = ((ViewHolder) holder).lineBinding;
        StringHelper.highlightMatch(binding.tvName, item.getCatalogName(), searchQuery,
                App.instance.getColor(R.color.search_results_highlight));
        binding.tvMarking.setText(item.getMarking());
        binding.tvRest.setText(valuePair(item.getRest(), item));
        binding.tvRequest.setText(valuePair(item.getRequest(), item));
        binding.tvRequest.setVisibility(item.isRequested() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindCheckableItem(RequestedListItem requestedItem, RecyclerView.ViewHolder holder) {
        EquipmentOrderRequestedListItem item = (EquipmentOrderRequestedListItem) requestedItem;
        ViewHolder viewHolder = (ViewHolder) holder;
        ListItemOrderEquipmentCatalogCardBinding binding = viewHolder.cardBinding;
        StringHelper.highlightMatch(binding.tvName, item.getCatalogName(), searchQuery,
                App.instance.getColor(R.color.search_results_highlight));
        binding.tvMarking.setVisibility(TextUtils.isEmpty(item.getMarking()) ? View.GONE : View.VISIBLE);
        binding.tvMarking.setText(item.getMarking());
        binding.tvBrand.setText(item.getBrand());
        binding.tvBarcode.setText(item.getBarcode());
        binding.tvRest.setText(valuePair(item.getRest(), item));
        binding.tvRequest.setText(valuePair(item.getRequest(), item));
        binding.tvRequest.setVisibility(item.isRequested() ? View.VISIBLE : View.GONE);
        ArrayList<String> photoPaths = ImageAgent.getInstance().getImagePaths(item.getCatalogId(), 1);
        boolean hasPhoto = !photoPaths.isEmpty();
        if (hasPhoto) {
            binding.ivPhoto.setAdapter(new PhotoPagerAdapter(viewHolder.itemView.getContext(), photoPaths));
            binding.indicator.setViewPager(binding.ivPhoto);
            binding.ivPhoto.setCurrentItem(0);
        }
        binding.ivPhoto.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        binding.indicator.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        binding.emptyImageView.setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
    }

    public static String valuePair(java.math.BigDecimal value, EquipmentOrderRequestedListItem item) {
        return App.instance.getString(R.string.value_pair, Formatter.formatWithSpaces(value), item.getUnitName());
    }

    /** Holds the binding of its kind: 1 folder, 2 card, 3 line. */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemCatalogDirectoryBinding directoryBinding;
        public ListItemOrderEquipmentCatalogCardBinding cardBinding;
        public ListItemOrderEquipmentCatalogLineBinding lineBinding;

        public ViewHolder(View view, int kind) {
            super(view);
            if (kind == 1) {
                directoryBinding = ListItemCatalogDirectoryBinding.bind(view);
            } else if (kind == 2) {
                cardBinding = ListItemOrderEquipmentCatalogCardBinding.bind(view);
            } else {
                lineBinding = ListItemOrderEquipmentCatalogLineBinding.bind(view);
            }
        }
    }
}
