/*
 * Shows the visits report as a searchable list. onAttach starts loader 0, whose onCreateLoader
 * stores a VisitsListReportLoader in the inherited loader field. onCreateView puts a
 * VisitsListReportAdapter on the list and calls loadData, which hands mParams, including the
 * search query, to the loader and forces a load; onLoadFinished swaps the resulting cursor into
 * the adapter. Otto subscribers reload on data, period and sync events, and FSEvent codes drive
 * the loading indicator through the shared mIsLoading flag.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.visits;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ListReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.list.BaseListVisitsReportAdapter;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;

/**
 * Фрагмент Отчета по площадкам
 */
public final class VisitsListReportFragment extends ListReportFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener {

    /**
     * Создание загрузчика данных визитов
     *
     * @return BaseCursorLoader Загрузчик данных списка отчетов
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Kept in a field because loadData later sets its params and forces loads on it directly.
        loader = new VisitsListReportLoader(requireActivity());
        return loader;
    }

    /**
     * Действие при первичном прикреплении фрагмента к активити
     *
     * @param context Контекст
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // initLoader creates the loader here through onCreateLoader when none exists, so loader is
        // set before onCreateView calls loadData.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Заполнение опций Меню view
     *
     * @param menu     Меню
     * @param inflater {@link MenuInflater}
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_trade_point_planograms, menu);
        // The fragment itself is passed as the query listener, so typing and submitting reach
        // onQueryTextChange and onQueryTextSubmit.
        AppMenuHelper.setupSearchView(
                requireActivity(),
                menu,
                null,
                this
        );
    }

    /**
     * Действие при создании view
     *
     * @param inflater           Инфлейтер
     * @param container          Контейнер
     * @param savedInstanceState Сохраненные данные Bundle
     * @return View Корневое view фрагмента
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        final FragmentActivity activity = requireActivity();
        BaseListVisitsReportAdapter reportAdapter = new VisitsListReportAdapter(activity, true);
        reportAdapter.inflater = LayoutInflater.from(activity);
        reportAdapter.activity = activity;
        activity.getString(R.string.equipment_unit_name);
        // adapter is assigned before the first loadData, so onLoadFinished always finds an adapter
        // to hand the cursor to.
        adapter = reportAdapter;

        registryBinding.lvList.setAdapter(reportAdapter);
        registryBinding.flSummary.setVisibility(View.GONE);
        loadData();
        return root;
    }

    /**
     * Действие при разрушении view фрагмента
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view binding once the fragment's view is gone.
        registryBinding = null;
    }

    /**
     * Сброс адаптера загрузчика
     */
    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Detaches the cursor so the list stops reading data the loader is resetting.
        adapter.changeCursor(null);
    }

    /**
     * Заполнение адаптера данными о отчётах после загрузки данных из источника
     *
     * @param data Загруженные данные
     */
    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        adapter.changeCursor(data);
        registryBinding.flSummary.setVisibility(View.GONE);

        // The spinner is cleared only when no load is marked as running: mIsLoading becomes true
        // on FSEvent code 10 and false on codes 1000012 and 2 or sync task 3208.
        if (registryBinding.loadingView != null &&
                registryBinding.loadingView.getLoading() && !mIsLoading) {
            registryBinding.loadingView.setLoading(false);
        }
    }

    /**
     * Действие при поиске
     *
     * @param query слово поиска
     */
    @Override
    public boolean onQueryTextChange(String query) {
        // Each keystroke stores the text under "query" and reloads; loadInBackground reads that
        // key for its search condition.
        mParams.putString("query", query);
        loadData();
        return false;
    }

    /**
     * Действие при поиске
     *
     * @param newText слово поиска
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Submitting does the same as a text change, so the list already matches the text by the
        // time it is submitted.
        mParams.putString("query", newText);
        loadData();
        return false;
    }

    /**
     * Действие при загрузке данных
     */
    @Override
    public void loadData() {
        // The loader receives the fragment's Bundle itself rather than a copy, so query changes
        // written to mParams are used on the next forced load.
        super.loadData();
        loader.params = mParams;
        // forceLoad starts a new background run of loadInBackground even if the loader already
        // holds data.
        loader.forceLoad();
    }

    /**
     * Действие при событии "DataSetChanged"
     *
     * @param event Событие
     */
    @Subscribe
    public void onDataSetChanged(BooleanEvent event) {
        loadData();
    }

    /**
     * Действие после загрузки документов
     *
     * @param event Event
     */
    @Subscribe
    public void onDocumentsDownloaded(SyncTaskEvent event) {
        // Only sync task 3208 triggers a reload; other task ids are ignored.
        switch (event.taskId) {
            case 3208:
                mIsLoading = false;
                // The reload is posted with runOnUiThread so it runs on the main thread, whatever
                // thread posted the event.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
                break;
        }
    }

    /**
     * Действие при событии "Event"
     *
     * @param event Event Событие
     */
    @Subscribe
    public void onEvent(final FSEvent event) {
        // A null event is ignored, since its code would be read next.
        if (event == null) return;
        switch (event.code) {
            case 1000012:
                mIsLoading = false;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        registryBinding.loadingView.setLoading(false);
                    }
                });
                break;
            case 10:
                mIsLoading = true;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (registryBinding.loadingView != null) {
                            registryBinding.loadingView.setLoading(true);
                        }
                    }
                });
                break;
            // The message text is taken from event.data before posting, then shown as a short
            // toast along with clearing the spinner.
            case 2:
                mIsLoading = false;
                final String message = event.data.toString();
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                        registryBinding.loadingView.setLoading(false);
                    }
                });
                break;
        }
    }

    /**
     * Действие при событии "PeriodChanged"
     *
     * @param event Событие PeriodEvent
     */
    @Subscribe
    public void onPeriodChanged(PeriodEvent event) {
        loadData();
    }
}
