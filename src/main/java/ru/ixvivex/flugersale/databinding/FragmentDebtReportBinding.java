package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_debt_report (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentDebtReportBinding {
    /**
     * Cast to LinearLayout in bind, so the layout's top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final ExpandableListView expandableListView;
    /**
     * Field names here differ from the ids: debtValue is tv_debt_summary, overdueDebtValue is
     * tv_overdue_debt_summary, creditLimitContainer is ll_credit_limit_container and
     * creditLimitRestValue is tv_credit_limit_rest_summary.
     */
    @NonNull
    public final TextView debtValue;
    @NonNull
    public final TextView overdueDebtValue;
    @NonNull
    public final LinearLayout creditLimitContainer;
    @NonNull
    public final TextView creditLimitRestValue;

    /**
     * Only bind calls this, after all six lookups succeeded, so no field is ever null.
     */
    private FragmentDebtReportBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loadingView, @NonNull ExpandableListView expandableListView, @NonNull TextView debtValue, @NonNull TextView overdueDebtValue, @NonNull LinearLayout creditLimitContainer, @NonNull TextView creditLimitRestValue) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.expandableListView = expandableListView;
        this.debtValue = debtValue;
        this.overdueDebtValue = overdueDebtValue;
        this.creditLimitContainer = creditLimitContainer;
        this.creditLimitRestValue = creditLimitRestValue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDebtReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDebtReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params without attaching. attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_debt_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDebtReportBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Lookups stop at the first missing view in this order, and that is the only one reported.
        missingId: {
            id = R.id.vsw_pre_loader;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The list is found under elv_list although the field is named expandableListView.
            id = R.id.elv_list;
            ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
            if (expandableListView == null) {
                break missingId;
            }
            id = R.id.tv_debt_summary;
            TextView debtValue = ViewBindings.findChildViewById(rootView, id);
            if (debtValue == null) {
                break missingId;
            }
            id = R.id.tv_overdue_debt_summary;
            TextView overdueDebtValue = ViewBindings.findChildViewById(rootView, id);
            if (overdueDebtValue == null) {
                break missingId;
            }
            id = R.id.ll_credit_limit_container;
            LinearLayout creditLimitContainer = ViewBindings.findChildViewById(rootView, id);
            if (creditLimitContainer == null) {
                break missingId;
            }
            id = R.id.tv_credit_limit_rest_summary;
            TextView creditLimitRestValue = ViewBindings.findChildViewById(rootView, id);
            if (creditLimitRestValue == null) {
                break missingId;
            }
            // Throws ClassCastException if the top element is not a LinearLayout.
            return new FragmentDebtReportBinding((LinearLayout) rootView, loadingView, expandableListView, debtValue, overdueDebtValue, creditLimitContainer, creditLimitRestValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
