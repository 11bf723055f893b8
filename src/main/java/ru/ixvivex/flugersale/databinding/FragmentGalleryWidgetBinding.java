package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.ixvivex.flugersale.base.widget.gallery.GalleryViewPager;

/**
 * The constructor takes toolbar and title before the pager, an order that differs from the field
 * order, so callers must pass arguments by position with care.
 */
public final class FragmentGalleryWidgetBinding {
  public final GalleryViewPager galleryPager;

  public final Toolbar toolbar;

  public final TextView titleView;

  public FragmentGalleryWidgetBinding(LinearLayout rootView,
      Toolbar toolbar, TextView titleView,
      GalleryViewPager galleryPager) {
    this.galleryPager = galleryPager;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }
}
