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
 * Binding for fragment_registry_list_report (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentRegistryListReportBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvPeriodDetails;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final ListView lvList;
    @NonNull
    public final LinearLayout flSummary;
    @NonNull
    public final RegistrySummaryEquipmentBinding footer;

    private FragmentRegistryListReportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPeriodDetails, @NonNull LoadingView loadingView, @NonNull ListView lvList, @NonNull LinearLayout flSummary, @NonNull RegistrySummaryEquipmentBinding footer) {
        this.rootView = rootView;
        this.tvPeriodDetails = tvPeriodDetails;
        this.loadingView = loadingView;
        this.lvList = lvList;
        this.flSummary = flSummary;
        this.footer = footer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegistryListReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegistryListReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params; it is
        // added below instead. A null parent with attachToParent true throws in addView.
        View root = inflater.inflate(R.layout.fragment_registry_list_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegistryListReportBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Lookups run top to bottom and stop at the first view not found; only that id reaches the
        // message.
        missingId: {
            id = R.id.tv_period_details;
            TextView tvPeriodDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriodDetails == null) {
                break missingId;
            }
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
            // fl_summary_container is kept as a plain LinearLayout, while fl_summary below is
            // wrapped in its own binding as footer.
            id = R.id.fl_summary_container;
            LinearLayout flSummary = ViewBindings.findChildViewById(rootView, id);
            if (flSummary == null) {
                break missingId;
            }
            id = R.id.fl_summary;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            // footer gets the view found at fl_summary; nothing inside it is checked by this
            // method.
            RegistrySummaryEquipmentBinding footer = RegistrySummaryEquipmentBinding.bind(footerView);
            // Throws ClassCastException unless rootView is a LinearLayout.
            return new FragmentRegistryListReportBinding((LinearLayout) rootView, tvPeriodDetails, loadingView, lvList, flSummary, footer);
        }
        // getResourceName gives the id's package:type/entry name, which is readable in a crash
        // log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
