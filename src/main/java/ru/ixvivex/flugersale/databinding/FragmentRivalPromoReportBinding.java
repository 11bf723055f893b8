package ru.ixvivex.flugersale.databinding;

import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the rival promo report views. The scroll view root is accepted but not kept.
 */
public final class FragmentRivalPromoReportBinding {
  public final MaterialEditText searchEditText;

  public final ListView listView;

  public final TextView emptyText;

  public FragmentRivalPromoReportBinding(@NonNull ScrollView rootView,
      @NonNull MaterialEditText searchEditText, @NonNull ListView listView,
      @NonNull TextView emptyText) {
    this.searchEditText = searchEditText;
    this.listView = listView;
    this.emptyText = emptyText;
  }
}
