/*
 * Filter screen for the debt reports. Four checkboxes act as a single choice among all points and
 * the low, mid and high overdue periods, and the choice is mirrored in `@State` flags that
 * StateSaver saves and restores. Applying finds the report fragment tagged "f_tag", copies the
 * flags into it if it is a `DebtReportFragment` or `DebtListReportFragment`, reloads it, and posts
 * event 1000008 with the fragment's arguments. Resetting clears the flags and the id lists,
 * restores the label texts, applies, clears `OrderCatalogFilterAgent` filters and shows a toast.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.databinding.FragmentDebtFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.list.debt.DebtListReportFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.MessageHelper;

public class DebtFilterFragment extends BaseFragment {
    /**
     * Valid only between `onCreateView` and `onDestroyView`. The click handlers,
     * `onPeriodSwitchClick` and `resetFilter` all dereference it.
     */
    public FragmentDebtFilterBinding binding;

    /**
     * Holds the last non-null arguments bundle; it is sent as the data of every posted event.
     */
    @State
    Bundle mParams;
    /**
     * These lists are never created in this class. `resetFilter` clears them only when something
     * else has set them.
     */
    @State
    public ArrayList<Integer> mChannelsIds;
    @State
    public ArrayList<Integer> mTypesIds;
    @State
    public ArrayList<Integer> mStatusIds;
    @State
    public ArrayList<Integer> mCategoryIds;

    /**
     * At most one of the three is true; all three false corresponds to the "all trade points"
     * choice.
     */
    @State
    public boolean mPeriodLow;
    @State
    public boolean mPeriodMid;
    @State
    public boolean mPeriodHigh;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        binding = FragmentDebtFilterBinding.inflate(getLayoutInflater());
        // Restores the `@State` fields after the binding exists. The checkboxes are not set from
        // the restored flags here.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        binding.btApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyFilter();
            }
        });

        binding.btResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetFilter();
            }
        });

        // All four checkboxes share one handler, which decides by view id.
        binding.chkAllTradePoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPeriodSwitchClick(view);
            }
        });

        binding.chkPeriodLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPeriodSwitchClick(view);
            }
        });

        binding.chkPeriodMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPeriodSwitchClick(view);
            }
        });

        binding.chkPeriodHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPeriodSwitchClick(view);
            }
        });

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle params) {
        super.setArguments(params);

        // A null argument bundle leaves the earlier `mParams` in place.
        if (params != null) {
            mParams = params;
        }
    }

    @Override
    public final void loadData() {

    }

    /**
     * Выбор переключателей периода просрочки
     *
     * @param view v
     */
    public final void onPeriodSwitchClick(View view) {
        // Each branch checks the tapped box and unchecks the other three, so tapping an
        // already-checked box leaves it checked. For example, tapping mid after low gives
        // `mPeriodMid` true and `mPeriodLow` false. Ids outside the four cases change nothing.
        switch (view.getId()) {
            case R.id.chk_all_trade_points:
                binding.chkAllTradePoints.setChecked(true);
                binding.chkPeriodMid.setChecked(false);
                binding.chkPeriodLow.setChecked(false);
                binding.chkPeriodHigh.setChecked(false);
                mPeriodMid = false;
                mPeriodLow = false;
                mPeriodHigh = false;
                break;
            case R.id.chk_period_mid:
                binding.chkAllTradePoints.setChecked(false);
                binding.chkPeriodMid.setChecked(true);
                binding.chkPeriodLow.setChecked(false);
                binding.chkPeriodHigh.setChecked(false);
                mPeriodMid = true;
                mPeriodLow = false;
                mPeriodHigh = false;
                break;
            case R.id.chk_period_low:
                binding.chkAllTradePoints.setChecked(false);
                binding.chkPeriodMid.setChecked(false);
                binding.chkPeriodLow.setChecked(true);
                binding.chkPeriodHigh.setChecked(false);
                mPeriodMid = false;
                mPeriodLow = true;
                mPeriodHigh = false;
                break;
            case R.id.chk_period_high:
                binding.chkAllTradePoints.setChecked(false);
                binding.chkPeriodMid.setChecked(false);
                binding.chkPeriodLow.setChecked(false);
                binding.chkPeriodHigh.setChecked(true);
                mPeriodMid = false;
                mPeriodLow = false;
                mPeriodHigh = true;
                break;
            default:
                break;
        }
    }

    /**
     * Применить фильтр
     */
    public final void applyFilter() {
        // `requireActivity` throws if the fragment is not attached.
        FragmentManager fm = this.requireActivity().getSupportFragmentManager();

        // Если открытый фрагмент отчетов = Задолженности
        if (fm.findFragmentByTag("f_tag") instanceof DebtReportFragment) {
            DebtReportFragment agentsDebtsReportFragment = (DebtReportFragment) fm.findFragmentByTag("f_tag");
            // The period flags are written straight into `DebtReportFragment`'s fields before its
            // reload. `DebtListReportFragment` instead gets them through `setPeriodFlags` in mid,
            // low, high order.
            agentsDebtsReportFragment.mPeriodMid = mPeriodMid;
            agentsDebtsReportFragment.mPeriodLow = mPeriodLow;
            agentsDebtsReportFragment.mPeriodHigh = mPeriodHigh;
            agentsDebtsReportFragment.loadData();
        }
        else if (fm.findFragmentByTag("f_tag") instanceof DebtListReportFragment) {
            DebtListReportFragment debtListReportFragment = (DebtListReportFragment) fm.findFragmentByTag("f_tag");
            debtListReportFragment.setPeriodFlags(mPeriodMid, mPeriodLow, mPeriodHigh);
            debtListReportFragment.loadData();
        }

        eventBus.post(new FSEvent(1000008, mParams));
    }

    /**
     * Сбросить фильтр
     */
    public final void resetFilter() {
        // Same checkbox and flag state as choosing "all trade points" in `onPeriodSwitchClick`.
        binding.chkAllTradePoints.setChecked(true);
        binding.chkPeriodMid.setChecked(false);
        binding.chkPeriodLow.setChecked(false);
        binding.chkPeriodHigh.setChecked(false);
        mPeriodMid = false;
        mPeriodLow = false;
        mPeriodHigh = false;
        if (mChannelsIds != null) {
            mChannelsIds.clear();
        }
        if (mTypesIds != null) {
            mTypesIds.clear();
        }
        if (mStatusIds != null) {
            mStatusIds.clear();
        }
        if (mCategoryIds != null) {
            mCategoryIds.clear();
        }

        binding.tvEditCategoriesFilter.setText(R.string.channels);
        binding.tvEditTypeFilter.setText(R.string.type_tt);
        binding.tvEditStatusFilter.setText(R.string.status_tt);
        binding.tvEditCategoryFilter.setText(R.string.categories_tt);

        // Pushes the cleared period into the open report before the catalog filters are cleared.
        // `applyFilter` posts event 1000008 itself, so a reset posts it once there and once more
        // below.
        applyFilter();

        OrderCatalogFilterAgent.clearFilters();
        MessageHelper.showLongToast(this.requireActivity(), this.getString(R.string.catalog_filter_reset));
        eventBus.post(new FSEvent(1000008, mParams));
    }

    /**
     * Receives every `FSEvent` posted on the Otto bus while this fragment is registered; only code
     * 1000009 is matched, and its data is cast to a Bundle.
     */
    @Subscribe
    public void updateFragment(FSEvent event) {
        int code = event.code;
        switch (code) {
            case 1000009: {
                Bundle data = new Bundle((Bundle) event.data);
                break;
            }
        }
    }
}
