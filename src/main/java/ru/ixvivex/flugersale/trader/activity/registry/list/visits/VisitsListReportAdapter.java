/*
 * Binds one trade-point row of the visits report. The base bindView fills documentItem from the
 * cursor, then this override writes the point's id, address, channel, status, type, title, GPS
 * flag and visit and order figures into the row's binding. Counts arrive as strings and are parsed
 * with Integer.parseInt. Percentages use integer division, so they truncate toward zero.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.visits;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.activity.registry.list.BaseListVisitsReportAdapter;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.framework.helper.LocationHelper;

public final class VisitsListReportAdapter extends BaseListVisitsReportAdapter {

    public VisitsListReportAdapter(Context context, boolean isTp) {
        super(context, isTp);
    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {
        // The base bindView runs first and fills documentItem for this row, which every line
        // below reads.
        super.bindView(view, context, cursor);
        ViewHolder holder = (ViewHolder) view.getTag();
        // The id is written into the row but kept hidden.
        holder.binding.tvId.setText(String.valueOf(documentItem.getTradePointId()));
        holder.binding.tvId.setVisibility(View.GONE);
        holder.binding.tvTradePointAddress.setText(documentItem.getTradePointAddress());
        holder.binding.tvAgentListItemChannel.setText(documentItem.getTradePointChannel());
        holder.binding.tvAgentListItemChannel.setVisibility(View.VISIBLE);
        // The status view can be null in the binding, so status is only set when that view exists;
        // an empty status hides it.
        if (holder.binding.tstvStatus != null) {
            if (!documentItem.getTradePointStatus().equals("")) {
                holder.binding.tstvStatus.setText(documentItem.getTradePointStatus());
                // The query falls back to black when the status has no color; an empty or
                // malformed color falls back to the primary color.
                holder.binding.tstvStatus.setTextColor(ResourcesHelper.parseColors(documentItem.getTradePointStatusColor(), ",")[0]);
                holder.binding.tstvStatus.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tstvStatus.setVisibility(View.GONE);
            }
        }
        holder.binding.tvAgentListItemCategory.setText(documentItem.getTradePointTypeId());
        holder.binding.tvAgentListItemCategory.setVisibility(View.VISIBLE);

        // The title is the signboard unless the setting prefers the contractor name or the
        // signboard is empty; in either of those cases the contractor name is used.
        String finalSignBoard = !AppSettings.isUseContractorAsTradePointTitle() && !TextUtils.isEmpty(documentItem.getTradePointSignBoard())
                ? documentItem.getTradePointSignBoard() : documentItem.getContractorName();

        holder.binding.tvAgentListItemSignboard.setText(finalSignBoard);

        if (LocationHelper.isValidCoordinates(documentItem.getLatitude(), documentItem.getLongitude())) {
            holder.binding.ivGps.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ivGps.setVisibility(View.GONE);
        }

        //Общий план

        String visits = documentItem.getTradePointVisits() + "";
        holder.binding.totalPlanVisits.setText(visits);
        // Share of all visits in the period, for example 3 visits out of a sum of 8 gives 300 / 8
        // = 37, shown as "37%".
        String visitsPercent = ((Integer.parseInt(documentItem.getTradePointVisits()) * 100 / Integer.parseInt(documentItem.getSumTradePointVisits()))) + "%";
        holder.binding.percentPlanVisits.setText(visitsPercent);

        //Внеплан

        String visitsOut = documentItem.getTradePointVisitsWithoutRoute() + "";
        holder.binding.totalVisitOut.setText(visitsOut);
        int planVisitOut = Integer.parseInt(documentItem.getTradePointVisitsWithoutRoute());
        // Same calculation for visits without a route, for example 2 out of 8 gives 200 / 8 = 25,
        // shown as "25%".
        String visitsPercentOut = ((planVisitOut * 100 / Integer.parseInt(documentItem.getSumTradePointVisits()))) + "%";
        holder.binding.percentVisitOut.setText(visitsPercentOut);

        //Заказ

        String orders = documentItem.getTradePointOrders() + "";
        holder.binding.orders.setText(orders);
        // With no orders at all the percentage is skipped and a bare "0" is shown, with no percent
        // sign.
        if (Integer.parseInt(documentItem.getSumtradePointOrders()) == 0) {
            holder.binding.percentOrders.setText("0");
        } else {
            String percentorders = ((Integer.parseInt(documentItem.getTradePointOrders()) * 100 / Integer.parseInt(documentItem.getSumtradePointOrders()))) + "%";
            holder.binding.percentOrders.setText(percentorders);
        }

        // Orders outside this count are the total minus these orders, for example 10 - 4 gives
        // "6".
        String withoutOrders = Integer.parseInt(documentItem.getSumtradePointOrders()) - Integer.parseInt(documentItem.getTradePointOrders()) + "";
        holder.binding.noOrders.setText(withoutOrders);
        if (Integer.parseInt(documentItem.getSumtradePointOrders()) == 0) {
            holder.binding.percentNoOrders.setText("0");
        } else {
            // For example (10 - 4) * 100 / 10 = 60, shown as "60%"; the zero check above keeps
            // this branch away from a zero divisor.
            String percentWithoutOrders = ((Integer.parseInt(documentItem.getSumtradePointOrders()) - Integer.parseInt(documentItem.getTradePointOrders())) * (100)
                    / Integer.parseInt(documentItem.getSumtradePointOrders())) + "%";
            holder.binding.percentNoOrders.setText(percentWithoutOrders);
        }

        if (!TextUtils.isEmpty(documentItem.getTradePointCategory())) {
            holder.binding.tvAgentListItemCategoryForAd.setText(documentItem.getTradePointCategory());
            holder.binding.tvAgentListItemCategoryForAd.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the row keeps its layout space when there is no
            // category.
            holder.binding.tvAgentListItemCategoryForAd.setVisibility(View.INVISIBLE);
        }
    }
}
