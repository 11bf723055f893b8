package ru.ixvivex.flugersale.trader.activity.tasklist;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.sql.SQLException;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.orm.OrmHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Filter of the task list: status, and for a supervisor the trader. Apply stores the choice in
 * TaskListFragment and reloads it. Views and handlers are bound by
 * TaskFilterDialogFragment_ViewBinding (ButterKnife).
 */
public final class TaskFilterDialogFragment extends BaseDialogFragment {
    public Spinner spStatus;
    public Spinner spTrader;
    public LinearLayout llTraderFilter;
    public Unbinder unbinder;
    public int statusId;
    public int traderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_fragment_task_list_filter, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void loadDialogData() {
        // Working copies: Close leaves the list's filter unchanged, and only Apply writes these
        // back.
        statusId = TaskListFragment.statusId;
        traderId = TaskListFragment.traderId;
        try {
            UIHelper.setDefaultSpinner(requireActivity(), spStatus, OrmHelper.getInstance().getTaskStatusDao().getStatusList(),
                    new DefaultSpinnerItem(0, getString(R.string.all)), statusId, true);
        } catch (SQLException e) {
            // If the status list fails to load, the error is only logged and the trader part still
            // runs.
            Log.e("Logger", e.getMessage(), e);
        }
        // Only role 2 gets the trader filter; for other roles traderId keeps its stored value.
        boolean supervisor = App.getCurrentUser().getRoleId() == 2;
        llTraderFilter.setVisibility(supervisor ? View.VISIBLE : View.GONE);
        if (supervisor) {
            UIHelper.setDefaultSpinner(requireActivity(), spTrader, TaskAgent.getTraderZones(),
                    new DefaultSpinnerItem(0, getString(R.string.all)), traderId, true);
        }
    }

    public void onStatusSelected(AdapterView<?> parent, View view, int position, long id) {
        statusId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
    }

    public void onTraderSelected(AdapterView<?> parent, View view, int position, long id) {
        traderId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
    }

    public void onCloseClick(View view) {
        dismiss();
    }

    public void onApplyClick(View view) {
        TaskListFragment.statusId = statusId;
        TaskListFragment.traderId = traderId;
        Fragment list = getParentFragmentManager().findFragmentByTag("tasks");
        // If no task list is found under "tasks", the filter is still stored but the list is not
        // reloaded.
        if (list instanceof TaskListFragment) {
            ((TaskListFragment) list).loadData();
        }
        dismiss();
    }
}
