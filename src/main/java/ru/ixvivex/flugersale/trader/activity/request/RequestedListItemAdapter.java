/*
 * Shows a mixed list of requested items in a RecyclerView, with one row layout for each kind of
 * item. getItemViewType maps an item's class to a code from 1 to 5. newViewHolder inflates the
 * layout for that code, and ViewHolder binds the matching binding class, so all three switches
 * must keep the same numbering. bindItem links each row's checkbox to selectItem and deselectItem,
 * shows or hides the group header using headerPositions, and then passes the row to the subclass.
 * setItems refreshes headerPositions through onItemsLoaded, and the choiceMode set by
 * setChoiceMode returns to the default once the last row is bound.
 */
package ru.ixvivex.flugersale.trader.activity.request;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.databinding.ListItemEquipmentOrderedListItemBinding;
import ru.ixvivex.flugersale.databinding.ListItemEquipmentRefundedListItemBinding;
import ru.ixvivex.flugersale.databinding.ListItemProductOrderedListItemBinding;
import ru.ixvivex.flugersale.databinding.ListItemProductRefundedListItemBinding;
import ru.ixvivex.flugersale.databinding.ListItemProductRestedListItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestedListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.adapter.EChoiceMode;

/**
 * Subclasses provide the selection logic, the header positions and the content of each row. This
 * class owns the view types, header visibility and checkbox wiring.
 */
public abstract class RequestedListItemAdapter<REQUEST_LIST_ITEM extends RequestedListItem> extends BaseRecyclerAdapterAbstract {

    /**
     * Adapter positions of rows that start a group and show its header, compared by value in
     * isHeaderPosition. It is null until a subclass fills it, and setItems sets it back to null
     * when the items are cleared.
     */
    public Vector<Integer> headerPositions;

    /**
     * Holds the current selection mode. The constructor sets it to CHOICE_MODE_DEFAULT and
     * setChoiceMode changes it. bindItem resets it to the default when it binds the last row, so a
     * requested mode lasts until binding reaches the end of the list.
     */
    public EChoiceMode choiceMode;

    /**
     * Holds one binding for the row's kind, chosen by the same codes that getItemViewType returns.
     * The other four fields stay null, so code may read only the field that matches the holder's
     * view type. For code 0, or any number outside 1 to 5, all five fields stay null.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        public ListItemProductOrderedListItemBinding productOrderedBinding;
        public ListItemProductRefundedListItemBinding productRefundedBinding;
        public ListItemProductRestedListItemBinding productRestedBinding;
        public ListItemEquipmentOrderedListItemBinding equipmentOrderedBinding;
        public ListItemEquipmentRefundedListItemBinding equipmentRefundedBinding;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            switch (viewType) {
                case 1:
                    // ProductOrderedListItem
                    productOrderedBinding = ListItemProductOrderedListItemBinding.bind(itemView);
                    break;
                case 2:
                    // ProductRefundmentListItem
                    productRefundedBinding = ListItemProductRefundedListItemBinding.bind(itemView);
                    break;
                case 3:
                    // EquipmentOrderedListItem
                    equipmentOrderedBinding = ListItemEquipmentOrderedListItemBinding.bind(itemView);
                    break;
                case 4:
                    // EquipmentRefundmentRequestedListItem
                    equipmentRefundedBinding = ListItemEquipmentRefundedListItemBinding.bind(itemView);
                    break;
                case 5:
                    // ProductRestedListItem
                    productRestedBinding = ListItemProductRestedListItemBinding.bind(itemView);
                    break;

                default:
                    break;
            }
        }
    }

    public RequestedListItemAdapter(FragmentActivity context) {
        attachActivity(context);

        // Rows are bound in default mode until setChoiceMode is called.
        choiceMode = EChoiceMode.CHOICE_MODE_DEFAULT;
    }

    public RequestedListItemAdapter<REQUEST_LIST_ITEM>.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Stays 0 when viewType is outside 1 to 5. The codes map to layouts in the same order as
        // in ViewHolder.
        int layoutResource = 0;
        switch (viewType) {
            case 1:
                // ProductOrderedListItem
                layoutResource = R.layout.list_item_product_ordered_list_item;
                break;
            case 2:
                // ProductRefundmentListItem
                layoutResource = R.layout.list_item_product_refunded_list_item;
                break;
            case 3:
                // EquipmentOrderedListItem
                layoutResource = R.layout.list_item_equipment_ordered_list_item;
                break;
            case 4:
                // EquipmentRefundmentRequestedListItem
                layoutResource = R.layout.list_item_equipment_refunded_list_item;
                break;
            case 5:
                // ProductRestedListItem
                layoutResource = R.layout.list_item_product_rested_list_item;
                break;

            default:
                break;
        }

        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so the layout's parameters are resolved against it.
        View v = inflater.inflate(layoutResource, parent, false);

        // The holder receives the same viewType, so the binding class it picks matches the layout
        // just inflated.
        return new ViewHolder(v, viewType);
    }

    /**
     * Stores the mode and then, for select-all or deselect-all, calls the subclass's selectAll or
     * deselectAll straight away. Any other mode is only stored. bindItem later resets the stored
     * value.
     */
    public final void setChoiceMode(EChoiceMode choiceMode) {
        this.choiceMode = choiceMode;
        switch (choiceMode) {
            case CHOICE_MODE_SELECT_ALL:
                selectAll();
                break;
            case CHOICE_MODE_DESELECT_ALL:
                deselectAll();
                break;
            default:
                break;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The cast is unchecked, but the instanceof tests below check the runtime class. If an
        // item matched more than one class, the first match would win. Any other class, and null,
        // gives 0, which has no layout or binding in the switches.
        REQUEST_LIST_ITEM listItem = (REQUEST_LIST_ITEM) getItem(position);
        if (listItem instanceof ProductOrderRequestedListItem) {
            return 1;
        } else if (listItem instanceof ProductRefundmentRequestedListItem) {
            return 2;
        } else if (listItem instanceof EquipmentOrderRequestedListItem) {
            return 3;
        } else if (listItem instanceof EquipmentRefundmentRequestedListItem) {
            return 4;
        } else if (listItem instanceof ProductRestRequestedListItem) {
            return 5;
        } else {
            return 0;
        }
    }

    /**
     * Called from a row's checkbox when it becomes checked. The argument is the item that bindItem
     * stored as the checkbox tag.
     */
    public abstract void selectItem(Object tag);

    /**
     * Called from a row's checkbox when it becomes unchecked, with the same tagged item.
     */
    public abstract void deselectItem(Object tag);

    /**
     * Called by setChoiceMode for CHOICE_MODE_SELECT_ALL.
     */
    public abstract void selectAll();

    /**
     * Called by setChoiceMode for CHOICE_MODE_DESELECT_ALL.
     */
    public abstract void deselectAll();

    /**
     * Hook called after each non-null setItems, and empty by default. Subclasses can use it to
     * rebuild headerPositions for the new items.
     */
    public void onItemsLoaded(List<REQUEST_LIST_ITEM> requestedListItems) {
        // empty: optional implementation
    }

    /**
     * Called only for rows that start a group, after their header is made visible.
     */
    public void onBindItemDetails(ViewHolder viewHolder, RequestedListItem item) {
        // empty: optional implementation
    }

    /**
     * Called at the end of bindItem for every position, after the header and checkbox are set up.
     * Rows with view type 0 are included.
     */
    public abstract void onBindRequestedItem(
            ViewHolder viewHolder,
            REQUEST_LIST_ITEM requestedItem
    );

    @Override
    public final void setItems(List items) {
        // The base class receives the list before the hook runs. The raw list reaches
        // onItemsLoaded through an unchecked conversion.
        super.setItems(items);
        if (items != null) {
            onItemsLoaded(items);
        } else {
            // With a null list the headers are cleared, so isHeaderPosition returns false for
            // every index until a new list arrives.
            headerPositions = null;
        }
    }

    /**
     * Linear scan over headerPositions, which is fine for short lists. A null or empty list means
     * no row shows a header.
     */
    public final boolean isHeaderPosition(int index) {
        // Example: with headerPositions holding 0 and 4, index 4 returns true and index 3 returns
        // false.
        boolean isHeader = false;

        if (headerPositions != null && headerPositions.size() > 0) {
            // Each Integer is unboxed here, so the match is by value, not by identity.
            for (int position : headerPositions) {
                if (index == position) {
                    isHeader = true;
                    break;
                }
            }
        }

        return isHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to newViewHolder, which returns this adapter's own ViewHolder type so
        // subclasses can work with it directly.
        return newViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    public void bindItem(
            final ViewHolder viewHolder,
            int position
    ) {
        // Read once and used both as the checkbox tag and as the item passed to the subclass
        // callbacks.
        RequestedListItem viewItem = (RequestedListItem) this.getItem(position);

        // RecyclerView sets the holder's view type from getItemViewType, so the case taken here
        // always reads the one binding field that ViewHolder filled.
        switch (viewHolder.getItemViewType()) {
            case 1: {
                // If the layout's checkbox view is null, the row gets no selection wiring, but its
                // header is still set up.
                if (viewHolder.productOrderedBinding.chkSelectItem != null) {
                    // The tag is set again on every bind, so a recycled holder reports the item it
                    // shows now, not the one it showed before.
                    viewHolder.productOrderedBinding.chkSelectItem.setTag(viewItem);
                    // setOnCheckedChangeListener replaces the listener from the previous bind, so
                    // a holder has one listener at a time. Checking the box leads to selectItem
                    // and unchecking it leads to deselectItem, each given the tag.
                    viewHolder.productOrderedBinding.chkSelectItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                            if (b) {
                                Object tag = buttonView.getTag();
                                viewHolder.getBindingAdapterPosition();
                                selectItem(tag);
                            } else {
                                Object tag = buttonView.getTag();
                                viewHolder.getBindingAdapterPosition();
                                deselectItem(tag);
                            }
                        }
                    });
                }
                // Row state is rebuilt from headerPositions rather than from the checkbox. A
                // recycled holder must always set both visible and gone, or it would keep the
                // header state of its previous row. Item details are bound only for header rows.
                if (isHeaderPosition(position)) {
                    viewHolder.productOrderedBinding.llHeader.setVisibility(View.VISIBLE);
                    onBindItemDetails(viewHolder, viewItem);
                } else {
                    viewHolder.productOrderedBinding.llHeader.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                // Uses the same checkbox wiring as case 1, on the refunded-product binding.
                if (viewHolder.productRefundedBinding.chkSelectItem != null) {
                    viewHolder.productRefundedBinding.chkSelectItem.setTag(viewItem);
                    viewHolder.productRefundedBinding.chkSelectItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                            if (b) {
                                Object tag = buttonView.getTag();
                                viewHolder.getBindingAdapterPosition();
                                selectItem(tag);
                            } else {
                                Object tag = buttonView.getTag();
                                viewHolder.getBindingAdapterPosition();
                                deselectItem(tag);
                            }
                        }
                    });
                }
                // Header visibility follows the same rule as case 1: both branches set it, and
                // details are bound only for header rows.
                if (isHeaderPosition(position)) {
                    viewHolder.productRefundedBinding.llHeader.setVisibility(View.VISIBLE);
                    onBindItemDetails(viewHolder, viewItem);
                } else {
                    viewHolder.productRefundedBinding.llHeader.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                // Uses the same wiring as case 1, on the ordered-equipment binding.
                if (viewHolder.equipmentOrderedBinding.chkSelectItem != null) {
                    viewHolder.equipmentOrderedBinding.chkSelectItem.setTag(viewItem);
                    viewHolder.equipmentOrderedBinding.chkSelectItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                            if (b) {
                                Object tag = buttonView.getTag();
                                viewHolder.getBindingAdapterPosition();
                                selectItem(tag);
                            } else {
                                Object tag = buttonView.getTag();
                                viewHolder.getBindingAdapterPosition();
                                deselectItem(tag);
                            }
                        }
                    });
                }

                if (isHeaderPosition(position)) {
                    viewHolder.equipmentOrderedBinding.llHeader.setVisibility(View.VISIBLE);
                    onBindItemDetails(viewHolder, viewItem);
                } else {
                    viewHolder.equipmentOrderedBinding.llHeader.setVisibility(View.GONE);
                }
                break;
            }
            case 4: {
                // Uses the same wiring as case 1, on the refunded-equipment binding.
                if (viewHolder.equipmentRefundedBinding.chkSelectItem != null) {
                    viewHolder.equipmentRefundedBinding.chkSelectItem.setTag(viewItem);
                    viewHolder.equipmentRefundedBinding.chkSelectItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                            if (b) {
                                Object tag = buttonView.getTag();
                                viewHolder.getBindingAdapterPosition();
                                selectItem(tag);
                            } else {
                                Object tag = buttonView.getTag();
                                viewHolder.getBindingAdapterPosition();
                                deselectItem(tag);
                            }
                        }
                    });
                }
                if (isHeaderPosition(position)) {
                    viewHolder.equipmentRefundedBinding.llHeader.setVisibility(View.VISIBLE);
                    onBindItemDetails(viewHolder, viewItem);
                } else {
                    viewHolder.equipmentRefundedBinding.llHeader.setVisibility(View.GONE);
                }
                break;
            }
            case 5: {
                // Uses the same wiring as case 1, on the rested-product binding.
                if (viewHolder.productRestedBinding.chkSelectItem != null) {
                    viewHolder.productRestedBinding.chkSelectItem.setTag(viewItem);
                    viewHolder.productRestedBinding.chkSelectItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                            if (b) {
                                Object tag = buttonView.getTag();
                                viewHolder.getBindingAdapterPosition();
                                selectItem(tag);
                            } else {
                                Object tag = buttonView.getTag();
                                viewHolder.getBindingAdapterPosition();
                                deselectItem(tag);
                            }
                        }
                    });
                }
                if (isHeaderPosition(position)) {
                    viewHolder.productRestedBinding.llHeader.setVisibility(View.VISIBLE);
                    onBindItemDetails(viewHolder, viewItem);
                } else {
                    viewHolder.productRestedBinding.llHeader.setVisibility(View.GONE);
                }
                break;
            }

            // View type 0 touches no binding, because all of them are null for it. The row still
            // goes on to onBindRequestedItem.
            default:
                break;
        }

        // Runs after the checkbox and header setup, so the subclass can fill in or override any
        // view in the row.
        onBindRequestedItem(
                viewHolder,
                (REQUEST_LIST_ITEM) viewItem
        );

        // && binds tighter than ||, so this is true when binding the last row, or position 0 when
        // the list is empty. Example: with 8 items, binding position 7 triggers it, and with 1
        // item, position 0 does.
        if (position == 0 && getItemCount() == 0
                || position == getItemCount() - 1) {
            // The reset comes after onBindRequestedItem, so a subclass reading choiceMode while
            // binding sees the requested mode up to and including the last row, and the default on
            // any later bind.
            if (this.choiceMode != EChoiceMode.CHOICE_MODE_DEFAULT) {
                this.choiceMode = EChoiceMode.CHOICE_MODE_DEFAULT;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from newViewHolder through onCreateViewHolder.
        bindItem((ViewHolder) holder, position);
    }

}
