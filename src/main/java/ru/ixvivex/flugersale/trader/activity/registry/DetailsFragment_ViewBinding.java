/*
 * Looks up the views of a DetailsFragment in its root view and stores them in the fragment's
 * fields, then releases them in unbind. Fields found with the required lookup make the constructor
 * throw if the id is missing or the view has another type, so the fragment can use them without
 * checks. Fields from the optional lookup may stay null and need a null check wherever the
 * fragment touches them. The binding keeps the fragment in mF so that unbind can reach it exactly
 * once.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

public class DetailsFragment_ViewBinding implements Unbinder {
    private DetailsFragment mF;

    public DetailsFragment_ViewBinding(DetailsFragment f, View source) {
        mF = f;
        f.tvPeriodDetails =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_period_details,
                        "field 'tvPeriodDetails'",
                        TextView.class);
        f.tvSummary =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_document_registry_amount_summary,
                        "field 'tvSummary'",
                        TextView.class);
        // Weight and gross weight summaries are optional here, so a layout without them still
        // binds and these fields stay null.
        f.tvSummaryWeight = Utils.findOptionalViewAsType(
                source, R.id.tv_summary_weight, "field 'tvSummaryWeight'",
                TextView.class);
        f.tvSummaryGrossWeight = Utils.findOptionalViewAsType(
                source, R.id.tv_summary_gross_weight,
                "field 'tvSummaryGrossWeight'",
                TextView.class);
        f.mList =
                Utils.findRequiredViewAsType(
                        source, R.id.lv_list, "field 'mList'",
                        ListView.class);
        f.headerValue = Utils.findOptionalViewAsType(
                source, R.id.tv_header_value, "field 'headerValue'",
                TextView.class);
        f.headerWeight = Utils.findOptionalViewAsType(
                source, R.id.tv_weight_value, "field 'headerWeight'",
                TextView.class);
        f.headerGrossHeight = Utils.findOptionalViewAsType(
                source, R.id.tv_gross_weight_value,
                "field 'headerGrossHeight'",
                TextView.class);
        // The amount header is required, unlike the value and weight headers above it.
        f.headerAmount =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_header_amount,
                        "field 'headerAmount'",
                        TextView.class);
        f.mFrameLayoutSummary =
                Utils.findRequiredViewAsType(
                        source, R.id.fl_summary,
                        "field 'mFrameLayoutSummary'",
                        FrameLayout.class);
        // The preloader is optional, so the fragment must allow it to be null.
        f.vswPreLoader = Utils.findOptionalViewAsType(
                source, R.id.vsw_pre_loader, "field 'vswPreLoader'",
                LoadingView.class);
    }

    @Override
    public void unbind() {
        DetailsFragment f = mF;
        if (f == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // mF is cleared before the fields, so a second unbind call throws on the check above
        // instead of running again.
        mF = null;

        f.tvPeriodDetails = null;
        f.tvSummary = null;
        f.tvSummaryWeight = null;
        f.tvSummaryGrossWeight = null;
        f.mList = null;
        f.headerValue = null;
        f.headerWeight = null;
        f.headerGrossHeight = null;
        f.headerAmount = null;
        f.mFrameLayoutSummary = null;
        f.vswPreLoader = null;
    }
}
