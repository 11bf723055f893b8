/*
 * Binds the views of a trade-point list item to typed fields so that callers can fill them without
 * repeated id lookups. A caller passes the inflated item root to bind. bind looks up each child
 * view by id in a fixed order and keeps the results in locals. When every lookup succeeds, bind
 * passes the locals to the constructor, which stores each one in a final field. The first id that
 * cannot be found stops the lookups, and bind throws a NullPointerException naming that id. No
 * binding is created in that case.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Each final field refers to a view inside the tree given to bind, so a binding keeps that whole
 * tree reachable for as long as the binding itself is reachable.
 */
public final class ListItemTradePointBinding {

    /**
     * Bound to iv_alc_sale, the first id bind looks up. So when v has no children at all, or
     * several views are missing, the exception names iv_alc_sale.
     */
    @NonNull
    public final ImageView alcSaleIcon;

    /**
     * detailsContainer is bound to ll_additional_info_container, while additionalInfoLayout
     * is bound to ll_additional_info. The two names are easy to swap when matching fields against
     * the layout.
     */
    @NonNull
    public final LinearLayout detailsContainer;

    @NonNull
    public final LinearLayout additionalInfoLayout;

    /**
     * Bound to tv_channel, the only channel text view; the container around channel and statuses
     * is tradePointChannelStatusesLayout.
     */
    @NonNull
    public final AppCompatTextView tradePointChannel;

    /**
     * Bound to ll_credit_limit; the group for the remaining credit is a separate view,
     * creditRestContainer.
     */
    @NonNull
    public final LinearLayout creditLimitContainer;

    /**
     * Bound to vg_credit_limit_rest, the only id here with a vg_ prefix. It is the last
     * constructor parameter and the last lookup in bind, so its absence is reported only when
     * every other view is present.
     */
    @NonNull
    public final LinearLayout creditRestContainer;

    /**
     * Bound to tv_credit_limit_rest_symbol; its value counterpart creditRestValue is
     * tv_credit_limit_rest.
     */
    @NonNull
    public final AppCompatTextView creditRestCurrency;

    @NonNull
    public final AppCompatTextView creditRestValue;

    /**
     * equipmentCount and taskCount are declared as plain TextView, unlike the other text fields.
     * bind looks them up with that type, so they expose only the TextView API.
     */
    @NonNull
    public final TextView equipmentCount;

    /**
     * Bound to tv_count_task, while equipmentCount is bound to the shorter tv_count; tasksIcon is
     * iv_task.
     */
    @NonNull
    public final TextView taskCount;

    /**
     * Bound to tv_credit_limit_symbol; creditLimitValue below is tv_credit_limit. Across the
     * credit, fact, plan and debt views, a "_symbol" suffix marks the Currency field and the bare
     * id marks the Value field.
     */
    @NonNull
    public final AppCompatTextView creditLimitCurrency;

    @NonNull
    public final AppCompatTextView creditLimitValue;

    /**
     * Bound to tv_contract.
     */
    @NonNull
    public final AppCompatTextView contractDetails;

    /**
     * Bound to tv_contractor_debt_symbol. The debt trio shares the prefix tv_contractor_debt: no
     * suffix gives debtValue, "_symbol" gives debtCurrency and "_text" gives debtLabel.
     */
    @NonNull
    public final AppCompatTextView debtCurrency;

    /**
     * Bound to tv_contractor_date_overdue_debt. Its label overdueDebtDateLabel is
     * tv_contractor_text_date_overdue_debt, where "text" sits in the middle of the id rather than
     * at the end.
     */
    @NonNull
    public final AppCompatTextView overdueDebtDate;

    /**
     * Bound to tv_contractor_name, so search for "contractor" rather than "trade_point" when
     * locating it in the layout.
     */
    @NonNull
    public final AppCompatTextView tradePointName;

    /**
     * Bound to tv_contractor_overdue_debt_text, not to tv_contractor_overdue_debt, which feeds
     * overdueDebtValue.
     */
    @NonNull
    public final AppCompatTextView overdueDebtLabel;

    /**
     * Bound to tv_contractor_overdue_debt_symbol, following the same suffix scheme as the plain
     * debt views.
     */
    @NonNull
    public final AppCompatTextView overdueDebtCurrency;

    @NonNull
    public final AppCompatTextView overdueDebtValue;

    /**
     * Bound to tv_contractor_text_overdue_period. All three overdueRest fields use
     * "overdue_period" ids, not "rest" ids.
     */
    @NonNull
    public final AppCompatTextView overdueRestDays;

    /**
     * Bound to tv_contractor_overdue_period_symbol.
     */
    @NonNull
    public final AppCompatTextView overdueRestCurrency;

    /**
     * Bound to tv_contractor_overdue_period.
     */
    @NonNull
    public final AppCompatTextView overdueRestValue;

    /**
     * Bound to tv_date_last_order; the enclosing field lastOrderContainer is ll_date_last_order.
     */
    @NonNull
    public final AppCompatTextView lastOrderDate;

    @NonNull
    public final LinearLayout lastOrderContainer;

    /**
     * Bound to ll_date_last_visit; lastVisitDate is tv_date_last_visit.
     */
    @NonNull
    public final LinearLayout lastVisitContainer;

    @NonNull
    public final AppCompatTextView debtValue;

    /**
     * Bound to tv_contractor_debt_text, while debtValue is bound to tv_contractor_debt.
     * Searching the layout for the "_text" id leads to this Label field, not to the Text field.
     */
    @NonNull
    public final AppCompatTextView debtLabel;

    /**
     * Bound to tv_contractor_text_date_overdue_debt, the label paired with overdueDebtDate.
     */
    @NonNull
    public final AppCompatTextView overdueDebtDateLabel;

    @NonNull
    public final AppCompatTextView lastVisitDate;

    /**
     * Bound to ll_plan_fact_info.
     */
    @NonNull
    public final LinearLayout planFactContainer;

    /**
     * Bound to ll_plan; planValue is tv_plan and planCurrency is tv_plan_symbol.
     */
    @NonNull
    public final LinearLayout planContainer;

    @NonNull
    public final AppCompatTextView planValue;

    @NonNull
    public final AppCompatTextView planCurrency;

    /**
     * Bound to ll_percentage; percentageValue is tv_percentage, and no currency view is bound for
     * it.
     */
    @NonNull
    public final LinearLayout percentageContainer;

    @NonNull
    public final AppCompatTextView percentageValue;

    /**
     * Bound to ll_efficiency; efficiencyValue is tv_efficiency, and like percentage it has no
     * currency view.
     */
    @NonNull
    public final LinearLayout efficiencyContainer;

    /**
     * Bound to ll_fact; factValue is tv_fact and factCurrency is tv_fact_symbol.
     */
    @NonNull
    public final LinearLayout factContainer;

    @NonNull
    public final AppCompatTextView efficiencyValue;

    @NonNull
    public final AppCompatTextView factCurrency;

    @NonNull
    public final AppCompatTextView factValue;

    /**
     * Bound to iv_has_delivery, not to an id containing "sale".
     */
    @NonNull
    public final ImageView salesIcon;

    /**
     * Bound to iv_installed_equipment.
     */
    @NonNull
    public final ImageView equipmentIcon;

    /**
     * Bound to ll_installed_equipment_count; the count text exposed as equipmentCount comes from
     * tv_count.
     */
    @NonNull
    public final LinearLayout installedEquipmentCountLayout;

    /**
     * menuButton is a MaterialIconView from the materialiconlib library. The XML element with id
     * iv_menu must be that class or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final MaterialIconView menuButton;

    /**
     * Bound to iv_place_marker.
     */
    @NonNull
    public final ImageView locationIcon;

    @NonNull
    public final AppCompatTextView tradePointAddress;

    @NonNull
    public final AppCompatTextView tradePointCategory;

    /**
     * Bound to ll_trade_point_category_type; tradePointCategory is tv_trade_point_category and
     * tradePointType is tv_trade_point_type.
     */
    @NonNull
    public final LinearLayout categoryTypeContainer;

    /**
     * Bound to tv_trade_point_code.
     */
    @NonNull
    public final AppCompatTextView tradePointCode;

    /**
     * Bound to tv_trade_point_statuses, with a plural id, while the field name is singular.
     */
    @NonNull
    public final AppCompatTextView tradePointStatus;

    @NonNull
    public final AppCompatTextView tradePointType;

    /**
     * Bound to ll_trade_point_channel_statuses.
     */
    @NonNull
    public final LinearLayout tradePointChannelStatusesLayout;

    /**
     * Bound to iv_status, not to an id containing "visit".
     */
    @NonNull
    public final ImageView visitStatusIcon;

    /**
     * Bound to iv_stop_list.
     */
    @NonNull
    public final ImageView stopListIcon;

    /**
     * Bound to iv_task.
     */
    @NonNull
    public final ImageView tasksIcon;

    /** Views of other layout variants; list_item_trade_point has none, so they stay null. */
    @Nullable
    public View debtIndicator, secondaryIndicator;

    public ListItemTradePointBinding(@NonNull ImageView alcSaleIcon,
                                     @NonNull ImageView salesIcon,
                                     @NonNull ImageView equipmentIcon,
                                     @NonNull MaterialIconView menuButton,
                                     @NonNull ImageView locationIcon,
                                     @NonNull ImageView visitStatusIcon,
                                     @NonNull ImageView stopListIcon,
                                     @NonNull ImageView tasksIcon,
                                     @NonNull LinearLayout additionalInfoLayout,
                                     @NonNull LinearLayout detailsContainer,
                                     @NonNull LinearLayout creditLimitContainer,
                                     @NonNull LinearLayout lastOrderContainer,
                                     @NonNull LinearLayout lastVisitContainer,
                                     @NonNull LinearLayout efficiencyContainer,
                                     @NonNull LinearLayout factContainer,
                                     @NonNull LinearLayout installedEquipmentCountLayout,
                                     @NonNull LinearLayout percentageContainer,
                                     @NonNull LinearLayout planContainer,
                                     @NonNull LinearLayout planFactContainer,
                                     @NonNull LinearLayout categoryTypeContainer,
                                     @NonNull LinearLayout tradePointChannelStatusesLayout,
                                     @NonNull AppCompatTextView tradePointChannel,
                                     @NonNull AppCompatTextView contractDetails,
                                     @NonNull AppCompatTextView overdueDebtDate,
                                     @NonNull AppCompatTextView debtValue,
                                     @NonNull AppCompatTextView debtCurrency,
                                     @NonNull AppCompatTextView debtLabel,
                                     @NonNull AppCompatTextView tradePointName,
                                     @NonNull AppCompatTextView overdueDebtValue,
                                     @NonNull AppCompatTextView overdueDebtCurrency,
                                     @NonNull AppCompatTextView overdueDebtLabel,
                                     @NonNull AppCompatTextView overdueRestValue,
                                     @NonNull AppCompatTextView overdueRestCurrency,
                                     @NonNull AppCompatTextView overdueDebtDateLabel,
                                     @NonNull AppCompatTextView overdueRestDays,
                                     @NonNull TextView equipmentCount,
                                     @NonNull TextView taskCount,
                                     @NonNull AppCompatTextView creditLimitValue,
                                     @NonNull AppCompatTextView creditRestValue,
                                     @NonNull AppCompatTextView creditRestCurrency,
                                     @NonNull AppCompatTextView creditLimitCurrency,
                                     @NonNull AppCompatTextView lastOrderDate,
                                     @NonNull AppCompatTextView lastVisitDate,
                                     @NonNull AppCompatTextView efficiencyValue,
                                     @NonNull AppCompatTextView factValue,
                                     @NonNull AppCompatTextView factCurrency,
                                     @NonNull AppCompatTextView percentageValue,
                                     @NonNull AppCompatTextView planValue,
                                     @NonNull AppCompatTextView planCurrency,
                                     @NonNull AppCompatTextView tradePointAddress,
                                     @NonNull AppCompatTextView tradePointCategory,
                                     @NonNull AppCompatTextView tradePointCode,
                                     @NonNull AppCompatTextView tradePointStatus,
                                     @NonNull AppCompatTextView tradePointType,
                                     @NonNull LinearLayout creditRestContainer) {
        // Every field assigned here is final, so adding a view needs a new field, a new parameter,
        // an assignment here and a matching argument in bind. Leaving out the assignment is a
        // compile error, but a misplaced argument is not.
        this.alcSaleIcon = alcSaleIcon;
        this.salesIcon = salesIcon;
        this.equipmentIcon = equipmentIcon;
        this.menuButton = menuButton;
        this.locationIcon = locationIcon;
        this.visitStatusIcon = visitStatusIcon;
        this.stopListIcon = stopListIcon;
        this.tasksIcon = tasksIcon;
        this.additionalInfoLayout = additionalInfoLayout;
        this.detailsContainer = detailsContainer;
        this.creditLimitContainer = creditLimitContainer;
        this.lastOrderContainer = lastOrderContainer;
        this.lastVisitContainer = lastVisitContainer;
        this.efficiencyContainer = efficiencyContainer;
        this.factContainer = factContainer;
        this.installedEquipmentCountLayout = installedEquipmentCountLayout;
        this.percentageContainer = percentageContainer;
        this.planContainer = planContainer;
        this.planFactContainer = planFactContainer;
        this.categoryTypeContainer = categoryTypeContainer;
        this.tradePointChannelStatusesLayout = tradePointChannelStatusesLayout;
        this.tradePointChannel = tradePointChannel;
        this.contractDetails = contractDetails;
        this.overdueDebtDate = overdueDebtDate;
        this.debtValue = debtValue;
        this.debtCurrency = debtCurrency;
        this.debtLabel = debtLabel;
        this.tradePointName = tradePointName;
        this.overdueDebtValue = overdueDebtValue;
        this.overdueDebtCurrency = overdueDebtCurrency;
        this.overdueDebtLabel = overdueDebtLabel;
        this.overdueRestValue = overdueRestValue;
        this.overdueRestCurrency = overdueRestCurrency;
        this.overdueDebtDateLabel = overdueDebtDateLabel;
        this.overdueRestDays = overdueRestDays;
        this.equipmentCount = equipmentCount;
        this.taskCount = taskCount;
        this.creditLimitValue = creditLimitValue;
        this.creditRestValue = creditRestValue;
        this.creditRestCurrency = creditRestCurrency;
        this.creditLimitCurrency = creditLimitCurrency;
        this.lastOrderDate = lastOrderDate;
        this.lastVisitDate = lastVisitDate;
        this.efficiencyValue = efficiencyValue;
        this.factValue = factValue;
        this.factCurrency = factCurrency;
        this.percentageValue = percentageValue;
        this.planValue = planValue;
        this.planCurrency = planCurrency;
        this.tradePointAddress = tradePointAddress;
        this.tradePointCategory = tradePointCategory;
        this.tradePointCode = tradePointCode;
        this.tradePointStatus = tradePointStatus;
        this.tradePointType = tradePointType;
        this.creditRestContainer = creditRestContainer;
    }

    /**
     * Resolves all required children of v and returns a binding holding them, or throws a
     * NullPointerException naming the first absent id. v is expected to be the item's CardView
     * root. A child of the wrong class raises ClassCastException instead of the missing-view
     * error.
     */
    @NonNull
    public static ListItemTradePointBinding bind(@NonNull View v) {
        // id is set before each lookup, so when a lookup returns null it still holds the id that
        // failed. If an assignment were moved after its lookup, the error would name the previous
        // view instead. When several views are missing, only the first in this lookup order is
        // reported.
        int id = R.id.iv_alc_sale;
        // Leaving this block means the child view with that id is missing.
        missingId: {
            // findChildViewById searches only within v's children and their subtrees, so an id on
            // v itself does not match, and if v is not a ViewGroup every lookup returns null. The
            // generic result is cast to the declared local type at assignment, which is where a
            // class mismatch fails.
            ImageView alcSaleIcon = ViewBindings.findChildViewById(v, R.id.iv_alc_sale);
            if (alcSaleIcon == null) {
                // break leaves the labelled block and skips the return, so control reaches the
                // throw at the end with id still holding iv_alc_sale.
                break missingId;
            }
            id = R.id.iv_has_delivery;
            ImageView salesIcon = ViewBindings.findChildViewById(v, R.id.iv_has_delivery);
            if (salesIcon == null) {
                break missingId;
            }
            id = R.id.iv_installed_equipment;
            ImageView equipmentIcon = ViewBindings.findChildViewById(v, R.id.iv_installed_equipment);
            if (equipmentIcon == null) {
                break missingId;
            }
            id = R.id.iv_menu;
            MaterialIconView menuButton = ViewBindings.findChildViewById(v, R.id.iv_menu);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.iv_place_marker;
            ImageView locationIcon = ViewBindings.findChildViewById(v, R.id.iv_place_marker);
            if (locationIcon == null) {
                break missingId;
            }
            id = R.id.iv_status;
            ImageView visitStatusIcon = ViewBindings.findChildViewById(v, R.id.iv_status);
            if (visitStatusIcon == null) {
                break missingId;
            }
            id = R.id.iv_stop_list;
            ImageView stopListIcon = ViewBindings.findChildViewById(v, R.id.iv_stop_list);
            if (stopListIcon == null) {
                break missingId;
            }
            id = R.id.iv_task;
            ImageView tasksIcon = ViewBindings.findChildViewById(v, R.id.iv_task);
            if (tasksIcon == null) {
                break missingId;
            }
            id = R.id.ll_additional_info;
            LinearLayout additionalInfoLayout = ViewBindings.findChildViewById(v, R.id.ll_additional_info);
            if (additionalInfoLayout == null) {
                break missingId;
            }
            id = R.id.ll_additional_info_container;
            LinearLayout detailsContainer = ViewBindings.findChildViewById(v, R.id.ll_additional_info_container);
            if (detailsContainer == null) {
                break missingId;
            }
            id = R.id.ll_credit_limit;
            LinearLayout creditLimitContainer = ViewBindings.findChildViewById(v, R.id.ll_credit_limit);
            if (creditLimitContainer == null) {
                break missingId;
            }
            id = R.id.ll_date_last_order;
            LinearLayout lastOrderContainer = ViewBindings.findChildViewById(v, R.id.ll_date_last_order);
            if (lastOrderContainer == null) {
                break missingId;
            }
            id = R.id.ll_date_last_order_title;
            LinearLayout dateLastOrderTitleLayout = ViewBindings.findChildViewById(v, R.id.ll_date_last_order_title);
            if (dateLastOrderTitleLayout == null) {
                break missingId;
            }
            id = R.id.ll_date_last_visit;
            LinearLayout lastVisitContainer = ViewBindings.findChildViewById(v, R.id.ll_date_last_visit);
            if (lastVisitContainer == null) {
                break missingId;
            }
            id = R.id.ll_date_last_visit_title;
            LinearLayout dateLastVisitTitleLayout = ViewBindings.findChildViewById(v, R.id.ll_date_last_visit_title);
            if (dateLastVisitTitleLayout == null) {
                break missingId;
            }
            id = R.id.ll_efficiency;
            LinearLayout efficiencyContainer = ViewBindings.findChildViewById(v, R.id.ll_efficiency);
            if (efficiencyContainer == null) {
                break missingId;
            }
            id = R.id.ll_fact;
            LinearLayout factContainer = ViewBindings.findChildViewById(v, R.id.ll_fact);
            if (factContainer == null) {
                break missingId;
            }
            id = R.id.ll_installed_equipment_count;
            LinearLayout installedEquipmentCountLayout = ViewBindings.findChildViewById(v, R.id.ll_installed_equipment_count);
            if (installedEquipmentCountLayout == null) {
                break missingId;
            }
            id = R.id.ll_percentage;
            LinearLayout percentageContainer = ViewBindings.findChildViewById(v, R.id.ll_percentage);
            if (percentageContainer == null) {
                break missingId;
            }
            id = R.id.ll_plan;
            LinearLayout planContainer = ViewBindings.findChildViewById(v, R.id.ll_plan);
            if (planContainer == null) {
                break missingId;
            }
            id = R.id.ll_plan_fact_info;
            LinearLayout planFactContainer = ViewBindings.findChildViewById(v, R.id.ll_plan_fact_info);
            if (planFactContainer == null) {
                break missingId;
            }
            id = R.id.ll_trade_point_category_type;
            LinearLayout categoryTypeContainer = ViewBindings.findChildViewById(v, R.id.ll_trade_point_category_type);
            if (categoryTypeContainer == null) {
                break missingId;
            }
            id = R.id.ll_trade_point_channel_statuses;
            LinearLayout tradePointChannelStatusesLayout = ViewBindings.findChildViewById(v, R.id.ll_trade_point_channel_statuses);
            if (tradePointChannelStatusesLayout == null) {
                break missingId;
            }
            id = R.id.rl_legend_tasks;
            ConstraintLayout legendTasksLayout = ViewBindings.findChildViewById(v, R.id.rl_legend_tasks);
            if (legendTasksLayout == null) {
                break missingId;
            }
            id = R.id.tv_channel;
            AppCompatTextView tradePointChannel = ViewBindings.findChildViewById(v, R.id.tv_channel);
            if (tradePointChannel == null) {
                break missingId;
            }
            id = R.id.tv_contract;
            AppCompatTextView contractDetails = ViewBindings.findChildViewById(v, R.id.tv_contract);
            if (contractDetails == null) {
                break missingId;
            }
            id = R.id.tv_contractor_date_overdue_debt;
            AppCompatTextView overdueDebtDate = ViewBindings.findChildViewById(v, R.id.tv_contractor_date_overdue_debt);
            if (overdueDebtDate == null) {
                break missingId;
            }
            id = R.id.tv_contractor_debt;
            // These three lookups fill debtValue, debtCurrency and debtLabel. Each id differs only
            // by suffix, so a typo in one still compiles as long as the mistyped id exists in R.
            AppCompatTextView debtValue = ViewBindings.findChildViewById(v, R.id.tv_contractor_debt);
            if (debtValue == null) {
                break missingId;
            }
            id = R.id.tv_contractor_debt_symbol;
            AppCompatTextView debtCurrency = ViewBindings.findChildViewById(v, R.id.tv_contractor_debt_symbol);
            if (debtCurrency == null) {
                break missingId;
            }
            id = R.id.tv_contractor_debt_text;
            AppCompatTextView debtLabel = ViewBindings.findChildViewById(v, R.id.tv_contractor_debt_text);
            if (debtLabel == null) {
                break missingId;
            }
            id = R.id.tv_contractor_name;
            AppCompatTextView tradePointName = ViewBindings.findChildViewById(v, R.id.tv_contractor_name);
            if (tradePointName == null) {
                break missingId;
            }
            id = R.id.tv_contractor_overdue_debt;
            AppCompatTextView overdueDebtValue = ViewBindings.findChildViewById(v, R.id.tv_contractor_overdue_debt);
            if (overdueDebtValue == null) {
                break missingId;
            }
            id = R.id.tv_contractor_overdue_debt_symbol;
            AppCompatTextView overdueDebtCurrency = ViewBindings.findChildViewById(v, R.id.tv_contractor_overdue_debt_symbol);
            if (overdueDebtCurrency == null) {
                break missingId;
            }
            id = R.id.tv_contractor_overdue_debt_text;
            AppCompatTextView overdueDebtLabel = ViewBindings.findChildViewById(v, R.id.tv_contractor_overdue_debt_text);
            if (overdueDebtLabel == null) {
                break missingId;
            }
            id = R.id.tv_contractor_overdue_period;
            AppCompatTextView overdueRestValue = ViewBindings.findChildViewById(v, R.id.tv_contractor_overdue_period);
            if (overdueRestValue == null) {
                break missingId;
            }
            id = R.id.tv_contractor_overdue_period_symbol;
            AppCompatTextView overdueRestCurrency = ViewBindings.findChildViewById(v, R.id.tv_contractor_overdue_period_symbol);
            if (overdueRestCurrency == null) {
                break missingId;
            }
            id = R.id.tv_contractor_text_date_overdue_debt;
            AppCompatTextView overdueDebtDateLabel = ViewBindings.findChildViewById(v, R.id.tv_contractor_text_date_overdue_debt);
            if (overdueDebtDateLabel == null) {
                break missingId;
            }
            id = R.id.tv_contractor_text_overdue_period;
            AppCompatTextView overdueRestDays = ViewBindings.findChildViewById(v, R.id.tv_contractor_text_overdue_period);
            if (overdueRestDays == null) {
                break missingId;
            }
            id = R.id.tv_count;
            // Looked up as TextView to match the field type; any TextView subclass in the layout,
            // including AppCompatTextView, satisfies this cast.
            TextView equipmentCount = ViewBindings.findChildViewById(v, R.id.tv_count);
            if (equipmentCount == null) {
                break missingId;
            }
            id = R.id.tv_count_task;
            TextView taskCount = ViewBindings.findChildViewById(v, R.id.tv_count_task);
            if (taskCount == null) {
                break missingId;
            }
            id = R.id.tv_credit_limit;
            AppCompatTextView creditLimitValue = ViewBindings.findChildViewById(v, R.id.tv_credit_limit);
            if (creditLimitValue == null) {
                break missingId;
            }
            id = R.id.tv_credit_limit_rest;
            AppCompatTextView creditRestValue = ViewBindings.findChildViewById(v, R.id.tv_credit_limit_rest);
            if (creditRestValue == null) {
                break missingId;
            }
            id = R.id.tv_credit_limit_rest_symbol;
            AppCompatTextView creditRestCurrency = ViewBindings.findChildViewById(v, R.id.tv_credit_limit_rest_symbol);
            if (creditRestCurrency == null) {
                break missingId;
            }
            id = R.id.tv_credit_limit_symbol;
            AppCompatTextView creditLimitCurrency = ViewBindings.findChildViewById(v, R.id.tv_credit_limit_symbol);
            if (creditLimitCurrency == null) {
                break missingId;
            }
            id = R.id.tv_date_last_order;
            AppCompatTextView lastOrderDate = ViewBindings.findChildViewById(v, R.id.tv_date_last_order);
            if (lastOrderDate == null) {
                break missingId;
            }
            id = R.id.tv_date_last_visit;
            AppCompatTextView lastVisitDate = ViewBindings.findChildViewById(v, R.id.tv_date_last_visit);
            if (lastVisitDate == null) {
                break missingId;
            }
            id = R.id.tv_efficiency;
            AppCompatTextView efficiencyValue = ViewBindings.findChildViewById(v, R.id.tv_efficiency);
            if (efficiencyValue == null) {
                break missingId;
            }
            id = R.id.tv_fact;
            AppCompatTextView factValue = ViewBindings.findChildViewById(v, R.id.tv_fact);
            if (factValue == null) {
                break missingId;
            }
            id = R.id.tv_fact_symbol;
            AppCompatTextView factCurrency = ViewBindings.findChildViewById(v, R.id.tv_fact_symbol);
            if (factCurrency == null) {
                break missingId;
            }
            id = R.id.tv_installed_equipment_count;
            AppCompatTextView installedEquipmentCountText = ViewBindings.findChildViewById(v, R.id.tv_installed_equipment_count);
            if (installedEquipmentCountText == null) {
                break missingId;
            }
            id = R.id.tv_percentage;
            AppCompatTextView percentageValue = ViewBindings.findChildViewById(v, R.id.tv_percentage);
            if (percentageValue == null) {
                break missingId;
            }
            id = R.id.tv_plan;
            AppCompatTextView planValue = ViewBindings.findChildViewById(v, R.id.tv_plan);
            if (planValue == null) {
                break missingId;
            }
            id = R.id.tv_plan_symbol;
            AppCompatTextView planCurrency = ViewBindings.findChildViewById(v, R.id.tv_plan_symbol);
            if (planCurrency == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_address;
            AppCompatTextView tradePointAddress = ViewBindings.findChildViewById(v, R.id.tv_trade_point_address);
            if (tradePointAddress == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_category;
            AppCompatTextView tradePointCategory = ViewBindings.findChildViewById(v, R.id.tv_trade_point_category);
            if (tradePointCategory == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_code;
            AppCompatTextView tradePointCode = ViewBindings.findChildViewById(v, R.id.tv_trade_point_code);
            if (tradePointCode == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_statuses;
            AppCompatTextView tradePointStatus = ViewBindings.findChildViewById(v, R.id.tv_trade_point_statuses);
            if (tradePointStatus == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_type;
            AppCompatTextView tradePointType = ViewBindings.findChildViewById(v, R.id.tv_trade_point_type);
            if (tradePointType == null) {
                break missingId;
            }
            id = R.id.vg_credit_limit_rest;
            LinearLayout creditRestContainer = ViewBindings.findChildViewById(v, R.id.vg_credit_limit_rest);
            if (creditRestContainer == null) {
                break missingId;
            }

            // The layout root must be a CardView.
            CardView rootView = (CardView) v;

            // Reached only when every lookup found its view. The CardView cast above runs after
            // all lookups, so a missing child is reported as NullPointerException before a wrong
            // root type would raise ClassCastException. The argument order must match the
            // constructor's parameter list exactly.
            return new ListItemTradePointBinding(alcSaleIcon, salesIcon,
                    equipmentIcon, menuButton, locationIcon, visitStatusIcon, stopListIcon,
                    tasksIcon, additionalInfoLayout, detailsContainer, creditLimitContainer,
                    lastOrderContainer, lastVisitContainer, efficiencyContainer, factContainer,
                    installedEquipmentCountLayout, percentageContainer, planContainer, planFactContainer,
                    categoryTypeContainer, tradePointChannelStatusesLayout, tradePointChannel,
                    contractDetails, overdueDebtDate, debtValue, debtCurrency,
                    debtLabel, tradePointName, overdueDebtValue, overdueDebtCurrency,
                    overdueDebtLabel, overdueRestValue, overdueRestCurrency,
                    overdueDebtDateLabel, overdueRestDays, equipmentCount, taskCount,
                    creditLimitValue, creditRestValue, creditRestCurrency, creditLimitCurrency, lastOrderDate,
                    lastVisitDate, efficiencyValue, factValue, factCurrency, percentageValue, planValue, planCurrency,
                    tradePointAddress, tradePointCategory, tradePointCode, tradePointStatus,
                    tradePointType, creditRestContainer);
        }
        // getResourceName returns the full resource name. For example, if tv_plan is the first
        // missing view, the text is "<package>:id/tv_plan", which names the layout element to
        // restore. id only ever holds R.id constants assigned in the block above, so the lookup is
        // made for an id from this package's resources.
        String resourceName = v.getResources().getResourceName(id);
        // For example, if iv_menu and tv_plan are both missing, the lookups stop at iv_menu, id
        // holds R.id.iv_menu, and the message reads "Missing required view with ID:
        // <package>:id/iv_menu"; tv_plan goes unreported until iv_menu is restored.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
