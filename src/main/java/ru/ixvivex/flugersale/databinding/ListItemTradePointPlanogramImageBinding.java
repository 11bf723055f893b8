package ru.ixvivex.flugersale.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * Keeps only the image; the RelativeLayout root is accepted but not stored.
 */
public final class ListItemTradePointPlanogramImageBinding {
  @NonNull
  public final ImageView image;

  public ListItemTradePointPlanogramImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image) {
    this.image = image;
  }
}
