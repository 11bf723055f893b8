/*
 * Binds the order-settings views of an OrderProductSettingsFragment and forwards each user action
 * to one of its handlers. The constructor resolves every view by id, stores it in the fragment,
 * and attaches a listener to each interactive view. The date and time images report clicks, and
 * the comment field reports each edit. Three spinners report delivery, payment and order type
 * selections, and two controls select or clear a contract. Each view that got a listener is also
 * kept here with the comment watcher, so unbind can detach them all before nulling the fragment's
 * fields; unbind works once and throws on a second call.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

public final class OrderProductSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; its null state is the only guard against
     * unbinding twice.
     */
    private OrderProductSettingsFragment fragment;
    /**
     * Views that received listeners, held only so unbind can remove them. They are plain View
     * because the fragment keeps the typed references.
     */
    private View clearContractView;
    /**
     * The exact watcher instance added to the comment field. It is needed because
     * removeTextChangedListener matches by instance.
     */
    private TextWatcher commentTextWatcher;
    private View commentView;
    private View dateView;
    private View deliveryTypeView;
    private View orderTypeView;
    private View paymentTypeView;
    private View selectContractView;
    private View timeView;

    /**
     * Any id missing from source, or bound to a view of another type, makes the lookup throw with
     * the quoted field or method description in its message. Every one of these ids must exist in
     * the inflated layout.
     */
    public OrderProductSettingsFragment_ViewBinding(final OrderProductSettingsFragment target, View source) {
        this.fragment = target;
        target.mWishDateTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_desired_date_time, "field 'mWishDateTimeTextView'", TextView.class);
        // The date and time image views act as buttons. Their clicks go through a debouncing
        // listener, so a quick double tap does not call showDatePickerDialog or
        // showTimePickerDialog twice.
        View findRequiredView = Utils.findRequiredView(source, R.id.iv_date, "field 'mWishDate' and method 'showDatePickerDialog'");
        target.mWishDate = Utils.castView(findRequiredView, R.id.iv_date, "field 'mWishDate'", ImageView.class);
        this.dateView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.showDatePickerDialog();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(source, R.id.iv_time, "field 'mWishTime' and method 'showTimePickerDialog'");
        target.mWishTime = Utils.castView(findRequiredView2, R.id.iv_time, "field 'mWishTime'", ImageView.class);
        this.timeView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.showTimePickerDialog();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(source, R.id.et_comment, "field 'mComment' and method 'onTextCommentChanged'");
        target.mComment = Utils.castView(findRequiredView3, R.id.et_comment, "field 'mComment'", MaterialEditText.class);
        this.commentView = findRequiredView3;
        // This watcher forwards from onTextChanged rather than afterTextChanged, so
        // onTextCommentChanged receives the whole current text as a CharSequence after every edit.
        // The before and after callbacks do nothing.
        this.commentTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextCommentChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) findRequiredView3).addTextChangedListener(this.commentTextWatcher);
        // Each spinner forwards all four selection arguments (adapter, row view, position and id)
        // to its handler. An Android Spinner usually reports its initial selection once laid out,
        // so these handlers can run without any user input.
        View findRequiredView4 = Utils.findRequiredView(source, R.id.sp_delivery_type, "field 'mDeliveryType' and method 'onDeliveryTypeSelected'");
        target.mDeliveryType = Utils.castView(findRequiredView4, R.id.sp_delivery_type, "field 'mDeliveryType'", Spinner.class);
        this.deliveryTypeView = findRequiredView4;
        AdapterView adapterView = (AdapterView) findRequiredView4;
        adapterView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                target.onDeliveryTypeSelected(adapter, view, position, id);
            }

            // Empty, so the fragment gets no call when a spinner loses its selection.
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        View findRequiredView5 = Utils.findRequiredView(source, R.id.sp_payment_type, "field 'mPaymentType' and method 'onPaymentTypeSelected'");
        target.mPaymentType = Utils.castView(findRequiredView5, R.id.sp_payment_type, "field 'mPaymentType'", Spinner.class);
        this.paymentTypeView = findRequiredView5;
        AdapterView adapterView2 = (AdapterView) findRequiredView5;
        adapterView2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                target.onPaymentTypeSelected(adapter, view, position, id);
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        View findRequiredView6 = Utils.findRequiredView(source, R.id.sp_order_type, "field 'mOrderType' and method 'onOrderTypeSelected'");
        target.mOrderType = Utils.castView(findRequiredView6, R.id.sp_order_type, "field 'mOrderType'", Spinner.class);
        this.orderTypeView = findRequiredView6;
        AdapterView adapterView3 = (AdapterView) findRequiredView6;
        adapterView3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                target.onOrderTypeSelected(adapter, view, position, id);
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The contract controls are stored with different types, a Button for selecting and an
        // ImageButton for clearing. Both clicks are debounced and call separate handlers.
        View findRequiredView7 = Utils.findRequiredView(source, R.id.bt_select_contract, "field 'btContract' and method 'onSelectContract'");
        target.btContract = Utils.castView(findRequiredView7, R.id.bt_select_contract, "field 'btContract'", Button.class);
        this.selectContractView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onSelectContract();
            }
        });
        View findRequiredView8 = Utils.findRequiredView(source, R.id.bt_clear_contract, "field 'btClearContract' and method 'onClearContract'");
        target.btClearContract = Utils.castView(findRequiredView8, R.id.bt_clear_contract, "field 'btClearContract'", ImageButton.class);
        this.clearContractView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onClearContract();
            }
        });
        // Bound last and display-only, so it has no entry among the listener views.
        target.mContractRequiredField = Utils.findRequiredViewAsType(source, R.id.tv_contract_required_field, "field 'mContractRequiredField'", AppCompatTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The local copy lets the fragment field be nulled first. A second call then sees null and
        // throws instead of reaching the already cleared views below.
        OrderProductSettingsFragment target = this.fragment;
        if (target != null) {
            this.fragment = null;
            // Clearing the typed fields releases the fragment's references to views from this
            // layout.
            target.mWishDateTimeTextView = null;
            target.mWishDate = null;
            target.mWishTime = null;
            target.mComment = null;
            target.mDeliveryType = null;
            target.mPaymentType = null;
            target.mOrderType = null;
            target.btContract = null;
            target.btClearContract = null;
            target.mContractRequiredField = null;
            // Every stored listener is removed because each anonymous listener captures the
            // fragment. A view still holding one would keep the fragment reachable after unbind.
            this.dateView.setOnClickListener(null);
            this.dateView = null;
            this.timeView.setOnClickListener(null);
            this.timeView = null;
            ((TextView) this.commentView).removeTextChangedListener(this.commentTextWatcher);
            this.commentTextWatcher = null;
            this.commentView = null;
            ((AdapterView) this.deliveryTypeView).setOnItemSelectedListener(null);
            this.deliveryTypeView = null;
            ((AdapterView) this.paymentTypeView).setOnItemSelectedListener(null);
            this.paymentTypeView = null;
            ((AdapterView) this.orderTypeView).setOnItemSelectedListener(null);
            this.orderTypeView = null;
            this.selectContractView.setOnClickListener(null);
            this.selectContractView = null;
            this.clearContractView.setOnClickListener(null);
            this.clearContractView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
