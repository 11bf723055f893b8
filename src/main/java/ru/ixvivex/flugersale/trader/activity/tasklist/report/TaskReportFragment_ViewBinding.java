/*
 * Binds the task report fragment's read-only labels, its trade-point container and the editable
 * report field. Each finished text change in that field is then passed to the fragment's
 * afterTextChanged. The watcher and the field's view are kept, because an EditText can hold
 * several watchers and only the same instance can be removed. unbind nulls all ten fragment
 * fields, removes that watcher and then drops both kept references. A second unbind throws.
 */
package ru.ixvivex.flugersale.trader.activity.tasklist.report;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TaskReportFragment_ViewBinding implements Unbinder {
    private TaskReportFragment target;
    private View reportView;
    /**
     * Holds the one watcher instance added to etReport, since removeTextChangedListener needs this
     * exact reference.
     */
    private TextWatcher reportWatcher;

    public TaskReportFragment_ViewBinding(final TaskReportFragment target, View source) {
        this.target = target;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvPriority = Utils.findRequiredViewAsType(source, R.id.tv_priority, "field 'tvPriority'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvName'", TextView.class);
        target.llTradePointInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_trade_point_info, "field 'llTradePointInfoContainer'", LinearLayout.class);
        target.tvTradePointName = Utils.findRequiredViewAsType(source, R.id.tv_contractor_name, "field 'tvTradePointName'", TextView.class);
        target.tvTradePointAddress = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_address, "field 'tvTradePointAddress'", TextView.class);
        target.tvTradePointCategory = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_category, "field 'tvTradePointCategory'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tvDescription'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.et_report, "field 'etReport' and method 'afterTextChanged'");
        target.etReport = Utils.castView(view, R.id.et_report, "field 'etReport'", EditText.class);
        this.reportView = view;
        // Only afterTextChanged is forwarded and the other two callbacks are empty. The fragment
        // therefore gets one call per edit, after the text has changed, with the field's Editable.
        TextWatcher reportWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChanged(editable);
            }
        };
        this.reportWatcher = reportWatcher;
        ((TextView) view).addTextChangedListener(reportWatcher);
    }

    @Override
    public void unbind() {
        TaskReportFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvDate = null;
        target.tvPriority = null;
        target.tvStatus = null;
        target.tvName = null;
        target.llTradePointInfoContainer = null;
        target.tvTradePointName = null;
        target.tvTradePointAddress = null;
        target.tvTradePointCategory = null;
        target.tvDescription = null;
        // etReport is cleared before its watcher is removed, which still works because reportView
        // refers to the same view.
        target.etReport = null;
        ((TextView) reportView).removeTextChangedListener(reportWatcher);
        // The watcher reference is dropped only after removal. Nulling it first would pass null to
        // removeTextChangedListener and leave the old watcher attached.
        reportWatcher = null;
        reportView = null;
    }
}
