/*
 * Connects the AttributesNetworkChooser dialog to its layout. It stores the spinner in the
 * target's mReasons field and sends spinner selections to networkSelected. The close and save
 * buttons go to onCancelEdit and onConfirmEdit. unbind detaches every listener and clears the
 * stored references, and it may be called only once.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesNetworkChooser_ViewBinding implements Unbinder {
    private AttributesNetworkChooser target;

    private View reasonsView;
    private View closeButton;
    private View saveButton;

    public AttributesNetworkChooser_ViewBinding(final AttributesNetworkChooser target, View source) {
        this.target = target;

        View view;
        // Binding fails with an exception if sp_not_visited_reason is missing from the layout or
        // is not an AppCompatSpinner.
        target.mReasons = Utils.castView(view = Utils.findRequiredView(source, R.id.sp_not_visited_reason, "field 'mReasons' and method 'networkSelected'"), R.id.sp_not_visited_reason, "field 'mReasons'", AppCompatSpinner.class);
        reasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                target.networkSelected(parent, itemView, position, id);
            }

            // Nothing happens when the selection is cleared, so the target keeps its last chosen
            // value.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.bt_close, "method 'onCancelEdit'");
        // The debounced click listener drops repeated taps that arrive in quick succession, so
        // each button action runs once per burst.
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
        AttributesNetworkChooser target = this.target;
        // target is cleared before the views, so a repeated unbind fails here with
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
