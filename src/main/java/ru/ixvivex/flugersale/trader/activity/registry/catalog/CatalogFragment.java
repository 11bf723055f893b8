/*
 * Shows a catalog of products or equipment, chosen by whether the instance is a
 * CatalogProductFragment, in either a list or a tree view. Clicking a directory item descends into
 * it, and clicking any other item opens its card screen. Search text, filter-screen results,
 * display-mode menu choices and directory navigation all end in loadData. loadData rebuilds the
 * shared mParams bundle and hands it to catalogLoader, which must be assigned from outside before
 * the first load. The static Catalog.query and Catalog.sIsTree are read and written here as shared
 * state, and hideLoading ends the loading state that loadData starts.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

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


import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import app.task.photo.FragmentNavigator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleCreate;
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentCatalogBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.Catalog;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.card.CatalogItemCard;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.WorkingMode;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.flugersale.trader.thread.downloadcatalogphotos.DownloadPhotoWorker;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

public class CatalogFragment extends BaseFragment implements androidx.appcompat.widget.SearchView.OnQueryTextListener {
    /**
     * Not created in this class; loadData writes its params and calls forceLoad on it, so it must
     * be set before any reload.
     */
    public CatalogLoader catalogLoader;
    public CatalogItemAdapter itemAdapter;

    /**
     * Id of the directory whose children are listed; set when a directory item is clicked and sent
     * as "parent_id".
     */
    @State
    protected int mParentId;
    @State
    protected int mEntityId;
    @State
    protected int mMainPriceTypeId;
    @State
    protected int mMainStorageId;
    /**
     * Together with mShowAsHierarchy and showAs, set as a group by the three display-mode menu
     * actions and turned into the "show_dir" and "show_tree" parameters.
     */
    @State
    protected boolean mShowAsTree;
    @State
    protected boolean mShowAsHierarchy;
    /**
     * Query parameters shared by every load; loadData creates it when it is null and overwrites
     * its display, parent and text keys on each call.
     */
    @State
    protected Bundle mParams;

    public FragmentCatalogBinding binding;
    public int entityType;
    /**
     * Display mode 1, 2 or 3; it selects which mode-switch menu item is visible and is sent as
     * "show_catalog_as".
     */
    @State
    public int showAs;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 1 is the filter screen
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data.getExtras() != null) {
            // The filter screen's extras replace the bundle entirely; loadData then adds the
            // display, parent and text keys back.
            mParams = data.getExtras();
            loadData();
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_catalog, menu);
        AppMenuHelper.setupSearchView(requireActivity(), menu, Catalog.query, this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentCatalogBinding.inflate(getLayoutInflater());

        // 0 for products, 1 for everything else
        entityType = this instanceof CatalogProductFragment ? CatalogItem.CATALOG_TYPE_PRODUCT : CatalogItem.CATALOG_TYPE_EQUIPMENT;
        setHasOptionsMenu(true);
        // The stored setting is used only on first creation; after recreation,
        // restoreInstanceState below brings back the saved showAs.
        if (savedInstanceState == null) {
            showAs = AppSettings.getGoodsAndEquipmentDisplayMode();
        }

        CatalogItemAdapter adapter = new CatalogItemAdapter();
        adapter.moneyFormatter = new DefaultMoneyFormatter();
        adapter.attachActivity(requireActivity());
        adapter.imageFilter = entityType;
        itemAdapter = adapter;
        binding.listBinding.recyclerView.setEmptyView(binding.getRoot()
                .findViewById(R.id.tv_empty));
        binding.listBinding.recyclerView.setAdapter(itemAdapter);
        binding.listBinding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {

            @Override
            public final void onItemClick(final FamiliarRecyclerView recyclerView, final int position) {
                final CatalogItem item = (CatalogItem) itemAdapter.getItem(position);
                // A directory keeps the user in this screen: scroll resets to the top and the list
                // reloads with the directory as parent.
                if (item.isDir()) {
                    mListPosition = 0;
                    mParentId = item.getId();
                    loadData();
                } else {
                    // Remembers the scroll position before the card screen opens, so the list can
                    // return to where it was.
                    mListPosition = binding.listBinding.recyclerView.getFirstVisiblePosition();
                    final Bundle args = new Bundle();
                    args.putInt("c_type", entityType);
                    args.putInt("c_id", item.getId());
                    args.putString("c_name", item.getName());
                    args.putString("c_marking", item.getMarking());
                    args.putString("c_categories", item.getCategories());
                    args.putString("c_categories_colors", item.getCategoriesColors());
                    args.putString("c_brand", item.getBrand());
                    args.putString("c_barcode", item.getBarcode());
                    args.putString("c_description", item.getDescription());
                    args.putString("c_unit_name", item.getUnitName());
                    args.putBoolean("c_is_alcohol", item.isAlcohol());
                    args.putDouble("c_weight", item.getWeight());
                    // Gross weight is added only when positive, so for 0 the card receives no
                    // "c_gross_weight" key at all.
                    if (item.getGrossWeight() > 0) {
                        args.putDouble("c_gross_weight", item.getGrossWeight());
                    }
                    ActivityHelper.startActivity(requireActivity(), CatalogItemCard.class, args, false);
                }
            }
        });

        // Runs after the adapter setup and overwrites @State fields, including showAs, with their
        // saved values.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // loadData and hideLoading both dereference binding, so neither may run between this call
        // and the next onCreateView.
        binding = null;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_download:
                // In demo mode nothing is downloaded; otherwise the worker runs on the io
                // scheduler and its success or error result is delivered on the main thread.
                if (!App.isDemo) {
                    DownloadPhotoWorker worker = new DownloadPhotoWorker(requireActivity().getApplicationContext());
                    SingleCreate create = new SingleCreate<>(worker);
                    Scheduler scheduler = Schedulers.io();
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(create, scheduler);
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    SingleSubscribeOn subscribeOnAgain = new SingleSubscribeOn<>(subscribeOn, scheduler);
                    Single single = new SingleObserveOn<>(subscribeOnAgain, AndroidSchedulers.mainThread());
                    single.subscribe(new ConsumerSingleObserver<>(new FragmentNavigator(17), new FragmentNavigator(18)));
                }
                break;
            case R.id.action_filter:
                // The current parameters go to the filter screen with the catalog type added; its
                // result returns through onActivityResult with request code 1.
                Intent intent = new Intent(requireActivity(), CatalogFilter.class);
                mParams.putInt("c_type", entityType);
                intent.putExtras(mParams);
                startActivityForResult(intent, 1, null);
                break;
            case R.id.action_show_catalog_as_hierarchy:
                // Modes form a cycle through the visible item: in mode 1 only the hierarchy item
                // shows and leads to mode 2, whose tree item leads to mode 3, whose list item
                // leads back to mode 1.
                mShowAsHierarchy = false;
                mShowAsTree = true;
                showAs = 2;
                loadData();
                // Triggers onPrepareOptionsMenu so that the item for the next mode replaces the
                // one just used.
                requireActivity().invalidateOptionsMenu();
                break;
            case R.id.action_show_catalog_as_list:
                mShowAsHierarchy = true;
                mShowAsTree = false;
                showAs = 1;
                loadData();
                requireActivity().invalidateOptionsMenu();
                break;
            case R.id.action_show_catalog_as_tree:
                mShowAsHierarchy = false;
                mShowAsTree = false;
                showAs = 3;
                loadData();
                requireActivity().invalidateOptionsMenu();
                break;
        }
        // Returning false leaves the selection unconsumed here.
        return false;
    }

    @Override
    public final void onPrepareOptionsMenu(final Menu menu) {
        MenuItem itemShowCatalogAsHierarchy = menu.findItem(R.id.action_show_catalog_as_hierarchy);
        MenuItem itemShowCatalogAsForest = menu.findItem(R.id.action_show_catalog_as_tree);
        MenuItem itemShowCatalogAsList = menu.findItem(R.id.action_show_catalog_as_list);

        // All three are hidden first, so at most one stays visible; a showAs outside 1 to 3 leaves
        // none of them shown.
        itemShowCatalogAsList.setVisible(false);
        itemShowCatalogAsHierarchy.setVisible(false);
        itemShowCatalogAsForest.setVisible(false);

        if (showAs == 1)
            itemShowCatalogAsHierarchy.setVisible(true);
        if (showAs == 2)
            itemShowCatalogAsForest.setVisible(true);
        if (showAs == 3)
            itemShowCatalogAsList.setVisible(true);

        MenuItem itemDownload = menu.findItem(R.id.action_download);
        if (itemDownload != null) {
            itemDownload.setVisible(
                    WorkDataAgent.getWorkingMode() == WorkingMode.WM_NORMAL
            );
            itemDownload.setVisible(!App.isDemo);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-runs onPrepareOptionsMenu on every return to the screen, so the menu matches the
        // current showAs.
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final boolean onQueryTextChange(final String newText) {
        // Clearing a non-empty query stores "" rather than the incoming value; every other change
        // stores the text as typed, and each keystroke triggers a reload.
        if (!TextUtils.isEmpty(Catalog.query) && TextUtils.isEmpty(newText)) {
            Catalog.query = "";
            loadData();
        } else {
            Catalog.query = newText;
            loadData();
        }
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(final String query) {
        // A submitted query reloads the same way as a typed change.
        Catalog.query = query;
        loadData();
        return false;
    }

    @Override
    public void loadData() {
        if (mParams == null) {
            mParams = new Bundle();
        }

        // Stays true until hideLoading is called once the load finishes.
        mIsLoading = true;
        binding.loadingView.setLoading(true);

        if (mParams.containsKey("show_tree")) {
            // The "show_tree" key exists only after an earlier loadData call or a filter result
            // has filled mParams, so on the first load Catalog.sIsTree keeps its current value.
            // The mode read here is the current showAs, which is also written to
            // "show_catalog_as" further down.
            Catalog.sIsTree = showAs == 2;
        }
        // The static flag decides which of the two views is shown, so its value carries over
        // between catalog screens.
        if (Catalog.sIsTree) {
            binding.listBinding.recyclerView.setVisibility(View.GONE);
            binding.listBinding.treeView.setVisibility(View.VISIBLE);
        } else {
            binding.listBinding.recyclerView.setVisibility(View.VISIBLE);
            binding.listBinding.treeView.setVisibility(View.GONE);
        }

        // Stored filters are copied in on every load; channel ids apply only to the product
        // catalog, and "filter_by_pd" defaults to false.
        if (OrderCatalogFilterAgent.hasFilters()) {
            Bundle bundle = OrderCatalogFilterAgent.getFilters();
            if (this instanceof CatalogProductFragment)
                mParams.putIntegerArrayList("channels_filter_ids",
                        bundle.getIntegerArrayList("channels_filter_ids"));
            mParams.putBoolean("filter_by_pd", bundle.getBoolean("filter_by_pd", false));
        }
        // Example: mode 1 gives show_dir false and show_tree false, mode 2 gives true and true,
        // and mode 3 gives true and false.
        mParams.putBoolean("show_dir", !mShowAsHierarchy);
        mParams.putBoolean("show_tree", mShowAsTree);
        mParams.putInt("show_catalog_as", showAs);
        mParams.putInt("parent_id", mParentId);
        mParams.putString("text_filter", Catalog.query);
        // The adapter receives the same text that goes to the loader.
        itemAdapter.searchText = Catalog.query;

        // The loader receives this same bundle object, and forceLoad then starts a load with the
        // parameters built above.
        catalogLoader.params = mParams;
        catalogLoader.forceLoad();
    }

    /**
     * Counterpart of the loading start in loadData; it needs a live binding.
     */
    public final void hideLoading() {
        mIsLoading = false;
        binding.loadingView.setLoading(false);
    }
}
