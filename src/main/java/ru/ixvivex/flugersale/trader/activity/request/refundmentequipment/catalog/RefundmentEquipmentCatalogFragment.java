/*
 * Shows the equipment catalog for a refundment request as either a flat list or an expandable
 * tree, and opens the edit screen for a chosen item. loadData builds the shared static catalogArgs
 * bundle from RequestActivity's static state (search query, parent folder, display mode), catalog
 * filters and this fragment's fields, then hands it to listLoader and forces a load.
 * onLoadFinished routes the result either into tree nodes under rootNode or currentNode, or into
 * the adapter. Tapping a folder sets RequestActivity.sCatalogParentId and reloads. Event-bus
 * subscribers reload after settings, sort or storage changes and handle back navigation.
 * onCreateView must create the binding, adapter, tree and loader before loadData or a loader
 * result can use them.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.catalog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.zxing.integration.android.IntentIntegrator;
import com.squareup.otto.Subscribe;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentRequestCatalogBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RefundmentEquipment;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.edit.RefundmentEquipmentEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.requested.RefundmentEquipmentRequested;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.settings.RefundmentEquipmentSettings;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RefundmentEquipmentCatalogTreeItemHolder;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestedListItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;

/**
 * listLoader, mIsConfirmed, mTradePointId, mEntityId, mMainStorageId, mMainPriceTypeId,
 * mListPosition, mIsLoading and reloadWhenVisible are not declared here and come from
 * RequestCatalogFragment.
 */
public final class RefundmentEquipmentCatalogFragment extends RequestCatalogFragment implements
        LoaderManager.LoaderCallbacks<List<EquipmentRefundmentRequestedListItem>>,
        SearchView.OnQueryTextListener {

    /**
     * Static, so it is shared by every instance and keeps values between loads. A sort type stored
     * by event 1000007 stays until event 1000008 replaces the whole bundle.
     */
    public static Bundle catalogArgs;

    /**
     * Badge inside the action view of the requested-items menu entry. It stays null until the
     * options menu is created, and the null check in onResume relies on that.
     */
    private TextView mRequestedCounter;
    /**
     * Restored by StateSaver. It is sent to the loader inverted, as "show_dir", and it also
     * decides whether back steps up a folder level.
     */
    @State boolean mShowAsHierarchy;
    public FragmentRequestCatalogBinding catalogBinding;
    public RefundmentEquipmentCatalogItemAdapter adapter;
    public TreeNode rootNode;
    /**
     * Last folder node tapped in the tree. Its children are replaced when the next tree load
     * finishes.
     */
    public TreeNode currentNode;
    public AndroidTreeView treeView;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the @State fields into the bundle that onCreateView later passes to
        // restoreInstanceState.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_refundment_equipment_catalog, menu);
        // Fills the search view with the query kept in RequestActivity and routes its text events
        // to onQueryTextChange and onQueryTextSubmit below.
        AppMenuHelper.setupSearchView(getActivity(), menu, RequestActivity.sSearchQuery, this);

        View requestedMenuItem = menu.findItem(R.id.action_requested).getActionView();
        mRequestedCounter = requestedMenuItem.findViewById(R.id.tv_count);
        // A count of 0 hides the badge and keeps its space. A count of 150 shows the over-99
        // string at size 10. A count of 7 shows "7" at size 14.
        final int count = RefundmentEquipment.currentRefundment.getItemsCount();
        if (count >= 0 && mRequestedCounter != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (count == 0) {
                        mRequestedCounter.setVisibility(View.INVISIBLE);
                    } else if (count > 99) {
                        mRequestedCounter.setVisibility(View.VISIBLE);
                        mRequestedCounter.setTextSize(10);
                        mRequestedCounter.setText(R.string.item_count_over_99);
                    } else {
                        mRequestedCounter.setVisibility(View.VISIBLE);
                        mRequestedCounter.setText(String.valueOf(count));
                        mRequestedCounter.setTextSize(14);
                    }
                }
            });
        }

        // The same listener goes on the action view and on the badge, so tapping either opens the
        // requested-items screen with this fragment's arguments.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityHelper.startActivity(getActivity(), RefundmentEquipmentRequested.class, getArguments(),false);
            }
        };
        requestedMenuItem.setOnClickListener(onClickListener);
        mRequestedCounter.setOnClickListener(onClickListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before setupList, because setupList attaches the adapter to the
        // binding's recycler view.
        catalogBinding = FragmentRequestCatalogBinding.inflate(getLayoutInflater());
        setupList();
        setHasOptionsMenu(true);

        StateSaver.restoreInstanceState(this, savedInstanceState);
        // Only a fresh creation reads the setting. After recreation the restored value is kept,
        // including a change made through event 1000006.
        if (savedInstanceState == null) {
            mShowAsHierarchy = AppSettings.isShowGoodsAsHierarchy();
        }

        catalogBinding.recyclerViewBinding.recyclerView.setDividerHeight(0);
        catalogBinding.recyclerViewBinding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, int position) {
                // Once the request is confirmed, taps are ignored.
                if (!mIsConfirmed) {
                    EquipmentRefundmentRequestedListItem item = (EquipmentRefundmentRequestedListItem) adapter.getItem(position);
                    // In the flat list a folder becomes the new parent, and the list reloads with
                    // its contents.
                    if (item.isDir()) {
                        RequestActivity.sCatalogParentId = item.getCatalogId();
                        loadData();
                    } else {
                        // An item may be opened only if some basis for the refund exists. If
                        // entering without a basis is allowed, every item passes. Otherwise an
                        // order-based refund counts when that mode is on and the order agent
                        // returns at least one refund option for this trade point and equipment.
                        // Failing that, sales count when realization-based entry is on. Example:
                        // order mode is on but has 0 options, and realization mode is on with 2
                        // sales, so hasReason becomes true.
                        boolean hasReason = true;

                        if (!AppSettings.isEnteringGoodsWithoutFoundation()) {
                            hasReason = AppSettings.isEnteringGoodsBasedOnOrder()
                                    && OrderEquipmentAgent.getInstance().getRefundSpinnerItems(getActivity(), mTradePointId, item.getCatalogId()).size() > 0;

                            if (!hasReason) {
                                if (AppSettings.isEnteringGoodsBasedOnRealization()) {
                                    hasReason = SaleEquipmentAgent.getInstance().loadEquipmentSales(getActivity(), mTradePointId, item.getCatalogId()).size() > 0;
                                }
                            }
                        }

                        if (hasReason) {
                            // These are the same three keys the tree's click listener passes to
                            // the edit screen.
                            Bundle args = new Bundle();
                            args.putInt("t_id", mTradePointId);
                            args.putInt("refundment_id", mEntityId);
                            args.putInt("equipment_id", item.getCatalogId());
                            ActivityHelper.startActivity(getActivity(), RefundmentEquipmentEditRequest.class, args, false);
                        } else {
                            MessageHelper.showMessage(getActivity(), getString(R.string.refundment_product_no_available_reasons_for_product));
                        }
                    }
                }
            }
        });

        // The tree must exist before the loader starts, because onLoadFinished uses rootNode and
        // treeView.
        initTreeView();

        // The loader callbacks run onCreateLoader here, which sets listLoader. loadData and
        // setUserVisibleHint depend on that field.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        return catalogBinding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view. Callbacks that arrive afterwards must not touch
        // catalogBinding.
        catalogBinding = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, so the selection is not reported as consumed.
        switch (item.getItemId()) {
            case R.id.action_settings:
                ActivityHelper.startActivity(getActivity(), RefundmentEquipmentSettings.class, getArguments(),false);
                break;
            case R.id.action_barcode_scan:
                // The ZXing scan is started from the host activity, so the scan result goes back
                // to the activity, not to this fragment.
                IntentIntegrator mainIntegrator = new IntentIntegrator(getActivity());
                mainIntegrator.initiateScan();
                break;
            case R.id.action_requested:
                ActivityHelper.startActivity(getActivity(), RefundmentEquipmentRequested.class, getArguments(),false);
                break;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the badge with the same rules as onCreateOptionsMenu, so items added on
        // screens opened from here show on return.
        final int count = RefundmentEquipment.currentRefundment.getItemsCount();
        if (count >= 0 && mRequestedCounter != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (count == 0) {
                        mRequestedCounter.setVisibility(View.INVISIBLE);
                    } else if (count > 99) {
                        mRequestedCounter.setVisibility(View.VISIBLE);
                        mRequestedCounter.setTextSize(10);
                        mRequestedCounter.setText(R.string.item_count_over_99);
                    } else {
                        mRequestedCounter.setVisibility(View.VISIBLE);
                        mRequestedCounter.setText(String.valueOf(count));
                        mRequestedCounter.setTextSize(14);
                    }
                }
            });
        }
    }

    @Override
    public final Loader<List<EquipmentRefundmentRequestedListItem>> onCreateLoader(int id, Bundle args) {
        // The loader is kept in the field so that loadData can set its parameters and force later
        // loads.
        listLoader = new RefundmentEquipmentCatalogLoader(getActivity());
        return listLoader;
    }

    @Override
    public final void onLoaderReset(Loader<List<EquipmentRefundmentRequestedListItem>> loader) {
        // Clears both the adapter and the static copy of the items so no stale list stays after
        // the loader is reset.
        adapter.setItems(null);
        RefundmentEquipment.sCatalogItems = null;
    }

    @Override
    public final void onLoadFinished(Loader<List<EquipmentRefundmentRequestedListItem>> loader, List<EquipmentRefundmentRequestedListItem> data) {
        List<EquipmentRefundmentRequestedListItem> items = (List<EquipmentRefundmentRequestedListItem>) data;
        // Restores the previous scroll position. Position 0 needs no scrolling.
        if (mListPosition > 0) {
            catalogBinding.recyclerViewBinding.recyclerView.scrollToPosition(mListPosition);
        }

        // Publishes the result statically. In list mode the per-item setters below change these
        // same objects.
        RefundmentEquipment.sCatalogItems = items;

        if (RefundmentEquipment.sIsTree) {
            if (items.size() > 0) {
                catalogBinding.treeLayout.setVisibility(View.VISIBLE);
                catalogBinding.recyclerViewBinding.emptyView.setVisibility(View.GONE);

                List<TreeNode> nodes = new ArrayList<>();
                for (EquipmentRefundmentRequestedListItem item: items) {
                    // Each tree entry gets the tree layout, the main storage, the price type and
                    // the refundment id along with its item.
                    RefundmentEquipmentCatalogTreeItemHolder.CatalogTreeItem treeItem = new RefundmentEquipmentCatalogTreeItemHolder.CatalogTreeItem(item, catalogBinding.treeLayout, mMainStorageId, mMainPriceTypeId, mEntityId);
                    TreeNode node = new TreeNode(treeItem);
                    nodes.add(node);
                }

                // Drop previously loaded children before the node is filled again
                if (currentNode != null && Collections.unmodifiableList(currentNode.getChildren()).size() > 0) {
                    // removeNode is expected to detach the child from currentNode.getChildren(). The loop runs
                    // until the list is empty, so the children must really be removed or the loop
                    // never ends.
                    while (Collections.unmodifiableList(currentNode.getChildren()).size() > 0) {
                        RefundmentEquipmentCatalogTreeItemHolder child = (RefundmentEquipmentCatalogTreeItemHolder) Collections.unmodifiableList(currentNode.getChildren()).get(0).getViewHolder();
                        child.removeNode();
                    }
                }

                // A result for a tapped folder becomes that node's children. The node is marked
                // loaded so later taps only toggle it, and it is expanded. Otherwise the first
                // result fills the root and attaches the tree view once. A later root-level result
                // leaves the root's children as they are, and instead collapses currentNode and
                // marks it not loaded so its next tap reloads it.
                if (currentNode != null && Collections.unmodifiableList(currentNode.getChildren()).size() == 0 && RequestActivity.sCatalogParentId != 0) {
                    currentNode.addChildren(nodes);
                    ((RefundmentEquipmentCatalogTreeItemHolder.CatalogTreeItem) currentNode.getValue()).isLoaded = true;
                    treeView.expandNode(currentNode);
                } else {
                    if (Collections.unmodifiableList(rootNode.getChildren()).size() == 0) {
                        rootNode.addChildren(nodes);
                        catalogBinding.treeLayout.addView(treeView.getView());
                    } else {
                        if (currentNode != null) {
                            currentNode.setExpanded(false);
                            ((RefundmentEquipmentCatalogTreeItemHolder.CatalogTreeItem) currentNode.getValue()).isLoaded = false;
                        }
                    }
                }
            } else {
                // An empty result inside a folder leaves the existing tree visible. Only an empty
                // root result shows the empty view.
                if (Collections.unmodifiableList(rootNode.getChildren()).size() > 0 && RequestActivity.sCatalogParentId > 0) {

                } else {
                    catalogBinding.treeLayout.setVisibility(View.GONE);
                    catalogBinding.recyclerViewBinding.emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Items are stamped with the main storage and refundment id before the adapter binds
            // them. For example, after event 1000008 changes storage_id, the next load shows the
            // new storage.
            if (items.size() > 0) {
                catalogBinding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
                catalogBinding.recyclerViewBinding.emptyView.setVisibility(View.GONE);
                for (int index = 0; index < items.size(); index++) {
                    RefundmentEquipment.sCatalogItems.get(index).setStorageId(mMainStorageId);
                    RefundmentEquipment.sCatalogItems.get(index).setRefundmentId(mEntityId);
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                catalogBinding.recyclerViewBinding.recyclerView.setVisibility(View.GONE);
                catalogBinding.recyclerViewBinding.emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Loading is finished on both paths. The preloader is hidden, the window is set to resize
        // for the keyboard, and event 1000012 is posted on the bus.
        mIsLoading = false;
        catalogBinding.preloader.setLoading(false);
        UIHelper.setAdjustResizeMode(getActivity());
        FragmentNavigator.postFsEvent(1000012, BaseFragment.eventBus);
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Typing does not search. Only clearing the field after a search resets the query and
        // reloads. For example, after submitting "pump", erasing the text reloads with "".
        if (!TextUtils.isEmpty(RequestActivity.sSearchQuery) && TextUtils.isEmpty(newText)) {
            RequestActivity.sSearchQuery = "";
            loadData();
        }
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // The query is stored statically, so the search view and the next loadData both read it.
        RequestActivity.sSearchQuery = query;
        loadData();
        return true;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // reloadWhenVisible is set by onReloadDataNeeded while the fragment is hidden. The reload
        // is done when the fragment becomes visible.
        if (isVisibleToUser) {
            if (reloadWhenVisible) {
                listLoader.forceLoad();
            }
        }
    }

    @Override
    public final void loadData() {
        // The bundle is created on first use and kept afterwards, so values not overwritten below
        // carry over between loads.
        if (catalogArgs == null) {
            catalogArgs = new Bundle();
        }
        mIsLoading = true;
        catalogBinding.preloader.setLoading(true);
        // Display mode 2 selects the tree view. Any other value shows the flat list.
        RefundmentEquipment.sIsTree = RequestActivity.sDisplayMode == 2;
        if (RefundmentEquipment.sIsTree) {
            catalogBinding.recyclerViewBinding.recyclerView.setVisibility(View.GONE);
            catalogBinding.treeLayout.setVisibility(View.VISIBLE);
        } else {
            catalogBinding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
            catalogBinding.treeLayout.setVisibility(View.GONE);
        }

        // Only the two booleans are copied from the catalog filters. Without filters, the previous
        // values in catalogArgs stay.
        if (OrderCatalogFilterAgent.hasFilters()) {
            Bundle filters = OrderCatalogFilterAgent.getFilters();
            catalogArgs.putBoolean("w_d_b_order", filters.getBoolean("w_d_b_order"));
            catalogArgs.putBoolean("w_d_b_sale", filters.getBoolean("w_d_b_sale"));
        }
        catalogArgs.putBoolean("show_dir", !mShowAsHierarchy);
        catalogArgs.putInt("r_id", mEntityId);
        catalogArgs.putInt("show_catalog_as", RequestActivity.sDisplayMode);
        catalogArgs.putInt("parent_id", RequestActivity.sCatalogParentId);
        catalogArgs.putString("text_filter", RequestActivity.sSearchQuery);
        // The adapter gets the same query the loader filters by.
        adapter.searchQuery = RequestActivity.sSearchQuery;

        // RefundmentEquipment adds its barcode search parameters to the same bundle before it
        // reaches the loader.
        RefundmentEquipment.setBarcodeSearchParams(catalogArgs);
        EquipmentRefundmentRequestItem currentRefundment = RefundmentEquipment.currentRefundment;
        listLoader.setParams(catalogArgs);
        listLoader.forceLoad();
    }

    @Override
    public final void setupList() {
        // A non-numeric setting keeps the default 1, which means cards. A value of 0 or less
        // selects the line layout. For example, "0" gives lines and "abc" gives cards.
        String refundmentEquipmentCardMode = AppSettings.findSetting("is_refundment_equipment_card_mode").getValue();
        int value = 1;
        try {
            value = Integer.parseInt(refundmentEquipmentCardMode);
        } catch (NumberFormatException ignored) {
        }
        boolean useCards = value <= 0 ? false : true;

        adapter = new RefundmentEquipmentCatalogItemAdapter(getActivity(), R.layout.list_item_refundment_equipment_catalog_line,
                R.layout.list_item_refundment_equipment_catalog_card, useCards);
        catalogBinding.recyclerViewBinding.recyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onBackAction(ActionEvent event) {
        // Checking isVisible or isResumed keeps hidden instances from reacting to a back action
        // meant for another screen.
        if (isVisible() || isResumed()) {
            if (event.action == 1) {
                // Step up to the parent catalog level while browsing as a flat list
                if (RequestActivity.sCatalogParentId > 0 && !mShowAsHierarchy) {
                    // Replaces the current folder with its parent from the equipment table, then
                    // reloads that level. At the top level or in hierarchy mode, action 2 is
                    // posted to the bus instead.
                    RequestActivity.sCatalogParentId = AppDBHelper.getInstance().queryInt("SELECT parent_id FROM equipment WHERE id = ?", RequestActivity.sCatalogParentId);
                    loadData();
                } else {
                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                }
            }
        }
    }

    @Subscribe
    public void onFSEvent(FSEvent event) {
        switch (event.code) {
            // Event 1000006 carries the new hierarchy flag as a boolean.
            case 1000006:
                mShowAsHierarchy = (boolean) event.data;
                loadData();
                break;
            case 1000007:
                if (event.data != null) {
                    Bundle data = (Bundle) event.data;
                    // Only the sort type is merged into the existing bundle. Other stored
                    // arguments stay.
                    catalogArgs.putInt("filter_sort_type", data.getInt("filter_sort_type"));
                }
                loadData();
                break;
            case 1000008:
                // Event 1000008 replaces the shared bundle with the event's bundle. Storage and
                // price type are then read from it and used for the tree items and for stamping
                // list items.
                catalogArgs = (Bundle) event.data;
                mMainStorageId = catalogArgs.getInt("storage_id");
                mMainPriceTypeId = catalogArgs.getInt("price_type_id");
                loadData();
                break;
        }
    }

    @Subscribe
    public void onReloadDataNeeded(ReloadDataEvent event) {
        // A visible fragment is not reloaded here. Only a hidden one is flagged for reload when it
        // becomes visible.
        if (!isVisible()) {
            reloadWhenVisible = true;
        }
    }

    public final void initTreeView() {
        // Every node uses the catalog item holder, with auto toggle on, animation off and
        // selection off.
        rootNode = TreeNode.root();

        treeView = new AndroidTreeView(getActivity(), rootNode);
        treeView.setUseAutoToggle(true);
        treeView.setDefaultViewHolder(RefundmentEquipmentCatalogTreeItemHolder.class);
        treeView.setDefaultAnimation(false);
        treeView.setSelectionModeEnabled(false);
        treeView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {
                RefundmentEquipmentCatalogTreeItemHolder.CatalogTreeItem item = (RefundmentEquipmentCatalogTreeItemHolder.CatalogTreeItem) value;
                if (!mIsConfirmed) {
                    if (item.requestedListItem.isDir()) {
                        currentNode = node;
                        RequestActivity.sCatalogParentId = item.requestedListItem.getCatalogId();
                        if (!item.isLoaded) {
                            loadData();
                        }
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("t_id", mTradePointId);
                        args.putInt("refundment_id", mEntityId);
                        args.putInt("equipment_id", item.requestedListItem.getCatalogId());
                        ActivityHelper.startActivity(getActivity(), RefundmentEquipmentEditRequest.class, args, false);
                    }
                }
            }
        });
        treeView.setDefaultNodeLongClickListener(new TreeNode.TreeNodeLongClickListener() {
            @Override
            public boolean onLongClick(TreeNode node, Object value) {
                if (!mIsConfirmed) {
                    RefundmentEquipmentCatalogTreeItemHolder.CatalogTreeItem item = (RefundmentEquipmentCatalogTreeItemHolder.CatalogTreeItem) value;
                    if (item.requestedListItem.isDir()) {
                        currentNode = node;
                        RequestActivity.sCatalogParentId = item.requestedListItem.getCatalogId();
                        loadData();
                    }
                }
                return true;
            }
        });
    }

}
