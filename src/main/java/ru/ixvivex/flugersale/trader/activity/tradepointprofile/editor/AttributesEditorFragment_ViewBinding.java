/*
 * Connects an AttributesEditorFragment to its inflated layout. The base binding first fills the
 * shared profile views. The constructor then looks up each attribute group, required marker,
 * spinner, text field and switch by id and stores it in the fragment. It also routes spinner
 * selections and text edits to the fragment's handler methods. Views that got a listener are also
 * kept in this object's own fields, because the constructor reuses one local variable for every
 * lookup. unbind reverses all of this once, then hands off to the base unbind, and a second call
 * throws.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesEditorFragment_ViewBinding extends BaseTradePointProfileEditorFragment_ViewBinding {
  /**
   * Held only between construction and unbind; unbind sets it to null and relies on that null as
   * its already-cleared marker.
   */
  private AttributesEditorFragment target;

  /**
   * Views that received a listener, remembered so unbind can detach from the very same objects
   * once the local variable in the constructor has moved on.
   */
  private View categoriesView;
  private View formatView;
  /**
   * The watcher is stored beside its view because removeTextChangedListener needs the identical
   * instance that was added, whereas spinner listeners are cleared simply by setting null.
   */
  private TextWatcher formatWatcher;
  private View networksView;
  private View statusView;
  private View typeView;
  private View salesChannelsView;
  private View commentView;
  private TextWatcher commentWatcher;
  private View signboardView;
  private TextWatcher signboardWatcher;

  /**
   * Every lookup here is required: if an id is absent from source, or the view found is not of the
   * named class, ButterKnife's Utils throws an IllegalStateException whose message includes the
   * quoted field description, so the layout must contain all of these ids.
   */
  public AttributesEditorFragment_ViewBinding(final AttributesEditorFragment target, View source) {
    // The base binding runs first, so the shared profile views are assigned before any attribute
    // view below; both bindings keep their own reference to the same fragment.
    super(target, source);
    this.target = target;

    target.mGroupTradepointNetwork = Utils.findRequiredViewAsType(source, R.id.vg_tradepoint_network, "field 'mGroupTradepointNetwork'", LinearLayout.class);
    target.mBusinessRegion = Utils.findRequiredViewAsType(source, R.id.vg_business_region, "field 'mBusinessRegion'", LinearLayout.class);
    target.mGroupTradepointCategory = Utils.findRequiredViewAsType(source, R.id.vg_tradepoint_category, "field 'mGroupTradepointCategory'", LinearLayout.class);
    target.mGroupSalesChannels = Utils.findRequiredViewAsType(source, R.id.vg_sales_channels, "field 'mGroupSalesChannels'", LinearLayout.class);
    target.mGroupEguis = Utils.findRequiredViewAsType(source, R.id.vg_eguis, "field 'mGroupEguis'", RelativeLayout.class);
    target.mGroupAlcSale = Utils.findRequiredViewAsType(source, R.id.vg_alc_sale, "field 'mGroupAlcSale'", RelativeLayout.class);
    target.mGroupStatus = Utils.findRequiredViewAsType(source, R.id.vg_tradepoint_status, "field 'mGroupStatus'", LinearLayout.class);
    target.mGroupType = Utils.findRequiredViewAsType(source, R.id.vg_tradepoint_type, "field 'mGroupType'", LinearLayout.class);
    target.mGroupFormat = Utils.findRequiredViewAsType(source, R.id.vg_tradepoint_format, "field 'mGroupFormat'", LinearLayout.class);
    target.mGroupSignboard = Utils.findRequiredViewAsType(source, R.id.vg_signboard, "field 'mGroupSignboard'", LinearLayout.class);
    target.mGroupComment = Utils.findRequiredViewAsType(source, R.id.vg_comment, "field 'mGroupComment'", LinearLayout.class);
    target.mCategoriesRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_categories, "field 'mCategoriesRequired'", TextView.class);
    target.mCategoriesSpaceRequired = Utils.findRequiredViewAsType(source, R.id.space_required_categories, "field 'mCategoriesSpaceRequired'", TextView.class);
    // One local variable is reused for each view that also needs a listener; its value is copied
    // into a field before the next lookup overwrites it.
    View view;
    // findRequiredView followed by castView, rather than findRequiredViewAsType, is used because
    // the untyped View is needed again for the listener and for categoriesView.
    view = Utils.findRequiredView(source, R.id.sp_categories, "field 'mCategories' and method 'onCategorySelected'");
    target.mCategories = Utils.castView(view, R.id.sp_categories, "field 'mCategories'", Spinner.class);
    categoriesView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // The selection event is passed through unchanged; for example, choosing the third entry
        // calls onCategorySelected with position 2 and the adapter's id for that row.
        target.onCategorySelected(parent, itemView, position, id);
      }

      // Clearing the selection is ignored here and on every other spinner below, so the fragment
      // only hears about concrete choices.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.mNetworksRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_networks, "field 'mNetworksRequired'", TextView.class);
    target.mFormatRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_format, "field 'mFormatRequired'", TextView.class);
    target.mNetworksSpaceRequired = Utils.findRequiredViewAsType(source, R.id.space_required_networks, "field 'mNetworksSpaceRequired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_format, "field 'mFormat' and method 'onFormatChanged'");
    target.mFormat = Utils.castView(view, R.id.et_format, "field 'mFormat'", MaterialEditText.class);
    formatView = view;
    // Only afterTextChanged forwards anything; the two other callbacks are required by the
    // interface and left empty.
    formatWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The Editable is the field's text after the edit, so the handler sees the full new value;
        // typing c at the end of ab delivers abc.
        target.onFormatChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(formatWatcher);
    // Networks, status, type and sales channels below repeat the category pattern: one listener
    // per spinner, each forwarding to its own handler, with the view remembered for unbind.
    view = Utils.findRequiredView(source, R.id.sp_networks, "field 'mNetworks' and method 'onNetworkSelected'");
    target.mNetworks = Utils.castView(view, R.id.sp_networks, "field 'mNetworks'", Spinner.class);
    networksView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onNetworkSelected(parent, itemView, position, id);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.mStatusRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_status, "field 'mStatusRequired'", TextView.class);
    target.mStatusSpaceRequired = Utils.findRequiredViewAsType(source, R.id.space_required_status, "field 'mStatusSpaceRequired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_status, "field 'mStatus' and method 'onStatusSelected'");
    target.mStatus = Utils.castView(view, R.id.sp_status, "field 'mStatus'", Spinner.class);
    statusView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onStatusSelected(parent, itemView, position, id);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.mTypeRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_type, "field 'mTypeRequired'", TextView.class);
    target.mTypeSpaceRequired = Utils.findRequiredViewAsType(source, R.id.space_required_type, "field 'mTypeSpaceRequired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_type, "field 'mType' and method 'onTypeSelected'");
    target.mType = Utils.castView(view, R.id.sp_type, "field 'mType'", Spinner.class);
    typeView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onTypeSelected(parent, itemView, position, id);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // The business region group has only its marker, spacer and the two buttons bound further
    // down; this binding gives it no spinner or listener.
    target.mBusinessRegionRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_business_regions, "field 'mBusinessRegionRequired'", TextView.class);
    target.mBusinessRegionSpaceRequired = Utils.findRequiredViewAsType(source, R.id.space_required_business_regions, "field 'mBusinessRegionSpaceRequired'", TextView.class);
    target.mSalesChannelsRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_sales_channels, "field 'mSalesChannelsRequired'", TextView.class);
    target.mSalesChannelsSpaceRequired = Utils.findRequiredViewAsType(source, R.id.space_required_sales_channels, "field 'mSalesChannelsSpaceRequired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_sales_channels, "field 'mSalesChannels' and method 'onSalesChannelSelected'");
    target.mSalesChannels = Utils.castView(view, R.id.sp_sales_channels, "field 'mSalesChannels'", Spinner.class);
    salesChannelsView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSalesChannelSelected(parent, itemView, position, id);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.mCommentRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_comment, "field 'mCommentRequired'", TextView.class);
    // Comment and signboard repeat the format pattern, each with its own watcher instance so each
    // can be removed separately without affecting the other fields.
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'mComment' and method 'onCommentChanged'");
    target.mComment = Utils.castView(view, R.id.et_comment, "field 'mComment'", MaterialEditText.class);
    commentView = view;
    commentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onCommentChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(commentWatcher);
    target.mSignboardRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_signboard, "field 'mSignboardRequired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_signboard, "field 'mSignboard' and method 'onSignboardChanged'");
    target.mSignboard = Utils.castView(view, R.id.et_signboard, "field 'mSignboard'", MaterialEditText.class);
    signboardView = view;
    signboardWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onSignboardChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(signboardWatcher);
    // The two switches and the business region buttons are bound as plain fields; this binding
    // attaches no listener to them, so unbind only has to null them.
    target.mEguisRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_eguis, "field 'mEguisRequired'", TextView.class);
    target.mCbEguis = Utils.findRequiredViewAsType(source, R.id.cb_eguis, "field 'mCbEguis'", SwitchCompat.class);
    target.mAlcSaleRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_alc_sale_allowed, "field 'mAlcSaleRequired'", TextView.class);
    target.mCbAlcSale = Utils.findRequiredViewAsType(source, R.id.cb_alc_sale, "field 'mCbAlcSale'", SwitchCompat.class);
    target.btBusinessRegion = Utils.findRequiredViewAsType(source, R.id.bt_business_region, "field 'btBusinessRegion'", TextView.class);
    target.btClearBusinessRegion = Utils.findRequiredViewAsType(source, R.id.bt_clear_business_region, "field 'btClearBusinessRegion'", ImageButton.class);
  }

  /**
   * Must be called at most once per binding; the check below turns a second call into an
   * IllegalStateException rather than a NullPointerException on the cleared target.
   */
  @Override
  public void unbind() {
    AttributesEditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the remaining steps, so the binding counts as spent even if one
    // of them throws.
    this.target = null;

    // Nulling these fields drops the fragment's references to views of the layout being discarded;
    // fragment code that touches them after unbind sees null.
    target.mGroupTradepointNetwork = null;
    target.mBusinessRegion = null;
    target.mGroupTradepointCategory = null;
    target.mGroupSalesChannels = null;
    target.mGroupEguis = null;
    target.mGroupAlcSale = null;
    target.mGroupStatus = null;
    target.mGroupType = null;
    target.mGroupFormat = null;
    target.mGroupSignboard = null;
    target.mGroupComment = null;
    target.mCategoriesRequired = null;
    target.mCategoriesSpaceRequired = null;
    target.mCategories = null;
    target.mNetworksRequired = null;
    target.mFormatRequired = null;
    target.mNetworksSpaceRequired = null;
    target.mFormat = null;
    target.mNetworks = null;
    target.mStatusRequired = null;
    target.mStatusSpaceRequired = null;
    target.mStatus = null;
    target.mTypeRequired = null;
    target.mTypeSpaceRequired = null;
    target.mType = null;
    target.mBusinessRegionRequired = null;
    target.mBusinessRegionSpaceRequired = null;
    target.mSalesChannelsRequired = null;
    target.mSalesChannelsSpaceRequired = null;
    target.mSalesChannels = null;
    target.mCommentRequired = null;
    target.mComment = null;
    target.mSignboardRequired = null;
    target.mSignboard = null;
    target.mEguisRequired = null;
    target.mCbEguis = null;
    target.mAlcSaleRequired = null;
    target.mCbAlcSale = null;
    target.btBusinessRegion = null;
    target.btClearBusinessRegion = null;

    ((AdapterView<?>) categoriesView).setOnItemSelectedListener(null);
    // The anonymous listeners hold the fragment, so each one is detached from its remembered view
    // before that view is dropped; otherwise a later selection or edit would still call handlers
    // on an unbound fragment.
    categoriesView = null;
    ((TextView) formatView).removeTextChangedListener(formatWatcher);
    // The watcher is removed first using the same stored instance that was added; only then are
    // the watcher and view references dropped.
    formatWatcher = null;
    formatView = null;
    ((AdapterView<?>) networksView).setOnItemSelectedListener(null);
    networksView = null;
    ((AdapterView<?>) statusView).setOnItemSelectedListener(null);
    statusView = null;
    ((AdapterView<?>) typeView).setOnItemSelectedListener(null);
    typeView = null;
    ((AdapterView<?>) salesChannelsView).setOnItemSelectedListener(null);
    salesChannelsView = null;
    ((TextView) commentView).removeTextChangedListener(commentWatcher);
    commentWatcher = null;
    commentView = null;
    ((TextView) signboardView).removeTextChangedListener(signboardWatcher);
    signboardWatcher = null;
    signboardView = null;

    // The base unbind runs last and clears the shared profile fields; it keeps its own target
    // reference and so performs its own already-cleared check.
    super.unbind();
  }
}
