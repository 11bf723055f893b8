/*
 * Shows the requested equipment of one order and lets the user open a row for editing or delete
 * rows. onCreateView wires the row click and the select-all toggle, then starts loader 0.
 * onCreateLoader gives that loader the order id, and onLoadFinished hands its result to the
 * adapter. After a load or a selection change, the options menu is invalidated, and
 * onPrepareOptionsMenu relabels the delete action from the adapter's shared selection. Deleting
 * selected rows goes through the order agent, then clears the selection, posts reload events and
 * forces a new load.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.requested;

import android.content.DialogInterface;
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

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderEquipment;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.edit.OrderEquipmentEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.settings.OrderEquipmentSettings;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestedListItem;
import ru.ixvivex.framework.adapter.EChoiceMode;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class OrderEquipmentRequestedListFragment extends RequestCatalogFragment implements LoaderManager.LoaderCallbacks<List<EquipmentOrderRequestedListItem>> {

    /**
     * Created in setupList together with a fresh shared selection.
     */
    public OrderEquipmentRequestedItemAdapter adapter;

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_order_equipment_requested_list, menu);
    }

    @SuppressWarnings("AccessStaticViaInstance")
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View result = super.onCreateView(inflater, container, savedInstanceState);

        // Without this, the options menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // Binding list item click events to open the selected equipment for editing
        binding.recyclerViewBinding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, int position) {
                // Rows open only for an unconfirmed order with a negative entity id, the same test
                // onPrepareOptionsMenu uses for isEditable.
                if (!mIsConfirmed && mEntityId < 0) {
                    final EquipmentOrderRequestedListItem order = (EquipmentOrderRequestedListItem) adapter.getItem(position);
                    final Bundle catalogArgs = new Bundle();

                    catalogArgs.putInt("order_id", mEntityId);
                    catalogArgs.putInt("equipment_id", order.getCatalogId());
                    catalogArgs.putInt("storage_id", order.getStorageId());

                    ActivityHelper.startActivity(getActivity(), OrderEquipmentEditRequest.class, catalogArgs, false);
                }
            }
        });

        binding.selector.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With 4 rows and 4 selected, a tap switches the adapter to deselect all. With 4
                // rows and 2 selected, it switches to select all.
                if (adapter.getItemCount() == OrderEquipmentRequestedItemAdapter.selectedItems.size()) {
                    adapter.setChoiceMode(EChoiceMode.CHOICE_MODE_DESELECT_ALL);
                    // The menu is invalidated so the delete title and the select-all state follow
                    // the new selection.
                    getActivity().invalidateOptionsMenu();
                } else {
                    adapter.setChoiceMode(EChoiceMode.CHOICE_MODE_SELECT_ALL);
                    getActivity().invalidateOptionsMenu();
                }
            }
        });

        // Loaders initialization
        LoaderManager.getInstance(this).initLoader(0, null, this);

        return result;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding belongs to the view, so it is dropped once the view is destroyed.
        binding = null;
    }

    @SuppressWarnings("AccessStaticViaInstance")
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Returns false whether or not a case handled the item.
        switch (item.getItemId()) {
            case R.id.action_settings:
                ActivityHelper.startActivity(getActivity(), OrderEquipmentSettings.class, getArguments(), false);
                break;

            case R.id.action_delete:
                // With nothing selected, or with every row selected, the whole order is offered for
                // deletion, as in the product order list.
                if (OrderEquipmentRequestedItemAdapter.selectedItems == null
                        || OrderEquipmentRequestedItemAdapter.selectedItems.size() <= 0
                        || (OrderEquipmentRequestedItemAdapter.selectedItems.size() >= adapter.getItemCount())) {
                    // Example with 5 rows: 0 or 5 selected opens the whole-order dialog from
                    // showDeleteDialog. Only a selection larger than the row count, or a null
                    // selection, opens no dialog here.
                    if (OrderEquipmentRequestedItemAdapter.selectedItems != null
                            && (OrderEquipmentRequestedItemAdapter.selectedItems.size() == adapter.getItemCount()
                            || OrderEquipmentRequestedItemAdapter.selectedItems.isEmpty())) {
                        showDeleteDialog(false);
                    }
                } else {
                    // Between one and fewer than all rows selected: the user is asked to confirm
                    // deleting just those rows.
                    final AlertDialogFragment dialog = new AlertDialogFragment();
                    final AlertDialog.Builder builder = dialog.createBuilder(getActivity());

                    builder.setTitle(getString(R.string.lib_warning));
                    builder.setMessage(getString(R.string.order_equipment_delete_selected_equipment_confirmation));
                    builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));

                    builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Deleting the selected equipment from the order and reloading the list
                            OrderEquipmentAgent.getInstance().deleteSelectedOrderItems(OrderEquipmentRequestedItemAdapter.selectedItems);

                            MessageHelper.showLongToast(getActivity(), getString(R.string.order_product_delete_products_success));

                            // The deleted rows must leave the selection, or menu counts would
                            // include items that no longer exist.
                            OrderEquipmentRequestedItemAdapter.selectedItems.clear();
                            getActivity().invalidateOptionsMenu();

                            // Other listeners on the shared bus reload too. This fragment's own
                            // handler only marks a reload when it is hidden, so loadData reloads
                            // it directly.
                            BaseFragment.eventBus.post(new ReloadDataEvent());

                            eventBus.post(new BooleanEvent());
                            loadData();
                        }
                    });

                    builder.setNegativeButton(getString(R.string.cancel), null);
                    dialog.show(getParentFragmentManager(), "alert_dialog");
                }
                break;
        }

        return false;
    }

    @SuppressWarnings("AccessStaticViaInstance")
    @Override
    public final void onPrepareOptionsMenu(final Menu menu) {
        // Same editability rule as the row click.
        final boolean isEditable = (this.mEntityId < 0) && !mIsConfirmed;
        final boolean hasItems = OrderEquipment.currentOrder.hasItems();

        // The delete action is titled for the whole order when every row is selected. An empty
        // list with an empty selection also counts as all selected, since 0 equals 0.
        if (OrderEquipmentRequestedItemAdapter.selectedItems != null
                && OrderEquipmentRequestedItemAdapter.selectedItems.size() == adapter.getItemCount()) {
            menu.findItem(R.id.action_delete).setTitle(R.string.delete_order);
        } else {
            menu.findItem(R.id.action_delete).setTitle(R.string.remove_selected_equipment_from_order);
        }

        // Select All button
        updateSelectAll(adapter.getItemCount(), OrderEquipmentRequestedItemAdapter.selectedItems.size(), isEditable, hasItems);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the fragment's annotated state fields, which onCreateView restores.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final Loader<List<EquipmentOrderRequestedListItem>> onCreateLoader(int id, Bundle args) {
        // The order id must be set before the loader starts. The loader is kept in listLoader so
        // loadData and setUserVisibleHint can force a reload.
        final OrderEquipmentRequestedListLoader loader = new OrderEquipmentRequestedListLoader(getActivity());
        loader.orderId = mEntityId;

        return listLoader = loader;
    }

    @Override
    public final void onLoaderReset(Loader<List<EquipmentOrderRequestedListItem>> loader) {
        // The adapter drops its rows when the loader's data is no longer valid.
        adapter.setItems(null);

        getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onLoadFinished(Loader<List<EquipmentOrderRequestedListItem>> loader, List<EquipmentOrderRequestedListItem> data) {
        hideLoading();

        adapter.setItems(data);

        // Row counts may have changed, so the menu titles and the select-all state are recomputed.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void setupList() {
        adapter = new OrderEquipmentRequestedItemAdapter(getActivity());
        // A new vector replaces any selection left over, including one from another instance,
        // since the field is static.
        OrderEquipmentRequestedItemAdapter.selectedItems = new Vector<>();

        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        // Reloading data that was requested while the fragment was in background
        if (isVisible && reloadWhenVisible) {
            listLoader.forceLoad();
        }
    }

    @Override
    public final void loadData() {
        // Restarts the background load, and its result arrives in onLoadFinished.
        listLoader.forceLoad();
    }


    // Requests a reload for the next time the fragment becomes visible
    @Subscribe
    public void onReloadDataNeeded(ReloadDataEvent event) {
        // The flag is only set when the fragment is not visible, so visibility decides whether a reload is put off until the
        // fragment is visible.
        if (!isVisible()) {
            reloadWhenVisible = true;
        }
    }

    @Subscribe
    public void onBackAction(final ActionEvent event) {
        // Action 1 is answered by posting action 2 on the shared bus, and only when the fragment is visible.
        if (isVisible() && event.action == 1) {
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }

    }

}
