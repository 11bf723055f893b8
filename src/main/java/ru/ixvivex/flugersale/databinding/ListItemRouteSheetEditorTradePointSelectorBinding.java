package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * View binding of list_item_route_sheet_editor_trade_point_selector.xml (written by hand, like the generated ones).
 */
public final class ListItemRouteSheetEditorTradePointSelectorBinding {
  /**
   * Same view that bind received, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMainContainer;

  @NonNull
  public final CheckBox chkValue;

  @NonNull
  public final AppCompatTextView tvCounter;

  @NonNull
  public final AppCompatTextView tvContractorName;

  @NonNull
  public final AppCompatTextView tvTradePointAddress;

  @NonNull
  public final AppCompatTextView tvTradePointCategory;

  @NonNull
  public final AppCompatTextView tvTradePointType;

  @NonNull
  public final AppCompatTextView tvChannel;

  @NonNull
  public final AppCompatTextView tvBusinessRegion;

  @NonNull
  public final AppCompatTextView tvTradePointStatuses;

  @NonNull
  public final AppCompatTextView tvTradePointCode;

  @NonNull
  public final AppCompatTextView tvCreditLimit;

  @NonNull
  public final AppCompatTextView tvCreditLimitRest;

  @NonNull
  public final LinearLayout vgCreditLimitRest;

  @NonNull
  public final AppCompatTextView tvContractorDebt;

  @NonNull
  public final AppCompatTextView tvContractorOverdueDebt;

  @NonNull
  public final AppCompatTextView tvContract;

  @NonNull
  public final ImageView ivStopList;

  private ListItemRouteSheetEditorTradePointSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMainContainer,
      @NonNull CheckBox chkValue,
      @NonNull AppCompatTextView tvCounter,
      @NonNull AppCompatTextView tvContractorName,
      @NonNull AppCompatTextView tvTradePointAddress,
      @NonNull AppCompatTextView tvTradePointCategory,
      @NonNull AppCompatTextView tvTradePointType,
      @NonNull AppCompatTextView tvChannel,
      @NonNull AppCompatTextView tvBusinessRegion,
      @NonNull AppCompatTextView tvTradePointStatuses,
      @NonNull AppCompatTextView tvTradePointCode,
      @NonNull AppCompatTextView tvCreditLimit,
      @NonNull AppCompatTextView tvCreditLimitRest,
      @NonNull LinearLayout vgCreditLimitRest,
      @NonNull AppCompatTextView tvContractorDebt,
      @NonNull AppCompatTextView tvContractorOverdueDebt,
      @NonNull AppCompatTextView tvContract,
      @NonNull ImageView ivStopList) {
    this.rootView = rootView;
    this.llMainContainer = llMainContainer;
    this.chkValue = chkValue;
    this.tvCounter = tvCounter;
    this.tvContractorName = tvContractorName;
    this.tvTradePointAddress = tvTradePointAddress;
    this.tvTradePointCategory = tvTradePointCategory;
    this.tvTradePointType = tvTradePointType;
    this.tvChannel = tvChannel;
    this.tvBusinessRegion = tvBusinessRegion;
    this.tvTradePointStatuses = tvTradePointStatuses;
    this.tvTradePointCode = tvTradePointCode;
    this.tvCreditLimit = tvCreditLimit;
    this.tvCreditLimitRest = tvCreditLimitRest;
    this.vgCreditLimitRest = vgCreditLimitRest;
    this.tvContractorDebt = tvContractorDebt;
    this.tvContractorOverdueDebt = tvContractorOverdueDebt;
    this.tvContract = tvContract;
    this.ivStopList = ivStopList;
  }

  /**
   * Returns the row view that was passed to bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This binding has no inflate methods, so callers inflate
   * list_item_route_sheet_editor_trade_point_selector themselves and pass its root here. Lookups
   * run in the order below. The first of the eighteen ids with no view under rootView ends the
   * search with a NullPointerException naming it. rootView must be a LinearLayout, or the cast at
   * the end throws ClassCastException.
   */
  @NonNull
  public static ListItemRouteSheetEditorTradePointSelectorBinding bind(@NonNull View rootView) {
    // Always holds the id looked up last, so after a break it names the missing view.
    int id;
    missingId: {
      // Lookups search only the descendants of rootView. A view whose own id is ll_main_container
      // counts as missing if it is the root itself.
      id = R.id.ll_main_container;
      LinearLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer == null) {
        break missingId;
      }
      // Must be a CheckBox in the layout, or the assignment fails with a ClassCastException rather
      // than the missing-view error.
      id = R.id.chk_value;
      CheckBox chkValue = ViewBindings.findChildViewById(rootView, id);
      if (chkValue == null) {
        break missingId;
      }
      id = R.id.tv_counter;
      AppCompatTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }
      id = R.id.tv_contractor_name;
      AppCompatTextView tvContractorName = ViewBindings.findChildViewById(rootView, id);
      if (tvContractorName == null) {
        break missingId;
      }
      id = R.id.tv_trade_point_address;
      AppCompatTextView tvTradePointAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTradePointAddress == null) {
        break missingId;
      }
      id = R.id.tv_trade_point_category;
      AppCompatTextView tvTradePointCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvTradePointCategory == null) {
        break missingId;
      }
      id = R.id.tv_trade_point_type;
      AppCompatTextView tvTradePointType = ViewBindings.findChildViewById(rootView, id);
      if (tvTradePointType == null) {
        break missingId;
      }
      id = R.id.tv_channel;
      AppCompatTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }
      id = R.id.tv_business_region;
      AppCompatTextView tvBusinessRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessRegion == null) {
        break missingId;
      }
      id = R.id.tv_trade_point_statuses;
      AppCompatTextView tvTradePointStatuses = ViewBindings.findChildViewById(rootView, id);
      if (tvTradePointStatuses == null) {
        break missingId;
      }
      id = R.id.tv_trade_point_code;
      AppCompatTextView tvTradePointCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTradePointCode == null) {
        break missingId;
      }
      id = R.id.tv_credit_limit;
      AppCompatTextView tvCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditLimit == null) {
        break missingId;
      }
      id = R.id.tv_credit_limit_rest;
      AppCompatTextView tvCreditLimitRest = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditLimitRest == null) {
        break missingId;
      }
      // Container of tvCreditLimitRest, found separately so the whole group can be shown or
      // hidden.
      id = R.id.vg_credit_limit_rest;
      LinearLayout vgCreditLimitRest = ViewBindings.findChildViewById(rootView, id);
      if (vgCreditLimitRest == null) {
        break missingId;
      }
      id = R.id.tv_contractor_debt;
      AppCompatTextView tvContractorDebt = ViewBindings.findChildViewById(rootView, id);
      if (tvContractorDebt == null) {
        break missingId;
      }
      id = R.id.tv_contractor_overdue_debt;
      AppCompatTextView tvContractorOverdueDebt = ViewBindings.findChildViewById(rootView, id);
      if (tvContractorOverdueDebt == null) {
        break missingId;
      }
      id = R.id.tv_contract;
      AppCompatTextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }
      id = R.id.iv_stop_list;
      ImageView ivStopList = ViewBindings.findChildViewById(rootView, id);
      if (ivStopList == null) {
        break missingId;
      }
      // Reached only when every one of the eighteen views was found.
      return new ListItemRouteSheetEditorTradePointSelectorBinding((LinearLayout) rootView, llMainContainer, chkValue, tvCounter, tvContractorName, tvTradePointAddress, tvTradePointCategory, tvTradePointType, tvChannel, tvBusinessRegion, tvTradePointStatuses, tvTradePointCode, tvCreditLimit, tvCreditLimitRest, vgCreditLimitRest, tvContractorDebt, tvContractorOverdueDebt, tvContract, ivStopList);
    }
    // The name has the form package:id/name, so the message points at the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
