/*
 * Generated counterpart of the @BindView, @OnClick and @OnItemSelected annotations in
 * AttributesSignatureChooser. It puts the spinner into mReasons, sends selections to
 * onReasonNoVisitSelected, and routes bt_close to onCancelEdit and bt_save to onConfirmEdit.
 * unbind removes all of this once, and a second unbind throws.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesSignatureChooser_ViewBinding implements Unbinder {
    private AttributesSignatureChooser target;

    private View reasonsView;
    private View closeButton;
    private View saveButton;

    public AttributesSignatureChooser_ViewBinding(final AttributesSignatureChooser target, View source) {
        this.target = target;

        View view;
        // The lookup and the cast each throw if the id is absent or the view is not an
        // AppCompatSpinner, so a broken layout fails at bind time.
        target.mReasons = Utils.castView(view = Utils.findRequiredView(source, R.id.sp_not_visited_reason, "field 'mReasons' and method 'onReasonNoVisitSelected'"), R.id.sp_not_visited_reason, "field 'mReasons'", AppCompatSpinner.class);
        reasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                target.onReasonNoVisitSelected(parent, itemView, position, id);
            }

            // Clearing the selection does not touch mReasonId.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.bt_close, "method 'onCancelEdit'");
        // The debounced listener ignores quick repeat taps, so onConfirmEdit does not show its
        // toast and dismiss twice.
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
        AttributesSignatureChooser target = this.target;
        // Clearing target before anything else is what makes a repeated unbind fail here.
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
