package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_equipment_ordered_list_item, written by hand like the generated ones.
 */
public final class ListItemEquipmentOrderedListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final AppCompatTextView storageName;

  @NonNull
  public final CheckBox chkSelectItem;

  @NonNull
  public final AppCompatTextView catalogName;

  @NonNull
  public final AppCompatTextView request;

  private ListItemEquipmentOrderedListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader, @NonNull AppCompatTextView storageName, @NonNull CheckBox chkSelectItem, @NonNull AppCompatTextView catalogName, @NonNull AppCompatTextView request) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.storageName = storageName;
    this.chkSelectItem = chkSelectItem;
    this.catalogName = catalogName;
    this.request = request;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEquipmentOrderedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEquipmentOrderedListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater. With attachToParent true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.list_item_equipment_ordered_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEquipmentOrderedListItemBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the first
    // missing view.
    int id;
    missingId: {
      // findChildViewById searches below rootView, so ll_header must be a descendant of the root,
      // not the root itself.
      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tv_storage_name;
      AppCompatTextView storageName = ViewBindings.findChildViewById(rootView, id);
      if (storageName == null) {
        break missingId;
      }

      id = R.id.chk_select_item;
      CheckBox chkSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectItem == null) {
        break missingId;
      }

      id = R.id.tv_catalog_name;
      AppCompatTextView catalogName = ViewBindings.findChildViewById(rootView, id);
      if (catalogName == null) {
        break missingId;
      }

      id = R.id.tv_request;
      AppCompatTextView request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemEquipmentOrderedListItemBinding((LinearLayout) rootView, llHeader, storageName, chkSelectItem, catalogName, request);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
