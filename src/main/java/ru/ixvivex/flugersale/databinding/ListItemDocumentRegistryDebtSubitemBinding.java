package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for list_item_document_registry_debt_subitem (written by hand like the generated ones: only the views the code uses).
 */
public final class ListItemDocumentRegistryDebtSubitemBinding {
    /**
     * Kept private and reached through getRoot(); it is typed LinearLayout because bind() casts
     * the root to that class.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llHeader;
    @NonNull
    public final TextView tvBillNumber;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvZoneAmount;
    @NonNull
    public final TextView tvDebt;
    @NonNull
    public final TextView tvZoneDebt;
    /**
     * The only field typed AppCompatTextView; the view with id tv_overdue_debt must inflate as
     * that class. The others accept any TextView.
     */
    @NonNull
    public final AppCompatTextView tvOverdueDebt;
    @NonNull
    public final TextView tvZoneOverdueDebt;
    @NonNull
    public final TextView tvContractorDebtOverdueDate;
    @NonNull
    public final TextView tvDebtOverdueRestPeriod;
    @NonNull
    public final TextView tvDebtOverdueRest;

    private ListItemDocumentRegistryDebtSubitemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader, @NonNull TextView tvBillNumber, @NonNull TextView tvDate, @NonNull TextView tvAmount, @NonNull TextView tvZoneAmount, @NonNull TextView tvDebt, @NonNull TextView tvZoneDebt, @NonNull AppCompatTextView tvOverdueDebt, @NonNull TextView tvZoneOverdueDebt, @NonNull TextView tvContractorDebtOverdueDate, @NonNull TextView tvDebtOverdueRestPeriod, @NonNull TextView tvDebtOverdueRest) {
        this.rootView = rootView;
        this.llHeader = llHeader;
        this.tvBillNumber = tvBillNumber;
        this.tvDate = tvDate;
        this.tvAmount = tvAmount;
        this.tvZoneAmount = tvZoneAmount;
        this.tvDebt = tvDebt;
        this.tvZoneDebt = tvZoneDebt;
        this.tvOverdueDebt = tvOverdueDebt;
        this.tvZoneOverdueDebt = tvZoneOverdueDebt;
        this.tvContractorDebtOverdueDate = tvContractorDebtOverdueDate;
        this.tvDebtOverdueRestPeriod = tvDebtOverdueRestPeriod;
        this.tvDebtOverdueRest = tvDebtOverdueRest;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds an item with no parent, so the root's layout_* attributes are not applied.
     */
    @NonNull
    public static ListItemDocumentRegistryDebtSubitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemDocumentRegistryDebtSubitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the item root. With true the inflater would return the
        // parent, and bind() would search and cast the wrong view.
        View root = inflater.inflate(R.layout.list_item_document_registry_debt_subitem, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent id, or ClassCastException when a view or
     * the root has another class than declared.
     */
    @NonNull
    public static ListItemDocumentRegistryDebtSubitemBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            // Lookup order decides which id is reported when several are absent: only the first
            // one is.
            id = R.id.ll_header;
            LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
            if (llHeader == null) {
                break missingId;
            }
            id = R.id.tv_bill_number;
            TextView tvBillNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvBillNumber == null) {
                break missingId;
            }
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tv_amount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }
            id = R.id.tv_zone_amount;
            TextView tvZoneAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvZoneAmount == null) {
                break missingId;
            }
            id = R.id.tv_debt;
            TextView tvDebt = ViewBindings.findChildViewById(rootView, id);
            if (tvDebt == null) {
                break missingId;
            }
            id = R.id.tv_zone_debt;
            TextView tvZoneDebt = ViewBindings.findChildViewById(rootView, id);
            if (tvZoneDebt == null) {
                break missingId;
            }
            id = R.id.tv_overdue_debt;
            AppCompatTextView tvOverdueDebt = ViewBindings.findChildViewById(rootView, id);
            if (tvOverdueDebt == null) {
                break missingId;
            }
            id = R.id.tv_zone_overdue_debt;
            TextView tvZoneOverdueDebt = ViewBindings.findChildViewById(rootView, id);
            if (tvZoneOverdueDebt == null) {
                break missingId;
            }
            id = R.id.tv_contractor_debt_overdue_date;
            TextView tvContractorDebtOverdueDate = ViewBindings.findChildViewById(rootView, id);
            if (tvContractorDebtOverdueDate == null) {
                break missingId;
            }
            id = R.id.tv_debt_overdue_rest_period;
            TextView tvDebtOverdueRestPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvDebtOverdueRestPeriod == null) {
                break missingId;
            }
            id = R.id.tv_debt_overdue_rest;
            TextView tvDebtOverdueRest = ViewBindings.findChildViewById(rootView, id);
            if (tvDebtOverdueRest == null) {
                break missingId;
            }
            // The layout root must be a LinearLayout; the cast runs only after all twelve children
            // were found.
            return new ListItemDocumentRegistryDebtSubitemBinding((LinearLayout) rootView, llHeader, tvBillNumber, tvDate, tvAmount, tvZoneAmount, tvDebt, tvZoneDebt, tvOverdueDebt, tvZoneOverdueDebt, tvContractorDebtOverdueDate, tvDebtOverdueRestPeriod, tvDebtOverdueRest);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
