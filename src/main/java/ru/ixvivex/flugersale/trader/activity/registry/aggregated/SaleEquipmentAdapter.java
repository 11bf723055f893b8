/*
 * Adapts an aggregated equipment-sale report to an expandable list: each group is a DocumentItem
 * fetched with getGroup, and each group has one child view that stacks a subitem for every
 * RequestedItem returned by getRequestedItems for that group. getGroupView reuses a
 * GroupViewHolder kept in the row's tag and fills date, address, amount, status, region, channel,
 * category, type and customer fields. getChildView inflates a new container and new subitems on
 * every call, ignoring convertView. Both read inflater, activity, valuePairLabel and
 * equipmentUnitName, which this class does not declare and so takes from
 * BaseAggregatedReportAdapter.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import app.sql.PhotoDownloadConsumer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryExpandableListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.NumberHelper;

public final class SaleEquipmentAdapter extends BaseAggregatedReportAdapter {

    public SaleEquipmentAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The whole list for the group is rendered inside this one child view, so the base
        // adapter's child count decides how often it is repeated.
        final ArrayList<RequestedItem> items = getRequestedItems(groupPosition);

        /* Container */
        final ViewGroup container = (ViewGroup) inflater
                .inflate(R.layout.list_item_document_registry_subitem_container, parent, false);
        // setPadding takes pixels; only the last child gets 24 px at the bottom, which separates
        // the final block from the next group row.
        if (isLastChild) {
            container.setPadding(28, 0, 0, 24);
        } else {
            container.setPadding(28, 0, 0, 0);
        }

        // Holds the id of the previously added subitem and starts at 0, so the header check below
        // compares each item with the one before it.
        int subitemId = 0;

        if (items.size() > 0) {
            for (RequestedItem item : items) {
                if (item != null) {
                    // Null items are skipped without touching subitemId, so the next item is
                    // compared with the last non-null one.
                    final ViewGroup subitem = (ViewGroup) inflater
                            .inflate(R.layout.list_item_document_registry_sale_equipment_subitem,
                                    container, false);

                    // The header is hidden when an item has the same id as the previous one,
                    // unless indexOf finds it at position 0; for ids 5, 5, 7 the headers are
                    // visible, hidden, visible, and a first item with id 0 still shows its header
                    // through the index check.
                    final LinearLayout header = subitem.findViewById(R.id.ll_header);
                    final TextView name = subitem.findViewById(R.id.tv_name);
                    final TextView marking = subitem.findViewById(R.id.tv_marking);
                    final TextView delivered = subitem.findViewById(R.id.tv_delivered);

                    /* Hide header helper */
                    if (subitemId == item.getId()) {
                        if ((items.size() >= 1) && (items.indexOf(item) == 0)) {
                            header.setVisibility(View.VISIBLE);
                        } else {
                            header.setVisibility(View.GONE);
                        }
                    } else {
                        header.setVisibility(View.VISIBLE);
                    }

                    name.setText(item.getName());
                    if (!TextUtils.isEmpty(item.getMarking())) {
                        marking.setText(item.getMarking());
                        marking.setVisibility(View.VISIBLE);
                    } else {
                        marking.setVisibility(View.GONE);
                    }
                    // Only the integer part of the request is shown, so a request of 3.7 is
                    // printed as 3 in valuePairLabel, followed by equipmentUnitName.
                    delivered.setText(String.format(valuePairLabel, String.valueOf(item.getRequest().intValue()), equipmentUnitName));

                    container.addView(subitem);

                    subitemId = item.getId();
                }
            }
        }
        return container;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        /* Gather all UI references */
        GroupViewHolder holder;
        // A null convertView means a new row, which gets its holder stored as the tag. A recycled
        // row is reused only when its tag is a GroupViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_document_registry_expandable_list, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            final Object viewTag = convertView.getTag();
            holder = viewTag instanceof GroupViewHolder ? ((GroupViewHolder) viewTag) : null;
        }

        /* Update views key data */
        holder.expandableListBinding.titleActions.setText(R.string.amount_of_sales);
        holder.expandableListBinding.titleActionsRight.setText(R.string.amount_of_sales);

        if (holder != null) {
            final DocumentItem item = (DocumentItem) getGroup(groupPosition);
            if (item != null) {
                final ListItemDocumentRegistryExpandableListBinding b = holder.expandableListBinding;
                if (b.documentDate != null) {
                    b.documentDate.setText(DateHelper.formatDate(DateHelper.fromSeconds(item.getDate())));
                }
                b.tradePointAddress.setText(item.getTradePointAddress());
                if (!TextUtils.isEmpty(item.getTradePointCategory())) {
                    b.tradePointCategory.setText(item.getTradePointCategory());
                    b.tradePointCategory.setVisibility(View.VISIBLE);
                } else {
                    b.tradePointCategory.setVisibility(View.GONE);
                }
                if (b.sum != null) {
                    // The amount is truncated to an int before it is paired with the equipment
                    // unit name.
                    b.sum.setText(App.instance.getString(R.string.value_pair, item.getAmount().intValue(), equipmentUnitName));
                }
                if (b.operationStatus != null) {
                    if (!TextUtils.isEmpty(item.getStatus())) {
                        b.operationStatus.setText(item.getStatus());
                        b.statusInfoContainer.setVisibility(View.VISIBLE);
                    } else {
                        b.statusInfoContainer.setVisibility(View.GONE);
                    }
                }
                // INVISIBLE rather than GONE keeps the weight field's space, so the row layout
                // does not shift.
                b.netWeight.setVisibility(View.INVISIBLE);
                // The place marker shows only when LocationHelper accepts the latitude and
                // longitude pair.
                if (LocationHelper.isValidCoordinates(item.getLatitude().doubleValue(), item.getLongitude().doubleValue())) {
                    b.placeMarker.setVisibility(View.VISIBLE);
                } else {
                    b.placeMarker.setVisibility(View.GONE);
                }
                b.tradePointContractNumber.setVisibility(View.GONE);
                b.tradePointContractZone.setVisibility(View.GONE);
                // The contractor name is used when the setting asks for it or when the sign board
                // is empty; otherwise the sign board is shown.
                String contractorName = AppSettings.isUseContractorAsTradePointTitle() || TextUtils.isEmpty(item.getTradePointSignBoard())
                        ? item.getContractorName() : item.getTradePointSignBoard();
                b.contractorName.setText(contractorName);
                // A role of zero or below leaves the label empty, and so does any positive role
                // that matches none of the four AppUser constants.
                final int role = item.getCustomerRole();
                String customerRoleStr = "";
                if (!NumberHelper.isNonPositive(role)) {
                    if (role == AppUser.ROLE_CR) {
                        customerRoleStr = activity.getString(R.string.trader_role);
                    } else if (role == AppUser.ROLE_SUPER) {
                        customerRoleStr = activity.getString(R.string.supervisor_role);
                    } else if (role == AppUser.ROLE_OPERATOR) {
                        customerRoleStr = activity.getString(R.string.operator_role);
                    } else if (role == AppUser.ROLE_FLUGER_ORDER) {
                        customerRoleStr = activity.getString(R.string.fluger_order);
                    }
                }
                // The user line joins the role label and the customer name through buildPair; with
                // no customer name the whole line is removed.
                if (!TextUtils.isEmpty(item.getCustomerName())) {
                    b.userName.setText(PhotoDownloadConsumer.buildPair(customerRoleStr, " ")
                            .append(item.getCustomerName()).toString());
                    b.userName.setVisibility(View.VISIBLE);
                } else {
                    b.userName.setVisibility(View.GONE);
                }
                // An empty business region hides its text with INVISIBLE, so the row keeps its
                // height.
                if (!item.getBusinessRegion().equals("")) {
                    b.businessRegion.setText(item.getBusinessRegion() + "");
                    b.businessRegion.setVisibility(View.VISIBLE);
                } else b.businessRegion.setVisibility(View.INVISIBLE);

                // The channel and status block is hidden only when both values are empty. When it
                // is shown, the channel text is set even if it is empty.
                if (item.getTradePointStatus().equals("") && item.getTradePointChannel().equals("")) {
                    b.tradePointChannelStatuses.setVisibility(View.INVISIBLE);
                } else {
                    b.tradePointChannelStatuses.setVisibility(View.VISIBLE);

                    if (!item.getTradePointStatus().equals(""))
                    {
                        b.tradePointStatuses.setText(item.getTradePointStatus() + "");
                        b.tradePointStatuses.setVisibility(View.VISIBLE);
                        // An empty or malformed status colour falls back to the primary colour;
                        // the query defaults a missing one to #000000.
                        b.tradePointStatuses.setTextColor(ResourcesHelper.parseColors(item.getTradePointStatusColor(), ",")[0]);
                    } else b.tradePointStatuses.setVisibility(View.INVISIBLE);

                    b.channel.setText(item.getTradePointChannel() + "");
                }

                // The category and type block is hidden only when both values are empty. The
                // category text set earlier is written again here, and an empty category is made
                // INVISIBLE instead of GONE.
                if (item.getTradePointCategory().equals("") && item.getTradePointTypeId().equals("")) {
                    b.tradePointCategoryType.setVisibility(View.INVISIBLE);
                } else {
                    b.tradePointCategoryType.setVisibility(View.VISIBLE);

                    if (!item.getTradePointCategory().equals(""))
                        b.tradePointCategory.setText(item.getTradePointCategory() + "");
                    else b.tradePointCategory.setVisibility(View.INVISIBLE);

                    b.tradePointType.setText(item.getTradePointTypeId() + "");
                }

                // The menu icon is hidden on every row that has an item.
                if (b.menuIcon != null) {
                    b.menuIcon.setVisibility(View.GONE);
                }
            }
        }

        // Both branches apply the same 16 px bottom padding, so expanded and collapsed rows look
        // the same here.
        if (isExpanded) {
            convertView.setPadding(0, 0, 0, 16);
        } else {
            convertView.setPadding(0, 0, 0, 16);
        }
        return convertView;
    }
}
