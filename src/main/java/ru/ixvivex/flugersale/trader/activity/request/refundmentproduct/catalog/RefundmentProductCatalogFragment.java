/*
 * Shows the product catalog for a refund request as either a flat list or an expandable tree, and
 * lets the user drill into groups or open a product for editing. onCreateView inflates the layout,
 * builds the adapter in setupList, prepares the tree in initTree and registers the loader.
 * loadData builds the filter bundle from static state on RequestActivity and RefundmentProduct,
 * then forces the loader to run. onLoadFinished fills either the tree or the adapter, depending on
 * RefundmentProduct.sIsTree. Search, event-bus and back-navigation handlers change the shared
 * parent id, query or filters and then call loadData again.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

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
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentRequestCatalogBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RefundmentProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.edit.RefundmentProductEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.requested.RefundmentProductRequested;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.settings.RefundmentProductSettings;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RefundmentCatalogTreeItemHolder;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestedListItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;

/**
 * Acts as loader callback for catalog items and as listener for the search box in the action bar,
 * so query changes and load results both come back to this fragment.
 */
public final class RefundmentProductCatalogFragment extends RequestCatalogFragment
    implements LoaderManager.LoaderCallbacks<List<ProductRefundmentRequestedListItem>>,
        SearchView.OnQueryTextListener {

  /**
   * Set in onCreateView and nulled in onDestroyView, so it is only valid while the fragment's view
   * exists.
   */
  public FragmentRequestCatalogBinding binding;

  /**
   * Created in setupList; loadData copies the current search query into it and onLoadFinished
   * fills it in list mode.
   */
  public RefundmentProductCatalogItemAdapter adapter;
  /**
   * Looked up in onCreateOptionsMenu. onResume checks it for null because resume can run before
   * the options menu has been created.
   */
  private TextView mRequestedCounter;
  /**
   * Saved and restored through StateSaver. It is read from AppSettings only on a fresh start, and
   * FS event 1000006 can override it; loadData sends its inverse as "show_dir".
   */
  @State boolean mShowAsHierarchy;
  @SuppressWarnings("FieldCanBeLocal")
  public AndroidTreeView treeView;
  /**
   * Hidden root of the tree. Its children are the top-level groups, which are added only when it
   * has none.
   */
  public TreeNode rootNode;
  /**
   * Last tree group the user tapped. onLoadFinished hangs the newly loaded items under it.
   */
  public TreeNode selectedNode;
  /**
   * Static, so the filter values outlive this fragment instance and are shared with any other
   * instance. loadData creates it lazily, and event 1000008 replaces it wholesale.
   */
  public static Bundle filterArgs;

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Inflate the menu. This adds items to the action bar if it is present.
    AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_refundment_product_catalog, menu);
    // Registers this fragment as the query listener and passes the stored query, so
    // onQueryTextSubmit and onQueryTextChange receive the user's input.
    AppMenuHelper.setupSearchView(getActivity(), menu, RequestActivity.sSearchQuery, this);
    // Связываемся с ссылкой на счетчик товаров в операции
    final MenuItem itemRequested = menu.findItem(R.id.action_requested);
    View actionView = itemRequested.getActionView();
    mRequestedCounter = actionView.findViewById(R.id.tv_count);
    // Badge rules: a count of 0 makes the badge INVISIBLE, which hides it but keeps its space.
    // Above 99 it shows the over-99 string at size 10; otherwise it shows the number at size 14,
    // e.g. 42 is shown as "42".
    final int itemsCount = RefundmentProduct.sRefundmentRequest.getItemsCount();
    if (itemsCount >= 0 && mRequestedCounter != null) {
      getActivity().runOnUiThread(
          () -> {
            if (itemsCount == 0) mRequestedCounter.setVisibility(View.INVISIBLE);
            else if (itemsCount > 99) {
              mRequestedCounter.setVisibility(View.VISIBLE);
              mRequestedCounter.setTextSize(10);
              mRequestedCounter.setText(R.string.item_count_over_99);
            } else {
              mRequestedCounter.setVisibility(View.VISIBLE);
              mRequestedCounter.setText(String.valueOf(itemsCount));
              mRequestedCounter.setTextSize(14);
            }
          });
    }
    // Связываемся с кнопкой открытия операции
    View.OnClickListener requestClickListener =
        v -> ActivityHelper.startActivity(getActivity(), RefundmentProductRequested.class, getArguments(), false);
    // The badge and the action view share one listener, so tapping either opens the
    // requested-items screen, the same as choosing the menu item.
    actionView.setOnClickListener(requestClickListener);
    mRequestedCounter.setOnClickListener(requestClickListener);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflated without the container, so the root view is returned unattached and the fragment
    // manager adds it.
    binding = FragmentRequestCatalogBinding.inflate(getLayoutInflater());
    View rootView = binding.getRoot();

    setHasOptionsMenu(true);
    // Получение списка товаров
    setupList();

    // Restores mShowAsHierarchy before the next line checks it. After recreation the saved value
    // wins; on a fresh start the setting is used.
    StateSaver.restoreInstanceState(this, savedInstanceState);
    if (savedInstanceState == null) mShowAsHierarchy = AppSettings.isShowGoodsAsHierarchy();

    binding.recyclerViewBinding.recyclerView.setEmptyView(rootView.findViewById(R.id.tv_empty));
    binding.recyclerViewBinding.recyclerView.setDividerHeight(0);
    binding.recyclerViewBinding.recyclerView.setOnItemClickListener((parent, position) -> {
          // A confirmed request ignores taps, so its contents cannot change.
          if (mIsConfirmed)
            return;
          RequestedListItem requestedListItem =
              (ProductRefundmentRequestedListItem) adapter.getItem(position);
          // A group does not open a screen. Its id becomes the shared parent id, and the reload
          // lists that group's contents.
          if (requestedListItem.isDir()) {
            RequestActivity.sCatalogParentId = requestedListItem.getCatalogId();
            loadData();
          } else {
            // Проверка на наличие оснований у выбранной номенклатуры
            boolean isExistReasons = false;
            // Unless settings allow products without a basis, the product needs at least one
            // refund basis. For example, if the order check is on and finds 0 documents while the
            // sale check is on and finds 2, the product is accepted. If both checks are off, no
            // basis can be found and the message is shown.
            if (!AppSettings.isEnteringGoodsWithoutFoundation()) {
              if (AppSettings.isEnteringGoodsBasedOnOrder()) {
                List<?> orderProductList =
                    OrderProductAgent.getInstance()
                        .loadRefundDocuments(getActivity(), mTradePointId, requestedListItem.getCatalogId());
                if (orderProductList.size() > 0) isExistReasons = true;
              }
              // Sales are queried only when the order query found nothing, which saves a second
              // lookup.
              if (!isExistReasons
                  && AppSettings.isEnteringGoodsBasedOnRealization()) {
                List<?> saleProductList =
                    SaleProductAgent.getInstance().getRefundmentProducts(getActivity(), mTradePointId, requestedListItem.getCatalogId());
                if (saleProductList.size() > 0) isExistReasons = true;
              }
              if (!isExistReasons) {
                MessageHelper.showMessage(
                    getActivity(), getString(R.string.refundment_product_no_available_reasons_for_product));
                return;
              }
            }

            // Управление операцией по возврату товара
            Bundle extras = new Bundle();
            // The edit screen receives the trade point, this refund request and the chosen product
            // under these keys.
            extras.putInt("t_id", mTradePointId);
            extras.putInt("refundment_id", mEntityId);
            extras.putInt("product_id", requestedListItem.getCatalogId());
            ActivityHelper.startActivity(getActivity(), RefundmentProductEditRequest.class, extras, false);
          }
        });

    // Инициализация формы в режиме дерева
    initTree();

    // Инициализация Loader
    LoaderManager.getInstance(this).initLoader(0, null, this);

    return rootView;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.action_barcode_scan) {
      // Built with the activity, so the scan result is delivered back to the activity rather than
      // to this fragment.
      IntentIntegrator intent = new IntentIntegrator(this.getActivity());
      intent.initiateScan();
    } else if (itemId == R.id.action_settings) {
      ActivityHelper.startActivity(getActivity(), RefundmentProductSettings.class, getArguments(), false);
    } else if (itemId == R.id.action_requested) {
      ActivityHelper.startActivity(getActivity(), RefundmentProductRequested.class, getArguments(), false);
    }
    // Returning false leaves the selection unconsumed, so other handlers still get a chance to
    // process it.
    return false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the view references so the destroyed view can be released; binding must not be used
    // again until the next onCreateView.
    binding = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the badge when returning from the edit or requested-items screens, where the item
    // count may have changed.
    final int itemsCount = RefundmentProduct.sRefundmentRequest.getItemsCount();
    if (itemsCount >= 0 && mRequestedCounter != null) {
      getActivity().runOnUiThread(
          () -> {
            if (itemsCount == 0) mRequestedCounter.setVisibility(View.INVISIBLE);
            else if (itemsCount > 99) {
              mRequestedCounter.setVisibility(View.VISIBLE);
              mRequestedCounter.setTextSize(10);
              mRequestedCounter.setText(R.string.item_count_over_99);
            } else {
              mRequestedCounter.setVisibility(View.VISIBLE);
              mRequestedCounter.setText(String.valueOf(itemsCount));
              mRequestedCounter.setTextSize(14);
            }
          });
    }
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    StateSaver.saveInstanceState(this, bundle);
  }

  @Override
  public Loader<List<ProductRefundmentRequestedListItem>> onCreateLoader(int id, Bundle args) {
    // Kept in listLoader so that loadData and setUserVisibleHint can set its parameters and force
    // a load.
    listLoader = new RefundmentProductCatalogLoader(getActivity());
    return listLoader;
  }

  @Override
  public void onLoaderReset(Loader<List<ProductRefundmentRequestedListItem>> loader) {
    // Clears both the adapter and the shared static copy, so no stale items stay visible after the
    // loader is discarded.
    adapter.setItems(null);
    RefundmentProduct.sCatalogItems = null;
  }

  @Override
  public void onLoadFinished(Loader<List<ProductRefundmentRequestedListItem>> loader, List<ProductRefundmentRequestedListItem> result) {
    List<ProductRefundmentRequestedListItem> data =
        (List<ProductRefundmentRequestedListItem>) result;
    // Restores the saved scroll position; position 0 needs no scrolling.
    if (mListPosition > 0) binding.recyclerViewBinding.recyclerView.scrollToPosition(mListPosition);
    // The shared list is the same object as data, so the per-item updates in list mode below also
    // reach the adapter's items.
    RefundmentProduct.sCatalogItems = data;
    if (RefundmentProduct.sIsTree) {
      if (data.size() > 0) {
        binding.recyclerViewBinding.treeView.setVisibility(View.VISIBLE);
        binding.recyclerViewBinding.emptyView.setVisibility(View.GONE);
        // Заполнение дерева
        List<TreeNode> childNodes = new ArrayList<>();
        for (ProductRefundmentRequestedListItem curItem : data) {
          TreeNode node =
              new TreeNode(
                  new RefundmentCatalogTreeItemHolder.CatalogTreeItem(
                      curItem,
                      binding.recyclerViewBinding.treeView,
                      mMainStorageId,
                      mMainPriceTypeId,
                      mEntityId));
          childNodes.add(node);
        }
        // Если подгруппа выбрана и уже открыта раньше, то удаляем всех её детей
        if (selectedNode != null && Collections.unmodifiableList(selectedNode.getChildren()).size() > 0) {
          while (Collections.unmodifiableList(selectedNode.getChildren()).size() > 0) {
            ((RefundmentCatalogTreeItemHolder)
                    Collections.unmodifiableList(selectedNode.getChildren()).get(0).getViewHolder())
                .removeNode();
          }
        }
        // Показываем все их детей выбранной подгруппы, если они еще не были загружены
        if (selectedNode != null
            && Collections.unmodifiableList(selectedNode.getChildren()).size() == 0
            && RequestActivity.sCatalogParentId != 0) {
          selectedNode.addChildren(childNodes);
          ((RefundmentCatalogTreeItemHolder.CatalogTreeItem) selectedNode.getValue()).isLoaded =
              true;
          treeView.expandNode(selectedNode);
        } else {
          // Заполняем все корневые группы
          if (Collections.unmodifiableList(rootNode.getChildren()).size() == 0) {
            rootNode.addChildren(childNodes);
            binding.recyclerViewBinding.treeView
                .addView(treeView.getView());
          }
              // Если не определена выбранная подгруппа, или она уже была открыта и заполнена её
              // дочерними элементами или дочерних элементов нет
           else {
            // Collapses the selected group and clears its loaded flag, so the next tap on it loads
            // again.
            if (selectedNode != null) {
              selectedNode.setExpanded(false);
              ((RefundmentCatalogTreeItemHolder.CatalogTreeItem) selectedNode.getValue()).isLoaded = false;
            }
          }
        }
      } else { // данные по запросу не получены
        // Если до запроса уже отображена группа номенклатуры в дереве с элементами, то ничего не
        // скрываем, иначе отображаем View сообщения что пусто
        if (Collections.unmodifiableList(rootNode.getChildren()).size() <= 0 || RequestActivity.sCatalogParentId <= 0) {
          binding.recyclerViewBinding.treeView.setVisibility(View.GONE);
          binding.recyclerViewBinding.emptyView.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // Режим списка
      if (data.size() > 0) {
        binding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
        binding.recyclerViewBinding.emptyView.setVisibility(View.GONE);
        // Stamps every item with the fragment's main storage, price type and refund request; for
        // example, three items all get the same three ids.
        for (int i = 0; i < data.size(); i++) {
          RefundmentProduct.sCatalogItems.get(i).setStorageId(mMainStorageId);
          RefundmentProduct.sCatalogItems.get(i).setPriceTypeId(mMainPriceTypeId);
          RefundmentProduct.sCatalogItems.get(i).setRefundmentId(mEntityId);
        }
        // Показываем загруженный список
        adapter.setItems(data);
        // Уведомляем адаптер что данные изменились
        adapter.notifyDataSetChanged();
      } else {
        binding.recyclerViewBinding.recyclerView.setVisibility(View.GONE);
        binding.recyclerViewBinding.emptyView.setVisibility(View.VISIBLE);
      }
    }

    // Ends the loading state started in loadData, hides the preloader and posts FS event 1000012
    // to the fragment event bus.
    mIsLoading = false;
    binding.preloader.setLoading(false);
    UIHelper.setAdjustResizeMode(getActivity());

    FragmentNavigator.postFsEvent(1000012, BaseFragment.eventBus);
  }

  @Override
  public boolean onQueryTextSubmit(String query) { // Пользователь начал поиск
    // Stores the query in the shared static field, so it also survives into later loads and menus,
    // then reloads.
    RequestActivity.sSearchQuery = query;
    loadData();
      return true;
  }

  @Override
  public boolean onQueryTextChange(String newText) { // Поисковый запрос очищен
    // Typing alone does not filter. A reload happens only when a non-empty query is cleared: "x"
    // followed by an empty box resets the query to "" and reloads.
    if (!TextUtils.isEmpty(RequestActivity.sSearchQuery) && TextUtils.isEmpty(newText)) {
        RequestActivity.sSearchQuery = "";
      loadData();
    }
      return true;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Performs the reload deferred by onReloadDataNeeded once the fragment becomes visible to the
    // user.
    if (isVisibleToUser && reloadWhenVisible) listLoader.forceLoad();
  }

  @Override
  public void loadData() {
    // Выбранные пользователем параметры фильтрации
    if (filterArgs == null) {
      filterArgs = new Bundle();
    }
    mIsLoading = true;
    binding.preloader.setLoading(true);

    // A display mode of 2 selects tree mode. Any other value shows the flat list.
    RefundmentProduct.sIsTree = (RequestActivity.sDisplayMode == 2);
    if (RefundmentProduct.sIsTree) {
      binding.recyclerViewBinding.recyclerView.setVisibility(View.GONE);
      binding.recyclerViewBinding.treeView.setVisibility(View.VISIBLE);
    } else {
      binding.recyclerViewBinding.recyclerView.setVisibility(View.VISIBLE);
      binding.recyclerViewBinding.treeView.setVisibility(View.GONE);
    }
    // Настройка фильтрации сделана
    if (OrderCatalogFilterAgent.hasFilters()) {
      Bundle bundle = OrderCatalogFilterAgent.getFilters();
      filterArgs.putBoolean("w_d_b_order", bundle.getBoolean("w_d_b_order"));
      filterArgs.putBoolean("w_d_b_sale", bundle.getBoolean("w_d_b_sale"));
      filterArgs.putIntegerArrayList(
          "channels_filter_ids", bundle.getIntegerArrayList("channels_filter_ids"));
    }
    // Directory rows are requested only when not in hierarchy mode; with mShowAsHierarchy true,
    // show_dir is false.
    filterArgs.putBoolean("show_dir", !mShowAsHierarchy);
    filterArgs.putInt("r_id", mEntityId);
    filterArgs.putInt("show_catalog_as", RequestActivity.sDisplayMode);
    filterArgs.putInt("parent_id", RequestActivity.sCatalogParentId);
    // The loader filters by the same query that the adapter receives on the next line.
    filterArgs.putString("text_filter", RequestActivity.sSearchQuery);
    adapter.searchQuery = RequestActivity.sSearchQuery;

    // Adds the barcode search values to the same bundle before it is handed to the loader.
    RefundmentProduct.setBarcodeSearchParams(filterArgs);

    ProductRefundmentRequestItem refundmentRequest = RefundmentProduct.sRefundmentRequest;
    // Parameters must be set before forceLoad, because the loader runs with whatever bundle it
    // holds at that moment.
    listLoader.setParams(filterArgs);

    listLoader.forceLoad();
  }

  @Override
  public void setupList() {
    // A non-numeric setting falls back to 1. For example, "0" passes false to the adapter, while
    // "abc" passes true.
    String str_MODE = AppSettings.findSetting("is_refundment_goods_card_mode").getValue();

    int mode;
    try {
      mode = Integer.parseInt(str_MODE);
    } catch (NumberFormatException ex) {
      mode = 1;
    }

    adapter =
        new RefundmentProductCatalogItemAdapter(
            getActivity(),
            R.layout.list_item_refundment_product_catalog_line,
            R.layout.list_item_refundment_product_catalog_card,
            mode > 0);
    adapter.moneyFormatter = new DefaultMoneyFormatter();

    // Requires binding, which is why onCreateView calls setupList only after inflating.
    binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
  }

  @Subscribe
  public void onFSEvent(final FSEvent event) { // Обработчик события изменения настроек фильтрации
    // Code 1000006 carries a Boolean for hierarchy mode, 1000007 an optional Bundle with a sort
    // type, and 1000008 a full filter Bundle. Each case casts data to that type and then reloads.
    int code = event.code;
    Object data = event.data;
    switch (code) {
      case 1000006:
        mShowAsHierarchy = (boolean) data;
        loadData();
            break;
      case 1000007:
        if (data != null) {
          Bundle bundle = (Bundle) data;
          filterArgs.putInt("filter_sort_type", bundle.getInt("filter_sort_type"));
        }
        loadData();
            break;
      case 1000008:
        filterArgs = (Bundle) data;
        // Bundle.getInt returns 0 when a key is absent, so a bundle without these keys resets both
        // ids to 0.
        mMainStorageId = filterArgs.getInt("storage_id");
        mMainPriceTypeId = filterArgs.getInt("price_type_id");
        loadData();
            break;
      default:
        break;
    }
  }

  @Subscribe
  public void onBackAction(ActionEvent event) { // Обработчик события возврата из дочерних фрагментов
    // Only a visible or resumed fragment reacts, so a hidden instance does not also move up the
    // catalog.
    if (isVisible() || isResumed()) {
      switch (event.action) {
        // Возврат по навигационной панели в приложении или кнопка Back
        case 1:
          // Возврат к родительскому разделу
          List<Integer> listChannelFilterIds =
              filterArgs.getIntegerArrayList("channels_filter_ids");
          // Moves up one level only inside a subgroup, outside hierarchy mode and with no channel
          // filter. For example, parent 15 becomes getParentId(15) and the catalog reloads, while
          // at parent 0 action 2 is posted instead.
          if (RequestActivity.sCatalogParentId > 0 && !mShowAsHierarchy && (listChannelFilterIds == null || listChannelFilterIds.size() <= 0)) {
            RequestActivity.sCatalogParentId =
                CatalogProductAgent.getParentId(
                    RequestActivity.sCatalogParentId);
            loadData();
          } else {
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
          }
        // Case 1 falls through to default, which only breaks, so no extra code runs.
        default:
          break;
      }
    }
  }

  // Помечаем, что данные нужно перезагрузить при следующем показе фрагмента
  @Subscribe
  public void onReloadDataNeeded(final ReloadDataEvent event) {
    // A visible fragment is left alone; a hidden one only sets the flag, and setUserVisibleHint
    // reloads once it is shown.
    if (isVisible()) return;
    reloadWhenVisible = true;
  }

  private void initTree() {
    // create the root of the tree (and hide it)
    rootNode = TreeNode.root();

    treeView = new AndroidTreeView(getActivity(), rootNode);
    // Auto toggle expands or collapses a group on tap, independently of the load triggered by the
    // click listener below.
    treeView.setUseAutoToggle(true);

    // Add the dir item renderer
    treeView.setDefaultViewHolder(RefundmentCatalogTreeItemHolder.class);
    treeView.setDefaultAnimation(false);
    treeView.setSelectionModeEnabled(false);

    // Tapping a group selects it and sets the parent id, but loads only if its children are not
    // loaded yet. Tapping a product opens the edit screen with the same extras as the list view.
    treeView.setDefaultNodeClickListener(
        (node, value) -> {
          RefundmentCatalogTreeItemHolder.CatalogTreeItem catalogTreeItem =
              (RefundmentCatalogTreeItemHolder.CatalogTreeItem) value;
          if (!mIsConfirmed) {
            if (catalogTreeItem.requestedListItem.isDir()) {
              selectedNode = node;
              RequestActivity.sCatalogParentId = catalogTreeItem.requestedListItem.getCatalogId();
              if (!catalogTreeItem.isLoaded) loadData();
            } else {
              // Управление операцией
              Bundle extras = new Bundle();
              extras.putInt("t_id", mTradePointId);
              extras.putInt("refundment_id", mEntityId);
              extras.putInt("product_id", catalogTreeItem.requestedListItem.getCatalogId());
              ActivityHelper.startActivity(getActivity(), RefundmentProductEditRequest.class, extras, false);
            }
          }
        });

    // A long press on a group always reloads, even if it is already loaded. onLoadFinished then
    // removes its old children and attaches the fresh ones. Returning true marks the long click as
    // handled.
    treeView.setDefaultNodeLongClickListener(
        (node, value) -> {
          if (!mIsConfirmed) {
            RefundmentCatalogTreeItemHolder.CatalogTreeItem catalogTreeItem =
                (RefundmentCatalogTreeItemHolder.CatalogTreeItem) value;
            if (catalogTreeItem.requestedListItem
                .isDir()) {
              selectedNode = node;
              RequestActivity.sCatalogParentId =
                  catalogTreeItem.requestedListItem
                      .getCatalogId();
              loadData();
            }
          }
          return true;
        });
  }
}
