package ru.ixvivex.flugersale.trader.activity.registry.list.debt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.trader.activity.registry.ListReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorDebtAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Debt report of one trade point (the registry opened from a trade point): the contractor's debt
 * card and the list of its bills with debts, filtered by the overdue periods of DebtFilterFragment.
 */
public final class DebtListReportFragment extends ListReportFragment implements LoaderManager.LoaderCallbacks<Object> {
    public DebtListAdapter debtAdapter;
    public DebtListLoader debtLoader;
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    private boolean mPeriodLow;
    private boolean mPeriodMid;
    private boolean mPeriodHigh;
    // Признак компактного вида карточки (без сведений о точке)
    private boolean mIsCompactCardType;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // initLoader calls onCreateLoader here when no loader with id 0 exists yet. That sets
        // debtLoader before onCreateView runs loadData, which returns early without it.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        debtAdapter = new DebtListAdapter(requireActivity());
        debtBinding.lvList.setAdapter(debtAdapter);
        loadData();
        return view;
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        debtLoader = new DebtListLoader(requireActivity());
        return debtLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object data) {
        // Results can arrive after the view is destroyed; without a binding they are dropped.
        if (debtBinding == null) {
            return;
        }
        debtAdapter.clear();
        // Both totals are summed over every returned bill. With no data they show zero.
        BigDecimal debt = BigDecimal.ZERO;
        BigDecimal overdueDebt = BigDecimal.ZERO;
        if (data != null) {
            for (RequestedItem item : (List<RequestedItem>) data) {
                debtAdapter.add(item);
                debt = debt.add(item.getDebt());
                overdueDebt = overdueDebt.add(item.getOverdueDebt());
            }
        }
        debtBinding.tvDebtSummary.setText(moneyFormatter.format(debt));
        debtBinding.tvOverdueDebtSummary.setText(moneyFormatter.format(overdueDebt));
        // The indicator is hidden only while mIsLoading is false, so a load still running in the
        // base fragment keeps it visible.
        if (debtBinding.loadingView.getLoading() && !mIsLoading) {
            debtBinding.loadingView.setLoading(false);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {
        if (debtAdapter != null) {
            debtAdapter.clear();
        }
    }

    /**
     * Shows the contractor's debt card of the trade point and reloads its bills.
     */
    @Override
    public void loadData() {
        // Nothing is filled before both the view and the loader exist. onCreateView calls this
        // again once they do.
        if (debtBinding == null || debtLoader == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putBoolean("is_overdue_date_low", mPeriodLow);
        params.putBoolean("is_overdue_date_mid", mPeriodMid);
        params.putBoolean("is_overdue_date_high", mPeriodHigh);
        params.putInt("trade_point_id", ReportParams.getTradePointId());

        // Only the first item fills the card, and its contractor id also narrows the bill list.
        // With no item the credit limit block is hidden and bills are loaded by trade point only.
        Vector<DocumentItem> documents = ContractorDebtAgent.loadDebtItems(params);
        DocumentItem document = documents == null || documents.isEmpty() ? null : documents.get(0);
        if (document != null) {
            params.putInt("contractor_id", document.getContractorId());
            debtBinding.tvContractorName.setText(document.getContractorName());
            debtBinding.tvTradePointAddress.setText(document.getTradePointAddress());
            debtBinding.tvTradePointCategory.setText(document.getTradePointCategory());
            debtBinding.tvTradePointType.setText(document.getTradePointTypeId());
            debtBinding.tvTradePointStatuses.setText(document.getTradePointStatus());
            debtBinding.tvChannel.setText(document.getTradePointChannel());
            debtBinding.tvBusinessRegion.setText(document.getBusinessRegion());
            debtBinding.tvCreditLimit.setText(moneyFormatter.format(document.getCreditLimit()));
            debtBinding.tvCreditLimitRestSummary.setText(moneyFormatter.format(document.getCreditLimitRest()));
            debtBinding.llCreditLimitContainer.setVisibility(View.VISIBLE);
            // The date is in seconds; 0 or less means there is none, and the field is left empty.
            debtBinding.tvContractorDebtOverdueDate.setText(document.getClosestOverdueDebtDate() > 0
                    ? DateHelper.formatDate(DateHelper.fromSeconds(document.getClosestOverdueDebtDate())) : "");
        } else {
            debtBinding.llCreditLimitContainer.setVisibility(View.GONE);
        }
        // This is reapplied on every load so the compact state holds after a reload.
        debtBinding.llTtInfo.setVisibility(mIsCompactCardType ? View.GONE : View.VISIBLE);

        // The loader reads these params on its next load. forceLoad starts that load even when the
        // loader already has a result.
        debtLoader.params = params;
        debtLoader.forceLoad();
    }

    /**
     * Overdue period flags from the debt filter (DebtFilterFragment).
     */
    public void setPeriodFlags(boolean periodMid, boolean periodLow, boolean periodHigh) {
        // The parameter order is mid, low, high. The flags only take effect on the next loadData.
        mPeriodMid = periodMid;
        mPeriodLow = periodLow;
        mPeriodHigh = periodHigh;
    }

    /**
     * Switches the card between the full and the compact view (without the trade point details).
     */
    public void toggleCompactCardType() {
        mIsCompactCardType = !mIsCompactCardType;
        if (debtBinding != null) {
            debtBinding.llTtInfo.setVisibility(mIsCompactCardType ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe
    public void onFilterStatusesChanged(ReloadDataEvent event) {
        // The reload touches views, so it is moved to the UI thread whatever thread posts the
        // event.
        requireActivity().runOnUiThread(this::loadData);
    }
}
