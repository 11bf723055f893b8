/*
 * Binds TaskEditorFragment's views and forwards their events to it. These are selections in the
 * trader and priority spinners, debounced clicks on the trade point button, and edits in the name
 * and description fields. Each view that gets a listener is also kept in a private field, so
 * unbind can detach the same listener after the fragment's fields are nulled. unbind may run only
 * once.
 */
package ru.ixvivex.flugersale.supervisor.activity.tasklist.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TaskEditorFragment_ViewBinding implements Unbinder {
  private TaskEditorFragment target;

  /**
   * These views are held only so that unbind can detach their listeners.
   */
  private View spTraderView;
  private View btTradePointView;
  private View spPriorityView;
  /**
   * The watcher instance is kept because removeTextChangedListener needs the exact object that was
   * added. The matching View2 field holds the EditText it was added to.
   */
  private TextWatcher etNameView;
  private View etNameView2;
  private TextWatcher etDescriptionView;
  private View etDescriptionView2;

  public TaskEditorFragment_ViewBinding(TaskEditorFragment target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_trader, "field 'spTrader' and method 'onTraderSelected'");
    target.spTrader = Utils.castView(view, R.id.sp_trader, "field 'spTrader'", Spinner.class);
    spTraderView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // All four arguments are passed through unchanged.
        target.onTraderSelected(parent, itemView, position, id);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_trade_point, "field 'btTradePoint' and method 'onTradePointClick'");
    target.btTradePoint = Utils.castView(view, R.id.bt_trade_point, "field 'btTradePoint'", Button.class);
    btTradePointView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap reaches onTradePointClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTradePointClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_priority, "field 'spPriority' and method 'onPrioritySelected'");
    target.spPriority = Utils.castView(view, R.id.sp_priority, "field 'spPriority'", Spinner.class);
    spPriorityView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onPrioritySelected(parent, itemView, position, id);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'afterNameChanged'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    etNameView2 = view;
    etNameView = new TextWatcher() {
      // Only afterTextChanged forwards anything; the before and during callbacks are empty.
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Runs after every change to the text, including changes made from code with setText.
        target.afterNameChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etNameView);
    view = Utils.findRequiredView(source, R.id.et_description, "field 'etDescription' and method 'afterDescriptionChanged'");
    target.etDescription = Utils.castView(view, R.id.et_description, "field 'etDescription'", EditText.class);
    etDescriptionView2 = view;
    etDescriptionView = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterDescriptionChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etDescriptionView);
    // etReport gets no listener, so unbind only nulls its field.
    target.etReport = Utils.findRequiredViewAsType(source, R.id.et_report, "field 'etReport'", EditText.class);
  }

  @Override
  public void unbind() {
    TaskEditorFragment target = this.target;
    // A second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvStatus = null;
    target.spTrader = null;
    target.btTradePoint = null;
    target.spPriority = null;
    target.etName = null;
    target.etDescription = null;
    target.etReport = null;

    ((AdapterView<?>) spTraderView).setOnItemSelectedListener(null);
    spTraderView = null;
    btTradePointView.setOnClickListener(null);
    btTradePointView = null;
    ((AdapterView<?>) spPriorityView).setOnItemSelectedListener(null);
    spPriorityView = null;
    ((TextView) etNameView2).removeTextChangedListener(etNameView);
    etNameView = null;
    etNameView2 = null;
    ((TextView) etDescriptionView2).removeTextChangedListener(etDescriptionView);
    etDescriptionView = null;
    etDescriptionView2 = null;
  }
}
