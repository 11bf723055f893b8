/*
 * Binding for AttributesEguisChooser. It fills mReasons from the layout and forwards spinner
 * selections to onReasonNoVisitSelected, which keeps the value the dialog later saves, and it
 * routes the close and save buttons to onCancelEdit and onConfirmEdit through debounced listeners.
 * The three views are stored so that unbind, allowed once, can remove each listener and release
 * both the views and the dialog's field.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesEguisChooser_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeat call is detected.
     */
    private AttributesEguisChooser target;

    // --- Private reusable variables ---
    private View reasonsView;
    private View closeButton;
    private View saveButton;

    /**
     * The final target is captured by the anonymous listeners and stays reachable through the
     * views until unbind.
     */
    public AttributesEguisChooser_ViewBinding(final AttributesEguisChooser target, View source) {
        this.target = target;
        View view;

        view = Utils.findRequiredView(source, R.id.sp_not_visited_reason,
                "field 'mReasons' and method 'onReasonNoVisitSelected'");
        // castView fails with the field description if the view is not an AppCompatSpinner.
        target.mReasons = Utils.castView(view, R.id.sp_not_visited_reason, "field 'mReasons'",
                AppCompatSpinner.class);
        reasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.onReasonNoVisitSelected(p0, p1, p2, p3);
                    }

                    // An empty selection is ignored, so mReasonId keeps its last value.
                    @Override
                    public void onNothingSelected(AdapterView<?> p0) {}
                });
        view = Utils.findRequiredView(source, R.id.bt_close, "method 'onCancelEdit'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'onConfirmEdit'");
        saveButton = view;
        // Debouncing collapses a rapid double tap on Save into one onConfirmEdit, so the row is
        // not updated twice in one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmEdit();
            }
        });
    }

    @Override
    public void unbind() {
        AttributesEguisChooser target = this.target;
        // A second call throws rather than dereferencing the views, which are already null.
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
