package ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested;

import android.annotation.SuppressLint;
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
     * Static and shared by every adapter instance; it is recreated in the list fragment's
     * setupList, so it must not be used before that runs.
     */
    public static Vector<ProductOrderRequestedListItem> selectedItems;
    public DefaultMoneyFormatter moneyFormatter;

    public OrderProductRequestedItemAdapter(FragmentActivity fragmentActivity)
    {
        super(fragmentActivity);
    }

    @Override
    public final void deselectAll()
    {
        selectedItems.clear();
        activity.invalidateOptionsMenu();
        notifyDataSetChanged();
    }

    @Override
    public final void deselectItem(Object obj)
    {
        if (obj != null && (obj instanceof ProductOrderRequestedListItem))
        {
            ProductOrderRequestedListItem productorderrequestedlistitem = (ProductOrderRequestedListItem)obj;
            // Removal is skipped on an empty selection, but the options menu is refreshed either
            // way.
            if (!selectedItems.isEmpty())
            {
                selectedItems.remove(productorderrequestedlistitem);
            }
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public final void onBindItemDetails(RequestedListItemAdapter.ViewHolder viewholder, RequestedListItem requesteditem)
    {
        ProductOrderRequestedListItem productorderrequestedlistitem = (ProductOrderRequestedListItem)requesteditem;
        if (viewholder.productOrderedBinding.storagePriceType != null)
        {
            String s = activity.getString(R.string.slash_formatted, new Object[] {
                productorderrequestedlistitem.getStorageName(), productorderrequestedlistitem.getPriceTypeName()
            });
            int ai[] = new int[2];
            ai[0] = App.instance.getColor(R.color.black);
            ai[1] = App.instance.getColor(R.color.primary);
            StringHelper.highlightParts(viewholder.productOrderedBinding.storagePriceType, s, " / ", ai);
        }
    }

    @Override
    @SuppressLint({
        "SetTextI18n"
    })
    public final void onBindRequestedItem(RequestedListItemAdapter.ViewHolder viewholder, RequestedListItem requesteditem)
    {
        ProductOrderRequestedListItem productorderrequestedlistitem = (ProductOrderRequestedListItem)requesteditem;
        CompoundButton compoundbutton = viewholder.productOrderedBinding.chkSelectItem;
        if (compoundbutton != null)
        {
            compoundbutton.setChecked(selectedItems.contains(productorderrequestedlistitem));
        }
        if (viewholder.productOrderedBinding.catalogName != null)
        {
            viewholder.productOrderedBinding.catalogName.setText(productorderrequestedlistitem.getCatalogName());
            if (productorderrequestedlistitem.isPromoBonus())
            {
                viewholder.productOrderedBinding.catalogName.setTextColor(App.instance.getColor(R.color.primary));
            }
            else
            {
                viewholder.productOrderedBinding.catalogName.setTextColor(App.instance.getColor(R.color.black));
            }
        }
        productorderrequestedlistitem.getOrderPackageUnit().getId();
        // Number of packages: requested quantity divided by the package size, e.g. request 24 with
        // package count 6 gives 4.
        BigDecimal bigdecimal = OrderPackageAgent.divideSafely(productorderrequestedlistitem.getRequest(), productorderrequestedlistitem.getOrderPackageUnit().getCount());
        String s;
        BigDecimal bigdecimal1;
        String unitName;
        BigDecimal bigdecimal2;
        DefaultMoneyFormatter defaultmoneyformatter;
        // A package name is shown only when the package size is positive; otherwise the plain unit
        // name labels the quantity.
        if (OrderPackageAgent.isPositive(productorderrequestedlistitem.getOrderPackageUnit().getCount()))
        {
            s = productorderrequestedlistitem.getOrderPackageUnit().getName();
        }
        else
        {
            s = productorderrequestedlistitem.getUnitName();
        }
        // Converts packages back to base units, rounded to a whole number: 6 × 4 = 24. With a zero
        // package size the raw request is used instead.
        if (productorderrequestedlistitem.getOrderPackageUnit().getCount().compareTo(BigDecimal.ZERO) != 0)
        {
            bigdecimal1 = productorderrequestedlistitem.getOrderPackageUnit().getCount().multiply(bigdecimal).setScale(0, RoundingMode.HALF_UP);
        }
        else
        {
            bigdecimal1 = productorderrequestedlistitem.getRequest();
        }
        unitName = productorderrequestedlistitem.getUnitName();
        // Price of one package: unit price times package size, e.g. 10.50 × 6 = 63.00.
        bigdecimal2 = OrderPackageAgent.multiplySafely(productorderrequestedlistitem.getPrice(), productorderrequestedlistitem.getOrderPackageUnit().getCount());
        defaultmoneyformatter = moneyFormatter;
        if (viewholder.productOrderedBinding.price != null)
        {
            viewholder.productOrderedBinding.price.setText(defaultmoneyformatter.format(bigdecimal2));
            if (productorderrequestedlistitem.isPromoBonus())
            {
                // Promo bonus items keep their layout slot (INVISIBLE) but hide price, sum and
                // divider.
                viewholder.productOrderedBinding.price.setVisibility(4);
            }
            else
            {
                viewholder.productOrderedBinding.price.setVisibility(0);
            }
        }
        if (viewholder.productOrderedBinding.sum != null)
        {
            // Line sum is packages times package price, e.g. 4 × 63.00 = 252.00.
            viewholder.productOrderedBinding.sum.setText(defaultmoneyformatter.format(bigdecimal.multiply(bigdecimal2)));
            if (productorderrequestedlistitem.isPromoBonus())
            {
                viewholder.productOrderedBinding.sum.setVisibility(4);
            }
            else
            {
                viewholder.productOrderedBinding.sum.setVisibility(0);
            }
        }
        if (viewholder.productOrderedBinding.priceDivider != null)
        {
            if (productorderrequestedlistitem.isPromoBonus())
            {
                viewholder.productOrderedBinding.priceDivider.setVisibility(4);
            }
            else
            {
                viewholder.productOrderedBinding.priceDivider.setVisibility(0);
            }
        }
        if (viewholder.productOrderedBinding.quantity != null)
        {
            String s1 = App.instance.getString(R.string.value_pair, new Object[] {
                Formatter.formatWithSpaces(bigdecimal), s
            });
            String s2 = App.instance.getString(R.string.line_break);
            StringBuilder stringbuilder = (new StringBuilder()).append(App.instance.getString(R.string.bracketLeft))
                    .append(App.instance.getString(R.string.value_pair, new Object[] {
                        Formatter.formatWithSpaces(bigdecimal1), unitName
                    }))
                    .append(App.instance.getString(R.string.bracketRight));
            // Quantity reads as packages on the first line, then base units in brackets on the
            // second.
            viewholder.productOrderedBinding.quantity.setText((new StringBuilder()).append(s1 + s2).append(stringbuilder).toString());
        }
        if (viewholder.productOrderedBinding.weight != null)
        {
            BigDecimal request = productorderrequestedlistitem.getRequest();
            OrderProductAgent.getInstance();
            int catalogId = productorderrequestedlistitem.getCatalogId();
            BigDecimal totalWeight = request.multiply(new BigDecimal(OrderProductAgent.getProductWeight(catalogId)));
            // Weight is hidden when the product weight is unknown or zero, since the product is
            // then not positive.
            if (totalWeight.doubleValue() > 0.0D)
            {
                viewholder.productOrderedBinding.weight.setText(App.instance.getString(R.string.value_pair, new Object[] {
                    Formatter.formatWithSpaces(totalWeight), activity.getString(R.string.unit_kg)
                }));
                viewholder.productOrderedBinding.weight.setVisibility(0);
            }
            else
            {
                viewholder.productOrderedBinding.weight.setVisibility(4);
            }
        }
        if (viewholder.productOrderedBinding.promoBonusMark != null)
        {
            // The bonus mark uses GONE rather than INVISIBLE, so it frees its space when absent.
            viewholder.productOrderedBinding.promoBonusMark.setVisibility(!productorderrequestedlistitem.isPromoBonus() ? 8 : 0);
        }
    }

    @Override
    public final void onItemsLoaded(List list)
    {
        if (list != null)
        {
            selectedPositions = new Vector<>();
            int i = 0;
            // Starting at 0 means the first item always gets a header unless both its ids are 0.
            int previousStorageId = 0;
            int previousPriceTypeId = 0;
            try
            {
                // remember the positions where the storage or the price type changes
                while (i < list.size())
                {
                    ProductOrderRequestedListItem productorderrequestedlistitem = (ProductOrderRequestedListItem)list.get(i);
                    int storageId = productorderrequestedlistitem.getStorageId();
                    int priceTypeId = productorderrequestedlistitem.getPriceTypeId();
                    if (storageId != previousStorageId || priceTypeId != previousPriceTypeId)
                    {
                        // Header positions mark the start of each run of equal storage and price
                        // type; this relies on the list arriving grouped by those two ids.
                        selectedPositions.add(Integer.valueOf(i));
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
            selectedItems.clear();
            for (ProductOrderRequestedListItem productorderrequestedlistitem : list)
            {
                selectedItems.add(productorderrequestedlistitem);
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
            ProductOrderRequestedListItem productorderrequestedlistitem = (ProductOrderRequestedListItem)obj;
            // Remove before add keeps each item in the selection once and moves it to the end.
            selectedItems.remove(productorderrequestedlistitem);
            selectedItems.add(productorderrequestedlistitem);
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
    {
        super.onBindViewHolder(viewholder, i);
        ProductOrderRequestedListItem productorderrequestedlistitem = (ProductOrderRequestedListItem)getItem(i);
        productorderrequestedlistitem.getStorageId();
        productorderrequestedlistitem.getPriceTypeId();
    }
}
