/*
 * Connects an EncashmentFragment to the views under a given root view. The constructor looks up
 * each view by resource id and stores it in a field on the fragment. It also attaches click,
 * checked-change and text listeners that pass events to methods on the fragment. Each view that
 * gets a listener is also kept in a field of this binder, so unbind can detach exactly those
 * listeners later. unbind clears the fragment's view fields and removes those listeners, and
 * calling it a second time throws.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Implements Unbinder, so a holder can keep this object and call unbind once when the view tree is
 * released. Nothing else in this class is meant to be called after construction.
 */
public final class EncashmentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs. unbind uses null here as its marker that the
     * bindings have already been cleared.
     */
    private EncashmentFragment target;
    /**
     * Each viewXxx field holds a view that carries a listener, so unbind can detach that listener
     * without going through the fragment, whose own fields it has already set to null by then.
     */
    private View viewSetReason;
    /**
     * Kept because removeTextChangedListener must be given the same instance that was added. A
     * TextView can hold several watchers, so passing a new watcher would leave this one attached.
     */
    private TextWatcher bonusesTextWatcher;
    private View viewBonuses;
    /**
     * This is the only reference to the save button. The fragment gets no field for it, so unbind
     * can reach it only through this field.
     */
    private View viewSaveEncashment;
    private View viewClearZone;
    private View viewExpeditorDate;
    private View viewSelectZone;
    private View viewWithoutBasis;
    private View viewBill;
    private View viewCurrentOrder;
    private View viewExpeditor;
    private View viewSelectOrder;
    private View viewClearOrder;
    private View viewSelectBill;
    private View viewClearBill;

    /**
     * Binds in a fixed order and stops at the first failure. A required id that is missing, or a
     * view of the wrong class, throws IllegalStateException and leaves the fragment partly bound.
     * The quoted description strings are used only to build those error messages.
     */
    public EncashmentFragment_ViewBinding(final EncashmentFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is not found under source, or if the view is not
        // of the given class. Every required field is therefore non-null once the constructor
        // returns.
        target.tvContractorName = Utils.findRequiredViewAsType(source, R.id.tv_contractor_name, "field 'tvContractorName'", TextView.class);
        target.tvTradePointAddress = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_address, "field 'tvTradePointAddress'", TextView.class);
        target.btnGPS = Utils.findRequiredViewAsType(source, R.id.btnGPS, "field 'btnGPS'", Button.class);
        target.tvGPSText = Utils.findRequiredViewAsType(source, R.id.tvgps, "field 'tvGPSText'", AppCompatTextView.class);
        target.lblReasonEncashment = Utils.findRequiredViewAsType(source, R.id.lbl_reason_encashment, "field 'lblReasonEncashment'", AppCompatTextView.class);
        // For a view that gets both a field and a listener, the lookup and the cast are two steps.
        // The untyped View is needed for the listener and for the binder field, and the
        // description names both uses for the error message.
        View setReasonView = Utils.findRequiredView(source, R.id.bt_set_reason, "field 'tvReasonEncashment' and method 'onSelectR'");
        target.tvReasonEncashment = Utils.castView(setReasonView, R.id.bt_set_reason, "field 'tvReasonEncashment'", AppCompatTextView.class);
        this.viewSetReason = setReasonView;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being reset. Rapid repeated taps therefore reach onSelectR at most once before
        // that reset.
        setReasonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) { target.onSelectR(); return; }
        });
        target.tvTradePointCategory = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_category, "field 'tvTradePointCategory'", TextView.class);
        // The container is looked up by the id include, as declared in R. The optional views below
        // are looked up from source, not from this container.
        target.mTradePointInfoContainer = Utils.findRequiredViewAsType(source, R.id.include, "field 'mTradePointInfoContainer'", FrameLayout.class);
        // Optional lookups return null when the layout has no view with that id, so fragment code
        // must check these seven fields for null. A view with the id but of the wrong class still
        // throws.
        target.mBusinessRegion = Utils.findOptionalViewAsType(source, R.id.tv_business_region, "field 'mBusinessRegion'", AppCompatTextView.class);
        target.mTradePointContract = Utils.findOptionalViewAsType(source, R.id.tv_contract, "field 'mTradePointContract'", TextView.class);
        target.mTradePointStatuses = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_statuses, "field 'mTradePointStatuses'", TextView.class);
        target.mTradePointChannel = Utils.findOptionalViewAsType(source, R.id.tv_channel, "field 'mTradePointChannel'", TextView.class);
        target.mTradePointCode = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_code, "field 'mTradePointCode'", TextView.class);
        target.mPlaceMarker = Utils.findOptionalViewAsType(source, R.id.iv_place_marker, "field 'mPlaceMarker'", ImageView.class);
        target.mTradePointType = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_type, "field 'mTradePointType'", TextView.class);
        target.tvActualDebtContainer = Utils.findRequiredViewAsType(source, R.id.ll_actual_debt, "field 'tvActualDebtContainer'", LinearLayout.class);
        target.tvDebtSum = Utils.findRequiredViewAsType(source, R.id.tv_debt_sum, "field 'tvDebtSum'", TextView.class);
        target.tvOverdueDebtSum = Utils.findRequiredViewAsType(source, R.id.tv_overdue_debt_sum, "field 'tvOverdueDebtSum'", TextView.class);
        target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'tvOrderSum'", TextView.class);
        target.tvTotalSum = Utils.findRequiredViewAsType(source, R.id.tv_total_sum, "field 'tvTotalSum'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        target.star = Utils.findRequiredViewAsType(source, R.id.i_star, "field 'star'", AppCompatTextView.class);
        target.starGPS = Utils.findRequiredViewAsType(source, R.id.starGPS, "field 'starGPS'", AppCompatTextView.class);
        target.starReason = Utils.findRequiredViewAsType(source, R.id.starReason, "field 'starReason'", AppCompatTextView.class);
        // The checked-change listener fires both when the button becomes checked and when it
        // becomes unchecked. onWithoutBasisModeSet therefore also receives calls with isChecked
        // false and must look at that flag.
        View withoutBasisView = Utils.findRequiredView(source, R.id.rb_without_basis, "field 'rbWithoutBasis' and method 'onWithoutBasisModeSet'");
        target.rbWithoutBasis = Utils.castView(withoutBasisView, R.id.rb_without_basis, "field 'rbWithoutBasis'", RadioButton.class);
        this.viewWithoutBasis = withoutBasisView;
        ((CompoundButton) withoutBasisView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) { target.onWithoutBasisModeSet(button, isChecked); return; }
        });
        // onOrderModeSet also receives both the checked and the unchecked transition of this
        // button, like the without-basis button above.
        View currentOrderView = Utils.findRequiredView(source, R.id.rb_current_order, "field 'rbCurrentOrder' and method 'onOrderModeSet'");
        target.rbCurrentOrder = Utils.castView(currentOrderView, R.id.rb_current_order, "field 'rbCurrentOrder'", RadioButton.class);
        this.viewCurrentOrder = currentOrderView;
        ((CompoundButton) currentOrderView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) { target.onOrderModeSet(button, isChecked); return; }
        });
        // Bound without a listener, so any reaction to this switch must be attached or read by the
        // fragment itself. The bills switch and the without-money checkbox below are bound the
        // same way.
        target.switchAllocationByOrders = Utils.findRequiredViewAsType(source, R.id.cb_allocation_by_orders, "field 'switchAllocationByOrders'", SwitchCompat.class);
        // onBillModeSet likewise receives both the checked and the unchecked transition of this
        // button.
        View billView = Utils.findRequiredView(source, R.id.rb_bill, "field 'rbBill' and method 'onBillModeSet'");
        target.rbBill = Utils.castView(billView, R.id.rb_bill, "field 'rbBill'", RadioButton.class);
        this.viewBill = billView;
        ((CompoundButton) billView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) { target.onBillModeSet(button, isChecked); return; }
        });
        target.switchAllocationByBills = Utils.findRequiredViewAsType(source, R.id.cb_allocation_by_bills, "field 'switchAllocationByBills'", SwitchCompat.class);
        target.mWithoutMoney = Utils.findRequiredViewAsType(source, R.id.cb_without_money, "field 'mWithoutMoney'", CheckBox.class);
        // The expeditor checkbox forwards every change of its checked state, in both directions,
        // to onExpeditorCheckedChanged.
        View expeditorView = Utils.findRequiredView(source, R.id.cb_expeditor, "field 'mExpeditor' and method 'onExpeditorCheckedChanged'");
        target.mExpeditor = Utils.castView(expeditorView, R.id.cb_expeditor, "field 'mExpeditor'", CheckBox.class);
        this.viewExpeditor = expeditorView;
        ((CompoundButton) expeditorView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) { target.onExpeditorCheckedChanged(button, isChecked); return; }
        });
        // The whole LinearLayout container is the click target for setExpeditorDate, not the date
        // TextView bound just after it.
        View expeditorDatepickerView = Utils.findRequiredView(source, R.id.ll_expeditor_datepicker_container, "field 'mExpeditorDatepickerContainer' and method 'setExpeditorDate'");
        target.mExpeditorDatepickerContainer = Utils.castView(expeditorDatepickerView, R.id.ll_expeditor_datepicker_container, "field 'mExpeditorDatepickerContainer'", LinearLayout.class);
        this.viewExpeditorDate = expeditorDatepickerView;
        expeditorDatepickerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) { target.setExpeditorDate(); return; }
        });
        target.tvExpeditorDate = Utils.findRequiredViewAsType(source, R.id.tv_expeditor_date, "field 'tvExpeditorDate'", TextView.class);
        target.mSelectZoneContainer = Utils.findRequiredViewAsType(source, R.id.vg_select_zone, "field 'mSelectZoneContainer'", FrameLayout.class);
        target.lblSelectZone = Utils.findRequiredViewAsType(source, R.id.lbl_select_zone, "field 'lblSelectZone'", AppCompatTextView.class);
        // The select button and the clear button for the zone each get their own debounced
        // listener. The order and bill pairs below follow the same pattern.
        View selectZoneView = Utils.findRequiredView(source, R.id.bt_select_zone, "field 'btSelectZone' and method 'onSelectZone'");
        target.btSelectZone = Utils.castView(selectZoneView, R.id.bt_select_zone, "field 'btSelectZone'", AppCompatTextView.class);
        this.viewSelectZone = selectZoneView;
        selectZoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) { target.onSelectZone(); return; }
        });
        View clearZoneView = Utils.findRequiredView(source, R.id.bt_clear_zone, "field 'btClearZone' and method 'onClearZone'");
        target.btClearZone = Utils.castView(clearZoneView, R.id.bt_clear_zone, "field 'btClearZone'", ImageButton.class);
        this.viewClearZone = clearZoneView;
        clearZoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) { target.onClearZone(); return; }
        });
        target.mSelectOrderContainer = Utils.findRequiredViewAsType(source, R.id.vg_select_order, "field 'mSelectOrderContainer'", FrameLayout.class);
        View selectOrderView = Utils.findRequiredView(source, R.id.bt_select_order, "field 'btSelectOrder' and method 'onSelectOrder'");
        target.btSelectOrder = Utils.castView(selectOrderView, R.id.bt_select_order, "field 'btSelectOrder'", AppCompatTextView.class);
        this.viewSelectOrder = selectOrderView;
        selectOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) { target.onSelectOrder(); return; }
        });
        View clearOrderView = Utils.findRequiredView(source, R.id.bt_clear_order, "field 'btClearOrder' and method 'onClearOrder'");
        target.btClearOrder = Utils.castView(clearOrderView, R.id.bt_clear_order, "field 'btClearOrder'", ImageButton.class);
        this.viewClearOrder = clearOrderView;
        clearOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) { target.onClearOrder(); return; }
        });
        target.mSelectBillContainer = Utils.findRequiredViewAsType(source, R.id.vg_select_bill, "field 'mSelectBillContainer'", FrameLayout.class);
        View selectBillView = Utils.findRequiredView(source, R.id.bt_select_bill, "field 'btSelectBill' and method 'onSelectBill'");
        target.btSelectBill = Utils.castView(selectBillView, R.id.bt_select_bill, "field 'btSelectBill'", AppCompatTextView.class);
        this.viewSelectBill = selectBillView;
        selectBillView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) { target.onSelectBill(); return; }
        });
        View clearBillView = Utils.findRequiredView(source, R.id.bt_clear_bill, "field 'btClearBill' and method 'onClearBill'");
        target.btClearBill = Utils.castView(clearBillView, R.id.bt_clear_bill, "field 'btClearBill'", ImageButton.class);
        this.viewClearBill = clearBillView;
        clearBillView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) { target.onClearBill(); return; }
        });
        target.tvUdsMode = Utils.findRequiredViewAsType(source, R.id.tv_uds_mode, "field 'tvUdsMode'", TextView.class);
        target.tvUdsScore = Utils.findRequiredViewAsType(source, R.id.tv_uds_score, "field 'tvUdsScore'", TextView.class);
        // The bonuses field is bound as a MaterialEditText, and its text changes are forwarded to
        // storageRestAfterTextChanged.
        View bonusesView = Utils.findRequiredView(source, R.id.et_bonuses, "field 'etBonuses' and method 'storageRestAfterTextChanged'");
        target.etBonuses = Utils.castView(bonusesView, R.id.et_bonuses, "field 'etBonuses'", MaterialEditText.class);
        this.viewBonuses = bonusesView;
        // Only afterTextChanged is forwarded, with the live Editable. It also fires when the
        // fragment changes the text from code, so editing that Editable inside
        // storageRestAfterTextChanged calls the method again.
        TextWatcher bonusesWatcher = new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) { target.storageRestAfterTextChanged(editable); return; }

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) { return; }

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) { return; }
        };
        this.bonusesTextWatcher = bonusesWatcher;
        ((TextView) bonusesView).addTextChangedListener(bonusesWatcher);
        target.vgBonuses = Utils.findRequiredViewAsType(source, R.id.vg_bonuses, "field 'vgBonuses'", LinearLayout.class);
        target.mUdsContainer = Utils.findRequiredViewAsType(source, R.id.vg_uds_container, "field 'mUdsContainer'", LinearLayout.class);
        target.mPreloader = Utils.findRequiredViewAsType(source, R.id.lv_pre_loader, "field 'mPreloader'", LoadingView.class);
        // This lookup binds only a method, so no fragment field is set. A missing button still
        // throws, with a message naming onTakeEncashment.
        View saveEncashmentView = Utils.findRequiredView(source, R.id.btn_save_encashment, "method 'onTakeEncashment'");
        this.viewSaveEncashment = saveEncashmentView;
        saveEncashmentView.setOnClickListener(new DebouncingOnClickListener() {
            // Unlike the other click handlers, onTakeEncashment receives the clicked view.
            @Override
            public final void doClick(View view) { target.onTakeEncashment(view); return; }
        });
        return;
    }

    @Override
    public final void unbind() {
        // The target is read into a local so the fields can still be cleared after this.target is
        // set to null.
        EncashmentFragment boundTarget = this.target;
        // A second call, or a call made after a partial teardown, is reported instead of silently
        // doing nothing.
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            // The target is cleared first, so once this branch starts, any later unbind call takes
            // the throwing branch.
            this.target = null;
            // The fragment's references to views are set to null so it does not keep the view tree
            // alive after release. Fragment code that reads these fields after unbind will see
            // null.
            boundTarget.tvContractorName = null;
            boundTarget.tvTradePointAddress = null;
            boundTarget.btnGPS = null;
            boundTarget.tvGPSText = null;
            boundTarget.lblReasonEncashment = null;
            boundTarget.tvReasonEncashment = null;
            boundTarget.tvTradePointCategory = null;
            boundTarget.mTradePointInfoContainer = null;
            boundTarget.mBusinessRegion = null;
            boundTarget.mTradePointContract = null;
            boundTarget.mTradePointStatuses = null;
            boundTarget.mTradePointChannel = null;
            boundTarget.mTradePointCode = null;
            boundTarget.mPlaceMarker = null;
            boundTarget.mTradePointType = null;
            boundTarget.tvActualDebtContainer = null;
            boundTarget.tvDebtSum = null;
            boundTarget.tvOverdueDebtSum = null;
            boundTarget.tvOrderSum = null;
            boundTarget.tvTotalSum = null;
            boundTarget.tvDate = null;
            boundTarget.etAmount = null;
            boundTarget.star = null;
            boundTarget.starGPS = null;
            boundTarget.starReason = null;
            boundTarget.rbWithoutBasis = null;
            boundTarget.rbCurrentOrder = null;
            boundTarget.switchAllocationByOrders = null;
            boundTarget.rbBill = null;
            boundTarget.switchAllocationByBills = null;
            boundTarget.mWithoutMoney = null;
            boundTarget.mExpeditor = null;
            boundTarget.mExpeditorDatepickerContainer = null;
            boundTarget.tvExpeditorDate = null;
            boundTarget.mSelectZoneContainer = null;
            boundTarget.lblSelectZone = null;
            boundTarget.btSelectZone = null;
            boundTarget.btClearZone = null;
            boundTarget.mSelectOrderContainer = null;
            boundTarget.btSelectOrder = null;
            boundTarget.btClearOrder = null;
            boundTarget.mSelectBillContainer = null;
            boundTarget.btSelectBill = null;
            boundTarget.btClearBill = null;
            boundTarget.tvUdsMode = null;
            boundTarget.tvUdsScore = null;
            boundTarget.etBonuses = null;
            boundTarget.vgBonuses = null;
            boundTarget.mUdsContainer = null;
            boundTarget.mPreloader = null;
            // The anonymous listeners capture the fragment. Removing them keeps the views from
            // holding the fragment and stops callbacks into a fragment whose view fields are now
            // null.
            this.viewSetReason.setOnClickListener(null);
            this.viewSetReason = null;
            ((CompoundButton) this.viewWithoutBasis).setOnCheckedChangeListener(null);
            this.viewWithoutBasis = null;
            ((CompoundButton) this.viewCurrentOrder).setOnCheckedChangeListener(null);
            this.viewCurrentOrder = null;
            ((CompoundButton) this.viewBill).setOnCheckedChangeListener(null);
            this.viewBill = null;
            ((CompoundButton) this.viewExpeditor).setOnCheckedChangeListener(null);
            this.viewExpeditor = null;
            // The click listeners on the date container, the zone, order and bill buttons, and the
            // save button are detached the same way, and each binder field is then set to null.
            this.viewExpeditorDate.setOnClickListener(null);
            this.viewExpeditorDate = null;
            this.viewSelectZone.setOnClickListener(null);
            this.viewSelectZone = null;
            this.viewClearZone.setOnClickListener(null);
            this.viewClearZone = null;
            this.viewSelectOrder.setOnClickListener(null);
            this.viewSelectOrder = null;
            this.viewClearOrder.setOnClickListener(null);
            this.viewClearOrder = null;
            this.viewSelectBill.setOnClickListener(null);
            this.viewSelectBill = null;
            this.viewClearBill.setOnClickListener(null);
            this.viewClearBill = null;
            ((TextView) this.viewBonuses).removeTextChangedListener(this.bonusesTextWatcher);
            this.bonusesTextWatcher = null;
            this.viewBonuses = null;
            // The save button is detached last. After this, nothing in the binder or the fragment
            // refers to the bound views.
            this.viewSaveEncashment.setOnClickListener(null);
            this.viewSaveEncashment = null;
            return;
        }
    }
}
