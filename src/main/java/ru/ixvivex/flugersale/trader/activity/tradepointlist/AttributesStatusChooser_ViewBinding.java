/*
 * Connects the AttributesStatusChooser dialog to its layout. The spinner is stored in the target's
 * mReasons field, and selections are sent to statusSelected. bt_close and bt_save call
 * onCancelEdit and onConfirmEdit. unbind detaches the listeners and drops all references, and it
 * is allowed only once.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesStatusChooser_ViewBinding implements Unbinder {
    private AttributesStatusChooser target;

    private View reasonsView;
    private View closeButton;
    private View saveButton;

    public AttributesStatusChooser_ViewBinding(final AttributesStatusChooser target, View source) {
        this.target = target;

        View view;
        // A missing sp_not_visited_reason view, or one that is not an AppCompatSpinner, throws
        // here rather than leaving mReasons null.
        target.mReasons = Utils.castView(view = Utils.findRequiredView(source, R.id.sp_not_visited_reason, "field 'mReasons' and method 'statusSelected'"), R.id.sp_not_visited_reason, "field 'mReasons'", AppCompatSpinner.class);
        reasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                target.statusSelected(parent, itemView, position, id);
            }

            // An emptied selection is ignored, so the target keeps its previous status.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.bt_close, "method 'onCancelEdit'");
        // Debouncing discards taps that come in rapid succession, so each button action runs once
        // per burst.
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
        AttributesStatusChooser target = this.target;
        // target is nulled first, so the second and later unbind calls throw
        // IllegalStateException.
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
