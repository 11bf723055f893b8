/*
 * Drives the refundment-request product catalog. It loads the request being edited into shared
 * static state, shows the catalog and summary fragments, and switches between list, tree and
 * hierarchy display. A barcode scan becomes a direct SQLite lookup that opens the product editor.
 * Static fields carry the request, search, filter and display state across fragments and
 * recreations, so initViews only loads a request when none is held, and resetState must run before
 * a different request is opened. Fragments and the filter drawer talk to the activity through
 * FSEvent and ActionEvent messages on the bus, and back presses also go through the bus, so the
 * request is saved or deleted only in onBackPressedChecked.
 */
package ru.ixvivex.flugersale.trader.activity;

import app.sql.PhotoDownloadConsumer;
import app.task.photo.FragmentNavigator;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.evernote.android.state.State;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.filterdrawer.FSFilterDrawerFragment;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.RefundmentProductSummaryFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog.RefundmentProductCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.edit.RefundmentProductEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.requested.RefundmentProductRequestedItemAdapter;
import ru.ixvivex.flugersale.trader.helper.CatalogFilterHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.onboarding.OnboardingDialogFragment;
import ru.ixvivex.flugersale.trader.onboarding.RefundmentOnboarding;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestedListItem;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Каталог "Заявка на возврат".
 */
public final class RefundmentProduct extends RequestActivity {
    /**
     * Заявка на возврат.
     */
    public static ProductRefundmentRequestItem sRefundmentRequest;
    /**
     * Set through setBarcodeSearchParams before a scan result arrives. onActivityResult writes the
     * scanned text into it under text_filter and reads every query option from it, so it must be
     * non-null by then.
     */
    private static Bundle sBarcodeSearchParams;

    /**
     * True only in tree display mode (sDisplayMode 2). changeCatalogType keeps it in step with the
     * mode and uses it to turn pull-to-refresh off.
     */
    public static boolean sIsTree;
    public static List<ProductRefundmentRequestedListItem> sCatalogItems;
    /**
     * Holds this activity so the static getCurrentActivity can hand it to the refresh listener as
     * the context for its sync task and info message.
     */
    private FragmentActivity mCurrentActivity = this;

    public static FragmentActivity getCurrentActivity(RefundmentProduct product) {
        return product.mCurrentActivity;
    }

    /**
     * Clears the shared search, filter, tree and parent state, the held request, the catalog
     * fragment's filter arguments and the adapter's selection. Because initViews only loads a
     * request when sRefundmentRequest is null, skipping this would reopen the previous request.
     */
    public static void resetState() {
        sSearchQuery = "";
        sFilterParams = null;
        sIsTree = false;
        sCatalogItems = null;
        sCatalogParentId = 0;
        sRefundmentRequest = null;
        RefundmentProductCatalogFragment.filterArgs = null;
        RefundmentProductRequestedItemAdapter.selectedItems = null;
    }

    public static void setBarcodeSearchParams(Bundle params) {
        sBarcodeSearchParams = params;
    }

    /**
     * Picks the display mode from the clicked view's ID: hierarchy gives mode 3, list gives 1 and
     * tree gives 2, and only the matching icon stays visible. Any other ID leaves the mode flags
     * unchanged, though the parent is still reset and the refresh listener is still reapplied.
     */
    public void changeCatalogType(View view) {
        // Every mode switch starts again from the catalog root, parent 0.
        sCatalogParentId = 0;

        switch (view.getId()) {
            case R.id.ic_show_catalog_as_hierarchy:
                binding.treeModeIcon.setVisibility(View.GONE);
                binding.listModeIcon.setVisibility(View.GONE);
                binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
                sDisplayMode = 3;
                sIsTree = false;
                sShowAsHierarchy = true;
                break;
            case R.id.ic_show_catalog_as_list:
                binding.treeModeIcon.setVisibility(View.GONE);
                binding.listModeIcon.setVisibility(View.VISIBLE);
                binding.hierarchyModeIcon.setVisibility(View.GONE);
                sDisplayMode = 1;
                sIsTree = false;
                sShowAsHierarchy = false;
                break;
            case R.id.ic_show_catalog_as_tree:
                binding.treeModeIcon.setVisibility(View.VISIBLE);
                binding.listModeIcon.setVisibility(View.GONE);
                binding.hierarchyModeIcon.setVisibility(View.GONE);
                sDisplayMode = 2;
                sIsTree = true;
                sShowAsHierarchy = false;
                break;
        }
        // Tree mode turns pull-to-refresh off and removes its listener. The other modes enable it
        // with a fresh RefundmentProductRefreshListener bound to this activity.
        if (sIsTree) {
            binding.swipeRefreshLayout.setOnRefreshListener(null);
            binding.swipeRefreshLayout.setEnabled(false);
        } else {
            binding.swipeRefreshLayout.setEnabled(true);
            binding.swipeRefreshLayout.setOnRefreshListener(
                    new RefundmentProductRefreshListener(this));
        }
        // Subscribers learn of the new mode through FSEvent 1000006, which carries the hierarchy
        // flag as its payload.
        bus.post(
                new FSEvent(1000006, sShowAsHierarchy));
    }

    /**
     * Инициализация активити.
     */
    @Override
    public final void init() {
        // Base initialisation runs first, then the catalog fragment is shown with this activity's
        // intent extras.
        super.init();

        showFragmentNoRefresh(RefundmentProductCatalogFragment.class,
                "RefundmentProductCatalogFragment",
                getIntent().getExtras());
        // The onboarding step is advanced to 5 before the dialog is shown, so a later init call
        // does not show the step 4 hint a second time.
        if (RefundmentOnboarding.currentStep == 4) {
            RefundmentOnboarding.currentStep = 5;
            OnboardingDialogFragment fragment = new OnboardingDialogFragment();
            Bundle args = new Bundle();
            args.putString("primary_text",
                    App.instance.getString(R.string.onboarding_refundment_step4_primary_text));
            args.putString("secondary_text",
                    App.instance.getString(R.string.onboarding_refundment_step4_secondary_text));
            fragment.setArguments(args);
            fragment.show(getSupportFragmentManager(),
                    fragment.getTag());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // IntentIntegrator returns null when the result is not a scan result. That case, and a
        // scan with no contents, fall through to the base handler at the end.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            String scanText = result.getContents();
            if (scanText != null) {
                // The scanned code becomes the text filter in the shared params, so later reads of
                // text_filter in this method and elsewhere see it.
                sBarcodeSearchParams.putString("text_filter", scanText);

                RefundmentProductAgent.getInstance();
                Bundle params = sBarcodeSearchParams;
                // notHierarchy is false only for show_catalog_as 3. Together with hasTextFilter,
                // it decides below whether the query is limited to parent_id.
                boolean notHierarchy = params.getInt("show_catalog_as") != 3;
                int refundmentId = params.getInt("r_id");
                int parentId = params.getInt("parent_id", 0);
                ArrayList<Integer> categoryIds = params.getIntegerArrayList("channels_filter_ids");
                int sortType = params.getInt("filter_sort_type", 0);
                String textFilter = params.getString("text_filter", "");
                // A non-empty scan is turned by CatalogFilterHelper into a condition on the
                // lowercase name and marking columns, which is appended after WHERE. An empty one
                // adds nothing.
                boolean hasTextFilter = !TextUtils.isEmpty(textFilter);
                if (hasTextFilter) {
                    textFilter = CatalogFilterHelper.buildTextFilter("products", "g.name_lower", "g.marking_lower", textFilter);
                }
                // A null or empty category list means no category join.
                boolean hasCategoryFilter = categoryIds != null && categoryIds.size() > 0;
                boolean withOrder = params.getBoolean("w_d_b_order");
                boolean withSale = params.getBoolean("w_d_b_sale");
                // Заказы и реализации присоединяются через INNER, если товар должен в них присутствовать.
                String saleJoinType = " LEFT ";
                String orderJoinType;
                if (withOrder) {
                    orderJoinType = " INNER ";
                } else {
                    orderJoinType = " LEFT ";
                }
                if (withSale) {
                    saleJoinType = " INNER ";
                }
                // Per product, the query reads the unit, original photo path and comma-joined
                // category names and colours. The request column is non-null only when the product
                // is already in refundment refundmentId. request_by_order and request_by_sale sum
                // order and sale quantities for the same trade point, counting only orders and
                // sales with a non-empty code.
                StringBuilder builder = new StringBuilder("SELECT \tg.id AS _id, \tg.name_lower, \tg.name AS c_name,    g.marking AS c_marking, \tIFNULL(ou.name, '') AS unit_name, \tg.id AS product_id, \tg.is_dir AS is_dir, \tg.is_alcohol AS is_alcohol, \tg.brand AS brand, \tg.barcode AS barcode,    g.gross_weight AS gross_weight,    g.weight AS weight, \trp.product_id AS request, \tSUM(op.request) AS request_by_order, \tSUM(sp.amount) AS request_by_sale, \tIFNULL(ir.path, '') AS photo_path, \t(\t\tSELECT \t\t\tGROUP_CONCAT(pc.name, ', ') \t\tFROM product_category_products pcp \t\tINNER JOIN product_categories pc ON pcp.product_id = g.id \t\t\tAND pcp.product_category_id = pc.id \t\t\tAND pc.is_deleted = 0 \t\tWHERE pcp.is_deleted = 0 \t\tORDER BY pc.name ASC \t) AS categories, \t(\t\tSELECT \t\t\tGROUP_CONCAT(pc.color, ', ') \t\tFROM product_category_products pcp \t\tINNER JOIN product_categories pc ON pcp.product_id = g.id \t\t\tAND pcp.product_category_id = pc.id \t\t\tAND pc.is_deleted = 0 \t\tWHERE pcp.is_deleted = 0 \t\tORDER BY pc.name ASC \t) AS categories_colors FROM products g LEFT JOIN image_registry ir ON ir.entity_id = g.id \tAND ir.entity = '.product' \tAND ir.type = '.original' LEFT JOIN order_units ou ON ou.id = g.order_unit_id LEFT JOIN refundments r ON r.id = ");
                builder.append(refundmentId);
                builder.append(" LEFT JOIN refundment_products rp ON rp.product_id = g.id \tAND rp.refundment_id = r.id ");
                // For example, with w_d_b_sale true the sales join becomes INNER, so only products
                // found in a sale of the request's trade point remain. With both flags false,
                // every product is kept and its sums may be null.
                builder.append(saleJoinType);
                builder.append(" JOIN sales s ON s.trade_point_id = r.trade_point_id \tAND LENGTH(IFNULL(s.code, '')) > 0 ");
                // Each remaining join clause is passed right after the join type chosen for it:
                // sale_products with the sale type, and orders and order_products with the order
                // type.
                PhotoDownloadConsumer.appendAll(builder, saleJoinType, " JOIN sale_products sp ON sp.sale_id = s.id    AND sp.product_id = g.id ", orderJoinType,
                        " JOIN orders o ON o.trade_point_id = r.trade_point_id    AND LENGTH(IFNULL(o.code, '')) > 0 ");
                String sqlQuery = PhotoDownloadConsumer.appendTwo(builder, orderJoinType,
                        " JOIN order_products op ON op.order_id = o.id    AND op.product_id = g.id ");
                // When categories are chosen, an INNER JOIN keeps only products linked to one of
                // the IDs. For example, IDs 3 and 7 are joined as "3, 7" inside IN (...).
                if (hasCategoryFilter) {
                    sqlQuery = FragmentNavigator.appendJoined(categoryIds, ", ",
                            PhotoDownloadConsumer.buildPair(sqlQuery,
                                    " INNER JOIN product_category_products pcp ON pcp.product_id = g.id \tAND pcp.product_category_id IN ("),
                            ") \tAND pcp.is_deleted = 0 ");
                }
                // Directories and deleted products are always excluded. textFilter is empty unless
                // the scan gave text.
                sqlQuery = sqlQuery + " WHERE g.is_deleted = 0 \tAND g.is_dir = 0 " + textFilter;
                // The current folder restriction applies only when there is no text filter and the
                // catalog is not in hierarchy mode. With a scanned code, the whole catalog is
                // searched.
                if (!hasTextFilter && notHierarchy) {
                    sqlQuery = sqlQuery + "  AND g.parent_id = " + parentId;
                }
                // Grouping by product and rp.product_id collapses the many order and sale rows
                // into one row per product for the sums.
                sqlQuery = PhotoDownloadConsumer.concat(sqlQuery, " GROUP BY g.id, rp.product_id ");
                // Sort type 0 or 8 orders by name ascending and 1 orders by name descending. Any
                // other value adds no ORDER BY.
                if (sortType != 0) {
                    if (sortType == 1) {
                        sqlQuery = PhotoDownloadConsumer.concat(sqlQuery, " ORDER BY g.is_dir DESC, g.name_lower DESC");
                    } else if (sortType == 8) {
                        sqlQuery = PhotoDownloadConsumer.concat(sqlQuery, " ORDER BY g.is_dir DESC, g.name_lower ASC");
                    }
                } else {
                    sqlQuery = PhotoDownloadConsumer.concat(sqlQuery, " ORDER BY g.is_dir DESC, g.name_lower ASC");
                }

                // Each row is wrapped in turn, so item ends as the last row read. It stays null
                // when nothing matches or when the query throws, which is only logged. The cursor
                // is closed in every case.
                Cursor cursor = null;
                RequestedListItem item = null;
                try {
                    cursor = AppDBHelper.getInstance().rawQuery(sqlQuery);
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            item = new ProductRefundmentRequestedListItem(cursor);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    Log.e("RefundmentProductAgent",
                            e.getMessage(),
                            e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
                // With no match, the user is told and text_filter is cleared in the shared params,
                // so the scanned code does not stay behind as a filter.
                if (item == null) {
                    Toast.makeText(
                            App.instance,
                            R.string.catalog_product_not_found,
                            Toast.LENGTH_LONG).show();
                    sBarcodeSearchParams.putString("text_filter",
                            "");
                } else {
                    // The editor opens only in three cases: entering goods without a basis is
                    // allowed; order-based entry is on and OrderProductAgent.loadRefundDocuments
                    // finds entries for this trade point and product; or realization-based entry
                    // is on and SaleProductAgent.getRefundmentProducts finds entries for them.
                    // Otherwise an error dialog is shown and the method returns.
                    if (!AppSettings.isEnteringGoodsWithoutFoundation() && (!AppSettings.isEnteringGoodsBasedOnOrder() || !(OrderProductAgent.getInstance().loadRefundDocuments(this, sRefundmentRequest.getTradePointId(), item.getCatalogId())
                            .size() > 0))) {
                        if (!AppSettings.isEnteringGoodsBasedOnRealization() || !(SaleProductAgent.getInstance()
                                .getRefundmentProducts(this, sRefundmentRequest.getTradePointId(), item.getCatalogId())
                                .size() > 0)) {
                            MessageHelper.showErrorDialog(
                                    this,
                                    getString(R.string.refundment_product_no_available_reasons_for_product),
                                    null);
                            return;
                        }
                    }

                    // The editor receives the request's trade point, this activity's entity ID as
                    // the refundment, and the found product's catalog ID.
                    Bundle args = new Bundle();
                    args.putInt("t_id", sRefundmentRequest.getTradePointId());
                    args.putInt("refundment_id", mEntityId);
                    args.putInt("product_id", item.getCatalogId());
                    ActivityHelper.startActivity(this, RefundmentProductEditRequest.class, args, false);
                }

                // A handled scan returns without calling the base handler.
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onBackPressed() {
        // The activity finishes only in onBackPressedChecked, when an ActionEvent with action 2
        // arrives. Here only FragmentNavigator.postActionEvent is called with 1 and the bus.
        FragmentNavigator.postActionEvent(1, bus);
    }

    @Subscribe
    public void onBackPressedChecked(ActionEvent event) {
        // Other actions and a missing request are ignored. An already confirmed request without
        // the type error is also left alone, and in all these cases the activity stays open.
        if (event.action == 2) {
            if (sRefundmentRequest != null) {
                // A request with items but refundment type 0 cannot be left: only a toast is shown
                // and nothing is saved.
                if (sRefundmentRequest.getTypeRefundmentId() == 0 && sRefundmentRequest.hasItems()) {
                    MessageHelper.showLongToast(
                            this,
                            getString(R.string.error_refundment_type_is_empty));
                } else if (!mIsConfirmed) {
                    // The condition is true whenever the request has items, so any request with
                    // items is saved. A successful save resets the shared state and shows a toast.
                    // A failed save keeps the state, but the activity still finishes.
                    if (sRefundmentRequest.isChanged() && sRefundmentRequest.hasItems() || sRefundmentRequest
                            .hasItems()) {
                        if (sRefundmentRequest.save()) {
                            resetState();
                            MessageHelper.showLongToast(
                                    this,
                                    getString(R.string.refundment_saved));
                        }
                    } else {
                        // A request without items is deleted rather than saved, then the shared
                        // state is reset.
                        sRefundmentRequest.delete();
                        resetState();
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter drawer is built under the catalog_filter_refundment_product key and is handed
        // the current static filter params.
        filterDrawer = FSFilterDrawerFragment.openFilter(
                getSupportFragmentManager(),
                getSupportActionBar(),
                findViewById(R.id.drawer_layout),
                "catalog_filter_refundment_product",
                sFilterParams);

        // The display mode is read from settings only on a fresh start. After recreation the
        // static sDisplayMode keeps the mode the user chose.
        if (savedInstanceState == null) {
            sDisplayMode = AppSettings.getGoodsAndEquipmentDisplayMode();
        }
        if (sDisplayMode == 1) {
            binding.listModeIcon.setVisibility(View.VISIBLE);
            binding.treeModeIcon.setVisibility(View.GONE);
        } else {
            if (sDisplayMode == 2) {
                binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
                binding.treeModeIcon.setVisibility(View.GONE);
                binding.listModeIcon.setVisibility(View.GONE);
            }
            binding.treeModeIcon.setVisibility(View.VISIBLE);
            binding.listModeIcon.setVisibility(View.GONE);
        }
        binding.swipeRefreshLayout.setVisibility(View.GONE);

        // The three sort captions go into the spinner in this order, with the first selected until
        // onResume applies sSortTypeId.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.catalog_sort_type_alphabet_asc));
        list.add(getString(R.string.catalog_sort_type_alphabet_desc));
        list.add(getString(R.string.catalog_sort_type_categories));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.spiner_item_catalog_sort_item,
                list);
        adapter.setDropDownViewResource(R.layout.spiner_dropdown_item_catalog_sort_item);
        binding.sortSpinner.setAdapter(adapter);
        binding.sortSpinner.setSelection(0);

        // Only closing the drawer has an effect: it posts FSEvent 1000009 with sFilterParams,
        // provided a drawer exists and params are set.
        binding.drawerLayout.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    final public void onDrawerSlide(View drawerView, float slideOffset) {
                    }

                    @Override
                    final public void onDrawerOpened(View drawerView) {
                    }

                    @Override
                    final public void onDrawerStateChanged(int newState) {
                    }

                    @Override
                    final public void onDrawerClosed(View drawerView) {
                        if (filterDrawer != null) {
                            if (sFilterParams != null) {
                                bus.post(
                                        new FSEvent(1000009,
                                                sFilterParams));
                            }
                        }
                    }
                });
        // Each mode icon passes itself to changeCatalogType, which switches on that view's ID.
        binding.treeModeIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    final public void onClick(View v) {
                        changeCatalogType(binding.treeModeIcon);
                    }
                });
        binding.listModeIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    final public void onClick(View v) {
                        changeCatalogType(binding.listModeIcon);
                    }
                });
        binding.hierarchyModeIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    final public void onClick(View v) {
                        changeCatalogType(binding.hierarchyModeIcon);
                    }
                });
    }

    @Subscribe
    public void onFSEvent(FSEvent event) {
        // Code 1000008 toggles the filter drawer open or closed, and 1000012 refreshes the
        // ActionBar icon. Other codes are ignored.
        switch (event.code) {
            case 1000008:
                if (filterDrawer != null) {
                    if (filterDrawer.isDrawerOpen()) {
                        filterDrawer.closeFilterDrawer();
                    } else {
                        filterDrawer.openFilterDrawer();
                    }
                }
                break;
            case 1000012:
                updateActionBarIcon();
                break;
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // The summary fragment is shown again on each resume with the intent extras.
        showSummaryFragment(RefundmentProductSummaryFragment.class,
                getIntent().getExtras());

        // A request with reason 0 gets the first refundment_reason item as its default.
        // sRefundmentRequest must be loaded here, and the reason list must hold at least one item,
        // since get(0) throws otherwise.
        if (sRefundmentRequest.getReasonRefundmentId() == 0) {
            sRefundmentRequest.setReasonRefundmentId(((DefaultSpinnerItem) DeviationReasonAgent.getReasonItems("refundment_reason")
                    .get(0)).itemId);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Icons follow sDisplayMode: 1 shows list, 2 shows tree, and any other value shows
        // hierarchy, matching the values changeCatalogType sets.
        if (sDisplayMode == 1) {
            binding.listModeIcon.setVisibility(View.VISIBLE);
            binding.treeModeIcon.setVisibility(View.GONE);
            binding.hierarchyModeIcon.setVisibility(View.GONE);
        } else if (sDisplayMode == 2) {
            binding.listModeIcon.setVisibility(View.GONE);
            binding.hierarchyModeIcon.setVisibility(View.GONE);
            binding.treeModeIcon.setVisibility(View.VISIBLE);
        } else {
            binding.listModeIcon.setVisibility(View.GONE);
            binding.treeModeIcon.setVisibility(View.GONE);
            binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
        }
        // Restores the stored sort choice and recomputes the ActionBar icon from the request's
        // current state.
        binding.sortSpinner.setSelection(sSortTypeId);
        updateActionBarIcon();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a changed request with items is written, so an untouched or empty request is not
        // saved when state is saved.
        if (sRefundmentRequest.isChanged() && sRefundmentRequest.hasItems()) {
            sRefundmentRequest.save();
        }
    }

    /**
     * Загрузка заявки на возврат, если она ещё не загружена.
     */
    @Override
    public final void initViews() {
        // Because the request is static, a recreated activity keeps its unsaved edits. A request
        // for another ID is loaded only after resetState has cleared the old one.
        if (sRefundmentRequest == null) {
            sRefundmentRequest = RefundmentProductAgent.getInstance()
                    .getRefundment(mEntityId);
        }
    }

    /**
     * Смена иконки ActionBar: галочка при несохранённых изменениях, иначе стрелка назад.
     */
    public final void updateActionBarIcon() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The check icon also requires the catalog root (sCatalogParentId 0), so inside a
            // folder the back arrow shows. The icon size is 24 dp converted to pixels, for example
            // 48 px at density 2.
            if (sRefundmentRequest.isChanged() && sRefundmentRequest.hasItems() && sCatalogParentId == 0) {
                actionBar.setHomeAsUpIndicator(ResourcesHelper.createIconDrawable(
                        MaterialDrawableBuilder.IconValue.CHECK,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                24F,
                                getResources().getDisplayMetrics()),
                        R.color.white));
            } else {
                actionBar.setHomeAsUpIndicator(ResourcesHelper.createIconDrawable(
                        MaterialDrawableBuilder.IconValue.ARROW_LEFT,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                24F,
                                getResources().getDisplayMetrics()),
                        R.color.white));
            }
        }
    }

}
