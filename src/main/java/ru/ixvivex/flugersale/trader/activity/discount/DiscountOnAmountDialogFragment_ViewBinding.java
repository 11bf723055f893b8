/*
 * Binds two views and a debounced close button from the discount dialog's layout into the dialog.
 * The constructor assigns the currency text view and the ListView, then wires bt_exit to call
 * dismissDialog(). unbind() clears those fields and detaches the click listener.
 */
package ru.ixvivex.flugersale.trader.activity.discount;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class DiscountOnAmountDialogFragment_ViewBinding implements Unbinder {
    private DiscountOnAmountDialogFragment target;

    /**
     * Kept only so unbind() can remove the listener. The button itself is not stored in any field
     * of the dialog.
     */
    private View exitButton;

    public DiscountOnAmountDialogFragment_ViewBinding(final DiscountOnAmountDialogFragment target, View source) {
        this.target = target;

        target.mHeaderOrderAmountCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.tv_header_order_amount_currency, "field 'mHeaderOrderAmountCurrencyTextView'", TextView.class);
        target.mDiscounts = Utils.findRequiredViewAsType(source, R.id.lv_discounts, "field 'mDiscounts'", ListView.class);
        View view;
        // The button is looked up as a plain View because only its click is needed, not a typed
        // field.
        view = Utils.findRequiredView(source, R.id.bt_exit, "method 'dismissDialog'");
        exitButton = view;
        // Butter Knife's debouncing listener drops repeated taps that arrive before the first one
        // is handled, so dismissDialog() is not run twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dismissDialog();
            }
        });
    }

    @Override
    public void unbind() {
        DiscountOnAmountDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderOrderAmountCurrencyTextView = null;
        target.mDiscounts = null;

        // Removing the listener drops the anonymous class's reference to the dialog that it
        // captured through target.
        exitButton.setOnClickListener(null);
        exitButton = null;
    }
}
