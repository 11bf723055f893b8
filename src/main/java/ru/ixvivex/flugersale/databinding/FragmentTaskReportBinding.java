package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_task_report (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentTaskReportBinding {
    /**
     * rootView stays private and is reached only through getRoot. Every public field is a
     * descendant found by id, and none is null once bind has returned.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView tvTaskName;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvPriority;
    @NonNull
    public final LinearLayout llTradePointInfo;
    @NonNull
    public final TextView tvContractorName;
    @NonNull
    public final TextView tvTradePointAddress;
    @NonNull
    public final TextView tvTradePointCategory;
    @NonNull
    public final TextView tvTradePointType;
    @NonNull
    public final TextView tvChannel;
    @NonNull
    public final TextView tvBusinessRegion;
    @NonNull
    public final TextView tvContract;
    @NonNull
    public final TextView tvTradePointStatuses;
    @NonNull
    public final TextView tvTradePointCode;
    @NonNull
    public final TextView tvTaskContent;
    @NonNull
    public final EditText etReport;

    /**
     * Private, so instances come only from bind, which has already found every view. The argument
     * order must match the single call in bind.
     */
    private FragmentTaskReportBinding(@NonNull ScrollView rootView, @NonNull TextView tvTaskName, @NonNull TextView tvDate, @NonNull TextView tvStatus, @NonNull TextView tvPriority, @NonNull LinearLayout llTradePointInfo, @NonNull TextView tvContractorName, @NonNull TextView tvTradePointAddress, @NonNull TextView tvTradePointCategory, @NonNull TextView tvTradePointType, @NonNull TextView tvChannel, @NonNull TextView tvBusinessRegion, @NonNull TextView tvContract, @NonNull TextView tvTradePointStatuses, @NonNull TextView tvTradePointCode, @NonNull TextView tvTaskContent, @NonNull EditText etReport) {
        this.rootView = rootView;
        this.tvTaskName = tvTaskName;
        this.tvDate = tvDate;
        this.tvStatus = tvStatus;
        this.tvPriority = tvPriority;
        this.llTradePointInfo = llTradePointInfo;
        this.tvContractorName = tvContractorName;
        this.tvTradePointAddress = tvTradePointAddress;
        this.tvTradePointCategory = tvTradePointCategory;
        this.tvTradePointType = tvTradePointType;
        this.tvChannel = tvChannel;
        this.tvBusinessRegion = tvBusinessRegion;
        this.tvContract = tvContract;
        this.tvTradePointStatuses = tvTradePointStatuses;
        this.tvTradePointCode = tvTradePointCode;
        this.tvTaskContent = tvTaskContent;
        this.etReport = etReport;
    }

    /**
     * Returns the view that was inflated or passed to bind. Its type is ScrollView because bind
     * casts it to that.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout parameters on the layout's root element have nothing to
     * be resolved against. The caller attaches the result.
     */
    @NonNull
    public static FragmentTaskReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static FragmentTaskReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the layout's own root comes back rather than parent, and
        // bind needs that root. parent is still used to build the root's layout parameters, and
        // attaching happens by hand below.
        View root = inflater.inflate(R.layout.fragment_task_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each required view under rootView in the order below and stops at the first one
     * absent. Each lookup starts again from rootView, so the order decides only which missing id
     * is reported.
     */
    @NonNull
    public static FragmentTaskReportBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Every break skips the return and lands on the throw. At that point id still holds the id
        // that was not found.
        missingId: {
            id = R.id.tv_task_name;
            TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskName == null) {
                break missingId;
            }
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.tv_priority;
            TextView tvPriority = ViewBindings.findChildViewById(rootView, id);
            if (tvPriority == null) {
                break missingId;
            }
            id = R.id.ll_trade_point_info;
            LinearLayout llTradePointInfo = ViewBindings.findChildViewById(rootView, id);
            if (llTradePointInfo == null) {
                break missingId;
            }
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
            id = R.id.tv_channel;
            TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
            if (tvChannel == null) {
                break missingId;
            }
            id = R.id.tv_business_region;
            TextView tvBusinessRegion = ViewBindings.findChildViewById(rootView, id);
            if (tvBusinessRegion == null) {
                break missingId;
            }
            id = R.id.tv_contract;
            TextView tvContract = ViewBindings.findChildViewById(rootView, id);
            if (tvContract == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_statuses;
            TextView tvTradePointStatuses = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointStatuses == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_code;
            TextView tvTradePointCode = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointCode == null) {
                break missingId;
            }
            id = R.id.tv_task_content;
            TextView tvTaskContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskContent == null) {
                break missingId;
            }
            id = R.id.et_report;
            EditText etReport = ViewBindings.findChildViewById(rootView, id);
            if (etReport == null) {
                break missingId;
            }
            // The cast runs only after all lookups succeed. A root that is not a ScrollView throws
            // ClassCastException here, not the missing-view error.
            return new FragmentTaskReportBinding((ScrollView) rootView, tvTaskName, tvDate, tvStatus, tvPriority, llTradePointInfo, tvContractorName, tvTradePointAddress, tvTradePointCategory, tvTradePointType, tvChannel, tvBusinessRegion, tvContract, tvTradePointStatuses, tvTradePointCode, tvTaskContent, etReport);
        }
        // Turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
