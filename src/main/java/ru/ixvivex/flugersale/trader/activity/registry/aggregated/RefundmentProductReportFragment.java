/*
 * Shows an expandable report of refundments by product, backed by RefundmentProductAgent and
 * filtered by the inherited status ids, with a summary of total amount and net weight.
 * onCreateView installs a RefundmentProductAdapter as the inherited adapter and list adapter.
 * Every later trigger (resume, period or filter change, data-set change, and the end of a sync
 * task) then funnels into reloadData. Bus events also drive the inherited loading flag: one event
 * code turns the loading view on, and reloadData turns it off once fresh data is bound.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DocumentFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Отчет о возвратах по продуктам
 */
public final class RefundmentProductReportFragment extends DocumentFragment {

    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter gets its own formatter instance; the moneyFormatter field is used only for
        // the summary amount.
        RefundmentProductAdapter refundmentProductAdapter = new RefundmentProductAdapter(requireActivity());
        refundmentProductAdapter.moneyFormatter = new DefaultMoneyFormatter();
        aggregatedReportAdapter = refundmentProductAdapter;
        productBinding.expandableList.setAdapter(aggregatedReportAdapter);
        // Must come after the adapter is assigned, because reloadData writes straight into
        // aggregatedReportAdapter.
        reloadData();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the binding after the base teardown; a bus event that arrives later and calls
        // reloadData skips the views.
        productBinding = null;
    }

    @Subscribe
    public void onDataSetChanged(BooleanEvent event) {
        // Reloads on whatever thread delivers the event, with no hop to the UI thread, as does
        // onPeriodChanged.
        reloadData();
    }

    @Override
    public final void onResume() {
        super.onResume();
        reloadData();
    }

    @Subscribe
    public void onFilterStatusesChanged(ReloadDataEvent event) {
        // The reload is moved onto the UI thread because it updates the adapter and views.
        requireActivity().runOnUiThread(
                new Runnable() {
                    public void run() {
                        reloadData();
                    }
                }
        );
    }

    @Subscribe
    public void onEvent(FSEvent event) {
        // Only code 10 is handled. The runnable checks the binding because it may run after
        // onDestroyView has released it.
        if (event.code == 10) {
            mIsLoading = true;
            requireActivity().runOnUiThread(
                    new Runnable() {
                        public void run() {
                            if (productBinding != null && productBinding.loadingView != null) {
                                productBinding.loadingView.setLoading(true);
                            }
                        }
                    }
            );

        }
    }

    public final void reloadData() {
        loadData();
        // Groups come from the report documents and children from the requested items, both
        // filtered by mStatusIds. The adapter is refreshed before the binding check, so it stays
        // current even after the views are gone.
        ArrayList<DocumentItem> documents = RefundmentProductAgent.getInstance().getReportDocuments(mStatusIds);
        aggregatedReportAdapter.setData(documents, RefundmentProductAgent.getInstance().getRequestedItems(mStatusIds));
        aggregatedReportAdapter.notifyDataSetChanged();
        if (productBinding == null) {
            return;
        }
        if (productBinding.summary.amountSummary != null) {
            productBinding.summary.amountSummary.setText(moneyFormatter.format(sumAmounts(documents)));
        }
        if (productBinding.summary.weight != null) {
            // Builds the text from the value_pair resource with the label and the total plus "
            // кг". highlightParts then gets ": " as separator and two colours, black then
            // complementary.
            String total = getString(R.string.value_pair, new Object[]{"Нетто:", formatTotalRequested(documents) + " кг"});
            productBinding.summary.weight.setText(total);
            StringHelper.highlightParts(productBinding.summary.weight, productBinding.summary.weight.getText().toString(), ": ", new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.complementary)});
        }
        if (productBinding.summary.grossWeight != null) {
            // No gross weight is computed for this report, so that field is always hidden.
            productBinding.summary.grossWeight.setVisibility(View.GONE);
        }
        // Turns off the loading view that the code-10 event switched on, once data is bound.
        if ((productBinding.loadingView != null) && (productBinding.loadingView.getLoading())) {
            productBinding.loadingView.setLoading(false);
        }
    }

    @Subscribe
    public void onDocumentsDownloaded(SyncTaskEvent event) {
        // Only task id 3204 clears the loading flag and schedules a reload on the UI thread.
        if (event.taskId == 3204) {
            mIsLoading = false;
            requireActivity().runOnUiThread(
                    new Runnable() {
                        public void run() {
                            reloadData();
                        }
                    }
            );
        }
    }

    @Subscribe
    public void onPeriodChanged(PeriodEvent event) {
        reloadData();
    }
}
