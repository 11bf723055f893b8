/*
 * Binds the views of an order-product edit layout into fields of an
 * OrderProductEditRequestFragment and routes the user's input back to that fragment's methods. The
 * constructor looks up each view by resource id and stores it in the fragment. It then attaches
 * listeners: the package spinner's selection goes to onPackageSelected, edits of the two text
 * fields go to afterTextChanged and afterRestTextChanged, and the take-order button goes to
 * onTakeOrder. The views that carry listeners are also kept here, so unbind can detach those
 * listeners before nulling every fragment field. unbind works once and throws if it is called
 * again.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class OrderProductEditRequestFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It stays non-null from construction until the first unbind, and its null
     * state is how a repeated unbind is detected.
     */
    private OrderProductEditRequestFragment fragment;
    /**
     * Views that received listeners, held only so unbind can remove those listeners later.
     */
    private View packageSpinnerView;
    private View requestFieldView;
    /**
     * Each TextWatcher is kept because removeTextChangedListener must be given the same instance
     * that was added.
     */
    private TextWatcher requestTextWatcher;
    private View takeOrderView;
    private TextWatcher restTextWatcher;
    private View restFieldView;

    /**
     * Every lookup is required. If an id is absent from the given view hierarchy, or names a view
     * of another type, the lookup throws with the quoted field or method description in its
     * message. The layout must therefore contain all of these ids.
     */
    public OrderProductEditRequestFragment_ViewBinding(final OrderProductEditRequestFragment target, View view) {
        this.fragment = target;
        target.mTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mLastRequestContainer = Utils.findRequiredViewAsType(view, R.id.ll_last_request, "field 'mLastRequestContainer'", LinearLayout.class);
        target.mLastRestContainer = Utils.findRequiredViewAsType(view, R.id.ll_last_rest, "field 'mLastRestContainer'", LinearLayout.class);
        target.mLastRequestVolume = Utils.findRequiredViewAsType(view, R.id.tv_last_request, "field 'mLastRequestVolume'", AppCompatTextView.class);
        target.mPriceVal = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'mPriceVal'", TextView.class);
        target.mRestVal = Utils.findRequiredViewAsType(view, R.id.tv_rest, "field 'mRestVal'", TextView.class);
        target.mAmountVal = Utils.findRequiredViewAsType(view, R.id.tv_amount, "field 'mAmountVal'", TextView.class);
        target.mCostVal = Utils.findRequiredViewAsType(view, R.id.tv_cost, "field 'mCostVal'", TextView.class);
        // A view that needs a listener is found once as a plain View. It is then cast for the
        // typed fragment field and also kept untyped for unbind.
        View view2 = Utils.findRequiredView(view, R.id.sp_package, "field 'mPackage' and method 'onPackageSelected'");
        target.mPackage = Utils.castView(view2, R.id.sp_package, "field 'mPackage'", Spinner.class);
        this.packageSpinnerView = view2;
        AdapterView adapterView = (AdapterView) view2;
        adapterView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // Only the adapter and the position reach the fragment; the row view and row id
                // are dropped.
                target.onPackageSelected(adapter, position);
            }

            // Losing the selection is ignored, so the fragment gets no call when the spinner has
            // no selected item.
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.et_order, "field 'mRequestField' and method 'afterTextChanged'");
        target.mRequestField = Utils.castView(view3, R.id.et_order, "field 'mRequestField'", EditText.class);
        this.requestFieldView = view3;
        // Only afterTextChanged is forwarded, so the fragment sees the edited text once per
        // change, after the change has been applied.
        this.requestTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view3).addTextChangedListener(this.requestTextWatcher);
        View view4 = Utils.findRequiredView(view, R.id.btn_take_order, "field 'mTakeOrder' and method 'onTakeOrder'");
        target.mTakeOrder = Utils.castView(view4, R.id.btn_take_order, "field 'mTakeOrder'", Button.class);
        this.takeOrderView = view4;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap does not call onTakeOrder twice.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onTakeOrder();
            }
        });
        target.mTvRestDescription = Utils.findRequiredViewAsType(view, R.id.tv_rest_description, "field 'mTvRestDescription'", AppCompatTextView.class);
        View view5 = Utils.findRequiredView(view, R.id.et_order_rest, "field 'etOrderRest' and method 'afterRestTextChanged'");
        target.etOrderRest = Utils.castView(view5, R.id.et_order_rest, "field 'etOrderRest'", EditText.class);
        this.restFieldView = view5;
        // Same pattern as the request field, but text from et_order_rest goes to
        // afterRestTextChanged.
        this.restTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterRestTextChanged(s);
            }
        };
        ((TextView) view5).addTextChangedListener(this.restTextWatcher);
        target.mLastRestVolume = Utils.findRequiredViewAsType(view, R.id.tv_last_rest, "field 'mLastRestVolume'", AppCompatTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The fragment is copied to a local and the field is nulled first. A second unbind then
        // finds null and throws instead of touching views that were already cleared.
        OrderProductEditRequestFragment target = this.fragment;
        if (target != null) {
            this.fragment = null;
            target.mTitle = null;
            target.mLastRequestContainer = null;
            target.mLastRestContainer = null;
            target.mLastRequestVolume = null;
            target.mPriceVal = null;
            target.mRestVal = null;
            target.mAmountVal = null;
            target.mCostVal = null;
            target.mPackage = null;
            target.mRequestField = null;
            target.mTakeOrder = null;
            target.mTvRestDescription = null;
            target.etOrderRest = null;
            target.mLastRestVolume = null;
            ((AdapterView) this.packageSpinnerView).setOnItemSelectedListener(null);
            this.packageSpinnerView = null;
            ((TextView) this.requestFieldView).removeTextChangedListener(this.requestTextWatcher);
            this.requestTextWatcher = null;
            this.requestFieldView = null;
            this.takeOrderView.setOnClickListener(null);
            this.takeOrderView = null;
            ((TextView) this.restFieldView).removeTextChangedListener(this.restTextWatcher);
            this.restTextWatcher = null;
            this.restFieldView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
