/*
 * Fills a ListReportFragment's view fields from its root view and nulls them in unbind, which may
 * run only once per binding because mF is cleared on the first call.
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

public class ListReportFragment_ViewBinding implements Unbinder {
    private ListReportFragment mF;

    public ListReportFragment_ViewBinding(ListReportFragment f, View source) {
        mF = f;
        f.tvPeriodDetails = Utils.findOptionalViewAsType(
                source, R.id.tv_period_details, "field 'tvPeriodDetails'",
                TextView.class);
        f.tvSummary = Utils.findOptionalViewAsType(
                source, R.id.tv_document_registry_amount_summary,
                "field 'tvSummary'",
                TextView.class);
        // The list is the only required view; the period text, summary text, preloader and summary
        // frame are optional and may stay null.
        f.mList = Utils.findRequiredViewAsType(
                source, R.id.lv_list, "field 'mList'",
                ListView.class);
        f.vswPreLoader = Utils.findOptionalViewAsType(
                source, R.id.vsw_pre_loader, "field 'vswPreLoader'",
                LoadingView.class);
        // Unlike the other fragments here, this one keeps the fl_summary frame in a field named
        // flSummary.
        f.flSummary = Utils.findOptionalViewAsType(
                source, R.id.fl_summary, "field 'flSummary'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        ListReportFragment f = mF;
        if (f == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        mF = null;

        f.tvPeriodDetails = null;
        f.tvSummary = null;
        f.mList = null;
        f.vswPreLoader = null;
        f.flSummary = null;
    }
}
