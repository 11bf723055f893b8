/*
 * Shows an aggregated report of orders as an expandable list: document rows as groups and their
 * ordered product lines as children, with a total amount and net weight below. onCreateView hands
 * an OrderProductAdapter to the inherited binding and loads data. refreshData runs again on resume
 * and on bus events for data, period, filter and sync changes. It reads document headers through
 * OrderProductAgent and product lines through a raw SQL query bounded by the report period and the
 * shared ReportParams filters, then passes both lists to the adapter. The inherited mIsLoading
 * flag and the loading view are set on event code 10 and cleared by sync task 3200 and by each
 * refresh.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DocumentFragment;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.onboarding.OnboardingDialogFragment;
import ru.ixvivex.flugersale.trader.onboarding.OrderRegistryOnboarding;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.StringHelper;

public final class OrderProductReportFragment extends DocumentFragment {
    /**
     * Formats the summary total. The adapter gets a separate formatter instance in onCreateView.
     */
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        OrderProductAdapter requestedProductAdapter = new OrderProductAdapter(requireActivity());

        requestedProductAdapter.moneyFormatter = new DefaultMoneyFormatter();
        // The minimum-price mode and both label strings are copied into the adapter once, when the
        // view is created.
        requestedProductAdapter.minAmountMode = AppSettings.getMinOrderProductPricesBy();
        requestedProductAdapter.minAmountText = App.instance.getString(R.string.min_order_amount_for_val);
        requestedProductAdapter.discountText = App.instance.getString(R.string.with_discount_for_val);

        // Kept in the inherited field so that refreshData later feeds the same adapter that the
        // list shows.
        aggregatedReportAdapter = requestedProductAdapter;

        productBinding.expandableList.setAdapter(aggregatedReportAdapter);
        productBinding.expandableList.setEmptyView(view.findViewById(R.id.tv_empty));

        FragmentActivity activity = this.requireActivity();

        // The step moves from 5 to 6 before the dialog is shown, so creating the view again does
        // not repeat this onboarding hint.
        if (OrderRegistryOnboarding.currentStep == 5) {
            OrderRegistryOnboarding.currentStep = 6;

            final OnboardingDialogFragment onboardingDialogFragment = new OnboardingDialogFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("primary_text", App.instance.getString(R.string.onboarding_order_registry_step5_primary_text));
            bundle.putString("secondary_text", App.instance.getString(R.string.onboarding_order_registry_step5_secondary_text));
            onboardingDialogFragment.setArguments(bundle);
            onboardingDialogFragment.show(activity.getSupportFragmentManager(), onboardingDialogFragment.getTag());
        }

        // Loads at once. On first display onResume then calls refreshData a second time, so the
        // query runs twice.
        refreshData();

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view; event handlers that arrive after this skip the
        // views.
        productBinding = null;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem analysis = menu.findItem(R.id.action_order_analysis);
        analysis.setVisible(true);

        MenuItem filterOrderWithBonuses = menu.findItem(R.id.action_filter_order_with_bonuses);
        // While ReportParams is unset, the promo-bonus filter counts as off, so the "with bonuses"
        // action shows and the "all" action is hidden. When the flag is true, the two swap.
        boolean withPromoBonuses = !ReportParams.isUnset() && ReportParams.params.getBoolean("orders_with_promo_bonuses", false);
        filterOrderWithBonuses.setVisible(!withPromoBonuses);

        MenuItem filterOrderAll = menu.findItem(R.id.action_filter_order_all);
        // Tied to the other filter action, so exactly one of the two filter actions is visible.
        filterOrderAll.setVisible(!filterOrderWithBonuses.isVisible());
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshData();
    }

    public final void refreshData() {
        // Inherited loadData runs first. mStatusIds and mParams, used below, are base-class state.
        loadData();

        final FragmentActivity activity = this.requireActivity();
        // The launching intent's "entry_key" extra is forwarded to the agent as "params_key". A
        // missing key reads as false.
        boolean entryIsSuccess = activity.getIntent().getExtras().getBoolean("entry_key");

        mParams.putBoolean("params_key", entryIsSuccess);

        // Group rows come from the agent with the same status ids and params. Child rows come from
        // the query below.
        final ArrayList<DocumentItem> groupItems = OrderProductAgent.getInstance().loadDocuments(mStatusIds, mParams);
        final ArrayList<RequestedItem> childItems = new ArrayList<>();
        // Gives one row per order, product, storage, price type, package unit and promo flag, for
        // non-directory products (is_dir = 0) only. The two placeholders take the period start and
        // end. Status ids are inlined, so ids 1 and 4 give " AND o.status_id IN (1, 4) ". The
        // trade point and own-user clauses are added only when those filters are set. Rows are
        // ordered newest order first, then by product name and package name.
        final String query = "SELECT \tt.id AS trade_point_id, \tg.id AS id, \tg.name AS name, \tg.brand AS brand, \tg.barcode AS barcode, \tIFNULL(g.marking, '') AS marking, \tog.order_id AS request_id, \tog.change_sign AS change_sign, \togp.request AS request, \togp.package_count AS p_unit_count, \togp.package_id AS p_unit_id, \tog.price AS price, \tog.product_status AS product_status, \tIFNULL(opu.name, '') AS p_unit_name, \tIFNULL(ou.name, '') AS unit_name,    IFNULL(br.name, '') AS business_region,   IFNULL(tpt.name, '') AS trade_point_type_id, \tog.is_promo_bonus AS is_promo_bonus FROM order_products og INNER JOIN order_product_packages ogp ON ogp.order_product_id = og.id INNER JOIN orders o ON o.id = og.order_id INNER JOIN products g ON g.id = og.product_id \tAND g.is_dir = 0 LEFT JOIN order_units ou ON ou.id = g.order_unit_id LEFT JOIN order_statuses os ON os.id = o.status_id LEFT JOIN trade_points t ON t.id = o.trade_point_id LEFT JOIN order_package_units opu ON opu.id = ogp.package_id LEFT JOIN business_regions br ON br.id = t.business_region_id   LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id LEFT JOIN order_packages op ON op.order_package_unit_id = ogp.package_id \tAND op.product_id = og.product_id WHERE o.date >= ? \tAND o.date <= ? "
                + (mStatusIds != null && mStatusIds.size() > 0
                ? " AND o.status_id IN (" + StringHelper.join(", ", mStatusIds) + ") " : "")
                + (ReportParams.getTradePointId() > 0 ? FragmentNavigator.appendTradePointId(new StringBuilder(" AND o.trade_point_id = "), " ") : "")
                + (ReportParams.isOwnFilter() ? FragmentNavigator.appendUserId(new StringBuilder(" AND o.user_id = "), " ") : "")
                + "GROUP BY og.order_id, og.product_id, og.storage_id, og.price_type_id, ogp.package_id, og.is_promo_bonus ORDER BY o.date DESC, g.name ASC, opu.name ASC";
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(query, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
            // A null or empty cursor leaves childItems empty. Any error is logged, and the report
            // then shows documents with no product lines.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    childItems.add(new RequestedItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("OrderProductAgent", e.getMessage(), e);
        } finally {
            // Runs on every path, including after an exception.
            DBHelper.closeCursor(cursor);
        }
        // Drop items with an empty requested amount
        if (childItems.size() > 0) {
            // Walks from the end so that a removal never shifts an index not yet visited. With
            // three items it checks 2, then 1, then 0.
            for (int size = childItems.size(); size > 0; size--) {
                int index = size - 1;
                if (NumberHelper.isZero(childItems.get(index).getRequest())) {
                    childItems.remove(index);
                }
            }
        }

        // The adapter is updated before the binding check, so its data stays current even when the
        // view has already been destroyed.
        aggregatedReportAdapter.setData(groupItems, childItems);
        aggregatedReportAdapter.notifyDataSetChanged();
        // After onDestroyView the binding is null, so the summary views are skipped.
        if (productBinding == null) {
            return;
        }

        TextView tvTotal = productBinding.summary.amountSummary;
        if (tvTotal != null) {
            // Total of the document amounts from the group rows, not from the product lines.
            tvTotal.setText(moneyFormatter.format(sumAmounts(groupItems)));
        }
        TextView tvNetto = productBinding.summary.weight;
        if (tvNetto != null) {
            final String netWeight = formatTotalRequested(groupItems);
            final String unitName = " кг";
            // The label "Нетто:" and the weight with " кг" go into the value_pair format.
            // highlightParts gets the separator ": " and two colours, black and complementary.
            tvNetto.setText(getString(R.string.value_pair, new Object[]{"Нетто:", netWeight + unitName}));
            StringHelper.highlightParts(tvNetto, tvNetto.getText().toString(),
                    ": ", new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.complementary)});
        }

        View tvExpand = productBinding.summary.grossWeight;
        if (tvExpand != null) {
            // Gross weight is not shown in this report.
            tvExpand.setVisibility(View.GONE);
        }
        // Each completed refresh turns off a spinner that onEvent started.
        if (productBinding.loadingView != null && productBinding.loadingView.getLoading()) {
            productBinding.loadingView.setLoading(false);
        }
    }

    @Subscribe
    public void onDataSetChanged(BooleanEvent event) {
        refreshData();
    }

    @Subscribe
    public void onDocumentsDownloaded(SyncTaskEvent event) {
        // Only sync task 3200 ends the loading state. The refresh is posted to the UI thread
        // because it updates views.
        if (event.taskId == 3200) {
            mIsLoading = false;
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            });

        }

    }

    @Subscribe
    public void onEvent(FSEvent event) {
        // Only code 10 turns the loading state on. The spinner is started on the UI thread, and
        // only while the binding exists.
        if (event.code == 10) {
            mIsLoading = true;
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (productBinding != null && productBinding.loadingView != null) {
                        productBinding.loadingView.setLoading(true);
                    }

                }
            });

        }
    }

    @Subscribe
    public void onFilterStatusesChanged(ReloadDataEvent event) {
        // Refresh is posted to the UI thread because it updates the adapter and the views.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
    }

    @Subscribe
    public void onPeriodChanged(PeriodEvent event) {
        refreshData();
    }


}
