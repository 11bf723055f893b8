/*
 * Binds GalleryWidget's toolbar, gallery pager, title and description views from a root view into
 * its fields, and unbind nulls them again. No listeners are attached, so unbind has nothing else
 * to release. A second unbind call throws IllegalStateException.
 */
package ru.ixvivex.flugersale.base.widget.gallery;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public class GalleryWidget_ViewBinding implements Unbinder {
  private GalleryWidget target;

  /**
   * Each lookup fails when the id is missing or the view has another type, so the layout must
   * provide all four views.
   */
  public GalleryWidget_ViewBinding(GalleryWidget target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.galleryViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'galleryViewPager'", GalleryViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.galleryViewPager = null;
    target.title = null;
    target.description = null;
  }
}
