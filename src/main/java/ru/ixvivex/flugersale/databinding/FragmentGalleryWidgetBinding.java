/*
 * Inflates the gallery widget layout without a parent and collects its toolbar, title text and
 * gallery pager. The lookups are nested ifs, so the first null skips the rest, and the throw names
 * whichever id was assigned last.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.base.widget.gallery.GalleryViewPager;
import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentGalleryWidgetBinding {
  private final LinearLayout rootView;

  public final GalleryViewPager galleryPager;

  public final Toolbar toolbar;

  public final TextView titleView;

  /**
   * Arguments come as toolbar, title, pager, which differs from field order; positional callers
   * must follow this signature.
   */
  public FragmentGalleryWidgetBinding(LinearLayout rootView,
      Toolbar toolbar, TextView titleView,
      GalleryViewPager galleryPager) {
    this.rootView = rootView;
    this.galleryPager = galleryPager;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentGalleryWidgetBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.fragment_gallery_widget, null, false);
    int id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(view, id);
    if (toolbar != null) {
      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView != null) {
        id = R.id.vp_gallery;
        GalleryViewPager galleryPager = ViewBindings.findChildViewById(view, id);
        if (galleryPager != null) {
          return new FragmentGalleryWidgetBinding((LinearLayout) view, toolbar, titleView, galleryPager);
        }
      }
    }
    // Reached by falling out of any if. For example, a missing tv_title leaves id = R.id.tv_title,
    // because vp_gallery is never assigned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
