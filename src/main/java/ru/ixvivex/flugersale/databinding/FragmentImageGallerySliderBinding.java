package ru.ixvivex.flugersale.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.base.widget.gallery.GalleryViewPager;

/**
 * Binding of layout fragment_image_gallery_slider; PhotoReportGalleryFragment looks the views up
 * itself and builds it with this constructor.
 */
public final class FragmentImageGallerySliderBinding {
  /**
   * Set only by the constructor and returned by getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialIconView ibBack;

  @NonNull
  public final MaterialIconView ibDeletePhoto;

  @NonNull
  public final MaterialIconView ibDescription;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final GalleryViewPager vpFixed;

  public FragmentImageGallerySliderBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialIconView ibBack, @NonNull MaterialIconView ibDeletePhoto,
      @NonNull MaterialIconView ibDescription, @NonNull TextView tvCount, @NonNull TextView tvName,
      @NonNull GalleryViewPager vpFixed) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.ibDeletePhoto = ibDeletePhoto;
    this.ibDescription = ibDescription;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.vpFixed = vpFixed;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
