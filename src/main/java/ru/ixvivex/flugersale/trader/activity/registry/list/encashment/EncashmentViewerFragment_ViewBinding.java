/*
 * Looks up the encashment viewer's address and date labels, three radio buttons, the amount field
 * and two more labels, stores them in an EncashmentViewerFragment, and nulls them all on unbind.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.encashment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class EncashmentViewerFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; the null check on it makes a second
     * unbind throw.
     */
    private EncashmentViewerFragment target;

    public EncashmentViewerFragment_ViewBinding(EncashmentViewerFragment target, View view) {
        this.target = target;

        target.addressName = Utils.findRequiredViewAsType(view, R.id.tv_address_name, "field 'addressName'", TextView.class);
        target.dateEncashment = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'dateEncashment'", TextView.class);

        target.rbCurrentOrder = Utils.findRequiredViewAsType(view, R.id.rb_current_order, "field 'rbCurrentOrder'", RadioButton.class);
        target.rbBill = Utils.findRequiredViewAsType(view, R.id.rb_bill, "field 'rbBill'", RadioButton.class);
        target.rbWithoutBasis = Utils.findRequiredViewAsType(view, R.id.rb_without_basis, "field 'rbWithoutBasis'", RadioButton.class);

        // Bound as an EditText, so a layout with a different view type under et_amount fails here
        // rather than at first use.
        target.etAmount = Utils.findRequiredViewAsType(view, R.id.et_amount, "field 'etAmount'", EditText.class);

        target.selectMode = Utils.findRequiredViewAsType(view, R.id.lbl_select_mode, "field 'selectMode'", TextView.class);
        // The view under bt_select_order is bound as a TextView, so any TextView subclass placed
        // there, a Button included, passes the type check.
        target.documentNumber = Utils.findRequiredViewAsType(view, R.id.bt_select_order, "field 'documentNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        EncashmentViewerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressName = null;
        target.dateEncashment = null;
        target.rbCurrentOrder = null;
        target.rbBill = null;
        target.rbWithoutBasis = null;
        target.etAmount = null;
        target.selectMode = null;
        target.documentNumber = null;
    }
}
