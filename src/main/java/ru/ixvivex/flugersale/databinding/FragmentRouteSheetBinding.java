package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * Holds the route sheet views: the button, the recycler, the numeric progress bar and the title.
 * The root layout is not stored.
 */
public final class FragmentRouteSheetBinding {
  public final Button button;

  public final FamiliarRecyclerView recyclerView;

  public final NumberProgressBar progressBar;

  public final AppCompatTextView titleText;

  public FragmentRouteSheetBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull FamiliarRecyclerView recyclerView, @NonNull NumberProgressBar progressBar,
      @NonNull AppCompatTextView titleText) {
    this.button = button;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }
}
