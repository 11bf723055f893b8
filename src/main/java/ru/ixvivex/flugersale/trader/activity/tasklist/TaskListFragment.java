package ru.ixvivex.flugersale.trader.activity.tasklist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.supervisor.activity.tasklist.SupervisorTaskLoader;
import ru.ixvivex.flugersale.supervisor.activity.tasklist.editor.TaskEditor;
import ru.ixvivex.flugersale.trader.activity.tasklist.report.TaskReport;
import ru.ixvivex.flugersale.trader.orm.entity.Task;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.base.BaseListLoader;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Operative tasks. A trader (role 1) sees the tasks of the own zone, of one trade point when
 * "trade_point_id" is passed, and opens a task's report; a supervisor (role 2) sees the tasks of
 * the traders, opens them in the editor and creates new ones. The filter dialog sets the status
 * (and, for a supervisor, the trader). Fields are bound by TaskListFragment_ViewBinding
 * (ButterKnife).
 */
public final class TaskListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Task>> {
    /**
     * Filter values set by TaskFilterDialogFragment; 0 means no filter.
     */
    public static int statusId;
    public static int traderId;

    public FamiliarRecyclerView mList;
    public AppCompatTextView mEmpty;
    public Unbinder unbinder;
    public TaskItemAdapter adapter;
    public BaseListLoader loader;
    public boolean supervisor;
    private int mTradePointId;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Defaults to 0 when absent; it is passed to the loader as "trade_point_id".
            mTradePointId = args.getInt("trade_point_id", 0);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Read before initLoader, because onCreateLoader picks the loader by role and onCreateView
        // hands this flag to the adapter.
        supervisor = App.getCurrentUser().getRoleId() == 2;
        // initLoader calls onCreateLoader when no loader exists yet, so loader is set before
        // loadData can use it.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_familiar_recycler_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new TaskItemAdapter();
        adapter.attachActivity(requireActivity());
        adapter.supervisor = supervisor;
        mList.setAdapter(adapter);
        mList.setEmptyView(mEmpty);
        mList.setOnItemClickListener((parent, position) -> openTask(adapter.getItem(position)));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_task_list, menu);
        // Only a supervisor can create tasks.
        menu.findItem(R.id.action_add).setVisible(supervisor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            new TaskFilterDialogFragment().show(getParentFragmentManager(), "task_filter");
            return true;
        } else if (item.getItemId() == R.id.action_add) {
            ActivityHelper.startActivity(requireActivity(), TaskEditor.class, null, false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    @Override
    public Loader<List<Task>> onCreateLoader(int id, Bundle args) {
        // A supervisor's tasks come from SupervisorTaskLoader, and a trader's from TaskLoader.
        loader = supervisor ? new SupervisorTaskLoader(requireActivity()) : new TaskLoader(requireActivity());
        return loader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Task>> loader, List<Task> data) {
        adapter.setItems(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<Task>> loader) {
        adapter.setItems(null);
    }

    @Override
    public void loadData() {
        Bundle params = new Bundle();
        params.putInt("status_id", statusId);
        params.putInt("trader_id", traderId);
        params.putInt("trade_point_id", mTradePointId);
        // The filter is static, so it stays in effect for every task list while the process lives.
        // For example, status 3 with trader 0 filters by status only.
        loader.params = params;
        loader.forceLoad();
    }

    public void openTask(Task task) {
        Bundle args = new Bundle();
        args.putInt("task_id", task.getId());
        // A supervisor opens the task in the editor and a trader opens its report.
        ActivityHelper.startActivity(requireActivity(), supervisor ? TaskEditor.class : TaskReport.class, args, false);
    }
}
