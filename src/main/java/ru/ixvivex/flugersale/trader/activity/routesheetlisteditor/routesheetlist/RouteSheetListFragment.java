/*
 * Shows route sheets loaded by RouteSheetListLoader in a recycler list and lets the user open one
 * in RouteSheetEditor or send every modified one for approval. The loader is set up in onAttach.
 * Each load result is handed to RouteSheetListItemAdapter, scrolls back to the last clicked row
 * and refreshes the options menu. The menu's confirm item appears only while some route_list row
 * has is_modified = 1. loadData reloads the list and recomputes hasModifiedRouteSheets, which
 * together with the working mode decides whether rows may be opened. Creating the view also moves
 * the route sheet onboarding from step 3 to 4.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheetlist;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.StateSaver;

import java.util.Calendar;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheeteditor.RouteSheetEditor;
import ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheeteditor.RouteSheetEditorFragment;
import ru.ixvivex.flugersale.trader.onboarding.OnboardingDialogFragment;
import ru.ixvivex.flugersale.trader.onboarding.RouteSheetOnboarding;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RouteSheetListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.WorkingMode;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * RouteSheetListFragment
 * Фрагмент списка путевых листов.
 */
public final class RouteSheetListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<RouteSheetListItem>> {

    /**
     * Есть изменённые путевые листы
     */
    public boolean hasModifiedRouteSheets;

    /**
     * Адаптер списка
     */
    public RouteSheetListItemAdapter adapter;

    /**
     * Binding макета
     */
    public FragmentFamiliarRecyclerViewBinding binding;

    /**
     * Загрузчик данных
     */
    public RouteSheetListLoader loader;

    /**
     * Инициализация Менеджера Загрузчиков
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Loader id 0 with no arguments; initLoader obtains the loader through onCreateLoader,
        // which stores it in the loader field that loadData later calls forceLoad on.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_route_sheet_list, menu);
    }

    /**
     * Вызывается для создания представления фрагмента.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Needed so onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected are
        // invoked for this fragment.
        setHasOptionsMenu(true);
        binding = FragmentFamiliarRecyclerViewBinding.inflate(getLayoutInflater());
        FragmentActivity activity = getActivity();
        // The step is set to 4 before the dialog is shown, so a later onCreateView, for example
        // after the view is recreated, does not show the step 3 dialog again.
        if (RouteSheetOnboarding.currentStep == 3) {
            RouteSheetOnboarding.currentStep = 4;
            OnboardingDialogFragment onboardingDialogFragment = new OnboardingDialogFragment();
            Bundle args = new Bundle();
            args.putString("primary_text", App.instance.getString(R.string.onboarding_route_sheet_step3_primary_text));
            args.putString("secondary_text", App.instance.getString(R.string.onboarding_route_sheet_step3_secondary_text));
            onboardingDialogFragment.setArguments(args);
            onboardingDialogFragment.show(activity.getSupportFragmentManager(), onboardingDialogFragment.getTag());
        }
        // восстановить состояние
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // адаптер данных списка
        FragmentActivity hostActivity = getActivity();
        adapter = new RouteSheetListItemAdapter();
        adapter.attachActivity(hostActivity);
        Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based (January is 0); the adapter compares it with each item's
        // month to choose the date and count colors.
        adapter.currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        adapter.tradePointCountFormat = hostActivity.getString(R.string.trade_point_count_val);
        adapter.statusFormat = hostActivity.getString(R.string.status_val);
        // создать список
        binding.recyclerView.setAdapter(adapter);
        // The tv_empty view stands in for the list whenever the adapter has no items, for example
        // when the loader returns an empty list.
        binding.recyclerView.setEmptyView(binding.rootView.findViewById(R.id.tv_empty));
        binding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            /**
             * Выбор путевого листа - просмотр редактора.
             */
            @Override
            public void onItemClick(FamiliarRecyclerView parent, int position) {
                // Opening is allowed in normal working mode, or in any other mode while
                // hasModifiedRouteSheets is true. That flag is refreshed only by loadData, so
                // until loadData runs it keeps its default false.
                if (WorkDataAgent.getWorkingMode() == WorkingMode.WM_NORMAL || hasModifiedRouteSheets) {
                    // Remembered so that onLoadFinished scrolls back to this row when the list is
                    // reloaded.
                    mListPosition = position;
                    // сбросить список ТТ
                    RouteSheetEditorFragment.sharedTradePoints = null;
                    RouteSheetListItem item = adapter.getItem(position);
                    // передать путевой лист из списка
                    Bundle args = new Bundle();
                    // Only the route sheet id is passed; the editor receives it under the key id.
                    args.putInt("id", item.getId());
                    // вызвать редактор
                    ActivityHelper.startActivity(getActivity(), RouteSheetEditor.class, args, false);
                } else {
                    MessageHelper.showInfo(getActivity(), getString(R.string.wm_limited_route_sheet_edit_not_allowed));
                }
            }
        });
        return binding.rootView;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            AlertDialogFragment dialogFragment = new AlertDialogFragment();
            AlertDialog.Builder builder = dialogFragment.createBuilder(getActivity());
            builder.setTitle(R.string.lib_information);
            builder.setIcon(R.drawable.ic_dialog_information_sangin);
            builder.setMessage(R.string.route_list_mark_confirmation);
            builder.setPositiveButton(R.string.yes, (dialogInterface, which) -> {
                ContentValues cv = new ContentValues();
                cv.put("is_unsent", 1);
                cv.put("is_modified", 0);
                cv.put("status", "pending_approval");
                // In one transaction, every route_list row with is_modified = 1 becomes unsent,
                // unmodified and pending_approval. After this the COUNT in onPrepareOptionsMenu is
                // 0, so the confirm item hides once the reload invalidates the menu.
                AppDBHelper.getInstance().updateRowsInTransaction("route_list", "is_modified = 1", null, cv);
                RouteSheetOnboarding.showStep6(getActivity());
                MessageHelper.showLongToast(getActivity(), getString(R.string.route_list_marked));
                // Reloads so the rows show their new status and hasModifiedRouteSheets is
                // recomputed from the updated table.
                loadData();
            });
            builder.setNegativeButton(R.string.no, null);
            // Shown on the parent fragment manager under the tag alert_dialog; Yes runs the update
            // above, and No only closes the dialog.
            dialogFragment.show(getParentFragmentManager(), "alert_dialog");
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        String sql = "SELECT COUNT(id) FROM route_list WHERE is_modified = 1";
        int count = AppDBHelper.getInstance().queryInt(sql);
        // The count is queried each time the menu is prepared. With 2 modified route sheets the
        // count is 2 and the confirm item is shown; with 0 it is hidden.
        menu.findItem(R.id.action_confirm).setVisible(count > 0);
        if (menu.findItem(R.id.action_confirm).isVisible()) {
            RouteSheetOnboarding.showStep6(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @NonNull
    @Override
    public Loader<List<RouteSheetListItem>> onCreateLoader(int id, Bundle args) {
        // A new loader on the host activity's context, kept in the loader field so that loadData
        // can force a reload.
        loader = new RouteSheetListLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<RouteSheetListItem>> loader) {
        // Clearing the items drops the adapter's references to the old data, and the menu is
        // refreshed because the list changed.
        adapter.setItems(null);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<RouteSheetListItem>> loader, List<RouteSheetListItem> list) {
        adapter.setItems(list);
        int posToJump;
        // mListPosition is set in onItemClick; position 0 is already the top, so only a positive
        // position needs a scroll.
        if ((posToJump = mListPosition) > 0) {
            binding.recyclerView.scrollToPosition(posToJump);
        }
        // Invalidating makes onPrepareOptionsMenu run again, so the confirm item follows the
        // current database state.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void loadData() {
        // forceLoad starts a background load whose result arrives later in onLoadFinished, while
        // the modified-sheet count below is read from the database immediately.
        loader.forceLoad();
        hasModifiedRouteSheets = AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM route_list WHERE is_modified = 1") > 0;
    }
}
