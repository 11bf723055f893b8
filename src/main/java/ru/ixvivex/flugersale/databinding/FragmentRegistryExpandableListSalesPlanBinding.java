package ru.ixvivex.flugersale.databinding;

import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.buraktamturk.loadingview.LoadingView;

/**
 * Holds the sales plan expandable list views. The loadingView and progressView fields are set from
 * separate arguments and may refer to the same view.
 */
public final class FragmentRegistryExpandableListSalesPlanBinding {
  public final LoadingView loadingView;

  public final ExpandableListView expandableList;

  public final TextView emptyLabel;

  public final LoadingView progressView;

  public FragmentRegistryExpandableListSalesPlanBinding(@NonNull LoadingView loadingView,
      @NonNull ExpandableListView expandableList, @NonNull TextView emptyLabel,
      @NonNull LoadingView progressView) {
    this.loadingView = loadingView;
    this.expandableList = expandableList;
    this.emptyLabel = emptyLabel;
    this.progressView = progressView;
  }
}
