/*
 * Fills list rows with one bill debt each: bill number, date, amount, debt, overdue debt and the
 * number of days overdue. Rows are recycled through a ViewHolder kept in the view tag, so the
 * binding is inflated once per row view. Timestamps on the item are in seconds and go through
 * DateHelper before formatting.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.debt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.util.Date;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryDebtSubitemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Адаптер списка задолженностей по счетам
 */

public final class DebtListAdapter extends ArrayAdapter<RequestedItem> {

    /**
     * One formatter is shared by every row this adapter binds.
     */
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    public final LayoutInflater inflater;

    /**
     * The row layout given to the superclass matches the binding inflated in getView.
     */
    public DebtListAdapter(Context context) {
        super(context, R.layout.list_item_document_registry_debt_subitem);
        inflater = LayoutInflater.from(context);
        String sepItem = context.getString(R.string.value_pair);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        // A new row is inflated and tagged with its holder; a recycled row reuses the holder
        // stored in its tag.
        ViewHolder holder;
        View rowView = view;
        RequestedItem requestedItem = getItem(position);

        // Здесь мы сами создаём представление и присваиваем его конвертору. Обрати внимание на использование inflater.
        if (rowView == null) {
            final ListItemDocumentRegistryDebtSubitemBinding binding = ListItemDocumentRegistryDebtSubitemBinding.inflate(inflater, parent, false);
            holder = new ViewHolder();
            holder.binding = binding;
            rowView = binding.getRoot();
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder)rowView.getTag();
        }
        // A null item leaves the row as it is, without rebinding any of its fields.
        if (requestedItem == null) {
            return rowView;
        }
        final ListItemDocumentRegistryDebtSubitemBinding binding = holder.binding;
        // The header section of the row layout is hidden in every row.
        binding.llHeader.setVisibility(View.GONE);
        binding.tvBillNumber.setText(requestedItem.getBillNumber());
        // The item date is stored in seconds and is converted to a Date before it is formatted.
        String strTmp = DateHelper.formatDate(DateHelper.fromSeconds(requestedItem.getDate()));
        binding.tvDate.setText(strTmp);
        strTmp = moneyFormatter.format(requestedItem.getAmount());
        binding.tvAmount.setText(strTmp);
        strTmp = moneyFormatter.format(requestedItem.getDebt());
        binding.tvDebt.setText(strTmp);
        strTmp = String.format(moneyFormatter.format(requestedItem.getOverdueDebt()));
        if (requestedItem.getOverdueDebtFrom() > 0) {
            Date exp = DateHelper.fromSeconds(requestedItem.getOverdueDebtFrom());
            strTmp = App.instance.getString(R.string.value_pair_from,
                strTmp, DateHelper.formatDate(exp));
        }

        AppCompatTextView tvOverdueDebt = binding.tvOverdueDebt;

        if (tvOverdueDebt != null) {
            tvOverdueDebt.setText(moneyFormatter.format(requestedItem.getOverdueDebt()));
        } else {
            tvOverdueDebt.setText(moneyFormatter.formatInt(0));
        }

        // The -1 sentinel is checked on the integer part, so a value such as -1.4 also counts as
        // -1.
        if (requestedItem.getZoneAmount().intValue() == -1) {
            binding.tvZoneAmount.setVisibility(View.GONE);
        } else {
            binding.tvZoneAmount.setText(moneyFormatter.format(requestedItem.getZoneAmount()));
            binding.tvZoneAmount.setVisibility(View.GONE);
        }
        if (requestedItem.getZoneDebt().intValue() == -1) {
            binding.tvZoneDebt
                .setVisibility(View.GONE);
        } else {
            binding.tvZoneDebt.setText(moneyFormatter.format(requestedItem.getZoneDebt()));
            binding.tvZoneDebt
                .setVisibility(View.GONE);
        }
        if (requestedItem.getZoneOverdueDebt().intValue() == -1) {
            binding.tvZoneOverdueDebt
                .setVisibility(View.GONE);
        } else {
            binding.tvZoneOverdueDebt.setText(moneyFormatter.format(requestedItem.getZoneOverdueDebt()));
            binding.tvZoneOverdueDebt
                .setVisibility(View.GONE);
        }
        // Days overdue are computed as (now - overdueFrom) / 86400 with integer division, so a
        // difference of 200000 seconds shows 2 days.
        long currentDate = DateHelper.nowSeconds();
        long rest = requestedItem.getOverdueDebtFrom();
        // compareTo is used instead of equals so that a zero with any scale, such as 0.00, counts
        // as no overdue debt.
        if (requestedItem
            .getOverdueDebt()
            .compareTo(BigDecimal.ZERO) !=0) {
            // If the overdue start is not yet in the past, the row shows 0 days and a zero amount
            // even when overdue debt exists.
            if (currentDate > rest) {
                strTmp = String.valueOf((currentDate - rest) / (60 * 60 * 24));
                binding.tvDebtOverdueRestPeriod.setText(getContext().getString(R.string.debt_overdue_rest, strTmp));
                binding.tvDebtOverdueRest.setText(moneyFormatter.format(requestedItem.getOverdueDebt()));
                binding.tvDebtOverdueRestPeriod.setVisibility(View.VISIBLE);
                binding.tvDebtOverdueRest.setVisibility(View.VISIBLE);
            } else {
                binding.tvDebtOverdueRestPeriod.setText(getContext().getString(R.string.debt_overdue_rest, "0"));
                binding.tvDebtOverdueRest.setText(moneyFormatter.formatInt(0));
            }
        } else {
            binding.tvDebtOverdueRestPeriod.setText(getContext().getString(R.string.debt_overdue_rest, "0"));
            binding.tvDebtOverdueRest.setText(moneyFormatter.formatInt(0));
        }
        strTmp = String.format(moneyFormatter.format(requestedItem.getOverdueDebt()));
        if (requestedItem.getOverdueDebtFrom() > 0) {
            Date exp = DateHelper.fromSeconds(requestedItem.getOverdueDebtFrom());
            getContext().getString(R.string.value_pair_from,
                moneyFormatter.format(requestedItem.getOverdueDebt()), DateHelper.formatDate(exp));
        }
        // The overdue start date is converted from seconds the same way as the bill date.
        TextView tvContractorDebtOverdueDate = binding.tvContractorDebtOverdueDate;

        if (tvContractorDebtOverdueDate != null) {
            strTmp = DateHelper.formatDate(DateHelper.fromSeconds(requestedItem.getOverdueDebtFrom()));
            tvContractorDebtOverdueDate.setText(strTmp);
        }
        return rowView;
    }

    /**
     * Holds the row binding so that a recycled row can be refilled without looking up its views
     * again.
     */
    public final class ViewHolder {

        public ListItemDocumentRegistryDebtSubitemBinding binding;
    }
}
