/*
 * Binds the horizontal bar chart layout: a chart from the charting library plus title, unit and
 * value text views under a ScrollView root. Both inflate overloads end in bind. bind finds the
 * chart first and then the text views in title, unit, value order, throwing a NullPointerException
 * that names the first missing id.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.HorizontalBarChart;

import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentHorizontalChartBinding {
  private ScrollView root;

  public final HorizontalBarChart chart;

  public final AppCompatTextView titleView;

  public final AppCompatTextView unitView;

  public final AppCompatTextView valueView;

  /**
   * Takes title, unit, value in that order. Unit and value are neighbours of the same type, so
   * swapping them still compiles and would silently exchange the two views.
   */
  public FragmentHorizontalChartBinding(ScrollView rootView,
      HorizontalBarChart chart, AppCompatTextView titleView,
      AppCompatTextView unitView, AppCompatTextView valueView) {
    this.root = rootView;
    this.chart = chart;
    this.titleView = titleView;
    this.unitView = unitView;
    this.valueView = valueView;
  }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHorizontalChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHorizontalChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_horizontal_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHorizontalChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hbc_chart;
      HorizontalBarChart hbcChart = ViewBindings.findChildViewById(rootView, id);
      if (hbcChart == null) {
        break missingId;
      }
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_unit;
      AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }
      id = R.id.tv_value;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }
      // The locals hold tv_title, tv_unit and tv_value and are passed in the constructor's title,
      // unit, value order.
      return new FragmentHorizontalChartBinding((ScrollView) rootView, hbcChart, tvTitle, tvUnit, tvValue);
    }
    // For example, with the chart and title present but tv_unit absent, id is R.id.tv_unit and
    // tv_value is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
