/*
 * Shows a debt report as an expandable list. `setData` stores document rows as the groups and
 * requested items as the children, and records the child indices where the trade point id changes.
 * `getGroupView` fills one recycled row per document with its name and the debt, overdue, credit
 * limit, remaining limit, overdue-days and nearest-overdue-date fields. `getChildView` uses
 * `getRequestedItems` to pick the children that match the group's contractor and trade point, then
 * builds a fresh container with one trade-point row and one row per bill. Both view methods format
 * money through `moneyFormatter` without a null check, so it must be assigned before the list is
 * bound.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.Contractor;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.StringHelper;

public final class DebtAdapter extends BaseAggregatedReportAdapter {
    /**
     * Null until the owner of the adapter assigns it; every money field in both group and child
     * rows is formatted through it.
     */
    public DefaultMoneyFormatter moneyFormatter;
    /**
     * Indices in the requested-items list where the trade point id differs from the item before
     * it. Comparison starts from 0, so item 0 counts only when its id is nonzero: ids [0, 5, 5, 7]
     * give [1, 3]. Nothing in this class reads it.
     */
    public ArrayList<Integer> groupPositions;

    /**
     * @param activity parent
     */
    public DebtAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void setData(AbstractList documents, AbstractList reqItems) {
        // The given list references are stored as they are, so later changes to those lists show
        // up in the next binding.
        groups = documents;
        children = reqItems;

        // Позиции, на которых меняется торговая точка
        groupPositions = new ArrayList<>();
        // The previous id starts at 0, which makes the first item count as a change whenever its
        // trade point id is nonzero.
        int fromPos = 0;
        // Any exception during the scan, such as a cast failure on an element that is not a
        // `RequestedItem`, is swallowed. `groupPositions` then keeps the indices collected before
        // the failure.
        try {
            for (int i = 0; i < reqItems.size(); i++) {
                int toPos = ((RequestedItem)reqItems.get(i)).getTradePointId();
                if (toPos != fromPos) {
                    groupPositions.add(i);
                }
                fromPos = toPos;
            }
        }
        catch (Exception e) {
        }
    }


    @Override
    public ArrayList getRequestedItems(int groupPosition) {
        // A new list is built on every call. It is empty when no data has been set or the position
        // is past the last group.
        ArrayList items = new ArrayList();
        if (groups == null || children == null || groupPosition >= groups.size()) {
            return items;
        }
        int contractorIdGroup = groups.get(groupPosition).getContractorId();
        int tradePointIdGroup = groups.get(groupPosition).getTradePointId();
        // Children keep their original order. Example: a group with contractor 3 and point 0
        // receives the children (3,5) and (3,7) but not (4,5), while a group with contractor 3 and
        // point 5 receives only (3,5).
        for (RequestedItem reqItem : children) {
            // При наличии точки добавить только абсолютно такие реквизиты
            if (reqItem.getContractorId() == contractorIdGroup && (tradePointIdGroup != 0 && reqItem.getTradePointId() == tradePointIdGroup)) {
                items.add(reqItem);
            }
            // Если направлен без точки, то добавить все реквизиты с этим контрагентом
            else if (reqItem.getContractorId() == contractorIdGroup && (tradePointIdGroup == 0)) {
                items.add(reqItem);
            }
        }
        return items;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Each call builds its own list of the same matching items. `tradePoints` drives the
        // single point-info row and `debts` drives the bill rows.
        ArrayList debts = getRequestedItems(groupPosition);
        ArrayList tradePoints = getRequestedItems(groupPosition);

        // `convertView` is ignored, so a new container and new sub-rows are inflated on every
        // call. Because the rows are fresh, no branch below has to undo settings from an earlier
        // item.
        ViewGroup subItemContainer = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_debt_subitem_container, parent, false);
        // The extra bottom padding on the last child separates the expanded group from the next
        // group.
        if (isLastChild) {
            subItemContainer.setPadding(0, 0, 0, 24);
        }
        else {
            subItemContainer.setPadding(0, 0, 0, 0);
        }
        /* Группа подпунктов = строки адреса */
        // Информация о точке
        ViewGroup subItem = null;
        // A row is inflated for every non-null item, but `subItem` is overwritten on each pass.
        // Only the row built from the last such item is added at the check below.
        if(tradePoints.size() > 0) {
            for (int j = 0; j < tradePoints.size(); j++) {
                RequestedItem reqItem;
                reqItem = (RequestedItem) tradePoints.get(j);
                if (reqItem != null) {
                    subItem = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_debt_subitem, subItemContainer, false);

                    LinearLayout headerWrapper;
                    headerWrapper = subItem.findViewById(R.id.ll_debt_ifo);
                    TextView name = subItem.findViewById(R.id.tv_trade_point_name);
                    TextView address = subItem.findViewById(R.id.tv_trade_point_address);
                    TextView category = subItem.findViewById(R.id.tv_trade_point_category);
                    TextView status = subItem.findViewById(R.id.tv_trade_point_statuses);
                    TextView type = subItem.findViewById(R.id.tv_trade_point_type);
                    TextView channel = subItem.findViewById(R.id.tv_channel);
                    ImageView coordinates = subItem.findViewById(R.id.iv_place_marker);

                    name.setText(reqItem.getTradePointSignBoard());
                    address.setText(reqItem.getTradePointAddress());

                    // Each optional attribute is shown only when its text is non-empty; otherwise
                    // it is GONE, so the row closes up around it.
                    if(!TextUtils.isEmpty(reqItem.getTradePointCategory())) {
                        category.setText(reqItem.getTradePointCategory());
                        category.setVisibility(View.VISIBLE);
                    }
                    else {
                        category.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(reqItem.getTradePointStatus())) {
                        status.setText(reqItem.getTradePointStatus());
                        status.setVisibility(View.VISIBLE);
                    }
                    else {
                        status.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(reqItem.getTradePointTypeId())) {
                        type.setText(reqItem.getTradePointTypeId());
                        type.setVisibility(View.VISIBLE);
                    }
                    else {
                        type.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(reqItem.getTradePointChannel())) {
                        channel.setText(reqItem.getTradePointChannel());
                        channel.setVisibility(View.VISIBLE);
                    }
                    else {
                        channel.setVisibility(View.GONE);
                    }

                    // The place-marker icon appears only when `LocationHelper` accepts the
                    // latitude/longitude pair.
                    if (LocationHelper.isValidCoordinates(reqItem.getTradePointLatitude(), reqItem.getTradePointLongitude())) {
                        coordinates.setVisibility(View.VISIBLE);
                    }
                    else {
                        coordinates.setVisibility(View.GONE);
                    }

                    // This row shows point details only, so its debt-info block is hidden.
                    headerWrapper.setVisibility(View.GONE);
                }
            }
        }
        // `subItem` is still null when no item matched or every item was null; the container then
        // gets no point-info row.
        if (subItem != null) {
            subItemContainer.addView(subItem);
        }

        // Bill rows are added after the point-info row, in the order of the matching items.
        if(debts.size() > 0) {
                for (int j = 0; j < debts.size(); j++) {
                    RequestedItem reqItem;
                    reqItem = (RequestedItem) debts.get(j);
                    if (reqItem != null) {
                        subItem = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_debt_subitem, subItemContainer, false);

                        LinearLayout headerWrapper;
                        headerWrapper = subItem.findViewById(R.id.ll_header);
                        TextView billNumber = subItem.findViewById(R.id.tv_bill_number);
                        TextView date = subItem.findViewById(R.id.tv_date);
                        TextView amount = subItem.findViewById(R.id.tv_amount);
                        TextView zoneAmount = subItem.findViewById(R.id.tv_zone_amount);
                        TextView debt = subItem.findViewById(R.id.tv_debt);
                        TextView zoneDebt = subItem.findViewById(R.id.tv_zone_debt);
                        TextView debtOverdueRestPeriod = subItem.findViewById(R.id.tv_debt_overdue_rest_period);
                        TextView debtOverdueRest = subItem.findViewById(R.id.tv_debt_overdue_rest);
                        TextView closestOverdueDebtDate = subItem.findViewById(R.id.tv_contractor_debt_overdue_date);
                        TextView overdueDebt = subItem.findViewById(R.id.tv_overdue_debt);
                        TextView zoneOverdueDebt = subItem.findViewById(R.id.tv_zone_overdue_debt);
                        LinearLayout closestOverdueDebtDateContainer = subItem.findViewById(R.id.ll_contractor_debt_overdue_date);

                        // The header block of the shared sub-row layout is hidden in bill rows.
                        headerWrapper.setVisibility(View.GONE);
                        billNumber.setText(reqItem.getBillNumber());
                        // Dates are stored as seconds and go through `DateHelper.fromSeconds`
                        // before formatting.
                        date.setText(DateHelper.formatDate(DateHelper.fromSeconds(reqItem.getDate())));
                        amount.setText(moneyFormatter.format(reqItem.getAmount()));
                        debt.setText(moneyFormatter.format(reqItem.getDebt()));
                        String.format(moneyFormatter.format(reqItem.getOverdueDebt()));
                        if (reqItem.getOverdueDebtFrom() > 0) {
                            Date overdueDebtFrom = DateHelper.fromSeconds(reqItem.getOverdueDebtFrom());
                            activity.getString(R.string.value_pair_from,
                                    moneyFormatter.format(reqItem.getOverdueDebt()),
                                    DateHelper.formatDate(overdueDebtFrom));
                        }

                        // Пишем сумму просрочки
                        if(overdueDebt.getText() != null) {
                            overdueDebt.setText(moneyFormatter.format(reqItem.getOverdueDebt()));
                        }
                        else {
                            overdueDebt.setText(moneyFormatter.formatInt(0));
                        }

                        // Пишем срок просрочки
                        long currentTimeStamp = DateHelper.nowSeconds();
                        long debtOverdueTimeStamp = reqItem.getOverdueDebtFrom();
                        if(reqItem.getOverdueDebt().compareTo(BigDecimal.ZERO) != 0 && currentTimeStamp > debtOverdueTimeStamp) {
                            long diffDays = (currentTimeStamp - debtOverdueTimeStamp) / 86400;
                            debtOverdueRestPeriod.setText(activity.getString(R.string.debt_overdue_rest, String.valueOf(diffDays)));
                            debtOverdueRest.setText(moneyFormatter.format(reqItem.getOverdueDebt()));
                            debtOverdueRestPeriod.setVisibility(View.VISIBLE);
                            debtOverdueRest.setVisibility(View.VISIBLE);
                        }
                        else {
                            debtOverdueRestPeriod.setText(activity.getString(R.string.debt_overdue_rest, String.valueOf(0)));
                            debtOverdueRest.setText(moneyFormatter.formatInt(0));
                        }

                        String.format(moneyFormatter.format(reqItem.getOverdueDebt()));
                        if (reqItem.getOverdueDebtFrom() > 0) {
                            Date overdueDebtFrom = DateHelper.fromSeconds(reqItem.getOverdueDebtFrom());
                            activity.getString(R.string.value_pair_from,
                                    moneyFormatter.format(reqItem.getOverdueDebt()),
                                    DateHelper.formatDate(overdueDebtFrom));
                        }

                        // Пишем дату самого близкого просроченного долга
                        if(reqItem.getOverdueDebtFrom() > 0) {
                            closestOverdueDebtDate.setText(DateHelper.formatDate(DateHelper.fromSeconds(reqItem.getOverdueDebtFrom())));
                        }
                        else {
                            closestOverdueDebtDate.setVisibility(View.INVISIBLE);
                            closestOverdueDebtDateContainer.setVisibility(View.INVISIBLE);
                        }

                        // Зональные суммы всегда скрыты
                        if (reqItem.getZoneAmount().intValue() != -1) {
                            zoneAmount.setText(moneyFormatter.format(reqItem.getZoneAmount()));
                            zoneAmount.setVisibility(View.GONE);
                        }
                        else {
                            zoneAmount.setVisibility(View.GONE);
                        }

                        if (reqItem.getZoneDebt().intValue() != -1) {
                            zoneDebt.setText(String.format(moneyFormatter.format(reqItem.getZoneDebt())));
                            zoneDebt.setVisibility(View.GONE);
                        }
                        else {
                            zoneDebt.setVisibility(View.GONE);
                        }

                        if (reqItem.getZoneOverdueDebt().intValue() != -1) {
                            zoneOverdueDebt.setText(moneyFormatter.format(reqItem.getZoneOverdueDebt()));
                            zoneOverdueDebt.setVisibility(View.GONE);
                        }
                        else {
                            zoneOverdueDebt.setVisibility(View.GONE);
                        }
                        subItemContainer.addView(subItem);
                    }
                }
            }
        return subItemContainer;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        View groupView;
        // A newly inflated row stores its holder in the tag. A recycled row reuses it. A recycled
        // view whose tag is not a `GroupViewHolder` gets null, and then only the padding at the
        // end is updated.
        if (convertView == null) {
            groupView = inflater.inflate(R.layout.list_item_document_registry_expandable_list_debt_item, parent, false);
            holder = new GroupViewHolder(groupView);
            groupView.setTag(holder);
        }
        else {
            groupView = convertView;
            if (convertView.getTag() instanceof GroupViewHolder) {
                holder = (GroupViewHolder) convertView.getTag();
            } else {
                holder = null;
            }
        }

        if (holder != null) {
            DocumentItem documentItem = (DocumentItem) getGroup(groupPosition);

            if (documentItem != null) {
                // Пишем контрагента (или название точки, если есть)
                String contractorName = documentItem.getContractorName();
                // The empty branch keeps the contractor name when `appSettingEnabled` is set or
                // the signboard is empty. Otherwise the signboard replaces it.
                if (appSettingEnabled || TextUtils.isEmpty(documentItem.getTradePointSignBoard())) {
                } else {
                    contractorName = documentItem.getTradePointSignBoard();
                }
                holder.debtItemBinding.contractorName.setText(contractorName);
                // Marks the parts of the displayed name that match the current search `filter` in
                // the highlight colour.
                StringHelper.highlightMatch(holder.debtItemBinding.contractorName, contractorName, filter, App.instance.getColor(R.color.search_results_highlight));

                // Всегда скрываем информацию о точке
                holder.debtItemBinding.ttInfoContainer.setVisibility(View.GONE);

                // Пишем поле - Задолженность
                if (holder.debtItemBinding.debt != null) {
                    holder.debtItemBinding.debt.setText(moneyFormatter.format(documentItem.getDebt()));
                }

                // Пишем поле - Просрочено
                if (holder.debtItemBinding.overdueDebt != null) {
                    holder.debtItemBinding.overdueDebt.setText(moneyFormatter.format(documentItem.getOverdueDebt()));
                }

                // Пишем поле - Кредитный лимит
                if (holder.debtItemBinding.creditLimit != null) {
                    // Both the limit and the remaining-limit blocks are keyed on the credit limit,
                    // not on the remaining value. When the limit equals
                    // `CREDIT_LIMIT_NOT_SPECIFIED`, both are hidden.
                    if (documentItem.getCreditLimit().intValue() == Contractor.CREDIT_LIMIT_NOT_SPECIFIED) {
                        holder.debtItemBinding.creditLimitContainer.setVisibility(View.GONE);
                    } else {
                        holder.debtItemBinding.creditLimitContainer.setVisibility(View.VISIBLE);
                        holder.debtItemBinding.creditLimit.setText(moneyFormatter.format(documentItem.getCreditLimit()));
                    }
                }

                // Пишем поле - Отсат.лимита
                if (holder.debtItemBinding.creditLimitRest != null) {
                    if (documentItem.getCreditLimit().intValue() == Contractor.CREDIT_LIMIT_NOT_SPECIFIED) {
                        holder.debtItemBinding.creditLimitRestContainer.setVisibility(View.GONE);
                    } else {
                        holder.debtItemBinding.creditLimitRestContainer.setVisibility(View.VISIBLE);
                        holder.debtItemBinding.creditLimitRest.setText(moneyFormatter.format(documentItem.getCreditLimitRest()));
                    }
                }

                // Пишем поле - Срок просрочки
                // (Считаем от текущей даты и пишем разницу в днях!
                long currentTimeStamp = DateHelper.nowSeconds();
                long debtOverdueTimeStamp = documentItem.getOverdueDebtFrom();
                // Same day calculation as in bill rows, applied to the document's totals; a zero
                // overdue amount shows 0 days and a 0 amount.
                if(documentItem.getOverdueDebt().compareTo(BigDecimal.ZERO) != 0 && currentTimeStamp > debtOverdueTimeStamp) {
                    long diffDays = (currentTimeStamp - debtOverdueTimeStamp) / 86400;
                    holder.debtItemBinding.debtOverdueRestPeriod.setText(activity.getString(R.string.debt_overdue_rest, String.valueOf(diffDays)));
                    holder.debtItemBinding.debtOverdueRest.setText(moneyFormatter.format(documentItem.getOverdueDebt()));
                    holder.debtItemBinding.debtOverdueRestPeriod.setVisibility(View.VISIBLE);
                    holder.debtItemBinding.debtOverdueRest.setVisibility(View.VISIBLE);
                }
                else {
                    holder.debtItemBinding.debtOverdueRestPeriod.setText(activity.getString(R.string.debt_overdue_rest, String.valueOf(0)));
                    holder.debtItemBinding.debtOverdueRest.setText(moneyFormatter.formatInt(0));
                }

                String.format(moneyFormatter.format(documentItem.getOverdueDebt()));
                if (documentItem.getOverdueDebtFrom() > 0) {
                    Date overdueDebtFrom = DateHelper.fromSeconds(documentItem.getOverdueDebtFrom());
                    activity.getString(R.string.value_pair_from,
                            moneyFormatter.format(documentItem.getOverdueDebt()),
                            DateHelper.formatDate(overdueDebtFrom));
                }

                // Пишем дату самого близкого просроченного долга
                if(documentItem.getClosestOverdueDebtDate() > 0) {
                    holder.debtItemBinding.contractorDebtOverdueDate.setText(DateHelper.formatDate(DateHelper.fromSeconds(documentItem.getClosestOverdueDebtDate())));
                    holder.debtItemBinding.contractorDebtOverdueDate.setVisibility(View.VISIBLE);
                    holder.debtItemBinding.contractorDebtOverdueDateContainer.setVisibility(View.VISIBLE);
                }
                else {
                    holder.debtItemBinding.contractorDebtOverdueDate.setVisibility(View.INVISIBLE);
                    holder.debtItemBinding.contractorDebtOverdueDateContainer.setVisibility(View.INVISIBLE);
                }

            }
        }

        // Collapsed groups get more bottom space than expanded ones, whose children follow
        // directly below.
        if (isExpanded) {
            groupView.setPadding(0, 0, 0, 16);
        } else {
            groupView.setPadding(0, 0, 0, 24);
        }
        return groupView;
    }
}
