package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * View binding of fragment_trade_point_profile_address.xml (written by hand, like the generated ones).
 */
public final class FragmentTradePointProfileAddressBinding {
  /**
   * Unlike the other fields of this kind, rootView is public as well as returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the included short-info part, built from the view with id
   * part_trade_point_short_info.
   */
  @NonNull
  public final PartTradePointShortInfoBinding partTradeShortInfo;

  @NonNull
  public final AppCompatSpinner spRegion1;

  @NonNull
  public final AppCompatSpinner spRegion2;

  @NonNull
  public final AppCompatSpinner spRegion3;

  @NonNull
  public final AppCompatSpinner spRegion4;

  @NonNull
  public final TextView tvRequiredRegion1;

  @NonNull
  public final TextView tvRequiredRegion2;

  @NonNull
  public final TextView tvRequiredRegion3;

  @NonNull
  public final TextView tvRequiredRegion4;

  @NonNull
  public final MaterialEditText etStreet;

  @NonNull
  public final MaterialEditText etHouse;

  @NonNull
  public final MaterialEditText etBuilding;

  @NonNull
  public final MaterialEditText etFlat;

  @NonNull
  public final TextView tvRequiredStreet;

  @NonNull
  public final TextView tvRequiredHouse;

  @NonNull
  public final TextView tvRequiredBuilding;

  @NonNull
  public final TextView tvRequiredFlat;

  @NonNull
  public final Button btShowOnMap;

  @NonNull
  public final AppCompatTextView tvGpsCoordinates;

  /**
   * Private, so instances come only from bind once every view is found. The argument order must
   * match the call in bind.
   */
  private FragmentTradePointProfileAddressBinding(@NonNull LinearLayout rootView,
      @NonNull PartTradePointShortInfoBinding partTradeShortInfo,
      @NonNull AppCompatSpinner spRegion1,
      @NonNull AppCompatSpinner spRegion2,
      @NonNull AppCompatSpinner spRegion3,
      @NonNull AppCompatSpinner spRegion4,
      @NonNull TextView tvRequiredRegion1,
      @NonNull TextView tvRequiredRegion2,
      @NonNull TextView tvRequiredRegion3,
      @NonNull TextView tvRequiredRegion4,
      @NonNull MaterialEditText etStreet,
      @NonNull MaterialEditText etHouse,
      @NonNull MaterialEditText etBuilding,
      @NonNull MaterialEditText etFlat,
      @NonNull TextView tvRequiredStreet,
      @NonNull TextView tvRequiredHouse,
      @NonNull TextView tvRequiredBuilding,
      @NonNull TextView tvRequiredFlat,
      @NonNull Button btShowOnMap,
      @NonNull AppCompatTextView tvGpsCoordinates) {
    this.rootView = rootView;
    this.partTradeShortInfo = partTradeShortInfo;
    this.spRegion1 = spRegion1;
    this.spRegion2 = spRegion2;
    this.spRegion3 = spRegion3;
    this.spRegion4 = spRegion4;
    this.tvRequiredRegion1 = tvRequiredRegion1;
    this.tvRequiredRegion2 = tvRequiredRegion2;
    this.tvRequiredRegion3 = tvRequiredRegion3;
    this.tvRequiredRegion4 = tvRequiredRegion4;
    this.etStreet = etStreet;
    this.etHouse = etHouse;
    this.etBuilding = etBuilding;
    this.etFlat = etFlat;
    this.tvRequiredStreet = tvRequiredStreet;
    this.tvRequiredHouse = tvRequiredHouse;
    this.tvRequiredBuilding = tvRequiredBuilding;
    this.tvRequiredFlat = tvRequiredFlat;
    this.btShowOnMap = btShowOnMap;
    this.tvGpsCoordinates = tvGpsCoordinates;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload. The parent is null, so the root element's layout attributes
   * do not become layout parameters, and the caller attaches the result itself.
   */
  @NonNull
  public static FragmentTradePointProfileAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_trade_point_profile_address, null, false));
  }

  /**
   * Finds each required view under rootView in the order below and stops at the first one absent,
   * with id holding that view's id. The root must be a LinearLayout.
   */
  @NonNull
  public static FragmentTradePointProfileAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.part_trade_point_short_info;
      // Found as a plain View because the included part is bound through its own binding class on
      // the next line.
      View partTradeShortInfo_ = ViewBindings.findChildViewById(rootView, id);
      if (partTradeShortInfo_ == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is already built even if a later
      // view is missing and this method then throws. id still names the include at this point.
      PartTradePointShortInfoBinding partTradeShortInfo = PartTradePointShortInfoBinding.bind(partTradeShortInfo_);
      id = R.id.sp_region_1;
      AppCompatSpinner spRegion1 = ViewBindings.findChildViewById(rootView, id);
      if (spRegion1 == null) {
        break missingId;
      }
      id = R.id.sp_region_2;
      AppCompatSpinner spRegion2 = ViewBindings.findChildViewById(rootView, id);
      if (spRegion2 == null) {
        break missingId;
      }
      id = R.id.sp_region_3;
      AppCompatSpinner spRegion3 = ViewBindings.findChildViewById(rootView, id);
      if (spRegion3 == null) {
        break missingId;
      }
      id = R.id.sp_region_4;
      AppCompatSpinner spRegion4 = ViewBindings.findChildViewById(rootView, id);
      if (spRegion4 == null) {
        break missingId;
      }
      id = R.id.tv_required_region_1;
      TextView tvRequiredRegion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredRegion1 == null) {
        break missingId;
      }
      id = R.id.tv_required_region_2;
      TextView tvRequiredRegion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredRegion2 == null) {
        break missingId;
      }
      id = R.id.tv_required_region_3;
      TextView tvRequiredRegion3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredRegion3 == null) {
        break missingId;
      }
      id = R.id.tv_required_region_4;
      TextView tvRequiredRegion4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredRegion4 == null) {
        break missingId;
      }
      id = R.id.et_street;
      MaterialEditText etStreet = ViewBindings.findChildViewById(rootView, id);
      if (etStreet == null) {
        break missingId;
      }
      id = R.id.et_house;
      MaterialEditText etHouse = ViewBindings.findChildViewById(rootView, id);
      if (etHouse == null) {
        break missingId;
      }
      id = R.id.et_building;
      MaterialEditText etBuilding = ViewBindings.findChildViewById(rootView, id);
      if (etBuilding == null) {
        break missingId;
      }
      id = R.id.et_flat;
      MaterialEditText etFlat = ViewBindings.findChildViewById(rootView, id);
      if (etFlat == null) {
        break missingId;
      }
      id = R.id.tv_required_street;
      TextView tvRequiredStreet = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredStreet == null) {
        break missingId;
      }
      id = R.id.tv_required_house;
      TextView tvRequiredHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredHouse == null) {
        break missingId;
      }
      id = R.id.tv_required_building;
      TextView tvRequiredBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredBuilding == null) {
        break missingId;
      }
      id = R.id.tv_required_flat;
      TextView tvRequiredFlat = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredFlat == null) {
        break missingId;
      }
      id = R.id.bt_show_on_map;
      Button btShowOnMap = ViewBindings.findChildViewById(rootView, id);
      if (btShowOnMap == null) {
        break missingId;
      }
      id = R.id.tv_gps_coordinates;
      AppCompatTextView tvGpsCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsCoordinates == null) {
        break missingId;
      }
      // The cast runs only after all lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentTradePointProfileAddressBinding((LinearLayout) rootView, partTradeShortInfo, spRegion1, spRegion2, spRegion3, spRegion4, tvRequiredRegion1, tvRequiredRegion2, tvRequiredRegion3, tvRequiredRegion4, etStreet, etHouse, etBuilding, etFlat, tvRequiredStreet, tvRequiredHouse, tvRequiredBuilding, tvRequiredFlat, btShowOnMap, tvGpsCoordinates);
    }
    // The full resource name of the id that failed goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
