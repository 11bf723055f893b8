/*
 * Binds trade point list items into selectable cards for the task editor's trade point picker.
 * onCreateViewHolder inflates the row layout, checks that each required child view exists and
 * packs them into the holder's binding, and onBindViewHolder fills that binding from a
 * TradePointListItem. The checkbox state is read from and written to the fragment's static
 * selectedTradePoints list, so a selection survives rebinding and scrolling. Each toggle
 * invalidates the activity's options menu. The owning fragment sets query, moneyFormatter and
 * showContractorName before items are bound.
 */
package ru.ixvivex.flugersale.supervisor.activity.tasklist.editor.tradepointselector;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.MoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemTaskEditorTradePointSelectorBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.helper.UIHelper;

public class TradePointSelectorAdapter extends BaseRecyclerAdapterAbstract {
    /**
     * Search text to highlight in the title; the fragment copies its filter text here in loadData,
     * and it may be null or empty.
     */
    public String query;
    /**
     * Must be set before any row is bound, because onBindViewHolder formats the limit and debt
     * amounts through it without a null check.
     */
    public MoneyFormatter moneyFormatter;
    /**
     * When false, a non-empty signboard replaces the contractor name as the row title; when true,
     * the contractor name is always shown.
     */
    public boolean showContractorName;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TradePointListItem item = (TradePointListItem) getItem(position);
        String contractorName = item.getContractorName();
        // An empty or null signboard falls back to the contractor name, so the title is never
        // taken from a blank signboard.
        if (!showContractorName && !TextUtils.isEmpty(item.getSignboard())) {
            contractorName = item.getSignboard();
        }
        viewHolder.binding.tvContractorName.setText(contractorName);
        // Highlights the query inside the same text that was just set, using the search highlight
        // colour from resources.
        StringHelper.highlightMatch(viewHolder.binding.tvContractorName, contractorName, query, App.instance.getColor(R.color.search_results_highlight));
        if (!TextUtils.isEmpty(item.getTradePointAddress())) {
            viewHolder.binding.tvTradePointAddress.setText(item.getTradePointAddress());
            viewHolder.binding.tvTradePointAddress.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.tvTradePointAddress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTradePointCategory())) {
            viewHolder.binding.tvTradePointCategory.setText(item.getTradePointCategory());
            viewHolder.binding.tvTradePointCategory.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.tvTradePointCategory.setVisibility(View.GONE);
        }
        // -100 marks a credit limit that is not specified
        if (item.getCreditLimit().intValue() == -100) {
            String noLimit = App.instance.getString(R.string.not_specified);
            viewHolder.binding.tvCreditLimit.setText(noLimit);
            viewHolder.binding.tvCreditLimit.setText(noLimit);
            // INVISIBLE rather than GONE keeps the space of the remaining-limit group, so rows
            // with and without a limit line up.
            viewHolder.binding.vgCreditLimitRest.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.binding.tvCreditLimit.setText(moneyFormatter.format(item.getCreditLimit()));
            // Remaining limit is the limit minus the sum of debt and overdue debt; for example, a
            // limit of 1000 with debt 300 and overdue debt 200 shows 500, and the value goes
            // negative when debts exceed the limit.
            viewHolder.binding.tvCreditLimitRest.setText(moneyFormatter.format(item.getCreditLimit().subtract(item.getDebt().add(item.getOverdueDebt()))));
            viewHolder.binding.vgCreditLimitRest.setVisibility(View.VISIBLE);
        }
        viewHolder.binding.tvContractorDebt.setText(moneyFormatter.format(item.getDebt()));
        viewHolder.binding.tvContractorOverdueDebt.setText(moneyFormatter.format(item.getOverdueDebt()));
        if (!TextUtils.isEmpty(item.getContractDetails())) {
            // Whether the line is shown depends on the contract details, but its text is built
            // from the contract number and end date through the contract_details format string.
            viewHolder.binding.tvContract.setText(App.instance.getString(R.string.contract_details, item.getContractNumber(), item.getContractEndDate()));
            // A contract whose end is expected soon is tinted with the contract_left_days colour,
            // and any other contract is dark gray. The colour is set on every bind because
            // recycled rows keep the previous one.
            if (item.isContractEndExpected()) {
                viewHolder.binding.tvContract.setTextColor(App.instance.getColor(R.color.contract_left_days));
            } else {
                viewHolder.binding.tvContract.setTextColor(Color.DKGRAY);
            }
            viewHolder.binding.tvContract.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.tvContract.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the icon's slot, so row layout does not shift between items in and out
        // of the stop list.
        viewHolder.binding.ivStopList.setVisibility(item.isInStopList() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.binding.chkValue.setTag(item);
        // The check state comes from the shared list through contains, so matching depends on
        // TradePointListItem equality and not on the view.
        viewHolder.binding.chkValue.setChecked(TradePointSelectorFragment.selectedTradePoints.contains(item));
        // The listener is replaced on every bind, so it always refers to the item currently shown
        // in this recycled row.
        viewHolder.binding.chkValue.setOnClickListener(v -> {
            // By the time onClick runs, the checkbox has already toggled, so isChecked gives the
            // new state chosen by the user.
            boolean checked = viewHolder.binding.chkValue.isChecked();
            if (checked) {
                // The contains check keeps each trade point in the list at most once, even if the
                // click handler runs again for an already selected item.
                if (!TradePointSelectorFragment.selectedTradePoints.contains(item)) {
                    TradePointSelectorFragment.selectedTradePoints.add(item);
                }
            } else {
                TradePointSelectorFragment.selectedTradePoints.remove(item);
            }
            // Rebuilds the options menu so the activity's menu reflects the changed selection.
            activity.invalidateOptionsMenu();
        });

        UIHelper.setTextViewEnabled(viewHolder.binding.chkValue, true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.list_item_task_editor_trade_point_selector, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // missingId always holds the ID currently being looked up, so the exception below can
        // report which view was missing.
        int missingId = R.id.chk_value;
        CheckBox chkValue = ViewBindings.findChildViewById(view, R.id.chk_value);
        if (chkValue != null) {
            missingId = R.id.iv_place_marker;
            // Marker, main container and counter views are only checked for presence and are not
            // stored in the binding.
            if (ViewBindings.findChildViewById(view, R.id.iv_place_marker) != null) {
                missingId = R.id.iv_stop_list;
                ImageView ivStopList = ViewBindings.findChildViewById(view, R.id.iv_stop_list);
                if (ivStopList != null) {
                    missingId = R.id.ll_main_container;
                    if (ViewBindings.findChildViewById(view, R.id.ll_main_container) != null) {
                        missingId = R.id.tv_contract;
                        AppCompatTextView tvContract = ViewBindings.findChildViewById(view, R.id.tv_contract);
                        if (tvContract != null) {
                            missingId = R.id.tv_contractor_debt;
                            AppCompatTextView tvContractorDebt = ViewBindings.findChildViewById(view, R.id.tv_contractor_debt);
                            if (tvContractorDebt != null) {
                                missingId = R.id.tv_contractor_name;
                                AppCompatTextView tvContractorName = ViewBindings.findChildViewById(view, R.id.tv_contractor_name);
                                if (tvContractorName != null) {
                                    missingId = R.id.tv_contractor_overdue_debt;
                                    AppCompatTextView tvContractorOverdueDebt = ViewBindings.findChildViewById(view, R.id.tv_contractor_overdue_debt);
                                    if (tvContractorOverdueDebt != null) {
                                        missingId = R.id.tv_counter;
                                        if (ViewBindings.findChildViewById(view, R.id.tv_counter) != null) {
                                            missingId = R.id.tv_credit_limit;
                                            AppCompatTextView tvCreditLimit = ViewBindings.findChildViewById(view, R.id.tv_credit_limit);
                                            if (tvCreditLimit != null) {
                                                missingId = R.id.tv_credit_limit_rest;
                                                AppCompatTextView tvCreditLimitRest = ViewBindings.findChildViewById(view, R.id.tv_credit_limit_rest);
                                                if (tvCreditLimitRest != null) {
                                                    missingId = R.id.tv_trade_point_address;
                                                    AppCompatTextView tvTradePointAddress = ViewBindings.findChildViewById(view, R.id.tv_trade_point_address);
                                                    if (tvTradePointAddress != null) {
                                                        missingId = R.id.tv_trade_point_category;
                                                        AppCompatTextView tvTradePointCategory = ViewBindings.findChildViewById(view, R.id.tv_trade_point_category);
                                                        if (tvTradePointCategory != null) {
                                                            missingId = R.id.vg_credit_limit_rest;
                                                            LinearLayout vgCreditLimitRest = ViewBindings.findChildViewById(view, R.id.vg_credit_limit_rest);
                                                            if (vgCreditLimitRest != null) {
                                                                // The row layout's root must be a CardView; any
                                                                // other root type fails this cast with a
                                                                // ClassCastException.
                                                                CardView cardView = (CardView) view;
                                                                // The binding holds exactly the views that
                                                                // onBindViewHolder uses, in constructor order.
                                                                holder.binding = new ListItemTaskEditorTradePointSelectorBinding(chkValue, ivStopList, tvContract, tvContractorDebt, tvContractorName, tvContractorOverdueDebt, tvCreditLimit, tvCreditLimitRest, tvTradePointAddress, tvTradePointCategory, vgCreditLimitRest);
                                                                // Storing the holder as the view's tag lets code
                                                                // that has only the row view get back its holder.
                                                                view.setTag(holder);
                                                                return holder;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any required child view is absent; the message names the first missing one
        // because missingId tracks the last ID looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Non-static inner holder whose binding stays null until onCreateViewHolder assigns it, so it
     * must not be bound before that.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemTaskEditorTradePointSelectorBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
