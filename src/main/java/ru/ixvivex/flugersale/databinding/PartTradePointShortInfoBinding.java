/*
 * Binds the short trade point info block. bind finds a marker image, five row containers and ten
 * text views under the root. It keeps the marker, nine text views and the root cast to
 * LinearLayout; the rest are only checked for presence. The first id with no matching view ends
 * the block with a NullPointerException that names it. It shares most text ids with the map bottom
 * sheet binding, but has no close button, stickers or visit text.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class PartTradePointShortInfoBinding {
  @NonNull
  public final ImageView placeMarker;

  /**
   * The root handed to bind. It is declared second, so the constructor takes the marker before the
   * root.
   */
  @NonNull
  public final LinearLayout rootView;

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

  /**
   * Argument order follows the fields, marker first and root second. The other constructors here
   * that take a root put it first.
   */
  public PartTradePointShortInfoBinding(@NonNull ImageView placeMarker,
      @NonNull LinearLayout rootView,
      @NonNull AppCompatTextView businessRegion, @NonNull AppCompatTextView channel,
      @NonNull AppCompatTextView contract, @NonNull AppCompatTextView contractorName,
      @NonNull AppCompatTextView tradePointAddress, @NonNull AppCompatTextView tradePointCategory,
      @NonNull AppCompatTextView tradePointCode, @NonNull AppCompatTextView tradePointStatuses,
      @NonNull AppCompatTextView tradePointType) {
    this.placeMarker = placeMarker;
    this.rootView = rootView;
    this.businessRegion = businessRegion;
    this.channel = channel;
    this.contract = contract;
    this.contractorName = contractorName;
    this.tradePointAddress = tradePointAddress;
    this.tradePointCategory = tradePointCategory;
    this.tradePointCode = tradePointCode;
    this.tradePointStatuses = tradePointStatuses;
    this.tradePointType = tradePointType;
  }

  @NonNull
  public static PartTradePointShortInfoBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup. With ll_trade_point_comment absent, the message
    // names that id and no later view is searched.
    int id;
    missingId: {
      id = R.id.iv_place_marker;
      ImageView placeMarker = ViewBindings.findChildViewById(rootView, id);
      if (placeMarker == null) {
        break missingId;
      }

      // The ll_* containers and tv_comment are required in the layout, but not kept.
      id = R.id.ll_trade_point_argument;
      LinearLayout llTradePointArgument = ViewBindings.findChildViewById(rootView, id);
      if (llTradePointArgument == null) {
        break missingId;
      }

      id = R.id.ll_trade_point_comment;
      LinearLayout llTradePointComment = ViewBindings.findChildViewById(rootView, id);
      if (llTradePointComment == null) {
        break missingId;
      }

      id = R.id.ll_trade_point_contract;
      LinearLayout llTradePointContract = ViewBindings.findChildViewById(rootView, id);
      if (llTradePointContract == null) {
        break missingId;
      }

      // The root is cast midway through the lookups. A root that is not a LinearLayout throws
      // ClassCastException after the first three containers were found but before the later ids
      // are checked, so a missing later view is then never reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ll_trade_point_status_code;
      LinearLayout llTradePointStatusCode = ViewBindings.findChildViewById(rootView, id);
      if (llTradePointStatusCode == null) {
        break missingId;
      }

      id = R.id.ll_trade_point_type;
      LinearLayout llTradePointType = ViewBindings.findChildViewById(rootView, id);
      if (llTradePointType == null) {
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

      id = R.id.tv_comment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_contract;
      AppCompatTextView contract = ViewBindings.findChildViewById(rootView, id);
      if (contract == null) {
        break missingId;
      }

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

      // Passes rootLayout, the same object already cast above, as the stored root.
      return new PartTradePointShortInfoBinding(placeMarker, rootLayout, businessRegion,
          channel, contract, contractorName, tradePointAddress, tradePointCategory,
          tradePointCode, tradePointStatuses, tradePointType);
    }
    // The message ends with the full resource name of whichever id was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
