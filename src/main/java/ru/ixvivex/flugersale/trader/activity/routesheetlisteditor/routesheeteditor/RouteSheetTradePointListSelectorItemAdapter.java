/*
 * Fills the rows of a RecyclerView with trade points for the route sheet editor. Each row shows a
 * title, the optional details, credit figures, contract state and a selection checkbox. The
 * selection lives in the static RouteSheetEditorFragment.sharedTradePoints collection, which this
 * adapter shares with the editor fragment. Each bind reads that collection to set the checkbox.
 * When the adapter is selectable, each check change rewrites the collection, posts an FSEvent on
 * the EventBus and invalidates the activity's options menu. Settings and the row-number format are
 * read once in the constructor, so later changes do not reach an adapter that already exists.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheeteditor;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemRouteSheetEditorTradePointSelectorBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.UIHelper;

/**
 * The adapter's items are TradePointListItem objects. Holders are created as the inner ViewHolder
 * and cast back to it in onBindViewHolder.
 */
public final class RouteSheetTradePointListSelectorItemAdapter extends BaseRecyclerAdapterAbstract<TradePointListItem, RecyclerView.ViewHolder> {

    /**
     * Copied from AppSettings at construction; when true, rows always take the contractor name as
     * the title.
     */
    public final boolean useContractorName;
    /**
     * Fixed for the adapter's lifetime, so recycled holders never switch between selectable and
     * read-only modes.
     */
    public final boolean selectable;
    public final String numValueFormat;
    /**
     * One formatter is shared by every bind for the limit, remaining limit, debt and overdue debt
     * amounts.
     */
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

    public RouteSheetTradePointListSelectorItemAdapter(FragmentActivity activity, boolean isSelectable) {
        attachActivity(activity);
        useContractorName = AppSettings.isUseContractorAsTradePointTitle();
        numValueFormat = App.instance.getString(R.string.num_val);
        selectable = isSelectable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The view binding is attached once here, so onBindViewHolder can reach the child views
        // through holder.binding.
        View view = inflater.inflate(R.layout.list_item_route_sheet_editor_trade_point_selector, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        ListItemRouteSheetEditorTradePointSelectorBinding layoutBinding =
                ListItemRouteSheetEditorTradePointSelectorBinding.bind(view);
        holder.binding = layoutBinding;
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // The title falls back to the contractor name whenever the signboard is empty. For
        // example, a signboard of "Market" is used only when useContractorName is false.
        final TradePointListItem item = getItem(position);
        String contractorName = item.getContractorName();
        String title;
        if (useContractorName || TextUtils.isEmpty(item.getSignboard())) {
                title = contractorName;
        } else {
                title = item.getSignboard();
        }
        // The row counter is one-based: position 0 is shown through numValueFormat as "1".
        holder.binding.tvCounter.setText(String.format(numValueFormat, String.valueOf(position + 1)));
        holder.binding.tvContractorName.setText(title);

        // Each optional text field below follows the same rule. When the value is empty it is
        // GONE, so its space collapses and stale text from a recycled row is never shown.
        if (!TextUtils.isEmpty(item.getTradePointAddress())) {
            holder.binding.tvTradePointAddress.setText(item.getTradePointAddress());
            holder.binding.tvTradePointAddress.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvTradePointAddress.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTradePointCategory())) {
            holder.binding.tvTradePointCategory.setText(item.getTradePointCategory());
            holder.binding.tvTradePointCategory.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvTradePointCategory.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTradePointTypeId())) {
            holder.binding.tvTradePointType.setText(item.getTradePointTypeId());
            holder.binding.tvTradePointType.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvTradePointType.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTradePointChannel())) {
            holder.binding.tvChannel.setText(item.getTradePointChannel());
            holder.binding.tvChannel.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvChannel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTradePointBussinesRegion())) {
            holder.binding.tvBusinessRegion.setText(item.getTradePointBussinesRegion());
            holder.binding.tvBusinessRegion.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvBusinessRegion.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTradePointStatus())) {
            holder.binding.tvTradePointStatuses.setText(item.getTradePointStatus());
            holder.binding.tvTradePointStatuses.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvTradePointStatuses.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTradePointCode())) {
            holder.binding.tvTradePointCode.setText(item.getTradePointCode());
            holder.binding.tvTradePointCode.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvTradePointCode.setVisibility(View.GONE);
        }

        // -100 marks a credit limit that is not set
        if (item.getCreditLimit().intValue() == TradePointListItem.CREDIT_LIMIT_NOT_SPECIFIED) {
            String notSpecified = App.instance.getString(R.string.not_specified);
            holder.binding.tvCreditLimit.setText(notSpecified);
            holder.binding.tvCreditLimitRest.setText(notSpecified);
            // INVISIBLE rather than GONE keeps the row height stable whether or not a limit is
            // set.
            holder.binding.vgCreditLimitRest.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.tvCreditLimit.setText(moneyFormatter.format(item.getCreditLimit()));
            // The remaining limit is the limit minus the debt plus overdue debt. For a limit of
            // 10000, debt 3000 and overdue 500, this shows 6500. It can go negative when debt
            // exceeds the limit.
            holder.binding.tvCreditLimitRest.setText(
                    moneyFormatter.format(item.getCreditLimit().subtract(item.getDebt().add(item.getOverdueDebt())))
            );
            holder.binding.vgCreditLimitRest.setVisibility(View.VISIBLE);
        }
        holder.binding.tvContractorDebt.setText(moneyFormatter.format(item.getDebt()));
        holder.binding.tvContractorOverdueDebt.setText(moneyFormatter.format(item.getOverdueDebt()));
        if (!TextUtils.isEmpty(item.getContractDetails())) {
            // Showing the contract depends on getContractDetails, but the displayed text is built
            // from the contract number and end date.
            holder.binding.tvContract.setText(App.instance.getString(R.string.contract_details,
                    item.getContractNumber(),
                    item.getContractEndDate())
            );
            // The text colour is set in both branches, so a recycled row never keeps the warning
            // colour from an earlier item.
            if (item.isContractEndExpected()) {
                holder.binding.tvContract.setTextColor(App.instance.getColor(R.color.contract_left_days));
            } else {
                holder.binding.tvContract.setTextColor(Color.DKGRAY);
            }
            holder.binding.tvContract.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvContract.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the icon's slot, so rows with and without the stop-list mark line up.
        holder.binding.ivStopList.setVisibility(!item.isInStopList() ? View.INVISIBLE : View.VISIBLE);
        if (selectable) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row toggles the checkbox, which in turn fires its
                    // change listener.
                    holder.binding.chkValue.performClick();
                }
            };
            holder.binding.llMainContainer.setOnClickListener(listener);
        }
        holder.binding.chkValue.setTag(item);
        holder.binding.chkValue.setChecked(RouteSheetEditorFragment.sharedTradePoints.contains(item));

        if (selectable) {
            holder.binding.chkValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Object tag = buttonView.getTag();
                    if (tag != null && item.equals(tag)) {
                        // Removing before adding keeps at most one entry for the item, whether it
                        // is being checked or unchecked.
                        RouteSheetEditorFragment.sharedTradePoints.remove(item);
                        if (isChecked) {
                            RouteSheetEditorFragment.sharedTradePoints.add(item);
                        }

                        EventBus.reregisterAndPost(App.instance, new FSEvent(1000004));
                        // The options menu is rebuilt because its state may depend on the shared
                        // selection that just changed.
                        activity.invalidateOptionsMenu();
                    }
                }
            });
        }
        // In read-only mode the checkbox still shows the selection but is disabled.
        UIHelper.setTextViewEnabled(holder.binding.chkValue, selectable);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is assigned in onCreateViewHolder right after construction; it is null only
         * inside the constructor.
         */
        public ListItemRouteSheetEditorTradePointSelectorBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
