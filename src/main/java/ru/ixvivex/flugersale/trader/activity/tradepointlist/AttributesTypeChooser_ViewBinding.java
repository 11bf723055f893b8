/*
 * Connects the AttributesTypeChooser dialog to its layout. The spinner is placed in the target's
 * mReasons field, and its selections go to typeSelected. The close and save buttons call
 * onCancelEdit and onConfirmEdit. The binding keeps the views so that unbind can later remove the
 * listeners, and unbind may run only once.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesTypeChooser_ViewBinding implements Unbinder {
    private AttributesTypeChooser target;

    private View reasonsView;
    private View closeButton;
    private View saveButton;

    public AttributesTypeChooser_ViewBinding(final AttributesTypeChooser target, View source) {
        this.target = target;

        View view;
        // Construction throws if the spinner id is missing from the layout or refers to a view
        // that is not an AppCompatSpinner.
        target.mReasons = Utils.castView(view = Utils.findRequiredView(source, R.id.sp_not_visited_reason, "field 'mReasons' and method 'typeSelected'"), R.id.sp_not_visited_reason, "field 'mReasons'", AppCompatSpinner.class);
        reasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                target.typeSelected(parent, itemView, position, id);
            }

            // Nothing happens when the selection is cleared, so the last chosen type stays in
            // effect.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.bt_close, "method 'onCancelEdit'");
        // Quick repeated taps after the first are dropped, so a double tap cannot run close or
        // save twice.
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
        AttributesTypeChooser target = this.target;
        // Clearing target first turns any second unbind into an IllegalStateException.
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
