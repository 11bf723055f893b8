package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_rest_product_edit_request, written by hand like the generated ones.
 */
public final class FragmentRestProductEditRequestBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvShelfRest;

  @NonNull
  public final EditText etShelfRest;

  @NonNull
  public final AppCompatTextView tvStorageRest;

  @NonNull
  public final EditText etStorageRest;

  @NonNull
  public final Button btnSave;

  private FragmentRestProductEditRequestBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvShelfRest, @NonNull EditText etShelfRest, @NonNull AppCompatTextView tvStorageRest, @NonNull EditText etStorageRest, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvShelfRest = tvShelfRest;
    this.etShelfRest = etShelfRest;
    this.tvStorageRest = tvStorageRest;
    this.etStorageRest = etStorageRest;
    this.btnSave = btnSave;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestProductEditRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestProductEditRequestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from it; adding is
    // done separately.
    View root = inflater.inflate(R.layout.fragment_rest_product_edit_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestProductEditRequestBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Lookups run in field order and stop at the first view not found; later views are not
    // checked.
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_shelf_rest;
      AppCompatTextView tvShelfRest = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfRest == null) {
        break missingId;
      }

      id = R.id.et_shelf_rest;
      EditText etShelfRest = ViewBindings.findChildViewById(rootView, id);
      if (etShelfRest == null) {
        break missingId;
      }

      id = R.id.tv_storage_rest;
      AppCompatTextView tvStorageRest = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageRest == null) {
        break missingId;
      }

      id = R.id.et_storage_rest;
      EditText etStorageRest = ViewBindings.findChildViewById(rootView, id);
      if (etStorageRest == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ScrollView.
      return new FragmentRestProductEditRequestBinding((ScrollView) rootView, tvTitle, tvShelfRest, etShelfRest, tvStorageRest, etStorageRest, btnSave);
    }
    // Only reached by a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
