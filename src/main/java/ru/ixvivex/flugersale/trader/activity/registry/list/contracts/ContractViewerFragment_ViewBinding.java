/*
 * Binds a ContractViewerFragment to its layout: it fills nine fields with the contract's text
 * views, the contragent and organisation names, and the comment and organisation containers, and
 * sets no listeners. unbind runs once, nulling all nine so the fragment holds no view after its
 * layout is gone.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class ContractViewerFragment_ViewBinding implements Unbinder {
  private ContractViewerFragment target;

  public ContractViewerFragment_ViewBinding(ContractViewerFragment target, View source) {
    this.target = target;

    // Every lookup here is required; a missing id or a view of another class throws during
    // construction and names the field, so the layout must supply all nine.
    target.contractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_number, "field 'contractNumber'", TextView.class);
    target.contractDiscount = Utils.findRequiredViewAsType(source, R.id.tv_contract_discount, "field 'contractDiscount'", TextView.class);
    target.contractDelay = Utils.findRequiredViewAsType(source, R.id.tv_contract_delay, "field 'contractDelay'", TextView.class);
    target.contractEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'contractEndDate'", TextView.class);
    target.contractComment = Utils.findRequiredViewAsType(source, R.id.tv_contract_comment, "field 'contractComment'", TextView.class);
    target.contragentName = Utils.findRequiredViewAsType(source, R.id.tv_contragent_name, "field 'contragentName'", TextView.class);
    target.nameOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'nameOrg'", TextView.class);
    target.llContractComment = Utils.findRequiredViewAsType(source, R.id.ll_contract_comment, "field 'llContractComment'", LinearLayout.class);
    target.llOrg = Utils.findRequiredViewAsType(source, R.id.ll_org, "field 'llOrg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContractViewerFragment target = this.target;
    // The null check makes a second unbind throw, because target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractNumber = null;
    target.contractDiscount = null;
    target.contractDelay = null;
    target.contractEndDate = null;
    target.contractComment = null;
    target.contragentName = null;
    target.nameOrg = null;
    target.llContractComment = null;
    target.llOrg = null;
  }
}
