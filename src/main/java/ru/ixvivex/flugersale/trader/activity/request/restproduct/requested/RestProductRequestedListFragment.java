/*
 * Shows the products of one remainder request and lets the user edit them or delete a selection.
 * setupList creates the adapter and a new shared selection. onCreateView restores the saved state,
 * wires the row click and the select-all toggle, and then starts the loader. Loaded items go into
 * the adapter, and each time the menu is invalidated, onPrepareOptionsMenu sets the delete
 * action's title from how many items are selected. Deleting part of the list removes the rows
 * inside a database transaction after a confirmation, while deleting everything is passed to
 * showRestDeleteDialog. Reload events that arrive while the fragment is hidden set
 * reloadWhenVisible, and setUserVisibleHint acts on that flag.
 */
package ru.ixvivex.flugersale.trader.activity.request.restproduct.requested;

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

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RestProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.restproduct.edit.RestProductEditRequest;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestedListItem;
import ru.ixvivex.framework.adapter.EChoiceMode;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class RestProductRequestedListFragment extends RequestCatalogFragment implements
        LoaderManager.LoaderCallbacks<List<ProductRestRequestedListItem>> {
    /**
     * Created in setupList and read by the click listeners, the menu code and the loader
     * callbacks.
     */
    public RestProductRequestedItemAdapter adapter;

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_rest_product_requested_list, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // Restores the fields that StateSaver saved in onSaveInstanceState, such as the entity id
        // and the confirmed flag used below.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        binding.recyclerViewBinding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, int position) {
                // Rows open the edit screen only while the request is editable: a negative entity
                // id and not confirmed, the same test as isEditable in onPrepareOptionsMenu.
                // mEntityId is passed as "visit_id".
                if (!mIsConfirmed && mEntityId < 0) {
                    RequestedListItem item = (ProductRestRequestedListItem) adapter.getItem(position);
                    Bundle args = new Bundle();
                    args.putInt("visit_id", mEntityId);
                    args.putInt("product_id", item.getCatalogId());
                    ActivityHelper.startActivity(getActivity(), RestProductEditRequest.class, args, false);
                }
            }
        });
        binding.selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every item is already selected, a click clears the selection; otherwise it
                // selects all of them.
                if (adapter.getItemCount() == RestProductRequestedItemAdapter.selectedItems.size()) {
                    adapter.setChoiceMode(EChoiceMode.CHOICE_MODE_DESELECT_ALL);
                    getActivity().invalidateOptionsMenu();
                } else {
                    adapter.setChoiceMode(EChoiceMode.CHOICE_MODE_SELECT_ALL);
                    getActivity().invalidateOptionsMenu();
                }
            }
        });
        // Starts the list loader with this fragment as the callbacks receiver; onCreateLoader() builds the
        // loader from mEntityId.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding reference once the view has been destroyed.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete action is handled here. The method returns false on every path,
        // including after it has handled the action.
        if (!(item.getItemId() == R.id.action_delete))
            return false;
        // With nothing selected, the user is only asked to choose products.
        if ((RestProductRequestedItemAdapter.selectedItems != null) && (RestProductRequestedItemAdapter.selectedItems.isEmpty())) {
            MessageHelper.showMessage(getActivity(), App.instance.getString(R.string.message_choose_products_for_delete));
        } else if ((RestProductRequestedItemAdapter.selectedItems != null) && (RestProductRequestedItemAdapter.selectedItems.size() > 0) && RestProductRequestedItemAdapter.selectedItems.size() < adapter.getItemCount()) {
            final AlertDialogFragment dialog = new AlertDialogFragment();
            AlertDialog.Builder builder = dialog.createBuilder(getActivity());
            builder.setTitle(getString(R.string.lib_warning));
            builder.setMessage(getString(R.string.rest_product_delete_selected_products_confirmation));
            builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
            builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Each selected item deletes its trade_point_rest_products rows that match
                    // both its rest id and its catalog id.
                    if (!RestProductRequestedItemAdapter.selectedItems.isEmpty()) {
                        AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
                        try {
                            Iterator<ProductRestRequestedListItem> iterator = RestProductRequestedItemAdapter.selectedItems.iterator();
                            while (iterator.hasNext()) {
                                ProductRestRequestedListItem selectedItem = iterator.next();
                                AppDBHelper.getInstance().tryDeleteRows(
                                        "trade_point_rest_products",
                                        "rest_id = ? AND product_id = ? ",
                                        new String[]{String.valueOf(selectedItem.getRestId()), String.valueOf(selectedItem.getCatalogId())});
                            }
                            // Marks the database transaction as successful only after every delete
                            // call has returned.
                            AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                            RestProductRequestedItemAdapter.selectedItems.clear();
                        } catch (Exception e) {
                        } finally {
                            FragmentNavigator.endTransaction();
                        }
                    }
                    // After the positive button: a success message, an empty selection, a
                    // refreshed menu, reload events for other subscribers, and a direct reload of
                    // this list.
                    MessageHelper.showMessage(getActivity(), getString(R.string.rest_product_delete_products_success));
                    RestProductRequestedItemAdapter.selectedItems.clear();
                    getActivity().invalidateOptionsMenu();
                    // This fragment is visible here, so its own onReloadDataNeeded sets no flag,
                    // and loadData below refreshes it directly.
                    BaseFragment.eventBus.post(new ReloadDataEvent());
                    BaseFragment.eventBus.post(new BooleanEvent());
                    loadData();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
            dialog.show(getFragmentManager(), "alert_dialog");
        } else if ((RestProductRequestedItemAdapter.selectedItems != null) && (RestProductRequestedItemAdapter.selectedItems.size() == adapter.getItemCount()))
            showRestDeleteDialog();
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        final boolean isEditable = mEntityId < 0 && !mIsConfirmed;
        final boolean isHasItems = RestProduct.currentRequest.hasItems();
        // The delete action's title changes to the whole-order text when the selection covers
        // every item.
        if (RestProductRequestedItemAdapter.selectedItems != null && RestProductRequestedItemAdapter.selectedItems.size() == adapter.getItemCount()) {
            menu.findItem(R.id.action_delete).setTitle(R.string.delete_order);
        } else {
            menu.findItem(R.id.action_delete).setTitle(R.string.rest_selected_products);
        }
        // updateSelectAll gets the item count, the selection size and both flags so it can set up
        // the select-all control.
        updateSelectAll(adapter.getItemCount(), RestProductRequestedItemAdapter.selectedItems.size(), isEditable, isHasItems);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public Loader<List<ProductRestRequestedListItem>> onCreateLoader(int id, Bundle args) {
        // The loader reads the request id from mEntityId. listLoader is kept so that loadData and
        // setUserVisibleHint can call forceLoad on it.
        final RestProductRequestedListLoader loader = new RestProductRequestedListLoader(getActivity());
        loader.restId = mEntityId;
        listLoader = loader;
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<List<ProductRestRequestedListItem>> loader) {
        // A reset loader clears the list and refreshes the menu, whose title depends on the item
        // count.
        adapter.setItems(null);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onLoadFinished(Loader<List<ProductRestRequestedListItem>> loader, final List<ProductRestRequestedListItem> items) {
        hideLoading();
        adapter.setItems(items);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        // The flag is set by onReloadDataNeeded while the fragment is hidden; the reload happens
        // once the fragment becomes visible.
        if (visible && reloadWhenVisible) {
            listLoader.forceLoad();
        }
    }

    @Override
    public void loadData() {
        listLoader.forceLoad();
    }

    @Override
    public void setupList() {
        adapter = new RestProductRequestedItemAdapter(getActivity());
        // A new vector on each setupList discards any earlier selection before the adapter is
        // attached.
        RestProductRequestedItemAdapter.selectedItems = new Vector<>();
        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onBackAction(final ActionEvent event) {
        // Reacts only while visible and only to action 1, then posts action 2 on the shared event
        // bus.
        if (!isVisible() || event.action != 1) {
            return;
        }
        FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
    }

    @Subscribe
    public void onReloadDataNeeded(ReloadDataEvent event) {
        // A hidden fragment only marks itself for a reload, which runs later in
        // setUserVisibleHint.
        if (!isVisible()) {
            reloadWhenVisible = true;
        }
    }
}
