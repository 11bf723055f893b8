/*
 * Shows the aggregated debt report: an expandable list fed by a DebtAdapter, plus totals of debt,
 * overdue debt and, when a trade point is selected, remaining credit limit. Search submit,
 * clearing the search and both own-filter menu actions all end in loadData. loadData rebuilds the
 * query bundle from the overdue-period flags and the static Report.searchQuery, loads contractor
 * documents and bill items, passes them to the adapter and sums the totals. onPrepareOptionsMenu
 * captures the menu items that the selection handler later toggles.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.evernote.android.state.State;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DocumentFragment;
import ru.ixvivex.flugersale.trader.activity.registry.Report;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.BillDebtAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorDebtAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.base.BaseFragment;

@SuppressWarnings("unchecked")
public final class DebtReportFragment extends DocumentFragment implements SearchView.OnQueryTextListener
{
	@State
	protected ArrayList<Integer> mStatusIds = new ArrayList<>();
	/**
	 * The three overdue-period flags go into the query bundle in loadData as is_overdue_date_low,
	 * _mid and _high.
	 */
	@State
	protected boolean mPeriodLow;
	@State
	protected boolean mPeriodMid;
	@State
	protected boolean mPeriodHigh;
	@State
	boolean mIsCompactCardType;

	/**
	 * Formats the summary totals; the adapter gets its own formatter instance in onCreateView.
	 */
	public final DefaultMoneyFormatter mMoneyFormatter = new DefaultMoneyFormatter();
	/**
	 * Not saved with instance state; onPrepareOptionsMenu derives the filter icons from it.
	 */
	public boolean mOwnFilter;
	/**
	 * These menu item fields are filled in onPrepareOptionsMenu and used by onOptionsItemSelected.
	 */
	public MenuItem mFilterDisabledItem;
	public MenuItem mFilterEnabledItem;
	public MenuItem mCardDisabledItem;
	public MenuItem mCardEnabledItem;

	public DebtReportFragment()
	{
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_debt_report, menu);

		AppMenuHelper.setupSearchView(requireActivity(), menu, Report.searchQuery, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// The list view comes from mDebtBinding, so super.onCreateView must have set the binding
		// before this point.
		aggregatedReportAdapter = new DebtAdapter(requireActivity());
		((DebtAdapter)aggregatedReportAdapter).moneyFormatter = new DefaultMoneyFormatter();
		mDebtBinding.expandableListView.setAdapter(aggregatedReportAdapter);

		if (mDebtBinding.creditLimitContainer != null)
		{
			// The credit-limit block appears only for a selected trade point (id above zero), the
			// same test loadData uses before summing creditLimitRest.
			mDebtBinding.creditLimitContainer.setVisibility(ReportParams.getTradePointId() > 0 ? View.VISIBLE : View.GONE);
		}

		return v;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// loadData dereferences mDebtBinding, so it can only run while the view exists.
		mDebtBinding = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Each filter action stores the mode locally and in ReportParams, posts
			// ReloadDataEvent and reloads this list; invalidateOptionsMenu runs
			// onPrepareOptionsMenu again, which recomputes icon visibility from mOwnFilter.
			case R.id.action_filter_enabled:
				mOwnFilter = false;
				mFilterDisabledItem.setVisible(false);
				mFilterEnabledItem.setVisible(true);
				ReportParams.setOwnFilter(false);
				BaseFragment.eventBus.post(new ReloadDataEvent());
				requireActivity().invalidateOptionsMenu();
				loadData();
				break;

			case R.id.action_filter_disabled:
				mOwnFilter = true;
				mFilterDisabledItem.setVisible(true);
				mFilterEnabledItem.setVisible(false);
				ReportParams.setOwnFilter(true);
				BaseFragment.eventBus.post(new ReloadDataEvent());
				requireActivity().invalidateOptionsMenu();
				loadData();
				break;
		}

		// Returns false whichever item was chosen, after passing it to the superclass.
		super.onOptionsItemSelected(item);
		return false;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		mFilterEnabledItem = menu.findItem(R.id.action_filter_enabled);
		mFilterDisabledItem = menu.findItem(R.id.action_filter_disabled);

		mCardDisabledItem = menu.findItem(R.id.card_disabled);
		mCardEnabledItem = menu.findItem(R.id.card_enabled);
		// The card-type items are always hidden in this report.
		mCardEnabledItem.setVisible(false);
		mCardDisabledItem.setVisible(false);

		if (mOwnFilter)
		{
			mFilterDisabledItem.setVisible(false);
			mFilterEnabledItem.setVisible(true);
		}
		else
		{
			mFilterDisabledItem.setVisible(true);
			mFilterEnabledItem.setVisible(false);
		}
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Typing alone does not reload; only clearing a non-empty stored query does, e.g. stored
		// "abc" with new text "" resets it and calls loadData, while new text "ab" does nothing.
		if (!TextUtils.isEmpty(Report.searchQuery) && TextUtils.isEmpty(newText))
		{
			Report.searchQuery = "";
			loadData();
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		// The query is kept in the static Report.searchQuery, which loadData reads and
		// setupSearchView uses as the initial text.
		Report.searchQuery = query;
		loadData();
		return false;
	}

	@Override
	public void loadData()
	{
		super.loadData();

		// A fresh bundle on each call, so no keys from an earlier load carry over.
		mParams = new Bundle();
		mParams.putBoolean("is_overdue_date_low", mPeriodLow);
		mParams.putBoolean("is_overdue_date_mid", mPeriodMid);
		mParams.putBoolean("is_overdue_date_high", mPeriodHigh);
		mParams.putString("tp_name_contractor", Report.searchQuery);

		aggregatedReportAdapter.filter = Report.searchQuery;

		Vector<DocumentItem> contractorDocuments = ContractorDebtAgent.getInstance()
				.loadDebtItems(mParams);

		Vector<RequestedItem> billRequestedItems = BillDebtAgent.getInstance()
				.loadRequestedItems(0, 0, mParams);

		aggregatedReportAdapter.setData(contractorDocuments, billRequestedItems);
		aggregatedReportAdapter.notifyDataSetChanged();

		// Debt and overdue debt are summed over the bill items only, e.g. debts 100 and 50.25 give
		// 150.25; empty lists leave every total at zero.
		BigDecimal debt = BigDecimal.ZERO;
		BigDecimal overdueDebt = BigDecimal.ZERO;
		BigDecimal creditLimitRest = BigDecimal.ZERO;

		if (!billRequestedItems.isEmpty())
		{
			for (RequestedItem item : billRequestedItems)
			{
				debt = debt.add(item.getDebt());
				overdueDebt = overdueDebt.add(item.getOverdueDebt());
			}
		}

		AppSettings.getCurrencySymbol();

		if (mDebtBinding.debtValue != null)
		{
			mDebtBinding.debtValue.setText(mMoneyFormatter.format(debt));
		}

		if (mDebtBinding.overdueDebtValue != null)
		{
			mDebtBinding.overdueDebtValue.setText(mMoneyFormatter.format(overdueDebt));
		}

		// Credit limit rest is summed over the contractor documents only when a trade point is
		// selected.
		if (ReportParams.getTradePointId() > 0)
		{
			if (!contractorDocuments.isEmpty())
			{
				for (DocumentItem document : contractorDocuments)
				{
					creditLimitRest = creditLimitRest.add(document.getCreditLimitRest());
				}
			}

			if (mDebtBinding.creditLimitRestValue != null)
			{
				mDebtBinding.creditLimitRestValue.setText(mMoneyFormatter.format(creditLimitRest));
			}
		}
	}

	public void toggleCompactCardType()
	{
		// Only flips the saved flag and asks the adapter to redraw.
		mIsCompactCardType = !mIsCompactCardType;
		aggregatedReportAdapter.notifyDataSetChanged();
	}
}
