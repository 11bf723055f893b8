package ru.ixvivex.flugersale.databinding;

import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The photo grid comes second among the constructor arguments and the empty view last.
 */
public final class FragmentPhotoReportBinding {
  public final FloatingActionButton addButton;

  public final AppCompatTextView emptyView;

  public final GridView photoGrid;

  public FragmentPhotoReportBinding(RelativeLayout rootView,
      FloatingActionButton addButton, GridView photoGrid,
      AppCompatTextView emptyView) {
    this.addButton = addButton;
    this.emptyView = emptyView;
    this.photoGrid = photoGrid;
  }
}
