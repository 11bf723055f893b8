/*
 * Runs the screen for building an equipment refundment request. The refundment being edited is
 * kept in a static field along with catalog, filter and display state, so it outlives the activity
 * instance, and the catalog and summary fragments share it through the bus. initViews loads the
 * refundment for the current entity id, and init then relies on it to default the refundment
 * reason. A barcode scan result either opens the edit screen for the matching catalog item or
 * reports why it cannot. When the back action is confirmed through the bus, the refundment is
 * saved or deleted and the shared static state is cleared.
 */
package ru.ixvivex.flugersale.trader.activity;

import app.task.photo.FragmentNavigator;

import android.content.Intent;
import android.os.Bundle;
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

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.filterdrawer.FSFilterDrawerFragment;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.RefundmentEquipmentSummaryFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.catalog.RefundmentEquipmentCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.edit.RefundmentEquipmentEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.requested.RefundmentEquipmentRequestedItemAdapter;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestedListItem;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * The static fields stay in place across activity recreation, so a refundment in progress and its
 * catalog state persist until onBackPressedChecked clears them.
 */
public final class RefundmentEquipment extends RequestActivity {

    /**
     * Cleared to null only when the refundment is saved or discarded.
     */
    public static List<EquipmentRefundmentRequestedListItem> sCatalogItems;
    public static boolean sIsTree;
    /**
     * onActivityResult puts the scanned code into this bundle directly, so it has to be set before
     * a scan result arrives.
     */
    private static Bundle sBarcodeSearchParams;
    /**
     * Entity id that currentRefundment was loaded for; initViews compares it with mEntityId.
     */
    private static int sRefundmentEntityId;
    /**
     * Set to null after a save or discard, so the next initViews loads the refundment again.
     */
    public static EquipmentRefundmentRequestItem currentRefundment;

    public static void setBarcodeSearchParams(Bundle barcodeSearchParams) {
        sBarcodeSearchParams = barcodeSearchParams;
    }

    /**
     * Resetting the parent id to 0 returns the catalog to its root in the new mode. Only the
     * chosen mode's icon is left visible. An unmatched view id leaves the mode unchanged but still
     * resets the parent and posts the event.
     */
    public void changeCatalogType(View view) {
        RequestActivity.sCatalogParentId = 0;
        switch (view.getId()) {
            case R.id.ic_show_catalog_as_list:
                binding.treeModeIcon.setVisibility(View.GONE);
                binding.listModeIcon.setVisibility(View.VISIBLE);
                binding.hierarchyModeIcon.setVisibility(View.GONE);
                // Display modes are 1 for list, 2 for tree and 3 for hierarchy; onResume uses the
                // same numbers to pick the visible icon.
                RequestActivity.sDisplayMode = 1;
                sIsTree = false;
                RequestActivity.sShowAsHierarchy = false;
                break;
            case R.id.ic_show_catalog_as_tree:
                binding.treeModeIcon.setVisibility(View.VISIBLE);
                binding.listModeIcon.setVisibility(View.GONE);
                binding.hierarchyModeIcon.setVisibility(View.GONE);
                RequestActivity.sDisplayMode = 2;
                sIsTree = true;
                RequestActivity.sShowAsHierarchy = false;
                break;
            case R.id.ic_show_catalog_as_hierarchy:
                binding.treeModeIcon.setVisibility(View.GONE);
                binding.listModeIcon.setVisibility(View.GONE);
                binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
                RequestActivity.sDisplayMode = 3;
                sIsTree = false;
                RequestActivity.sShowAsHierarchy = true;
                break;
        }
        // Posted in every case with the current hierarchy flag as its payload.
        bus.post(new FSEvent(1000006, RequestActivity.sShowAsHierarchy));
    }

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void init() {
        super.init();
        // Both fragments receive the activity's intent extras unchanged.
        showFragmentNoRefresh(RefundmentEquipmentCatalogFragment.class, "RefundmentEquipmentCatalogFragment", getIntent().getExtras());
        showSummaryFragment(RefundmentEquipmentSummaryFragment.class, getIntent().getExtras());
        // A reason id of 0 is replaced with the first "refundment_reason" item. This needs
        // currentRefundment to be loaded already and the reason list to be non-empty, because
        // get(0) throws on an empty list.
        if (currentRefundment.getReasonRefundmentId() == 0)
            currentRefundment.setReasonRefundmentId(((DefaultSpinnerItem) DeviationReasonAgent.getReasonItems("refundment_reason").get(0)).itemId);
    }

    @Override
    public void initViews() {
        // The refundment is loaded when none is held or the held one belongs to another entity
        // id, so a refundment kept in the static field survives recreation of the activity and
        // is reused instead of reloaded.
        if (currentRefundment == null || sRefundmentEntityId != mEntityId) {
            currentRefundment = RefundmentEquipmentAgent.getInstance().getRefundment(mEntityId);
            sRefundmentEntityId = mEntityId;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // IntentIntegrator returns null for request codes other than its own scan request, so
        // every other result goes to super.
        final IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            final String barcode = scanResult.getContents();
            // Null contents means the scan produced no code, for example when it was cancelled,
            // and the result is passed to super.
            if (barcode != null) {
                // The scanned code becomes the text filter, so the barcode lookup searches with it
                // alongside the other stored params.
                sBarcodeSearchParams.putString("text_filter", barcode);
                final RequestedListItem goods = RefundmentEquipmentAgent.getInstance().getCatalogItemForBarcode(sBarcodeSearchParams);
                if (goods != null) {
                    // a found item may be refunded only on an allowed basis: none required, an order or a sale
                    if (AppSettings.isEnteringGoodsWithoutFoundation() || (AppSettings.isEnteringGoodsBasedOnOrder() && (OrderEquipmentAgent.getInstance().getRefundSpinnerItems(this, currentRefundment.getTradePointId(), goods.getCatalogId()).size() > 0) || (AppSettings.isEnteringGoodsBasedOnRealization() && (SaleEquipmentAgent.getInstance().loadEquipmentSales(this, currentRefundment.getTradePointId(), goods.getCatalogId()).size() > 0)))) {
                        // The edit screen receives the trade point, this refundment's entity id
                        // and the found catalog id as the equipment id.
                        Bundle args = new Bundle();
                        args.putInt("t_id", currentRefundment.getTradePointId());
                        args.putInt("refundment_id", mEntityId);
                        args.putInt("equipment_id", goods.getCatalogId());
                        ActivityHelper.startActivity(this, RefundmentEquipmentEditRequest.class, args, false);
                    } else
                        MessageHelper.showErrorDialog(this, getString(R.string.refundment_product_no_available_reasons_for_product), null);
                } else {
                    // Only the not-found path clears the text filter; after a match the barcode
                    // stays in the params.
                    Toast.makeText(this, R.string.catalog_product_not_found, Toast.LENGTH_LONG).show();
                    sBarcodeSearchParams.putString("text_filter", "");
                }
            } else super.onActivityResult(requestCode, resultCode, intent);
        } else
            super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // An action event with code 1 is posted to the bus before the default back handling runs.
        FragmentNavigator.postActionEvent(1, bus);
        super.onBackPressed();
    }

    @Subscribe
    public void onBackPressedChecked(ActionEvent event) {
        // Only action 2 is handled. With no refundment held, nothing happens and the activity
        // stays open.
        if (event.action == 2) {
            if (currentRefundment != null) {
                // This condition is true whenever hasItems() is true, so any refundment with items
                // is saved whether or not it changed. The static state is cleared only when save()
                // succeeds, but finish() runs either way.
                if (((currentRefundment.isChanged() && currentRefundment.hasItems()) || currentRefundment.hasItems())) {
                    if (currentRefundment.save()) {
                        RequestActivity.sSearchQuery = "";
                        RequestActivity.sFilterParams = null;
                        RefundmentEquipment.sCatalogItems = null;
                        RefundmentEquipment.sIsTree = false;
                        RequestActivity.sCatalogParentId = 0;
                        RefundmentEquipment.currentRefundment = null;
                        RefundmentEquipmentCatalogFragment.catalogArgs = null;
                        RefundmentEquipmentRequestedItemAdapter.selectedItems = null;
                        MessageHelper.showLongToast(this, getString(R.string.refundment_saved));
                    }
                    finish();
                } else {
                    // A refundment without items is deleted and the state cleared unless
                    // mIsConfirmed is set, in which case it is kept. The activity finishes in both
                    // cases.
                    if (!mIsConfirmed) {
                        currentRefundment.delete();
                        RequestActivity.sSearchQuery = "";
                        RequestActivity.sFilterParams = null;
                        RefundmentEquipment.sCatalogItems = null;
                        RefundmentEquipment.sIsTree = false;
                        RequestActivity.sCatalogParentId = 0;
                        RefundmentEquipment.currentRefundment = null;
                        RefundmentEquipmentCatalogFragment.catalogArgs = null;
                        RefundmentEquipmentRequestedItemAdapter.selectedItems = null;
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer starts with the current static filter params, so filters chosen earlier in
        // the session are restored.
        filterDrawer = FSFilterDrawerFragment.openFilter(getSupportFragmentManager(), getSupportActionBar(), findViewById(R.id.drawer_layout), "catalog_filter_refundment_equipment", RequestActivity.sFilterParams);
        // The display mode from settings is used only on a fresh start; after recreation the
        // static display mode is kept.
        if (savedInstanceState == null)
            RequestActivity.sDisplayMode = AppSettings.getGoodsAndEquipmentDisplayMode();

        // onResume runs after onCreate and sets all three icons again from sDisplayMode.
        if (RequestActivity.sDisplayMode == 1) {
            binding.listModeIcon.setVisibility(View.VISIBLE);
            binding.treeModeIcon.setVisibility(View.GONE);
        } else {
            if (RequestActivity.sDisplayMode == 2) {
                binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
                binding.treeModeIcon.setVisibility(View.GONE);
                binding.listModeIcon.setVisibility(View.GONE);
            }

            binding.treeModeIcon.setVisibility(View.VISIBLE);
            binding.listModeIcon.setVisibility(View.GONE);
        }

        // Pull-to-refresh is turned off and its layout hidden.
        binding.swipeRefreshLayout.setOnRefreshListener(null);
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        // Position 0 is ascending and position 1 is descending alphabetical order; onResume
        // reselects sSortTypeId.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.catalog_sort_type_alphabet_asc));
        list.add(getString(R.string.catalog_sort_type_alphabet_desc));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spiner_item_catalog_sort_item, list);
        adapter.setDropDownViewResource(R.layout.spiner_dropdown_item_catalog_sort_item);
        binding.sortSpinner.setAdapter(adapter);
        binding.sortSpinner.setSelection(0);
        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Do nothing
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Do nothing
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Do nothing
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // On close, the filter params are posted with code 1000009, but only when the
                // drawer exists and params have been set.
                if (filterDrawer != null && RequestActivity.sFilterParams != null) {
                    bus.post(new FSEvent(1000009, sFilterParams));
                }
            }
        });
        // Every mode icon routes through changeCatalogType, passing its own view.
        binding.treeModeIcon.setOnClickListener(v -> changeCatalogType(binding.treeModeIcon));
        binding.listModeIcon.setOnClickListener(v -> changeCatalogType(binding.listModeIcon));
        binding.hierarchyModeIcon.setOnClickListener(v -> changeCatalogType(binding.hierarchyModeIcon));

    }

    @Subscribe
    public void onFSEvent(FSEvent event) {
        // Code 1000012 refreshes the home icon and code 1000008 toggles the filter drawer; other
        // codes are ignored.
        switch (event.code) {
            case 1000012:
                updateHomeIcon();
                break;
            case 1000008:
                if (filterDrawer != null) {
                    if (filterDrawer.isDrawerOpen()) {
                        filterDrawer.closeFilterDrawer();
                    } else
                        filterDrawer.openFilterDrawer();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any mode other than 1 or 2 shows the hierarchy icon.
        if (RequestActivity.sDisplayMode == 1) {
            binding.listModeIcon.setVisibility(View.VISIBLE);
            binding.treeModeIcon.setVisibility(View.GONE);
            binding.hierarchyModeIcon.setVisibility(View.GONE);
        } else if (RequestActivity.sDisplayMode == 2) {
            binding.listModeIcon.setVisibility(View.GONE);
            binding.hierarchyModeIcon.setVisibility(View.GONE);
            binding.treeModeIcon.setVisibility(View.VISIBLE);
        } else {
            binding.listModeIcon.setVisibility(View.GONE);
            binding.treeModeIcon.setVisibility(View.GONE);
            binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
        }
        // The stored sort index must be 0 or 1 to match the two spinner entries.
        binding.sortSpinner.setSelection(sSortTypeId);
        updateHomeIcon();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An unchanged refundment, or one without items, is not saved here. This also assumes
        // currentRefundment is not null.
        if ((currentRefundment.isChanged() && currentRefundment.hasItems())) {
            currentRefundment.save();
        }
    }

    public void updateHomeIcon() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A check icon appears only for a changed refundment with items while the catalog is
            // at its root, and a back arrow otherwise. The 24 dp size is converted to pixels and
            // truncated, for example 24 × 2.625 density gives 63 px.
            if (((currentRefundment.isChanged() && currentRefundment.hasItems())) && RequestActivity.sCatalogParentId == 0)
                actionBar.setHomeAsUpIndicator(ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.CHECK, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()), R.color.white));
            else
                actionBar.setHomeAsUpIndicator(ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.ARROW_LEFT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()), R.color.white));
        }
    }

}
