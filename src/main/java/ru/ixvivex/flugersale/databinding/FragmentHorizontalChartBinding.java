package ru.ixvivex.flugersale.databinding;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * Holds a horizontal bar chart and its text views; the ScrollView root is not stored.
 */
public final class FragmentHorizontalChartBinding {
  public final HorizontalBarChart chart;

  public final AppCompatTextView titleView;

  public final AppCompatTextView unitView;

  public final AppCompatTextView valueView;

  public FragmentHorizontalChartBinding(ScrollView rootView,
      HorizontalBarChart chart, AppCompatTextView titleView,
      AppCompatTextView unitView, AppCompatTextView valueView) {
    this.chart = chart;
    this.titleView = titleView;
    this.unitView = unitView;
    this.valueView = valueView;
  }
}
