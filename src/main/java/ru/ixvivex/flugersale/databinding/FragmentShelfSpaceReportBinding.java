package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_shelf_space_report.
 */
public final class FragmentShelfSpaceReportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTrademarkName;

  @NonNull
  public final MaterialEditText etRepresented;

  @NonNull
  public final MaterialEditText etPrice;

  @NonNull
  public final MaterialEditText etProductionDate;

  @NonNull
  public final ImageButton ibNewPhoto;

  @NonNull
  public final AppCompatTextView tvEmptyPhotoReport;

  @NonNull
  public final LinearLayout llCarouselContainer;

  /**
   * Public, unlike most constructors in these bindings, so it can be built from views found
   * elsewhere; no lookup or null check happens here.
   */
  public FragmentShelfSpaceReportBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTrademarkName, @NonNull MaterialEditText etRepresented, @NonNull MaterialEditText etPrice, @NonNull MaterialEditText etProductionDate, @NonNull ImageButton ibNewPhoto, @NonNull AppCompatTextView tvEmptyPhotoReport, @NonNull LinearLayout llCarouselContainer) {
    this.rootView = rootView;
    this.tvTrademarkName = tvTrademarkName;
    this.etRepresented = etRepresented;
    this.etPrice = etPrice;
    this.etProductionDate = etProductionDate;
    this.ibNewPhoto = ibNewPhoto;
    this.tvEmptyPhotoReport = tvEmptyPhotoReport;
    this.llCarouselContainer = llCarouselContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShelfSpaceReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShelfSpaceReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_shelf_space_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShelfSpaceReportBinding bind(@NonNull View rootView) {
    // The id of the view that was not found, for the error message.
    int id;
    // Seven lookups in field order; the first view not found breaks out, so later missing views
    // are not reported in the same error.
    missingId: {
      id = R.id.tv_trademark_name;
      AppCompatTextView tvTrademarkName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrademarkName == null) {
        break missingId;
      }

      // The three MaterialEditText fields must be that type in the layout; findChildViewById is
      // generic, so a different type fails with ClassCastException at the assignment.
      id = R.id.et_represented;
      MaterialEditText etRepresented = ViewBindings.findChildViewById(rootView, id);
      if (etRepresented == null) {
        break missingId;
      }

      id = R.id.et_price;
      MaterialEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_production_date;
      MaterialEditText etProductionDate = ViewBindings.findChildViewById(rootView, id);
      if (etProductionDate == null) {
        break missingId;
      }

      id = R.id.ib_new_photo;
      ImageButton ibNewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ibNewPhoto == null) {
        break missingId;
      }

      id = R.id.tv_empty_photo_report;
      AppCompatTextView tvEmptyPhotoReport = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPhotoReport == null) {
        break missingId;
      }

      id = R.id.ll_carousel_container;
      LinearLayout llCarouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCarouselContainer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws.
      return new FragmentShelfSpaceReportBinding((LinearLayout) rootView, tvTrademarkName, etRepresented, etPrice, etProductionDate, ibNewPhoto, tvEmptyPhotoReport, llCarouselContainer);
    }
    // getResourceName gives the readable name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
