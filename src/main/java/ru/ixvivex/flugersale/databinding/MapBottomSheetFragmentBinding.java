/*
 * Binds the map bottom sheet for one trade point. bind walks seventeen ids under the root. It
 * keeps a close button, a marker, two visit stickers, ten text views and the ConstraintLayout
 * root. A status image and two row containers are only checked for presence. Lookups run in a
 * fixed order, and the first missing id ends binding with a NullPointerException naming that
 * resource, so no half-filled binding is ever returned.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class MapBottomSheetFragmentBinding {
  /**
   * The root given to bind, cast; every other field is one of its descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView placeMarker;

  @NonNull
  public final ImageView stickerVisitRoute;

  @NonNull
  public final ImageView stickerVisitWithoutRoute;

  @NonNull
  public final AppCompatTextView businessRegion;

  @NonNull
  public final AppCompatTextView channel;

  @NonNull
  public final AppCompatTextView contract;

  @NonNull
  public final AppCompatTextView contractorName;

  @NonNull
  public final AppCompatTextView tradePointAddress;

  @NonNull
  public final AppCompatTextView tradePointCategory;

  @NonNull
  public final AppCompatTextView tradePointCode;

  @NonNull
  public final AppCompatTextView tradePointStatuses;

  @NonNull
  public final AppCompatTextView tradePointType;

  @NonNull
  public final AppCompatTextView visitInfo;

  /**
   * Takes fifteen views in field order, root first. bind passes only the views it stores, so the
   * status image and the two row containers have no parameter here.
   */
  public MapBottomSheetFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ImageView placeMarker,
      @NonNull ImageView stickerVisitRoute, @NonNull ImageView stickerVisitWithoutRoute,
      @NonNull AppCompatTextView businessRegion, @NonNull AppCompatTextView channel,
      @NonNull AppCompatTextView contract, @NonNull AppCompatTextView contractorName,
      @NonNull AppCompatTextView tradePointAddress, @NonNull AppCompatTextView tradePointCategory,
      @NonNull AppCompatTextView tradePointCode, @NonNull AppCompatTextView tradePointStatuses,
      @NonNull AppCompatTextView tradePointType, @NonNull AppCompatTextView visitInfo) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.placeMarker = placeMarker;
    this.stickerVisitRoute = stickerVisitRoute;
    this.stickerVisitWithoutRoute = stickerVisitWithoutRoute;
    this.businessRegion = businessRegion;
    this.channel = channel;
    this.contract = contract;
    this.contractorName = contractorName;
    this.tradePointAddress = tradePointAddress;
    this.tradePointCategory = tradePointCategory;
    this.tradePointCode = tradePointCode;
    this.tradePointStatuses = tradePointStatuses;
    this.tradePointType = tradePointType;
    this.visitInfo = visitInfo;
  }

  @NonNull
  public static MapBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it still holds the id that failed. For
    // example, a layout that has every view up to tv_business_region but lacks tv_channel reports
    // the tv_channel resource name.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_place_marker;
      ImageView placeMarker = ViewBindings.findChildViewById(rootView, id);
      if (placeMarker == null) {
        break missingId;
      }

      // Required in the layout, but not kept in the binding.
      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_sticker_visit_route;
      ImageView stickerVisitRoute = ViewBindings.findChildViewById(rootView, id);
      if (stickerVisitRoute == null) {
        break missingId;
      }

      id = R.id.iv_sticker_visit_without_route;
      ImageView stickerVisitWithoutRoute = ViewBindings.findChildViewById(rootView, id);
      if (stickerVisitWithoutRoute == null) {
        break missingId;
      }

      // Both row containers must exist even though only their text children are stored. A layout
      // without them fails here, before any text view is checked.
      id = R.id.ll_trade_point_category_type;
      LinearLayout llTradePointCategoryType = ViewBindings.findChildViewById(rootView, id);
      if (llTradePointCategoryType == null) {
        break missingId;
      }

      id = R.id.ll_trade_point_channel_statuses;
      LinearLayout llTradePointChannelStatuses = ViewBindings.findChildViewById(rootView, id);
      if (llTradePointChannelStatuses == null) {
        break missingId;
      }

      id = R.id.tv_business_region;
      AppCompatTextView businessRegion = ViewBindings.findChildViewById(rootView, id);
      if (businessRegion == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      AppCompatTextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.tv_contract;
      AppCompatTextView contract = ViewBindings.findChildViewById(rootView, id);
      if (contract == null) {
        break missingId;
      }

      // The contractor name id is the same R constant used by the profile editor row. That is
      // harmless, because each lookup searches only this root's tree.
      id = R.id.tv_contractor_name;
      AppCompatTextView contractorName = ViewBindings.findChildViewById(rootView, id);
      if (contractorName == null) {
        break missingId;
      }

      id = R.id.tv_trade_point_address;
      AppCompatTextView tradePointAddress = ViewBindings.findChildViewById(rootView, id);
      if (tradePointAddress == null) {
        break missingId;
      }

      id = R.id.tv_trade_point_category;
      AppCompatTextView tradePointCategory = ViewBindings.findChildViewById(rootView, id);
      if (tradePointCategory == null) {
        break missingId;
      }

      id = R.id.tv_trade_point_code;
      AppCompatTextView tradePointCode = ViewBindings.findChildViewById(rootView, id);
      if (tradePointCode == null) {
        break missingId;
      }

      id = R.id.tv_trade_point_statuses;
      AppCompatTextView tradePointStatuses = ViewBindings.findChildViewById(rootView, id);
      if (tradePointStatuses == null) {
        break missingId;
      }

      id = R.id.tv_trade_point_type;
      AppCompatTextView tradePointType = ViewBindings.findChildViewById(rootView, id);
      if (tradePointType == null) {
        break missingId;
      }

      id = R.id.tv_visit_info;
      AppCompatTextView visitInfo = ViewBindings.findChildViewById(rootView, id);
      if (visitInfo == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast needs a ConstraintLayout root,
      // otherwise a ClassCastException is thrown instead of the NullPointerException used for
      // missing views.
      return new MapBottomSheetFragmentBinding((ConstraintLayout) rootView, closeButton,
          placeMarker, stickerVisitRoute, stickerVisitWithoutRoute, businessRegion, channel,
          contract, contractorName, tradePointAddress, tradePointCategory, tradePointCode,
          tradePointStatuses, tradePointType, visitInfo);
    }
    // getResourceName gives the full package:type/entry name of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
