/*
 * Connects an AttributesFormatChooser to its layout: the spinner becomes mReasons and reports
 * selections to formatSelected, and Close and Save call onCancelEdit and onConfirmEdit through
 * debounced click listeners. The found views are kept in fields, and unbind, which may run only
 * once, detaches those listeners, drops the views and clears the chooser's mReasons.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesFormatChooser_ViewBinding implements Unbinder {
    private AttributesFormatChooser target;

    // --- Private reusable variables ---
    private View reasonsView;
    /**
     * Kept so that unbind can take back exactly the listener that was set here.
     */
    private View closeButton;
    private View saveButton;

    /**
     * The final target lets the anonymous listeners below forward their calls to the chooser.
     */
    public AttributesFormatChooser_ViewBinding(final AttributesFormatChooser target, View source) {
        this.target = target;
        View view;

        // One lookup serves both the field and the selection method, and the description names
        // both if the id is absent.
        view = Utils.findRequiredView(source, R.id.sp_not_visited_reason,
                "field 'mReasons' and method 'formatSelected'");
        target.mReasons = Utils.castView(view, R.id.sp_not_visited_reason, "field 'mReasons'",
                AppCompatSpinner.class);
        reasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.formatSelected(p0, p1, p2, p3);
                    }

                    // Only real item selections are forwarded to formatSelected.
                    @Override
                    public void onNothingSelected(AdapterView<?> p0) {}
                });
        view = Utils.findRequiredView(source, R.id.bt_close, "method 'onCancelEdit'");
        closeButton = view;
        // Taps arriving before the previous debounced click has re-enabled clicks are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'onConfirmEdit'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmEdit();
            }
        });
    }

    @Override
    public void unbind() {
        AttributesFormatChooser target = this.target;
        // The null target marks a finished binding, so a second unbind throws.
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
