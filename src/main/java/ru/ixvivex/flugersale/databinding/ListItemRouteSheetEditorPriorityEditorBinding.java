package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * View binding of list_item_route_sheet_editor_priority_editor.xml (written by hand, like the generated ones).
 */
public final class ListItemRouteSheetEditorPriorityEditorBinding {
  /**
   * Same view that bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCounter;

  @NonNull
  public final AppCompatTextView tvContractorName;

  @NonNull
  public final AppCompatTextView tvTradePointAddress;

  @NonNull
  public final AppCompatTextView tvTradePointCategory;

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

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final ImageView ivDown;

  private ListItemRouteSheetEditorPriorityEditorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCounter,
      @NonNull AppCompatTextView tvContractorName,
      @NonNull AppCompatTextView tvTradePointAddress,
      @NonNull AppCompatTextView tvTradePointCategory,
      @NonNull AppCompatTextView tvCreditLimit,
      @NonNull AppCompatTextView tvCreditLimitRest,
      @NonNull LinearLayout vgCreditLimitRest,
      @NonNull AppCompatTextView tvContractorDebt,
      @NonNull AppCompatTextView tvContractorOverdueDebt,
      @NonNull AppCompatTextView tvContract,
      @NonNull ImageView ivStopList,
      @NonNull ImageView ivUp,
      @NonNull ImageView ivDown) {
    this.rootView = rootView;
    this.tvCounter = tvCounter;
    this.tvContractorName = tvContractorName;
    this.tvTradePointAddress = tvTradePointAddress;
    this.tvTradePointCategory = tvTradePointCategory;
    this.tvCreditLimit = tvCreditLimit;
    this.tvCreditLimitRest = tvCreditLimitRest;
    this.vgCreditLimitRest = vgCreditLimitRest;
    this.tvContractorDebt = tvContractorDebt;
    this.tvContractorOverdueDebt = tvContractorOverdueDebt;
    this.tvContract = tvContract;
    this.ivStopList = ivStopList;
    this.ivUp = ivUp;
    this.ivDown = ivDown;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes of the row's root are ignored. Callers
   * that place the row in a container should use the three-argument form.
   */
  @NonNull
  public static ListItemRouteSheetEditorPriorityEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is only valid with a non-null parent. The parent is worth passing even when
   * attachToParent is false, because the root's layout_* attributes are then turned into layout
   * params.
   */
  @NonNull
  public static ListItemRouteSheetEditorPriorityEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. That makes the call return the inflated row rather than
    // parent, and bind needs the row as its root. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_item_route_sheet_editor_priority_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first required id, in the order below, that has no view under rootView, and
   * throws NullPointerException naming it. rootView must be a LinearLayout, or the cast at the end
   * throws ClassCastException.
   */
  @NonNull
  public static ListItemRouteSheetEditorPriorityEditorBinding bind(@NonNull View rootView) {
    // Always holds the id looked up last, so after a break it names the missing view.
    int id;
    missingId: {
      // Each lookup searches only the descendants of rootView, never rootView itself.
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
      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }
      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }
      // Reached only when all thirteen views were found.
      return new ListItemRouteSheetEditorPriorityEditorBinding((LinearLayout) rootView, tvCounter, tvContractorName, tvTradePointAddress, tvTradePointCategory, tvCreditLimit, tvCreditLimitRest, vgCreditLimitRest, tvContractorDebt, tvContractorOverdueDebt, tvContract, ivStopList, ivUp, ivDown);
    }
    // The name has the form package:id/name, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
