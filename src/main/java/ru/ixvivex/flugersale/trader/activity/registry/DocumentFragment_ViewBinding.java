/*
 * Binds the views of a DocumentFragment: period, totals, debt, credit limit and summary views,
 * plus the expandable list, are copied from the root view into the fragment's fields, and unbind
 * sets them back to null. Only the list uses the required lookup. Every other field uses the
 * optional lookup, so this binding works with layouts that leave out any of those views, and the
 * fragment must treat each of them as possibly null.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

public class DocumentFragment_ViewBinding implements Unbinder {
    private DocumentFragment mF;

    public DocumentFragment_ViewBinding(DocumentFragment f, View source) {
        mF = f;
        f.tvPeriodDetails = Utils.findOptionalViewAsType(
                source, R.id.tv_period_details,
                "field 'tvPeriodDetails'",
                TextView.class);
        f.tvSummary = Utils.findOptionalViewAsType(
                source, R.id.tv_document_registry_amount_summary,
                "field 'tvSummary'",
                TextView.class);
        f.tvSummaryWeight = Utils.findOptionalViewAsType(
                source, R.id.tv_summary_weight,
                "field 'tvSummaryWeight'",
                TextView.class);
        f.tvSummaryGrossWeight = Utils.findOptionalViewAsType(
                source, R.id.tv_summary_gross_weight,
                "field 'tvSummaryGrossWeight'",
                TextView.class);
        f.tvDebtSummary = Utils.findOptionalViewAsType(
                source, R.id.tv_debt_summary,
                "field 'tvDebtSummary'",
                TextView.class);
        f.tvOverdueDebtSummary = Utils.findOptionalViewAsType(
                source, R.id.tv_overdue_debt_summary,
                "field 'tvOverdueDebtSummary'",
                TextView.class);
        // The credit limit container is typed as LinearLayout, so a view with this id of another
        // type makes the lookup throw rather than return null.
        f.llCreditLimitContainer =
                Utils.findOptionalViewAsType(
                        source, R.id.ll_credit_limit_container,
                        "field 'llCreditLimitContainer'",
                        LinearLayout.class);
        f.tvCreditLimitRestSummary = Utils.findOptionalViewAsType(
                source, R.id.tv_credit_limit_rest_summary,
                "field 'tvCreditLimitRestSummary'",
                TextView.class);
        // The expandable list is the one required view: if elv_list is missing, the constructor
        // throws and no field after it is set.
        f.mList = Utils.findRequiredViewAsType(
                source, R.id.elv_list,
                "field 'mList'",
                ExpandableListView.class);
        f.mFrameLayoutSummary =
                Utils.findOptionalViewAsType(
                        source, R.id.fl_summary,
                        "field 'mFrameLayoutSummary'",
                        FrameLayout.class);
        f.vswPreLoader = Utils.findOptionalViewAsType(
                source, R.id.vsw_pre_loader, "field 'vswPreLoader'",
                LoadingView.class);
    }

    @Override
    public void unbind() {
        DocumentFragment f = mF;
        if (f == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // mF is cleared before the fields so that a repeated unbind throws on the check above.
        mF = null;

        // Each field assigned in the constructor is nulled here; a field added there needs a
        // matching line here so that its view is released.
        f.tvPeriodDetails = null;
        f.tvSummary = null;
        f.tvSummaryWeight = null;
        f.tvSummaryGrossWeight = null;
        f.tvDebtSummary = null;
        f.tvOverdueDebtSummary = null;
        f.llCreditLimitContainer = null;
        f.tvCreditLimitRestSummary = null;
        f.mList = null;
        f.mFrameLayoutSummary = null;
        f.vswPreLoader = null;
    }
}
