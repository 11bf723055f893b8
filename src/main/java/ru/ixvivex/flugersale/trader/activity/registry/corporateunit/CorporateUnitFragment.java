/*
 * Shows a sales report with one row per top-level product group, giving order amount, net weight
 * and gross weight for the chosen period, plus totals. onAttach calls initLoader, which builds the
 * loader through onCreateLoader and stores it in the loader field. onCreateView then binds the
 * list and calls loadData, which sets the loader's parameters and forces a background load.
 * onLoadFinished fills the adapter and writes the totals. Bus events drive reloading: a sync with
 * task 3200 or a period change reloads, and FSEvent code 10 marks a sync as running and shows the
 * loading view.
 */
package ru.ixvivex.flugersale.trader.activity.registry.corporateunit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.List;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentCorporateUnitBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.OrderProductReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.chooser.PeriodChooser;
import ru.ixvivex.flugersale.trader.helper.PeriodHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.CorporateUnitItem;
import ru.ixvivex.flugersale.trader.pojo.entity.RegistryItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Отчёт по ПВП
 */

public final class CorporateUnitFragment extends BaseFragment
    implements LoaderManager.LoaderCallbacks<List<CorporateUnitItem>> {
  /**
   * Valid only between onCreateView and onDestroyView; it is null otherwise, which the runnable in
   * onEvent checks for.
   */
  public FragmentCorporateUnitBinding binding;
  public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
  public CorporateUnitItemAdapter adapter;
  /**
   * Kept so loadData can pass parameters and call forceLoad directly instead of going through
   * LoaderManager.
   */
  public CorporateUnitReportLoader loader;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Loader id 0 with no arguments; this runs before onCreateView, so the loader field is set
    // when loadData first uses it.
    LoaderManager.getInstance(this).initLoader(0, null, this);
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_corporate_unit, menu);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    getActivity().setTitle(R.string.title_activity_corporate_units);
    // Without this, onCreateOptionsMenu is not called and neither menu action is reachable.
    setHasOptionsMenu(true);

    // Initialize the binding object
    binding = FragmentCorporateUnitBinding.inflate(
        getLayoutInflater(), null, false);
    // Runs before loadData below, so restored fields are in place when the loader is started.
    StateSaver.restoreInstanceState(this, savedInstanceState);

    // Initialize the adapter
    adapter = new CorporateUnitItemAdapter(getContext());
    binding.fragmentList.listView.setAdapter(adapter);
    binding.fragmentList.listView.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));
    binding.fragmentList.listView.setDividerHeight(0);

    // Starts a fresh load on every view creation, not only the first.
    loadData();
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Drops the view references so the destroyed view tree is not held until the next
    // onCreateView.
    binding = null;
    super.onDestroyView();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_pick_period:
        PeriodChooser newPeriodFragment = new PeriodChooser();
        Bundle args = new Bundle();
        // Task id 3200 is the same one onDocumentsDownloaded waits for, so the sync started from
        // the chooser triggers a reload when it ends.
        args.putInt("synchronization_task_id", 3200);
        args.putIntArray("report_key", new int[] {RegistryItem.ORDER_PRODUCT});
        newPeriodFragment.setArguments(args);
        newPeriodFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
        newPeriodFragment.show(getActivity().getSupportFragmentManager(), "period_picker");
        break;
      case R.id.action_go_to_aggregate:
        OrderProductReportFragment fragment = new OrderProductReportFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever sits in R.id.container, including this fragment, and no back-stack
        // entry is added.
        fragmentTransaction.replace(R.id.container, fragment, "f_tag");
        fragmentTransaction.commit();
        break;
    }
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Shows the loading view again if a sync (mIsLoading) started while the view was gone.
    if (binding.loadingView != null && mIsLoading && !binding.loadingView.getLoading()) {
      binding.loadingView.setLoading(true);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle savedState) {
    StateSaver.saveInstanceState(this, savedState);
    StateSaver.saveInstanceState(this, savedState);
  }

  @NonNull
  @Override
  public Loader<List<CorporateUnitItem>> onCreateLoader(int id, Bundle args) {
    // Stored in the field, because loadData works on this instance rather than the one
    // LoaderManager returns.
    loader = new CorporateUnitReportLoader(getContext());
    return loader;
  }

  @Override
  public void onLoaderReset(@NonNull Loader<List<CorporateUnitItem>> loader) {
  }

  @Override
  public void onLoadFinished(@NonNull Loader<List<CorporateUnitItem>> loader,
                             List<CorporateUnitItem> data) {
    // Clear then addAll replaces every row; with an empty list the tv_empty view shows and all
    // three totals are 0.
    adapter.clear();
    adapter.addAll(data);

    double totalGrossWeight = 0,
        totalWeight = 0,
        totalAmount = 0;

    for (CorporateUnitItem item : data) {
      double w = item.getWeight();
      // Only an exact -1 is skipped; the loader gives -1 for a group where any product lacks a
      // weight.
      totalWeight += item.getWeight() == -1 ? 0 : w;
      double gw = item.getGrossWeight();
      totalGrossWeight += item.getGrossWeight() == -1 ? 0 : gw;
      // Amount has no missing-value marker and is always summed; with weights 12.5, -1 and 3 the
      // weight total is 15.5.
      totalAmount += item.getAmount();
    }

    binding.tvTotalAmount.setText(moneyFormatter.formatDouble(totalAmount));
    binding.tvTotalWeight.setText(FormatHelper.groupedThreeFormat.format(totalWeight));
    binding.tvTotalGrossWeight.setText(FormatHelper.groupedThreeFormat.format(totalGrossWeight));

    // The loading view is hidden only when no sync is pending, so a finished load during a running
    // sync keeps it shown.
    if (binding.loadingView != null && binding.loadingView.getLoading() && !mIsLoading) {
      binding.loadingView.setLoading(false);
    }
  }

  /**
   * Загрузить данные
   */
  @Override
  public void loadData() {
    StringHelper.setFormattedText(binding.tvCorporateUnitAmountCurrency, AppSettings.getCurrencySymbol());
    // forceLoad runs loadInBackground again even if a result is already cached, and its list
    // arrives in onLoadFinished.
    loader.params = mParams;
    loader.forceLoad();
    // The period text uses the same ReportParams dates the loader puts in its query.
    PeriodHelper.setPeriodText(ReportParams.getPeriodStart(),
        ReportParams.getPeriodEnd(), binding.tvPeriodDetails);
  }

  @Subscribe
  public void onDocumentsDownloaded(SyncTaskEvent event) {
    // Only the sync with task id 3200 that the period chooser requests is acted on.
    if (event.taskId != 3200) {
      return;
    }
    // Cleared before loadData, so onLoadFinished is allowed to hide the loading view.
    mIsLoading = false;
    loadData();
  }

  @Subscribe
  public void onEvent(FSEvent event) {
    if (event.code != 10) {
      return;
    }
    mIsLoading = true;
    // The UI change is posted to the main thread because view calls must run there.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The view may have been destroyed by the time the runnable runs.
        if (binding != null && binding.loadingView != null) {
          binding.loadingView.setLoading(true);
        }
      }
    });
  }

  @Subscribe
  public void onPeriodChanged(PeriodEvent ignored) {
    // The event's content is not read; the new period comes from ReportParams inside loadData.
    loadData();
  }
}
