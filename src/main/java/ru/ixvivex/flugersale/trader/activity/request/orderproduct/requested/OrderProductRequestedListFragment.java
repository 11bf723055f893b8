package ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import navigation.FragmentNavigator;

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

    public static boolean isConfirmed(OrderProductRequestedListFragment orderproductrequestedlistfragment)
    {
        return orderproductrequestedlistfragment.mIsConfirmed;
    }

    public static int getEntityId(OrderProductRequestedListFragment orderproductrequestedlistfragment)
    {
        return orderproductrequestedlistfragment.mEntityId;
    }

    public static int getTradePointId(OrderProductRequestedListFragment orderproductrequestedlistfragment)
    {
        return orderproductrequestedlistfragment.mTradePointId;
    }

    public static int getOrderId(OrderProductRequestedListFragment orderproductrequestedlistfragment)
    {
        return orderproductrequestedlistfragment.mEntityId;
    }

    public static int getRequestEntityId(OrderProductRequestedListFragment orderproductrequestedlistfragment)
    {
        return orderproductrequestedlistfragment.mEntityId;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater)
    {
        AppMenuHelper.inflateMaterialMenu(i(), R.menu.fragment_order_product_requested_list, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        c0(true);
        StateSaver.restoreInstanceState(this, bundle);
        binding.listContent.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public final void a(FamiliarRecyclerView familiarrecyclerview, int i)
            {
                // Editing is allowed only for an unconfirmed request with a negative entity id;
                // bonus items are never editable.
                if (isConfirmed(OrderProductRequestedListFragment.this) || getEntityId(OrderProductRequestedListFragment.this) >= 0) {
                    return;
                }
                ProductOrderRequestedListItem item = (ProductOrderRequestedListItem)adapter.getItem(i);
                if (!item.isPromoBonus()) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("t_id", getTradePointId(OrderProductRequestedListFragment.this));
                    bundle1.putInt("order_id", getOrderId(OrderProductRequestedListFragment.this));
                    bundle1.putInt("c_id", item.getCatalogId());
                    bundle1.putInt("price_type_id", item.getPriceTypeId());
                    bundle1.putInt("storage_id", item.getStorageId());
                    bundle1.putInt("package_id", item.getOrderPackageUnit().getId());
                    bundle1.putBoolean("rest_by_payment_type", OrderPaymentTypeAgent.isUseRemainAll(OrderProduct.mRequest.getOrderPaymentTypeId()));
                    ActivityHelper.startActivity(i(), OrderProductEditRequest.class, bundle1, false);
                }
            }
        });
        binding.selectAllButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view)
            {
                // The button toggles: when every item is selected it clears the selection,
                // otherwise it selects all.
                if (adapter.getItemCount() == OrderProductRequestedItemAdapter.selectedItems.size()) {
                    adapter.setChoiceMode(EChoiceMode.CHOICE_MODE_DESELECT_ALL);
                    i().invalidateOptionsMenu();
                    return;
                } else {
                    adapter.setChoiceMode(EChoiceMode.CHOICE_MODE_SELECT_ALL);
                    i().invalidateOptionsMenu();
                    return;
                }
            }
        });

        LoaderManager.getInstance(this).c(this);
        return view;
    }

    @Override
    public final boolean K(MenuItem menuitem)
    {
        int itemId = menuitem.getItemId();
        if (itemId != R.id.action_delete)
        {
            if (itemId == R.id.action_settings)
            {
                ActivityHelper.startActivity(i(), OrderProductSettings.class, g, false);
            }
        }
        else
        {
            // A partial selection removes only the chosen products after confirmation; selecting
            // all or nothing goes to the whole-order delete dialog instead.
            if (OrderProductRequestedItemAdapter.selectedItems != null && OrderProductRequestedItemAdapter.selectedItems.size() > 0 && OrderProductRequestedItemAdapter.selectedItems.size() < adapter.getItemCount())
            {
                AlertDialogFragment alertdialogfragment = new AlertDialogFragment();
                AlertDialog.Builder builder = alertdialogfragment.createBuilder(i());
                String s = getString(R.string.lib_warning);
                AlertController.AlertParams alertparams = builder.P;
                alertparams.e = s;
                alertparams.g = getString(R.string.order_product_delete_selected_products_confirmation);
                alertparams.d = ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning);
                builder.h(getString(R.string.delete), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialoginterface, int j)
                    {
                        OrderProductAgent agent = OrderProductAgent.getInstance();
                        // The selected items are passed to saveRequests to carry out the removal,
                        // then the selection is cleared and other screens are told to reload.
                        agent.saveRequests(OrderProductRequestedItemAdapter.selectedItems, getRequestEntityId(OrderProductRequestedListFragment.this));
                        MessageHelper.showLongToast(i(), getString(R.string.order_product_delete_products_success));
                        OrderProductRequestedItemAdapter.selectedItems.clear();
                        i().invalidateOptionsMenu();
                        BaseFragment.eventBus.c(new ReloadDataEvent());
                        BaseFragment.eventBus.c(new BooleanEvent());
                        loadData();
                    }
                });
                builder.e(getString(R.string.cancel), null);
                alertdialogfragment.o0(n(), "alert_dialog");
            }
            else
            {
                // Reached with an empty selection too, so pressing delete with nothing selected
                // offers deleting the entire order.
                if (OrderProductRequestedItemAdapter.selectedItems != null && (OrderProductRequestedItemAdapter.selectedItems.size() == adapter.getItemCount() || OrderProductRequestedItemAdapter.selectedItems.isEmpty()))
                {
                    showDeleteDialog(true);
                }
            }
        }
        return false;
    }

    @Override
    public final void M(Menu menu)
    {
        boolean flag;
        // Edit controls are available only while the request is new (negative id) and not
        // confirmed.
        if (mEntityId < 0 && !mIsConfirmed)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        boolean flag1 = OrderProduct.mRequest.hasItems();
        if (OrderProductRequestedItemAdapter.selectedItems != null && OrderProductRequestedItemAdapter.selectedItems.size() == adapter.getItemCount())
        {
            menu.findItem(R.id.action_delete).setTitle(R.string.delete_order);
        } else
        {
            menu.findItem(R.id.action_delete).setTitle(R.string.remove_selected_products_from_order);
        }
        // Delete stays enabled with nothing selected as long as the request has items, since it
        // then deletes the whole order.
        if (OrderProductRequestedItemAdapter.selectedItems.isEmpty() && !flag1)
        {
            menu.findItem(R.id.action_delete).setEnabled(false);
        }
        updateSelectAll(adapter.getItemCount(), OrderProductRequestedItemAdapter.selectedItems.size(), flag, flag1);
    }

    @Override
    public final void P(Bundle bundle)
    {
        super.P(bundle);
        StateSaver.saveInstanceState(this, bundle);
    }

    @Override
    public final Loader a()
    {
        FragmentActivity fragmentactivity = i();
        int entityId = mEntityId;
        OrderProductRequestedListLoader loader = new OrderProductRequestedListLoader(fragmentactivity);
        loader.entityId = entityId;
        listLoader = loader;
        return loader;
    }

    @Override
    public final void b()
    {
        adapter.setItems(null);
        i().invalidateOptionsMenu();
    }

    @Override
    public final void c(Object obj)
    {
        // The loader result is taken as the item list; an empty result also clears the selection
        // mode.
        obj = (List)obj;
        hideLoading();
        adapter.setItems(((List) (obj)));
        if (((List) (obj)).size() == 0)
        {
            adapter.setChoiceMode(EChoiceMode.CHOICE_MODE_DESELECT_ALL);
            i().invalidateOptionsMenu();
        }
        i().invalidateOptionsMenu();
    }

    @Override
    public final void g0(boolean flag)
    {
        super.g0(flag);
        // A reload requested while this fragment was hidden is deferred until it becomes visible
        // again.
        if (flag && isSelectAllVisible)
        {
            listLoader.d();
        }
    }

    @Override
    public final void loadData()
    {
        // The reload is started before the warning, so the list refreshes whether or not prices
        // changed.
        listLoader.d();
        if (OrderProduct.pricesUpdated)
        {
            AlertDialogFragment alertdialogfragment = new AlertDialogFragment();
            AlertDialog.Builder builder = alertdialogfragment.createBuilder(i());
            builder.i(R.string.lib_warning);
            builder.P.c = R.drawable.ic_dialog_warning;
            builder.P.g = "Для одного или нескольких товаров была изменена цена.";
            builder.g(R.string.continue_str, new android.content.DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialoginterface, int i)
                {
                    OrderProduct.pricesUpdated = false;
                    dialoginterface.dismiss();
                }
            });
            // Not cancelable, so the pricesUpdated flag is only reset by pressing continue.
            alertdialogfragment.l0(false);
            alertdialogfragment.o0(n(), "alert_dialog");
        }
    }

    @Override
    public final void setupList()
    {
        OrderProductRequestedItemAdapter orderproductrequesteditemadapter = new OrderProductRequestedItemAdapter(i());
        orderproductrequesteditemadapter.moneyFormatter = new DefaultMoneyFormatter();
        // Replacing the shared static selection here drops any selection kept from an earlier
        // adapter.
        OrderProductRequestedItemAdapter.selectedItems = new Vector<>();
        adapter = orderproductrequesteditemadapter;
        binding.listContent.recyclerView.setAdapter(orderproductrequesteditemadapter);
    }

    @Subscribe
    public void onBackAction(ActionEvent actionevent)
    {
        if (J)
        {
            if (actionevent.action == 1)
            {
                FragmentNavigator.postAction(1000003, BaseFragment.eventBus);
                return;
            }
        }
    }

    @Subscribe
    public void onReloadDataNeeded(ReloadDataEvent reloaddataevent)
    {
        // Only flags the reload while hidden; the visibility handler then restarts the loader.
        if (!J)
        {
            isSelectAllVisible = true;
        }
    }
}
