/*
 * Hosts the product rest catalog for one visit and keeps its working state in static fields, which
 * outlive any single activity instance and are shared with the catalog fragment and adapter. The
 * request is loaded in initViews and read by updateBarIcon, onSaveInstanceState and the back
 * handler, so initViews must run before them. A barcode scan result is matched against the local
 * database and opens the edit screen for the found product. Back presses go out over the bus as
 * ActionEvent(1); the screen closes only when an ActionEvent with action 2 comes back, after the
 * request has been saved or deleted.
 */
package ru.ixvivex.flugersale.trader.activity;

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
import ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog.RestProductCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.restproduct.edit.RestProductEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.restproduct.requested.RestProductRequestedItemAdapter;
import ru.ixvivex.flugersale.trader.helper.CatalogFilterHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.RestProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestedListItem;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;

public final class RestProduct extends RequestActivity {

    /*------------------------------------------------------- STATE --------------------------------------------------------------------*/
    public static boolean sIsTree;
    public static List<ProductRestRequestedListItem> sCatalogItems;
    /**
     * Held by reference, not copied: onActivityResult writes "text_filter" into this same bundle,
     * so the caller's bundle sees that change. It must be set before a scan result arrives.
     */
    private static Bundle sBarcodeSearchParams;
    /**
     * Loaded once by initViews and kept across activity recreation because it is static; only
     * resetState clears it.
     */
    public static ProductRestRequestItem currentRequest;

    /**
     * Static fields survive finish(), so this clears this class's own fields, the inherited
     * search, filter and parent fields, and the fragment's and adapter's shared fields. The next
     * visit then starts at the catalog root with no filter or selection.
     */
    public static void resetState() {
        sSearchQuery = "";
        sFilterParams = null;
        sIsTree = false;
        sCatalogItems = null;
        sCatalogParentId = 0;
        currentRequest = null;
        RestProductCatalogFragment.filterArgs = null;
        RestProductRequestedItemAdapter.selectedItems = null;
    }

    public static void setBarcodeSearchParams(Bundle barcodeSearchParams) {
        sBarcodeSearchParams = barcodeSearchParams;
    }

    /*------------------------------------------------------- OVERRIDED METHODS --------------------------------------------------------------------*/
    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    /**
     * Returns to the root (parent id 0), hides all three icons, then shows only the one that was
     * clicked. Hierarchy gives both flags false, list sets sShowAsHierarchy, and tree sets
     * sIsTree. An unknown id leaves all icons hidden and the flags as they were, but the event is
     * still posted.
     */
    public void changeCatalogType(View v) {
        sCatalogParentId = 0;
        binding.treeModeIcon.setVisibility(View.GONE);
        binding.listModeIcon.setVisibility(View.GONE);
        binding.hierarchyModeIcon.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.ic_show_catalog_as_hierarchy:
                binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
                sIsTree = false;
                sShowAsHierarchy = false;
                break;
            case R.id.ic_show_catalog_as_list:
                binding.listModeIcon.setVisibility(View.VISIBLE);
                sIsTree = false;
                sShowAsHierarchy = true;
                break;
            case R.id.ic_show_catalog_as_tree:
                binding.treeModeIcon.setVisibility(View.VISIBLE);
                sIsTree = true;
                sShowAsHierarchy = false;
                break;
            default:
                break;
        }
        // Posted in every case, so subscribers always get the current sShowAsHierarchy value, even
        // when it did not change.
        bus.post(new FSEvent(1000006, sShowAsHierarchy));
    }

    @Override
    public void init() {
        super.init();
        // The intent extras go straight to the catalog fragment as its arguments.
        showFragmentNoRefresh(RestProductCatalogFragment.class, "RestProductCatalogFragment", getIntent().getExtras());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for request codes that are not scan results, which then fall through to the
        // superclass handler. A cancelled scan gives null contents and falls through the same way.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            String contents = scanResult.getContents();
            if (contents != null) {
                // The scanned text becomes the text filter. Because it is non-empty, the parent_id
                // restriction further down is skipped, so the whole catalog is searched and not
                // just the current folder.
                sBarcodeSearchParams.putString("text_filter", contents);
                ProductRestRequestedListItem item = null;
                int rowsCount;

                // Ищем товар по отсканированному штрихкоду
                Bundle params = sBarcodeSearchParams;
                int tradePointId = params.getInt("t_id");
                boolean showDir = params.getBoolean("show_dir", true);
                int visitId = params.getInt("visit_id");
                boolean alcoholOnly = params.getBoolean("alcohol_only");
                boolean standardOnly = params.getBoolean("standard_only");
                int parentId = params.getInt("parent_id", 0);
                ArrayList<Integer> channelIds = params.getIntegerArrayList("channels_filter_ids");
                int sortType = params.getInt("filter_sort_type", 0);
                String textFilter = params.getString("text_filter", "");
                boolean hasTextFilter = !TextUtils.isEmpty(textFilter);
                String textCondition = hasTextFilter
                        ? CatalogFilterHelper.buildTextFilter("products", "g.name_lower", "g.marking_lower", textFilter)
                        : textFilter;
                // Missing rest values count as -1 each. No rest row gives -1 + -1 = -2, and a
                // shelf rest of 3 with no storage rest gives 3 + -1 = 2. is_standard is 1 when any
                // joined product_standard row has last_request > 0.
                String sql = "SELECT \tg.id AS _id, \tg.name_lower, \tg.name AS c_name,    g.marking AS c_marking, \tIFNULL(ou.name, '') AS unit_name, \tg.id AS product_id, \tg.is_dir AS is_dir, \tIFNULL(rp.shelf_rest, -1) + IFNULL(rp.storage_rest, -1) AS request, \tIFNULL(ir.path, '') AS photo_path, \t(\t\tSELECT \t\t\tGROUP_CONCAT(pc.name, ', ') \t\tFROM product_category_products pcp \t\tINNER JOIN product_categories pc ON pcp.product_id = g.id \t\t\tAND pcp.product_category_id = pc.id \t\t\tAND pc.is_deleted = 0 \t\tWHERE pcp.is_deleted = 0 \t\tORDER BY pc.name ASC \t) AS categories, \t(\t\tSELECT \t\t\tGROUP_CONCAT(IFNULL(pc.color,' '), ', ') \t\tFROM product_category_products pcp \t\tINNER JOIN product_categories pc ON pcp.product_id = g.id \t\t\tAND pcp.product_category_id = pc.id \t\t\tAND pc.is_deleted = 0 \t\tWHERE pcp.is_deleted = 0 \t\tORDER BY pc.name ASC \t) AS categories_colors, \tCASE WHEN SUM(IFNULL(gs.last_request, 0)) > 0 THEN 1 ELSE 0 END AS is_standard    FROM products g \tLEFT JOIN image_registry ir ON ir.entity_id = g.id \t\tAND ir.entity = '.product' \t\tAND ir.type = '.preview' \tLEFT JOIN order_units ou ON ou.id = g.order_unit_id \tLEFT JOIN trade_point_rest_products rp ON rp.product_id = g.id \t\tAND rp.rest_id = " + visitId;
                if (channelIds != null && channelIds.size() > 0) {
                    // The INNER JOIN keeps only products that belong to one of the chosen
                    // categories. A product in several of them yields several rows, which the
                    // GROUP BY below merges back into one.
                    sql = sql + " INNER JOIN product_category_products pcp ON pcp.product_id = g.id \tAND pcp.product_category_id IN ("
                            + TextUtils.join(", ", channelIds) + ") \tAND pcp.is_deleted = 0 ";
                }
                // With standardOnly the INNER join drops products that have no standard row for
                // this trade point; otherwise LEFT keeps them with is_standard 0.
                sql = sql + (standardOnly ? " INNER " : " LEFT ")
                        + " JOIN product_standard gs ON gs.product_id = g.id \tAND gs.trade_point_id = "
                        + tradePointId + " ";
                sql = sql + " WHERE g.is_deleted = 0 \tAND g.is_dir = 0 " + textCondition;
                if (!hasTextFilter && showDir) {
                    sql = sql + "  AND g.parent_id = " + parentId;
                }
                if (alcoholOnly) {
                    sql = sql + " AND g.is_alcohol = 1 ";
                }
                sql = sql + " GROUP BY g.id, rp.product_id ";
                // Sort types 0 and 8 both sort by name ascending and 1 sorts descending; any other
                // value adds no ORDER BY.
                if (sortType == 0) {
                    sql = sql + " ORDER BY g.is_dir DESC, g.name_lower ASC";
                } else if (sortType == 1) {
                    sql = sql + " ORDER BY g.is_dir DESC, g.name_lower DESC";
                } else if (sortType == 8) {
                    sql = sql + " ORDER BY g.is_dir DESC, g.name_lower ASC";
                }

                Cursor cursor = null;
                try {
                    cursor = AppDBHelper.getInstance().rawQuery(sql);
                    if (cursor != null) {
                        rowsCount = cursor.getCount();
                        if (rowsCount > 0) {
                            cursor.moveToFirst();
                            // Each row overwrites item, so after the loop item holds the last row
                            // in sort order. With several matches, that last product is the one
                            // opened.
                            while (!cursor.isAfterLast()) {
                                item = new ProductRestRequestedListItem(cursor);
                                cursor.moveToNext();
                            }
                        }
                    }

                } catch (Exception e) {
                    // On a query error the exception is only logged. item keeps whatever was built
                    // before the failure, and the finally block still closes the cursor.
                    Log.e("Logger", e.getMessage(), e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }

                if (item != null) {
                    Bundle args = new Bundle();
                    // Uses this activity's mEntityId, not the "visit_id" value from the stored
                    // search bundle.
                    args.putInt("visit_id", mEntityId);
                    args.putInt("product_id", item.getCatalogId());
                    ActivityHelper.startActivity(this, RestProductEditRequest.class, args, false);
                } else {
                    Toast.makeText(App.instance, R.string.catalog_product_not_found, Toast.LENGTH_LONG).show();
                    // Clears the stored filter so a failed barcode does not stay in the shared
                    // search parameters.
                    sBarcodeSearchParams.putString("text_filter", "");
                }
                // Skips the superclass handler once a scan result has been handled.
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the activity stays open until an ActionEvent with action 2 is
        // received in onBackPressedChecked.
        bus.post(new ActionEvent(1));
    }

    /*------------------------------------------------------- OVERRIDED METHODS (LIFECYCLE)--------------------------------------------------------------------*/
    @Subscribe
    public void onBackPressedChecked(ActionEvent event) {
        // Nothing happens when currentRequest is null, and the activity stays open.
        switch (event.action) {
            case 2:
                if (currentRequest != null) {
                    if (!mIsConfirmed) {
                        // Short-circuit order: save() runs only when the request has items, and
                        // isChanged() is consulted only when save() returns false. A request with
                        // no items is always deleted.
                        if (currentRequest.hasItems() && (currentRequest.save() || currentRequest.isChanged())) {
                            MessageHelper.showMessage(this, getString(R.string.rest_saved));
                            resetState();
                        } else {
                            currentRequest.delete();
                            resetState();
                        }
                        // Unconfirmed requests reset all shared state before closing. The
                        // confirmed path below closes without resetting, so the static state is
                        // kept.
                        finish();
                    } else {
                        //Просматривали, закрываем
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The drawer is built from the static filter parameters, so a filter chosen earlier is
        // shown again.
        filterDrawer = FSFilterDrawerFragment.openFilter(getSupportFragmentManager(), getSupportActionBar(), findViewById(R.id.drawer_layout), "catalog_filter_rest_product", sFilterParams);
        // After recreation the static mode flag already holds the user's choice, so only a fresh
        // start reads the saved setting.
        if (savedInstanceState == null) {
            //Только не после перезапуска
            sShowAsHierarchy = AppSettings.isShowGoodsAsHierarchy();
        }
        if (sShowAsHierarchy) {
            binding.listModeIcon.setVisibility(View.VISIBLE);
            binding.treeModeIcon.setVisibility(View.GONE);
        } else {
            binding.treeModeIcon.setVisibility(View.VISIBLE);
            binding.listModeIcon.setVisibility(View.GONE);
        }
        binding.extraIcon.setVisibility(View.GONE);

        // Spinner positions 0, 1 and 2 follow the sort type values; onResume moves the selection
        // to sSortTypeId.
        List<String> lstItems = new ArrayList<>();
        lstItems.add(getString(R.string.catalog_sort_type_alphabet_asc));
        lstItems.add(getString(R.string.catalog_sort_type_alphabet_desc));
        lstItems.add(getString(R.string.catalog_sort_type_categories));
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(this, R.layout.spiner_item_catalog_sort_item, lstItems);
        sortAdapter.setDropDownViewResource(R.layout.spiner_dropdown_item_catalog_sort_item);
        binding.sortSpinner.setAdapter(sortAdapter);
        binding.sortSpinner.setSelection(0);

        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Posts the current filter to subscribers only when one exists, so closing the
                // drawer with no filter set sends nothing.
                if (filterDrawer != null && sFilterParams != null) {
                    assert currentRequest != null;
                    bus.post(new FSEvent(1000009, RestProduct.sFilterParams));
                }
            }
        });
    }

    @Subscribe
    public void onFSEvent(FSEvent event) {
        switch (event.code) {
            // 1000012 refreshes the home button icon; 1000008 toggles the filter drawer between
            // open and closed.
            case 1000012:
                updateBarIcon();
                break;
            case 1000008:
                if (filterDrawer != null) {
                    if (filterDrawer.isDrawerOpen()) {
                        filterDrawer.closeFilterDrawer();
                    } else {
                        filterDrawer.openFilterDrawer();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static mode flags may have changed on another screen, so the icons are reset here
        // and exactly one is shown. sShowAsHierarchy takes priority over sIsTree.
        binding.listModeIcon.setVisibility(View.GONE);
        binding.treeModeIcon.setVisibility(View.GONE);
        binding.hierarchyModeIcon.setVisibility(View.GONE);
        if (sShowAsHierarchy) {
            binding.listModeIcon.setVisibility(View.VISIBLE);
        } else if (sIsTree) {
            binding.treeModeIcon.setVisibility(View.VISIBLE);
        } else {
            binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
        }
        binding.sortSpinner.setSelection(sSortTypeId);

        // Listeners are set again on every resume; each one replaces the previous listener on that
        // view.
        binding.treeModeIcon.setOnClickListener(v -> {
            assert currentRequest != null;
            changeCatalogType(binding.treeModeIcon);
        });
        binding.listModeIcon.setOnClickListener(v -> {
            assert currentRequest != null;
            changeCatalogType(binding.listModeIcon);
        });
        binding.hierarchyModeIcon.setOnClickListener(v -> {
            assert currentRequest != null;
            changeCatalogType(binding.hierarchyModeIcon);
        });

        updateBarIcon();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves only a changed request that has items, so an empty request is never written here.
        if (currentRequest.isChanged() && currentRequest.hasItems()) {
            currentRequest.save();
        }
    }

    @Override
    public void initViews() {
        if (currentRequest == null) {
            // Loads only when nothing is held yet, so a request being edited is kept across
            // recreation instead of being reloaded.
            currentRequest = RestProductAgent.getRestByVisitId(mEntityId);
        }
    }

    public void updateBarIcon() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The save (check) icon appears only at the catalog root and only for a changed
            // request with items. Inside a folder the back arrow is shown instead. The 24 dp size
            // is converted to pixels: a display density of 2.0 gives 48 px.
            if (currentRequest.isChanged() && currentRequest.hasItems() && sCatalogParentId == 0) {
                //Показываем кнопку "Сохранить"
                actionBar.setHomeAsUpIndicator(ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.CHECK, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()), R.color.white));
            } else {
                //Показываем кнопку "Назад"
                actionBar.setHomeAsUpIndicator(ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.ARROW_LEFT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()), R.color.white));
            }
        }
    }
}
