/*
 * Shows the product catalog for an order, either as a flat recycler list or as an expandable tree
 * chosen by RequestActivity.sDisplayMode. loadData() turns the filters, search text and current
 * parent folder into the static filterBundle and forces OrderProductCatalogLoader to run.
 * onLoadFinished() then fills the adapter or attaches tree nodes. The four click listeners change
 * RequestActivity.sCatalogParentId, call loadData() and read ids through the static accessors.
 * Event bus handlers reload on filter, sort, hierarchy, search and photo events, and set
 * reloadPending when the tree must restart from its root.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import app.sql.PhotoDownloadConsumer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.zxing.integration.android.IntentIntegrator;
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
import java.util.List;
import java.util.Objects;

import app.task.photo.FragmentNavigator;
import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.databinding.FragmentOrderCatalogBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.promos.OrderProductPromo;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested.OrderProductRequested;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings.OrderProductSettings;
import ru.ixvivex.flugersale.trader.event.DataDownloadedEvent;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.onboarding.OnboardingDialogFragment;
import ru.ixvivex.flugersale.trader.onboarding.OrderOnboarding;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.ProductCatalogTreeItemHolder;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.thread.downloadcatalogphotos.DownloadPhotoWorker;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.NotificationHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Фрагмент списка товаров каталога для заказа
 */
public final class OrderProductCatalogFragment extends RequestCatalogFragment implements LoaderManager.LoaderCallbacks<List<ProductOrderRequestedListItem>>,
    SearchView.OnQueryTextListener {
  /**
   * Признак отображения дерева
   */
  @State
  protected boolean mShowAsTree;
  /**
   * Правило отображения категорий товаров
   */
  private static boolean mShowAsHierarchy;
  /**
   * Адаптер товаров в каталоге
   */
  public OrderProductCatalogItemAdapter adapter;
  /**
   * Параметры cписка товаров в каталоге
   */
  public static Bundle filterBundle;
  /**
   * Tree view over rootNode; initTreeView() replaces it together with rootNode.
   */
  public AndroidTreeView treeView;
  /**
   * View binding, created in onCreateView() and set to null in onDestroyView().
   */
  public FragmentOrderCatalogBinding catalogBinding;
  /**
   * Invisible root of the tree; it has no children until the first tree load attaches the
   * top-level items.
   */
  public TreeNode rootNode;
  /**
   * Folder node most recently tapped in the tree; onLoadFinished() attaches loaded children to it.
   */
  public TreeNode selectedNode;
  /**
   * Set before loadData() by filter, search and photo events; in tree mode it makes loadData()
   * rebuild the tree from the root, and onLoadFinished() clears it.
   */
  public boolean reloadPending;
  /**
   * Badge view inside the requested action; it stays null until onCreateOptionsMenu() runs, and
   * updateRequestedCounter() does nothing until then.
   */
  private TextView mRequestedCounter;

  // Доступ к полям фрагмента для обработчиков нажатий
  public static boolean isConfirmedForNodeClick(OrderProductCatalogFragment fragment) {
    // Every accessor in this group returns one protected field. The ItemClick, ItemLongClick,
    // NodeClick and NodeLongClick variants of one name all read the same field.
    return fragment.mIsConfirmed;
  }

  public static int getVisitIdForItemClick(OrderProductCatalogFragment fragment) {
    return fragment.mVisitId;
  }

  public static int getVisitIdForNodeClick(OrderProductCatalogFragment fragment) {
    return fragment.mVisitId;
  }

  public static int getTradePointIdForNodeClick(OrderProductCatalogFragment fragment) {
    return fragment.mTradePointId;
  }

  public static int getEntityIdForNodeClick(OrderProductCatalogFragment fragment) {
    return fragment.mEntityId;
  }

  public static int getStorageIdForNodeClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainStorageId;
  }

  /**
   * The selector and the plain price type accessors both return mMainPriceTypeId.
   */
  public static int getSelectorPriceTypeIdForNodeClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainPriceTypeId;
  }

  public static int getPriceTypeIdForNodeClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainPriceTypeId;
  }

  /**
   * The alcohol check uses the same trade point id that goes into the bundle.
   */
  public static int getAlcoholTradePointIdForNodeClick(OrderProductCatalogFragment fragment) {
    return fragment.mTradePointId;
  }

  public static boolean isConfirmedForNodeLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mIsConfirmed;
  }

  public static int getVisitIdForNodeLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mVisitId;
  }

  public static int getTradePointIdForItemClick(OrderProductCatalogFragment fragment) {
    return fragment.mTradePointId;
  }

  public static int getTradePointIdForNodeLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mTradePointId;
  }

  public static int getEntityIdForNodeLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mEntityId;
  }

  public static int getStorageIdForNodeLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainStorageId;
  }

  public static int getSelectorPriceTypeIdForNodeLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainPriceTypeId;
  }

  public static int getPriceTypeIdForNodeLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainPriceTypeId;
  }

  public static int getAlcoholTradePointIdForNodeLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mTradePointId;
  }

  public static int getEntityIdForItemClick(OrderProductCatalogFragment fragment) {
    return fragment.mEntityId;
  }

  public static int getStorageIdForItemClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainStorageId;
  }

  public static int getSelectorPriceTypeIdForItemClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainPriceTypeId;
  }

  public static int getPriceTypeIdForItemClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainPriceTypeId;
  }

  public static int getAlcoholTradePointIdForItemClick(OrderProductCatalogFragment fragment) {
    return fragment.mTradePointId;
  }

  public static boolean isConfirmedForItemLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mIsConfirmed;
  }

  /**
   * Lets the Runnable in updateRequestedCounter() reach the counter view.
   */
  public static TextView getRequestedCounter(OrderProductCatalogFragment fragment) {
    return fragment.mRequestedCounter;
  }

  public static boolean isConfirmedForItemClick(OrderProductCatalogFragment fragment) {
    return fragment.mIsConfirmed;
  }

  public static int getVisitIdForItemLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mVisitId;
  }

  public static int getTradePointIdForItemLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mTradePointId;
  }

  public static int getEntityIdForItemLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mEntityId;
  }

  public static int getStorageIdForItemLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainStorageId;
  }

  public static int getSelectorPriceTypeIdForItemLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainPriceTypeId;
  }

  public static int getPriceTypeIdForItemLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mMainPriceTypeId;
  }

  public static int getAlcoholTradePointIdForItemLongClick(OrderProductCatalogFragment fragment) {
    return fragment.mTradePointId;
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_order_product_catalog, menu);
    // The search field starts with the shared query and reports changes to this fragment's
    // OnQueryTextListener methods.
    AppMenuHelper.setupSearchView(getActivity(), menu, RequestActivity.sSearchQuery, this);
    View item = menu.findItem(R.id.action_requested).getActionView();
    mRequestedCounter = item.findViewById(R.id.tv_count);
    // The badge shows how many order products are stored for mEntityId.
    updateRequestedCounter(OrderProductAgent.getInstance().loadOrderProducts(mEntityId).size());

    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        ActivityHelper.startActivity(getActivity(), OrderProductRequested.class, getArguments(), false);
      }
    };
    // The action view and its counter share one listener, so tapping either opens the requested
    // products screen with this fragment's arguments.
    item.setOnClickListener(listener);
    mRequestedCounter.setOnClickListener(listener);
    // Onboarding step 4 is anchored to the activity's bt_filter view.
    OrderOnboarding.showStep4(getActivity(), (LinearLayout) getActivity().findViewById(R.id.bt_filter));
  }


  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The binding must exist before setupList(), which sets the adapter on the binding's recycler
    // view.
    this.catalogBinding = FragmentOrderCatalogBinding.inflate(getLayoutInflater());
    setHasOptionsMenu(true);
    this.setupList();
    this.catalogBinding.recyclerViewBinding.recyclerView.setEmptyView(this.catalogBinding.rootView.findViewById(R.id.tv_empty));
    // Restores @State fields such as mShowAsTree from the saved bundle.
    StateSaver.restoreInstanceState(this, savedInstanceState);
    if (savedInstanceState == null) {
      // The static hierarchy flag is read from settings only on a fresh start; after recreation it
      // keeps its last value, which may have come from event 1000006.
      mShowAsHierarchy = AppSettings.isShowGoodsAsHierarchy();
    }
    this.catalogBinding.recyclerViewBinding.recyclerView.setDividerHeight(0);
    // Short and long row taps go to the two catalog item listeners, which both read this
    // fragment's adapter.
    this.catalogBinding.recyclerViewBinding.recyclerView.setOnItemClickListener(new CatalogItemClickListener(this));
    this.catalogBinding.recyclerViewBinding.recyclerView.setOnItemLongClickListener(new CatalogItemLongClickListener(this));
    this.initTreeView();
    // Starts or reconnects the list loader. The loader is created in onCreateLoader().
    LoaderManager.getInstance(this).initLoader(0, null, this);
    return this.catalogBinding.rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // The binding is released here, so loadData() and onLoadFinished() rely on a live view.
    this.catalogBinding = null;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Each menu action either starts a barcode scan, asks about image download, or opens another
    // order screen with the same arguments.
    switch (item.getItemId()) {
      case R.id.action_barcode_scan:
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.initiateScan();
        break;
      case R.id.action_download:
        showDownloadImagesDialog();
        break;
      case R.id.action_promo:
        ActivityHelper.startActivity(getActivity(), OrderProductPromo.class, getArguments(), false);
        break;
      case R.id.action_requested:
        ActivityHelper.startActivity(getActivity(), OrderProductRequested.class, getArguments(), false);
        break;
      case R.id.action_settings:
        ActivityHelper.startActivity(getActivity(), OrderProductSettings.class, getArguments(), false);
        break;
    }
    return false;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The requested badge is recounted from storage every time the fragment resumes.
    updateRequestedCounter(OrderProductAgent.getInstance().loadOrderProducts(mEntityId).size());
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Writes @State fields such as mShowAsTree, which onCreateView() restores.
    StateSaver.saveInstanceState(this, outState);
  }

  public final void initTreeView() {
    // A fresh root and a fresh tree view are created on each call. loadData() calls this after
    // clearing the container, and onLoadFinished() then sees an empty root and attaches the tree
    // view again.
    rootNode = TreeNode.root();
    treeView = new AndroidTreeView(getActivity(), rootNode);
    treeView.setUseAutoToggle(true);
    treeView.setDefaultViewHolder(ProductCatalogTreeItemHolder.class);
    treeView.setDefaultAnimation(false);
    treeView.setSelectionModeEnabled(false);
    // Short and long node clicks are handled by CatalogNodeClickListener and CatalogNodeLongClickListener.
    treeView.setDefaultNodeClickListener(new CatalogNodeClickListener(this));
    treeView.setDefaultNodeLongClickListener(new CatalogNodeLongClickListener(this));
  }

  public final void showDownloadImagesDialog() {
    // In demo mode no dialog appears and image loading is simply switched on.
    if (!App.isDemo) {
      AlertDialogFragment dialog = new AlertDialogFragment();
      AlertDialog.Builder builder = dialog.createBuilder(getActivity());
      builder.setTitle(getString(R.string.lib_information));
      builder.setMessage(getString(R.string.download_image_question) + "\n\n" + getString(R.string.download_image_information));
      builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
      builder.setPositiveButton(getString(R.string.button_download), new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
          if (!App.isDemo) {
            // The positive button runs DownloadPhotoWorker as an RxJava Single. The work is
            // subscribed on the io scheduler and observed on the Android main thread, and
            // PhotoDownloadConsumer objects receive the success and the error.
            DownloadPhotoWorker worker = new DownloadPhotoWorker(getActivity().getApplicationContext());
            SingleCreate create = new SingleCreate<>(worker);
            Scheduler ioScheduler = Schedulers.io();
            Objects.requireNonNull(ioScheduler, "scheduler is null");
            SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(create, ioScheduler);
            Objects.requireNonNull(ioScheduler, "scheduler is null");
            SingleSubscribeOn subscribeOn1 = new SingleSubscribeOn<>(subscribeOn, ioScheduler);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            Single single = new SingleObserveOn<>(subscribeOn1, scheduler);
            PhotoDownloadConsumer onSuccess = new PhotoDownloadConsumer(20);
            PhotoDownloadConsumer onError = new PhotoDownloadConsumer(21);
            single.subscribe(new ConsumerSingleObserver<>(onSuccess, onError));
            // Image loading is switched on at once, without waiting for the download result.
            AppSettings.enableProductImagesLoading();
          }
        }
      });
      // Choosing "later" also switches image loading on, through LaterImagesClickListener.
      builder.setNegativeButton(getString(R.string.later), new LaterImagesClickListener());
      dialog.show(getParentFragmentManager(), "alert_dialog");
    } else {
      AppSettings.enableProductImagesLoading();
    }
  }

  @Override
  public final Loader<List<ProductOrderRequestedListItem>> onCreateLoader(int id, Bundle args) {
    // The loader is kept in listLoader because loadData() passes parameters to it and calls
    // forceLoad() on it.
    return this.listLoader = new OrderProductCatalogLoader(getActivity());
  }

  /**
   * Обновление счетчика количества товаров для заказа.
   *
   * @param count количество товаров
   */
  public final void updateRequestedCounter(final int count) {
    // A negative count, or a badge not created yet, is ignored. The update is posted to the UI
    // thread so the method can be called from any thread.
    if (count >= 0 && mRequestedCounter != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public final void run() {
          OrderProductCatalogFragment fragment = OrderProductCatalogFragment.this;
          // For example, 0 hides the badge. 150 shows item_count_over_99 at text size 10. 42 shows
          // "42" at text size 14.
          if (count == 0) {
            OrderProductCatalogFragment.getRequestedCounter(fragment).setVisibility(View.INVISIBLE);
          } else if (count > 99) {
            OrderProductCatalogFragment.getRequestedCounter(fragment).setVisibility(View.VISIBLE);
            OrderProductCatalogFragment.getRequestedCounter(fragment).setTextSize(10f);
            OrderProductCatalogFragment.getRequestedCounter(fragment).setText(R.string.item_count_over_99);
          } else {
            OrderProductCatalogFragment.getRequestedCounter(fragment).setVisibility(View.VISIBLE);
            OrderProductCatalogFragment.getRequestedCounter(fragment).setText(String.valueOf(count));
            OrderProductCatalogFragment.getRequestedCounter(fragment).setTextSize(14f);
          }
        }
      });
    }
  }

  /**
   * Сброс загруженных данных об элементах каталога.
   */
  @Override
  public final void onLoaderReset(Loader<List<ProductOrderRequestedListItem>> loader) {
    // Clears both the adapter and the shared item list that onLoadFinished() set.
    adapter.setItems(null);
    OrderProduct.sCatalogItems = null;
  }

  /**
   * Обновление данных списка каталога товаров из Loader, срабатывает после завершения загрузки данных
   *
   * @param data Список товаров для заказа
   */
  @Override
  public final void onLoadFinished(Loader<List<ProductOrderRequestedListItem>> loader, List<ProductOrderRequestedListItem> data) {
    // The pending reload is consumed here; the next loadData() keeps the tree unless a new event
    // sets the flag again.
    reloadPending = false;
    // OrderProduct.sCatalogItems refers to the same list as data, so the loop in the list branch
    // updates the items that the adapter receives.
    OrderProduct.sCatalogItems = data;
    if (OrderProduct.sIsTree) {
      if (data.size() > 0) {
        catalogBinding.treeContainer.setVisibility(View.VISIBLE);
        catalogBinding.recyclerViewBinding.emptyView.setVisibility(View.GONE);
        List<TreeNode> treeNodes = new ArrayList<>();

        for (ProductOrderRequestedListItem listItem : data) {
          // Each tree item carries the current storage, price type and order ids, as list items
          // do.
          treeNodes.add(new TreeNode(new ProductCatalogTreeItemHolder.CatalogTreeItem(listItem, catalogBinding.treeContainer, mMainStorageId, mMainPriceTypeId, mEntityId)));
        }
        // The removal loop ends only when removeNode() takes the first child out of selectedNode's
        // children.
        if (selectedNode != null && selectedNode.getChildren().size() > 0) {
          while (selectedNode.getChildren().size() > 0) {
            ((ProductCatalogTreeItemHolder) selectedNode.getChildren().get(0).getViewHolder()).removeNode();
          }
        }
        // A folder load with a non-zero parent attaches children under the selected node, marks it
        // loaded and expands it.
        if (selectedNode != null && selectedNode.getChildren().size() == 0 && RequestActivity.sCatalogParentId != 0) {
          selectedNode.addChildren(treeNodes);
          ((ProductCatalogTreeItemHolder.CatalogTreeItem) selectedNode.getValue()).isLoaded = true;
          treeView.expandNode(selectedNode);
        } else if (rootNode.getChildren().size() == 0) {
          rootNode.addChildren(treeNodes);
          catalogBinding.treeContainer.addView(treeView.getView());
        } else if (selectedNode != null) {
          selectedNode.setExpanded(false);
          ((ProductCatalogTreeItemHolder.CatalogTreeItem) selectedNode.getValue()).isLoaded = false;
        }
      } else if (rootNode.getChildren().size() <= 0 || RequestActivity.sCatalogParentId <= 0) {
        catalogBinding.treeContainer.setVisibility(View.GONE);
        catalogBinding.recyclerViewBinding.emptyView.setVisibility(View.VISIBLE);
      }
    } else if (data.size() > 0) {
      catalogBinding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
      catalogBinding.recyclerViewBinding.emptyView.setVisibility(View.GONE);

      // List items get the current storage, price type and order ids stamped on them before the
      // adapter shows them.
      for (int i = 0; i < data.size(); ++i) {
        OrderProduct.sCatalogItems.get(i).setStorageId(mMainStorageId);
        OrderProduct.sCatalogItems.get(i).setPriceTypeId(mMainPriceTypeId);
        OrderProduct.sCatalogItems.get(i).setOrderId(mEntityId);
      }

      // Photos switch on after the first list load; setupList() starts the adapter with photos
      // off.
      adapter.hasPhoto = true;
      adapter.setItems(data);
      adapter.notifyDataSetChanged();
    } else {
      catalogBinding.recyclerViewBinding.recyclerView.setVisibility(View.GONE);
      catalogBinding.recyclerViewBinding.emptyView.setVisibility(View.VISIBLE);
    }

    mIsLoading = false;
    catalogBinding.preloader.setLoading(false);
    UIHelper.setAdjustResizeMode(getActivity());
    // Posts event code 1000012, a code that onFSEvent() answers by recounting the requested badge.
    FragmentNavigator.postFsEvent(1000012, BaseFragment.eventBus);
  }

  @Override
  public final void loadData() {
    mIsLoading = true;
    catalogBinding.preloader.setLoading(true);
    if (filterBundle == null) {
      filterBundle = new Bundle();
    }
    ImageAgent.getInstance();
    // The download question appears only when product images have no update timestamp and the
    // load_images_for_products setting is empty or not positive. For example, a value of "0" shows
    // the dialog and "1" does not.
    if (ImageAgent.getUpdateTimestamp(".product") == 0) {
      AppSetting load_images = AppSettings.findSetting("load_images_for_products");
      if (load_images.getValue() == null || load_images.getValue().isEmpty() || Integer.parseInt(load_images.getValue()) <= 0) {
        showDownloadImagesDialog();
      }
    }

    // Display mode 2 means tree mode.
    OrderProduct.sIsTree = RequestActivity.sDisplayMode == 2;
    if (OrderProduct.sIsTree) {
      catalogBinding.recyclerViewBinding.recyclerView.setVisibility(View.GONE);
      catalogBinding.treeContainer.setVisibility(View.VISIBLE);
    } else {
      catalogBinding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
      catalogBinding.treeContainer.setVisibility(View.GONE);
    }

    // When saved filters exist, they supply channels and flags, with the AppSettings values as
    // defaults. Their storage and price type replace the current ones only when non-zero, so
    // otherwise the values already in the static filterBundle stay.
    if (OrderCatalogFilterAgent.hasFilters()) {
      Bundle filters = OrderCatalogFilterAgent.getFilters();
      filterBundle.putIntegerArrayList("channels_filter_ids", filters.getIntegerArrayList("channels_filter_ids"));
      filterBundle.putBoolean("standard_only", filters.getBoolean("standard_only", AppSettings.isStandardOnlyGoodsShown()));
      filterBundle.putBoolean("filter_with_rest", filters.getBoolean("filter_with_rest", AppSettings.isFilterWithRest()));

      if (filters.getInt("storage_id") != 0) {
        filterBundle.putInt("storage_id", filters.getInt("storage_id"));
      }
      if (filters.getInt("price_type_id") != 0) {
        filterBundle.putInt("price_type_id", filters.getInt("price_type_id"));
      }
    } else {
      filterBundle.putInt("storage_id", mMainStorageId);
      filterBundle.putInt("price_type_id", mMainPriceTypeId);
      filterBundle.putBoolean("standard_only", AppSettings.isStandardOnlyGoodsShown());
      filterBundle.putBoolean("filter_with_rest", AppSettings.isFilterWithRest());
    }

    // Any storage or price type still 0 falls back to the main ids, for example on the first load
    // of a new bundle.
    if (filterBundle.getInt("storage_id") == 0) {
      filterBundle.putInt("storage_id", mMainStorageId);
    }
    if (filterBundle.getInt("price_type_id") == 0) {
      filterBundle.putInt("price_type_id", mMainPriceTypeId);
    }

    // In hierarchy mode folders are not requested, so products appear without folder rows.
    filterBundle.putBoolean("show_dir", !mShowAsHierarchy);
    filterBundle.putInt("show_catalog_as", RequestActivity.sDisplayMode);
    filterBundle.putBoolean("show_tree", mShowAsTree);
    filterBundle.putInt("t_id", mTradePointId);
    filterBundle.putInt("o_id", mEntityId);
    // The parent comes from RequestActivity.sCatalogParentId, which the click listeners and
    // onBackAction() set before calling this method.
    filterBundle.putInt("parent_id", RequestActivity.sCatalogParentId);
    filterBundle.putString("text_filter", RequestActivity.sSearchQuery);

    // The adapter gets the same query that goes to the loader.
    adapter.searchQuery = RequestActivity.sSearchQuery;
    OrderProduct.setBarcodeSearchParams(filterBundle);
    // A pending reload in tree mode restarts at the top level. It resets the shared parent id,
    // requests folders, empties the container and builds a new tree, which onLoadFinished() fills.
    if (OrderProduct.sIsTree && reloadPending) {
      RequestActivity.sCatalogParentId = 0;
      filterBundle.putBoolean("show_dir", true);
      filterBundle.putInt("parent_id", RequestActivity.sCatalogParentId);
      catalogBinding.treeContainer.removeAllViews();
      initTreeView();
    }

    // The parameters must be set before forceLoad(); listLoader exists only after initLoader() in
    // onCreateView() has called onCreateLoader().
    listLoader.setParams(filterBundle);
    listLoader.forceLoad();
  }

  /**
   * Событие закрытие фрагмента.
   *
   * @param event событие закрытие фрагмента.
   */
  @Subscribe
  @SuppressWarnings("unused")
  public void onBackAction(ActionEvent event) {
    // Only action 1 is handled; other actions are ignored.
    if (event.action == 1) {
      List<Integer> channelsFilterIds = filterBundle.getIntegerArrayList("channels_filter_ids");
      // Event 1000003 is posted at the top level, in tree or hierarchy mode, or when channel
      // filters are active. Otherwise the list moves one folder up through
      // CatalogProductAgent.getParentId() and reloads.
      if ((RequestActivity.sCatalogParentId <= 0) || OrderProduct.sIsTree || mShowAsHierarchy || (channelsFilterIds != null && channelsFilterIds.size() > 0)) {
        FragmentNavigator.postFsEvent(1000003, BaseFragment.eventBus);
      } else {
        RequestActivity.sCatalogParentId = CatalogProductAgent.getParentId(RequestActivity.sCatalogParentId);
        loadData();
      }
    }
  }

  /**
   * События при действиях пользователя.
   *
   * @param fsEvent Событие.
   */
  @Subscribe
  public void onFSEvent(FSEvent fsEvent) {
    switch (fsEvent.code) {
      case 1000008:
        // The event bundle replaces the static filterBundle. Its m_st_id and m_pt_id become the
        // main ids before loadData(), which uses them as fallbacks.
        filterBundle = (Bundle) fsEvent.data;
        mMainStorageId = filterBundle.getInt("m_st_id");
        mMainPriceTypeId = filterBundle.getInt("m_pt_id");
        reloadPending = true;
        this.loadData();
        FragmentActivity activity = getActivity();
        // Шаг 5 обучения показывается один раз после применения фильтра
        if (OrderOnboarding.currentStep == 5) {
          OrderOnboarding.currentStep = 6;
          OnboardingDialogFragment onboardingDialog = new OnboardingDialogFragment();
          Bundle bundle = new Bundle();
          bundle.putString("primary_text", App.instance.getString(R.string.onboarding_order_step5_primary_text));
          bundle.putString("secondary_text", App.instance.getString(R.string.onboarding_order_step5_secondary_text));
          onboardingDialog.setArguments(bundle);
          onboardingDialog.show(activity.getSupportFragmentManager(), onboardingDialog.getTag());
        }
        break;
      case 1000006:
        // Changing the hierarchy flag changes show_dir in the next load.
        mShowAsHierarchy = (Boolean) fsEvent.data;
        this.loadData();
        break;
      case 1000007:
        if (fsEvent.data != null) {
          // filter_sort_type stays in the static filterBundle, because loadData() never overwrites
          // that key.
          filterBundle.putInt("filter_sort_type", ((Bundle) fsEvent.data).getInt("filter_sort_type"));
        }
        this.loadData();
        break;
      case 1000010:
      case 1000012:
        // Codes 1000010 and 1000012 only recount the requested badge, without reloading the
        // catalog.
        updateRequestedCounter(OrderProductAgent.getInstance().loadOrderProducts(mEntityId).size());
        break;
    }
  }

  /**
   * Событие оповещения о завершении загрузки фотографий для каталога.
   *
   * @param event результат загрузки фотографий
   */
  @Subscribe
  public void onPhotosDownloaded(DataDownloadedEvent event) {
    // A positive downloadedCount cancels notification 1006 and is passed to
    // showPhotoDownloadError(). Zero or less switches image loading on, cancels the notification
    // and reloads, restarting the tree from its root.
    if (event.downloadedCount > 0) {
      NotificationHelper.getInstance(App.instance).cancel(1006);
      ExchangeHelper.showPhotoDownloadError(getActivity(), event.downloadedCount);
    } else {
      AppSettings.enableProductImagesLoading();
      reloadPending = true;
      NotificationHelper.getInstance(App.instance).cancel(1006);
      this.loadData();
    }
  }

  /**
   * Событие обновления статуса скачивания фотографий товаров.
   *
   * @param statusInfo информация об обновлении статуса скачивания фотографий товаров
   */
  @Subscribe
  public void onStatusChanged(String statusInfo) {
    // Each status update is shown under notification id 1006, the same id that
    // onPhotosDownloaded() cancels.
    NotificationHelper.getInstance(App.instance).show(1006, new Intent(), getString(R.string.downloading_images), statusInfo, R.drawable.app_loading);
  }

  /**
   * Заполнение адаптера для списка.
   */
  @Override
  public final void setupList() {
    // The adapter gets a row layout and a card-with-photo layout, and AppSettings decides card
    // mode.
    OrderProductCatalogItemAdapter itemAdapter = new OrderProductCatalogItemAdapter(getActivity(), R.layout.list_item_order_product_catalog_line, R.layout.list_item_order_product_catalog_card_with_photo,
        AppSettings.isGoodsCardMode());
    itemAdapter.moneyFormatter = new DefaultMoneyFormatter();
    // Package mode follows the setting for unit multiplicity.
    itemAdapter.isPackageMode = AppSettings.isConsiderUnitsMultiplicity();
    // Photos stay off until the first load completes, when onLoadFinished() switches them on.
    itemAdapter.hasPhoto = false;
    adapter = itemAdapter;
    // This needs catalogBinding, so it runs only after onCreateView() has inflated the binding.
    catalogBinding.recyclerViewBinding.recyclerView.setAdapter(adapter);
  }

  @Override
  public final boolean onQueryTextChange(final String query) {
    // Only clearing a non-empty query reloads. Typing without submitting changes nothing; for
    // example, going from "milk" to "" reloads the full catalog.
    if (!TextUtils.isEmpty(RequestActivity.sSearchQuery) && TextUtils.isEmpty(query)) {
      RequestActivity.sSearchQuery = "";
      reloadPending = true;
      loadData();
    }
      return true;
  }

  @Override
  public final boolean onQueryTextSubmit(String query) {
    // The submitted query becomes the shared search text, and the pending flag makes a tree search
    // start from the top level.
    RequestActivity.sSearchQuery = query;
    reloadPending = true;
    loadData();
      return true;
  }
}
