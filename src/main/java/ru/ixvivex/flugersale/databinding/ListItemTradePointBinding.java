package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Holds direct references to the views of one trade point list item, looked up once in bind so
 * callers avoid repeated id searches. Every field is final and non-null. bind either supplies all
 * of them or throws, so no field needs a null check after construction. The binding keeps these
 * views reachable for as long as it is held.
 */
public final class ListItemTradePointBinding {

    @NonNull
    public final ImageView alcSaleIcon;

    /**
     * additionalInfoContainer is bound to ll_additional_info_container, while additionalInfoLayout
     * is bound to ll_additional_info. The two names are easy to swap when matching fields against
     * the layout.
     */
    @NonNull
    public final LinearLayout additionalInfoContainer;

    @NonNull
    public final LinearLayout additionalInfoLayout;

    @NonNull
    public final AppCompatTextView channelText;

    @NonNull
    public final LinearLayout creditLimitLayout;

    /**
     * Bound to vg_credit_limit_rest, the only view here whose id uses the vg_ prefix. It is also
     * the last constructor parameter, far from the other LinearLayout parameters.
     */
    @NonNull
    public final LinearLayout creditLimitRestLayout;

    @NonNull
    public final AppCompatTextView creditLimitRestSymbol;

    @NonNull
    public final AppCompatTextView creditLimitRestText;

    /**
     * countText and countTaskText are declared as plain TextView, unlike the other text fields.
     * bind looks them up with that type, so they expose only the TextView API.
     */
    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView countTaskText;

    @NonNull
    public final AppCompatTextView creditLimitSymbol;

    @NonNull
    public final AppCompatTextView creditLimitText;

    @NonNull
    public final AppCompatTextView contractText;

    @NonNull
    public final AppCompatTextView contractorDebtSymbol;

    @NonNull
    public final AppCompatTextView contractorDateOverdueDebtText;

    @NonNull
    public final AppCompatTextView contractorNameText;

    /**
     * Bound to tv_contractor_overdue_debt_text, not to tv_contractor_overdue_debt, which feeds
     * contractorOverdueDebtText.
     */
    @NonNull
    public final AppCompatTextView contractorOverdueDebtLabel;

    @NonNull
    public final AppCompatTextView contractorOverdueDebtSymbol;

    @NonNull
    public final AppCompatTextView contractorOverdueDebtText;

    /**
     * Bound to tv_contractor_text_overdue_period. The word order in the id differs from the field
     * name.
     */
    @NonNull
    public final AppCompatTextView contractorOverduePeriodLabel;

    @NonNull
    public final AppCompatTextView contractorOverduePeriodSymbol;

    @NonNull
    public final AppCompatTextView contractorOverduePeriodText;

    @NonNull
    public final AppCompatTextView dateLastOrderText;

    @NonNull
    public final LinearLayout dateLastOrderLayout;

    @NonNull
    public final LinearLayout dateLastVisitLayout;

    @NonNull
    public final AppCompatTextView contractorDebtText;

    /**
     * Bound to tv_contractor_debt_text, while contractorDebtText is bound to tv_contractor_debt.
     * Searching the layout for the "_text" id leads to this Label field, not to the Text field.
     */
    @NonNull
    public final AppCompatTextView contractorDebtLabel;

    /**
     * Bound to tv_contractor_text_date_overdue_debt. As with the other Label fields, the id and
     * the field name put their words in a different order.
     */
    @NonNull
    public final AppCompatTextView contractorDateOverdueDebtLabel;

    @NonNull
    public final AppCompatTextView dateLastVisitText;

    @NonNull
    public final LinearLayout planFactInfoLayout;

    @NonNull
    public final LinearLayout planLayout;

    @NonNull
    public final AppCompatTextView planText;

    @NonNull
    public final AppCompatTextView planSymbol;

    @NonNull
    public final LinearLayout percentageLayout;

    @NonNull
    public final AppCompatTextView percentageText;

    @NonNull
    public final LinearLayout efficiencyLayout;

    @NonNull
    public final LinearLayout factLayout;

    @NonNull
    public final AppCompatTextView efficiencyText;

    @NonNull
    public final AppCompatTextView factSymbol;

    @NonNull
    public final AppCompatTextView factText;

    @NonNull
    public final ImageView hasDeliveryIcon;

    @NonNull
    public final ImageView installedEquipmentIcon;

    @NonNull
    public final LinearLayout installedEquipmentCountLayout;

    /**
     * menuIcon is a MaterialIconView from the materialiconlib library. The XML element with id
     * iv_menu must be that class or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final MaterialIconView menuIcon;

    @NonNull
    public final ImageView placeMarkerIcon;

    @NonNull
    public final AppCompatTextView tradePointAddressText;

    @NonNull
    public final AppCompatTextView tradePointCategoryText;

    @NonNull
    public final LinearLayout tradePointCategoryTypeLayout;

    @NonNull
    public final AppCompatTextView tradePointCodeText;

    @NonNull
    public final AppCompatTextView tradePointStatusesText;

    @NonNull
    public final AppCompatTextView tradePointTypeText;

    @NonNull
    public final LinearLayout tradePointChannelStatusesLayout;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ImageView stopListIcon;

    @NonNull
    public final ImageView taskIcon;

    /**
     * Parameter order does not follow field declaration order. It groups views by type instead.
     * bind passes arguments by position, and many neighbouring parameters share the type
     * AppCompatTextView. Swapping two of them still compiles and silently ties each field to the
     * other view. A new view must be added in four places together: the field list, this
     * signature, the assignments below and the call in bind.
     */
    public ListItemTradePointBinding(@NonNull ImageView alcSaleIcon,
                                     @NonNull ImageView hasDeliveryIcon,
                                     @NonNull ImageView installedEquipmentIcon,
                                     @NonNull MaterialIconView menuIcon,
                                     @NonNull ImageView placeMarkerIcon,
                                     @NonNull ImageView statusIcon,
                                     @NonNull ImageView stopListIcon,
                                     @NonNull ImageView taskIcon,
                                     @NonNull LinearLayout additionalInfoLayout,
                                     @NonNull LinearLayout additionalInfoContainer,
                                     @NonNull LinearLayout creditLimitLayout,
                                     @NonNull LinearLayout dateLastOrderLayout,
                                     @NonNull LinearLayout dateLastVisitLayout,
                                     @NonNull LinearLayout efficiencyLayout,
                                     @NonNull LinearLayout factLayout,
                                     @NonNull LinearLayout installedEquipmentCountLayout,
                                     @NonNull LinearLayout percentageLayout,
                                     @NonNull LinearLayout planLayout,
                                     @NonNull LinearLayout planFactInfoLayout,
                                     @NonNull LinearLayout tradePointCategoryTypeLayout,
                                     @NonNull LinearLayout tradePointChannelStatusesLayout,
                                     @NonNull AppCompatTextView channelText,
                                     @NonNull AppCompatTextView contractText,
                                     @NonNull AppCompatTextView contractorDateOverdueDebtText,
                                     @NonNull AppCompatTextView contractorDebtText,
                                     @NonNull AppCompatTextView contractorDebtSymbol,
                                     @NonNull AppCompatTextView contractorDebtLabel,
                                     @NonNull AppCompatTextView contractorNameText,
                                     @NonNull AppCompatTextView contractorOverdueDebtText,
                                     @NonNull AppCompatTextView contractorOverdueDebtSymbol,
                                     @NonNull AppCompatTextView contractorOverdueDebtLabel,
                                     @NonNull AppCompatTextView contractorOverduePeriodText,
                                     @NonNull AppCompatTextView contractorOverduePeriodSymbol,
                                     @NonNull AppCompatTextView contractorDateOverdueDebtLabel,
                                     @NonNull AppCompatTextView contractorOverduePeriodLabel,
                                     @NonNull TextView countText,
                                     @NonNull TextView countTaskText,
                                     @NonNull AppCompatTextView creditLimitText,
                                     @NonNull AppCompatTextView creditLimitRestText,
                                     @NonNull AppCompatTextView creditLimitRestSymbol,
                                     @NonNull AppCompatTextView creditLimitSymbol,
                                     @NonNull AppCompatTextView dateLastOrderText,
                                     @NonNull AppCompatTextView dateLastVisitText,
                                     @NonNull AppCompatTextView efficiencyText,
                                     @NonNull AppCompatTextView factText,
                                     @NonNull AppCompatTextView factSymbol,
                                     @NonNull AppCompatTextView percentageText,
                                     @NonNull AppCompatTextView planText,
                                     @NonNull AppCompatTextView planSymbol,
                                     @NonNull AppCompatTextView tradePointAddressText,
                                     @NonNull AppCompatTextView tradePointCategoryText,
                                     @NonNull AppCompatTextView tradePointCodeText,
                                     @NonNull AppCompatTextView tradePointStatusesText,
                                     @NonNull AppCompatTextView tradePointTypeText,
                                     @NonNull LinearLayout creditLimitRestLayout) {
        // Each assignment stores the reference it was given. The order here follows the
        // parameters, and nothing depends on the order of these statements.
        this.alcSaleIcon = alcSaleIcon;
        this.hasDeliveryIcon = hasDeliveryIcon;
        this.installedEquipmentIcon = installedEquipmentIcon;
        this.menuIcon = menuIcon;
        this.placeMarkerIcon = placeMarkerIcon;
        this.statusIcon = statusIcon;
        this.stopListIcon = stopListIcon;
        this.taskIcon = taskIcon;
        this.additionalInfoLayout = additionalInfoLayout;
        this.additionalInfoContainer = additionalInfoContainer;
        this.creditLimitLayout = creditLimitLayout;
        this.dateLastOrderLayout = dateLastOrderLayout;
        this.dateLastVisitLayout = dateLastVisitLayout;
        this.efficiencyLayout = efficiencyLayout;
        this.factLayout = factLayout;
        this.installedEquipmentCountLayout = installedEquipmentCountLayout;
        this.percentageLayout = percentageLayout;
        this.planLayout = planLayout;
        this.planFactInfoLayout = planFactInfoLayout;
        this.tradePointCategoryTypeLayout = tradePointCategoryTypeLayout;
        this.tradePointChannelStatusesLayout = tradePointChannelStatusesLayout;
        this.channelText = channelText;
        this.contractText = contractText;
        this.contractorDateOverdueDebtText = contractorDateOverdueDebtText;
        this.contractorDebtText = contractorDebtText;
        this.contractorDebtSymbol = contractorDebtSymbol;
        this.contractorDebtLabel = contractorDebtLabel;
        this.contractorNameText = contractorNameText;
        this.contractorOverdueDebtText = contractorOverdueDebtText;
        this.contractorOverdueDebtSymbol = contractorOverdueDebtSymbol;
        this.contractorOverdueDebtLabel = contractorOverdueDebtLabel;
        this.contractorOverduePeriodText = contractorOverduePeriodText;
        this.contractorOverduePeriodSymbol = contractorOverduePeriodSymbol;
        this.contractorDateOverdueDebtLabel = contractorDateOverdueDebtLabel;
        this.contractorOverduePeriodLabel = contractorOverduePeriodLabel;
        this.countText = countText;
        this.countTaskText = countTaskText;
        this.creditLimitText = creditLimitText;
        this.creditLimitRestText = creditLimitRestText;
        this.creditLimitRestSymbol = creditLimitRestSymbol;
        this.creditLimitSymbol = creditLimitSymbol;
        this.dateLastOrderText = dateLastOrderText;
        this.dateLastVisitText = dateLastVisitText;
        this.efficiencyText = efficiencyText;
        this.factText = factText;
        this.factSymbol = factSymbol;
        this.percentageText = percentageText;
        this.planText = planText;
        this.planSymbol = planSymbol;
        this.tradePointAddressText = tradePointAddressText;
        this.tradePointCategoryText = tradePointCategoryText;
        this.tradePointCodeText = tradePointCodeText;
        this.tradePointStatusesText = tradePointStatusesText;
        this.tradePointTypeText = tradePointTypeText;
        this.creditLimitRestLayout = creditLimitRestLayout;
    }

    /**
     * Builds the binding from an inflated item view. It never returns null. Either every required
     * view is found, or it throws NullPointerException naming the first missing id. A view whose
     * XML class differs from the declared variable type fails in a different way: a
     * ClassCastException at that assignment. This happens because findChildViewById takes its
     * result type from the variable it is assigned to.
     */
    @NonNull
    public static ListItemTradePointBinding bind(@NonNull View v) {
        // i is set before each lookup, so when a lookup returns null it still holds the id that
        // failed. If an assignment were moved after its lookup, the error would name the previous
        // view instead. When several views are missing, only the first in this lookup order is
        // reported.
        int i = R.id.iv_alc_sale;
        // Leaving this block means the child view with id i is missing.
        missingId: {
            // findChildViewById searches the views below v, so each id here must belong to a
            // descendant of the item root, not to the root itself.
            ImageView alcSaleIcon = ViewBindings.findChildViewById(v, R.id.iv_alc_sale);
            if (alcSaleIcon == null) {
                break missingId;
            }
            i = R.id.iv_has_delivery;
            ImageView hasDeliveryIcon = ViewBindings.findChildViewById(v, R.id.iv_has_delivery);
            if (hasDeliveryIcon == null) {
                break missingId;
            }
            i = R.id.iv_installed_equipment;
            ImageView installedEquipmentIcon = ViewBindings.findChildViewById(v, R.id.iv_installed_equipment);
            if (installedEquipmentIcon == null) {
                break missingId;
            }
            i = R.id.iv_menu;
            // The variable type selects the generic result type of findChildViewById. A
            // MaterialIconView is required here, not just an ImageView.
            MaterialIconView menuIcon = ViewBindings.findChildViewById(v, R.id.iv_menu);
            if (menuIcon == null) {
                break missingId;
            }
            i = R.id.iv_place_marker;
            ImageView placeMarkerIcon = ViewBindings.findChildViewById(v, R.id.iv_place_marker);
            if (placeMarkerIcon == null) {
                break missingId;
            }
            i = R.id.iv_status;
            ImageView statusIcon = ViewBindings.findChildViewById(v, R.id.iv_status);
            if (statusIcon == null) {
                break missingId;
            }
            i = R.id.iv_stop_list;
            ImageView stopListIcon = ViewBindings.findChildViewById(v, R.id.iv_stop_list);
            if (stopListIcon == null) {
                break missingId;
            }
            i = R.id.iv_task;
            ImageView taskIcon = ViewBindings.findChildViewById(v, R.id.iv_task);
            if (taskIcon == null) {
                break missingId;
            }
            i = R.id.ll_additional_info;
            LinearLayout additionalInfoLayout = ViewBindings.findChildViewById(v, R.id.ll_additional_info);
            if (additionalInfoLayout == null) {
                break missingId;
            }
            i = R.id.ll_additional_info_container;
            LinearLayout additionalInfoContainer = ViewBindings.findChildViewById(v, R.id.ll_additional_info_container);
            if (additionalInfoContainer == null) {
                break missingId;
            }
            i = R.id.ll_credit_limit;
            LinearLayout creditLimitLayout = ViewBindings.findChildViewById(v, R.id.ll_credit_limit);
            if (creditLimitLayout == null) {
                break missingId;
            }
            i = R.id.ll_date_last_order;
            LinearLayout dateLastOrderLayout = ViewBindings.findChildViewById(v, R.id.ll_date_last_order);
            if (dateLastOrderLayout == null) {
                break missingId;
            }
            i = R.id.ll_date_last_order_title;
            LinearLayout dateLastOrderTitleLayout = ViewBindings.findChildViewById(v, R.id.ll_date_last_order_title);
            if (dateLastOrderTitleLayout == null) {
                break missingId;
            }
            i = R.id.ll_date_last_visit;
            LinearLayout dateLastVisitLayout = ViewBindings.findChildViewById(v, R.id.ll_date_last_visit);
            if (dateLastVisitLayout == null) {
                break missingId;
            }
            i = R.id.ll_date_last_visit_title;
            LinearLayout dateLastVisitTitleLayout = ViewBindings.findChildViewById(v, R.id.ll_date_last_visit_title);
            if (dateLastVisitTitleLayout == null) {
                break missingId;
            }
            i = R.id.ll_efficiency;
            LinearLayout efficiencyLayout = ViewBindings.findChildViewById(v, R.id.ll_efficiency);
            if (efficiencyLayout == null) {
                break missingId;
            }
            i = R.id.ll_fact;
            LinearLayout factLayout = ViewBindings.findChildViewById(v, R.id.ll_fact);
            if (factLayout == null) {
                break missingId;
            }
            i = R.id.ll_installed_equipment_count;
            LinearLayout installedEquipmentCountLayout = ViewBindings.findChildViewById(v, R.id.ll_installed_equipment_count);
            if (installedEquipmentCountLayout == null) {
                break missingId;
            }
            i = R.id.ll_percentage;
            LinearLayout percentageLayout = ViewBindings.findChildViewById(v, R.id.ll_percentage);
            if (percentageLayout == null) {
                break missingId;
            }
            i = R.id.ll_plan;
            LinearLayout planLayout = ViewBindings.findChildViewById(v, R.id.ll_plan);
            if (planLayout == null) {
                break missingId;
            }
            i = R.id.ll_plan_fact_info;
            LinearLayout planFactInfoLayout = ViewBindings.findChildViewById(v, R.id.ll_plan_fact_info);
            if (planFactInfoLayout == null) {
                break missingId;
            }
            i = R.id.ll_trade_point_category_type;
            LinearLayout tradePointCategoryTypeLayout = ViewBindings.findChildViewById(v, R.id.ll_trade_point_category_type);
            if (tradePointCategoryTypeLayout == null) {
                break missingId;
            }
            i = R.id.ll_trade_point_channel_statuses;
            LinearLayout tradePointChannelStatusesLayout = ViewBindings.findChildViewById(v, R.id.ll_trade_point_channel_statuses);
            if (tradePointChannelStatusesLayout == null) {
                break missingId;
            }
            i = R.id.rl_legend_tasks;
            ConstraintLayout legendTasksLayout = ViewBindings.findChildViewById(v, R.id.rl_legend_tasks);
            if (legendTasksLayout == null) {
                break missingId;
            }
            i = R.id.tv_channel;
            AppCompatTextView channelText = ViewBindings.findChildViewById(v, R.id.tv_channel);
            if (channelText == null) {
                break missingId;
            }
            i = R.id.tv_contract;
            AppCompatTextView contractText = ViewBindings.findChildViewById(v, R.id.tv_contract);
            if (contractText == null) {
                break missingId;
            }
            i = R.id.tv_contractor_date_overdue_debt;
            AppCompatTextView contractorDateOverdueDebtText = ViewBindings.findChildViewById(v, R.id.tv_contractor_date_overdue_debt);
            if (contractorDateOverdueDebtText == null) {
                break missingId;
            }
            i = R.id.tv_contractor_debt;
            AppCompatTextView contractorDebtText = ViewBindings.findChildViewById(v, R.id.tv_contractor_debt);
            if (contractorDebtText == null) {
                break missingId;
            }
            i = R.id.tv_contractor_debt_symbol;
            AppCompatTextView contractorDebtSymbol = ViewBindings.findChildViewById(v, R.id.tv_contractor_debt_symbol);
            if (contractorDebtSymbol == null) {
                break missingId;
            }
            i = R.id.tv_contractor_debt_text;
            AppCompatTextView contractorDebtLabel = ViewBindings.findChildViewById(v, R.id.tv_contractor_debt_text);
            if (contractorDebtLabel == null) {
                break missingId;
            }
            i = R.id.tv_contractor_name;
            AppCompatTextView contractorNameText = ViewBindings.findChildViewById(v, R.id.tv_contractor_name);
            if (contractorNameText == null) {
                break missingId;
            }
            i = R.id.tv_contractor_overdue_debt;
            AppCompatTextView contractorOverdueDebtText = ViewBindings.findChildViewById(v, R.id.tv_contractor_overdue_debt);
            if (contractorOverdueDebtText == null) {
                break missingId;
            }
            i = R.id.tv_contractor_overdue_debt_symbol;
            AppCompatTextView contractorOverdueDebtSymbol = ViewBindings.findChildViewById(v, R.id.tv_contractor_overdue_debt_symbol);
            if (contractorOverdueDebtSymbol == null) {
                break missingId;
            }
            i = R.id.tv_contractor_overdue_debt_text;
            AppCompatTextView contractorOverdueDebtLabel = ViewBindings.findChildViewById(v, R.id.tv_contractor_overdue_debt_text);
            if (contractorOverdueDebtLabel == null) {
                break missingId;
            }
            i = R.id.tv_contractor_overdue_period;
            AppCompatTextView contractorOverduePeriodText = ViewBindings.findChildViewById(v, R.id.tv_contractor_overdue_period);
            if (contractorOverduePeriodText == null) {
                break missingId;
            }
            i = R.id.tv_contractor_overdue_period_symbol;
            AppCompatTextView contractorOverduePeriodSymbol = ViewBindings.findChildViewById(v, R.id.tv_contractor_overdue_period_symbol);
            if (contractorOverduePeriodSymbol == null) {
                break missingId;
            }
            i = R.id.tv_contractor_text_date_overdue_debt;
            AppCompatTextView contractorDateOverdueDebtLabel = ViewBindings.findChildViewById(v, R.id.tv_contractor_text_date_overdue_debt);
            if (contractorDateOverdueDebtLabel == null) {
                break missingId;
            }
            i = R.id.tv_contractor_text_overdue_period;
            AppCompatTextView contractorOverduePeriodLabel = ViewBindings.findChildViewById(v, R.id.tv_contractor_text_overdue_period);
            if (contractorOverduePeriodLabel == null) {
                break missingId;
            }
            i = R.id.tv_count;
            // Looked up as TextView, so an AppCompatTextView or any other TextView subclass in the
            // layout is accepted at this id.
            TextView countText = ViewBindings.findChildViewById(v, R.id.tv_count);
            if (countText == null) {
                break missingId;
            }
            i = R.id.tv_count_task;
            TextView countTaskText = ViewBindings.findChildViewById(v, R.id.tv_count_task);
            if (countTaskText == null) {
                break missingId;
            }
            i = R.id.tv_credit_limit;
            AppCompatTextView creditLimitText = ViewBindings.findChildViewById(v, R.id.tv_credit_limit);
            if (creditLimitText == null) {
                break missingId;
            }
            i = R.id.tv_credit_limit_rest;
            AppCompatTextView creditLimitRestText = ViewBindings.findChildViewById(v, R.id.tv_credit_limit_rest);
            if (creditLimitRestText == null) {
                break missingId;
            }
            i = R.id.tv_credit_limit_rest_symbol;
            AppCompatTextView creditLimitRestSymbol = ViewBindings.findChildViewById(v, R.id.tv_credit_limit_rest_symbol);
            if (creditLimitRestSymbol == null) {
                break missingId;
            }
            i = R.id.tv_credit_limit_symbol;
            AppCompatTextView creditLimitSymbol = ViewBindings.findChildViewById(v, R.id.tv_credit_limit_symbol);
            if (creditLimitSymbol == null) {
                break missingId;
            }
            i = R.id.tv_date_last_order;
            AppCompatTextView dateLastOrderText = ViewBindings.findChildViewById(v, R.id.tv_date_last_order);
            if (dateLastOrderText == null) {
                break missingId;
            }
            i = R.id.tv_date_last_visit;
            AppCompatTextView dateLastVisitText = ViewBindings.findChildViewById(v, R.id.tv_date_last_visit);
            if (dateLastVisitText == null) {
                break missingId;
            }
            i = R.id.tv_efficiency;
            AppCompatTextView efficiencyText = ViewBindings.findChildViewById(v, R.id.tv_efficiency);
            if (efficiencyText == null) {
                break missingId;
            }
            i = R.id.tv_fact;
            AppCompatTextView factText = ViewBindings.findChildViewById(v, R.id.tv_fact);
            if (factText == null) {
                break missingId;
            }
            i = R.id.tv_fact_symbol;
            AppCompatTextView factSymbol = ViewBindings.findChildViewById(v, R.id.tv_fact_symbol);
            if (factSymbol == null) {
                break missingId;
            }
            i = R.id.tv_installed_equipment_count;
            AppCompatTextView installedEquipmentCountText = ViewBindings.findChildViewById(v, R.id.tv_installed_equipment_count);
            if (installedEquipmentCountText == null) {
                break missingId;
            }
            i = R.id.tv_percentage;
            AppCompatTextView percentageText = ViewBindings.findChildViewById(v, R.id.tv_percentage);
            if (percentageText == null) {
                break missingId;
            }
            i = R.id.tv_plan;
            AppCompatTextView planText = ViewBindings.findChildViewById(v, R.id.tv_plan);
            if (planText == null) {
                break missingId;
            }
            i = R.id.tv_plan_symbol;
            AppCompatTextView planSymbol = ViewBindings.findChildViewById(v, R.id.tv_plan_symbol);
            if (planSymbol == null) {
                break missingId;
            }
            i = R.id.tv_trade_point_address;
            AppCompatTextView tradePointAddressText = ViewBindings.findChildViewById(v, R.id.tv_trade_point_address);
            if (tradePointAddressText == null) {
                break missingId;
            }
            i = R.id.tv_trade_point_category;
            AppCompatTextView tradePointCategoryText = ViewBindings.findChildViewById(v, R.id.tv_trade_point_category);
            if (tradePointCategoryText == null) {
                break missingId;
            }
            i = R.id.tv_trade_point_code;
            AppCompatTextView tradePointCodeText = ViewBindings.findChildViewById(v, R.id.tv_trade_point_code);
            if (tradePointCodeText == null) {
                break missingId;
            }
            i = R.id.tv_trade_point_statuses;
            AppCompatTextView tradePointStatusesText = ViewBindings.findChildViewById(v, R.id.tv_trade_point_statuses);
            if (tradePointStatusesText == null) {
                break missingId;
            }
            i = R.id.tv_trade_point_type;
            AppCompatTextView tradePointTypeText = ViewBindings.findChildViewById(v, R.id.tv_trade_point_type);
            if (tradePointTypeText == null) {
                break missingId;
            }
            // Looked up last, so its absence is reported only when every other view is present.
            // Changing the lookup order changes which id appears in the error when more than one
            // is missing.
            i = R.id.vg_credit_limit_rest;
            LinearLayout creditLimitRestLayout = ViewBindings.findChildViewById(v, R.id.vg_credit_limit_rest);
            if (creditLimitRestLayout == null) {
                break missingId;
            }

            // The layout root must be a CardView.
            CardView rootView = (CardView) v;

            // The argument order here must match the constructor parameters exactly. It does not
            // follow the order of the lookups above or of the field declarations. Only a
            // comparison by name catches a swap, because most neighbouring arguments share a type.
            return new ListItemTradePointBinding(alcSaleIcon, hasDeliveryIcon,
                    installedEquipmentIcon, menuIcon, placeMarkerIcon, statusIcon, stopListIcon,
                    taskIcon, additionalInfoLayout, additionalInfoContainer, creditLimitLayout,
                    dateLastOrderLayout, dateLastVisitLayout, efficiencyLayout, factLayout,
                    installedEquipmentCountLayout, percentageLayout, planLayout, planFactInfoLayout,
                    tradePointCategoryTypeLayout, tradePointChannelStatusesLayout, channelText,
                    contractText, contractorDateOverdueDebtText, contractorDebtText, contractorDebtSymbol,
                    contractorDebtLabel, contractorNameText, contractorOverdueDebtText, contractorOverdueDebtSymbol,
                    contractorOverdueDebtLabel, contractorOverduePeriodText, contractorOverduePeriodSymbol,
                    contractorDateOverdueDebtLabel, contractorOverduePeriodLabel, countText, countTaskText,
                    creditLimitText, creditLimitRestText, creditLimitRestSymbol, creditLimitSymbol, dateLastOrderText,
                    dateLastVisitText, efficiencyText, factText, factSymbol, percentageText, planText, planSymbol,
                    tradePointAddressText, tradePointCategoryText, tradePointCodeText, tradePointStatusesText,
                    tradePointTypeText, creditLimitRestLayout);
        }
        // getResourceName returns the full resource name. For example, if tv_plan is the first
        // missing view, the text is "<package>:id/tv_plan", which names the layout element to
        // restore. i only ever holds R.id constants assigned in the block above, so the lookup is
        // made for an id from this package's resources.
        String resourceName = v.getResources().getResourceName(i);
        // The failure is raised inside bind itself rather than on first use of a field. A layout
        // that lacks a required view therefore fails at the moment it is bound, not later during
        // display.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
