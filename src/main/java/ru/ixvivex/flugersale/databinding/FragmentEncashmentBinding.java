package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_encashment (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentEncashmentBinding {
    /**
     * Typed as LinearLayout because bind casts the layout's top view to it; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Looked up under lv_pre_loader, not the vsw_pre_loader id the debt report bindings use.
     */
    @NonNull
    public final LoadingView loadingView;
    /**
     * A FrameLayout found under the id named include. It is held as a plain view, unlike
     * partTradeShortInfo.
     */
    @NonNull
    public final FrameLayout include;
    /**
     * Binding of the included part layout, built from the view found under part_trade_short_info.
     */
    @NonNull
    public final PartTradePointShortInfoBinding partTradeShortInfo;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final LinearLayout vgUdsContainer;
    @NonNull
    public final TextView tvUdsMode;
    @NonNull
    public final TextView tvUdsScore;
    @NonNull
    public final LinearLayout llActualDebt;
    @NonNull
    public final TextView tvDebtSum;
    @NonNull
    public final TextView tvOverdueDebtSum;
    @NonNull
    public final TextView tvOrderSum;
    @NonNull
    public final TextView tvTotalSum;
    @NonNull
    public final RadioButton rbWithoutBasis;
    @NonNull
    public final RadioButton rbCurrentOrder;
    @NonNull
    public final RadioButton rbBill;
    @NonNull
    public final FrameLayout vgSelectZone;
    /**
     * Typed AppCompatTextView despite the bt prefix. The type must match the layout element: the
     * generic lookup's result is cast on assignment, and a mismatch throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView btSelectZone;
    @NonNull
    public final ImageButton btClearZone;
    @NonNull
    public final FrameLayout vgSelectOrder;
    @NonNull
    public final AppCompatTextView btSelectOrder;
    @NonNull
    public final ImageButton btClearOrder;
    /**
     * A SwitchCompat despite the cb prefix, while cbWithoutMoney and cbExpeditor are CheckBoxes;
     * keep each type in step with the layout.
     */
    @NonNull
    public final SwitchCompat cbAllocationByOrders;
    @NonNull
    public final FrameLayout vgSelectBill;
    @NonNull
    public final AppCompatTextView btSelectBill;
    @NonNull
    public final ImageButton btClearBill;
    @NonNull
    public final SwitchCompat cbAllocationByBills;
    @NonNull
    public final AppCompatTextView iStar;
    @NonNull
    public final AppCompatEditText etAmount;
    @NonNull
    public final LinearLayout vgBonuses;
    @NonNull
    public final AppCompatEditText etBonuses;
    @NonNull
    public final CheckBox cbWithoutMoney;
    @NonNull
    public final CheckBox cbExpeditor;
    @NonNull
    public final LinearLayout llExpeditorDatepickerContainer;
    @NonNull
    public final TextView tvExpeditorDate;
    @NonNull
    public final AppCompatTextView starGPS;
    @NonNull
    public final AppCompatTextView tvgps;
    @NonNull
    public final Button btnGPS;
    @NonNull
    public final AppCompatTextView starReason;
    @NonNull
    public final AppCompatTextView lblReasonEncashment;
    @NonNull
    public final AppCompatTextView btSetReason;
    @NonNull
    public final Button btnSaveEncashment;

    /**
     * Only bind calls this, once all forty-one lookups and the nested bind succeeded, so no field
     * is ever null. With this many same-typed arguments, order must match the call in bind
     * exactly; a swap compiles but binds the wrong view.
     */
    private FragmentEncashmentBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loadingView, @NonNull FrameLayout include, @NonNull PartTradePointShortInfoBinding partTradeShortInfo, @NonNull TextView tvDate, @NonNull LinearLayout vgUdsContainer, @NonNull TextView tvUdsMode, @NonNull TextView tvUdsScore, @NonNull LinearLayout llActualDebt, @NonNull TextView tvDebtSum, @NonNull TextView tvOverdueDebtSum, @NonNull TextView tvOrderSum, @NonNull TextView tvTotalSum, @NonNull RadioButton rbWithoutBasis, @NonNull RadioButton rbCurrentOrder, @NonNull RadioButton rbBill, @NonNull FrameLayout vgSelectZone, @NonNull AppCompatTextView btSelectZone, @NonNull ImageButton btClearZone, @NonNull FrameLayout vgSelectOrder, @NonNull AppCompatTextView btSelectOrder, @NonNull ImageButton btClearOrder, @NonNull SwitchCompat cbAllocationByOrders, @NonNull FrameLayout vgSelectBill, @NonNull AppCompatTextView btSelectBill, @NonNull ImageButton btClearBill, @NonNull SwitchCompat cbAllocationByBills, @NonNull AppCompatTextView iStar, @NonNull AppCompatEditText etAmount, @NonNull LinearLayout vgBonuses, @NonNull AppCompatEditText etBonuses, @NonNull CheckBox cbWithoutMoney, @NonNull CheckBox cbExpeditor, @NonNull LinearLayout llExpeditorDatepickerContainer, @NonNull TextView tvExpeditorDate, @NonNull AppCompatTextView starGPS, @NonNull AppCompatTextView tvgps, @NonNull Button btnGPS, @NonNull AppCompatTextView starReason, @NonNull AppCompatTextView lblReasonEncashment, @NonNull AppCompatTextView btSetReason, @NonNull Button btnSaveEncashment) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.include = include;
        this.partTradeShortInfo = partTradeShortInfo;
        this.tvDate = tvDate;
        this.vgUdsContainer = vgUdsContainer;
        this.tvUdsMode = tvUdsMode;
        this.tvUdsScore = tvUdsScore;
        this.llActualDebt = llActualDebt;
        this.tvDebtSum = tvDebtSum;
        this.tvOverdueDebtSum = tvOverdueDebtSum;
        this.tvOrderSum = tvOrderSum;
        this.tvTotalSum = tvTotalSum;
        this.rbWithoutBasis = rbWithoutBasis;
        this.rbCurrentOrder = rbCurrentOrder;
        this.rbBill = rbBill;
        this.vgSelectZone = vgSelectZone;
        this.btSelectZone = btSelectZone;
        this.btClearZone = btClearZone;
        this.vgSelectOrder = vgSelectOrder;
        this.btSelectOrder = btSelectOrder;
        this.btClearOrder = btClearOrder;
        this.cbAllocationByOrders = cbAllocationByOrders;
        this.vgSelectBill = vgSelectBill;
        this.btSelectBill = btSelectBill;
        this.btClearBill = btClearBill;
        this.cbAllocationByBills = cbAllocationByBills;
        this.iStar = iStar;
        this.etAmount = etAmount;
        this.vgBonuses = vgBonuses;
        this.etBonuses = etBonuses;
        this.cbWithoutMoney = cbWithoutMoney;
        this.cbExpeditor = cbExpeditor;
        this.llExpeditorDatepickerContainer = llExpeditorDatepickerContainer;
        this.tvExpeditorDate = tvExpeditorDate;
        this.starGPS = starGPS;
        this.tvgps = tvgps;
        this.btnGPS = btnGPS;
        this.starReason = starReason;
        this.lblReasonEncashment = lblReasonEncashment;
        this.btSetReason = btSetReason;
        this.btnSaveEncashment = btnSaveEncashment;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEncashmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEncashmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params without attaching. Attaching is done by addView, which
        // throws NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_encashment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEncashmentBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Lookups stop at the first missing view in this order; only that view is named, even when
        // later ones are also missing.
        missingId: {
            id = R.id.lv_pre_loader;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // findChildViewById searches below rootView, so the include container and the part
            // view are each found from rootView by their own id.
            id = R.id.include;
            FrameLayout include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            id = R.id.part_trade_short_info;
            View partTradeShortInfoView = ViewBindings.findChildViewById(rootView, id);
            if (partTradeShortInfoView == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so a failure inside the included
            // layout surfaces first. It propagates as thrown, without the message below.
            PartTradePointShortInfoBinding partTradeShortInfo = PartTradePointShortInfoBinding.bind(partTradeShortInfoView);
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.vg_uds_container;
            LinearLayout vgUdsContainer = ViewBindings.findChildViewById(rootView, id);
            if (vgUdsContainer == null) {
                break missingId;
            }
            id = R.id.tv_uds_mode;
            TextView tvUdsMode = ViewBindings.findChildViewById(rootView, id);
            if (tvUdsMode == null) {
                break missingId;
            }
            id = R.id.tv_uds_score;
            TextView tvUdsScore = ViewBindings.findChildViewById(rootView, id);
            if (tvUdsScore == null) {
                break missingId;
            }
            id = R.id.ll_actual_debt;
            LinearLayout llActualDebt = ViewBindings.findChildViewById(rootView, id);
            if (llActualDebt == null) {
                break missingId;
            }
            id = R.id.tv_debt_sum;
            TextView tvDebtSum = ViewBindings.findChildViewById(rootView, id);
            if (tvDebtSum == null) {
                break missingId;
            }
            id = R.id.tv_overdue_debt_sum;
            TextView tvOverdueDebtSum = ViewBindings.findChildViewById(rootView, id);
            if (tvOverdueDebtSum == null) {
                break missingId;
            }
            id = R.id.tv_order_sum;
            TextView tvOrderSum = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderSum == null) {
                break missingId;
            }
            id = R.id.tv_total_sum;
            TextView tvTotalSum = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalSum == null) {
                break missingId;
            }
            id = R.id.rb_without_basis;
            RadioButton rbWithoutBasis = ViewBindings.findChildViewById(rootView, id);
            if (rbWithoutBasis == null) {
                break missingId;
            }
            id = R.id.rb_current_order;
            RadioButton rbCurrentOrder = ViewBindings.findChildViewById(rootView, id);
            if (rbCurrentOrder == null) {
                break missingId;
            }
            id = R.id.rb_bill;
            RadioButton rbBill = ViewBindings.findChildViewById(rootView, id);
            if (rbBill == null) {
                break missingId;
            }
            id = R.id.vg_select_zone;
            FrameLayout vgSelectZone = ViewBindings.findChildViewById(rootView, id);
            if (vgSelectZone == null) {
                break missingId;
            }
            id = R.id.bt_select_zone;
            AppCompatTextView btSelectZone = ViewBindings.findChildViewById(rootView, id);
            if (btSelectZone == null) {
                break missingId;
            }
            id = R.id.bt_clear_zone;
            ImageButton btClearZone = ViewBindings.findChildViewById(rootView, id);
            if (btClearZone == null) {
                break missingId;
            }
            id = R.id.vg_select_order;
            FrameLayout vgSelectOrder = ViewBindings.findChildViewById(rootView, id);
            if (vgSelectOrder == null) {
                break missingId;
            }
            id = R.id.bt_select_order;
            AppCompatTextView btSelectOrder = ViewBindings.findChildViewById(rootView, id);
            if (btSelectOrder == null) {
                break missingId;
            }
            id = R.id.bt_clear_order;
            ImageButton btClearOrder = ViewBindings.findChildViewById(rootView, id);
            if (btClearOrder == null) {
                break missingId;
            }
            id = R.id.cb_allocation_by_orders;
            SwitchCompat cbAllocationByOrders = ViewBindings.findChildViewById(rootView, id);
            if (cbAllocationByOrders == null) {
                break missingId;
            }
            id = R.id.vg_select_bill;
            FrameLayout vgSelectBill = ViewBindings.findChildViewById(rootView, id);
            if (vgSelectBill == null) {
                break missingId;
            }
            id = R.id.bt_select_bill;
            AppCompatTextView btSelectBill = ViewBindings.findChildViewById(rootView, id);
            if (btSelectBill == null) {
                break missingId;
            }
            id = R.id.bt_clear_bill;
            ImageButton btClearBill = ViewBindings.findChildViewById(rootView, id);
            if (btClearBill == null) {
                break missingId;
            }
            id = R.id.cb_allocation_by_bills;
            SwitchCompat cbAllocationByBills = ViewBindings.findChildViewById(rootView, id);
            if (cbAllocationByBills == null) {
                break missingId;
            }
            id = R.id.i_star;
            AppCompatTextView iStar = ViewBindings.findChildViewById(rootView, id);
            if (iStar == null) {
                break missingId;
            }
            // etAmount and etBonuses are AppCompatEditText; changing either element in the layout
            // requires changing the type here.
            id = R.id.et_amount;
            AppCompatEditText etAmount = ViewBindings.findChildViewById(rootView, id);
            if (etAmount == null) {
                break missingId;
            }
            id = R.id.vg_bonuses;
            LinearLayout vgBonuses = ViewBindings.findChildViewById(rootView, id);
            if (vgBonuses == null) {
                break missingId;
            }
            id = R.id.et_bonuses;
            AppCompatEditText etBonuses = ViewBindings.findChildViewById(rootView, id);
            if (etBonuses == null) {
                break missingId;
            }
            id = R.id.cb_without_money;
            CheckBox cbWithoutMoney = ViewBindings.findChildViewById(rootView, id);
            if (cbWithoutMoney == null) {
                break missingId;
            }
            id = R.id.cb_expeditor;
            CheckBox cbExpeditor = ViewBindings.findChildViewById(rootView, id);
            if (cbExpeditor == null) {
                break missingId;
            }
            id = R.id.ll_expeditor_datepicker_container;
            LinearLayout llExpeditorDatepickerContainer = ViewBindings.findChildViewById(rootView, id);
            if (llExpeditorDatepickerContainer == null) {
                break missingId;
            }
            id = R.id.tv_expeditor_date;
            TextView tvExpeditorDate = ViewBindings.findChildViewById(rootView, id);
            if (tvExpeditorDate == null) {
                break missingId;
            }
            // The field spellings starGPS and btnGPS differ from the ids star_gps and btn_gps;
            // search by id when renaming.
            id = R.id.star_gps;
            AppCompatTextView starGPS = ViewBindings.findChildViewById(rootView, id);
            if (starGPS == null) {
                break missingId;
            }
            id = R.id.tvgps;
            AppCompatTextView tvgps = ViewBindings.findChildViewById(rootView, id);
            if (tvgps == null) {
                break missingId;
            }
            id = R.id.btn_gps;
            Button btnGPS = ViewBindings.findChildViewById(rootView, id);
            if (btnGPS == null) {
                break missingId;
            }
            id = R.id.star_reason;
            AppCompatTextView starReason = ViewBindings.findChildViewById(rootView, id);
            if (starReason == null) {
                break missingId;
            }
            id = R.id.lbl_reason_encashment;
            AppCompatTextView lblReasonEncashment = ViewBindings.findChildViewById(rootView, id);
            if (lblReasonEncashment == null) {
                break missingId;
            }
            id = R.id.bt_set_reason;
            AppCompatTextView btSetReason = ViewBindings.findChildViewById(rootView, id);
            if (btSetReason == null) {
                break missingId;
            }
            id = R.id.btn_save_encashment;
            Button btnSaveEncashment = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveEncashment == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's top element is not a LinearLayout.
            return new FragmentEncashmentBinding((LinearLayout) rootView, loadingView, include, partTradeShortInfo, tvDate, vgUdsContainer, tvUdsMode, tvUdsScore, llActualDebt, tvDebtSum, tvOverdueDebtSum, tvOrderSum, tvTotalSum, rbWithoutBasis, rbCurrentOrder, rbBill, vgSelectZone, btSelectZone, btClearZone, vgSelectOrder, btSelectOrder, btClearOrder, cbAllocationByOrders, vgSelectBill, btSelectBill, btClearBill, cbAllocationByBills, iStar, etAmount, vgBonuses, etBonuses, cbWithoutMoney, cbExpeditor, llExpeditorDatepickerContainer, tvExpeditorDate, starGPS, tvgps, btnGPS, starReason, lblReasonEncashment, btSetReason, btnSaveEncashment);
        }
        // getResourceName gives the full name of the first missing id, so the message points at
        // the element in fragment_encashment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
