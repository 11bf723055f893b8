/*
 * Shows the product catalog either as a flat list or as an expandable tree. Both views are fed by
 * one CatalogLoader. Clicking a folder sets mParentId and calls loadData, which fills mParams and
 * forces the loader. onLoadFinished then stores the result in the static Catalog.sCatalogItems and
 * either fills the adapter or hangs the items under currentNode or treeRoot. Clicking an item
 * opens CatalogItemCard with the item's fields in a Bundle. The loader must already exist before
 * loadData runs, because loadData uses catalogLoader, which only onCreateLoader assigns. Event bus
 * subscribers handle going up one folder on back, refreshing the menu and the photo download
 * notification.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.content.Context;
import android.content.Intent;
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
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.Catalog;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.card.CatalogItemCard;
import ru.ixvivex.flugersale.trader.event.DataDownloadedEvent;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.CatalogProductTreeItemHolder;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.NotificationHelper;
import ru.ixvivex.framework.helper.UIHelper;

public final class CatalogProductFragment extends CatalogFragment
        implements LoaderManager.LoaderCallbacks<List<CatalogItem>> {

    /**
     * Root of the tree built in onCreateView; its children are set only by the first non-empty
     * load that is not attached under currentNode.
     */
    public TreeNode treeRoot;
    public AndroidTreeView treeView;
    /**
     * Folder node last clicked in the tree, and the node that onLoadFinished fills; it stays null
     * until a folder node is clicked.
     */
    public TreeNode currentNode;

    /**
     * Called when entering a folder, so that onLoadFinished does not scroll the new folder's list
     * to the old offset.
     */
    public static void resetListPosition(CatalogProductFragment fragment) {
        fragment.mListPosition = 0;
    }

    /**
     * Records where the list stood before a card opens, so the next onLoadFinished can scroll back
     * to it when the value is above 0.
     */
    public static void setListPosition(CatalogProductFragment fragment, int position) {
        fragment.mListPosition = position;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The loader id is 0; initLoader hands back the existing loader for an id it already
        // knows, so the repeat call in onCreateView does not create a second one.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // With saved state, showAs comes from the restored fields; only a fresh start reads it
        // from the app settings.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        if (savedInstanceState == null) {
            showAs = AppSettings.getGoodsAndEquipmentDisplayMode();
        }
        binding.listBinding.recyclerView.setDividerHeight(0);
        binding.listBinding.recyclerView.setEmptyView(view.findViewById(R.id.tv_empty));
        binding.listBinding.recyclerView.setOnItemClickListener((FamiliarRecyclerView familiarRecyclerView, int position) -> {
            CatalogItem catalogItem = (CatalogItem) itemAdapter.getItem(position);
            // Every clicked row, folder or item, updates the shared catalog index that
            // onLoadFinished checks in tree mode.
            Catalog.cachedCatalogIndex = catalogItem.getCatalogId();
            String parentName = catalogItem.getParentName();
            // A folder becomes the new parent and its contents replace the list from the top; any
            // other row opens its card.
            if (catalogItem.isDir()) {
                resetListPosition(this);
                mParentId = catalogItem.getId();
                loadData();
            } else {
                setListPosition(this, binding.listBinding.recyclerView.getFirstVisiblePosition());
                Bundle bundle = new Bundle();
                bundle.putInt("c_type", entityType);
                bundle.putInt("c_id", catalogItem.getId());
                bundle.putString("d_name", parentName);
                bundle.putString("c_name", catalogItem.getName());
                bundle.putString("c_marking", catalogItem.getMarking());
                bundle.putString("c_categories", catalogItem.getCategories());
                bundle.putString("c_categories_colors", catalogItem.getCategoriesColors());
                bundle.putString("c_brand", catalogItem.getBrand());
                bundle.putString("c_barcode", catalogItem.getBarcode());
                bundle.putString("c_description", catalogItem.getDescription());
                bundle.putString("c_unit_name", catalogItem.getUnitName());
                bundle.putString("vat", catalogItem.getVat());
                bundle.putBoolean("c_is_alcohol", catalogItem.isAlcohol());
                bundle.putDouble("c_weight", catalogItem.getWeight());
                // The gross weight key is added only when the value is positive, so for zero or a
                // negative weight the card gets no such key.
                if (catalogItem.getGrossWeight() > 0) {
                    bundle.putDouble("c_gross_weight", catalogItem.getGrossWeight());
                }
                ActivityHelper.startActivity(requireActivity(), CatalogItemCard.class, bundle, false);
            }
        });
        // Each view creation builds a fresh, empty root, so the next tree load attaches the
        // top-level nodes and adds the tree view again.
        treeRoot = TreeNode.root();

        treeView = new AndroidTreeView(requireActivity(), treeRoot);
        treeView.setDefaultAnimation(true);

        treeView.setDefaultViewHolder(CatalogProductTreeItemHolder.class);
        treeView.setUse2dScroll(false);
        // Auto toggle is off, so folders expand only through expandNode in onLoadFinished, after
        // their children have arrived.
        treeView.setUseAutoToggle(false);
        treeView.setDefaultNodeClickListener((TreeNode node, Object value) -> {
            CatalogProductTreeItemHolder.CatalogTreeItem item = (CatalogProductTreeItemHolder.CatalogTreeItem) value;
            if (item.requestedListItem.isDir()) {
                currentNode = node;
                mParentId = item.requestedListItem.getId();
                Catalog.cachedCatalogIndex = item.requestedListItem.getCatalogId();
                // Only an unloaded folder triggers a request; clicking a loaded folder just
                // updates currentNode, mParentId and the cached index.
                if (!item.isLoaded) {
                    loadData();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("c_type", entityType);
                bundle.putInt("c_id", item.requestedListItem.getId());
                bundle.putString("d_name", item.requestedListItem.getParentName());
                bundle.putString("c_name", item.requestedListItem.getName());
                bundle.putString("c_marking", item.requestedListItem.getMarking());
                bundle.putString("c_categories", item.requestedListItem.getCategories());
                bundle.putString("c_categories_colors", item.requestedListItem.getCategoriesColors());
                bundle.putString("c_brand", item.requestedListItem.getBrand());
                bundle.putString("c_barcode", item.requestedListItem.getBarcode());
                bundle.putString("c_description", item.requestedListItem.getDescription());
                bundle.putString("c_unit_name", item.requestedListItem.getUnitName());
                bundle.putString("vat", item.requestedListItem.getVat());
                bundle.putBoolean("c_is_alcohol", item.requestedListItem.isAlcohol());
                bundle.putDouble("c_weight", item.requestedListItem.getWeight());
                if (item.requestedListItem.getGrossWeight() > 0) {
                    bundle.putDouble("c_gross_weight", item.requestedListItem.getGrossWeight());
                }
                ActivityHelper.startActivity(requireActivity(), CatalogItemCard.class, bundle, false);
            }
        });
        // Long click reloads a folder every time, whatever its loaded flag, and makes it the new
        // parent.
        treeView.setDefaultNodeLongClickListener((TreeNode node, Object value) -> {
            CatalogProductTreeItemHolder.CatalogTreeItem item = (CatalogProductTreeItemHolder.CatalogTreeItem) value;
            if (item.requestedListItem.isDir()) {
                currentNode = node;
                mParentId = item.requestedListItem.getId();
                Catalog.cachedCatalogIndex = item.requestedListItem.getCatalogId();
                loadData();
            }
            // Returning true marks the long click as consumed.
            return true;
        });

        LoaderManager.getInstance(this).initLoader(0, null, this);
        StateSaver.restoreInstanceState(this, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public Loader<List<CatalogItem>> onCreateLoader(int id, Bundle args) {
        // Keeping the loader in catalogLoader lets loadData set its params and force a load.
        return catalogLoader = new CatalogLoader(requireActivity(), CatalogItem.CATALOG_TYPE_PRODUCT);
    }

    @Override
    public void onLoaderReset(Loader<List<CatalogItem>> listLoader) {
        // On reset, the adapter and the shared static list are both cleared.
        itemAdapter.setItems(null);
        Catalog.sCatalogItems = null;
    }

    @Override
    public void onLoadFinished(Loader<List<CatalogItem>> listLoader, List<CatalogItem> catalogItems) {
        // восстановление позиции списка
        if (mListPosition > 0)
            binding.listBinding.recyclerView.scrollToPosition(mListPosition);

        // Published statically so other catalog screens can read the latest result.
        Catalog.sCatalogItems = catalogItems;

        // отображение товаров и оборудования /  списком или в виде древовидной структуры
        if (Catalog.sIsTree) {
            if (catalogItems.size() > 0) {
                binding.listBinding.treeView.setVisibility(View.VISIBLE);
                binding.listBinding.emptyView.setVisibility(View.GONE);

                ArrayList<TreeNode> nodes = new ArrayList<>();
                for (CatalogItem catalogItem : catalogItems) {
                    // Each tree node wraps its item with the current storage, price type and
                    // entity ids.
                    TreeNode node =
                            new TreeNode(
                                    new CatalogProductTreeItemHolder.CatalogTreeItem(
                                            catalogItem,
                                            binding.listBinding.treeView,
                                            mMainStorageId,
                                            mMainPriceTypeId,
                                            mEntityId)
                            );
                    nodes.add(node);
                }

                // удаление ранее загруженных дочерних узлов текущей папки
                if (currentNode != null && Collections.unmodifiableList(currentNode.getChildren()).size() > 0) {
                    // This loop ends only because removeNode detaches the first child from
                    // currentNode on each pass.
                    while (Collections.unmodifiableList(currentNode.getChildren()).size() > 0) {
                        ((CatalogProductTreeItemHolder) (Collections.unmodifiableList(currentNode.getChildren()).get(0)).getViewHolder()).removeNode();
                    }
                }

                // Once its old children are gone, a current folder receives the new nodes when the
                // cached index is non-zero, and it is marked loaded and expanded. For example,
                // clicking folder 5 of catalog 3 puts its items under that node.
                if (currentNode != null && Collections.unmodifiableList(currentNode.getChildren()).size() == 0 && Catalog.cachedCatalogIndex != 0) {
                    currentNode.addChildren(nodes);
                    ((CatalogProductTreeItemHolder.CatalogTreeItem) currentNode.getValue()).isLoaded = true;
                    treeView.expandNode(currentNode);
                } else {
                    // First top-level load: the nodes fill the root, and the tree view is added to
                    // the container only here.
                    if (Collections.unmodifiableList(treeRoot.getChildren()).size() == 0) {
                        treeRoot.addChildren(nodes);
                        binding.listBinding.treeView.addView(treeView.getView());
                    } else {
                        // Otherwise the folder is collapsed and flagged unloaded, so the next
                        // plain click on it requests its items again.
                        if (currentNode != null) {
                            currentNode.setExpanded(false);
                            ((CatalogProductTreeItemHolder.CatalogTreeItem) currentNode.getValue()).isLoaded = false;
                        }
                    }
                }
            } else {
                // An empty result shows the empty view only if the tree has no nodes or the cached
                // index is at most 0. An empty subfolder inside a filled tree leaves the tree
                // visible.
                if (Collections.unmodifiableList(treeRoot.getChildren()).size() <= 0 || Catalog.cachedCatalogIndex <= 0) {
                    binding.listBinding.treeView.setVisibility(View.GONE);
                    binding.listBinding.emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (catalogItems.size() > 0) {
                binding.listBinding.recyclerView.setVisibility(View.VISIBLE);
                binding.listBinding.emptyView.setVisibility(View.GONE);
                itemAdapter.setItems(catalogItems);
                itemAdapter.notifyDataSetChanged();
            } else {
                binding.listBinding.recyclerView.setVisibility(View.GONE);
                binding.listBinding.emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Both display modes end by hiding the progress, switching the window to resize mode and
        // posting event 1000012.
        hideLoading();
        UIHelper.setAdjustResizeMode(requireActivity());
        FragmentNavigator.postFsEvent(1000012, BaseFragment.eventBus);
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mParams == null) {
            mParams = new Bundle();
        }

        // The show_tree key is put further down, so only calls after the first recompute tree
        // mode. They read the show_catalog_as value that the previous call stored: with 2, tree
        // mode; with anything else, list mode.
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

        // получение признака фильтрации товаров
        if (OrderCatalogFilterAgent.hasFilters()) {
            Bundle filters = OrderCatalogFilterAgent.getFilters();
            mParams.putIntegerArrayList("channels_filter_ids", filters.getIntegerArrayList("channels_filter_ids"));
            mParams.putBoolean("filter_by_pd", filters.getBoolean("filter_by_pd", false));
        }

        // show_dir is the inverse of mShowAsHierarchy.
        mParams.putBoolean("show_dir", !mShowAsHierarchy);
        mParams.putBoolean("show_tree", mShowAsTree);
        mParams.putInt("show_catalog_as", showAs);
        mParams.putInt("parent_id", mParentId);
        mParams.putString("text_filter", Catalog.query);

        // Gives the adapter the same query text that the loader filters by.
        itemAdapter.searchText = Catalog.query;

        catalogLoader.params = mParams;
        // forceLoad starts a new load even if the loader holds a result; the items arrive in
        // onLoadFinished.
        catalogLoader.forceLoad();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onBackPressed(ActionEvent event) {
        // Only action 1 is handled. At the top folder (id 0) it closes the activity; otherwise it
        // reloads with the parent id that CatalogProductAgent looks up.
        if (event.action == 1) {
            if (mParentId == 0) {
                requireActivity().finish();
            } else {
                // получаем id вышестоящей папки.
                mParentId = CatalogProductAgent.getParentId(mParentId);
                loadData();
            }
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(FSEvent event) {
        // Event code 11 makes the activity rebuild its options menu.
        if (event.code == 11)
            requireActivity().invalidateOptionsMenu();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onPhotosDownloaded(DataDownloadedEvent event) {
        // Both branches cancel notification 1006. A positive count is passed to the photo error
        // dialog; zero or less reloads the current folder.
        if (event.downloadedCount > 0) {
            NotificationHelper.getInstance(App.instance).cancel(1006);
            ExchangeHelper.showPhotoDownloadError(requireActivity(), event.downloadedCount);
        } else {
            NotificationHelper.getInstance(App.instance).cancel(1006);
            loadData();
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onStatusChanged(String info) {
        // Shows or updates notification 1006 with the status text, the same id that
        // onPhotosDownloaded cancels.
        NotificationHelper.getInstance(App.instance).show(
                1006,
                new Intent(), getString(R.string.downloading_images),
                info,
                R.drawable.app_loading);
    }
}
