/*
 * Binds each sales-history row to a card. onCreateViewHolder inflates the card layout and keeps
 * its binding on the holder. onBindViewHolder fills in quantities, package counts, money and date,
 * then colours the quantity texts by delivery status. The fragment must set inflater, activity and
 * moneyFormatter before the list is shown, because both methods use them without checks.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemProductSalesHistoryCardviewBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.saleshistory.ProductSalesHistoryListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.DateHelper;

public final class ProductSalesHistoryItemAdapter extends BaseRecyclerAdapterAbstract {
    /**
     * Its numberFormat gives the bare number; the currency symbol goes into separate views.
     */
    public DefaultMoneyFormatter moneyFormatter;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newView = inflater.inflate(R.layout.list_item_product_sales_history_cardview, parent, false);
        ViewHolder viewHolder = new ViewHolder(newView);
        // The binding is kept on the holder, so binding a row later does not search the view tree
        // again.
        viewHolder.binding = ListItemProductSalesHistoryCardviewBinding.bind(newView);
        newView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        ProductSalesHistoryListItem node = (ProductSalesHistoryListItem) getItem(position);
        BigDecimal packageCount = node.getPackageCount();
        // Converts quantities to packages. With a request of 12 and a package count of 4,
        // requestPackages is 3, shown in brackets with the package name.
        BigDecimal requestPackages = OrderPackageAgent.divideSafely(node.getRequest(), packageCount);
        BigDecimal amountPackages = OrderPackageAgent.divideSafely(node.getAmount(), packageCount);
        vh.binding.tvOrderDeliveredPackage.setText(activity.getString(R.string.brackets, Formatter.formatWithSpaces(amountPackages), node.getPackageName()));
        vh.binding.tvOrderRequestPackage.setText(activity.getString(R.string.brackets, Formatter.formatWithSpaces(requestPackages), node.getPackageName()));
        node.getPackageId();
        // Shows unit quantities: the delivered amount here and the ordered request below, each
        // with the order unit name.
        vh.binding.tvOrderDelivered.setText(activity.getString(R.string.value_pair, Formatter.formatWithSpaces(node.getAmount()), node.getUnitName()));
        node.getPackageId();
        vh.binding.tvOrderRequest.setText(activity.getString(R.string.value_pair, Formatter.formatWithSpaces(node.getRequest()), node.getUnitName()));
        // Shows the order total after all order discounts and the delivered total after sale
        // discounts, both as computed by the loader's query.
        vh.binding.tvPrice.setText(moneyFormatter.numberFormat.format(node.getSumWithDiscount()));
        vh.binding.tvDeliveredPrice.setText(moneyFormatter.numberFormat.format(node.getDeliveredSum()));
        vh.binding.tvSaleDate.setText(DateHelper.formatDate(node.getDate()));
        // The currency symbol is read from AppSettings again on every bind.
        vh.binding.orderCurrency.setText(activity.getString(R.string.amount_currency, AppSettings.getCurrencySymbol()));
        vh.binding.deliverCurrency.setText(activity.getString(R.string.amount_currency, AppSettings.getCurrencySymbol()));
        // Delivered, partially delivered and non-delivered each colour all four quantity texts.
        // Any other status sets no colour, so a reused card keeps the colours of the row it showed
        // before.
        switch (node.getHistoryStatus()) {
            case ProductSalesHistoryListItem.ORDER_HISTORY_STATUS_DELIVERED: {
                vh.binding.tvOrderDelivered.setTextColor(App.instance.getColor(R.color.order_history_status_delivered));
                vh.binding.tvOrderRequest.setTextColor(App.instance.getColor(R.color.order_history_status_delivered));
                vh.binding.tvOrderDeliveredPackage.setTextColor(App.instance.getColor(R.color.order_history_status_delivered));
                vh.binding.tvOrderRequestPackage.setTextColor(App.instance.getColor(R.color.order_history_status_delivered));
                break;
            }
            case ProductSalesHistoryListItem.ORDER_HISTORY_STATUS_PARTIALLY_DELIVERED: {
                vh.binding.tvOrderDelivered.setTextColor(App.instance.getColor(R.color.order_history_status_partially_delivered));
                vh.binding.tvOrderRequest.setTextColor(App.instance.getColor(R.color.order_history_status_partially_delivered));
                vh.binding.tvOrderDeliveredPackage.setTextColor(App.instance.getColor(R.color.order_history_status_partially_delivered));
                vh.binding.tvOrderRequestPackage.setTextColor(App.instance.getColor(R.color.order_history_status_partially_delivered));
                break;
            }
            case ProductSalesHistoryListItem.ORDER_HISTORY_STATUS_NON_DELIVERED: {
                vh.binding.tvOrderDelivered.setTextColor(App.instance.getColor(R.color.order_history_status_non_delivered));
                vh.binding.tvOrderRequest.setTextColor(App.instance.getColor(R.color.order_history_status_non_delivered));
                vh.binding.tvOrderDeliveredPackage.setTextColor(App.instance.getColor(R.color.order_history_status_non_delivered));
                vh.binding.tvOrderRequestPackage.setTextColor(App.instance.getColor(R.color.order_history_status_non_delivered));
                break;
            }
        }
    }

    /**
     * Holds the card's view binding, which onCreateViewHolder sets right after construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemProductSalesHistoryCardviewBinding binding;
        public ViewHolder(View v) {
            super(v);
        }
    }
}
