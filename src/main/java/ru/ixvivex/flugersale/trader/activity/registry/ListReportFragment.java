/*
 * Serves as the base for registry list reports. It inflates both a registry layout and a debt
 * layout, then returns one of them as the root depending on the concrete subclass. It also sets up
 * the reporting period shown in the period text view. On a fresh start the period runs back from
 * now by a day count read from a setting and is stored in ReportParams; after recreation the
 * stored period is shown again. The options menu opens a period picker whose arguments depend on
 * the subclass, and loadData refreshes the period text only when PeriodChooser reports the period
 * is within its limit.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentDebtListReportBinding;
import ru.ixvivex.flugersale.databinding.FragmentRegistryListReportBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.chooser.PeriodChooser;
import ru.ixvivex.flugersale.trader.activity.registry.list.debt.DebtListReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.list.encashment.EncashmentsListReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.list.visits.VisitsListReportFragment;
import ru.ixvivex.flugersale.trader.helper.PeriodHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.RegistryItem;
import ru.ixvivex.framework.base.BaseCursorLoader;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.DateHelper;

public abstract class ListReportFragment extends BaseFragment {
    /**
     * Both bindings are created in every onCreateView, though only one root is returned, and both
     * are cleared in onDestroyView, so they are null outside the view's lifetime.
     */
    public FragmentRegistryListReportBinding registryBinding;
    public FragmentDebtListReportBinding debtBinding;
    public CursorAdapter adapter;
    public BaseCursorLoader loader;
    /**
     * Filled from the "t_id" argument in setArguments and kept across recreation by StateSaver.
     */
    @State
    protected int mTradePointId;
    /**
     * Reset to an empty list in each onCreateView after state is restored, so any restored list is
     * replaced.
     */
    @State
    protected ArrayList<Integer> mStatusIds;

    /**
     * Определяет пункт меню отобранный пользователем.
     *
     * @param item Элемент меню
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the period picker item is handled; every other item falls through without action.
        switch (item.getItemId()) {
            case R.id.action_pick_period:
                final PeriodChooser chooser = new PeriodChooser();
                final Bundle bundle = new Bundle();
                // Encashment and visit reports pass a synchronization task id and a single report
                // key to the picker; any other subclass shows it with an empty bundle.
                if (this instanceof EncashmentsListReportFragment) {
                    bundle.putInt("synchronization_task_id", 3206);
                    bundle.putIntArray("report_key", new int[]{RegistryItem.ENCASHMENT});
                } else if (this instanceof VisitsListReportFragment) {
                    bundle.putInt("synchronization_task_id", 3208);
                    bundle.putIntArray("report_key", new int[]{RegistryItem.VISITS});
                }
                chooser.setArguments(bundle);
                chooser.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                chooser.show(requireActivity().getSupportFragmentManager(), "period_picker");
                break;
            default:
                break;
        }
        // Returns false for every item, including the picker, so the selection is not reported as
        // consumed here.
        return false;
    }

    /**
     * Скрывает определенные пункты меню
     *
     * @param menu Меню
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Each lookup is null-checked because the inflated menu may not contain the item; the four
        // items are hidden on every menu preparation.
        MenuItem item = menu.findItem(R.id.action_filter_by_status);
        if (item != null) {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.action_go_to_details);
        if (item != null) {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.action_filter_doc_all);
        if (item != null) {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.action_filter_doc_own);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_document_aggregated, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        registryBinding = FragmentRegistryListReportBinding.bind(getLayoutInflater().
                inflate(R.layout.fragment_registry_list_report, null, false));
        debtBinding = FragmentDebtListReportBinding.bind(getLayoutInflater().
                inflate(R.layout.fragment_debt_list_report, null, false));
        setHasOptionsMenu(true);
        // DebtListReportFragment gets the debt root and every other subclass gets the registry
        // root; tv_empty is looked up in that chosen root and given to both lists as their empty
        // view.
        final View view = this instanceof DebtListReportFragment ? debtBinding.getRoot() : registryBinding.getRoot();
        // Restores the @State fields before mStatusIds is reset and before the period is chosen.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        if (registryBinding != null) {
            registryBinding.lvList.setEmptyView(view.findViewById(R.id.tv_empty));
            registryBinding.lvList.setDivider(ResourcesHelper.getDrawableById(R.color.transparent));
        }
        if (debtBinding != null) {
            debtBinding.lvList.setEmptyView(view.findViewById(R.id.tv_empty));
            debtBinding.lvList.setDivider(ResourcesHelper.getDrawableById(R.color.transparent));
        }
        mStatusIds = new ArrayList<>();
        if (savedInstanceState == null) {
            // The setting is read as a day count, and a non-numeric value falls back to 14 days.
            // For "7", startParam = 7 * 86400 = 604800 seconds, so start = now - 604800.
            final String periodString = AppSettings.findSetting("encashment.encashment_store_period").getValue();
            int period;
            try {
                period = Integer.parseInt(periodString);
            } catch (final NumberFormatException ignored) {
                period = 14;
            }
            final int startParam = period * 24 * 60 * 60;
            final int now = DateHelper.nowSeconds();
            final int start = now - startParam;
            PeriodHelper.setPeriodText(start, now,
                    registryBinding.tvPeriodDetails);
            ReportParams.setPeriodStart(start);
            ReportParams.setPeriodEnd(now);
        } else {
            // On recreation the period kept in ReportParams is shown again instead of being
            // recomputed from the setting.
            PeriodHelper.setPeriodText(ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(), registryBinding.tvPeriodDetails);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registryBinding = null;
        debtBinding = null;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Writes the @State fields (mTradePointId, mStatusIds) into the bundle.
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Turns the loading indicator back on when the inherited loading flag is set but the view
        // is not currently showing it.
        if (registryBinding.loadingView != null && mIsLoading && !registryBinding.loadingView.getLoading()) {
            registryBinding.loadingView.setLoading(true);
        }
    }

    @Override
    public final void setArguments(final Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mTradePointId = args.getInt("t_id");
        }

    }

    @Override
    public void loadData() {
        // When the chosen period is outside the limit, the previous period text is left unchanged.
        if (!PeriodChooser.isPeriodWithinLimit()) {
            return;
        }
        PeriodHelper.setPeriodText(ReportParams.getPeriodStart(),
                ReportParams.getPeriodEnd(), registryBinding.tvPeriodDetails);
    }
}
