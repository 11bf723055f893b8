package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for list_item_document_registry_sales_plan_item (written by hand like the generated ones: only the views the code uses).
 */
public final class ListItemDocumentRegistrySalesPlanItemBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvContractorName;
    @NonNull
    public final TextView tvTradePointAddress;
    @NonNull
    public final TextView tvTradePointCategory;
    @NonNull
    public final TextView tvTradePointType;
    @NonNull
    public final TextView tvTradePointStatus;
    @NonNull
    public final TextView tvSalesChannel;
    @NonNull
    public final TextView tvBusinessRegion;
    @NonNull
    public final TextView tvPlan;
    @NonNull
    public final TextView tvFact;
    @NonNull
    public final TextView tvPercentage;
    @NonNull
    public final TextView tvEfficiency;

    /**
     * The arguments are positional and all eleven views are TextViews, so the compiler cannot
     * catch two of them being passed in swapped order.
     */
    private ListItemDocumentRegistrySalesPlanItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContractorName, @NonNull TextView tvTradePointAddress, @NonNull TextView tvTradePointCategory, @NonNull TextView tvTradePointType, @NonNull TextView tvTradePointStatus, @NonNull TextView tvSalesChannel, @NonNull TextView tvBusinessRegion, @NonNull TextView tvPlan, @NonNull TextView tvFact, @NonNull TextView tvPercentage, @NonNull TextView tvEfficiency) {
        this.rootView = rootView;
        this.tvContractorName = tvContractorName;
        this.tvTradePointAddress = tvTradePointAddress;
        this.tvTradePointCategory = tvTradePointCategory;
        this.tvTradePointType = tvTradePointType;
        this.tvTradePointStatus = tvTradePointStatus;
        this.tvSalesChannel = tvSalesChannel;
        this.tvBusinessRegion = tvBusinessRegion;
        this.tvPlan = tvPlan;
        this.tvFact = tvFact;
        this.tvPercentage = tvPercentage;
        this.tvEfficiency = tvEfficiency;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemDocumentRegistrySalesPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unresolved, and the view is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemDocumentRegistrySalesPlanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params and is never attached by the inflater. When
        // attachToParent is true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.list_item_document_registry_sales_plan_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemDocumentRegistrySalesPlanItemBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            // The first id in this sequence that has no view under rootView ends the search and is
            // the only one reported.
            id = R.id.tv_contractor_name;
            TextView tvContractorName = ViewBindings.findChildViewById(rootView, id);
            if (tvContractorName == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_address;
            TextView tvTradePointAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointAddress == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_category;
            TextView tvTradePointCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointCategory == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_type;
            TextView tvTradePointType = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointType == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_status;
            TextView tvTradePointStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointStatus == null) {
                break missingId;
            }
            id = R.id.tv_sales_channel;
            TextView tvSalesChannel = ViewBindings.findChildViewById(rootView, id);
            if (tvSalesChannel == null) {
                break missingId;
            }
            id = R.id.tv_business_region;
            TextView tvBusinessRegion = ViewBindings.findChildViewById(rootView, id);
            if (tvBusinessRegion == null) {
                break missingId;
            }
            id = R.id.tv_plan;
            TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
            if (tvPlan == null) {
                break missingId;
            }
            id = R.id.tv_fact;
            TextView tvFact = ViewBindings.findChildViewById(rootView, id);
            if (tvFact == null) {
                break missingId;
            }
            id = R.id.tv_percentage;
            TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvPercentage == null) {
                break missingId;
            }
            id = R.id.tv_efficiency;
            TextView tvEfficiency = ViewBindings.findChildViewById(rootView, id);
            if (tvEfficiency == null) {
                break missingId;
            }
            // The order of these arguments must follow the constructor's parameters exactly.
            // Swapping, for example, tvPlan and tvFact still compiles but fills each field with
            // the other's view.
            return new ListItemDocumentRegistrySalesPlanItemBinding((LinearLayout) rootView, tvContractorName, tvTradePointAddress, tvTradePointCategory, tvTradePointType, tvTradePointStatus, tvSalesChannel, tvBusinessRegion, tvPlan, tvFact, tvPercentage, tvEfficiency);
        }
        // getResourceName gives the full package:id/name form, so a missing tv_fact reads as
        // "Missing required view with ID: <package>:id/tv_fact".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
