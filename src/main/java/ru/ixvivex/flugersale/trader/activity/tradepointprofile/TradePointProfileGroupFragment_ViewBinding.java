/*
 * Binds a trade-point profile-group fragment straight to its layout, with no base binding. It uses
 * the same header views as the attributes-group binding, plus a profile-filling text, a numbered
 * progress bar and a photo container. Views are only stored on the fragment and no listeners are
 * attached, so unbind just clears the fields. Unbind works once and throws if called again.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointProfileGroupFragment_ViewBinding implements Unbinder {
    private TradePointProfileGroupFragment target;

    public TradePointProfileGroupFragment_ViewBinding(TradePointProfileGroupFragment target, View source) {
        // There is no super call: this binding stands alone, so every view the fragment needs is
        // found here.
        this.target = target;

        // Required lookups throw at construction if the id is missing or the view has the wrong
        // type, so these fields are non-null until unbind.
        target.mTradePointInfoContainer = Utils.findRequiredViewAsType(source, R.id.trade_point_short_info, "field 'mTradePointInfoContainer'", LinearLayout.class);
        target.mTradePointType = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_type, "field 'mTradePointType'", TextView.class);
        target.mContractorName = Utils.findRequiredViewAsType(source, R.id.tv_contractor_name, "field 'mContractorName'", AppCompatTextView.class);
        target.mTradePointAddress = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_address, "field 'mTradePointAddress'", AppCompatTextView.class);
        target.mTradePointCategory = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_category, "field 'mTradePointCategory'", TextView.class);
        target.mTradePointChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTradePointChannel'", TextView.class);
        target.mTradePointCode = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_code, "field 'mTradePointCode'", TextView.class);
        target.mPlaceMarker = Utils.findRequiredViewAsType(source, R.id.iv_place_marker, "field 'mPlaceMarker'", ImageView.class);
        // Optional: a layout without the statuses view leaves this field null instead of failing.
        target.mTradePointStatuses = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_statuses, "field 'mTradePointStatuses'", TextView.class);
        target.mBusinessRegion = Utils.findRequiredViewAsType(source, R.id.tv_business_region, "field 'mBusinessRegion'", AppCompatTextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'comment'", TextView.class);
        target.mTradePointContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTradePointContract'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        // Both this text and the progress bar below are required, so the layout must provide each
        // of them.
        target.mProfileFillingProgress = Utils.findRequiredViewAsType(source, R.id.tv_profile_filling_progress, "field 'mProfileFillingProgress'", AppCompatTextView.class);
        target.mProfileGroupState = Utils.findRequiredViewAsType(source, R.id.pb_profile_group_state, "field 'mProfileGroupState'", NumberProgressBar.class);
        target.mPhotosContainer = Utils.findRequiredViewAsType(source, R.id.ll_carousel_container, "field 'mPhotosContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TradePointProfileGroupFragment target = this.target;
        // A null target marks a binding that is already unbound; a repeat unbind throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All sixteen fields set in the constructor are cleared, so the fragment holds no views
        // after unbind.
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
        target.mProfileFillingProgress = null;
        target.mProfileGroupState = null;
        target.mPhotosContainer = null;
    }
}
