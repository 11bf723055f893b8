/*
 * Binds an AttributesCategoryChooser to its layout. The constructor resolves the shared spinner id
 * into the chooser's mReasons and routes its item selections to categorySelected, while the close
 * and save buttons call onCancelEdit and onConfirmEdit through debounced click listeners. The
 * bound views are remembered so that unbind, which may run once, can take those listeners off
 * again and clear the chooser's field.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesCategoryChooser_ViewBinding implements Unbinder {

    /**
     * Set to null by the first unbind; that null marks the binding as spent.
     */
    private AttributesCategoryChooser target;
    // --- Private reusable variables ---
    private View reasonsView;
    private View closeButton;
    private View saveButton;

    /**
     * The final target is captured by all three anonymous listeners.
     */
    public AttributesCategoryChooser_ViewBinding(final AttributesCategoryChooser target,
                                                 View source) {
        this.target = target;
        View view;

        // The same view serves as both the mReasons field and the selection callback, so a single
        // lookup covers both and the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.sp_not_visited_reason,
                "field 'mReasons' and method 'categorySelected'");
        target.mReasons = Utils.castView(view, R.id.sp_not_visited_reason, "field 'mReasons'",
                AppCompatSpinner.class);
        reasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.categorySelected(p0, p1, p2, p3);
                    }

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
        // Repeated taps within the debounce window produce a single onConfirmEdit call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmEdit();
            }
        });
    }

    @Override
    public void unbind() {
        AttributesCategoryChooser target = this.target;
        // Guards against a double unbind.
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
