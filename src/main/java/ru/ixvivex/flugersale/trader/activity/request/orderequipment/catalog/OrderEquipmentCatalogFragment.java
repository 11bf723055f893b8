/*
 * Shows the equipment catalog for an order request, either as a flat RecyclerView list or as an
 * expandable tree, using one Loader whose parameters are collected in the static requestArgs
 * bundle. Bus events, search queries, menu actions and item clicks change shared static state on
 * RequestActivity and OrderEquipment, such as the open folder id, the search text and the display
 * mode, and then call loadData. loadData copies that state into requestArgs and forces the loader.
 * onLoadFinished renders the result into the adapter or into tree nodes and posts event code
 * 1000012, which onFSEvent treats as a counter refresh. initLoader in onCreateView must run before
 * any loadData call, because loadData uses the listLoader that onCreateLoader creates.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog;

import app.sql.PhotoDownloadConsumer;
import app.task.photo.FragmentNavigator;

import android.app.Activity;
import android.content.Intent;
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
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleCreate;
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentOrderCatalogBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderEquipment;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.edit.OrderEquipmentEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.requested.OrderEquipmentRequested;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.settings.OrderEquipmentSettings;
import ru.ixvivex.flugersale.trader.event.DataDownloadedEvent;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.EquipmentCatalogTreeItemHolder;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.thread.downloadcatalogphotos.DownloadPhotoWorker;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.UIHelper;

public final class OrderEquipmentCatalogFragment extends RequestCatalogFragment implements LoaderManager.LoaderCallbacks<List<EquipmentOrderRequestedListItem>>, SearchView.OnQueryTextListener {

    /**
     * Shared bus that this fragment posts its navigation and refresh events to.
     */
    public static final Bus bus = EventBus.getBus();
    /**
     * Static, so the bundle outlives the fragment instance and later loads reuse it. loadData
     * rewrites most keys on each call, but keys it doesn't touch, such as filter_sort_type, carry
     * over from earlier loads.
     */
    public static Bundle requestArgs;
    /**
     * Set in onCreateOptionsMenu; until then it is null and updateRequestedCounter does nothing.
     */
    private TextView mRequestedCounter;
    public OrderEquipmentCatalogItemAdapter adapter;
    public AndroidTreeView treeView;
    public TreeNode rootNode;
    /**
     * Folder node the user last tapped in tree mode; onLoadFinished attaches the loaded children
     * under it.
     */
    public TreeNode currentNode;
    /**
     * Set by searches and filter events to make tree mode rebuild from the root; onLoadFinished
     * clears it after each load.
     */
    public boolean needsReload;

    /**
     * Kept across recreation by StateSaver; loadData sends its negation as show_dir.
     */
    @State
    boolean mShowAsHierarchy;

    public FragmentOrderCatalogBinding binding;

    //
    // LIFECYCLE
    //

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view, so code that reaches binding after this point
        // finds it null.
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = FragmentOrderCatalogBinding.inflate(getLayoutInflater());
        // Restoring before the check below lets a recreated fragment keep its saved
        // mShowAsHierarchy instead of rereading the setting.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        setHasOptionsMenu(true);

        setupList();

        // The tv_empty view is shown by the list whenever the adapter has no rows.
        binding.recyclerViewBinding.recyclerView.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));

        // Only a fresh start takes the display style from AppSettings.
        if (savedInstanceState == null) {
            mShowAsHierarchy = AppSettings.isShowGoodsAsHierarchy();
        }

        // Besides the click listeners, this builds rootNode and treeView, which onLoadFinished
        // needs in tree mode.
        setupListeners();

        // The loader callbacks are registered here, so onCreateLoader() creates listLoader before loadData uses
        // it.
        LoaderManager.getInstance(this).initLoader(0, null, this);

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Inflate the menu; this adds items to the action bar if it is present.
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_order_equipment_catalog, menu);
        // The search field is prefilled with the current shared query, and its text events come
        // back to this fragment's OnQueryTextListener methods.
        AppMenuHelper.setupSearchView(getActivity(), menu, RequestActivity.sSearchQuery, this);

        // The requested item's action view carries the counter. Both the view and the counter get
        // the same listener, so a tap on either opens the requested-items screen with this
        // fragment's arguments.
        View countView = menu.findItem(R.id.action_requested).getActionView();
        mRequestedCounter = countView.findViewById(R.id.tv_count);
        // Seeds the counter from the current order's item count when the menu is built.
        updateRequestedCounter(OrderEquipment.currentOrder.getItemsCount());
        View.OnClickListener onClickListener = view -> ActivityHelper.startActivity(
                getActivity(), OrderEquipmentRequested.class, getArguments(), false);
        countView.setOnClickListener(onClickListener);
        mRequestedCounter.setOnClickListener(onClickListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to return false.
        switch (item.getItemId()) {
            case R.id.action_requested:
                ActivityHelper.startActivity(getActivity(), OrderEquipmentRequested.class,
                        getArguments(), false);
                break;
            case R.id.action_download:
                DownloadPhotoWorker worker = new DownloadPhotoWorker(getActivity().getApplicationContext());
                // The chain runs the photo worker on the Schedulers.io() scheduler and delivers the
                // result on the Android main thread. The PhotoDownloadConsumer tags 1 and 2 pick
                // the success and error branches.
                SingleCreate create = new SingleCreate<>(worker);
                Scheduler scheduler = Schedulers.io();
                Objects.requireNonNull(scheduler, "scheduler is null");
                SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(create, scheduler);
                Objects.requireNonNull(scheduler, "scheduler is null");
                SingleSubscribeOn subscribeOnAgain = new SingleSubscribeOn<>(subscribeOn, scheduler);
                Single single = new SingleObserveOn<>(subscribeOnAgain, AndroidSchedulers.mainThread());
                PhotoDownloadConsumer onSuccess = new PhotoDownloadConsumer(1);
                PhotoDownloadConsumer onError = new PhotoDownloadConsumer(2);
                single.subscribe(new ConsumerSingleObserver<>(onSuccess, onError));
                break;
            case R.id.action_barcode_scan:
                IntentIntegrator integrator = new IntentIntegrator(getActivity());

                // Starts the barcode scanner for the hosting activity.
                integrator.initiateScan();
                break;
            case R.id.action_settings:
                ActivityHelper.startActivity(getActivity(), OrderEquipmentSettings.class,
                        getArguments(), false);
                break;
        }
        // False is returned for every item, including the ones handled above.
        return false;
    }

    //
    // OTTO EVENT LISTENERS
    //

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the counter on return, since other screens may have added or removed requested
        // items.
        updateRequestedCounter(OrderEquipment.currentOrder.getItemsCount());
    }

    @Subscribe
    public void onBackAction(ActionEvent event) {
        // Back actions are ignored unless this fragment is visible or resumed.
        if (isVisible() || isResumed()) {
            switch (event.action) {
                case 1:
                    // In flat mode inside a folder, back goes up one level. For example, if folder
                    // 15 has parent_id 3 in the equipment table, sCatalogParentId becomes 3 and
                    // the list reloads. At the top level or in tree mode, action 2 is posted on
                    // the bus instead.
                    if (RequestActivity.sCatalogParentId > 0 && !OrderEquipment.sIsTree) {
                        RequestActivity.sCatalogParentId = AppDBHelper.getInstance()
                                .queryInt("SELECT parent_id FROM equipment WHERE id = ?",
                                        RequestActivity.sCatalogParentId);
                        loadData();
                    } else {
                        FragmentNavigator.postActionEvent(2, bus);
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onFSEvent(FSEvent event) {
        final int code = event.code;
        final Object data = event.data;
        switch (code) {
            case 1000006:
                // Code 1000006 carries the new hierarchy flag as a Boolean and reloads with it.
                mShowAsHierarchy = (Boolean) data;
                loadData();
                break;

            case 1000012:
            case 1000010:
                // Codes 1000012 and 1000010 recount the items the agent holds for this order. Code
                // 1000012 is also what onLoadFinished posts.
                updateRequestedCounter(OrderEquipmentAgent.getInstance().getOrderItems(mEntityId).size());
                break;

            case 1000008:
                // Code 1000008 replaces the whole requestArgs with the event's bundle and takes
                // the storage and price type from it. A missing key yields 0.
                needsReload = true;
                requestArgs = (Bundle) data;
                mMainStorageId = requestArgs.getInt("storage_id");
                mMainPriceTypeId = requestArgs.getInt("price_type_id");
                loadData();
                break;

            // Code 1000007 copies only the sort type into the existing requestArgs. Null data
            // still reloads, but without forcing a tree rebuild.
            case 1000007:
                if (data != null) {
                    needsReload = true;
                    Bundle args = (Bundle) data;
                    requestArgs.putInt("filter_sort_type", args.getInt("filter_sort_type"));
                }
                loadData();
                break;
        }
    }

    @Subscribe
    public void onStatusChanged(String event) {
        // Any String posted on the bus is shown as status text.
        binding.messageView.setText(event);
    }

    @Subscribe
    public void onPhotosDownloaded(DataDownloadedEvent event) {
        binding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
        binding.progressContainer.setVisibility(View.GONE);

        // A positive downloadedCount opens the photo error dialog with that number. A count of
        // zero reloads the catalog instead.
        if (event.downloadedCount > 0) {
            ExchangeHelper.showPhotoDownloadError(getActivity(), event.downloadedCount);
        } else {
            loadData();
        }
    }

    //
    // IMPLEMENTATION METHODS
    //

    @Override
    public void loadData() {

        // Created on first use; otherwise the previous bundle is reused and updated in place.
        if (requestArgs == null) {
            requestArgs = new Bundle();
        }

        // mIsLoading and the preloader stay on until onLoadFinished turns them off.
        mIsLoading = true;
        binding.preloader.setLoading(true);

        // The tree layout is chosen only when the display mode is 2; every other mode falls back
        // to the flat list.
        OrderEquipment.sIsTree = RequestActivity.sDisplayMode == 2;
        if (OrderEquipment.sIsTree) {
            binding.recyclerViewBinding.recyclerView.setVisibility(View.GONE);
            binding.recyclerViewBinding.treeView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
            binding.recyclerViewBinding.treeView.setVisibility(View.GONE);
        }

        // A filter's storage wins unless it is 0. For example, filter storage 0 with main storage
        // 5 sends 5, and filter storage 8 sends 8.
        if (OrderCatalogFilterAgent.hasFilters()) {
            Bundle catalogFilters = OrderCatalogFilterAgent.getFilters();
            requestArgs.putBoolean("filter_with_rest", catalogFilters.getBoolean("filter_with_rest", false));
            if (catalogFilters.getInt("storage_id") != 0) {
                requestArgs.putInt("storage_id", catalogFilters.getInt("storage_id"));
            } else {
                requestArgs.putInt("storage_id", mMainStorageId);
            }
        } else {
            requestArgs.putBoolean("filter_with_rest", false);
            requestArgs.putInt("storage_id", mMainStorageId);
        }
        // show_dir is the inverse of the hierarchy flag.
        requestArgs.putBoolean("show_dir", !mShowAsHierarchy);
        requestArgs.putInt("t_id", mTradePointId);
        requestArgs.putInt("show_catalog_as", RequestActivity.sDisplayMode);
        requestArgs.putInt("o_id", mEntityId);
        requestArgs.putInt("parent_id", RequestActivity.sCatalogParentId);

        requestArgs.putString("text_filter", RequestActivity.sSearchQuery);

        // The adapter gets the search text to highlight it in the rows.
        adapter.searchQuery = RequestActivity.sSearchQuery;

        // Receives the bundle after all the keys above have been set.
        OrderEquipment.setBarcodeSearchParams(requestArgs);

        // rebuild the tree from its root when a reload was requested
        if (OrderEquipment.sIsTree) {
            // A rebuild starts at the top level with folders shown. The old tree views are
            // removed, and setupListeners makes a new empty rootNode and treeView, so
            // onLoadFinished adds the fresh tree view.
            if (needsReload) {
                RequestActivity.sCatalogParentId = 0;
                requestArgs.putBoolean("show_dir", true);
                requestArgs.putInt("parent_id", RequestActivity.sCatalogParentId);
                binding.recyclerViewBinding.treeView.removeAllViews();
                setupListeners();
            }
        }

        // listLoader is the loader created in onCreateLoader. forceLoad starts a new load even if
        // the loader already holds data.
        listLoader.setParams(requestArgs);
        listLoader.forceLoad();
    }

    @Override
    public void setupList() {
        adapter = new OrderEquipmentCatalogItemAdapter(
                getActivity(), R.layout.list_item_order_equipment_catalog_line,
                R.layout.list_item_order_equipment_catalog_card,
                isCardMode()
        );

        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the card-mode setting. A missing or non-numeric value, including null, which makes
     * parseInt throw, falls back to 1, meaning card mode. "0" or any negative number selects line
     * mode.
     */
    private static boolean isCardMode() {
        String option = AppSettings.findSetting("is_equipment_card_mode").getValue();
        int mode = 1;
        try {
            mode = Integer.parseInt(option);
        } catch (NumberFormatException ignored) {
        }
        return mode > 0;
    }

    @Override
    public Loader<List<EquipmentOrderRequestedListItem>> onCreateLoader(int id, Bundle args) {
        // The loader is stored in listLoader so loadData can set its parameters and force it.
        listLoader = new OrderEquipmentCatalogLoader(getActivity());
        return listLoader;
    }

    @Override
    public void onLoadFinished(Loader<List<EquipmentOrderRequestedListItem>> loader, List<EquipmentOrderRequestedListItem> data) {
        // Any rebuild request is satisfied by this load.
        needsReload = false;
        List<EquipmentOrderRequestedListItem> listItems = (List<EquipmentOrderRequestedListItem>) data;
        // Publishes the result in the static sCatalogItems, which is the same list object as
        // listItems.
        OrderEquipment.sCatalogItems = listItems;
        if (OrderEquipment.sIsTree) {
            if (listItems.size() > 0) {
                binding.recyclerViewBinding.treeView.setVisibility(View.VISIBLE);
                binding.recyclerViewBinding.emptyView.setVisibility(View.GONE);
                ArrayList<TreeNode> nodes = new ArrayList<>();
                for (EquipmentOrderRequestedListItem item : listItems) {
                    TreeNode node = new TreeNode(
                            new EquipmentCatalogTreeItemHolder.CatalogTreeItem(
                                    item, binding.recyclerViewBinding.treeView, mMainStorageId, mEntityId));
                    nodes.add(node);
                }
                // drop the children previously loaded into the expanded node
                if (currentNode != null) {
                    // Empties the expanded node before new children arrive. The loop ends only
                    // when removeNode takes the first child out of currentNode's children.
                    if (Collections.unmodifiableList(currentNode.getChildren()).size() > 0) {
                        while (Collections.unmodifiableList(currentNode.getChildren()).size() > 0) {
                            ((EquipmentCatalogTreeItemHolder) Collections.unmodifiableList(currentNode.getChildren()).get(0).getViewHolder())
                                    .removeNode();
                        }
                    }
                }
                // Inside a folder, the nodes go under the tapped node. That node is marked loaded
                // so later taps don't query again, and it is expanded.
                if (RequestActivity.sCatalogParentId != 0 && currentNode != null) {
                    currentNode.addChildren(nodes);
                    ((EquipmentCatalogTreeItemHolder.CatalogTreeItem) currentNode.getValue()).isLoaded = true;
                    treeView.expandNode(currentNode);
                } else {
                    // At the top level, nodes are added only to an empty root, so repeated
                    // top-level loads don't duplicate rows. After a rebuild, the root is new and
                    // empty.
                    if (Collections.unmodifiableList(rootNode.getChildren()).size() == 0) {
                        rootNode.addChildren(nodes);
                        binding.recyclerViewBinding.treeView.addView(treeView.getView());
                    }
                }
            } else {
                // An empty result shows the empty view when the tree has nothing yet or the
                // request was for the top level. An empty subfolder inside a filled tree leaves
                // the tree visible.
                if (Collections.unmodifiableList(rootNode.getChildren()).size() <= 0 || RequestActivity.sCatalogParentId <= 0) {
                    binding.recyclerViewBinding.treeView.setVisibility(View.GONE);
                    binding.recyclerViewBinding.emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (listItems.size() > 0) {
                binding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
                binding.recyclerViewBinding.emptyView.setVisibility(View.GONE);
                for (int i = 0; i < listItems.size(); i++) {
                    // Stamps every row with the current storage and order so the row views and
                    // editors see them.
                    OrderEquipment.sCatalogItems.get(i).setStorageId(mMainStorageId);
                    OrderEquipment.sCatalogItems.get(i).setOrderId(mEntityId);
                }
                adapter.setItems(listItems);
                adapter.notifyDataSetChanged();
            } else {
                binding.recyclerViewBinding.recyclerView.setVisibility(View.GONE);
                binding.recyclerViewBinding.emptyView.setVisibility(View.VISIBLE);
            }
        }
        mIsLoading = false;
        binding.preloader.setLoading(false);

        // Resets the window's soft-input mode to adjust-resize after each load.
        UIHelper.setAdjustResizeMode(getActivity());

        // Asks for a counter refresh now that the catalog has changed.
        FragmentNavigator.postFsEvent(1000012, bus);
    }

    @Override
    public void onLoaderReset(Loader<List<EquipmentOrderRequestedListItem>> loader) {
        // Clears the adapter and the shared list when the loader's data is dropped.
        adapter.setItems(null);
        OrderEquipment.sCatalogItems = null;
    }

    public void setupListeners() {
        binding.recyclerViewBinding.recyclerView.setDividerHeight(0);
        // Item click: opens a folder or the request editor
        binding.recyclerViewBinding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, int position) {
                // Clicks do nothing once the request is confirmed.
                if (!mIsConfirmed) {
                    final EquipmentOrderRequestedListItem selectedItem = (EquipmentOrderRequestedListItem) adapter.getItem(position);
                    // A folder row descends into that folder and reloads. An item row opens the
                    // request editor only when checkRestAllowed passes.
                    if (selectedItem.isDir()) {
                        RequestActivity.sCatalogParentId = selectedItem.getCatalogId();
                        loadData();
                    } else {
                        if (checkRestAllowed(selectedItem)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("order_id", mEntityId);
                            bundle.putInt("equipment_id", selectedItem.getCatalogId());
                            bundle.putInt("storage_id", mMainStorageId);
                            ActivityHelper.startActivity(getActivity(), OrderEquipmentEditRequest.class, bundle, false);
                        }
                    }
                }
            }
        });

        // Each call creates a new root and tree view, so a tree that was built earlier is
        // discarded.
        rootNode = TreeNode.root();
        treeView = new AndroidTreeView(getActivity(), rootNode);
        treeView.setUseAutoToggle(true);

        treeView.setDefaultViewHolder(EquipmentCatalogTreeItemHolder.class);
        treeView.setDefaultAnimation(false);
        treeView.setSelectionModeEnabled(false);

        treeView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode source, Object value) {
                if (!mIsConfirmed) {
                    EquipmentCatalogTreeItemHolder.CatalogTreeItem tree_item = (EquipmentCatalogTreeItemHolder.CatalogTreeItem) value;
                    if (tree_item.requestedListItem.isDir()) {
                        currentNode = source;
                        RequestActivity.sCatalogParentId = tree_item.requestedListItem.getCatalogId();
                        // Only the first tap on a folder loads its children; onLoadFinished sets
                        // isLoaded after attaching them.
                        if (!tree_item.isLoaded) {
                            loadData();
                        }
                    } else {
                        if (checkRestAllowed(tree_item.requestedListItem)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("order_id", mEntityId);
                            bundle.putInt("equipment_id", tree_item.requestedListItem.getCatalogId());
                            bundle.putInt("storage_id", mMainStorageId);
                            ActivityHelper.startActivity(getActivity(), OrderEquipmentEditRequest.class, bundle, false);
                        }
                    }
                }
            }
        });
    }

    public void updateRequestedCounter(final int count) {
        // Negative counts are ignored. 0 hides the badge but keeps its space. Above 99, for
        // example 150, shows the over-99 text at size 10. Counts from 1 to 99 show the number at
        // size 14.
        if (count >= 0) {
            if (mRequestedCounter == null) return;
            // The update is posted to the UI thread, so callers on any thread can use this method.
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
    public boolean onQueryTextSubmit(String query) {
        // A submitted query is stored for all catalog screens and triggers a full reload.
        RequestActivity.sSearchQuery = query;
        needsReload = true;
        loadData();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing doesn't reload. Only clearing a query that was previously non-empty resets it and
        // rebuilds the list.
        if (!TextUtils.isEmpty(RequestActivity.sSearchQuery) && TextUtils.isEmpty(newText)) {
            RequestActivity.sSearchQuery = "";
            needsReload = true;
            loadData();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with extras, the returned bundle replaces requestArgs, and the
        // storage and price type are taken from it before reloading.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data.getExtras() != null) {
                        requestArgs = data.getExtras();
                        mMainStorageId = requestArgs.getInt("storage_id");
                        mMainPriceTypeId = requestArgs.getInt("price_type_id");
                        loadData();
                    }
                    break;
            }
        }
    }
}
