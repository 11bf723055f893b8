/*
 * Binds the trade-point header and attribute list views of an attributes-group fragment on top of
 * the base profile-editor binding. The base constructor runs first, then every field here is
 * looked up in the same root view. Unbind clears these fields and then hands over to the base,
 * reversing the order of construction. A second unbind throws.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.BaseTradePointProfileEditorFragment_ViewBinding;

public final class AttributesGroupFragment_ViewBinding extends BaseTradePointProfileEditorFragment_ViewBinding {
    private AttributesGroupFragment target;

    public AttributesGroupFragment_ViewBinding(AttributesGroupFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, so a
        // layout that drops one of these views fails at bind time.
        target.mTradePointInfoContainer = Utils.findRequiredViewAsType(source, R.id.trade_point_short_info, "field 'mTradePointInfoContainer'", LinearLayout.class);
        target.mTradePointType = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_type, "field 'mTradePointType'", TextView.class);
        target.mContractorName = Utils.findRequiredViewAsType(source, R.id.tv_contractor_name, "field 'mContractorName'", AppCompatTextView.class);
        target.mTradePointAddress = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_address, "field 'mTradePointAddress'", AppCompatTextView.class);
        target.mTradePointCategory = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_category, "field 'mTradePointCategory'", TextView.class);
        target.mTradePointChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTradePointChannel'", TextView.class);
        target.mTradePointCode = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_code, "field 'mTradePointCode'", TextView.class);
        target.mPlaceMarker = Utils.findRequiredViewAsType(source, R.id.iv_place_marker, "field 'mPlaceMarker'", ImageView.class);
        // The only optional view here: a layout without the statuses text leaves
        // mTradePointStatuses null.
        target.mTradePointStatuses = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_statuses, "field 'mTradePointStatuses'", TextView.class);
        target.mBusinessRegion = Utils.findRequiredViewAsType(source, R.id.tv_business_region, "field 'mBusinessRegion'", AppCompatTextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'comment'", TextView.class);
        target.mTradePointContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTradePointContract'", TextView.class);
        // Cast to FamiliarRecyclerView, so a plain RecyclerView under this id fails the lookup.
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
    }

    @Override
    public void unbind() {
        AttributesGroupFragment target = this.target;
        // A null target means unbind already ran; throwing here stops the base from being released
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTradePointInfoContainer = null;
        target.mTradePointType = null;
        target.mContractorName = null;
        target.mTradePointAddress = null;
        target.mTradePointCategory = null;
        target.mTradePointChannel = null;
        target.mTradePointCode = null;
        target.mPlaceMarker = null;
        target.mTradePointStatuses = null;
        target.mBusinessRegion = null;
        target.comment = null;
        target.mTradePointContract = null;
        target.mList = null;

        // Runs after this class's fields are cleared, so the base's views are the last to go.
        super.unbind();
    }
}
