/*
 * Inflates the image slider layout without a parent and keeps direct references to three icon
 * buttons, two text views and a gallery pager under a RelativeLayout root. The single static
 * inflate does every lookup itself, in a fixed order, and throws a NullPointerException naming the
 * first id not found. There is no getRoot, so callers reach the root through the public rootView
 * field.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.base.widget.gallery.GalleryViewPager;
import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentImageSliderBinding {
  public final RelativeLayout rootView;

  public final MaterialIconView backButton;

  public final MaterialIconView deletePhotoButton;

  public final MaterialIconView descriptionButton;

  public final TextView countView;

  public final GalleryViewPager galleryPager;

  public final TextView nameView;

  /**
   * The text views come before the pager here, unlike the field order: count is the fifth argument
   * and name the sixth.
   */
  public FragmentImageSliderBinding(RelativeLayout rootView,
      MaterialIconView backButton, MaterialIconView deletePhotoButton,
      MaterialIconView descriptionButton, TextView countView,
      TextView nameView, GalleryViewPager galleryPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deletePhotoButton = deletePhotoButton;
    this.descriptionButton = descriptionButton;
    this.countView = countView;
    this.nameView = nameView;
    this.galleryPager = galleryPager;
  }

  public static FragmentImageSliderBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root detached, with no parent against which to resolve its layout
    // params.
    View rootView = inflater.inflate(R.layout.fragment_image_slider, null, false);
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if every view up to tv_count is found but tv_count is not, id stays
    // R.id.tv_count and neither tv_name nor vp_fixed is looked up.
    missingId: {
      id = R.id.ib_back;
      MaterialIconView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ib_delete_photo;
      MaterialIconView deletePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePhotoButton == null) {
        break missingId;
      }

      id = R.id.ib_description;
      MaterialIconView descriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView categoryView = ViewBindings.findChildViewById(rootView, id);
      if (categoryView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.vp_fixed;
      GalleryViewPager galleryPager = ViewBindings.findChildViewById(rootView, id);
      if (galleryPager == null) {
        break missingId;
      }

      // The pager comes from vp_fixed. The root cast runs last, so a root that is not a
      // RelativeLayout surfaces as a ClassCastException only after every lookup succeeds.
      return new FragmentImageSliderBinding((RelativeLayout) rootView, backButton,
          deletePhotoButton, descriptionButton, countView, nameView, galleryPager);
    }
    // getResourceName gives the readable resource name for the failed id so the message can name
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
