/*
 * Shows the product catalog for a stock request, either as a flat list with folder navigation or
 * as an expandable tree, and opens the edit screen for a picked product. Every reload goes through
 * loadData, which writes filters, the parent folder and the search text into the static filterArgs
 * bundle and hands it to the loader. onLoadFinished then fills the adapter or grafts tree nodes.
 * State is shared through statics on RequestActivity (sCatalogParentId, sSearchQuery) and
 * RestProduct (sIsTree, sCatalogItems, currentRequest), and bus events, activity results, search
 * and clicks all change that state before calling loadData. loadData relies on the binding and on
 * the loader that initLoader creates in onCreateView.
 */
package ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog;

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
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentRequestCatalogBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RestProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.restproduct.edit.RestProductEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.restproduct.requested.RestProductRequested;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RestCatalogTreeItemHolder;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestedListItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.UIHelper;

public final class RestProductCatalogFragment extends
        RequestCatalogFragment implements
        LoaderManager.LoaderCallbacks<List<ProductRestRequestedListItem>>,
        SearchView.OnQueryTextListener {

    /**
     * Static, so filter values outlive the fragment and carry over between loads. loadData creates
     * it when null, but onFSEvent code 1000007 and onBackAction read it without a check, so they
     * rely on a loadData call having happened first.
     */
    public static Bundle filterArgs = null;

    /**
     * Badge view from the action_requested menu item; it stays null until onCreateOptionsMenu
     * runs, which is why onResume checks it before posting a Counter.
     */
    private TextView mRequestedCounter;

    /**
     * When true, loadData sends show_dir false and onBackAction never steps up a folder, posting
     * action 2 instead.
     */
    @State
    boolean mShowAsHierarchy;

    /**
     * Built in onCreateView over rootNode; its view is added to the container only when the first
     * load fills an empty root.
     */
    public AndroidTreeView treeView;
    public TreeNode rootNode;

    public RestProductCatalogItemAdapter adapter;

    /**
     * Folder node last clicked in the tree; onLoadFinished puts the next results under it instead
     * of under the root.
     */
    public TreeNode currentNode;

    public FragmentRequestCatalogBinding binding;

    /**
     * These static accessors let the nested static Runnable and listener classes read fields; the
     * three isConfirmed variants all return the same mIsConfirmed.
     */
    public static TextView getRequestedCounter(RestProductCatalogFragment fragment) {
        return fragment.mRequestedCounter;
    }

    public static boolean isConfirmedForItemClick(RestProductCatalogFragment fragment) {
        return fragment.mIsConfirmed;
    }

    public static int getEntityId(RestProductCatalogFragment fragment) {
        return fragment.mEntityId;
    }

    public static boolean isConfirmedForNodeClick(RestProductCatalogFragment fragment) {
        return fragment.mIsConfirmed;
    }

    public static int getVisitId(RestProductCatalogFragment fragment) {
        return fragment.mVisitId;
    }

    public static boolean isConfirmedForNodeLongClick(RestProductCatalogFragment fragment) {
        return fragment.mIsConfirmed;
    }

    @Subscribe
    public void onFSEvent(final FSEvent fsEvent) {
        // Each code reloads: 1000008 replaces the whole filter bundle and takes storage and price
        // type from it, 1000007 copies only the sort type into the existing bundle, and 1000006
        // switches hierarchy mode.
        switch (fsEvent.code) {
            case 1000008 -> {
                filterArgs = (Bundle) fsEvent.data;
                mMainStorageId = filterArgs.getInt("storage_id");
                mMainPriceTypeId = filterArgs.getInt("price_type_id");
                loadData();
            }
            case 1000007 -> {
                if (fsEvent.data != null) {
                    Bundle args = (Bundle) fsEvent.data;
                    filterArgs.putInt("filter_sort_type", args.getInt("filter_sort_type"));
                }
                loadData();
            }
            case 1000006 -> {
                mShowAsHierarchy = (Boolean) fsEvent.data;
                loadData();
            }
        }
    }

    @Subscribe
    public void onBackAction(final ActionEvent event) {
        // Skips the event only when the fragment is neither visible nor resumed; either one alone
        // is enough to handle it.
        if (!isVisible() && !isResumed()) {
            return;
        }

        if (event.action == 1) {
            List<Integer> channelIds = filterArgs.getIntegerArrayList("channels_filter_ids");
            // Steps up a folder only in flat folder mode, below the top (parent id above 0), and
            // with no channel filter. For example, parent 15 whose parent is 3 becomes 3 and
            // reloads, while at parent 0 action 2 is posted instead.
            if (RequestActivity.sCatalogParentId > 0 && !mShowAsHierarchy && (channelIds == null || channelIds.size() <= 0)) {
                // Moving sCatalogParentId to the parent before loadData makes the reload show the
                // parent folder.
                RequestActivity.sCatalogParentId = CatalogProductAgent.getParentId(RequestActivity.sCatalogParentId);
                loadData();
            } else {
                FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRequestCatalogBinding.inflate(getLayoutInflater());
        setupList();
        setHasOptionsMenu(true);

        // mShowAsHierarchy is overwritten from app settings right after the restore, so the
        // setting wins over any saved value.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        mShowAsHierarchy = AppSettings.isShowGoodsAsHierarchy();

        binding.recyclerViewBinding.recyclerView.setDividerHeight(0);
        // Clicks are ignored while mIsConfirmed is set. A folder row becomes the new parent and
        // reloads, and a product row opens the edit screen with mEntityId passed as visit_id.
        binding.recyclerViewBinding.recyclerView.setOnItemClickListener((view, position) -> {
            if (!mIsConfirmed) {
                RequestedListItem listItem = (ProductRestRequestedListItem) adapter.getItem(position);
                if (listItem.isDir()) {
                    RequestActivity.sCatalogParentId = listItem.getCatalogId();
                    loadData();
                } else {
                    Bundle args = new Bundle();
                    args.putInt("visit_id", mEntityId);
                    args.putInt("product_id", listItem.getCatalogId());
                    ActivityHelper.startActivity(getActivity(), RestProductEditRequest.class, args, false);
                }
            }
        });

        // A fresh root and tree are built on every view creation, with click listeners holding
        // this fragment.
        rootNode = TreeNode.root();
        treeView = new AndroidTreeView(getActivity(), rootNode);
        treeView.setUseAutoToggle(true);
        treeView.setDefaultViewHolder(RestCatalogTreeItemHolder.class);
        treeView.setDefaultAnimation(false);
        treeView.setSelectionModeEnabled(false);
        treeView.setDefaultNodeClickListener(new NodeClickListener(this));
        treeView.setDefaultNodeLongClickListener(new NodeLongClickListener(this));

        // initLoader calls onCreateLoader, which assigns listLoader; loadData uses that field, so
        // it must not run before this line.
        LoaderManager.getInstance(this).initLoader(0, null, this);

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // loadData and onLoadFinished dereference binding, so neither may run after the view is
        // destroyed.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        StateSaver.saveInstanceState(this, bundle);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 with RESULT_OK is handled, and only when the result carries extras,
        // which then replace filterArgs entirely.
        if (resultCode != Activity.RESULT_OK || requestCode != 1) {
            return;
        }
        if (intent.getExtras() != null) {
            filterArgs = intent.getExtras();
            mMainStorageId = filterArgs.getInt("storage_id");
            mMainPriceTypeId = filterArgs.getInt("price_type_id");
            loadData();
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_rest_product_catalog, menu);
        AppMenuHelper.setupSearchView(getActivity(), menu, RequestActivity.sSearchQuery, this);
        View input = menu.findItem(R.id.action_requested).getActionView();
        mRequestedCounter = input.findViewById(R.id.tv_count);
        // The badge reflects the item count of the current request; Counter does the drawing on
        // the UI thread.
        int requestedCount = RestProduct.currentRequest.getItemsCount();
        if (requestedCount >= 0 && mRequestedCounter != null) {
            getActivity().runOnUiThread(new Counter(this, requestedCount));
        }
        // One listener serves both the action view and the badge, so tapping either opens the
        // requested list with this fragment's arguments.
        View.OnClickListener onClickListener = view ->
                ActivityHelper.startActivity(getActivity(), RestProductRequested.class, getArguments(), false);
        input.setOnClickListener(onClickListener);
        mRequestedCounter.setOnClickListener(onClickListener);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_barcode_scan) {
            IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
            intentIntegrator.initiateScan();
        } else if (itemId == R.id.action_requested) {
            ActivityHelper.startActivity(getActivity(), RestProductRequested.class, getArguments(), false);
        }
        // Returns false even for handled items, so the selection is not consumed here.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the badge on every resume, so counts changed on other screens show up when the
        // user returns.
        int requestedCount = RestProduct.currentRequest.getItemsCount();
        if (requestedCount >= 0 && mRequestedCounter != null) {
            getActivity().runOnUiThread(new Counter(this, requestedCount));
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is stored in the shared static so loadData and later reloads keep applying it.
        RequestActivity.sSearchQuery = query;
        loadData();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Reloads only when a non-empty query is cleared; typing itself does not trigger loads.
        if (!TextUtils.isEmpty(RequestActivity.sSearchQuery) && TextUtils.isEmpty(newText)) {
            RequestActivity.sSearchQuery = "";
            loadData();
        }
        return true;
    }

    @Override
    public void setupList() {
        // Line or card layout is fixed when the adapter is created, so a changed setting applies
        // only on the next setupList.
        adapter = new RestProductCatalogItemAdapter(getActivity(), R.layout.list_item_rest_product_catalog_line,
                R.layout.list_item_rest_product_catalog_card, AppSettings.isGoodsCardMode());
        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the filter bundle from shared static state and restarts the loader; the results
     * arrive in onLoadFinished().
     */
    @Override
    public void loadData() {
        if (filterArgs == null) {
            filterArgs = new Bundle();
        }

        // These flags and the preloader are reset at the end of onLoadFinished().
        mIsLoading = true;
        binding.preloader.setLoading(true);

        // RestProduct.sIsTree alone decides which of the two views is shown before results arrive.
        if (RestProduct.sIsTree) {
            binding.recyclerViewBinding.recyclerView.setVisibility(View.GONE);
            binding.recyclerViewBinding.treeView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
            binding.recyclerViewBinding.treeView.setVisibility(View.GONE);
        }

        // Filter agent values are copied only when it has filters; otherwise values already in the
        // static bundle stay in force.
        if (OrderCatalogFilterAgent.hasFilters()) {
            final Bundle bundle = OrderCatalogFilterAgent.getFilters();
            filterArgs.putIntegerArrayList("channels_filter_ids", bundle.getIntegerArrayList("channels_filter_ids"));
            filterArgs.putBoolean("standard_only", bundle.getBoolean("standard_only", false));
            filterArgs.putBoolean("filter_with_rest", bundle.getBoolean("filter_with_rest", false));
        }
        // Folder rows are requested only in flat mode, the inverse of mShowAsHierarchy.
        filterArgs.putBoolean("show_dir", !mShowAsHierarchy);
        filterArgs.putInt("visit_id", mVisitId);
        // Parent folder and search text come from RequestActivity statics, so navigation and
        // searches made elsewhere apply here too.
        filterArgs.putInt("parent_id", RequestActivity.sCatalogParentId);
        filterArgs.putString("text_filter", RequestActivity.sSearchQuery);
        adapter.searchQuery = RequestActivity.sSearchQuery;

        // RestProduct adds its barcode search values to the same bundle before it reaches the
        // loader.
        RestProduct.setBarcodeSearchParams(filterArgs);

        listLoader.setParams(filterArgs);
        // forceLoad starts a new query with the current params even if the loader already holds a
        // result.
        listLoader.forceLoad();
    }

    @Override
    public Loader<List<ProductRestRequestedListItem>> onCreateLoader(int id, Bundle args) {
        listLoader = new RestProductCatalogLoader(getActivity());
        return listLoader;
    }

    @Override
    public void onLoadFinished(Loader<List<ProductRestRequestedListItem>> loader, List<ProductRestRequestedListItem> data) {
        List<ProductRestRequestedListItem> listItems = data;
        adapter.setItems(listItems);
        adapter.notifyDataSetChanged();
        // Publishes the list to RestProduct.sCatalogItems; the flat branch below edits items
        // through this same list reference.
        RestProduct.sCatalogItems = listItems;
        if (RestProduct.sIsTree) {
            if (listItems.size() > 0) {
                binding.recyclerViewBinding.treeView.setVisibility(View.VISIBLE);
                binding.recyclerViewBinding.emptyView.setVisibility(View.GONE);
                ArrayList<TreeNode> nodes = new ArrayList<>();
                // Each result is wrapped in a tree item that also carries the main storage, price
                // type and entity id used by the item holder.
                for (ProductRestRequestedListItem listItem : listItems) {
                    RestCatalogTreeItemHolder.CatalogTreeItem item =
                            new RestCatalogTreeItemHolder.CatalogTreeItem(listItem,
                                    binding.recyclerViewBinding.treeView, mMainStorageId, mMainPriceTypeId, mEntityId);
                    nodes.add(new TreeNode(item));
                }

                // Removes the old children of the expanded node one at a time, because removeNode
                // shrinks currentNode.getChildren().
                if (currentNode != null && Collections.unmodifiableList(currentNode.getChildren()).size() > 0) {
                    while (Collections.unmodifiableList(currentNode.getChildren()).size() > 0) {
                        ((RestCatalogTreeItemHolder) Collections.unmodifiableList(currentNode.getChildren()).get(0).getViewHolder()).removeNode();
                    }
                }
                //Заполнение списка
                if (currentNode != null && Collections.unmodifiableList(currentNode.getChildren()).size() == 0
                        && RequestActivity.sCatalogParentId != 0) {
                    // Reached only when a folder node was clicked (its children were just cleared
                    // above) and the parent id is not 0. The results become its children, the node
                    // is marked loaded so a later short click won't reload it, and then it
                    // expands.
                    currentNode.addChildren(nodes);
                    ((RestCatalogTreeItemHolder.CatalogTreeItem) currentNode.getValue()).isLoaded = true;
                    treeView.expandNode(currentNode);
                } else if (Collections.unmodifiableList(rootNode.getChildren()).size() == 0) {
                    // First tree load: the empty root takes the results and the tree view is
                    // attached to the container once.
                    rootNode.addChildren(nodes);
                    binding.recyclerViewBinding.treeView.addView(treeView.getView());
                } else {
                    // Otherwise, for example parent id 0 with a root already filled, no nodes are
                    // added; the clicked node collapses and is marked unloaded so its next click
                    // reloads it.
                    if (currentNode != null) {
                        currentNode.setExpanded(false);
                        ((RestCatalogTreeItemHolder.CatalogTreeItem) currentNode.getValue()).isLoaded = false;
                    }
                }
            } else if (Collections.unmodifiableList(rootNode.getChildren()).size() <= 0 || RequestActivity.sCatalogParentId <= 0) {
                binding.recyclerViewBinding.treeView.setVisibility(View.GONE);
                binding.recyclerViewBinding.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (listItems.size() > 0) {
                binding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
                binding.recyclerViewBinding.emptyView.setVisibility(View.GONE);
                // Sets storage, price type and rest id on every item through sCatalogItems, which
                // is the same list as listItems, and then feeds the adapter again.
                for (int i = 0; i < listItems.size(); i++) {
                    RestProduct.sCatalogItems.get(i).setStorageId(mMainStorageId);
                    RestProduct.sCatalogItems.get(i).setPriceTypeId(mMainPriceTypeId);
                    RestProduct.sCatalogItems.get(i).setRestId(mEntityId);
                }
                adapter.setItems(listItems);
                adapter.notifyDataSetChanged();
            } else {
                binding.recyclerViewBinding.recyclerView.setVisibility(View.GONE);
                binding.recyclerViewBinding.emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Clears the loading state set by loadData; code 1000012 is posted on the bus after every
        // finished load, whatever the result.
        mIsLoading = false;
        binding.preloader.setLoading(false);
        UIHelper.setAdjustResizeMode(getActivity());
        FragmentNavigator.postFsEvent(1000012, BaseFragment.eventBus);
    }

    @Override
    public void onLoaderReset(Loader<List<ProductRestRequestedListItem>> loader) {
        // Drops both the adapter items and the shared RestProduct list when the loader is reset.
        adapter.setItems(null);
        RestProduct.sCatalogItems = null;
    }

    /**
     * Счетчик числа позиций для запроса наличия ТП
     */
    static final class Counter implements Runnable {
        public final RestProductCatalogFragment fragment;
        public final int count;

        public Counter(RestProductCatalogFragment fragment, int count) {
            this.fragment = fragment;
            this.count = count;
        }

        @Override
        public void run() {
            // Zero hides the badge but keeps its space (INVISIBLE). Above 99 it shows the over-99
            // string at text size 10, otherwise the number at size 14; for example 5 shows "5" and
            // 150 shows the over-99 string.
            if (count == 0) {
                RestProductCatalogFragment.getRequestedCounter(fragment).setVisibility(View.INVISIBLE);
            } else if (count > 99) {
                RestProductCatalogFragment.getRequestedCounter(fragment).setVisibility(View.VISIBLE);
                RestProductCatalogFragment.getRequestedCounter(fragment).setTextSize(10);
                RestProductCatalogFragment.getRequestedCounter(fragment).setText(R.string.item_count_over_99);
            } else {
                RestProductCatalogFragment.getRequestedCounter(fragment).setVisibility(View.VISIBLE);
                RestProductCatalogFragment.getRequestedCounter(fragment).setText(String.valueOf(count));
                RestProductCatalogFragment.getRequestedCounter(fragment).setTextSize(14);
            }
        }
    }

    /**
     * Handles short taps on tree nodes; nothing happens while the fragment is confirmed.
     */
    static class NodeClickListener implements TreeNode.TreeNodeClickListener {
        public final RestProductCatalogFragment fragment;

        public NodeClickListener(RestProductCatalogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(TreeNode node, Object value) {
            RestCatalogTreeItemHolder.CatalogTreeItem item =
                    (RestCatalogTreeItemHolder.CatalogTreeItem) value;
            if (!RestProductCatalogFragment.isConfirmedForNodeClick(fragment))
                if (item.requestedListItem.isDir()) {
                    // A folder tap records the node and parent id but loads only if the node has
                    // not been loaded yet, so re-tapping a loaded folder just toggles it. A
                    // product tap opens the edit screen with mVisitId.
                    fragment.currentNode = node;
                    RequestActivity.sCatalogParentId = item.requestedListItem.getCatalogId();
                    if (!item.isLoaded)
                        fragment.loadData();
                } else {
                    Bundle args = new Bundle();
                    args.putInt("visit_id", RestProductCatalogFragment.getVisitId(fragment));
                    args.putInt("product_id", item.requestedListItem.getCatalogId());
                    ActivityHelper.startActivity(fragment.getActivity(), RestProductEditRequest.class, args, false);
                }
        }
    }

    /**
     * Handles long presses on folder nodes; unlike a short tap, it always reloads the folder even
     * if it was already loaded, and returns true to consume the press.
     */
    static class NodeLongClickListener implements TreeNode.TreeNodeLongClickListener {
        public final RestProductCatalogFragment fragment;

        public NodeLongClickListener(RestProductCatalogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onLongClick(TreeNode node, Object value) {
            if (!RestProductCatalogFragment.isConfirmedForNodeLongClick(fragment)) {
                RestCatalogTreeItemHolder.CatalogTreeItem item = (RestCatalogTreeItemHolder.CatalogTreeItem) value;
                if (item.requestedListItem.isDir()) {
                    fragment.currentNode = node;
                    RequestActivity.sCatalogParentId = item.requestedListItem.getCatalogId();
                    fragment.loadData();
                }
            }
            return true;
        }
    }
}
