package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_my_speed (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentMySpeedBinding {
    /**
     * The ScrollView that bind received; callers reach it only through getRoot().
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ImageView ivDate;
    @NonNull
    public final TextView tvDateTime;
    @NonNull
    public final LinearLayout vgInfo;
    @NonNull
    public final TextView tvTpCount;
    @NonNull
    public final TextView tvAvgVisitTime;
    @NonNull
    public final TextView tvOrderSum;
    @NonNull
    public final TextView tvOutRoute;
    @NonNull
    public final PieChart progressChart;
    @NonNull
    public final LinearLayout vgChart;
    @NonNull
    public final LineChart chart;
    @NonNull
    public final LinearLayout vgMotivation;
    @NonNull
    public final ImageView ivSticker;
    @NonNull
    public final TextView tvMotivationText;

    private FragmentMySpeedBinding(@NonNull ScrollView rootView, @NonNull ImageView ivDate, @NonNull TextView tvDateTime, @NonNull LinearLayout vgInfo, @NonNull TextView tvTpCount, @NonNull TextView tvAvgVisitTime, @NonNull TextView tvOrderSum, @NonNull TextView tvOutRoute, @NonNull PieChart progressChart, @NonNull LinearLayout vgChart, @NonNull LineChart chart, @NonNull LinearLayout vgMotivation, @NonNull ImageView ivSticker, @NonNull TextView tvMotivationText) {
        this.rootView = rootView;
        this.ivDate = ivDate;
        this.tvDateTime = tvDateTime;
        this.vgInfo = vgInfo;
        this.tvTpCount = tvTpCount;
        this.tvAvgVisitTime = tvAvgVisitTime;
        this.tvOrderSum = tvOrderSum;
        this.tvOutRoute = tvOutRoute;
        this.progressChart = progressChart;
        this.vgChart = vgChart;
        this.chart = chart;
        this.vgMotivation = vgMotivation;
        this.ivSticker = ivSticker;
        this.tvMotivationText = tvMotivationText;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMySpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root's layout_ attributes yield no
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMySpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only to generate the root's layout params. Attaching happens below,
        // so bind always gets the inflated root and not the parent.
        View root = inflater.inflate(R.layout.fragment_my_speed, parent, false);
        if (attachToParent) {
            // attachToParent requires a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMySpeedBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Thirteen views are looked up in this order and the first missing one ends the search.
        // With several missing, only the earliest is named, and it is still held in id.
        missingId: {
            id = R.id.iv_date;
            // The search covers everything below the root, not the root itself.
            ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
            if (ivDate == null) {
                break missingId;
            }
            id = R.id.tv_date_time;
            TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTime == null) {
                break missingId;
            }
            id = R.id.vg_info;
            LinearLayout vgInfo = ViewBindings.findChildViewById(rootView, id);
            if (vgInfo == null) {
                break missingId;
            }
            id = R.id.tv_tp_count;
            TextView tvTpCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTpCount == null) {
                break missingId;
            }
            id = R.id.tv_avg_visit_time;
            TextView tvAvgVisitTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgVisitTime == null) {
                break missingId;
            }
            id = R.id.tv_order_sum;
            TextView tvOrderSum = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderSum == null) {
                break missingId;
            }
            id = R.id.tv_out_route;
            TextView tvOutRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvOutRoute == null) {
                break missingId;
            }
            id = R.id.progress_chart;
            // The variable's type is checked at assignment. A view under progress_chart that is
            // not a PieChart throws ClassCastException here rather than reaching the missing-view
            // error.
            PieChart progressChart = ViewBindings.findChildViewById(rootView, id);
            if (progressChart == null) {
                break missingId;
            }
            id = R.id.vg_chart;
            LinearLayout vgChart = ViewBindings.findChildViewById(rootView, id);
            if (vgChart == null) {
                break missingId;
            }
            id = R.id.chart;
            // The same applies here. The view under chart must be a LineChart, or the assignment
            // throws ClassCastException.
            LineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.vg_motivation;
            LinearLayout vgMotivation = ViewBindings.findChildViewById(rootView, id);
            if (vgMotivation == null) {
                break missingId;
            }
            id = R.id.iv_sticker;
            ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
            if (ivSticker == null) {
                break missingId;
            }
            id = R.id.tv_motivation_text;
            TextView tvMotivationText = ViewBindings.findChildViewById(rootView, id);
            if (tvMotivationText == null) {
                break missingId;
            }
            // The cast runs only after all lookups succeed. A root that is not a ScrollView throws
            // ClassCastException here.
            return new FragmentMySpeedBinding((ScrollView) rootView, ivDate, tvDateTime, vgInfo, tvTpCount, tvAvgVisitTime, tvOrderSum, tvOutRoute, progressChart, vgChart, chart, vgMotivation, ivSticker, tvMotivationText);
        }
        // The message carries the full "package:id/entry" name, for example one ending in
        // ":id/vg_chart".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
