package ru.ixvivex.flugersale.databinding;

import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the special event report views: the search field, the list and the empty text. The root
 * scroll view is discarded.
 */
public final class FragmentSpecialEventReportBinding {
  public final MaterialEditText searchEditText;

  public final ListView listView;

  public final TextView emptyText;

  public FragmentSpecialEventReportBinding(@NonNull ScrollView rootView,
      @NonNull MaterialEditText searchEditText, @NonNull ListView listView,
      @NonNull TextView emptyText) {
    this.searchEditText = searchEditText;
    this.listView = listView;
    this.emptyText = emptyText;
  }
}
