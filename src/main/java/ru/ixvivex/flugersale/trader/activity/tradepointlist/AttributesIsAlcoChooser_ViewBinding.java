/*
 * Connects the AttributesIsAlcoChooser dialog to its inflated layout. The constructor finds the
 * spinner and the two buttons in the source view, puts the spinner into the target's mReasons
 * field, and attaches listeners that pass item selection and clicks on to target methods. unbind
 * undoes all of this and may run only once. The binding keeps the views it looked up so it can
 * detach their listeners later.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesIsAlcoChooser_ViewBinding implements Unbinder {
    private AttributesIsAlcoChooser target;

    private View reasonsView;
    private View closeButton;
    private View saveButton;

    public AttributesIsAlcoChooser_ViewBinding(final AttributesIsAlcoChooser target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, and castView throws if
        // that view is not an AppCompatSpinner. The quoted text names the field and method in the
        // resulting message.
        target.mReasons = Utils.castView(view = Utils.findRequiredView(source, R.id.sp_not_visited_reason, "field 'mReasons' and method 'onReasonNoVisitSelected'"), R.id.sp_not_visited_reason, "field 'mReasons'", AppCompatSpinner.class);
        reasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                target.onReasonNoVisitSelected(parent, itemView, position, id);
            }

            // Clearing the selection leaves the target's state unchanged.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.bt_close, "method 'onCancelEdit'");
        // The debouncing listener ignores a burst of rapid taps after the first one, so close or
        // save does not run twice from a double tap.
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
        AttributesIsAlcoChooser target = this.target;
        // Setting target to null first makes a second unbind throw, so cleanup cannot run twice.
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
