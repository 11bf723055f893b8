package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_debt_filter (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentDebtFilterBinding {
    /**
     * The root is private and reached through getRoot, typed as ScrollView because bind casts the
     * layout's top view to that type.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final SwitchCompat chkAllTradePoints;
    @NonNull
    public final SwitchCompat chkPeriodLow;
    @NonNull
    public final SwitchCompat chkPeriodMid;
    @NonNull
    public final SwitchCompat chkPeriodHigh;
    @NonNull
    public final TextView tvEditCategoriesFilter;
    @NonNull
    public final TextView tvEditTypeFilter;
    @NonNull
    public final TextView tvEditStatusFilter;
    @NonNull
    public final TextView tvEditCategoryFilter;
    @NonNull
    public final Button btResetFilter;
    @NonNull
    public final Button btApplyFilter;

    /**
     * Only bind calls this, after every lookup succeeded, so no field is ever null; arguments must
     * stay in the same order as the call in bind.
     */
    private FragmentDebtFilterBinding(@NonNull ScrollView rootView, @NonNull SwitchCompat chkAllTradePoints, @NonNull SwitchCompat chkPeriodLow, @NonNull SwitchCompat chkPeriodMid, @NonNull SwitchCompat chkPeriodHigh, @NonNull TextView tvEditCategoriesFilter, @NonNull TextView tvEditTypeFilter, @NonNull TextView tvEditStatusFilter, @NonNull TextView tvEditCategoryFilter, @NonNull Button btResetFilter, @NonNull Button btApplyFilter) {
        this.rootView = rootView;
        this.chkAllTradePoints = chkAllTradePoints;
        this.chkPeriodLow = chkPeriodLow;
        this.chkPeriodMid = chkPeriodMid;
        this.chkPeriodHigh = chkPeriodHigh;
        this.tvEditCategoriesFilter = tvEditCategoriesFilter;
        this.tvEditTypeFilter = tvEditTypeFilter;
        this.tvEditStatusFilter = tvEditStatusFilter;
        this.tvEditCategoryFilter = tvEditCategoryFilter;
        this.btResetFilter = btResetFilter;
        this.btApplyFilter = btApplyFilter;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDebtFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDebtFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed even when not attaching so it can supply layout params; attaching
        // is then done by addView. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_debt_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDebtFilterBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Views are checked in this order and the first missing one ends the search, so when
        // several are missing only the earliest is named.
        missingId: {
            id = R.id.chk_all_trade_points;
            SwitchCompat chkAllTradePoints = ViewBindings.findChildViewById(rootView, id);
            if (chkAllTradePoints == null) {
                break missingId;
            }
            id = R.id.chk_period_low;
            SwitchCompat chkPeriodLow = ViewBindings.findChildViewById(rootView, id);
            if (chkPeriodLow == null) {
                break missingId;
            }
            id = R.id.chk_period_mid;
            SwitchCompat chkPeriodMid = ViewBindings.findChildViewById(rootView, id);
            if (chkPeriodMid == null) {
                break missingId;
            }
            id = R.id.chk_period_high;
            SwitchCompat chkPeriodHigh = ViewBindings.findChildViewById(rootView, id);
            if (chkPeriodHigh == null) {
                break missingId;
            }
            id = R.id.tv_edit_categories_filter;
            TextView tvEditCategoriesFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvEditCategoriesFilter == null) {
                break missingId;
            }
            id = R.id.tv_edit_type_filter;
            TextView tvEditTypeFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvEditTypeFilter == null) {
                break missingId;
            }
            id = R.id.tv_edit_status_filter;
            TextView tvEditStatusFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvEditStatusFilter == null) {
                break missingId;
            }
            id = R.id.tv_edit_category_filter;
            TextView tvEditCategoryFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvEditCategoryFilter == null) {
                break missingId;
            }
            id = R.id.bt_reset_filter;
            Button btResetFilter = ViewBindings.findChildViewById(rootView, id);
            if (btResetFilter == null) {
                break missingId;
            }
            id = R.id.bt_apply_filter;
            Button btApplyFilter = ViewBindings.findChildViewById(rootView, id);
            if (btApplyFilter == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the layout's top element is not a
            // ScrollView.
            return new FragmentDebtFilterBinding((ScrollView) rootView, chkAllTradePoints, chkPeriodLow, chkPeriodMid, chkPeriodHigh, tvEditCategoriesFilter, tvEditTypeFilter, tvEditStatusFilter, tvEditCategoryFilter, btResetFilter, btApplyFilter);
        }
        // getResourceName gives the full package:type/name of the id, so the message names the
        // view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
