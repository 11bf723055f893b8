package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentListBinding;

/**
 * Binding for fragment_corporate_unit (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentCorporateUnitBinding {
    /**
     * bind casts the root to LinearLayout, so fragment_corporate_unit must keep a LinearLayout at
     * the top.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvPeriodDetails;
    @NonNull
    public final LoadingView loadingView;
    /**
     * This field holds the binding of a nested layout, not a view itself.
     */
    @NonNull
    public final FragmentListBinding fragmentList;
    @NonNull
    public final TextView tvTotalAmount;
    @NonNull
    public final TextView tvCorporateUnitAmountCurrency;
    @NonNull
    public final TextView tvTotalWeight;
    @NonNull
    public final TextView tvTotalGrossWeight;

    /**
     * Five parameters are TextViews, so swapping two of them compiles silently but shows totals in
     * the wrong places. Keep this order identical to the field list and to the call in bind.
     */
    private FragmentCorporateUnitBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPeriodDetails, @NonNull LoadingView loadingView, @NonNull FragmentListBinding fragmentList, @NonNull TextView tvTotalAmount, @NonNull TextView tvCorporateUnitAmountCurrency, @NonNull TextView tvTotalWeight, @NonNull TextView tvTotalGrossWeight) {
        this.rootView = rootView;
        this.tvPeriodDetails = tvPeriodDetails;
        this.loadingView = loadingView;
        this.fragmentList = fragmentList;
        this.tvTotalAmount = tvTotalAmount;
        this.tvCorporateUnitAmountCurrency = tvCorporateUnitAmountCurrency;
        this.tvTotalWeight = tvTotalWeight;
        this.tvTotalGrossWeight = tvTotalGrossWeight;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCorporateUnitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCorporateUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done by addView, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_corporate_unit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCorporateUnitBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.tv_period_details;
            TextView tvPeriodDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriodDetails == null) {
                break missingId;
            }
            id = R.id.loading_view;
            // The generic lookup casts to LoadingView at this assignment. A view that has this id
            // but another type throws ClassCastException instead of the missing-id error.
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.fragment_list;
            View fragmentListView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentListView == null) {
                break missingId;
            }
            // This call is outside the null checks, so an exception from the nested bind
            // propagates directly rather than through the missing-id error.
            FragmentListBinding fragmentList = FragmentListBinding.bind(fragmentListView);
            id = R.id.tv_total_amount;
            TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalAmount == null) {
                break missingId;
            }
            id = R.id.tv_corporate_unit_amount_currency;
            TextView tvCorporateUnitAmountCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvCorporateUnitAmountCurrency == null) {
                break missingId;
            }
            id = R.id.tv_total_weight;
            TextView tvTotalWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalWeight == null) {
                break missingId;
            }
            id = R.id.tv_total_gross_weight;
            TextView tvTotalGrossWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalGrossWeight == null) {
                break missingId;
            }
            return new FragmentCorporateUnitBinding((LinearLayout) rootView, tvPeriodDetails, loadingView, fragmentList, tvTotalAmount, tvCorporateUnitAmountCurrency, tvTotalWeight, tvTotalGrossWeight);
        }
        // getResourceName gives "package:type/entry", e.g. "<package>:id/tv_total_gross_weight"
        // when the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
