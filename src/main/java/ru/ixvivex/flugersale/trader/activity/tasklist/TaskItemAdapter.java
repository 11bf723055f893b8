package ru.ixvivex.flugersale.trader.activity.tasklist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.orm.entity.Task;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Rows of the task list (list_item_task): name, status, creation date and, for a supervisor, the
 * trader; otherwise the author.
 */
public final class TaskItemAdapter extends BaseRecyclerAdapterAbstract<Task, TaskItemAdapter.ViewHolder> {
    /**
     * Set by the list before items are bound; false shows the author.
     */
    public boolean supervisor;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.list_item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Task task = getItem(position);
        holder.name.setText(task.getName());
        // A task without a status shows a blank status.
        holder.status.setText(task.getTaskStatus() != null ? task.getTaskStatus().getName() : "");
        holder.date.setText(DateHelper.formatDateTime(task.getCreateDate()));
        // A supervisor sees the trader, or a blank for a task without one; others see the author.
        holder.person.setText(supervisor ? (task.getTrader() != null ? task.getTrader().getName() : "") : task.getTaskAuthor());
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView status;
        public final TextView date;
        public final TextView person;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_task_name);
            status = view.findViewById(R.id.tv_status);
            date = view.findViewById(R.id.tv_date);
            person = view.findViewById(R.id.tv_person);
        }
    }
}
