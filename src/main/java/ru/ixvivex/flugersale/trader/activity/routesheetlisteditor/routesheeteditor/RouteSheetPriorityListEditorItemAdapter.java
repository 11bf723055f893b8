/*
 * Binds trade point rows for a route sheet priority editor, showing a position counter, a title,
 * the address, category, credit limit and remaining credit, debts, contract, a stop-list marker
 * and up/down arrows. Rows are read through getItem, but the arrows read and reorder the static
 * RouteSheetEditorFragment.sharedTradePoints list. Each move swaps an item with its neighbour in
 * that list, renumbers priorities by list order through updatePriorities, and then redraws every
 * row.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheeteditor;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemRouteSheetEditorPriorityEditorBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;

public final class RouteSheetPriorityListEditorItemAdapter extends BaseRecyclerAdapterAbstract<TradePointListItem, RecyclerView.ViewHolder> {
    /**
     * Read once from AppSettings in the constructor. When true, every row is titled with the
     * contractor name even if a signboard is present.
     */
    public final boolean useContractorName;

    /**
     * Format string that takes two string arguments, the one-based position and the total. For
     * example, row index 2 of 5 passes "3" and "5".
     */
    public final String counterFormat;
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    /**
     * When false, the arrows are disabled and no click listeners are attached.
     */
    public final boolean editable;

    public RouteSheetPriorityListEditorItemAdapter(final FragmentActivity activity, final boolean editable) {
        attachActivity(activity);
        useContractorName = AppSettings.isUseContractorAsTradePointTitle();
        @SuppressWarnings("unused")
        final String fromMask = App.instance.getString(R.string.value_pair);
        counterFormat = App.instance.getString(R.string.slash_val);
        this.editable = editable;
    }

    /**
     * Sets priorities 0, 1, 2 and so on in the order of the shared list, so that priority follows
     * display order after a swap. For example, three items get 0, 1 and 2. A null or empty list
     * leaves everything unchanged, and only the static list is touched.
     */
    public static void updatePriorities(final RouteSheetPriorityListEditorItemAdapter adapter) {
        if (RouteSheetEditorFragment.sharedTradePoints != null) {
            if (!RouteSheetEditorFragment.sharedTradePoints.isEmpty()) {
                int i = 0;
                for (final TradePointListItem item : RouteSheetEditorFragment.sharedTradePoints) {
                    item.setPriority(i++);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final ListItemRouteSheetEditorPriorityEditorBinding binding = ListItemRouteSheetEditorPriorityEditorBinding.inflate(inflater, parent, false);
        final ViewHolder holder = new ViewHolder(binding.getRoot());
        holder.binding = binding;
        binding.getRoot().setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final TradePointListItem item = getItem(position);
        final String contractorName = item.getContractorName();
        // Uses the contractor name when the setting asks for it or when the signboard is empty,
        // and the signboard otherwise.
        final String tradePointName =
                (useContractorName || TextUtils.isEmpty(item.getSignboard()))
                        ? contractorName : item.getSignboard();
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.binding.tvCounter.setText(
                String.format(counterFormat, String.valueOf(position + 1), String.valueOf(getItemCount())));

        viewHolder.binding.tvContractorName.setText(tradePointName);
        if (!TextUtils.isEmpty(item.getTradePointAddress())) {
            viewHolder.binding.tvTradePointAddress.setText(item.getTradePointAddress());
            viewHolder.binding.tvTradePointAddress.setVisibility(View.VISIBLE);
        } else
            viewHolder.binding.tvTradePointAddress.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getTradePointCategory())) {
            viewHolder.binding.tvTradePointCategory.setText(item.getTradePointCategory());
            viewHolder.binding.tvTradePointCategory.setVisibility(View.VISIBLE);
        } else
            viewHolder.binding.tvTradePointCategory.setVisibility(View.GONE);

        // The credit limit is compared to the sentinel through intValue, which drops any fraction.
        // INVISIBLE rather than GONE keeps the layout space of the remaining-credit group.
        if (item.getCreditLimit().intValue() == TradePointListItem.CREDIT_LIMIT_NOT_SPECIFIED) {
            viewHolder.binding.tvCreditLimit.setText(App.instance.getString(R.string.not_specified));
            viewHolder.binding.tvCreditLimitRest.setText(App.instance.getString(R.string.not_specified));
            viewHolder.binding.vgCreditLimitRest.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.binding.tvCreditLimit.setText(moneyFormatter.format(item.getCreditLimit()));
            // Remaining credit is the limit minus the sum of debt and overdue debt. For example, a
            // limit of 1000 with debt 300 and overdue 200 gives 500; the result can be negative.
            final BigDecimal creditLimitRest = item.getCreditLimit()
                    .subtract(item.getDebt().add(
                            item.getOverdueDebt()));
            viewHolder.binding.tvCreditLimitRest.setText(moneyFormatter.format(creditLimitRest));
            viewHolder.binding.vgCreditLimitRest.setVisibility(View.VISIBLE);
        }
        viewHolder.binding.tvContractorDebt.setText(moneyFormatter.format(item.getDebt()));
        viewHolder.binding.tvContractorOverdueDebt.setText(moneyFormatter.format(item.getOverdueDebt()));

        // Visibility depends on the contract details, but the shown text is built from the
        // contract number and end date.
        if (!TextUtils.isEmpty(item.getContractDetails())) {
            viewHolder.binding.tvContract.setText(App.instance.getString(
                    R.string.contract_details,
                    item.getContractNumber(),
                    item.getContractEndDate()));
            if (item.isContractEndExpected())
                viewHolder.binding.tvContract.setTextColor(
                        App.instance.getColor(R.color.contract_left_days));
            else
                viewHolder.binding.tvContract.setTextColor(Color.DKGRAY);
            viewHolder.binding.tvContract.setVisibility(View.VISIBLE);
        } else
            viewHolder.binding.tvContract.setVisibility(View.GONE);

        viewHolder.binding.ivStopList.setVisibility(item.isInStopList() ? View.VISIBLE : View.GONE);
        // The bound item is stored on both arrows so each click can check that the view still
        // belongs to this item after recycling.
        viewHolder.binding.ivUp.setTag(item);
        viewHolder.binding.ivDown.setTag(item);
        viewHolder.binding.ivUp.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
        // The last-row check uses the size of the shared list, not getItemCount.
        viewHolder.binding.ivDown.setVisibility((position == RouteSheetEditorFragment.sharedTradePoints.size() - 1) ? View.GONE : View.VISIBLE);

        if (editable) {
            // Moves the item one place up in the shared list. With the item at index 3, slot 3
            // gets the neighbour from slot 2 and then slot 2 gets the item. This relies on the
            // arrow being hidden on row 0, where index - 1 would be -1. indexOf finds the first
            // element equal to the item.
            viewHolder.binding.ivUp.setOnClickListener(v -> {
                final Object tag = v.getTag();
                if (tag != null)
                    if (item.equals(tag)) {
                        final int index = RouteSheetEditorFragment.sharedTradePoints.indexOf(item);
                        final TradePointListItem itemSwap = RouteSheetEditorFragment.sharedTradePoints.get(index - 1);
                        RouteSheetEditorFragment.sharedTradePoints.remove(index);
                        RouteSheetEditorFragment.sharedTradePoints.add(index, itemSwap);
                        RouteSheetEditorFragment.sharedTradePoints.remove(index - 1);
                        RouteSheetEditorFragment.sharedTradePoints.add(index - 1, item);
                        // A full refresh is needed because the counters and arrow visibility of
                        // both swapped rows change.
                        updatePriorities(RouteSheetPriorityListEditorItemAdapter.this);
                        notifyDataSetChanged();
                    }
            });

            // Mirror of the move-up handler, using index + 1. It relies on the arrow being hidden
            // on the last row of the shared list.
            viewHolder.binding.ivDown.setOnClickListener(v -> {
                final Object tag = v.getTag();
                if (tag != null)
                    if (item.equals(tag)) {
                        final int index = RouteSheetEditorFragment.sharedTradePoints.indexOf(item);
                        final TradePointListItem itemSwap = RouteSheetEditorFragment.sharedTradePoints.get(index + 1);
                        RouteSheetEditorFragment.sharedTradePoints.remove(index);
                        RouteSheetEditorFragment.sharedTradePoints.add(index, itemSwap);
                        RouteSheetEditorFragment.sharedTradePoints.remove(index + 1);
                        RouteSheetEditorFragment.sharedTradePoints.add(index + 1, item);
                        updatePriorities(RouteSheetPriorityListEditorItemAdapter.this);
                        notifyDataSetChanged();
                    }
            });
        }
        // Applied on every bind, so arrows stay disabled in read-only mode.
        viewHolder.binding.ivUp.setEnabled(editable);
        viewHolder.binding.ivDown.setEnabled(editable);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemRouteSheetEditorPriorityEditorBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
