package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_trade_point_list_filter, written by hand like the generated ones.
 */
public final class FragmentTradePointListFilterBinding {
  /**
   * Reached only through getRoot. The public fields below are descendants of it, and none is null
   * once bind has returned.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox chkAllTradePoints;

  @NonNull
  public final CheckBox chkWithPdz;

  @NonNull
  public final CheckBox chkWithDelivery;

  @NonNull
  public final CheckBox chkWithoutGps;

  @NonNull
  public final CheckBox chkWithExpiringContract;

  @NonNull
  public final AppCompatSpinner spSalesChannel;

  /**
   * This field holds the view with id tv_edit_channels_filter, which sits beside
   * tvSelectedChannels. The categories editor is tvEditCategoryFilter.
   */
  @NonNull
  public final AppCompatTextView tvEditCategoriesFilter;

  @NonNull
  public final AppCompatTextView tvSelectedChannels;

  @NonNull
  public final AppCompatTextView tvEditTypeFilter;

  @NonNull
  public final AppCompatTextView tvSelectedTypes;

  @NonNull
  public final AppCompatTextView tvEditCategoryFilter;

  @NonNull
  public final AppCompatTextView tvSelectedCategories;

  @NonNull
  public final AppCompatTextView tvEditStatusFilter;

  @NonNull
  public final AppCompatTextView tvSelectedStatuses;

  @NonNull
  public final Button btResetFilter;

  @NonNull
  public final Button btApplyFilter;

  /**
   * Private, so instances come only from bind after every view is found. The argument order must
   * match the call in bind.
   */
  private FragmentTradePointListFilterBinding(@NonNull ScrollView rootView, @NonNull CheckBox chkAllTradePoints, @NonNull CheckBox chkWithPdz, @NonNull CheckBox chkWithDelivery, @NonNull CheckBox chkWithoutGps, @NonNull CheckBox chkWithExpiringContract, @NonNull AppCompatSpinner spSalesChannel, @NonNull AppCompatTextView tvEditCategoriesFilter, @NonNull AppCompatTextView tvSelectedChannels, @NonNull AppCompatTextView tvEditTypeFilter, @NonNull AppCompatTextView tvSelectedTypes, @NonNull AppCompatTextView tvEditCategoryFilter, @NonNull AppCompatTextView tvSelectedCategories, @NonNull AppCompatTextView tvEditStatusFilter, @NonNull AppCompatTextView tvSelectedStatuses, @NonNull Button btResetFilter, @NonNull Button btApplyFilter) {
    this.rootView = rootView;
    this.chkAllTradePoints = chkAllTradePoints;
    this.chkWithPdz = chkWithPdz;
    this.chkWithDelivery = chkWithDelivery;
    this.chkWithoutGps = chkWithoutGps;
    this.chkWithExpiringContract = chkWithExpiringContract;
    this.spSalesChannel = spSalesChannel;
    this.tvEditCategoriesFilter = tvEditCategoriesFilter;
    this.tvSelectedChannels = tvSelectedChannels;
    this.tvEditTypeFilter = tvEditTypeFilter;
    this.tvSelectedTypes = tvSelectedTypes;
    this.tvEditCategoryFilter = tvEditCategoryFilter;
    this.tvSelectedCategories = tvSelectedCategories;
    this.tvEditStatusFilter = tvEditStatusFilter;
    this.tvSelectedStatuses = tvSelectedStatuses;
    this.btResetFilter = btResetFilter;
    this.btApplyFilter = btApplyFilter;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradePointListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is dereferenced only when attachToParent is true. Passing null together with true
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentTradePointListFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root comes back for bind. parent still supplies
    // its layout parameters.
    View root = inflater.inflate(R.layout.fragment_trade_point_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view under rootView and stops at the first one missing. Only that first id
   * is reported, because each break leaves id unchanged.
   */
  @NonNull
  public static FragmentTradePointListFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chk_all_trade_points;
      CheckBox chkAllTradePoints = ViewBindings.findChildViewById(rootView, id);
      if (chkAllTradePoints == null) {
        break missingId;
      }

      id = R.id.chk_with_pdz;
      CheckBox chkWithPdz = ViewBindings.findChildViewById(rootView, id);
      if (chkWithPdz == null) {
        break missingId;
      }

      id = R.id.chk_with_delivery;
      CheckBox chkWithDelivery = ViewBindings.findChildViewById(rootView, id);
      if (chkWithDelivery == null) {
        break missingId;
      }

      id = R.id.chk_without_gps;
      CheckBox chkWithoutGps = ViewBindings.findChildViewById(rootView, id);
      if (chkWithoutGps == null) {
        break missingId;
      }

      id = R.id.chk_with_expiring_contract;
      CheckBox chkWithExpiringContract = ViewBindings.findChildViewById(rootView, id);
      if (chkWithExpiringContract == null) {
        break missingId;
      }

      id = R.id.sp_sales_channel;
      AppCompatSpinner spSalesChannel = ViewBindings.findChildViewById(rootView, id);
      if (spSalesChannel == null) {
        break missingId;
      }

      // Id and field name do not match here: tv_edit_channels_filter goes into
      // tvEditCategoriesFilter, and tv_edit_categories_filter goes into tvEditCategoryFilter
      // below. Keep this mapping when renaming either side.
      id = R.id.tv_edit_channels_filter;
      AppCompatTextView tvEditCategoriesFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCategoriesFilter == null) {
        break missingId;
      }

      id = R.id.tv_selected_channels;
      AppCompatTextView tvSelectedChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedChannels == null) {
        break missingId;
      }

      id = R.id.tv_edit_types_filter;
      AppCompatTextView tvEditTypeFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTypeFilter == null) {
        break missingId;
      }

      id = R.id.tv_selected_types;
      AppCompatTextView tvSelectedTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTypes == null) {
        break missingId;
      }

      id = R.id.tv_edit_categories_filter;
      AppCompatTextView tvEditCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCategoryFilter == null) {
        break missingId;
      }

      id = R.id.tv_selected_categories;
      AppCompatTextView tvSelectedCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCategories == null) {
        break missingId;
      }

      id = R.id.tv_edit_statuses_filter;
      AppCompatTextView tvEditStatusFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvEditStatusFilter == null) {
        break missingId;
      }

      id = R.id.tv_selected_statuses;
      AppCompatTextView tvSelectedStatuses = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedStatuses == null) {
        break missingId;
      }

      id = R.id.bt_reset_filter;
      Button btResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (btResetFilter == null) {
        break missingId;
      }

      id = R.id.bt_apply_filter;
      Button btApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (btApplyFilter == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentTradePointListFilterBinding((ScrollView) rootView, chkAllTradePoints, chkWithPdz, chkWithDelivery, chkWithoutGps, chkWithExpiringContract, spSalesChannel, tvEditCategoriesFilter, tvSelectedChannels, tvEditTypeFilter, tvSelectedTypes, tvEditCategoryFilter, tvSelectedCategories, tvEditStatusFilter, tvSelectedStatuses, btResetFilter, btApplyFilter);
    }
    // The full resource name of the id that failed goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
