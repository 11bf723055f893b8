/*
 * Inflates layout fragment_ui_settings and binds its three radio buttons and a description text in
 * one call, checking them with nested ifs. id is updated before each lookup, so the final throw
 * names the first view that was absent. The throw is reached only when some lookup returns null.
 * The root is cast to LinearLayout.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Holds the three radio options and the title of the UI settings screen.
 */
public final class FragmentUiSettingsBinding {
  private final LinearLayout rootView;

  /**
   * Found with R.id.rb_image_quality_high.
   */
  public final RadioButton firstRadio;

  /**
   * Found with R.id.rb_image_quality_low, so the second field is the low option, not the medium
   * one.
   */
  public final RadioButton secondRadio;

  /**
   * Found with R.id.rb_image_quality_medium.
   */
  public final RadioButton thirdRadio;

  /**
   * Found with R.id.tv_image_quality_description.
   */
  public final AppCompatTextView titleText;

  public FragmentUiSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio,
      @NonNull RadioButton thirdRadio, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentUiSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned, and parent must be non-null
    // when attachToParent is true. The view is attached before the lookups, so a failed lookup
    // leaves it in the parent.
    View view = inflater.inflate(R.layout.fragment_ui_settings, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id = R.id.rb_image_quality_high;
    RadioButton firstRadio = ViewBindings.findChildViewById(view, id);
    if (firstRadio != null) {
      id = R.id.rb_image_quality_low;
      RadioButton secondRadio = ViewBindings.findChildViewById(view, id);
      if (secondRadio != null) {
        id = R.id.rb_image_quality_medium;
        RadioButton thirdRadio = ViewBindings.findChildViewById(view, id);
        if (thirdRadio != null) {
          id = R.id.tv_image_quality_description;
          AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
          if (titleText != null) {
            return new FragmentUiSettingsBinding((LinearLayout) view, firstRadio, secondRadio,
                thirdRadio, titleText);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
