package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_supervisor_task_edit (written by hand like the generated ones).
 */
public final class FragmentSupervisorTaskEditBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final Spinner spTrader;
    @NonNull
    public final Button btTradePoint;
    @NonNull
    public final Spinner spPriority;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final EditText etReport;

    /**
     * Private: instances come only from bind, which has found every field before calling it.
     */
    private FragmentSupervisorTaskEditBinding(@NonNull ScrollView rootView, @NonNull TextView tvDate, @NonNull TextView tvStatus, @NonNull Spinner spTrader, @NonNull Button btTradePoint, @NonNull Spinner spPriority, @NonNull EditText etName, @NonNull EditText etDescription, @NonNull EditText etReport) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvStatus = tvStatus;
        this.spTrader = spTrader;
        this.btTradePoint = btTradePoint;
        this.spPriority = spPriority;
        this.etName = etName;
        this.etDescription = etDescription;
        this.etReport = etReport;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes from the XML have nothing to resolve against
     * and are dropped.
     */
    @NonNull
    public static FragmentSupervisorTaskEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSupervisorTaskEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation does not attach; parent, if given, only sets the root's layout params.
        // Attaching happens below, and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_supervisor_task_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSupervisorTaskEditBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Eight lookups in field order; the first missing view breaks out and later ones are not
        // tried.
        missingId: {
            id = R.id.tv_date;
            // findChildViewById is generic, so a view of another type under tv_date fails with
            // ClassCastException here, not with the missing-view error.
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.sp_trader;
            Spinner spTrader = ViewBindings.findChildViewById(rootView, id);
            if (spTrader == null) {
                break missingId;
            }
            id = R.id.bt_trade_point;
            Button btTradePoint = ViewBindings.findChildViewById(rootView, id);
            if (btTradePoint == null) {
                break missingId;
            }
            id = R.id.sp_priority;
            Spinner spPriority = ViewBindings.findChildViewById(rootView, id);
            if (spPriority == null) {
                break missingId;
            }
            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.et_description;
            EditText etDescription = ViewBindings.findChildViewById(rootView, id);
            if (etDescription == null) {
                break missingId;
            }
            id = R.id.et_report;
            EditText etReport = ViewBindings.findChildViewById(rootView, id);
            if (etReport == null) {
                break missingId;
            }
            // Throws ClassCastException unless rootView is a ScrollView.
            return new FragmentSupervisorTaskEditBinding((ScrollView) rootView, tvDate, tvStatus, spTrader, btTradePoint, spPriority, etName, etDescription, etReport);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
