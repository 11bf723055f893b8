/*
 * Binds rows of an order's requested products and tracks which rows are selected for deletion. The
 * selection lives in the static selectedItems vector. The list fragment creates it in setupList
 * and reads it while building its menu, so each select and deselect call here invalidates the
 * options menu. onItemsLoaded records where storage or price type changes, and onBindItemDetails
 * writes the storage / price type caption. onBindRequestedItem fills a row with package count,
 * base quantity, package price, sum and weight, and hides the money fields for promo bonus items.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestedListItemAdapter;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.framework.helper.StringHelper;

public final class OrderProductRequestedItemAdapter extends RequestedListItemAdapter
{
    /**
     * Static, so the fragment's menu code and this adapter see one shared selection; it is null
     * until the fragment's setupList assigns a new Vector, and the methods here dereference it, so
     * setupList must run before any of them.
     */
    public static Vector<ProductOrderRequestedListItem> selectedItems;
    /**
     * Assigned by the fragment right after construction; onBindRequestedItem formats price and sum
     * with it, so it must be set before any row is bound.
     */
    public DefaultMoneyFormatter moneyFormatter;

    public OrderProductRequestedItemAdapter(FragmentActivity fragmentActivity)
    {
        super(fragmentActivity);
    }

    @Override
    public final void deselectAll()
    {
        selectedItems.clear();
        // Invalidating the menu lets the fragment recompute the delete title and enabled state
        // from the new selection size; notifyDataSetChanged rebinds rows so their checkboxes
        // clear.
        activity.invalidateOptionsMenu();
        notifyDataSetChanged();
    }

    @Override
    public final void deselectItem(Object obj)
    {
        // Null and other item types are ignored; only the menu is refreshed, and the row itself is
        // not rebound here.
        if (obj != null && (obj instanceof ProductOrderRequestedListItem))
        {
            ProductOrderRequestedListItem item = (ProductOrderRequestedListItem)obj;
            if (!selectedItems.isEmpty())
            {
                selectedItems.remove(item);
            }
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public final void onBindItemDetails(RequestedListItemAdapter.ViewHolder viewholder, RequestedListItem requesteditem)
    {
        ProductOrderRequestedListItem item = (ProductOrderRequestedListItem)requesteditem;
        if (viewholder.productOrderedBinding.storagePriceType != null)
        {
            // slash_formatted joins storage and price type names; the same " / " separator is then
            // handed to StringHelper.highlightParts together with black and primary colors.
            String storagePriceType = activity.getString(R.string.slash_formatted, new Object[] {
                item.getStorageName(), item.getPriceTypeName()
            });
            int colors[] = new int[2];
            colors[0] = App.instance.getColor(R.color.black);
            colors[1] = App.instance.getColor(R.color.primary);
            StringHelper.highlightParts(viewholder.productOrderedBinding.storagePriceType, storagePriceType, " / ", colors);
        }
    }

    @Override
    @SuppressLint({
        "SetTextI18n"
    })
    public final void onBindRequestedItem(RequestedListItemAdapter.ViewHolder viewholder, RequestedListItem requesteditem)
    {
        ProductOrderRequestedListItem item = (ProductOrderRequestedListItem)requesteditem;
        CompoundButton compoundbutton = viewholder.productOrderedBinding.chkSelectItem;
        if (compoundbutton != null)
        {
            // Checkbox state mirrors membership in selectedItems, decided by the item's equals.
            compoundbutton.setChecked(selectedItems.contains(item));
        }
        if (viewholder.productOrderedBinding.catalogName != null)
        {
            viewholder.productOrderedBinding.catalogName.setText(item.getCatalogName());
            if (item.isPromoBonus())
            {
                viewholder.productOrderedBinding.catalogName.setTextColor(App.instance.getColor(R.color.primary));
            }
            else
            {
                viewholder.productOrderedBinding.catalogName.setTextColor(App.instance.getColor(R.color.black));
            }
        }
        item.getOrderPackageUnit().getId();
        // packages is the request divided by the package count through divideSafely, for example
        // 25 over 10 gives 2.5 packages.
        BigDecimal packages = OrderPackageAgent.divideSafely(item.getRequest(), item.getOrderPackageUnit().getCount());
        String quantityUnitName;
        BigDecimal baseQuantity;
        String unitName;
        BigDecimal packagePrice;
        // A positive package count labels the package figure with the package's unit name;
        // otherwise the item's own unit name is used.
        if (OrderPackageAgent.isPositive(item.getOrderPackageUnit().getCount()))
        {
            quantityUnitName = item.getOrderPackageUnit().getName();
        }
        else
        {
            quantityUnitName = item.getUnitName();
        }
        // baseQuantity turns packages back into base units as a whole number, for example 2.5 × 10
        // = 25, and 0.3333 × 3 = 0.9999 rounds HALF_UP to 1; with a zero count the raw request is
        // used.
        if (item.getOrderPackageUnit().getCount().compareTo(BigDecimal.ZERO) != 0)
        {
            baseQuantity = item.getOrderPackageUnit().getCount().multiply(packages).setScale(0, RoundingMode.HALF_UP);
        }
        else
        {
            baseQuantity = item.getRequest();
        }
        unitName = item.getUnitName();
        // One package's price is unit price times package count, for example 12.50 × 10 = 125.00;
        // the sum below is packages × package price, 2.5 × 125.00 = 312.50.
        packagePrice = OrderPackageAgent.multiplySafely(item.getPrice(), item.getOrderPackageUnit().getCount());
        if (viewholder.productOrderedBinding.price != null)
        {
            viewholder.productOrderedBinding.price.setText(moneyFormatter.format(packagePrice));
            if (item.isPromoBonus())
            {
                // INVISIBLE keeps the view's space in the layout, unlike the GONE used for the
                // promo mark below.
                viewholder.productOrderedBinding.price.setVisibility(View.INVISIBLE);
            }
            else
            {
                viewholder.productOrderedBinding.price.setVisibility(View.VISIBLE);
            }
        }
        if (viewholder.productOrderedBinding.sum != null)
        {
            viewholder.productOrderedBinding.sum.setText(moneyFormatter.format(packages.multiply(packagePrice)));
            if (item.isPromoBonus())
            {
                viewholder.productOrderedBinding.sum.setVisibility(View.INVISIBLE);
            }
            else
            {
                viewholder.productOrderedBinding.sum.setVisibility(View.VISIBLE);
            }
        }
        if (viewholder.productOrderedBinding.priceDivider != null)
        {
            if (item.isPromoBonus())
            {
                viewholder.productOrderedBinding.priceDivider.setVisibility(View.INVISIBLE);
            }
            else
            {
                viewholder.productOrderedBinding.priceDivider.setVisibility(View.VISIBLE);
            }
        }
        if (viewholder.productOrderedBinding.quantity != null)
        {
            // The quantity cell shows the package figure and its unit, then a line break, then the
            // base quantity and base unit wrapped in the bracket strings.
            String packagesText = App.instance.getString(R.string.value_pair, new Object[] {
                Formatter.formatWithSpaces(packages), quantityUnitName
            });
            String lineBreak = App.instance.getString(R.string.line_break);
            StringBuilder stringbuilder = (new StringBuilder()).append(App.instance.getString(R.string.bracketLeft))
                    .append(App.instance.getString(R.string.value_pair, new Object[] {
                        Formatter.formatWithSpaces(baseQuantity), unitName
                    }))
                    .append(App.instance.getString(R.string.bracketRight));
            viewholder.productOrderedBinding.quantity.setText((new StringBuilder()).append(packagesText + lineBreak).append(stringbuilder).toString());
        }
        if (viewholder.productOrderedBinding.weight != null)
        {
            BigDecimal request = item.getRequest();
            OrderProductAgent.getInstance();
            int catalogId = item.getCatalogId();
            // Total weight is the request times the catalog item's weight from OrderProductAgent;
            // a result of zero or less hides the field.
            BigDecimal totalWeight = request.multiply(new BigDecimal(OrderProductAgent.getProductWeight(catalogId)));
            if (totalWeight.doubleValue() > 0.0D)
            {
                viewholder.productOrderedBinding.weight.setText(App.instance.getString(R.string.value_pair, new Object[] {
                    Formatter.formatWithSpaces(totalWeight), activity.getString(R.string.unit_kg)
                }));
                viewholder.productOrderedBinding.weight.setVisibility(View.VISIBLE);
            }
            else
            {
                viewholder.productOrderedBinding.weight.setVisibility(View.INVISIBLE);
            }
        }
        if (viewholder.productOrderedBinding.promoBonusMark != null)
        {
            viewholder.productOrderedBinding.promoBonusMark.setVisibility(!item.isPromoBonus() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onItemsLoaded(List list)
    {
        if (list != null)
        {
            // headerPositions is rebuilt from scratch on every load.
            headerPositions = new Vector<>();
            int i = 0;
            // Both previous ids start at 0, so position 0 becomes a header unless its storage and
            // price type ids are both 0; for example ids (1,1),(1,1),(1,2),(2,2) give headers at
            // 0, 2 and 3.
            int previousStorageId = 0;
            int previousPriceTypeId = 0;
            try
            {
                // remember the positions where the storage or the price type changes
                while (i < list.size())
                {
                    ProductOrderRequestedListItem item = (ProductOrderRequestedListItem)list.get(i);
                    int storageId = item.getStorageId();
                    int priceTypeId = item.getPriceTypeId();
                    // Only changes between neighbours are detected, so a storage and price type
                    // pair that reappears after another group starts a new header; the rows must
                    // arrive grouped to get one header per pair.
                    if (storageId != previousStorageId || priceTypeId != previousPriceTypeId)
                    {
                        headerPositions.add(Integer.valueOf(i));
                    }
                    i++;
                    previousPriceTypeId = priceTypeId;
                    previousStorageId = storageId;
                }
            }
            catch (Exception exception) { }
        }
    }

    @Override
    public final void selectAll()
    {
        List<ProductOrderRequestedListItem> list = items;
        if (list != null)
        {
            // Clearing first keeps the vector free of duplicates when selectAll runs repeatedly; a
            // null item list leaves the selection untouched.
            selectedItems.clear();
            for (ProductOrderRequestedListItem item : list)
            {
                selectedItems.add(item);
            }
            activity.invalidateOptionsMenu();
            notifyDataSetChanged();
        }
    }

    @Override
    public final void selectItem(Object obj)
    {
        if (obj != null && (obj instanceof ProductOrderRequestedListItem))
        {
            ProductOrderRequestedListItem item = (ProductOrderRequestedListItem)obj;
            // Removing before adding keeps an item from being listed twice, so the size the
            // fragment compares with getItemCount stays a count of distinct rows.
            selectedItems.remove(item);
            selectedItems.add(item);
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
    {
        super.onBindViewHolder(viewholder, i);
        ProductOrderRequestedListItem item = (ProductOrderRequestedListItem)getItem(i);
        item.getStorageId();
        item.getPriceTypeId();
    }
}
