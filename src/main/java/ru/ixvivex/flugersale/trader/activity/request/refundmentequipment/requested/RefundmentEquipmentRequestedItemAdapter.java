package ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.requested;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestedListItemAdapter;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestedListItem;

/**
 * Строки заявки на возврат оборудования с выбором строк для удаления; заголовок показывает склад
 * перед первой строкой каждого склада.
 */
public final class RefundmentEquipmentRequestedItemAdapter extends RequestedListItemAdapter {
    /**
     * Static and shared like the other request lists; the list fragment replaces it in setupList.
     */
    public static Vector<EquipmentRefundmentRequestedListItem> selectedItems;

    public RefundmentEquipmentRequestedItemAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void selectItem(Object item) {
        if (item instanceof EquipmentRefundmentRequestedListItem) {
            selectedItems.remove(item);
            selectedItems.add((EquipmentRefundmentRequestedListItem) item);
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void deselectItem(Object item) {
        if (item instanceof EquipmentRefundmentRequestedListItem) {
            selectedItems.remove(item);
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void selectAll() {
        if (items != null) {
            selectedItems.clear();
            for (Object item : items) {
                selectedItems.add((EquipmentRefundmentRequestedListItem) item);
            }
            activity.invalidateOptionsMenu();
            notifyDataSetChanged();
        }
    }

    @Override
    public void deselectAll() {
        selectedItems.clear();
        activity.invalidateOptionsMenu();
        notifyDataSetChanged();
    }

    /** The storage header goes before the first row of each storage; the rows come sorted by storage. */
    @Override
    public void onItemsLoaded(List items) {
        headerPositions = new Vector<>();
        int previousStorage = -1;
        for (int i = 0; i < items.size(); i++) {
            int storageId = ((EquipmentRefundmentRequestedListItem) items.get(i)).getStorageId();
            if (storageId != previousStorage) {
                headerPositions.add(i);
            }
            previousStorage = storageId;
        }
    }

    @Override
    public void onBindItemDetails(ViewHolder holder, RequestedListItem item) {
        holder.equipmentRefundedBinding.storageName.setText(((EquipmentRefundmentRequestedListItem) item).getStorageName());
    }

    @Override
    public void onBindRequestedItem(ViewHolder holder, RequestedListItem abstractItem) {
        EquipmentRefundmentRequestedListItem item = (EquipmentRefundmentRequestedListItem) abstractItem;
        holder.equipmentRefundedBinding.chkSelectItem.setChecked(selectedItems.contains(item));
        holder.equipmentRefundedBinding.catalogName.setText(item.getCatalogName());
        holder.equipmentRefundedBinding.request.setText(App.instance.getString(R.string.value_pair,
                Formatter.formatWithSpaces(item.getRequest()), item.getUnitName()));
    }
}
