/*
 * Connects a refundment edit fragment to its inflated layout. The constructor looks up each widget
 * by resource id, stores it in the matching fragment field, and attaches listeners that forward
 * clicks, text edits, spinner selections and radio check changes to fragment methods. The binding
 * keeps its own reference to every view that got a listener, plus the text watcher instance,
 * because unbind must later detach those exact listeners. unbind may run only once per binding. It
 * clears the fragment's view fields and the listeners, so the fragment no longer holds any widget
 * of the layout.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class RefundmentProductEditRequestFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private RefundmentProductEditRequestFragment targetFragment;
    private View titleView;
    /**
     * Kept so unbind can pass this same watcher instance to removeTextChangedListener, since
     * removal matches by instance.
     */
    private TextWatcher requestTextWatcher;
    private View requestFieldView;
    private View basisSpinnerView;
    private View packageSpinnerView;
    private View orderRadioView;
    private View saleRadioView;
    private View withoutReasonRadioView;
    private View repayButtonView;

    public RefundmentProductEditRequestFragment_ViewBinding(final RefundmentProductEditRequestFragment targetFragment, View source) {
        this.targetFragment = targetFragment;

        // findRequiredView throws an exception that includes this description if the layout has no
        // tv_title, so a missing widget is caught at bind time rather than surfacing later as a
        // null field; castView likewise throws if the widget is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'goToCatalogCard'");
        targetFragment.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
        titleView = view;
        // The debouncing listener drops a click that arrives before the previous debounced click
        // has been released on the main thread, so rapid taps call goToCatalogCard once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                targetFragment.goToCatalogCard();
            }
        });
        // Display-only views get no listener, so one call finds and casts them, and the binding
        // keeps no reference of its own for them.
        targetFragment.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
        targetFragment.mRefundmentSum = Utils.findRequiredViewAsType(source, R.id.tv_refundment_sum, "field 'mRefundmentSum'", TextView.class);
        targetFragment.mAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmount'", TextView.class);

        view = Utils.findRequiredView(source, R.id.et_refundment, "field 'mRequestField' and method 'afterTextChanged'");
        targetFragment.mRequestField = Utils.castView(view, R.id.et_refundment, "field 'mRequestField'", EditText.class);
        requestFieldView = view;
        // Only afterTextChanged is forwarded, so the fragment receives the finished Editable once
        // per edit; beforeTextChanged and onTextChanged do nothing.
        requestTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                targetFragment.afterTextChanged(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        ((TextView) view).addTextChangedListener(requestTextWatcher);
        targetFragment.mSpinnersLayout = Utils.findRequiredViewAsType(source, R.id.ll_basis, "field 'mSpinnersLayout'", LinearLayout.class);
        targetFragment.mUnitsLayout = Utils.findRequiredViewAsType(source, R.id.ll_units, "field 'mUnitsLayout'", LinearLayout.class);
        targetFragment.mPricesLayout = Utils.findRequiredViewAsType(source, R.id.ll_prices, "field 'mPricesLayout'", LinearLayout.class);
        // Selections on the basis spinner go to onOrderSelected with the adapter view, the row
        // view, the position and the row id passed through unchanged.
        view = Utils.findRequiredView(source, R.id.sp_basis, "field 'mBasis' and method 'onOrderSelected'");
        targetFragment.mBasis = Utils.castView(view, R.id.sp_basis, "field 'mBasis'", Spinner.class);
        basisSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                targetFragment.onOrderSelected(adapterView, view, i, l);
            }

            // A cleared selection is not reported to the fragment.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        view = Utils.findRequiredView(source, R.id.sp_package, "field 'mPackageSpinner' and method 'onPackageSelected'");
        targetFragment.mPackageSpinner = Utils.castView(view, R.id.sp_package, "field 'mPackageSpinner'", Spinner.class);
        packageSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                targetFragment.onPackageSelected(adapterView, view, i, l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // onCheckedChanged fires both when the button becomes checked and when it becomes
        // unchecked, and the boolean is passed through unchanged, so onOrderModeSet must test it
        // to tell the two cases apart.
        view = Utils.findRequiredView(source, R.id.rb_order, "field 'mOrderRadioButton' and method 'onOrderModeSet'");
        targetFragment.mOrderRadioButton = Utils.castView(view, R.id.rb_order, "field 'mOrderRadioButton'", RadioButton.class);
        orderRadioView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                targetFragment.onOrderModeSet(compoundButton, b);
            }
        });

        // The sale button behaves the same way: onSaleModeSet receives both check and uncheck
        // events.
        view = Utils.findRequiredView(source, R.id.rb_sale, "field 'mSaleRadioButton' and method 'onSaleModeSet'");
        targetFragment.mSaleRadioButton = Utils.castView(view, R.id.rb_sale, "field 'mSaleRadioButton'", RadioButton.class);
        saleRadioView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                targetFragment.onSaleModeSet(compoundButton, b);
            }
        });

        // The rb_without_basis id is bound to mWithoutReasonRadioButton and
        // onWithoutReasonModeSet, again with both checked states forwarded.
        view = Utils.findRequiredView(source, R.id.rb_without_basis, "field 'mWithoutReasonRadioButton' and method 'onWithoutReasonModeSet'");
        targetFragment.mWithoutReasonRadioButton = Utils.castView(view, R.id.rb_without_basis, "field 'mWithoutReasonRadioButton'", RadioButton.class);
        withoutReasonRadioView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                targetFragment.onWithoutReasonModeSet(compoundButton, b);
            }
        });

        targetFragment.mAvailableRequestContainer = Utils.findRequiredViewAsType(source, R.id.ll_available_request_container, "field 'mAvailableRequestContainer'", LinearLayout.class);
        targetFragment.mAvailableRequestLabel = Utils.findRequiredViewAsType(source, R.id.tv_available_label, "field 'mAvailableRequestLabel'", TextView.class);
        targetFragment.mAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'mAvailable'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_repay, "field 'mBtRepay' and method 'onRepay'");
        targetFragment.mBtRepay = Utils.castView(view, R.id.btn_repay, "field 'mBtRepay'", Button.class);
        repayButtonView = view;
        // Debounced for the same reason as the title, so a quick double tap on the repay button
        // reaches onRepay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                targetFragment.onRepay();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied into a local and nulled before any cleanup, so a second call throws
        // IllegalStateException instead of working on views that were already released.
        RefundmentProductEditRequestFragment targetFragment = this.targetFragment;
        if (targetFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.targetFragment = null;

        // Nulling every fragment view field means the fragment keeps no widget from this layout
        // after unbind.
        targetFragment.mTitle = null;
        targetFragment.mPrice = null;
        targetFragment.mRefundmentSum = null;
        targetFragment.mAmount = null;
        targetFragment.mRequestField = null;
        targetFragment.mSpinnersLayout = null;
        targetFragment.mUnitsLayout = null;
        targetFragment.mPricesLayout = null;
        targetFragment.mBasis = null;
        targetFragment.mPackageSpinner = null;
        targetFragment.mOrderRadioButton = null;
        targetFragment.mSaleRadioButton = null;
        targetFragment.mWithoutReasonRadioButton = null;
        targetFragment.mAvailableRequestContainer = null;
        targetFragment.mAvailableRequestLabel = null;
        targetFragment.mAvailable = null;
        targetFragment.mBtRepay = null;

        // Each listener is detached through the binding's saved view before that reference is
        // dropped, because the view field is the only way left to reach the widget.
        titleView.setOnClickListener(null);
        titleView = null;

        ((TextView) requestFieldView).removeTextChangedListener(requestTextWatcher);
        requestTextWatcher = null;
        requestFieldView = null;

        ((AdapterView<?>) basisSpinnerView).setOnItemSelectedListener(null);
        basisSpinnerView = null;

        ((AdapterView<?>) packageSpinnerView).setOnItemSelectedListener(null);
        packageSpinnerView = null;

        ((CompoundButton) orderRadioView).setOnCheckedChangeListener(null);
        orderRadioView = null;

        ((CompoundButton) saleRadioView).setOnCheckedChangeListener(null);
        saleRadioView = null;

        ((CompoundButton) withoutReasonRadioView).setOnCheckedChangeListener(null);
        withoutReasonRadioView = null;

        // Last of the saved views; after this every binding field except the fragment fields is
        // null.
        repayButtonView.setOnClickListener(null);
        repayButtonView = null;
    }
}
