/*
 * Shows the equipment catalog either as a flat list or as an expandable tree, and one
 * CatalogLoader from the LoaderManager feeds both. loadData packs the current parent id, search
 * query, display mode and filter flag into mParams, hands them to catalogLoader and forces a load.
 * onLoadFinished then fills the list adapter, publishes the result in Catalog.sCatalogItems and,
 * in tree mode, hangs the new nodes under the tapped directory node or the root. Taps on a
 * directory and the back action change mParentId and reload, while taps on an item open
 * CatalogItemCard with the item's fields as extras. onCreateLoader must have created catalogLoader
 * before loadData runs, since loadData dereferences it.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.Catalog;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.card.CatalogItemCard;
import ru.ixvivex.flugersale.trader.event.DataDownloadedEvent;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.CatalogEquipmentTreeItemHolder;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.NotificationHelper;
import ru.ixvivex.framework.helper.UIHelper;

/**
 * Фрагмент для отображении списка оборудования
 */
public final class CatalogEquipmentFragment extends CatalogFragment implements LoaderManager.LoaderCallbacks<List<CatalogItem>> {
    /**
     * Root of the tree. It is filled with the first non-empty result that arrives while no
     * directory node has been tapped, and at that point the tree view is added to the layout.
     */
    public TreeNode rootNode;
    /**
     * Last directory node tapped in the tree. The next load result replaces its children, so this
     * field decides where onLoadFinished attaches nodes.
     */
    public TreeNode currentNode;
    public AndroidTreeView treeView;

    /**
     * Zeroing the saved position makes onLoadFinished skip the scroll restore, which it does only
     * for positions above zero.
     */
    public static void resetListPosition(CatalogEquipmentFragment f) {
        f.mListPosition = 0;
    }

    public static void setListPosition(CatalogEquipmentFragment f, int position) {
        f.mListPosition = position;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onCreateView initialises the loader again with the same id. LoaderManager reuses an
        // existing loader for an id, so that call does not create a second one.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        setHasOptionsMenu(true);

        StateSaver.restoreInstanceState(this, savedInstanceState);

        // Only a fresh start takes the display mode from the settings; on recreation showAs keeps
        // its restored value.
        if (savedInstanceState == null) {
            showAs = AppSettings.getGoodsAndEquipmentDisplayMode();
        }

        binding.listBinding.recyclerView.setDividerHeight(0);
        binding.listBinding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView adapterView, int position) {
                // A directory row descends into that directory: the scroll position is reset and
                // the list reloads with it as parent. Any other row saves the first visible
                // position, so the scroll comes back on return, and opens the item card.
                CatalogItem requestedListItem = (CatalogItem) itemAdapter.getItem(position);

                // Recorded for both kinds of row; in tree mode, onLoadFinished reads it when a
                // result comes back empty.
                Catalog.cachedCatalogIndex = requestedListItem.getCatalogId();
                String dirName = requestedListItem.getParentName();

                if (requestedListItem.isDir()) {
                    resetListPosition(CatalogEquipmentFragment.this);
                    mParentId = requestedListItem.getId();
                    loadData();
                } else {
                    setListPosition(CatalogEquipmentFragment.this, binding.listBinding.recyclerView.getFirstVisiblePosition());

                    Bundle args = new Bundle();
                    args.putInt("c_type", entityType);
                    args.putInt("c_id", requestedListItem.getId());
                    args.putString("d_name", dirName);
                    args.putString("c_name", requestedListItem.getName());
                    args.putString("c_marking", requestedListItem.getMarking());
                    args.putString("c_categories", requestedListItem.getCategories());
                    args.putString("c_categories_colors", requestedListItem.getCategoriesColors());
                    args.putString("c_brand", requestedListItem.getBrand());
                    args.putString("c_barcode", requestedListItem.getBarcode());
                    args.putString("c_description", requestedListItem.getDescription());
                    args.putString("c_unit_name", requestedListItem.getUnitName());
                    args.putString("vat", requestedListItem.getVat());
                    args.putBoolean("c_is_alcohol", requestedListItem.isAlcohol());
                    args.putDouble("c_weight", requestedListItem.getWeight());

                    // Gross weight is passed only when it is positive, so for zero or negative
                    // values the card receives no such key.
                    if (requestedListItem.getGrossWeight() > 0) {
                        args.putDouble("c_gross_weight", requestedListItem.getGrossWeight());
                    }

                    ActivityHelper.startActivity(requireActivity(), CatalogItemCard.class, args, false);
                }
            }
        });

        // Auto-toggle is off so a tap never expands a node by itself. Expansion happens in
        // onLoadFinished once the directory's children have been loaded.
        rootNode = TreeNode.root();
        treeView = new AndroidTreeView(requireActivity(), rootNode);
        treeView.setDefaultAnimation(true);
        // node view holder and tree click handlers
        treeView.setDefaultViewHolder(CatalogEquipmentTreeItemHolder.class);
        treeView.setUse2dScroll(false);
        treeView.setUseAutoToggle(false);
        treeView.setDefaultNodeClickListener(new NodeClickListener(this));
        treeView.setDefaultNodeLongClickListener(new NodeLongClickListener(this));

        LoaderManager.getInstance(this).initLoader(0, null, this);

        StateSaver.restoreInstanceState(this, savedInstanceState);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The binding is dropped together with the view, so the fragment keeps no view references
        // afterwards.
        binding = null;
    }

    @Override
    public Loader<List<CatalogItem>> onCreateLoader(int id, Bundle args) {
        // This is always an equipment loader. It is kept in catalogLoader because loadData sets
        // its params and starts loading through that field.
        catalogLoader = new CatalogLoader(requireActivity(), CatalogItem.CATALOG_TYPE_EQUIPMENT);

        return catalogLoader;
    }

    @Override
    public void onLoaderReset(Loader<List<CatalogItem>> listLoader) {
        // Clears the shared static list along with the adapter, so no items outlive the loader.
        Catalog.sCatalogItems = null;
        itemAdapter.setItems(null);
    }

    @Override
    public void onLoadFinished(Loader<List<CatalogItem>> listLoader, List<CatalogItem> dataItems) {
        // The adapter receives the result in both modes. The saved scroll position is applied only
        // when it is above zero, e.g. 12 after returning from a card that was opened while row 12
        // was the first visible row.
        itemAdapter.setItems(dataItems);
        itemAdapter.notifyDataSetChanged();
        if (mListPosition > 0) {
            binding.listBinding.recyclerView.scrollToPosition(mListPosition);
        }

        Catalog.sCatalogItems = dataItems;

        if (Catalog.sIsTree) {
            if (dataItems.size() > 0) {
                binding.listBinding.treeView.setVisibility(View.VISIBLE);
                binding.listBinding.emptyView.setVisibility(View.GONE);

                // Each item becomes a tree node whose value also carries the main storage id, main
                // price type id and entity id.
                List<TreeNode> nodes = new ArrayList<>();
                for (CatalogItem catalogItem : dataItems) {
                    nodes.add(new TreeNode(new CatalogEquipmentTreeItemHolder.CatalogTreeItem(catalogItem, binding.listBinding.treeView, mMainStorageId, mMainPriceTypeId, mEntityId)));
                }

                if (currentNode != null) {
                    if (currentNode.getChildren().size() > 0) {
                        // The loop keeps removing the first child until none are left, so it ends
                        // only if each removeNode detaches that child from currentNode.
                        while (currentNode.getChildren().size() > 0) {
                            ((CatalogEquipmentTreeItemHolder) currentNode.getChildren().get(0).getViewHolder()).removeNode();
                        }
                    }
                }

                // On the first load no node has been tapped and the root is empty, so the items go
                // under the root and the tree view is added to the container. After a tap on
                // directory X, X's old children are cleared, the new ones are added, and X is
                // marked loaded and expanded.
                if (currentNode != null && currentNode.getChildren().size() == 0) {
                    currentNode.addChildren(nodes);
                    ((CatalogEquipmentTreeItemHolder.CatalogTreeItem) currentNode.getValue()).isLoaded = true;
                    treeView.expandNode(currentNode);
                } else if (rootNode.getChildren().size() == 0) {
                    rootNode.addChildren(nodes);
                    binding.listBinding.treeView.addView(treeView.getView());
                } else if (currentNode != null) {
                    currentNode.setExpanded(false);
                    ((CatalogEquipmentTreeItemHolder.CatalogTreeItem) currentNode.getValue()).isLoaded = false;
                }
            } else if (rootNode.getChildren().size() <= 0 || Catalog.cachedCatalogIndex <= 0) {
                binding.listBinding.treeView.setVisibility(View.GONE);
                binding.listBinding.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // In list mode the adapter is set a second time, and either the list or the empty view
            // is shown.
            if (dataItems.size() > 0) {
                binding.listBinding.recyclerView.setVisibility(View.VISIBLE);
                binding.listBinding.emptyView.setVisibility(View.GONE);

                itemAdapter.setItems(dataItems);
                itemAdapter.notifyDataSetChanged();
            } else {
                binding.listBinding.recyclerView.setVisibility(View.GONE);
                binding.listBinding.emptyView.setVisibility(View.VISIBLE);
            }
        }

        hideLoading();

        UIHelper.setAdjustResizeMode(requireActivity());

        FragmentNavigator.postFsEvent(1000012, BaseFragment.eventBus);
    }

    @Override
    public void loadData() {
        super.loadData();

        // On the first call there are no params yet, so an empty bundle is created.
        if (mParams == null) {
            mParams = new Bundle();
        }

        // The key exists only after an earlier call has written it, so the mode comes from the
        // previous call's show_catalog_as, read before this call overwrites it; a value of 2
        // selects the tree. On the first call sIsTree keeps its current static value.
        if (mParams.containsKey("show_tree")) {
            Catalog.sIsTree = mParams.getInt("show_catalog_as") == 2;
        }

        if (Catalog.sIsTree) {
            binding.listBinding.recyclerView.setVisibility(View.GONE);
            binding.listBinding.treeView.setVisibility(View.VISIBLE);
        } else {
            binding.listBinding.recyclerView.setVisibility(View.VISIBLE);
            binding.listBinding.treeView.setVisibility(View.GONE);
        }

        // The filter flag is copied only when filters exist; otherwise any earlier filter_by_pd
        // value stays in mParams.
        if (OrderCatalogFilterAgent.hasFilters()) {
            BaseBundle filters = OrderCatalogFilterAgent.getFilters();
            mParams.putBoolean("filter_by_pd", filters.getBoolean("filter_by_pd", false));
        }

        // show_dir is the inverse of mShowAsHierarchy.
        mParams.putBoolean("show_dir", !mShowAsHierarchy);
        mParams.putBoolean("show_tree", mShowAsTree);
        mParams.putInt("show_catalog_as", showAs);
        mParams.putInt("parent_id", mParentId);
        mParams.putString("text_filter", Catalog.query);

        itemAdapter.searchText = Catalog.query;

        // forceLoad starts a new load even when the loader already holds a result. catalogLoader
        // must be non-null here, which means onCreateLoader must already have run.
        catalogLoader.params = mParams;
        catalogLoader.forceLoad();
    }

    @Subscribe
    public void onBackPressed(ActionEvent event) {
        // Action 1 walks up one level. At the root (parent 0) it closes the activity; otherwise it
        // looks up the directory's parent_id in the equipment table and reloads. For example,
        // inside directory 17 whose parent_id is 3, the list reloads for parent 3.
        if (event.action == 1) {
            if (mParentId == 0) {
                requireActivity().finish();
            } else {
                mParentId = AppDBHelper.getInstance().queryInt("SELECT parent_id FROM equipment WHERE id = ?", mParentId);
                loadData();
            }
        }
    }

    @Subscribe
    public void onEvent(FSEvent event) {
        if (event.code == 11) {
            requireActivity().invalidateOptionsMenu();
        }
    }

    @Subscribe
    public void onPhotosDownloaded(DataDownloadedEvent event) {
        binding.progressView.setVisibility(View.VISIBLE);
        binding.contentView.setVisibility(View.GONE);

        // Both branches cancel notification 1006. A positive count shows the photo download error
        // with that count and does not reload; a count of zero or less reloads the data.
        if (event.downloadedCount > 0) {
            NotificationHelper.getInstance(App.instance).cancel(1006);

            ExchangeHelper.showPhotoDownloadError(requireActivity(), event.downloadedCount);
        } else {
            NotificationHelper.getInstance(App.instance).cancel(1006);

            loadData();
        }
    }

    @Subscribe
    public void onStatusChanged(String event) {
        // Every String posted on the bus becomes the text of notification 1006. Reusing the same
        // id updates a single notification instead of stacking new ones, until onPhotosDownloaded
        // cancels it.
        NotificationHelper.getInstance(App.instance).show(1006,
                new Intent(),
                getString(R.string.downloading_images),
                event,
                R.drawable.app_loading);
    }

    /**
     * Holds the fragment so that tree taps can set its currentNode and mParentId and start loads.
     */
    static class NodeClickListener implements TreeNode.TreeNodeClickListener {
        public final CatalogEquipmentFragment fragment;

        public NodeClickListener(CatalogEquipmentFragment fragment) {

            this.fragment = fragment;
        }

        @Override
        public void onClick(final TreeNode node, final Object value) {
            final CatalogEquipmentTreeItemHolder.CatalogTreeItem item = (CatalogEquipmentTreeItemHolder.CatalogTreeItem) value;
            // A tap on a directory loads only while its node is not marked loaded, so tapping an
            // already loaded directory again keeps its existing children. A tap on a leaf opens
            // the item card with the item's fields as extras.
            if (item.requestedListItem.isDir()) {
                fragment.currentNode = node;
                fragment.mParentId = item.requestedListItem.getId();
                Catalog.cachedCatalogIndex = item.requestedListItem.getCatalogId();
                if (!item.isLoaded) {
                    fragment.loadData();
                }
            } else {
                final Bundle args = new Bundle();
                args.putInt("c_type", fragment.entityType);
                args.putInt("c_id", item.requestedListItem.getId());
                args.putString("d_name", item.requestedListItem.getParentName());
                args.putString("c_name", item.requestedListItem.getName());
                args.putString("c_marking", item.requestedListItem.getMarking());
                args.putString("c_categories", item.requestedListItem.getCategories());
                args.putString("c_categories_colors", item.requestedListItem.getCategoriesColors());
                args.putString("c_brand", item.requestedListItem.getBrand());
                args.putString("c_barcode", item.requestedListItem.getBarcode());
                args.putString("c_description", item.requestedListItem.getDescription());
                args.putString("c_unit_name", item.requestedListItem.getUnitName());
                args.putString("vat", item.requestedListItem.getVat());
                args.putDouble("c_weight", item.requestedListItem.getWeight());
                // As in the list, gross weight is passed only when it is positive.
                if (item.requestedListItem.getGrossWeight() > 0.0) {
                    args.putDouble("c_gross_weight", item.requestedListItem.getGrossWeight());
                }
                ActivityHelper.startActivity(fragment.requireActivity(), CatalogItemCard.class, args, false);
            }
        }
    }

    static class NodeLongClickListener implements TreeNode.TreeNodeLongClickListener {
        public final CatalogEquipmentFragment fragment;

        public NodeLongClickListener(CatalogEquipmentFragment fragment) {

            this.fragment = fragment;
        }

        @Override
        public boolean onLongClick(final TreeNode node, final Object value) {
            final CatalogEquipmentTreeItemHolder.CatalogTreeItem item = (CatalogEquipmentTreeItemHolder.CatalogTreeItem) value;
            // Unlike a tap, this ignores isLoaded, so the directory's children are always fetched
            // again and replaced. Returning true consumes the long click.
            if (item.requestedListItem.isDir()) {
                fragment.currentNode = node;
                fragment.mParentId = item.requestedListItem.getId();
                Catalog.cachedCatalogIndex = item.requestedListItem.getCatalogId();
                fragment.loadData();
            }
            return true;
        }
    }
}
