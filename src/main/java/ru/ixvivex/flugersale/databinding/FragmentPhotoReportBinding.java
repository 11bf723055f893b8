/*
 * Holds a floating action button, a grid and a text view passed in by the caller. There is no
 * inflate or bind, so the caller does the lookups.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The photo grid comes second among the constructor arguments and the minimum-count text last.
 */
public final class FragmentPhotoReportBinding {
  public final FloatingActionButton fabNewPhoto;

  public final AppCompatTextView tvMinCount;

  public final GridView gvObject;

  /**
   * Parameters map by position: addButton to fabNewPhoto, photoGrid to gvObject and emptyView to
   * tvMinCount.
   */
  public FragmentPhotoReportBinding(RelativeLayout rootView,
      FloatingActionButton addButton, GridView photoGrid,
      AppCompatTextView emptyView) {
    this.fabNewPhoto = addButton;
    this.tvMinCount = emptyView;
    this.gvObject = photoGrid;
  }
}
