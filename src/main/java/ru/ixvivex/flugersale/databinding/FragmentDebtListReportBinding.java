package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_debt_list_report (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentDebtListReportBinding {
    /**
     * Typed as LinearLayout because bind casts the layout's top view to that type; getRoot returns
     * it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvContractorName;
    @NonNull
    public final LinearLayout llTtInfo;
    @NonNull
    public final TextView tvTradePointAddress;
    @NonNull
    public final TextView tvTradePointCategory;
    @NonNull
    public final TextView tvTradePointType;
    @NonNull
    public final TextView tvTradePointStatuses;
    @NonNull
    public final TextView tvChannel;
    @NonNull
    public final TextView tvBusinessRegion;
    @NonNull
    public final TextView tvCreditLimit;
    @NonNull
    public final TextView tvContractorDebtOverdueDate;
    /**
     * The field name does not follow the id: this view is looked up under vsw_pre_loader.
     */
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final ListView lvList;
    @NonNull
    public final TextView tvDebtSummary;
    @NonNull
    public final TextView tvOverdueDebtSummary;
    @NonNull
    public final LinearLayout llCreditLimitContainer;
    @NonNull
    public final TextView tvCreditLimitRestSummary;

    /**
     * Only bind calls this, and only once all sixteen lookups succeeded, so no field is ever null.
     * Argument order must match the call in bind.
     */
    private FragmentDebtListReportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContractorName, @NonNull LinearLayout llTtInfo, @NonNull TextView tvTradePointAddress, @NonNull TextView tvTradePointCategory, @NonNull TextView tvTradePointType, @NonNull TextView tvTradePointStatuses, @NonNull TextView tvChannel, @NonNull TextView tvBusinessRegion, @NonNull TextView tvCreditLimit, @NonNull TextView tvContractorDebtOverdueDate, @NonNull LoadingView loadingView, @NonNull ListView lvList, @NonNull TextView tvDebtSummary, @NonNull TextView tvOverdueDebtSummary, @NonNull LinearLayout llCreditLimitContainer, @NonNull TextView tvCreditLimitRestSummary) {
        this.rootView = rootView;
        this.tvContractorName = tvContractorName;
        this.llTtInfo = llTtInfo;
        this.tvTradePointAddress = tvTradePointAddress;
        this.tvTradePointCategory = tvTradePointCategory;
        this.tvTradePointType = tvTradePointType;
        this.tvTradePointStatuses = tvTradePointStatuses;
        this.tvChannel = tvChannel;
        this.tvBusinessRegion = tvBusinessRegion;
        this.tvCreditLimit = tvCreditLimit;
        this.tvContractorDebtOverdueDate = tvContractorDebtOverdueDate;
        this.loadingView = loadingView;
        this.lvList = lvList;
        this.tvDebtSummary = tvDebtSummary;
        this.tvOverdueDebtSummary = tvOverdueDebtSummary;
        this.llCreditLimitContainer = llCreditLimitContainer;
        this.tvCreditLimitRestSummary = tvCreditLimitRestSummary;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDebtListReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDebtListReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params even when not attaching. Attaching happens afterwards
        // by addView, which throws NullPointerException if attachToParent is true and parent is
        // null.
        View root = inflater.inflate(R.layout.fragment_debt_list_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDebtListReportBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // The first view missing in this order stops the search, so only that one is named even if
        // later ones are missing too.
        missingId: {
            id = R.id.tv_contractor_name;
            TextView tvContractorName = ViewBindings.findChildViewById(rootView, id);
            if (tvContractorName == null) {
                break missingId;
            }
            id = R.id.ll_tt_info;
            LinearLayout llTtInfo = ViewBindings.findChildViewById(rootView, id);
            if (llTtInfo == null) {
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
            id = R.id.tv_trade_point_statuses;
            TextView tvTradePointStatuses = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointStatuses == null) {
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
            id = R.id.tv_credit_limit;
            TextView tvCreditLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvCreditLimit == null) {
                break missingId;
            }
            id = R.id.tv_contractor_debt_overdue_date;
            TextView tvContractorDebtOverdueDate = ViewBindings.findChildViewById(rootView, id);
            if (tvContractorDebtOverdueDate == null) {
                break missingId;
            }
            // vsw_pre_loader is also the id of FragmentDebtReportBinding's loading view; the
            // encashment layout uses lv_pre_loader instead.
            id = R.id.vsw_pre_loader;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.lv_list;
            ListView lvList = ViewBindings.findChildViewById(rootView, id);
            if (lvList == null) {
                break missingId;
            }
            // This id and the three after it are also looked up by FragmentDebtReportBinding. The
            // R constant is shared, but each layout must declare the id itself for its own bind to
            // succeed.
            id = R.id.tv_debt_summary;
            TextView tvDebtSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvDebtSummary == null) {
                break missingId;
            }
            id = R.id.tv_overdue_debt_summary;
            TextView tvOverdueDebtSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvOverdueDebtSummary == null) {
                break missingId;
            }
            id = R.id.ll_credit_limit_container;
            LinearLayout llCreditLimitContainer = ViewBindings.findChildViewById(rootView, id);
            if (llCreditLimitContainer == null) {
                break missingId;
            }
            id = R.id.tv_credit_limit_rest_summary;
            TextView tvCreditLimitRestSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvCreditLimitRestSummary == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's top element is not a LinearLayout.
            return new FragmentDebtListReportBinding((LinearLayout) rootView, tvContractorName, llTtInfo, tvTradePointAddress, tvTradePointCategory, tvTradePointType, tvTradePointStatuses, tvChannel, tvBusinessRegion, tvCreditLimit, tvContractorDebtOverdueDate, loadingView, lvList, tvDebtSummary, tvOverdueDebtSummary, llCreditLimitContainer, tvCreditLimitRestSummary);
        }
        // The message carries the full resource name of the first id not found, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
