/*
 * Shows the product remainders of a request as list rows and keeps the shared selection that the
 * fragment in this package uses for deletion. The selection methods change the static
 * selectedItems vector and call invalidateOptionsMenu, so the host menu can re-read the selection
 * size. selectAll and deselectAll also redraw every row so the checkboxes match.
 * onBindRequestedItem fills the storage, shelf, total and weight lines from one item and shows a
 * negative remainder as "-". selectedItems must be assigned before any of these methods runs; the
 * fragment's setupList does this.
 */
package ru.ixvivex.flugersale.trader.activity.request.restproduct.requested;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;
import java.util.Vector;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.ListItemProductRestedListItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestedListItemAdapter;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestedListItem;
import ru.ixvivex.framework.helper.StringHelper;

public final class RestProductRequestedItemAdapter extends RequestedListItemAdapter {
    /**
     * Static and shared by every adapter instance: the fragment reads it to choose the delete path
     * and the menu title. remove and contains depend on the item's equals.
     */
    public static Vector<ProductRestRequestedListItem> selectedItems;

    public RestProductRequestedItemAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void deselectItem(final Object item) {
        // A null item also fails instanceof, so any value that is not a
        // ProductRestRequestedListItem is ignored.
        if ((item == null) || !(item instanceof ProductRestRequestedListItem))
            return;
        final ProductRestRequestedListItem listItem = (ProductRestRequestedListItem) item;
        if (!selectedItems.isEmpty())
            selectedItems.remove(listItem);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void selectItem(final Object item) {
        if ((item == null) || !(item instanceof ProductRestRequestedListItem))
            return;
        final ProductRestRequestedListItem listItem = (ProductRestRequestedListItem) item;
        // Removing first and then adding means an item selected twice is still stored once, so the
        // selection size can be compared with the item count.
        selectedItems.remove(listItem);
        selectedItems.add(listItem);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void selectAll() {
        // items stays null until the loader has delivered; in that case the current selection is
        // left as it is.
        if (items == null)
            return;
        selectedItems.clear();
        // Makes the selection equal to every loaded item, so its size matches getItemCount(),
        // which is the test the fragment uses for "all selected".
        selectedItems.addAll(items);
        activity.invalidateOptionsMenu();
        notifyDataSetChanged();
    }

    @Override
    public void deselectAll() {
        // Unlike selectAll, this does not call invalidateOptionsMenu itself; the fragment's
        // selector click invalidates the menu after changing the choice mode.
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindRequestedItem(ViewHolder holder, RequestedListItem item) {
        // The cast assumes the list holds only ProductRestRequestedListItem rows.
        ProductRestRequestedListItem restItem = (ProductRestRequestedListItem) item;
        final ListItemProductRestedListItemBinding productRestedBinding = holder.productRestedBinding;
        final CompoundButton checkBox = productRestedBinding.chkSelectItem;
        if (checkBox != null) {
            // The checkbox is set from the shared selection on every bind, so a recycled row
            // always shows its own item's state.
            checkBox.setChecked(selectedItems.contains(restItem));
        }

        final TextView catalogName = productRestedBinding.tvCatalogName;
        if (catalogName != null) {
            catalogName.setText(restItem.getCatalogName());
        }
        final String unitName = restItem.getUnitName();
        final AppCompatTextView restStorage = productRestedBinding.tvRestStorage;
        if (restStorage != null)
            if ((restItem.getStorageRemainder() >= 0)) {
                String restStorageValue = Formatter.formatDecimal(new BigDecimal(restItem.getStorageRemainder()), 3, true);
                restStorageValue = activity.getString(R.string.value_pair, restStorageValue, unitName);
                restStorage.setText(activity.getString(R.string.rest_product_rest_storage, restStorageValue));
                // The text is split at ": ", and the two colours black and primary are passed for
                // the label and value parts.
                StringHelper.highlightParts(
                        restStorage,
                        restStorage.getText().toString(),
                        ": ",
                        new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)}
                );
            } else {
                // With no remainder, only "-" is shown and the whole line is set to black.
                restStorage.setText(activity.getString(R.string.rest_product_rest_storage, "-"));
                restStorage.setTextColor(App.instance.getColor(R.color.black));
            }
        final AppCompatTextView restShelfTxt = productRestedBinding.tvRestShelf;
        if (restShelfTxt != null)
            if ((restItem.getShelfRemainder() >= 0)) {
                String restShelfValue = Formatter.formatDecimal(new BigDecimal(restItem.getShelfRemainder()), 3, true);
                restShelfValue = activity.getString(R.string.value_pair, restShelfValue, unitName);
                restShelfTxt.setText(activity.getString(R.string.rest_product_rest_shelf, restShelfValue));
                StringHelper.highlightParts(
                        restShelfTxt,
                        restShelfTxt.getText().toString(),
                        ": ",
                        new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)}
                );
            } else {
                restShelfTxt.setText(activity.getString(R.string.rest_product_rest_shelf, "-"));
                restShelfTxt.setTextColor(App.instance.getColor(R.color.black));
            }
        final AppCompatTextView restValue = productRestedBinding.tvRestTotal;
        if (restValue != null) {
            // The total appears only when at least one remainder is positive. For example, shelf
            // 2.5 and storage -1 show 2.5; with 0 and -1 the total is hidden.
            if (restItem.getStorageRemainder() > 0 || restItem.getShelfRemainder() > 0) {
                // Math.max clamps the -1 "missing" marker to zero so it does not lower the sum.
                double restTotal = Math.max(0, restItem.getShelfRemainder()) + Math.max(0, restItem.getStorageRemainder());
                String restTotalValue = Formatter.formatDecimal(new BigDecimal(restTotal), 3, true);
                restTotalValue = activity.getString(R.string.value_pair, restTotalValue, unitName);
                restValue.setText(restTotalValue);
                restValue.setVisibility(View.VISIBLE);
            } else {
                restValue.setText("-");
                restValue.setTextColor(App.instance.getColor(R.color.black));
                restValue.setVisibility(View.GONE);
            }
        }
        final TextView weight = productRestedBinding.tvWeight;
        if (weight != null) {
            // Like the total row, a missing remainder (-1) counts as zero, and the sum is
            // multiplied by the product weight.
            double restTotal = Math.max(0, restItem.getShelfRemainder()) + Math.max(0, restItem.getStorageRemainder());
            final BigDecimal bdRestTotal = new BigDecimal(restTotal);
            final OrderProductAgent agent = OrderProductAgent.getInstance();
            // Per-unit weight looked up by catalog id. For example, remainders 4 and 6 with a
            // weight of 1.5 give 15 kg.
            final double productWeight = agent.getProductWeight(restItem.getCatalogId());
            final BigDecimal totalWeight = bdRestTotal.multiply(new BigDecimal(productWeight));
            // This line uses formatWithSpaces, not formatDecimal with 3 as the remainder lines do.
            String restValueString = Formatter.formatWithSpaces(totalWeight);
            restValueString = App.instance.getString(
                    R.string.value_pair,
                    restValueString,
                    activity.getString(R.string.unit_kg)
            );
            weight.setText(restValueString);
        }
    }
}
