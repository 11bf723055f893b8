/*
 * Binds the chart filter dialog to its layout and routes its user events to fragment methods. Two
 * views open the date picker, three switches report their new checked state, and the apply button
 * calls onApply. Each view that gets a listener is kept in a field of this class, and unbind uses
 * those fields to detach the listeners after clearing the fragment's view fields. Every lookup is
 * required, so a layout lacking any of the ids throws during construction.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.dialogfilter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public class FilterDialogFragment_ViewBinding implements Unbinder {
    private FilterDialogFragment fragment;
    /**
     * These views are kept here and not read back from the fragment for two reasons: iv_date and
     * bt_apply have no fragment field, and the fragment fields are nulled before the listeners are
     * removed.
     */
    private View dateTimeView;
    private View ordersSwitch;
    private View salesSwitch;
    private View refundmentsSwitch;
    private View datePickerButton;
    private View applyButton;

    public FilterDialogFragment_ViewBinding(FilterDialogFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", AppCompatTextView.class);

        // The view is found once as a plain View and then cast for the field, so the same instance
        // gets the click listener; castView throws if tv_date_time is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_date_time, "field 'mDateTime' and method 'showDatePickerDialog'");
        fragment.mDateTime = Utils.castView(view, R.id.tv_date_time, "field 'mDateTime'", TextView.class);
        dateTimeView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its next
        // queued task after an accepted click, so a rapid double tap calls showDatePickerDialog
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.showDatePickerDialog();
            }
        });

        view = Utils.findRequiredView(source, R.id.chk_orders, "field 'mOrders' and method 'onOrdersChanged'");
        fragment.mOrders = Utils.castView(view, R.id.chk_orders, "field 'mOrders'", SwitchCompat.class);
        ordersSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // This fires on every change of checked state, including changes made through
            // setChecked in code, and passes only the new state to the fragment.
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                fragment.onOrdersChanged(checked);
            }
        });

        view = Utils.findRequiredView(source, R.id.chk_sales, "field 'mSales' and method 'onSalesChanged'");
        fragment.mSales = Utils.castView(view, R.id.chk_sales, "field 'mSales'", SwitchCompat.class);
        salesSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                fragment.onSalesChanged(checked);
            }
        });

        view = Utils.findRequiredView(source, R.id.chk_refundments, "field 'mRefundments' and method 'onRefundmentsChanged'");
        fragment.mRefundments = Utils.castView(view, R.id.chk_refundments, "field 'mRefundments'", SwitchCompat.class);
        refundmentsSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                fragment.onRefundmentsChanged(checked);
            }
        });

        // The calendar icon has no field of its own; it shares showDatePickerDialog with the date
        // text, so either view opens the same picker.
        view = Utils.findRequiredView(source, R.id.iv_date, "method 'showDatePickerDialog'");
        datePickerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.showDatePickerDialog();
            }
        });

        // The apply button is kept only so that its listener can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.bt_apply, "method 'onApply'");
        applyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onApply();
            }
        });
    }

    @Override
    public void unbind() {
        FilterDialogFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // It is reset first so a second call throws here, before the stored views below, which are
        // null by then, would be dereferenced.
        this.fragment = null;

        fragment.mTitle = null;
        fragment.mDateTime = null;
        fragment.mOrders = null;
        fragment.mSales = null;
        fragment.mRefundments = null;

        // Each stored view loses its listener before its reference is dropped. The switches are
        // cast back to CompoundButton, as in the constructor, to clear their checked-change
        // listeners, so they stop calling into the fragment after unbind.
        dateTimeView.setOnClickListener(null);
        dateTimeView = null;
        ((CompoundButton) ordersSwitch).setOnCheckedChangeListener(null);
        ordersSwitch = null;
        ((CompoundButton) salesSwitch).setOnCheckedChangeListener(null);
        salesSwitch = null;
        ((CompoundButton) refundmentsSwitch).setOnCheckedChangeListener(null);
        refundmentsSwitch = null;
        datePickerButton.setOnClickListener(null);
        datePickerButton = null;
        applyButton.setOnClickListener(null);
        applyButton = null;
    }
}
