/*
 * Wires a chooser for not-visited reasons to its layout. The reasons spinner becomes a fragment
 * field whose selections are forwarded, and the close and save buttons route to the cancel and
 * confirm callbacks. Each view that carries a listener is also kept here so unbind can detach it.
 * Unbind works once and throws on a repeat call.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointNotVisitedReasonChooser_ViewBinding implements Unbinder {
    private TradePointNotVisitedReasonChooser target;

    private View reasonsView;
    private View closeButton;
    private View saveButton;

    public TradePointNotVisitedReasonChooser_ViewBinding(final TradePointNotVisitedReasonChooser target, View source) {
        this.target = target;

        // castView throws if the view under this id is not an AppCompatSpinner; the raw view is
        // kept in reasonsView for listener removal.
        target.mReasons = Utils.castView(reasonsView = Utils.findRequiredView(source, R.id.sp_not_visited_reason,
                "field 'mReasons' and method 'onReasonNoVisitSelected'"), R.id.sp_not_visited_reason, "field 'mReasons'", AppCompatSpinner.class);
        ((AdapterView<?>) reasonsView).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes the parent, row view, position and id through to the fragment unchanged.
                target.onReasonNoVisitSelected(parent, view, position, id);
            }

            // When the selection is cleared, the fragment gets no callback.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.bt_close, "method 'onCancelEdit'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelEdit();
            }
        });
        saveButton = Utils.findRequiredView(source, R.id.bt_save, "method 'onConfirmEdit'");
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmEdit();
            }
        });
    }

    @Override
    public void unbind() {
        TradePointNotVisitedReasonChooser target = this.target;
        // Guards against a second unbind, which would otherwise call setOnItemSelectedListener on
        // a reasonsView that is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReasons = null;

        ((AdapterView<?>) reasonsView).setOnItemSelectedListener(null);
        reasonsView = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
        saveButton.setOnClickListener(null);
        saveButton = null;
    }
}
