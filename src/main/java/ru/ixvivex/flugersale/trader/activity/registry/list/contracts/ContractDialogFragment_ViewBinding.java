/*
 * Binds a ContractDialogFragment to its dialog layout: six required views go into its fields, and
 * clicks on the exit button go to dismissDialog. The exit view is kept in a field only so unbind
 * can remove its listener. unbind nulls the six fields, detaches that listener and may be called
 * once.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class ContractDialogFragment_ViewBinding implements Unbinder {
  private ContractDialogFragment target;

  private View viewExit;

  public ContractDialogFragment_ViewBinding(final ContractDialogFragment target, View source) {
    this.target = target;

    View view;
    // Any of these ids missing from the layout, or bound to another view class, throws here with
    // the quoted field name.
    target.contractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_number, "field 'contractNumber'", TextView.class);
    target.contractDiscount = Utils.findRequiredViewAsType(source, R.id.tv_contract_discount, "field 'contractDiscount'", TextView.class);
    target.contractDelay = Utils.findRequiredViewAsType(source, R.id.tv_contract_delay, "field 'contractDelay'", TextView.class);
    target.contractEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'contractEndDate'", TextView.class);
    target.contractComment = Utils.findRequiredViewAsType(source, R.id.tv_contract_comment, "field 'contractComment'", TextView.class);
    target.llContractComment = Utils.findRequiredViewAsType(source, R.id.ll_contract_comment, "field 'llContractComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_exit, "method 'dismissDialog'");
    viewExit = view;
    // The debouncing listener ignores repeat taps until the main thread re-enables it, so
    // dismissDialog runs once per quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ContractDialogFragment target = this.target;
    // target is nulled before the clearing below, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractNumber = null;
    target.contractDiscount = null;
    target.contractDelay = null;
    target.contractEndDate = null;
    target.contractComment = null;
    target.llContractComment = null;

    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
