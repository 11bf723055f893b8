/*
 * Binds three contract text views of a ContractItemAdapter, for the number, discount and delay,
 * from a given source view, and clears them in unbind, which can run once.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class ContractItemAdapter_ViewBinding implements Unbinder {
  private ContractItemAdapter target;

  public ContractItemAdapter_ViewBinding(ContractItemAdapter target, View source) {
    this.target = target;

    // All three lookups are optional, so a source lacking one of these ids leaves that field null
    // and the adapter must cope with it.
    target.mContractNumber = Utils.findOptionalViewAsType(source, R.id.tv_contract_number, "field 'mContractNumber'", TextView.class);
    target.mContractDiscount = Utils.findOptionalViewAsType(source, R.id.tv_contract_discount, "field 'mContractDiscount'", TextView.class);
    target.mContractDelay = Utils.findOptionalViewAsType(source, R.id.tv_contract_delay, "field 'mContractDelay'", TextView.class);
  }

  @Override
  public void unbind() {
    ContractItemAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContractNumber = null;
    target.mContractDiscount = null;
    target.mContractDelay = null;
  }
}
