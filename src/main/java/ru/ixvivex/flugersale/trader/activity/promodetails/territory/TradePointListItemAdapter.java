/*
 * Binds TradePointListItem rows to the list_item_trade_point layout for the promo territory list.
 * onCreateViewHolder inflates a row and stores its binding in the holder. onBindViewHolder then
 * fills in the title, address, category, credit and debt figures, contract text and status icons,
 * and finally hides a fixed set of views. Optional views are set in both branches because holders
 * are reused for other rows.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails.territory;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemTradePointBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.LocationHelper;

public final class TradePointListItemAdapter extends BaseRecyclerAdapterAbstract {
    /**
     * Must be assigned before the first bind, since onBindViewHolder formats every amount with it.
     */
    public DefaultMoneyFormatter moneyFormatter;
    /**
     * When true, the contractor name is the row title even if a signboard exists.
     */
    public boolean useContractorName;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final var tradePointListItem = (TradePointListItem) this.getItem(position);

        final String contractorName = tradePointListItem.getContractorName();
        final String signboard;
        // Falls back to the contractor name when the signboard is null or empty, so an item with
        // an empty signboard is titled by its contractor.
        if (this.useContractorName || TextUtils.isEmpty(tradePointListItem.getSignboard())) {
            signboard = contractorName;
        } else {
            signboard = tradePointListItem.getSignboard();
        }

        holder.binding.tradePointName.setText(signboard);

        // Трейд-поинт и категория
        if (!TextUtils.isEmpty(tradePointListItem.getTradePointAddress())) {
            // Visibility is set in both branches because a recycled holder may still show the
            // previous row's state.
            holder.binding.tradePointAddress.setText(tradePointListItem.getTradePointAddress());
            holder.binding.tradePointAddress.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tradePointAddress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tradePointListItem.getTradePointCategory())) {
            holder.binding.tradePointCategory.setText(tradePointListItem.getTradePointCategory());
            holder.binding.tradePointCategory.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tradePointCategory.setVisibility(View.GONE);
        }

        // Кредитный лимит
        if (tradePointListItem.getCreditLimit().intValue() == TradePointListItem.CREDIT_LIMIT_NOT_SPECIFIED) {
            // intValue drops any fraction before the comparison with the sentinel. Here both cells
            // get the not-specified text, but the remainder cell is INVISIBLE, which keeps its
            // space in the row, unlike GONE.
            var creditLimit = App.context.getString(R.string.not_specified);
            holder.binding.creditLimitValue.setText(creditLimit);
            holder.binding.creditRestValue.setText(creditLimit);
            holder.binding.creditRestValue.setVisibility(View.INVISIBLE);
        } else {
            final String creditLimit = this.moneyFormatter.format(tradePointListItem.getCreditLimit());
            holder.binding.creditLimitValue.setText(creditLimit);
            // The remaining credit is the limit minus current plus overdue debt. For a limit of
            // 10000, a debt of 3000 and an overdue debt of 1000, this gives 6000. The result goes
            // negative when the combined debt exceeds the limit.
            final String debt = moneyFormatter.format(tradePointListItem.getCreditLimit().subtract(tradePointListItem.getDebt().add(tradePointListItem.getOverdueDebt())));
            holder.binding.creditRestValue.setText(debt);
            holder.binding.creditRestValue.setVisibility(View.VISIBLE);
        }

        // Текущая задолженность
        final String currentDebt = this.moneyFormatter.format(tradePointListItem.getDebt());
        holder.binding.debtValue.setText(currentDebt);

        // Просроченная задолженность
        final String overdueDebt = this.moneyFormatter.format(tradePointListItem.getOverdueDebt());
        holder.binding.overdueDebtValue.setText(overdueDebt);

        // Показываем данные по договору
        if (!TextUtils.isEmpty(tradePointListItem.getContractDetails())) {
            // Visibility depends on getContractDetails, while the shown text is built from the
            // contract number and end date through the contract_details format string.
            final String contractInfo = App.context.getString(R.string.contract_details, tradePointListItem.getContractNumber(),
                    tradePointListItem.getContractEndDate());
            holder.binding.contractDetails.setText(contractInfo);
            // выделим цветом, если договор скоро заканчивается
            if (tradePointListItem.isContractEndExpected()) {
                holder.binding.contractDetails.setTextColor(
                        App.context.getColor(R.color.contract_left_days)
                );
            } else {
                // Resetting to dark gray keeps a recycled row from carrying over the highlight
                // color.
                holder.binding.contractDetails.setTextColor(Color.DKGRAY);
            }
            holder.binding.contractDetails.setVisibility(View.VISIBLE);
        } else {
            holder.binding.contractDetails.setVisibility(View.GONE);
        }

        // значки точки
        if (LocationHelper.isValidCoordinates(tradePointListItem.getLatitude().doubleValue(), tradePointListItem.getLongitude().doubleValue())) {
            // The location icon appears only for coordinates that LocationHelper accepts as valid.
            holder.binding.locationIcon.setVisibility(View.VISIBLE);
        } else {
            holder.binding.locationIcon.setVisibility(View.GONE);
        }
        if (tradePointListItem.isInStopList()) {
            holder.binding.stopListIcon.setVisibility(View.VISIBLE);
        } else {
            holder.binding.stopListIcon.setVisibility(View.GONE);
        }
        if (tradePointListItem.hasTasks()) {
            holder.binding.tasksIcon.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tasksIcon.setVisibility(View.GONE);
        }
        // The equipment count and its icon are shown together, and only for a positive count.
        if (tradePointListItem.getInstalledEquipmentCount() > 0) {

            holder.binding.equipmentCount.setText(String.valueOf(tradePointListItem.getInstalledEquipmentCount()));
            holder.binding.equipmentIcon.setVisibility(View.VISIBLE);
            holder.binding.equipmentCount.setVisibility(View.VISIBLE);
        } else {
            holder.binding.equipmentIcon.setVisibility(View.GONE);
            holder.binding.equipmentCount.setVisibility(View.GONE);
        }
        // The visit icon follows a priority: template first, then not sent, then a positive visit
        // id, then a not-visited reason. If none of these holds, the icon is hidden.
        if (tradePointListItem.isVisitTemplate()) {
            holder.binding.visitStatusIcon.setImageResource(R.drawable.ic_visit_not_confirmed);
            holder.binding.visitStatusIcon.setVisibility(View.VISIBLE);
        } else {
            if (tradePointListItem.isVisitNotSent()) {
                holder.binding.visitStatusIcon.setImageResource(R.drawable.ic_visit_not_sent);
                holder.binding.visitStatusIcon.setVisibility(View.VISIBLE);
            } else {
                if (tradePointListItem.getVisitId() > 0) {
                    holder.binding.visitStatusIcon.setImageResource(R.drawable.ic_visit_sent);
                    holder.binding.visitStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    if (tradePointListItem.hasNotVisitedReason()) {
                        holder.binding.visitStatusIcon.setImageResource(R.drawable.ic_not_visited);
                        holder.binding.visitStatusIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.visitStatusIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
        // menuButton is nullable in the binding, so it is hidden only when the layout contains it.
        if (holder.binding.menuButton != null) {
            holder.binding.menuButton.setVisibility(View.GONE);
        }

        // скрываем часть элементов
        holder.binding.visitStatusIcon.setVisibility(View.GONE);
        // These calls run after every branch above, so the listed views always end up GONE in this
        // list whatever the row data. The address, category, location icon and credit and debt
        // fields keep the visibility chosen earlier.
        holder.binding.equipmentCount.setVisibility(View.GONE);
        holder.binding.equipmentIcon.setVisibility(View.GONE);
        holder.binding.stopListIcon.setVisibility(View.GONE);
        holder.binding.tasksIcon.setVisibility(View.GONE);
        holder.binding.alcSaleIcon.setVisibility(View.GONE);
        holder.binding.additionalInfoLayout.setVisibility(View.GONE);
        holder.binding.contractDetails.setVisibility(View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself. The inflater
        // comes from the base adapter.
        final var view = inflater.inflate(R.layout.list_item_trade_point, parent, false);
        final var viewHolder = new ViewHolder(view);
        viewHolder.binding = ListItemTradePointBinding.bind(view);
        // Tagging the view with its holder lets code that holds only the view reach the binding.
        view.setTag(viewHolder);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned by onCreateViewHolder right after construction, not by the constructor.
         */
        public ListItemTradePointBinding binding;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
