/*
 * Connects the AttributesSalesChannelChooser dialog to its layout. The spinner goes into the
 * target's mReasons field, and its selections are sent to salesChannelSelected. The close and save
 * buttons call onCancelEdit and onConfirmEdit. The view references are kept so that unbind can
 * remove these listeners, and a second unbind throws.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesSalesChannelChooser_ViewBinding implements Unbinder {
    private AttributesSalesChannelChooser target;

    private View reasonsView;
    private View closeButton;
    private View saveButton;

    public AttributesSalesChannelChooser_ViewBinding(final AttributesSalesChannelChooser target, View source) {
        this.target = target;

        View view;
        // Both lookup and cast are strict: a missing id or a view of the wrong type throws during
        // construction instead of leaving mReasons null.
        target.mReasons = Utils.castView(view = Utils.findRequiredView(source, R.id.sp_not_visited_reason, "field 'mReasons' and method 'salesChannelSelected'"), R.id.sp_not_visited_reason, "field 'mReasons'", AppCompatSpinner.class);
        reasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                target.salesChannelSelected(parent, itemView, position, id);
            }

            // A cleared selection is ignored, so the target's chosen channel is left as it was.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.bt_close, "method 'onCancelEdit'");
        // Debouncing drops taps that follow one another too quickly, which keeps a double tap from
        // running close or save twice.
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
        AttributesSalesChannelChooser target = this.target;
        // Nulling target first marks the binding as spent, so any further unbind call throws.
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
