/*
 * Binds the profile header views shared by the trade point editor fragments, such as contractor
 * name, address, contract, status, channel, code, type and category, and clears them again in
 * unbind. The subclass bindings here call this constructor first and this unbind last.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public class BaseTradePointProfileEditorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private BaseTradePointProfileEditorFragment target;

  /**
   * Every lookup is optional: findOptionalViewAsType leaves the field null when the id is absent
   * from source, so a layout may include any subset of these views and the fragment must tolerate
   * null in each field. A view that is present but of the wrong class still throws.
   */
  public BaseTradePointProfileEditorFragment_ViewBinding(BaseTradePointProfileEditorFragment target, View source) {
    this.target = target;

    target.mContractorName = Utils.findOptionalViewAsType(source, R.id.tv_contractor_name, "field 'mContractorName'", AppCompatTextView.class);
    target.mTradePointAddress = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_address, "field 'mTradePointAddress'", AppCompatTextView.class);
    target.mBusinessRegion = Utils.findOptionalViewAsType(source, R.id.tv_business_region, "field 'mBusinessRegion'", AppCompatTextView.class);
    target.mTradePointContract = Utils.findOptionalViewAsType(source, R.id.tv_contract, "field 'mTradePointContract'", TextView.class);
    target.mTradePointStatuses = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_statuses, "field 'mTradePointStatuses'", TextView.class);
    target.mTradePointChannel = Utils.findOptionalViewAsType(source, R.id.tv_channel, "field 'mTradePointChannel'", TextView.class);
    target.mTradePointCode = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_code, "field 'mTradePointCode'", TextView.class);
    target.mPlaceMarker = Utils.findOptionalViewAsType(source, R.id.iv_place_marker, "field 'mPlaceMarker'", ImageView.class);
    target.mTradePointType = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_type, "field 'mTradePointType'", TextView.class);
    target.tvTradePointCategory = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_category, "field 'tvTradePointCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseTradePointProfileEditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContractorName = null;
    target.mTradePointAddress = null;
    target.mBusinessRegion = null;
    target.mTradePointContract = null;
    target.mTradePointStatuses = null;
    target.mTradePointChannel = null;
    target.mTradePointCode = null;
    target.mPlaceMarker = null;
    target.mTradePointType = null;
    target.tvTradePointCategory = null;
  }
}
