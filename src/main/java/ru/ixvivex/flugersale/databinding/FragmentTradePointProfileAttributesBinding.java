package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * View binding of fragment_trade_point_profile_attributes.xml (written by hand, like the generated ones).
 */
public final class FragmentTradePointProfileAttributesBinding {
  /**
   * Public as well as returned by getRoot. Every field below is a descendant of it and is non-null
   * once bind has returned.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each attribute area has a container found by a vg_ id, an input and a tvRequired view.
   * Networks, categories, sales channels, status, type and business region also have a
   * space_required_ view. Format, signboard, comment, eguis and alc sale do not.
   */
  @NonNull
  public final LinearLayout networkLayout;

  @NonNull
  public final AppCompatSpinner spNetworks;

  @NonNull
  public final TextView tvRequiredNetworks;

  @NonNull
  public final TextView spaceRequiredNetworks;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final AppCompatSpinner spCategories;

  @NonNull
  public final TextView tvRequiredCategories;

  @NonNull
  public final TextView spaceRequiredCategories;

  @NonNull
  public final LinearLayout salesChannelsLayout;

  @NonNull
  public final AppCompatSpinner spSalesChannels;

  @NonNull
  public final TextView tvRequiredSalesChannels;

  @NonNull
  public final TextView spaceRequiredSalesChannels;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final AppCompatSpinner spStatus;

  @NonNull
  public final TextView tvRequiredStatus;

  @NonNull
  public final TextView spaceRequiredStatus;

  @NonNull
  public final LinearLayout typeLayout;

  @NonNull
  public final AppCompatSpinner spType;

  @NonNull
  public final TextView tvRequiredType;

  @NonNull
  public final TextView spaceRequiredType;

  @NonNull
  public final LinearLayout businessRegionLayout;

  /**
   * Typed as TextView despite the bt prefix. Any TextView subclass placed under bt_business_region
   * in the layout fits.
   */
  @NonNull
  public final TextView btBusinessRegion;

  @NonNull
  public final ImageButton btClearBusinessRegion;

  @NonNull
  public final TextView tvRequiredBusinessRegions;

  @NonNull
  public final TextView spaceRequiredBusinessRegions;

  @NonNull
  public final LinearLayout formatLayout;

  @NonNull
  public final MaterialEditText etFormat;

  @NonNull
  public final TextView tvRequiredFormat;

  @NonNull
  public final LinearLayout signboardLayout;

  @NonNull
  public final MaterialEditText etSignboard;

  @NonNull
  public final TextView tvRequiredSignboard;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final MaterialEditText etComment;

  @NonNull
  public final TextView tvRequiredComment;

  /**
   * eguisLayout and alcSaleLayout are RelativeLayout, unlike the LinearLayout containers. If the
   * layout tag changes, the field type has to change with it, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout eguisLayout;

  /**
   * A SwitchCompat despite the cb prefix. The same holds for cbAlcSale.
   */
  @NonNull
  public final SwitchCompat cbEguis;

  @NonNull
  public final TextView tvRequiredEguis;

  @NonNull
  public final RelativeLayout alcSaleLayout;

  @NonNull
  public final SwitchCompat cbAlcSale;

  /**
   * Bound to tv_required_alc_sale_allowed, whose name does not follow the field name as the other
   * ids here do.
   */
  @NonNull
  public final TextView tvRequiredAlcSale;

  /**
   * Private, so instances come only from bind after all forty views are found. The argument order
   * must match the single call in bind.
   */
  private FragmentTradePointProfileAttributesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout networkLayout,
      @NonNull AppCompatSpinner spNetworks,
      @NonNull TextView tvRequiredNetworks,
      @NonNull TextView spaceRequiredNetworks,
      @NonNull LinearLayout categoryLayout,
      @NonNull AppCompatSpinner spCategories,
      @NonNull TextView tvRequiredCategories,
      @NonNull TextView spaceRequiredCategories,
      @NonNull LinearLayout salesChannelsLayout,
      @NonNull AppCompatSpinner spSalesChannels,
      @NonNull TextView tvRequiredSalesChannels,
      @NonNull TextView spaceRequiredSalesChannels,
      @NonNull LinearLayout statusLayout,
      @NonNull AppCompatSpinner spStatus,
      @NonNull TextView tvRequiredStatus,
      @NonNull TextView spaceRequiredStatus,
      @NonNull LinearLayout typeLayout,
      @NonNull AppCompatSpinner spType,
      @NonNull TextView tvRequiredType,
      @NonNull TextView spaceRequiredType,
      @NonNull LinearLayout businessRegionLayout,
      @NonNull TextView btBusinessRegion,
      @NonNull ImageButton btClearBusinessRegion,
      @NonNull TextView tvRequiredBusinessRegions,
      @NonNull TextView spaceRequiredBusinessRegions,
      @NonNull LinearLayout formatLayout,
      @NonNull MaterialEditText etFormat,
      @NonNull TextView tvRequiredFormat,
      @NonNull LinearLayout signboardLayout,
      @NonNull MaterialEditText etSignboard,
      @NonNull TextView tvRequiredSignboard,
      @NonNull LinearLayout commentLayout,
      @NonNull MaterialEditText etComment,
      @NonNull TextView tvRequiredComment,
      @NonNull RelativeLayout eguisLayout,
      @NonNull SwitchCompat cbEguis,
      @NonNull TextView tvRequiredEguis,
      @NonNull RelativeLayout alcSaleLayout,
      @NonNull SwitchCompat cbAlcSale,
      @NonNull TextView tvRequiredAlcSale) {
    this.rootView = rootView;
    this.networkLayout = networkLayout;
    this.spNetworks = spNetworks;
    this.tvRequiredNetworks = tvRequiredNetworks;
    this.spaceRequiredNetworks = spaceRequiredNetworks;
    this.categoryLayout = categoryLayout;
    this.spCategories = spCategories;
    this.tvRequiredCategories = tvRequiredCategories;
    this.spaceRequiredCategories = spaceRequiredCategories;
    this.salesChannelsLayout = salesChannelsLayout;
    this.spSalesChannels = spSalesChannels;
    this.tvRequiredSalesChannels = tvRequiredSalesChannels;
    this.spaceRequiredSalesChannels = spaceRequiredSalesChannels;
    this.statusLayout = statusLayout;
    this.spStatus = spStatus;
    this.tvRequiredStatus = tvRequiredStatus;
    this.spaceRequiredStatus = spaceRequiredStatus;
    this.typeLayout = typeLayout;
    this.spType = spType;
    this.tvRequiredType = tvRequiredType;
    this.spaceRequiredType = spaceRequiredType;
    this.businessRegionLayout = businessRegionLayout;
    this.btBusinessRegion = btBusinessRegion;
    this.btClearBusinessRegion = btClearBusinessRegion;
    this.tvRequiredBusinessRegions = tvRequiredBusinessRegions;
    this.spaceRequiredBusinessRegions = spaceRequiredBusinessRegions;
    this.formatLayout = formatLayout;
    this.etFormat = etFormat;
    this.tvRequiredFormat = tvRequiredFormat;
    this.signboardLayout = signboardLayout;
    this.etSignboard = etSignboard;
    this.tvRequiredSignboard = tvRequiredSignboard;
    this.commentLayout = commentLayout;
    this.etComment = etComment;
    this.tvRequiredComment = tvRequiredComment;
    this.eguisLayout = eguisLayout;
    this.cbEguis = cbEguis;
    this.tvRequiredEguis = tvRequiredEguis;
    this.alcSaleLayout = alcSaleLayout;
    this.cbAlcSale = cbAlcSale;
    this.tvRequiredAlcSale = tvRequiredAlcSale;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind is offered, so callers inflate the layout themselves and pass in its root, which
   * must be a LinearLayout. Each lookup searches again from rootView, so the order below decides
   * only which missing id is reported first.
   */
  @NonNull
  public static FragmentTradePointProfileAttributesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Container ids use the vg_ prefix and do not follow the field names. For example,
      // vg_tradepoint_network fills networkLayout and vg_sales_channels fills salesChannelsLayout.
      id = R.id.vg_tradepoint_network;
      LinearLayout networkLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkLayout == null) {
        break missingId;
      }
      id = R.id.sp_networks;
      AppCompatSpinner spNetworks = ViewBindings.findChildViewById(rootView, id);
      if (spNetworks == null) {
        break missingId;
      }
      id = R.id.tv_required_networks;
      TextView tvRequiredNetworks = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredNetworks == null) {
        break missingId;
      }
      id = R.id.space_required_networks;
      TextView spaceRequiredNetworks = ViewBindings.findChildViewById(rootView, id);
      if (spaceRequiredNetworks == null) {
        break missingId;
      }
      id = R.id.vg_tradepoint_category;
      LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }
      id = R.id.sp_categories;
      AppCompatSpinner spCategories = ViewBindings.findChildViewById(rootView, id);
      if (spCategories == null) {
        break missingId;
      }
      id = R.id.tv_required_categories;
      TextView tvRequiredCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredCategories == null) {
        break missingId;
      }
      id = R.id.space_required_categories;
      TextView spaceRequiredCategories = ViewBindings.findChildViewById(rootView, id);
      if (spaceRequiredCategories == null) {
        break missingId;
      }
      id = R.id.vg_sales_channels;
      LinearLayout salesChannelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (salesChannelsLayout == null) {
        break missingId;
      }
      id = R.id.sp_sales_channels;
      AppCompatSpinner spSalesChannels = ViewBindings.findChildViewById(rootView, id);
      if (spSalesChannels == null) {
        break missingId;
      }
      id = R.id.tv_required_sales_channels;
      TextView tvRequiredSalesChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredSalesChannels == null) {
        break missingId;
      }
      id = R.id.space_required_sales_channels;
      TextView spaceRequiredSalesChannels = ViewBindings.findChildViewById(rootView, id);
      if (spaceRequiredSalesChannels == null) {
        break missingId;
      }
      id = R.id.vg_tradepoint_status;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      id = R.id.sp_status;
      AppCompatSpinner spStatus = ViewBindings.findChildViewById(rootView, id);
      if (spStatus == null) {
        break missingId;
      }
      id = R.id.tv_required_status;
      TextView tvRequiredStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredStatus == null) {
        break missingId;
      }
      id = R.id.space_required_status;
      TextView spaceRequiredStatus = ViewBindings.findChildViewById(rootView, id);
      if (spaceRequiredStatus == null) {
        break missingId;
      }
      id = R.id.vg_tradepoint_type;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }
      id = R.id.sp_type;
      AppCompatSpinner spType = ViewBindings.findChildViewById(rootView, id);
      if (spType == null) {
        break missingId;
      }
      id = R.id.tv_required_type;
      TextView tvRequiredType = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredType == null) {
        break missingId;
      }
      id = R.id.space_required_type;
      TextView spaceRequiredType = ViewBindings.findChildViewById(rootView, id);
      if (spaceRequiredType == null) {
        break missingId;
      }
      id = R.id.vg_business_region;
      LinearLayout businessRegionLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessRegionLayout == null) {
        break missingId;
      }
      // Looked up as a TextView, so the view under this id must be a TextView or one of its
      // subclasses.
      id = R.id.bt_business_region;
      TextView btBusinessRegion = ViewBindings.findChildViewById(rootView, id);
      if (btBusinessRegion == null) {
        break missingId;
      }
      id = R.id.bt_clear_business_region;
      ImageButton btClearBusinessRegion = ViewBindings.findChildViewById(rootView, id);
      if (btClearBusinessRegion == null) {
        break missingId;
      }
      id = R.id.tv_required_business_regions;
      TextView tvRequiredBusinessRegions = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredBusinessRegions == null) {
        break missingId;
      }
      id = R.id.space_required_business_regions;
      TextView spaceRequiredBusinessRegions = ViewBindings.findChildViewById(rootView, id);
      if (spaceRequiredBusinessRegions == null) {
        break missingId;
      }
      id = R.id.vg_tradepoint_format;
      LinearLayout formatLayout = ViewBindings.findChildViewById(rootView, id);
      if (formatLayout == null) {
        break missingId;
      }
      id = R.id.et_format;
      MaterialEditText etFormat = ViewBindings.findChildViewById(rootView, id);
      if (etFormat == null) {
        break missingId;
      }
      id = R.id.tv_required_format;
      TextView tvRequiredFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredFormat == null) {
        break missingId;
      }
      id = R.id.vg_signboard;
      LinearLayout signboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (signboardLayout == null) {
        break missingId;
      }
      id = R.id.et_signboard;
      MaterialEditText etSignboard = ViewBindings.findChildViewById(rootView, id);
      if (etSignboard == null) {
        break missingId;
      }
      id = R.id.tv_required_signboard;
      TextView tvRequiredSignboard = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredSignboard == null) {
        break missingId;
      }
      id = R.id.vg_comment;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }
      id = R.id.et_comment;
      MaterialEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }
      id = R.id.tv_required_comment;
      TextView tvRequiredComment = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredComment == null) {
        break missingId;
      }
      // This lookup and vg_alc_sale below are the two RelativeLayout containers. Every other vg_
      // container is read as a LinearLayout.
      id = R.id.vg_eguis;
      RelativeLayout eguisLayout = ViewBindings.findChildViewById(rootView, id);
      if (eguisLayout == null) {
        break missingId;
      }
      id = R.id.cb_eguis;
      SwitchCompat cbEguis = ViewBindings.findChildViewById(rootView, id);
      if (cbEguis == null) {
        break missingId;
      }
      id = R.id.tv_required_eguis;
      TextView tvRequiredEguis = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredEguis == null) {
        break missingId;
      }
      id = R.id.vg_alc_sale;
      RelativeLayout alcSaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (alcSaleLayout == null) {
        break missingId;
      }
      id = R.id.cb_alc_sale;
      SwitchCompat cbAlcSale = ViewBindings.findChildViewById(rootView, id);
      if (cbAlcSale == null) {
        break missingId;
      }
      // The id carries an _allowed suffix that the field name lacks. Keep the two in step when
      // renaming.
      id = R.id.tv_required_alc_sale_allowed;
      TextView tvRequiredAlcSale = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredAlcSale == null) {
        break missingId;
      }
      // The cast runs only after all lookups succeed. A root of another type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentTradePointProfileAttributesBinding((LinearLayout) rootView, networkLayout, spNetworks, tvRequiredNetworks, spaceRequiredNetworks, categoryLayout, spCategories, tvRequiredCategories, spaceRequiredCategories, salesChannelsLayout, spSalesChannels, tvRequiredSalesChannels, spaceRequiredSalesChannels, statusLayout, spStatus, tvRequiredStatus, spaceRequiredStatus, typeLayout, spType, tvRequiredType, spaceRequiredType, businessRegionLayout, btBusinessRegion, btClearBusinessRegion, tvRequiredBusinessRegions, spaceRequiredBusinessRegions, formatLayout, etFormat, tvRequiredFormat, signboardLayout, etSignboard, tvRequiredSignboard, commentLayout, etComment, tvRequiredComment, eguisLayout, cbEguis, tvRequiredEguis, alcSaleLayout, cbAlcSale, tvRequiredAlcSale);
    }
    // The full resource name of the first missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
