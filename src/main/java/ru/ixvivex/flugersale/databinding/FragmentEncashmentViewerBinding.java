package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_encashment_viewer (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentEncashmentViewerBinding {
    /**
     * The ScrollView that bind received; callers reach it only through getRoot().
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * Binding of the included part found under id trade_point_short_info, built during bind.
     */
    @NonNull
    public final PartTradePointShortInfoBinding shortInfo;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final RadioButton rbCurrentOrder;
    @NonNull
    public final RadioButton rbBill;
    @NonNull
    public final RadioButton rbWithoutBasis;
    @NonNull
    public final TextView lblContractNumber;
    @NonNull
    public final Button btSelectContract;
    @NonNull
    public final TextView lblSelectMode;
    @NonNull
    public final Button btSelectOrder;
    @NonNull
    public final EditText etAmount;

    private FragmentEncashmentViewerBinding(@NonNull ScrollView rootView, @NonNull PartTradePointShortInfoBinding shortInfo, @NonNull TextView tvDate, @NonNull RadioButton rbCurrentOrder, @NonNull RadioButton rbBill, @NonNull RadioButton rbWithoutBasis, @NonNull TextView lblContractNumber, @NonNull Button btSelectContract, @NonNull TextView lblSelectMode, @NonNull Button btSelectOrder, @NonNull EditText etAmount) {
        this.rootView = rootView;
        this.shortInfo = shortInfo;
        this.tvDate = tvDate;
        this.rbCurrentOrder = rbCurrentOrder;
        this.rbBill = rbBill;
        this.rbWithoutBasis = rbWithoutBasis;
        this.lblContractNumber = lblContractNumber;
        this.btSelectContract = btSelectContract;
        this.lblSelectMode = lblSelectMode;
        this.btSelectOrder = btSelectOrder;
        this.etAmount = etAmount;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEncashmentViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root's own layout_ attributes are not
        // turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEncashmentViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params are generated for it. Attaching
        // happens below, so bind always gets the inflated root and not the parent.
        View root = inflater.inflate(R.layout.fragment_encashment_viewer, parent, false);
        if (attachToParent) {
            // attachToParent requires a non-null parent. With null, this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEncashmentViewerBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Lookups stop at the first missing view and later views are never searched, so at most
        // one missing id is reported.
        missingId: {
            id = R.id.trade_point_short_info;
            // The search covers the root's children and everything below them, not the root
            // itself.
            View shortInfoView = ViewBindings.findChildViewById(rootView, id);
            if (shortInfoView == null) {
                break missingId;
            }
            // The included part is bound before tv_date is looked up, so a failure inside that
            // binding surfaces here, ahead of the remaining checks.
            PartTradePointShortInfoBinding shortInfo = PartTradePointShortInfoBinding.bind(shortInfoView);
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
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
            id = R.id.rb_without_basis;
            RadioButton rbWithoutBasis = ViewBindings.findChildViewById(rootView, id);
            if (rbWithoutBasis == null) {
                break missingId;
            }
            id = R.id.lbl_contract_number;
            TextView lblContractNumber = ViewBindings.findChildViewById(rootView, id);
            if (lblContractNumber == null) {
                break missingId;
            }
            id = R.id.bt_select_contract;
            Button btSelectContract = ViewBindings.findChildViewById(rootView, id);
            if (btSelectContract == null) {
                break missingId;
            }
            id = R.id.lbl_select_mode;
            TextView lblSelectMode = ViewBindings.findChildViewById(rootView, id);
            if (lblSelectMode == null) {
                break missingId;
            }
            id = R.id.bt_select_order;
            Button btSelectOrder = ViewBindings.findChildViewById(rootView, id);
            if (btSelectOrder == null) {
                break missingId;
            }
            id = R.id.et_amount;
            EditText etAmount = ViewBindings.findChildViewById(rootView, id);
            if (etAmount == null) {
                break missingId;
            }
            // The cast runs only after every view is found. A root that is not a ScrollView throws
            // ClassCastException here.
            return new FragmentEncashmentViewerBinding((ScrollView) rootView, shortInfo, tvDate, rbCurrentOrder, rbBill, rbWithoutBasis, lblContractNumber, btSelectContract, lblSelectMode, btSelectOrder, etAmount);
        }
        // This gives the full "package:id/entry" form, for example ending in ":id/tv_date" when
        // tv_date is the first view missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
