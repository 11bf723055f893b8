/*
 * Binds the rows of an equipment order's requested list and keeps the user's selection of those
 * rows. Selection lives in the static selectedItems vector, which the list fragment creates and
 * also reads to label its menu, so it must exist before any bind or selection call. Each selection
 * change invalidates the activity's options menu so its titles are recomputed. Select all and
 * deselect all also rebind every row so the checkboxes follow. When items load, the positions
 * where the storage changes are recorded as header positions.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.requested;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestedListItemAdapter;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestedListItem;

@SuppressWarnings("AccessStaticViaInstance")
public final class OrderEquipmentRequestedItemAdapter extends RequestedListItemAdapter {

    /**
     * Static, so the adapter and the fragment share one selection. Membership is tested with the
     * items' equals.
     */
    public static Vector<EquipmentOrderRequestedListItem> selectedItems;

    public OrderEquipmentRequestedItemAdapter(final FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void deselectAll() {
        selectedItems.clear();
        activity.invalidateOptionsMenu();
        // Rebinding every row makes each checkbox read the now empty selection again.
        notifyDataSetChanged();
    }

    @Override
    public final void deselectItem(final Object item) {
        // Objects of any other type are ignored, and the menu is left as it is.
        if (item != null && item instanceof EquipmentOrderRequestedListItem) {
            if (!selectedItems.isEmpty()) {
                selectedItems.remove(item);
            }
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public final void onBindItemDetails(final ViewHolder holder, final RequestedListItem abstractItem) {
        final EquipmentOrderRequestedListItem item = (EquipmentOrderRequestedListItem) abstractItem;

        TextView uiStorageName;
        // Each binding field is null-checked before use, so a row layout without that view is
        // skipped.
        if ((uiStorageName = holder.equipmentOrderedBinding.storageName) != null) {
            uiStorageName.setText(item.getStorageName());
        }
    }

    @Override
    public final void onBindRequestedItem(final ViewHolder holder, final RequestedListItem abstractItem) {
        final EquipmentOrderRequestedListItem item = (EquipmentOrderRequestedListItem) abstractItem;

        CompoundButton uiSelected;
        if ((uiSelected = holder.equipmentOrderedBinding.chkSelectItem) != null) {
            //noinspection SuspiciousMethodCalls
            uiSelected.setChecked(selectedItems.contains(item));
        }

        TextView uiCatalogName;
        if ((uiCatalogName = holder.equipmentOrderedBinding.catalogName) != null) {
            uiCatalogName.setText(item.getCatalogName());
        }

        TextView uiRequest;
        if ((uiRequest = holder.equipmentOrderedBinding.request) != null) {
            // The request amount is formatted with spaces and joined with the unit name through
            // the value_pair string.
            uiRequest.setText(App.instance.getString(R.string.value_pair, Formatter.formatWithSpaces(item.getRequest()), item.getUnitName()));
        }
    }

    @Override
    public final void onItemsLoaded(final List items) {
        if (items != null) {
            // Headers are rebuilt from scratch on each load. Example: storage ids 3, 3, 5, 5, 3
            // give headers at 0, 2 and 4. Because previousStorage starts at 0, a first item with
            // storage id 0 gets no header.
            headerPositions = new Vector<>();

            int previousStorage = 0;
            try {
                for (int i = 0; i < items.size(); i++) {
                    final EquipmentOrderRequestedListItem item = (EquipmentOrderRequestedListItem) items.get(i);

                    if (item.getStorageId() != previousStorage) {
                        headerPositions.add(i);
                    }
                    previousStorage = item.getStorageId();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void selectAll() {
        if ((items != null)) {
            // Clearing first keeps each item in the selection only once.
            selectedItems.clear();
            for (Object item : items) {
                selectedItems.add((EquipmentOrderRequestedListItem) item);
            }
            activity.invalidateOptionsMenu();
            notifyDataSetChanged();
        }
    }

    @Override
    public final void selectItem(Object item) {
        if (item != null && item instanceof EquipmentOrderRequestedListItem) {
            // Removing before adding keeps at most one copy of the item and moves it to the end.
            selectedItems.remove(item);
            selectedItems.add((EquipmentOrderRequestedListItem) item);
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // The cast assumes every item in the list is an equipment order item.
        final EquipmentOrderRequestedListItem item = (EquipmentOrderRequestedListItem) getItem(position);
        item.getStorageId();
    }
}
