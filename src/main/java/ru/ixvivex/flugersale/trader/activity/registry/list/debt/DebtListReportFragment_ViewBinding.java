/*
 * Binds the debt report's text views and credit-limit container into a DebtListReportFragment, on
 * top of what the parent binding class sets up, and clears them again on unbind. The constructor
 * must run before the fragment reads any of these fields. Unbind may run only once per binding,
 * and a second call throws IllegalStateException.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.debt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ListReportFragment_ViewBinding;

public final class DebtListReportFragment_ViewBinding extends ListReportFragment_ViewBinding {
    /**
     * Held only so unbind can reach the fragment. It is set to null on the first unbind, which is
     * how a repeated unbind is detected.
     */
    private DebtListReportFragment target;

    public DebtListReportFragment_ViewBinding(DebtListReportFragment target, View view) {
        // The parent binding runs first, so the fields it owns are set before the debt-specific
        // lookups below. A missing parent view fails here, before any of these lookups run.
        super(target, view);
        this.target = target;

        // Each required lookup throws IllegalStateException if the layout has no view with that id
        // or the view is not a TextView. The quoted text names the field in the error, and one
        // missing view such as tv_contractor_name fails the whole bind.
        target.mContractorNameTextView = Utils.findRequiredViewAsType(view, R.id.tv_contractor_name, "field 'mContractorNameTextView'", TextView.class);
        target.mTradePointAddressTextView = Utils.findRequiredViewAsType(view, R.id.tv_trade_point_address, "field 'mTradePointAddressTextView'", TextView.class);
        target.mTradePointCategoryTextView = Utils.findRequiredViewAsType(view, R.id.tv_trade_point_category, "field 'mTradePointCategoryTextView'", TextView.class);
        target.mTradePointCreditLimit = Utils.findRequiredViewAsType(view, R.id.tv_credit_limit, "field 'mTradePointCreditLimit'", TextView.class);
        target.mTradePointDebt = Utils.findRequiredViewAsType(view, R.id.tv_debt, "field 'mTradePointDebt'", TextView.class);
        target.mTradePointOverdueDebt = Utils.findRequiredViewAsType(view, R.id.tv_overdue_debt, "field 'mTradePointOverdueDebt'", TextView.class);
        target.mTradePointCreditLimitRest = Utils.findRequiredViewAsType(view, R.id.tv_credit_limit_rest, "field 'mTradePointCreditLimitRest'", TextView.class);
        target.mTradePointPzdDate = Utils.findRequiredViewAsType(view, R.id.tv_contractor_debt_overdue_date, "field 'mTradePointPzdDate'", TextView.class);
        target.mBusinessRegion = Utils.findRequiredViewAsType(view, R.id.tv_business_region, "field 'mBusinessRegion'", TextView.class);
        target.mTradePointStatus = Utils.findRequiredViewAsType(view, R.id.tv_trade_point_statuses, "field 'mTradePointStatus'", TextView.class);
        target.mTradePointType = Utils.findRequiredViewAsType(view, R.id.tv_trade_point_type, "field 'mTradePointType'", TextView.class);
        target.mTradePointChannel = Utils.findRequiredViewAsType(view, R.id.tv_channel, "field 'mTradePointChannel'", TextView.class);
        target.mTradepointOverdueRestSum = Utils.findRequiredViewAsType(view, R.id.tv_debt_overdue_rest, "field 'mTradepointOverdueRestSum'", TextView.class);
        target.mTradepointOverdueRestPeriod = Utils.findRequiredViewAsType(view, R.id.tv_debt_overdue_rest_period, "field 'mTradepointOverdueRestPeriod'", TextView.class);

        // These four use optional lookups: when the layout lacks the id, the field is left null
        // instead of failing. Fragment code has to null-check the three summary views and
        // llCreditLimitContainer before use.
        target.mDebtSummaryTextView = Utils.findOptionalViewAsType(view, R.id.tv_debt_summary, "field 'mDebtSummaryTextView'", TextView.class);
        target.mOverdueDebtSummaryTextView = Utils.findOptionalViewAsType(view, R.id.tv_overdue_debt_summary, "field 'mOverdueDebtSummaryTextView'", TextView.class);
        target.mCreditLimitRestSummaryTextView = Utils.findOptionalViewAsType(view, R.id.tv_credit_limit_rest_summary, "field 'mCreditLimitRestSummaryTextView'", TextView.class);
        target.llCreditLimitContainer = Utils.findOptionalViewAsType(view, R.id.ll_credit_limit_container, "field 'llCreditLimitContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DebtListReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields bound by this class are cleared here, so the fragment stops holding
        // these views.
        target.mContractorNameTextView = null;
        target.mTradePointAddressTextView = null;
        target.mTradePointCategoryTextView = null;
        target.mTradePointCreditLimit = null;
        target.mTradePointDebt = null;
        target.mTradePointOverdueDebt = null;
        target.mTradePointCreditLimitRest = null;
        target.mTradePointPzdDate = null;
        target.mBusinessRegion = null;
        target.mTradePointStatus = null;
        target.mTradePointType = null;
        target.mTradePointChannel = null;
        target.mTradepointOverdueRestSum = null;
        target.mTradepointOverdueRestPeriod = null;
        target.mDebtSummaryTextView = null;
        target.mOverdueDebtSummaryTextView = null;
        target.mCreditLimitRestSummaryTextView = null;
        target.llCreditLimitContainer = null;

        // Called last so the parent binding clears the fields it set in its own constructor;
        // skipping it would leave those views referenced by the fragment.
        super.unbind();
    }
}
