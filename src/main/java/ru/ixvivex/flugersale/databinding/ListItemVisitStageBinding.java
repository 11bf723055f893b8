package ru.ixvivex.flugersale.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import net.steamcrafted.materialiconlib.MaterialIconView;

/**
 * Binding of layout list_item_visit_stage; VisitStageItemAdapter looks the views up itself and
 * builds it with this constructor.
 */
public final class ListItemVisitStageBinding {
  @NonNull
  public final ImageView ivStageLogo;

  @NonNull
  public final AppCompatTextView tvStageDescription;

  @NonNull
  public final AppCompatTextView tvStageName;

  @NonNull
  public final MaterialIconView ivMenu;

  @NonNull
  public final MaterialIconView ivStageState;

  public ListItemVisitStageBinding(@NonNull ImageView ivStageLogo,
      @NonNull AppCompatTextView tvStageDescription, @NonNull AppCompatTextView tvStageName,
      @NonNull MaterialIconView ivMenu, @NonNull MaterialIconView ivStageState) {
    this.ivStageLogo = ivStageLogo;
    this.tvStageDescription = tvStageDescription;
    this.tvStageName = tvStageName;
    this.ivMenu = ivMenu;
    this.ivStageState = ivStageState;
  }
}
