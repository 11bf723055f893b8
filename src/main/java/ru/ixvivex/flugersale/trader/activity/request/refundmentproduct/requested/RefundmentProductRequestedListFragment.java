package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.requested;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.task.photo.FragmentNavigator;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RefundmentProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.edit.RefundmentProductEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.settings.RefundmentProductSettings;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestedListItem;
import ru.ixvivex.framework.adapter.EChoiceMode;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.base.BaseListLoader;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Товары, выбранные в заявку на возврат: переход к редактированию строки, удаление выбранных строк.
 */
public final class RefundmentProductRequestedListFragment extends RequestCatalogFragment implements LoaderManager.LoaderCallbacks<List<ProductRefundmentRequestedListItem>> {
    public RefundmentProductRequestedItemAdapter adapter;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_refundment_product_requested_list, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // Restored before initLoader, because onCreateLoader builds the loader from mEntityId.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        binding.recyclerViewBinding.recyclerView.setOnItemClickListener((parent, position) -> {
            // As in the other requested lists, only a new, unconfirmed refundment is editable.
            if (!mIsConfirmed && mEntityId < 0) {
                ProductRefundmentRequestedListItem item = (ProductRefundmentRequestedListItem) adapter.getItem(position);
                Bundle args = new Bundle();
                // RefundmentProduct.sRefundmentRequest is static and must already be set when a
                // row is clicked.
                args.putInt("t_id", RefundmentProduct.sRefundmentRequest.getTradePointId());
                args.putInt("refundment_id", mEntityId);
                args.putInt("product_id", item.getCatalogId());
                args.putInt("sale_id", item.getSaleCatalogId());
                args.putInt("order_id", item.getOrderCatalogId());
                args.putBoolean("is_editable_refundment", true);
                ActivityHelper.startActivity(getActivity(), RefundmentProductEditRequest.class, args, false);
            }
        });
        binding.selector.setOnClickListener(v -> onSelect());
        // listLoader is set only in onCreateLoader, so loadData depends on this call having run
        // first.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        return view;
    }

    /** The select-all box selects every row, or clears the selection when all rows are selected. */
    public void onSelect() {
        // With no rows and no selection the counts are equal, so the box deselects all.
        adapter.setChoiceMode(adapter.getItemCount() == RefundmentProductRequestedItemAdapter.selectedItems.size()
                ? EChoiceMode.CHOICE_MODE_DESELECT_ALL : EChoiceMode.CHOICE_MODE_SELECT_ALL);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment holds no views between onDestroyView and the next onCreateView.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            ActivityHelper.startActivity(getActivity(), RefundmentProductSettings.class, getArguments(), false);
        } else if (item.getItemId() == R.id.action_delete) {
            // A partial selection removes the chosen rows; all rows or none offers deleting the
            // whole refundment.
            if (RefundmentProductRequestedItemAdapter.selectedItems.size() > 0 && RefundmentProductRequestedItemAdapter.selectedItems.size() < adapter.getItemCount()) {
                AlertDialogFragment dialog = new AlertDialogFragment();
                AlertDialog.Builder builder = dialog.createBuilder(getActivity());
                builder.setTitle(getString(R.string.lib_warning));
                builder.setMessage(getString(R.string.refundment_delete_selected_items_confirmation));
                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                builder.setPositiveButton(getString(R.string.delete), (dialogInterface, which) -> {
                    for (ProductRefundmentRequestedListItem selected : RefundmentProductRequestedItemAdapter.selectedItems) {
                        selected.delete();
                    }
                    // Cleared after deleting, so the removed rows are no longer counted against
                    // the adapter's item count.
                    RefundmentProductRequestedItemAdapter.selectedItems.clear();
                    MessageHelper.showLongToast(getActivity(), getString(R.string.refundment_delete_items_success));
                    getActivity().invalidateOptionsMenu();
                    // Other screens are told to reload, and this list reloads itself through
                    // loadData.
                    BaseFragment.eventBus.post(new ReloadDataEvent());
                    BaseFragment.eventBus.post(new BooleanEvent());
                    loadData();
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                dialog.show(getParentFragmentManager(), "alert_dialog");
            } else {
                showRefundmentDeleteDialog(true);
            }
        }
        // Returns false even when the item is handled, so normal menu processing continues.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Same rule as the row click: only a new, unconfirmed refundment can be changed.
        boolean isEditable = mEntityId < 0 && !mIsConfirmed;
        // The title offers deleting the whole refundment only when every row is selected, which
        // includes an empty list.
        menu.findItem(R.id.action_delete).setTitle(RefundmentProductRequestedItemAdapter.selectedItems.size() == adapter.getItemCount()
                ? R.string.delete_refundment : R.string.remove_selected_items_from_refundment);
        menu.findItem(R.id.action_delete).setVisible(isEditable);
        updateSelectAll(adapter.getItemCount(), RefundmentProductRequestedItemAdapter.selectedItems.size(), isEditable, RefundmentProduct.sRefundmentRequest.hasItems());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public Loader<List<ProductRefundmentRequestedListItem>> onCreateLoader(int id, Bundle args) {
        // The loader keeps the mEntityId it was created with; a later change to mEntityId does not
        // reach it.
        listLoader = new RequestedLoader(getActivity(), mEntityId);
        return listLoader;
    }

    @Override
    public void onLoaderReset(Loader<List<ProductRefundmentRequestedListItem>> loader) {
        adapter.setItems(null);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onLoadFinished(Loader<List<ProductRefundmentRequestedListItem>> loader, List<ProductRefundmentRequestedListItem> data) {
        hideLoading();
        adapter.setItems(data);
        // Recounts the menu title and the select-all box against the new number of rows.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void setupList() {
        adapter = new RefundmentProductRequestedItemAdapter(getActivity());
        // Because the selection is static, a fresh vector here also drops rows selected on an
        // earlier screen.
        RefundmentProductRequestedItemAdapter.selectedItems = new Vector<>();
        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        listLoader.forceLoad();
    }

    @Subscribe
    public void onBackAction(ActionEvent event) {
        // Only a visible list replies, so a list hidden behind another screen does not answer the
        // back announcement.
        if (isVisible() && event.action == 1) {
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }
    }

    /** Loads the stored rows of one refundment. */
    public static final class RequestedLoader extends BaseListLoader<List<ProductRefundmentRequestedListItem>> {
        public final int refundmentId;

        public RequestedLoader(Context context, int refundmentId) {
            super(context);
            this.refundmentId = refundmentId;
        }

        @Override
        public List<ProductRefundmentRequestedListItem> loadInBackground() {
            // Never returns null; a missing cursor or no rows gives an empty list.
            List<ProductRefundmentRequestedListItem> items = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Rows linked to an order come first, then rows linked to a sale, then the rest,
                // each sorted by name. The adapter's basis headers rely on this order. IFNULL
                // turns a missing package into count 0, so the adapter shows the unit name
                // instead.
                cursor = AppDBHelper.getInstance().rawQuery("SELECT rp.refundment_id AS refundment_id, rp.product_id AS product_id,"
                        + " rp.orders_product_id AS orders_product_id, rp.sales_product_id AS sales_product_id,"
                        + " p.name AS c_name, IFNULL(p.marking, '') AS c_marking, IFNULL(ou.name, '') AS unit_name,"
                        + " rp.request AS request, rp.price AS price, rp.package_delivered AS package_delivered,"
                        + " rp.package_id AS package_id, IFNULL(opu.name, '') AS package_name,"
                        + " IFNULL(opu.count, 0) AS package_count, p.brand AS brand, p.barcode AS barcode"
                        + " FROM refundment_products rp INNER JOIN products p ON p.id = rp.product_id"
                        + " LEFT JOIN order_units ou ON ou.id = p.order_unit_id"
                        + " LEFT JOIN order_package_units opu ON opu.id = rp.package_id"
                        + " WHERE rp.refundment_id = ?"
                        + " ORDER BY rp.orders_product_id <> 0 DESC, rp.sales_product_id <> 0 DESC, p.name ASC", refundmentId);
                if (cursor != null) {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        items.add(new ProductRefundmentRequestedListItem(cursor));
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even when building an item throws.
                DBHelper.closeCursor(cursor);
            }
            return items;
        }
    }
}
