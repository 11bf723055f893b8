/*
 * Feeds a RecyclerView with registry rows: a header row shows only a name, while a detail row
 * shows an icon, a label and, for some registry ids, a panel of figures loaded from RegistryAgent.
 * getItemViewType maps each item to 0 for a header, 1 for a detail row or -1 when nothing can be
 * read. onCreateViewHolder inflates and binds the matching layout, and onBindViewHolder passes the
 * holder to bindItemViews. For order, sale, refund, encashment and visit rows, each total is split
 * into its part inside the route and its part outside the route, both as values and as percentages
 * of the total truncated to two decimals.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.task.photo.FragmentNavigator;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemRegistryItemBinding;
import ru.ixvivex.flugersale.databinding.ListItemRegistryItemHeaderBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.onboarding.OrderRegistryOnboarding;
import ru.ixvivex.flugersale.trader.pojo.agent.RegistryAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RegistryItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;

/**
 * RecyclerView адаптер для отображения списка показателей
 */

public final class RegistryItemAdapter extends BaseRecyclerAdapterAbstract {
    /**
     * Fallback text written whenever a figure is null or its divisor is zero. It has neither a
     * percent sign nor a unit name, so an empty percentage shows as a plain 0 rather than 0%.
     */
    private static final String ZERO = "0";

    /**
     * Formats the money figures of the product order, sale and refund rows and of the encashment
     * rows. It is never assigned in this class, so the owner must set it before any of those rows
     * is bound.
     */
    public DefaultMoneyFormatter moneyFormatter;
    /**
     * Overwritten by every onCreateViewHolder call with whether that holder was inflated as a
     * detail row, so it reflects only the most recently created holder, not the row being bound.
     * It starts false until the first holder is created.
     */
    public boolean useDetailedLayout = false;

    /**
     * Derives the view type from the item at the given position: a detail row gives 1 and a header
     * gives 0. A null item or a null items list gives -1. onCreateViewHolder chooses between the
     * two layouts from exactly these three values.
     */
    @Override
    public int getItemViewType(final int position) {
        if (items != null) {
            final RegistryItem registryItem = (RegistryItem) getItem(position);
            // The nested ternary first maps a null item to -1, then maps isHeader() false to 1 and
            // true to 0. For example, a header at position 0 yields 0 and a detail item at
            // position 1 yields 1.
            return registryItem != null ? !registryItem.isHeader() ? 1 : 0 : -1;
        }
        return -1;
    }

    /**
     * Inflates list_item_registry_item_header for view type 0 and list_item_registry_item for any
     * type other than 0 and -1. It then attaches the generated binding for that layout to the
     * holder. Only one of itemBinding and headerBinding is filled on each holder, and the other
     * stays null, so binding code may touch only the binding that matches the holder's type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Stays null for view type -1. In that case no layout is inflated and null is returned to
        // RecyclerView.
        RegistryViewHolder holder = null;

        if (viewType != -1) {
            // Side effect on the shared field: type 0 sets it to false and any other accepted type
            // sets it to true. The same flag then decides below which binding class is attached.
            useDetailedLayout = viewType != 0;
            // With attachToRoot false, the parent supplies only the layout params. RecyclerView
            // adds the view to itself later, so the inflater must not add it.
            final View itemLayoutView = inflater.inflate(viewType == 0 ?
                            R.layout.list_item_registry_item_header : R.layout.list_item_registry_item,
                    parent,
                    false);
            holder = new RegistryViewHolder(itemLayoutView);
            // The binding is built on the same view that was handed to the holder, so its fields
            // refer to the views RecyclerView will display.
            if (useDetailedLayout)
                holder.itemBinding = ListItemRegistryItemBinding.bind(itemLayoutView);
            else
                holder.headerBinding = ListItemRegistryItemHeaderBinding.bind(itemLayoutView);
        }


        return holder;
    }

    /**
     * Fills a holder for the item at the given position. The name goes to headerBinding for
     * headers, or to itemBinding together with the icon for detail rows. A switch on the item id
     * then picks which summary panel to show and fills it from a RegistryAgent load call made on
     * every bind. Within a filled panel, every text view is set on every path, either to a
     * computed value or to ZERO, so a recycled holder keeps no figure from its previous row.
     * SetTextI18n is suppressed because percentages are concatenated with "%".
     */
    @SuppressLint("SetTextI18n")
    public void bindItemViews(@NonNull final RegistryViewHolder holder, final int position) {
        // Nothing is written when the base adapter has no items list or the item is null; the
        // holder then keeps whatever it showed last.
        if (items != null) {
            final RegistryItem registryItem = (RegistryItem) getItem(position);
            if (registryItem != null) {
                // For detail rows, the icon and the label are set only when the binding's ivIcon
                // is non-null.
                if (!registryItem.isHeader()) {
                    if (holder.itemBinding.ivIcon != null) {
                        holder.itemBinding.ivIcon.setImageResource(registryItem.getIconResId());

                        if (!registryItem.isHeader()) {
                            holder.itemBinding.tvLabel.setText(registryItem.getName());
                        } else {
                            holder.headerBinding.text.setText(registryItem.getName());
                        }
                    }
                } else {
                    // Headers get their name in headerBinding.text, the only header field this
                    // adapter writes.
                    holder.headerBinding.text.setText(registryItem.getName());
                }

                // The id selects the panel. Catalog, debt, contracts, planogram, rest, promo and
                // sales-plan ids hide both panels. Order, sale, refund and encashment ids show
                // llVisitOrderInfo, and VISITS shows llVisitInfo. Each case sets the visibility of
                // both containers because a recycled holder may still show the other panel. Every
                // case writes through itemBinding, which is bound only on holders created for view
                // type 1.
                switch (registryItem.getId()) {
                    case RegistryItem.CATALOG_PRODUCT:
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.GONE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        break;

                    case RegistryItem.CATALOG_EQUIPMENT:
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.GONE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        break;

                    // Product orders show money amounts and whole counts in eight text views: the
                    // in-route amount and count, the share of its total taken by each, and the
                    // matching values and shares for the part outside the route.
                    case RegistryItem.ORDER_PRODUCT: {
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.VISIBLE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        // Loaded again on every bind of this row and dereferenced without a null
                        // check, so loadOrderRegistry must return an item. Its getters may still
                        // return null one by one, and each figure below checks only the getters it
                        // uses.
                        final RegistryItem crimeaOrders = RegistryAgent.loadOrderRegistry();

                        // The in-route money amount is formatted by moneyFormatter; a null amount
                        // shows ZERO.
                        if (crimeaOrders.getOrdersAmountInRoute() != null) {
                            final String value = moneyFormatter.format(crimeaOrders.getOrdersAmountInRoute());
                            holder.itemBinding.tvTradePointOrders.setText(value);
                        } else {
                            holder.itemBinding.tvTradePointOrders.setText(ZERO);
                        }

                        // The share of the total amount taken by the in-route amount is inRoute ×
                        // 100 / total, scaled to two decimals with ROUND_DOWN, so it is truncated,
                        // not rounded. For inRoute 1 and total 3 this is 100 / 3 = 33.333…, shown
                        // as 33.33%; for inRoute 2 it is 66.66%, not 66.67%. The zero test uses
                        // compareTo rather than equals, so a total of 0.00 also counts as zero and
                        // shows ZERO instead of being divided by.
                        if (crimeaOrders.getOrdersAmountInRoute() != null && crimeaOrders.getOrdersAmount() != null) {
                            if (crimeaOrders.getOrdersAmount().compareTo(BigDecimal.ZERO) != 0) {
                                final String value = crimeaOrders.getOrdersAmountInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaOrders.getOrdersAmount(), 2, BigDecimal.ROUND_DOWN) + "%";
                                holder.itemBinding.tvTradePointVisitsPercent.setText(value);
                            } else
                                holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);


                        // The in-route order count is shown as an integer. setScale(0) with no
                        // rounding mode turns 5.00 into 5 but throws ArithmeticException for a
                        // value with a nonzero fraction such as 5.50, so this count must be whole.
                        if (crimeaOrders.getTotalOdersInRoute() != null) {
                            final String value = crimeaOrders.getTotalOdersInRoute().setScale(0).toString();
                            holder.itemBinding.tvTradePointVisits.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisits.setText(ZERO);

                        // The in-route count as a share of all orders is truncated like the amount
                        // share. For 4 of 10 orders this is 400 / 10 = 40.00, shown as 40.00%.
                        if (crimeaOrders.getTotalOdersInRoute() != null && crimeaOrders.getTotalOrders() != null) {
                            if (crimeaOrders.getTotalOrders().compareTo(BigDecimal.ZERO) != 0) {
                                final String value = crimeaOrders.getTotalOdersInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaOrders.getTotalOrders(), 2, BigDecimal.ROUND_DOWN) + "%";
                                holder.itemBinding.tvTradePointOrdersPercent.setText(value);
                            } else
                                holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);

                        // The amount outside the route is the total minus the in-route amount, for
                        // example 5000 − 1234.50 = 3765.50 passed to moneyFormatter. If the
                        // in-route amount exceeds the total, the difference is negative and is
                        // formatted as it is.
                        if (crimeaOrders.getOrdersAmount() != null && crimeaOrders.getOrdersAmountInRoute() != null) {
                            final String value = moneyFormatter.format(crimeaOrders.getOrdersAmount().subtract(crimeaOrders.getOrdersAmountInRoute()));
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(ZERO);

                        // The outside-route share is (total − inRoute) × 100 / total, truncated to
                        // two decimals. It is computed independently of the in-route share, so the
                        // two truncated shares can sum to less than 100: 1 of 3 gives 33.33% and
                        // 66.66%. A negative difference is truncated toward zero, so −33.333…
                        // becomes −33.33.
                        if (crimeaOrders.getOrdersAmount() != null && crimeaOrders.getOrdersAmountInRoute() != null) {
                            if (crimeaOrders.getOrdersAmount().compareTo(BigDecimal.ZERO) != 0) {
                                final String value = (crimeaOrders.getOrdersAmount().subtract(crimeaOrders.getOrdersAmountInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaOrders.getOrdersAmount(), 2, BigDecimal.ROUND_DOWN) + "%";
                                holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(value);
                            } else
                                holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);

                        // The outside-route count scales both operands to 0 before subtracting, so
                        // each must already be whole: 10 and 4 give "6".
                        if (crimeaOrders.getTotalOrders() != null && crimeaOrders.getTotalOdersInRoute() != null) {
                            final String value = String.valueOf(crimeaOrders.getTotalOrders().setScale(0).subtract(crimeaOrders.getTotalOdersInRoute().setScale(0)));
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(ZERO);

                        // The outside-route count share is (totalOrders − inRoute) × 100 /
                        // totalOrders, truncated to two decimals: 6 of 10 gives 60.00%.
                        if (crimeaOrders.getTotalOrders() != null && crimeaOrders.getTotalOdersInRoute() != null) {
                            if (crimeaOrders.getTotalOrders().compareTo(BigDecimal.ZERO) != 0) {
                                final String value = (crimeaOrders.getTotalOrders().subtract(crimeaOrders.getTotalOdersInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaOrders.getTotalOrders(), 2, BigDecimal.ROUND_DOWN) + "%";
                                holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(value);
                            } else
                                holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                    }
                    break;

                    // Equipment orders: quantities are shown as whole units with the unit name
                    // instead of money, while the percentages follow the same rules as ORDER_PRODUCT.
                    case RegistryItem.ORDER_EQUIPMENT: {
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.VISIBLE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        // The field layout matches ORDER_PRODUCT, but the data comes from
                        // loadEquipmentOrderRegistry, which is called on every bind and must not
                        // return null.
                        final RegistryItem crimeaOrders = RegistryAgent.loadEquipmentOrderRegistry();

                        if (crimeaOrders.getOrdersAmountInRoute() != null) {
                            // intValue() drops any fraction toward zero, so 2.7 becomes 2. That
                            // number and the equipment_unit_name string are passed as format
                            // arguments to the value_pair string resource.
                            final String value = activity.getString(R.string.value_pair, String.valueOf(crimeaOrders.getOrdersAmountInRoute().intValue()), activity.getString(R.string.equipment_unit_name));
                            holder.itemBinding.tvTradePointOrders.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrders.setText(ZERO);

                        if (crimeaOrders.getOrdersAmountInRoute() != null && crimeaOrders.getOrdersAmount() != null) {
                            if (crimeaOrders.getOrdersAmount().compareTo(BigDecimal.ZERO) != 0) {
                                final String value = crimeaOrders.getOrdersAmountInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaOrders.getOrdersAmount(), 2, BigDecimal.ROUND_DOWN) + "%";
                                holder.itemBinding.tvTradePointVisitsPercent.setText(value);
                            } else
                                holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);


                        if (crimeaOrders.getTotalOdersInRoute() != null) {
                            // Unlike the product case, this count is scaled with
                            // RoundingMode.CEILING, so a fractional count is rounded up instead of
                            // throwing: 3.2 shows as 4 and 3.00 as 3.
                            final String value = crimeaOrders.getTotalOdersInRoute().setScale(0, RoundingMode.CEILING).toString();
                            holder.itemBinding.tvTradePointVisits.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisits.setText(ZERO);

                        if (crimeaOrders.getTotalOdersInRoute() != null && crimeaOrders.getTotalOrders() != null) {
                            if (crimeaOrders.getTotalOrders().compareTo(BigDecimal.ZERO) != 0) {
                                final String value = crimeaOrders.getTotalOdersInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaOrders.getTotalOrders(), 2, BigDecimal.ROUND_DOWN) + "%";
                                holder.itemBinding.tvTradePointOrdersPercent.setText(value);
                            } else
                                holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);

                        if (crimeaOrders.getOrdersAmount() != null && crimeaOrders.getOrdersAmountInRoute() != null) {
                            // The outside-route quantity is computed on the exact values and only
                            // then truncated by intValue: 5.5 − 2.7 = 2.8 shows as 2.
                            final String value = activity.getString(R.string.value_pair, String.valueOf(crimeaOrders.getOrdersAmount().subtract(crimeaOrders.getOrdersAmountInRoute()).intValue()), activity.getString(R.string.equipment_unit_name));
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(ZERO);

                        if (crimeaOrders.getOrdersAmount() != null && crimeaOrders.getOrdersAmountInRoute() != null) {
                            if (crimeaOrders.getOrdersAmount().compareTo(BigDecimal.ZERO) != 0) {
                                final String value = (crimeaOrders.getOrdersAmount().subtract(crimeaOrders.getOrdersAmountInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaOrders.getOrdersAmount(), 2, BigDecimal.ROUND_DOWN) + "%";
                                holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(value);
                            } else
                                holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);

                        if (crimeaOrders.getTotalOrders() != null && crimeaOrders.getTotalOdersInRoute() != null) {
                            // Each operand is rounded up before subtracting, which can differ from
                            // rounding the difference. 10.2 and 4.1 become 11 and 5, giving 6,
                            // whereas the exact difference 6.1 would round up to 7. CEILING moves
                            // negative values toward positive infinity, so −1.5 becomes −1.
                            final String value = String.valueOf(crimeaOrders.getTotalOrders().setScale(0, RoundingMode.CEILING).subtract(crimeaOrders.getTotalOdersInRoute().setScale(0, RoundingMode.CEILING)));
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(ZERO);

                        if (crimeaOrders.getTotalOrders() != null && crimeaOrders.getTotalOdersInRoute() != null) {
                            if (crimeaOrders.getTotalOrders().compareTo(BigDecimal.ZERO) != 0) {
                                final String value = (crimeaOrders.getTotalOrders().subtract(crimeaOrders.getTotalOdersInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaOrders.getTotalOrders(), 2, BigDecimal.ROUND_DOWN) + "%";
                                holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(value);
                            } else
                                holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                    }
                    break;

                    case RegistryItem.SALE_PRODUCT: {
                        // Sale rows reuse the order panel. Both column titles are set to
                        // amount_of_sales on every bind of this row.
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.VISIBLE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        holder.itemBinding.tvTitleActions.setText(R.string.amount_of_sales);
                        holder.itemBinding.tvTitleActionsRight.setText(R.string.amount_of_sales);
                        // Sale figures come from loadSaleRegistry on each bind. They use the sales
                        // getters in the same text views where the order case uses the order
                        // getters: the in-route amount in tvTradePointOrders, its share in
                        // tvTradePointVisitsPercent, the in-route count in tvTradePointVisits, and
                        // so on.
                        final RegistryItem crimeaSales = RegistryAgent.loadSaleRegistry();

                        if (crimeaSales.getSalesAmountInRoute() != null) {
                            final String value = moneyFormatter.format(crimeaSales.getSalesAmountInRoute());
                            holder.itemBinding.tvTradePointOrders.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrders.setText(ZERO);

                        if (crimeaSales.getSalesAmountInRoute() != null && crimeaSales.getSalesAmount() != null) {
                            if (crimeaSales.getSalesAmount().compareTo(BigDecimal.ZERO) != 0) {
                                // Unlike the order cases, the truncated percentage is wrapped in a
                                // StringBuilder and passed with the "%" suffix and the target view
                                // to FragmentNavigator.appendAndSetText, instead of being set here
                                // with setText. The arithmetic is unchanged: 250 of 1000 gives
                                // 25.00.
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaSales.getSalesAmountInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaSales.getSalesAmount(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointVisitsPercent);
                            } else
                                holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);


                        if (crimeaSales.getTotalSalesInRoute() != null) {
                            // The whole sale count in route is shown as an integer. setScale(0)
                            // throws ArithmeticException on a fractional value, while 12.00 shows
                            // as 12.
                            final String value = crimeaSales.getTotalSalesInRoute().setScale(0).toString();
                            holder.itemBinding.tvTradePointVisits.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisits.setText(ZERO);

                        if (crimeaSales.getTotalSalesInRoute() != null && crimeaSales.getTotalSales() != null) {
                            if (crimeaSales.getTotalSales().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaSales.getTotalSalesInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaSales.getTotalSales(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointOrdersPercent);
                            } else
                                holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);

                        if (crimeaSales.getSalesAmount() != null && crimeaSales.getSalesAmountInRoute() != null) {
                            // The money outside the route is the sales amount minus the in-route
                            // part: 1000 − 250 leaves 750 for moneyFormatter.
                            final String value = moneyFormatter.format(crimeaSales.getSalesAmount().subtract(crimeaSales.getSalesAmountInRoute()));
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(ZERO);

                        if (crimeaSales.getSalesAmount() != null && crimeaSales.getSalesAmountInRoute() != null) {
                            if (crimeaSales.getSalesAmount().compareTo(BigDecimal.ZERO) != 0) {
                                // This outside-route share is concatenated with "%" and set
                                // directly, not passed through FragmentNavigator. 750 of 1000
                                // gives 75.00%.
                                final String value = (crimeaSales.getSalesAmount().subtract(crimeaSales.getSalesAmountInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaSales.getSalesAmount(), 2, BigDecimal.ROUND_DOWN) + "%";
                                holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(value);
                            } else
                                holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);

                        if (crimeaSales.getTotalSales() != null && crimeaSales.getTotalSalesInRoute() != null) {
                            // The counts are scaled to whole numbers before subtracting: 12 sales
                            // with 5 in route leave "7".
                            final String value = String.valueOf(crimeaSales.getTotalSales().setScale(0).subtract(crimeaSales.getTotalSalesInRoute().setScale(0)));
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(ZERO);

                        // The outside-route count share is truncated to two decimals: 7 of 12 is
                        // 700 / 12 = 58.333…, shown as 58.33%.
                        if (crimeaSales.getTotalSales() != null && crimeaSales.getTotalSalesInRoute() != null) {
                            if (crimeaSales.getTotalSales().compareTo(BigDecimal.ZERO) != 0) {
                                final String value = (crimeaSales.getTotalSales().subtract(crimeaSales.getTotalSalesInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaSales.getTotalSales(), 2, BigDecimal.ROUND_DOWN) + "%";
                                holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(value);
                            } else
                                holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                    }
                    break;

                    case RegistryItem.SALE_EQUIPMENT: {
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.VISIBLE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        holder.itemBinding.tvTitleActions.setText(R.string.amount_of_sales);
                        holder.itemBinding.tvTitleActionsRight.setText(R.string.amount_of_sales);
                        // Equipment sales: unit quantities as in ORDER_EQUIPMENT. Here, however, the
                        // in-route count uses setScale(0) without rounding, so it must be a whole
                        // number.
                        final RegistryItem crimeaSales = RegistryAgent.loadEquipmentSaleRegistry();

                        // The equipment sale quantity in route is truncated by intValue and then
                        // joined with the unit name through value_pair.
                        if (crimeaSales.getSalesAmountInRoute() != null) {
                            final String value = activity.getString(R.string.value_pair, String.valueOf(crimeaSales.getSalesAmountInRoute().intValue()), activity.getString(R.string.equipment_unit_name));
                            holder.itemBinding.tvTradePointOrders.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrders.setText(ZERO);

                        if (crimeaSales.getSalesAmountInRoute() != null && crimeaSales.getSalesAmount() != null) {
                            if (crimeaSales.getSalesAmount().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaSales.getSalesAmountInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaSales.getSalesAmount(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointVisitsPercent);
                            } else
                                holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);


                        if (crimeaSales.getTotalSalesInRoute() != null) {
                            final String value = crimeaSales.getTotalSalesInRoute().setScale(0).toString();
                            holder.itemBinding.tvTradePointVisits.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisits.setText(ZERO);

                        if (crimeaSales.getTotalSalesInRoute() != null && crimeaSales.getTotalSales() != null) {
                            if (crimeaSales.getTotalSales().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaSales.getTotalSalesInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaSales.getTotalSales(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointOrdersPercent);
                            } else
                                holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);

                        if (crimeaSales.getSalesAmount() != null && crimeaSales.getSalesAmountInRoute() != null) {
                            // The outside-route quantity is truncated only after the exact
                            // subtraction, so 8.9 − 3.2 = 5.7 shows as 5.
                            final String value = activity.getString(R.string.value_pair, String.valueOf(crimeaSales.getSalesAmount().subtract(crimeaSales.getSalesAmountInRoute()).intValue()), activity.getString(R.string.equipment_unit_name));
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(ZERO);

                        if (crimeaSales.getSalesAmount() != null && crimeaSales.getSalesAmountInRoute() != null) {
                            if (crimeaSales.getSalesAmount().compareTo(BigDecimal.ZERO) != 0) {
                                // Here the outside-route share also goes through
                                // FragmentNavigator.appendAndSetText, unlike the product sale
                                // case. 5.7 of 8.9 is 570.0 / 8.9 = 64.044…, truncated to 64.04.
                                FragmentNavigator.appendAndSetText(new StringBuilder().append((crimeaSales.getSalesAmount().subtract(crimeaSales.getSalesAmountInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaSales.getSalesAmount(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointVisitsWithoutRoutePercent);
                            } else
                                holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);

                        if (crimeaSales.getTotalSales() != null && crimeaSales.getTotalSalesInRoute() != null) {
                            // Both counts are scaled with setScale(0) and no rounding mode before
                            // subtracting, so each must be whole. This differs from the CEILING
                            // rounding used by ORDER_EQUIPMENT.
                            final String value = String.valueOf(crimeaSales.getTotalSales().setScale(0).subtract(crimeaSales.getTotalSalesInRoute().setScale(0)));
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(ZERO);

                        if (crimeaSales.getTotalSales() != null && crimeaSales.getTotalSalesInRoute() != null) {
                            if (crimeaSales.getTotalSales().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append((crimeaSales.getTotalSales().subtract(crimeaSales.getTotalSalesInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaSales.getTotalSales(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointOrdersWithoutRoutePercent);
                            } else
                                holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                    }
                    break;

                    // Refund rows reuse the order panel and read the refund getters of
                    // loadRefundRegistry, which is called on each bind.
                    case RegistryItem.REFUNDMENT_PRODUCT: {
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.VISIBLE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);

                        // Both column titles are set to amount_trade_point_refundments so a holder
                        // recycled from a sale row does not keep amount_of_sales.
                        holder.itemBinding.tvTitleActions.setText(R.string.amount_trade_point_refundments);
                        holder.itemBinding.tvTitleActionsRight.setText(R.string.amount_trade_point_refundments);

                        final RegistryItem crimeaRefunds = RegistryAgent.loadRefundRegistry();

                        if (crimeaRefunds.getRefundsAmountInRoute() != null) {
                            // The refund money in route is formatted; a null amount shows ZERO.
                            final String value = moneyFormatter.format(crimeaRefunds.getRefundsAmountInRoute());
                            holder.itemBinding.tvTradePointOrders.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrders.setText(ZERO);

                        if (crimeaRefunds.getRefundsAmountInRoute() != null && crimeaRefunds.getRefundsAmount() != null) {
                            if (crimeaRefunds.getRefundsAmount().compareTo(BigDecimal.ZERO) != 0) {

                                // The refund share in route is truncated to two decimals and
                                // passed with "%" to FragmentNavigator.appendAndSetText, so 30 of
                                // 120 gives 25.00. A refunds total that compares equal to zero,
                                // including 0.00, shows ZERO.
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaRefunds.getRefundsAmountInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRefunds.getRefundsAmount(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointVisitsPercent);
                            } else
                                holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);


                        if (crimeaRefunds.getTotalRefundsInRoute() != null) {
                            // The whole refund count in route; a fractional value would make
                            // setScale(0) throw ArithmeticException.
                            final String value = crimeaRefunds.getTotalRefundsInRoute().setScale(0).toString();
                            holder.itemBinding.tvTradePointVisits.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisits.setText(ZERO);

                        if (crimeaRefunds.getTotalRefundsInRoute() != null && crimeaRefunds.getTotalRefunds() != null) {
                            if (crimeaRefunds.getTotalRefunds().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaRefunds.getTotalRefundsInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRefunds.getTotalRefunds(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointOrdersPercent);
                            } else
                                holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);

                        if (crimeaRefunds.getRefundsAmount() != null && crimeaRefunds.getRefundsAmountInRoute() != null) {
                            // The refund money outside the route is the total minus the in-route
                            // part: 120 − 30 gives 90 for the formatter.
                            final String value = moneyFormatter.format(crimeaRefunds.getRefundsAmount().subtract(crimeaRefunds.getRefundsAmountInRoute()));
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(ZERO);

                        if (crimeaRefunds.getRefundsAmount() != null && crimeaRefunds.getRefundsAmountInRoute() != null) {
                            if (crimeaRefunds.getRefundsAmount().compareTo(BigDecimal.ZERO) != 0) {
                                // The outside-route refund share is 90 × 100 / 120 = 75.00 in that
                                // example. Because both shares are truncated separately, they can
                                // sum to less than 100.
                                FragmentNavigator.appendAndSetText(new StringBuilder().append((crimeaRefunds.getRefundsAmount().subtract(crimeaRefunds.getRefundsAmountInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRefunds.getRefundsAmount(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointVisitsWithoutRoutePercent);
                            } else
                                holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);

                        if (crimeaRefunds.getTotalRefunds() != null && crimeaRefunds.getTotalRefundsInRoute() != null) {
                            // The refund counts are scaled to whole numbers before subtracting: 9
                            // refunds with 3 in route leave "6".
                            final String value = String.valueOf(crimeaRefunds.getTotalRefunds().setScale(0).subtract(crimeaRefunds.getTotalRefundsInRoute().setScale(0)));
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(ZERO);

                        if (crimeaRefunds.getTotalRefunds() != null && crimeaRefunds.getTotalRefundsInRoute() != null) {
                            if (crimeaRefunds.getTotalRefunds().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append((crimeaRefunds.getTotalRefunds().subtract(crimeaRefunds.getTotalRefundsInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRefunds.getTotalRefunds(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointOrdersWithoutRoutePercent);
                            } else
                                holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                    }
                    break;

                    case RegistryItem.REFUNDMENT_EQUIPMENT: {
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.VISIBLE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);

                        holder.itemBinding.tvTitleActions.setText(R.string.amount_trade_point_refundments);
                        holder.itemBinding.tvTitleActionsRight.setText(R.string.amount_trade_point_refundments);

                        // Equipment refunds use the refund getters with the unit formatting of
                        // ORDER_EQUIPMENT. Their counts, however, use setScale(0) without
                        // rounding, so a fractional refund count throws instead of rounding up.
                        final RegistryItem crimeaRefunds = RegistryAgent.loadEquipmentRefundRegistry();

                        if (crimeaRefunds.getRefundsAmountInRoute() != null) {
                            // The quantity in route is truncated by intValue, so 4.9 units show as
                            // 4 before value_pair adds the unit name.
                            final String value = activity.getString(R.string.value_pair, String.valueOf(crimeaRefunds.getRefundsAmountInRoute().intValue()), activity.getString(R.string.equipment_unit_name));
                            holder.itemBinding.tvTradePointOrders.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrders.setText(ZERO);

                        if (crimeaRefunds.getRefundsAmountInRoute() != null && crimeaRefunds.getRefundsAmount() != null) {
                            if (crimeaRefunds.getRefundsAmount().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaRefunds.getRefundsAmountInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRefunds.getRefundsAmount(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointVisitsPercent);
                            } else
                                holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);


                        if (crimeaRefunds.getTotalRefundsInRoute() != null) {
                            final String value = crimeaRefunds.getTotalRefundsInRoute().setScale(0).toString();
                            holder.itemBinding.tvTradePointVisits.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisits.setText(ZERO);

                        if (crimeaRefunds.getTotalRefundsInRoute() != null && crimeaRefunds.getTotalRefunds() != null) {
                            if (crimeaRefunds.getTotalRefunds().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaRefunds.getTotalRefundsInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRefunds.getTotalRefunds(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointOrdersPercent);
                            } else
                                holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);

                        if (crimeaRefunds.getRefundsAmount() != null && crimeaRefunds.getRefundsAmountInRoute() != null) {
                            // The quantity outside the route is the exact total minus the in-route
                            // part, then intValue: 10 − 4.5 = 5.5 shows as 5.
                            final String value = activity.getString(R.string.value_pair, String.valueOf(crimeaRefunds.getRefundsAmount().subtract(crimeaRefunds.getRefundsAmountInRoute()).intValue()), activity.getString(R.string.equipment_unit_name));
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(ZERO);

                        if (crimeaRefunds.getRefundsAmount() != null && crimeaRefunds.getRefundsAmountInRoute() != null) {
                            if (crimeaRefunds.getRefundsAmount().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append((crimeaRefunds.getRefundsAmount().subtract(crimeaRefunds.getRefundsAmountInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRefunds.getRefundsAmount(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointVisitsWithoutRoutePercent);
                            } else
                                holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);

                        if (crimeaRefunds.getTotalRefunds() != null && crimeaRefunds.getTotalRefundsInRoute() != null) {
                            // The whole refund counts are subtracted after setScale(0): 7 and 2
                            // give "5".
                            final String value = String.valueOf(crimeaRefunds.getTotalRefunds().setScale(0).subtract(crimeaRefunds.getTotalRefundsInRoute().setScale(0)));
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(ZERO);

                        if (crimeaRefunds.getTotalRefunds() != null && crimeaRefunds.getTotalRefundsInRoute() != null) {
                            if (crimeaRefunds.getTotalRefunds().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append((crimeaRefunds.getTotalRefunds().subtract(crimeaRefunds.getTotalRefundsInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRefunds.getTotalRefunds(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointOrdersWithoutRoutePercent);
                            } else
                                holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                    }
                    break;

                    // Encashment rows reuse the order panel and read the encashment getters of
                    // loadEncashmentRegistry on every bind. All amounts in this case are money.
                    case RegistryItem.ENCASHMENT: {
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.VISIBLE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);

                        // Both titles become amount_trade_point_encashments, replacing any title
                        // left by a sale or refund row on a recycled holder.
                        holder.itemBinding.tvTitleActions.setText(R.string.amount_trade_point_encashments);
                        holder.itemBinding.tvTitleActionsRight.setText(R.string.amount_trade_point_encashments);

                        final RegistryItem crimeaEncashments = RegistryAgent.loadEncashmentRegistry();

                        if (crimeaEncashments.getEncashmentsAmountInRoute() != null) {
                            // The encashed money in route is formatted; a null amount shows ZERO.
                            final String value = moneyFormatter.format(crimeaEncashments.getEncashmentsAmountInRoute());
                            holder.itemBinding.tvTradePointOrders.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrders.setText(ZERO);

                        if (crimeaEncashments.getEncashmentsAmountInRoute() != null && crimeaEncashments.getEncashmentsAmount() != null) {
                            if (crimeaEncashments.getEncashmentsAmount().compareTo(BigDecimal.ZERO) != 0) {

                                // The encashment share in route is inRoute × 100 / total with two
                                // truncated decimals: 333 of 1000 gives 33.30, passed with "%" to
                                // FragmentNavigator.appendAndSetText.
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaEncashments.getEncashmentsAmountInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaEncashments.getEncashmentsAmount(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointVisitsPercent);
                            } else
                                holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsPercent.setText(ZERO);


                        if (crimeaEncashments.getTotalEncashmentsInRoute() != null) {
                            // The encashment count in route is shown as an integer; setScale(0)
                            // requires a whole value.
                            final String value = crimeaEncashments.getTotalEncashmentsInRoute().setScale(0).toString();
                            holder.itemBinding.tvTradePointVisits.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisits.setText(ZERO);

                        if (crimeaEncashments.getTotalEncashmentsInRoute() != null && crimeaEncashments.getTotalEncashments() != null) {
                            if (crimeaEncashments.getTotalEncashments().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaEncashments.getTotalEncashmentsInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaEncashments.getTotalEncashments(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointOrdersPercent);
                            } else
                                holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersPercent.setText(ZERO);

                        if (crimeaEncashments.getEncashmentsAmount() != null && crimeaEncashments.getEncashmentsAmountInRoute() != null) {
                            // The money outside the route is the total minus the in-route part:
                            // 1000 − 333 gives 667 for the formatter.
                            final String value = moneyFormatter.format(crimeaEncashments.getEncashmentsAmount().subtract(crimeaEncashments.getEncashmentsAmountInRoute()));
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoute.setText(ZERO);

                        if (crimeaEncashments.getEncashmentsAmount() != null && crimeaEncashments.getEncashmentsAmountInRoute() != null) {
                            if (crimeaEncashments.getEncashmentsAmount().compareTo(BigDecimal.ZERO) != 0) {
                                FragmentNavigator.appendAndSetText(new StringBuilder().append((crimeaEncashments.getEncashmentsAmount().subtract(crimeaEncashments.getEncashmentsAmountInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaEncashments.getEncashmentsAmount(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointVisitsWithoutRoutePercent);
                            } else
                                holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoutePercent.setText(ZERO);

                        if (crimeaEncashments.getTotalEncashments() != null && crimeaEncashments.getTotalEncashmentsInRoute() != null) {
                            // The whole encashment counts are subtracted: 15 with 9 in route leave
                            // "6".
                            final String value = String.valueOf(crimeaEncashments.getTotalEncashments().setScale(0).subtract(crimeaEncashments.getTotalEncashmentsInRoute().setScale(0)));
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvTradePointVisitsWithoutRoute.setText(ZERO);

                        if (crimeaEncashments.getTotalEncashments() != null && crimeaEncashments.getTotalEncashmentsInRoute() != null) {
                            if (crimeaEncashments.getTotalEncashments().compareTo(BigDecimal.ZERO) != 0) {
                                // The outside-route count share is 600 / 15 = 40.00 in that
                                // example, truncated to two decimals in general.
                                FragmentNavigator.appendAndSetText(new StringBuilder().append((crimeaEncashments.getTotalEncashments().subtract(crimeaEncashments.getTotalEncashmentsInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaEncashments.getTotalEncashments(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvTradePointOrdersWithoutRoutePercent);
                            } else
                                holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvTradePointOrdersWithoutRoutePercent.setText(ZERO);
                    }
                    break;

                    // Debt, contracts, planograms, rest, promos and sales plan show only the icon
                    // and label. Both panels are hidden so a recycled holder drops the figures of
                    // its previous row.
                    case RegistryItem.DEBT:
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.GONE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        break;

                    case RegistryItem.CONTRACTS:
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.GONE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        break;

                    case RegistryItem.PLANOGRAMS:
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.GONE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        break;

                    case RegistryItem.REST_PRODUCT:
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.GONE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        break;

                    case RegistryItem.PROMOS:
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.GONE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        break;

                    case RegistryItem.SALES_PLAN:
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.GONE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.GONE);
                        break;

                    // Visits use the second panel, llVisitInfo, with its own text views. Both
                    // order and visit totals are read from loadVisitRegistry on each bind.
                    case RegistryItem.VISITS:
                        holder.itemBinding.llVisitOrderInfo.setVisibility(View.GONE);
                        holder.itemBinding.llVisitInfo.setVisibility(View.VISIBLE);
                        final RegistryItem crimeaRouteVisits = RegistryAgent.loadVisitRegistry();

                        if (crimeaRouteVisits.getTotalOdersInRoute() != null) {
                            // The orders placed in route are shown as a whole number; setScale(0)
                            // requires the value to have no fraction.
                            final String value = crimeaRouteVisits.getTotalOdersInRoute().setScale(0).toString();
                            holder.itemBinding.tvVisitsTradePointOrders.setText(value);
                        } else
                            holder.itemBinding.tvVisitsTradePointOrders.setText(ZERO);

                        if (crimeaRouteVisits.getTotalOdersInRoute() != null && crimeaRouteVisits.getTotalOrders() != null) {
                            if (crimeaRouteVisits.getTotalOrders().compareTo(BigDecimal.ZERO) != 0) {

                                // The share of orders placed in route is truncated to two
                                // decimals: 3 of 8 gives 300 / 8 = 37.50.
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaRouteVisits.getTotalOdersInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRouteVisits.getTotalOrders(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvVisitsTradePointVisitsPercent);
                            } else
                                holder.itemBinding.tvVisitsTradePointVisitsPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvVisitsTradePointVisitsPercent.setText(ZERO);


                        if (crimeaRouteVisits.getTotalVisitsInRoute() != null) {
                            // The visits in route are shown as a whole number in
                            // tvRightTradePointVisits.
                            final String value = crimeaRouteVisits.getTotalVisitsInRoute().setScale(0).toString();
                            holder.itemBinding.tvRightTradePointVisits.setText(value);
                        } else
                            holder.itemBinding.tvRightTradePointVisits.setText(ZERO);

                        if (crimeaRouteVisits.getTotalVisitsInRoute() != null && crimeaRouteVisits.getTotalVisits() != null) {
                            if (crimeaRouteVisits.getTotalVisits().compareTo(BigDecimal.ZERO) != 0) {
                                // The share of visits made in route is 5 of 7 = 500 / 7 = 71.428…,
                                // truncated to 71.42. It is passed with "%" to
                                // FragmentNavigator.appendAndSetText and shown in
                                // tvVisitsOrdersPercent.
                                FragmentNavigator.appendAndSetText(new StringBuilder().append(crimeaRouteVisits.getTotalVisitsInRoute()
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRouteVisits.getTotalVisits(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvVisitsOrdersPercent);
                            } else
                                holder.itemBinding.tvVisitsOrdersPercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvVisitsOrdersPercent.setText(ZERO);

                        if (crimeaRouteVisits.getTotalOrders() != null && crimeaRouteVisits.getTotalOdersInRoute() != null) {
                            // Here the subtraction happens before setScale(0), so only the
                            // difference must be whole. 10.5 − 4.5 = 6.0 shows as 6, whereas the
                            // per-operand scaling used for visits below would throw on 10.5.
                            final String value = crimeaRouteVisits.getTotalOrders().subtract(crimeaRouteVisits.getTotalOdersInRoute()).setScale(0).toString();
                            holder.itemBinding.tvOrdersWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvOrdersWithoutRoute.setText(ZERO);

                        if (crimeaRouteVisits.getTotalOrders() != null && crimeaRouteVisits.getTotalOdersInRoute() != null) {
                            if (crimeaRouteVisits.getTotalOrders().compareTo(BigDecimal.ZERO) != 0) {
                                // The outside-route order share is truncated to two decimals: 5 of
                                // 8 gives 62.50.
                                FragmentNavigator.appendAndSetText(new StringBuilder().append((crimeaRouteVisits.getTotalOrders()
                                        .subtract(crimeaRouteVisits.getTotalOdersInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRouteVisits.getTotalOrders(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvOrdersWithoutRoutePercent);
                            } else
                                holder.itemBinding.tvOrdersWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvOrdersWithoutRoutePercent.setText(ZERO);

                        if (crimeaRouteVisits.getTotalVisits() != null && crimeaRouteVisits.getTotalVisitsInRoute() != null) {
                            // The visit counts are scaled before subtracting, so each must be
                            // whole: 7 visits with 5 in route leave "2".
                            final String value = String.valueOf(crimeaRouteVisits.getTotalVisits().setScale(0).subtract(crimeaRouteVisits.getTotalVisitsInRoute().setScale(0)));
                            holder.itemBinding.tvVisitsWithoutRoute.setText(value);
                        } else
                            holder.itemBinding.tvVisitsWithoutRoute.setText(ZERO);

                        if (crimeaRouteVisits.getTotalVisits() != null && crimeaRouteVisits.getTotalVisitsInRoute() != null) {
                            if (crimeaRouteVisits.getTotalVisits().compareTo(BigDecimal.ZERO) != 0) {
                                // The outside-route visit share for 2 of 7 is 200 / 7 = 28.571…,
                                // truncated to 28.57. Together with 71.42, the two shares sum to
                                // 99.99.
                                FragmentNavigator.appendAndSetText(new StringBuilder().append((crimeaRouteVisits.getTotalVisits().subtract(crimeaRouteVisits.getTotalVisitsInRoute()))
                                        .multiply(BigDecimal.valueOf(100))
                                        .divide(crimeaRouteVisits.getTotalVisits(), 2, BigDecimal.ROUND_DOWN)), "%", holder.itemBinding.tvVisitsWithoutRoutePercent);
                            } else
                                holder.itemBinding.tvVisitsWithoutRoutePercent.setText(ZERO);
                        } else
                            holder.itemBinding.tvVisitsWithoutRoutePercent.setText(ZERO);
                        // VISITS is the last case and its body has no braces, so crimeaRouteVisits
                        // is declared in the scope of the whole switch. A case added after it that
                        // declares the same name would not compile.
                        break;
                }

                // Runs after the panel is filled, for every bound item whose name matches, headers
                // included. String.matches treats the ri_order_product string as a regular
                // expression that must match the whole name, so regex metacharacters in that
                // resource change what matches. On a match, OrderRegistryOnboarding.showStep4
                // receives the activity and this row's view, once per bind of that row.
                if (registryItem.getName().matches(App.instance.getString(R.string.ri_order_product))) {
                    OrderRegistryOnboarding.showStep4(activity, holder.itemView);
                }
            }
        }
    }

    /**
     * RecyclerView calls this for each visible position. The cast holds because onCreateViewHolder
     * creates only RegistryViewHolder instances. All binding work is in bindItemViews, which is
     * public and can also be called directly.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        bindItemViews((RegistryViewHolder) holder, position);
    }

    /**
     * Внутренний класс View холдера
     */
    public class RegistryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound only when the holder was created for a detail row; null on header holders.
         */
        public ListItemRegistryItemBinding itemBinding;
        /**
         * Bound only when the holder was created for view type 0; null on detail holders.
         */
        public ListItemRegistryItemHeaderBinding headerBinding;

        /**
         * Only passes the view to RecyclerView.ViewHolder; onCreateViewHolder fills one of the two
         * bindings right after construction. As a non-static inner class, each holder keeps a
         * reference to its adapter.
         */
        public RegistryViewHolder(@NonNull final View itemLayoutView) {
            super(itemLayoutView);
        }
    }
}
