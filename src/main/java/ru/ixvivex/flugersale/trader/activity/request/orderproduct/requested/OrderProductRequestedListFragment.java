/*
 * Lists the products requested for one order, lets the user select rows and delete them, and opens
 * the edit screen for a tapped row. Rows come from OrderProductRequestedListLoader, keyed by the
 * inherited mEntityId, and onLoadFinished hands them to the adapter. The adapter and its shared
 * static selection come from setupList. Rows are editable only while mEntityId is negative and
 * mIsConfirmed is false. Reloads arrive through loadData, the visibility hint and Otto events on
 * BaseFragment.eventBus.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested;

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
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.edit.OrderProductEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings.OrderProductSettings;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPaymentTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.framework.adapter.EChoiceMode;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class OrderProductRequestedListFragment extends RequestCatalogFragment
        implements androidx.loader.app.LoaderManager.LoaderCallbacks<List<ProductOrderRequestedListItem>>
{
    public OrderProductRequestedItemAdapter adapter;

    /**
     * These static accessors let the anonymous listeners below read inherited fields; getEntityId,
     * getOrderId and getRequestEntityId all return mEntityId.
     */
    public static boolean isConfirmed(OrderProductRequestedListFragment fragment)
    {
        return fragment.mIsConfirmed;
    }

    public static int getEntityId(OrderProductRequestedListFragment fragment)
    {
        return fragment.mEntityId;
    }

    public static int getTradePointId(OrderProductRequestedListFragment fragment)
    {
        return fragment.mTradePointId;
    }

    public static int getOrderId(OrderProductRequestedListFragment fragment)
    {
        return fragment.mEntityId;
    }

    public static int getRequestEntityId(OrderProductRequestedListFragment fragment)
    {
        return fragment.mEntityId;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater)
    {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_order_product_requested_list, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        setHasOptionsMenu(true);
        // Restoring state here, before the listeners and initLoader, means the restored mEntityId
        // and mIsConfirmed are in place when the loader is built and taps are checked.
        StateSaver.restoreInstanceState(this, bundle);
        binding.recyclerViewBinding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public final void onItemClick(FamiliarRecyclerView familiarrecyclerview, int position)
            {
                // Taps do nothing once the order is confirmed or its entity id is zero or more,
                // and promo bonus rows never open the editor.
                if (isConfirmed(OrderProductRequestedListFragment.this) || getEntityId(OrderProductRequestedListFragment.this) >= 0) {
                    return;
                }
                ProductOrderRequestedListItem item = (ProductOrderRequestedListItem)adapter.getItem(position);
                if (!item.isPromoBonus()) {
                    // The arguments pin down the exact row to edit: trade point, order (carrying
                    // mEntityId), catalog item, price type, storage and package unit.
                    Bundle args = new Bundle();
                    args.putInt("t_id", getTradePointId(OrderProductRequestedListFragment.this));
                    args.putInt("order_id", getOrderId(OrderProductRequestedListFragment.this));
                    args.putInt("c_id", item.getCatalogId());
                    args.putInt("price_type_id", item.getPriceTypeId());
                    args.putInt("storage_id", item.getStorageId());
                    args.putInt("package_id", item.getOrderPackageUnit().getId());
                    // rest_by_payment_type comes from the payment type of the shared
                    // OrderProduct.mRequest, not from this row.
                    args.putBoolean("rest_by_payment_type", OrderPaymentTypeAgent.isUseRemainAll(OrderProduct.mRequest.getOrderPaymentTypeId()));
                    ActivityHelper.startActivity(getActivity(), OrderProductEditRequest.class, args, false);
                }
            }
        });
        binding.selector.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view)
            {
                // When every row is already selected the selector switches to deselect-all,
                // otherwise to select-all; for example 4 of 5 selected leads to select-all.
                if (adapter.getItemCount() == OrderProductRequestedItemAdapter.selectedItems.size()) {
                    adapter.setChoiceMode(EChoiceMode.CHOICE_MODE_DESELECT_ALL);
                    getActivity().invalidateOptionsMenu();
                    return;
                } else {
                    adapter.setChoiceMode(EChoiceMode.CHOICE_MODE_SELECT_ALL);
                    getActivity().invalidateOptionsMenu();
                    return;
                }
            }
        });

        // Loader id 0 with no arguments; onCreateLoader reads mEntityId itself.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        int itemId = menuitem.getItemId();
        if (itemId != R.id.action_delete)
        {
            if (itemId == R.id.action_settings)
            {
                // Settings receives this fragment's own arguments unchanged.
                ActivityHelper.startActivity(getActivity(), OrderProductSettings.class, getArguments(), false);
            }
        }
        else
        {
            // A partial selection, at least one but fewer than all rows, asks for confirmation and
            // removes just those products; for example 2 of 5 takes this branch, while 0 or 5 of 5
            // go to showDeleteDialog(true).
            if (OrderProductRequestedItemAdapter.selectedItems != null && OrderProductRequestedItemAdapter.selectedItems.size() > 0 && OrderProductRequestedItemAdapter.selectedItems.size() < adapter.getItemCount())
            {
                AlertDialogFragment alertdialogfragment = new AlertDialogFragment();
                AlertDialog.Builder builder = alertdialogfragment.createBuilder(getActivity());
                builder.setTitle(getString(R.string.lib_warning));
                builder.setMessage(getString(R.string.order_product_delete_selected_products_confirmation));
                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                builder.setPositiveButton(getString(R.string.delete), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialoginterface, int which)
                    {
                        OrderProductAgent agent = OrderProductAgent.getInstance();
                        // The selected items go to saveRequests with mEntityId; after that the
                        // selection is cleared, both events are posted on the shared bus and the
                        // list is reloaded.
                        agent.saveRequests(OrderProductRequestedItemAdapter.selectedItems, getRequestEntityId(OrderProductRequestedListFragment.this));
                        MessageHelper.showLongToast(getActivity(), getString(R.string.order_product_delete_products_success));
                        OrderProductRequestedItemAdapter.selectedItems.clear();
                        getActivity().invalidateOptionsMenu();
                        BaseFragment.eventBus.post(new ReloadDataEvent());
                        BaseFragment.eventBus.post(new BooleanEvent());
                        loadData();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                alertdialogfragment.show(getParentFragmentManager(), "alert_dialog");
            }
            else
            {
                if (OrderProductRequestedItemAdapter.selectedItems != null && (OrderProductRequestedItemAdapter.selectedItems.size() == adapter.getItemCount() || OrderProductRequestedItemAdapter.selectedItems.isEmpty()))
                {
                    showDeleteDialog(true);
                }
            }
        }
        // Returns false for every item, handled or not.
        return false;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu)
    {
        boolean isEditable;
        // isEditable follows the same rule as the tap check in onCreateView.
        if (mEntityId < 0 && !mIsConfirmed)
        {
            isEditable = true;
        } else
        {
            isEditable = false;
        }
        boolean hasItems = OrderProduct.mRequest.hasItems();
        // The title offers deleting the whole order when the selection covers every row, and that
        // includes an empty list with an empty selection (0 == 0).
        if (OrderProductRequestedItemAdapter.selectedItems != null && OrderProductRequestedItemAdapter.selectedItems.size() == adapter.getItemCount())
        {
            menu.findItem(R.id.action_delete).setTitle(R.string.delete_order);
        } else
        {
            menu.findItem(R.id.action_delete).setTitle(R.string.remove_selected_products_from_order);
        }
        // Delete is disabled only when nothing is selected and the shared request has no items.
        if (OrderProductRequestedItemAdapter.selectedItems.isEmpty() && !hasItems)
        {
            menu.findItem(R.id.action_delete).setEnabled(false);
        }
        updateSelectAll(adapter.getItemCount(), OrderProductRequestedItemAdapter.selectedItems.size(), isEditable, hasItems);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // StateSaver writes its fields after the superclass has saved its own.
        StateSaver.saveInstanceState(this, bundle);
    }

    @Override
    public final Loader<List<ProductOrderRequestedListItem>> onCreateLoader(int id, Bundle args)
    {
        OrderProductRequestedListLoader loader = new OrderProductRequestedListLoader(getActivity());
        loader.entityId = mEntityId;
        // The loader is kept in listLoader so that loadData and setUserVisibleHint can force a
        // reload later.
        listLoader = loader;
        return loader;
    }

    @Override
    public final void onLoaderReset(Loader<List<ProductOrderRequestedListItem>> loader)
    {
        // Dropping the items also empties the adapter's data before the loader goes away; the menu
        // is then refreshed against zero rows.
        adapter.setItems(null);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onLoadFinished(Loader<List<ProductOrderRequestedListItem>> loader, List<ProductOrderRequestedListItem> items)
    {
        hideLoading();
        adapter.setItems(items);
        // An empty result switches the adapter to deselect-all mode, so no earlier selection stays
        // counted against zero rows.
        if (items.size() == 0)
        {
            adapter.setChoiceMode(EChoiceMode.CHOICE_MODE_DESELECT_ALL);
            getActivity().invalidateOptionsMenu();
        }
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // reloadWhenVisible is set by onReloadDataNeeded while the fragment is hidden; becoming
        // visible then forces a fresh load.
        if (isVisibleToUser && reloadWhenVisible)
        {
            listLoader.forceLoad();
        }
    }

    @Override
    public final void loadData()
    {
        // The reload is forced first, and the price warning is shown on top of it if
        // OrderProduct.pricesUpdated is set.
        listLoader.forceLoad();
        if (OrderProduct.pricesUpdated)
        {
            // The dialog warns that the price changed for one or more products; it cannot be
            // cancelled, so only its Continue button clears the shared pricesUpdated flag.
            AlertDialogFragment alertdialogfragment = new AlertDialogFragment();
            AlertDialog.Builder builder = alertdialogfragment.createBuilder(getActivity());
            builder.setTitle(R.string.lib_warning);
            builder.setIcon(R.drawable.ic_dialog_warning);
            builder.setMessage("Для одного или нескольких товаров была изменена цена.");
            builder.setPositiveButton(R.string.continue_str, new android.content.DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialoginterface, int i)
                {
                    OrderProduct.pricesUpdated = false;
                    dialoginterface.dismiss();
                }
            });
            alertdialogfragment.setCancelable(false);
            alertdialogfragment.show(getParentFragmentManager(), "alert_dialog");
        }
    }

    @Override
    public final void setupList()
    {
        OrderProductRequestedItemAdapter itemAdapter = new OrderProductRequestedItemAdapter(getActivity());
        itemAdapter.moneyFormatter = new DefaultMoneyFormatter();
        // Each call creates a fresh static selection, dropping anything selected under an earlier
        // adapter; the adapter's methods need it to be non-null.
        OrderProductRequestedItemAdapter.selectedItems = new Vector<>();
        adapter = itemAdapter;
        binding.recyclerViewBinding.recyclerView.setAdapter(itemAdapter);
    }

    @Subscribe
    public void onBackAction(ActionEvent event)
    {
        // Only a visible fragment reacts, and only to action 1, which it forwards through
        // FragmentNavigator.postFsEvent with code 1000003.
        if (isVisible())
        {
            if (event.action == 1)
            {
                FragmentNavigator.postFsEvent(1000003, BaseFragment.eventBus);
                return;
            }
        }
    }

    @Subscribe
    public void onReloadDataNeeded(ReloadDataEvent event)
    {
        // A visible fragment does nothing here; the delete handler that posts this event reloads
        // directly with loadData.
        if (!isVisible())
        {
            reloadWhenVisible = true;
        }
    }
}
