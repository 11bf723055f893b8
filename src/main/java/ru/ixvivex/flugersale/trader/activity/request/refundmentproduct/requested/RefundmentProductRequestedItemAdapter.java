package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.requested;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestedListItemAdapter;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestedListItem;

/**
 * Строки заявки на возврат товаров с выбором строк для удаления; заголовок показывает основание
 * возврата (заказ, реализация или без основания) перед первой строкой каждого основания.
 */
public final class RefundmentProductRequestedItemAdapter extends RequestedListItemAdapter {
    /**
     * Static and shared like the other request lists; the list fragment replaces it in setupList.
     */
    public static Vector<ProductRefundmentRequestedListItem> selectedItems;

    public RefundmentProductRequestedItemAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void selectItem(Object item) {
        if (item instanceof ProductRefundmentRequestedListItem) {
            selectedItems.remove(item);
            selectedItems.add((ProductRefundmentRequestedListItem) item);
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void deselectItem(Object item) {
        if (item instanceof ProductRefundmentRequestedListItem) {
            selectedItems.remove(item);
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void selectAll() {
        if (items != null) {
            selectedItems.clear();
            for (Object item : items) {
                selectedItems.add((ProductRefundmentRequestedListItem) item);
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

    /** The header goes before the first row of each basis; the rows come sorted by basis. */
    @Override
    public void onItemsLoaded(List items) {
        headerPositions = new Vector<>();
        String previousBasis = null;
        for (int i = 0; i < items.size(); i++) {
            String basis = basisName((ProductRefundmentRequestedListItem) items.get(i));
            if (!basis.equals(previousBasis)) {
                headerPositions.add(i);
            }
            previousBasis = basis;
        }
    }

    @Override
    public void onBindItemDetails(ViewHolder holder, RequestedListItem item) {
        holder.productRefundedBinding.tvStoragePriceType.setText(basisName((ProductRefundmentRequestedListItem) item));
    }

    @Override
    public void onBindRequestedItem(ViewHolder holder, RequestedListItem abstractItem) {
        ProductRefundmentRequestedListItem item = (ProductRefundmentRequestedListItem) abstractItem;
        holder.productRefundedBinding.chkSelectItem.setChecked(selectedItems.contains(item));
        holder.productRefundedBinding.tvTitle.setText(item.getCatalogName());
        // The quantity is shown in the chosen package when there is one: 24 with 6 in a package is 4.
        boolean hasPackage = OrderPackageAgent.isPositive(item.getOrderPackageUnit().getCount());
        holder.productRefundedBinding.tvRequestSummary.setText(App.instance.getString(R.string.value_pair,
                Formatter.formatWithSpaces(OrderPackageAgent.divideSafely(item.getRequest(), item.getOrderPackageUnit().getCount())),
                hasPackage ? item.getOrderPackageUnit().getName() : item.getUnitName()));
    }

    public static String basisName(ProductRefundmentRequestedListItem item) {
        if (item.getOrderCatalogId() != 0) {
            return App.instance.getString(R.string.refundment_basis_order);
        }
        return App.instance.getString(item.getSaleCatalogId() != 0 ? R.string.refundment_basis_sale : R.string.refundment_basis_none);
    }
}
