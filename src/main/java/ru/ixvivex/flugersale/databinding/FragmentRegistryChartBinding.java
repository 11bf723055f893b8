/*
 * Binds layout fragment_registry_chart in one step. inflate creates the view tree with no parent,
 * then looks up the line chart, six text labels and the chart container by id, in a fixed order.
 * The first missing view stops the lookups and raises a NullPointerException naming its resource,
 * so a returned binding always holds every view. The top element is cast to LoadingView and stored
 * both as rootView and as progressLoadingView. There is no bind method and no way to pass a
 * parent, so the caller attaches getRoot() to a container itself.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentRegistryChartBinding {
  public final LoadingView rootView;

  /**
   * Found with R.id.lc_chart.
   */
  public final LineChart chart;

  /**
   * Found with R.id.tv_date_label.
   */
  public final AppCompatTextView dateLabel;

  /**
   * Found with R.id.tv_empty.
   */
  public final AppCompatTextView emptyText;

  /**
   * Found with R.id.tv_legend_contractors.
   */
  public final AppCompatTextView legendContractors;

  /**
   * Found with R.id.tv_legend_description.
   */
  public final AppCompatTextView legendDescription;

  /**
   * Found with R.id.tv_period.
   */
  public final AppCompatTextView periodText;

  /**
   * Found with R.id.tv_value_label.
   */
  public final AppCompatTextView valueLabel;

  /**
   * Found with R.id.vg_chart.
   */
  public final RelativeLayout chartLayout;

  /**
   * Same object as rootView; inflate assigns the root to both.
   */
  public final LoadingView progressLoadingView;

  public FragmentRegistryChartBinding(@NonNull LoadingView rootView, @NonNull LineChart chart,
      @NonNull AppCompatTextView dateLabel, @NonNull AppCompatTextView emptyText,
      @NonNull AppCompatTextView legendContractors, @NonNull AppCompatTextView legendDescription,
      @NonNull AppCompatTextView periodText, @NonNull AppCompatTextView valueLabel,
      @NonNull RelativeLayout chartLayout, @NonNull LoadingView progressLoadingView) {
    this.rootView = rootView;
    this.chart = chart;
    this.dateLabel = dateLabel;
    this.emptyText = emptyText;
    this.legendContractors = legendContractors;
    this.legendDescription = legendDescription;
    this.periodText = periodText;
    this.valueLabel = valueLabel;
    this.chartLayout = chartLayout;
    this.progressLoadingView = progressLoadingView;
  }

  @NonNull
  public LoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistryChartBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_registry_chart, null, false);
    int id;
    missingId: {
      // When several views are missing, the error reports the first absent one in this lookup
      // order.
      id = R.id.lc_chart;
      LineChart chart = ViewBindings.findChildViewById(root, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      AppCompatTextView dateLabel = ViewBindings.findChildViewById(root, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(root, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_legend_contractors;
      AppCompatTextView legendContractors = ViewBindings.findChildViewById(root, id);
      if (legendContractors == null) {
        break missingId;
      }

      id = R.id.tv_legend_description;
      AppCompatTextView legendDescription = ViewBindings.findChildViewById(root, id);
      if (legendDescription == null) {
        break missingId;
      }

      id = R.id.tv_period;
      AppCompatTextView periodText = ViewBindings.findChildViewById(root, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.tv_value_label;
      AppCompatTextView valueLabel = ViewBindings.findChildViewById(root, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.vg_chart;
      RelativeLayout chartLayout = ViewBindings.findChildViewById(root, id);
      if (chartLayout == null) {
        break missingId;
      }

      // The root view itself serves as the progress view.
      LoadingView progressLoadingView = (LoadingView) root;

      // A top element of another type makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new FragmentRegistryChartBinding((LoadingView) root, chart, dateLabel, emptyText,
          legendContractors, legendDescription, periodText, valueLabel, chartLayout,
          progressLoadingView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
