/*
 * Binds the views of a debt-focused document-registry item to typed fields through the static bind
 * method. bind looks up a fixed sequence of ids beneath the given root, stops at the first one
 * that is absent and throws a NullPointerException naming it, using the id variable shared between
 * the labeled block and the throw. When every lookup succeeds, it casts the root to CardView and
 * passes the found containers and text views to the constructor, which stores them in public final
 * fields. No field holds the root view itself.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * All fields are final and set once by the constructor; a caller that needs the root view must
 * keep the View it passed to bind.
 */
public final class ListItemDocumentRegistryExpandableListDebtItemBinding {
    public final AppCompatTextView businessRegion;
    public final AppCompatTextView channel;
    public final AppCompatTextView contractorDebtOverdueDate;
    public final AppCompatTextView contractorName;
    public final AppCompatTextView creditLimit;
    public final AppCompatTextView creditLimitRest;
    public final AppCompatTextView debt;
    public final AppCompatTextView debtOverdueRest;
    public final AppCompatTextView debtOverdueRestPeriod;
    public final AppCompatTextView overdueDebt;
    public final AppCompatTextView tradePointAddress;
    public final AppCompatTextView tradePointCategory;
    public final AppCompatTextView tradePointStatuses;
    public final AppCompatTextView tradePointType;
    /**
     * Each container is the ll_ layout that belongs with the text view of the same name, for
     * example creditLimitContainer from ll_credit_limit beside creditLimit from tv_credit_limit.
     */
    public final LinearLayout contractorDebtOverdueDateContainer;
    public final LinearLayout creditLimitContainer;
    public final LinearLayout creditLimitRestContainer;
    public final LinearLayout debtContainer;
    public final LinearLayout debtOverdueRestPeriodContainer;
    public final LinearLayout overdueDebtContainer;
    /**
     * Filled from the LinearLayout with id ll_tt_info.
     */
    public final LinearLayout ttInfoContainer;

    /**
     * Takes the seven LinearLayout containers first, then fourteen AppCompatTextView parameters in
     * alphabetical order of name. Because the text-view parameters share one type, swapping two
     * arguments still compiles, so a caller must follow this order exactly. No null checks are
     * made here.
     */
    public ListItemDocumentRegistryExpandableListDebtItemBinding(LinearLayout contractorDebtOverdueDateContainer,
                                                                 LinearLayout creditLimitContainer,
                                                                 LinearLayout creditLimitRestContainer,
                                                                 LinearLayout debtContainer, LinearLayout debtOverdueRestPeriodContainer,
                                                                 LinearLayout overdueDebtContainer,
                                                                 LinearLayout ttInfoContainer,
                                                                 AppCompatTextView businessRegion,
                                                                 AppCompatTextView channel, AppCompatTextView contractorDebtOverdueDate,
                                                                 AppCompatTextView contractorName, AppCompatTextView creditLimit,
                                                                 AppCompatTextView creditLimitRest, AppCompatTextView debt, AppCompatTextView debtOverdueRest,
                                                                 AppCompatTextView debtOverdueRestPeriod, AppCompatTextView overdueDebt,
                                                                 AppCompatTextView tradePointAddress, AppCompatTextView tradePointCategory,
                                                                 AppCompatTextView tradePointStatuses, AppCompatTextView tradePointType) {
        this.contractorDebtOverdueDateContainer = contractorDebtOverdueDateContainer;
        this.creditLimitContainer = creditLimitContainer;
        this.creditLimitRestContainer = creditLimitRestContainer;
        this.debtContainer = debtContainer;
        this.debtOverdueRestPeriodContainer = debtOverdueRestPeriodContainer;
        this.overdueDebtContainer = overdueDebtContainer;
        this.ttInfoContainer = ttInfoContainer;
        this.businessRegion = businessRegion;
        this.channel = channel;
        this.contractorDebtOverdueDate = contractorDebtOverdueDate;
        this.contractorName = contractorName;
        this.creditLimit = creditLimit;
        this.creditLimitRest = creditLimitRest;
        this.debt = debt;
        this.debtOverdueRest = debtOverdueRest;
        this.debtOverdueRestPeriod = debtOverdueRestPeriod;
        this.overdueDebt = overdueDebt;
        this.tradePointAddress = tradePointAddress;
        this.tradePointCategory = tradePointCategory;
        this.tradePointStatuses = tradePointStatuses;
        this.tradePointType = tradePointType;
    }

    /**
     * Never returns null: either all required ids resolve and a new binding is returned, or an
     * exception is thrown.
     */
    public static ListItemDocumentRegistryExpandableListDebtItemBinding bind(
            View rootView) {
        // Kept outside the labeled block so the throw after it can read the id whose lookup
        // failed.
        int id;
        missingId:
        {
            // Lookups stop at the first missing id, so only the earliest absent one in this
            // sequence is reported. For example, with ll_debt and tv_debt both missing, the
            // message names ll_debt.
            id = R.id.ll_contractor_debt_overdue_date;
            LinearLayout contractorDebtOverdueDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (contractorDebtOverdueDateContainer == null) {
                break missingId;
            }

            id = R.id.ll_credit_limit;
            LinearLayout creditLimitContainer = ViewBindings.findChildViewById(rootView, id);
            if (creditLimitContainer == null) {
                break missingId;
            }

            id = R.id.ll_credit_limit_rest;
            LinearLayout creditLimitRestContainer = ViewBindings.findChildViewById(rootView, id);
            if (creditLimitRestContainer == null) {
                break missingId;
            }

            id = R.id.ll_debt;
            LinearLayout debtContainer = ViewBindings.findChildViewById(rootView, id);
            if (debtContainer == null) {
                break missingId;
            }

            id = R.id.ll_debt_overdue_rest_period;
            LinearLayout debtOverdueRestPeriodContainer = ViewBindings.findChildViewById(rootView, id);
            if (debtOverdueRestPeriodContainer == null) {
                break missingId;
            }

            id = R.id.ll_overdue_debt;
            LinearLayout overdueDebtContainer = ViewBindings.findChildViewById(rootView, id);
            if (overdueDebtContainer == null) {
                break missingId;
            }

            // Required like every other id here: a layout lacking ll_trade_point_category_type or
            // ll_trade_point_channel_statuses makes bind throw.
            id = R.id.ll_trade_point_category_type;
            LinearLayout tradePointCategoryType = ViewBindings.findChildViewById(rootView, id);
            if (tradePointCategoryType == null) {
                break missingId;
            }

            id = R.id.ll_trade_point_channel_statuses;
            LinearLayout tradePointChannelStatuses = ViewBindings.findChildViewById(rootView, id);
            if (tradePointChannelStatuses == null) {
                break missingId;
            }

            id = R.id.ll_tt_info;
            LinearLayout ttInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (ttInfoContainer == null) {
                break missingId;
            }

            // From here on, the text views are looked up; each becomes the field of the same name,
            // except tv_trade_point_address, whose local address fills tradePointAddress.
            id = R.id.tv_business_region;
            AppCompatTextView businessRegion = ViewBindings.findChildViewById(rootView, id);
            if (businessRegion == null) {
                break missingId;
            }

            id = R.id.tv_channel;
            AppCompatTextView channel = ViewBindings.findChildViewById(rootView, id);
            if (channel == null) {
                break missingId;
            }

            id = R.id.tv_contractor_debt_overdue_date;
            AppCompatTextView contractorDebtOverdueDate = ViewBindings.findChildViewById(rootView, id);
            if (contractorDebtOverdueDate == null) {
                break missingId;
            }

            id = R.id.tv_contractor_name;
            AppCompatTextView contractorName = ViewBindings.findChildViewById(rootView, id);
            if (contractorName == null) {
                break missingId;
            }

            id = R.id.tv_credit_limit;
            AppCompatTextView creditLimit = ViewBindings.findChildViewById(rootView, id);
            if (creditLimit == null) {
                break missingId;
            }

            id = R.id.tv_credit_limit_rest;
            AppCompatTextView creditLimitRest = ViewBindings.findChildViewById(rootView, id);
            if (creditLimitRest == null) {
                break missingId;
            }

            id = R.id.tv_debt;
            AppCompatTextView debt = ViewBindings.findChildViewById(rootView, id);
            if (debt == null) {
                break missingId;
            }

            id = R.id.tv_debt_overdue_rest;
            AppCompatTextView debtOverdueRest = ViewBindings.findChildViewById(rootView, id);
            if (debtOverdueRest == null) {
                break missingId;
            }

            id = R.id.tv_debt_overdue_rest_period;
            AppCompatTextView debtOverdueRestPeriod = ViewBindings.findChildViewById(rootView, id);
            if (debtOverdueRestPeriod == null) {
                break missingId;
            }

            id = R.id.tv_overdue_debt;
            AppCompatTextView overdueDebt = ViewBindings.findChildViewById(rootView, id);
            if (overdueDebt == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_address;
            AppCompatTextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_category;
            AppCompatTextView tradePointCategory = ViewBindings.findChildViewById(rootView, id);
            if (tradePointCategory == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_statuses;
            AppCompatTextView tradePointStatuses = ViewBindings.findChildViewById(rootView, id);
            if (tradePointStatuses == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_type;
            AppCompatTextView tradePointType = ViewBindings.findChildViewById(rootView, id);
            if (tradePointType == null) {
                break missingId;
            }

            // Runs only once all lookups have succeeded, so a root that is not a CardView fails
            // here with ClassCastException rather than with the missing-view exception.
            CardView cardView = (CardView) rootView;
            // Arguments are matched by position: the containers occupy the first seven slots, then
            // address is the eighteenth argument, which fills the tradePointAddress parameter.
            return new ListItemDocumentRegistryExpandableListDebtItemBinding(
                    contractorDebtOverdueDateContainer, creditLimitContainer,
                    creditLimitRestContainer, debtContainer, debtOverdueRestPeriodContainer,
                    overdueDebtContainer, ttInfoContainer, businessRegion, channel,
                    contractorDebtOverdueDate, contractorName, creditLimit, creditLimitRest, debt,
                    debtOverdueRest, debtOverdueRestPeriod, overdueDebt, address, tradePointCategory,
                    tradePointStatuses, tradePointType);
        }
        // Reached only through a break; getResourceName turns the failed id into its resource
        // name, so the message names the view the layout is missing.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(
                        id)));
    }
}
