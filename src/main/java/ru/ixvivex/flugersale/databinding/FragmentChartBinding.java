package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_chart (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentChartBinding {
    /**
     * bind casts the root to LinearLayout, so the top element of fragment_chart must stay a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout containerChart1;
    @NonNull
    public final TextView tvTitleChart1;
    @NonNull
    public final AppCompatTextView tvNoDataChart1;
    @NonNull
    public final RelativeLayout rlContainerChart1;
    @NonNull
    public final TextView tvChart1LabelY;
    @NonNull
    public final LineChart lcChart1;
    @NonNull
    public final LinearLayout containerChart2;
    @NonNull
    public final TextView tvTitleChart2;
    @NonNull
    public final AppCompatTextView tvNoDataChart2;
    @NonNull
    public final RelativeLayout rlContainerChart2;
    @NonNull
    public final TextView tvChart2LabelY;
    @NonNull
    public final LineChart lcChart2;

    /**
     * The views for chart 1 and chart 2 have identical types in identical order, so mixing up
     * their arguments compiles silently. The six views of chart 1 must fill the slots right after
     * rootView, and the six views of chart 2 the last six.
     */
    private FragmentChartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerChart1, @NonNull TextView tvTitleChart1, @NonNull AppCompatTextView tvNoDataChart1, @NonNull RelativeLayout rlContainerChart1, @NonNull TextView tvChart1LabelY, @NonNull LineChart lcChart1, @NonNull LinearLayout containerChart2, @NonNull TextView tvTitleChart2, @NonNull AppCompatTextView tvNoDataChart2, @NonNull RelativeLayout rlContainerChart2, @NonNull TextView tvChart2LabelY, @NonNull LineChart lcChart2) {
        this.rootView = rootView;
        this.containerChart1 = containerChart1;
        this.tvTitleChart1 = tvTitleChart1;
        this.tvNoDataChart1 = tvNoDataChart1;
        this.rlContainerChart1 = rlContainerChart1;
        this.tvChart1LabelY = tvChart1LabelY;
        this.lcChart1 = lcChart1;
        this.containerChart2 = containerChart2;
        this.tvTitleChart2 = tvTitleChart2;
        this.tvNoDataChart2 = tvNoDataChart2;
        this.rlContainerChart2 = rlContainerChart2;
        this.tvChart2LabelY = tvChart2LabelY;
        this.lcChart2 = lcChart2;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is given false so the root gets the parent's layout params without being
     * attached. Attaching happens only through addView, which needs a non-null parent.
     */
    @NonNull
    public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * There are twelve lookups: all views of chart 1 first, then those of chart 2. A missing view
     * of chart 2 is reported only when every view of chart 1 is present.
     */
    @NonNull
    public static FragmentChartBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // A break leaves id on the failed lookup, so the error names the first missing view of the
        // twelve.
        missingId: {
            id = R.id.container_chart1;
            LinearLayout containerChart1 = ViewBindings.findChildViewById(rootView, id);
            if (containerChart1 == null) {
                break missingId;
            }
            id = R.id.tv_title_chart1;
            TextView tvTitleChart1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleChart1 == null) {
                break missingId;
            }
            id = R.id.tv_no_data_chart1;
            AppCompatTextView tvNoDataChart1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDataChart1 == null) {
                break missingId;
            }
            id = R.id.rl_container_chart1;
            RelativeLayout rlContainerChart1 = ViewBindings.findChildViewById(rootView, id);
            if (rlContainerChart1 == null) {
                break missingId;
            }
            id = R.id.tv_chart1_label_y;
            TextView tvChart1LabelY = ViewBindings.findChildViewById(rootView, id);
            if (tvChart1LabelY == null) {
                break missingId;
            }
            id = R.id.lc_chart1;
            // The generic lookup casts to the declared type at this assignment. A view that has
            // this id but is not a LineChart throws ClassCastException here instead of the
            // missing-id error.
            LineChart lcChart1 = ViewBindings.findChildViewById(rootView, id);
            if (lcChart1 == null) {
                break missingId;
            }
            id = R.id.container_chart2;
            LinearLayout containerChart2 = ViewBindings.findChildViewById(rootView, id);
            if (containerChart2 == null) {
                break missingId;
            }
            id = R.id.tv_title_chart2;
            TextView tvTitleChart2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleChart2 == null) {
                break missingId;
            }
            id = R.id.tv_no_data_chart2;
            AppCompatTextView tvNoDataChart2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDataChart2 == null) {
                break missingId;
            }
            id = R.id.rl_container_chart2;
            RelativeLayout rlContainerChart2 = ViewBindings.findChildViewById(rootView, id);
            if (rlContainerChart2 == null) {
                break missingId;
            }
            id = R.id.tv_chart2_label_y;
            TextView tvChart2LabelY = ViewBindings.findChildViewById(rootView, id);
            if (tvChart2LabelY == null) {
                break missingId;
            }
            id = R.id.lc_chart2;
            LineChart lcChart2 = ViewBindings.findChildViewById(rootView, id);
            if (lcChart2 == null) {
                break missingId;
            }
            return new FragmentChartBinding((LinearLayout) rootView, containerChart1, tvTitleChart1, tvNoDataChart1, rlContainerChart1, tvChart1LabelY, lcChart1, containerChart2, tvTitleChart2, tvNoDataChart2, rlContainerChart2, tvChart2LabelY, lcChart2);
        }
        // The name comes from the last id assigned, e.g. "<package>:id/lc_chart2" when only the
        // second chart is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
