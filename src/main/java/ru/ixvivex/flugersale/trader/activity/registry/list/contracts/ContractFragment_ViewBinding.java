/*
 * Binds a ContractFragment to a layout holding trade-point details and a contract list. Required
 * views must exist or construction throws; optional ones stay null when the layout lacks them, so
 * the fragment has to check those fields before use. The ListView is both stored as mContracts and
 * given an item-click listener that forwards every tap to the fragment's onItemClick. unbind,
 * allowed once, nulls all fields and removes that listener.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class ContractFragment_ViewBinding implements Unbinder {
  private ContractFragment target;

  private View viewContracts;

  public ContractFragment_ViewBinding(final ContractFragment target, View source) {
    this.target = target;

    View view;
    target.mContractorName = Utils.findRequiredViewAsType(source, R.id.tv_contractor_name, "field 'mContractorName'", TextView.class);
    target.mTradePointAddress = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_address, "field 'mTradePointAddress'", TextView.class);
    target.mTradePointCategory = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_category, "field 'mTradePointCategory'", TextView.class);
    // From here to mTradePointType the lookups are optional: an absent id yields null rather than
    // an exception, though a view with the id but the wrong class still throws.
    target.mBusinessRegion = Utils.findOptionalViewAsType(source, R.id.tv_business_region, "field 'mBusinessRegion'", AppCompatTextView.class);
    target.mTradePointContract = Utils.findOptionalViewAsType(source, R.id.tv_contract, "field 'mTradePointContract'", TextView.class);
    target.mTradePointStatuses = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_statuses, "field 'mTradePointStatuses'", TextView.class);
    target.mTradePointChannel = Utils.findOptionalViewAsType(source, R.id.tv_channel, "field 'mTradePointChannel'", TextView.class);
    target.mTradePointCode = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_code, "field 'mTradePointCode'", TextView.class);
    target.mPlaceMarker = Utils.findOptionalViewAsType(source, R.id.iv_place_marker, "field 'mPlaceMarker'", ImageView.class);
    target.mTradePointType = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_type, "field 'mTradePointType'", TextView.class);
    // These two containers and the empty-list text are required again, so the layout must supply
    // them.
    target.mTradePointInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_trade_point_info, "field 'mTradePointInfoContainer'", LinearLayout.class);
    target.mContractHeader = Utils.findRequiredViewAsType(source, R.id.ll_contract_list_header, "field 'mContractHeader'", LinearLayout.class);
    target.mEmptyListView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyListView'", TextView.class);
    // The list is looked up once as a plain View, then castView checks that it is a ListView and
    // throws with the field name if not; the same view is kept in viewContracts for unbind.
    view = Utils.findRequiredView(source, R.id.lv_object, "field 'mContracts' and method 'onItemClick'");
    target.mContracts = Utils.castView(view, R.id.lv_object, "field 'mContracts'", ListView.class);
    viewContracts = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Position and row id pass through unchanged, so position 0 is the first row the list's
        // adapter supplies.
        target.onItemClick(parent, itemView, position, id);
      }
    });
  }

  @Override
  public void unbind() {
    ContractFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing makes any further unbind throw at the check above.
    this.target = null;

    target.mContractorName = null;
    target.mTradePointAddress = null;
    target.mTradePointCategory = null;
    target.mBusinessRegion = null;
    target.mTradePointContract = null;
    target.mTradePointStatuses = null;
    target.mTradePointChannel = null;
    target.mTradePointCode = null;
    target.mPlaceMarker = null;
    target.mTradePointType = null;
    target.mTradePointInfoContainer = null;
    target.mContractHeader = null;
    target.mEmptyListView = null;
    target.mContracts = null;

    ((AdapterView<?>) viewContracts).setOnItemClickListener(null);
    viewContracts = null;
  }
}
