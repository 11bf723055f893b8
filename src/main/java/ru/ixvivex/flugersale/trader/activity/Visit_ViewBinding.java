/*
 * Fills the Visit screen's app bar, progress, location and trade-point fields from the layout and
 * attaches its click handlers, after the drawer base has bound its own views. Most lookups are
 * required and throw on absence; toolbarTitle and mTradePointCode are optional and may stay null.
 * The location group and the trade-point info block are also kept here, so unbind can null every
 * field, then strip their listeners and finally hand over to the base unbind.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.ixvivex.flugersale.base.BaseDrawerActivity_ViewBinding;
import ru.ixvivex.flugersale.playmarket.R;

public final class Visit_ViewBinding extends BaseDrawerActivity_ViewBinding {
    private Visit target;

    /**
     * Kept only so unbind can detach the location click listener.
     */
    private View locationView;
    /**
     * Kept only so unbind can detach both the click and the long-click listener.
     */
    private View tradePointInfoView;

    public Visit_ViewBinding(Visit target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Required lookups like this throw IllegalStateException when the id is absent or the view
        // has another type.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        // Optional lookup: toolbarTitle is null when the layout lacks this id.
        target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_layout_title, "field 'toolbarTitle'", Toolbar.class);
        target.mVisitState = Utils.findRequiredViewAsType(source, R.id.pb_visit_state, "field 'mVisitState'", NumberProgressBar.class);
        // The view is fetched untyped first because it serves both as the mLocation field and as a
        // click target; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.vg_location, "field 'mLocation' and method 'onLocationClickListener'");
        // castView throws if the found view is not a LinearLayout, naming mLocation in the
        // message.
        target.mLocation = Utils.castView(view, R.id.vg_location, "field 'mLocation'", LinearLayout.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no arguments, so the clicked view is not forwarded.
                target.onLocationClickListener();
            }
        });
        target.mVisitLocationServiceState = Utils.findRequiredViewAsType(source, R.id.tv_visit_location_service_state, "field 'mVisitLocationServiceState'", AppCompatTextView.class);
        target.mVisitCountAttempts = Utils.findRequiredViewAsType(source, R.id.tv_count_attempts, "field 'mVisitCountAttempts'", AppCompatTextView.class);
        target.mVisitFilling = Utils.findRequiredViewAsType(source, R.id.tv_visit_filling, "field 'mVisitFilling'", AppCompatTextView.class);
        target.mContractorName = Utils.findRequiredViewAsType(source, R.id.tv_contractor_name, "field 'mContractorName'", AppCompatTextView.class);
        target.mTradePointContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTradePointContract'", TextView.class);
        target.mPlaceMarker = Utils.findRequiredViewAsType(source, R.id.iv_place_marker, "field 'mPlaceMarker'", ImageView.class);
        target.mTradePointType = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_type, "field 'mTradePointType'", AppCompatTextView.class);
        target.mTradePointStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_statuses, "field 'mTradePointStatus'", AppCompatTextView.class);
        target.mTradePointChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTradePointChannel'", AppCompatTextView.class);
        target.mTradePointAddress = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_address, "field 'mTradePointAddress'", AppCompatTextView.class);
        target.tvTradePointCategory = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_category, "field 'tvTradePointCategory'", AppCompatTextView.class);
        target.mBusinessRegion = Utils.findRequiredViewAsType(source, R.id.tv_business_region, "field 'mBusinessRegion'", AppCompatTextView.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mComment'", AppCompatTextView.class);
        target.tvOpenMap = Utils.findRequiredViewAsType(source, R.id.tv_open_map, "field 'tvOpenMap'", AppCompatTextView.class);
        target.mVisitLocatingStatus = Utils.findRequiredViewAsType(source, R.id.iv_visit_locating_status, "field 'mVisitLocatingStatus'", ImageView.class);
        // Optional like toolbarTitle, so mTradePointCode may be null after binding.
        target.mTradePointCode = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_code, "field 'mTradePointCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_trade_point_info, "method 'openShortInfo' and method 'openTradePointProfile'");
        tradePointInfoView = view;
        // Debounced, so a burst of taps on the info block normally calls openShortInfo once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openShortInfo();
            }
        });
        // The boolean from openTradePointProfile is returned to Android; true consumes the press,
        // so openShortInfo does not also run for that touch.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.openTradePointProfile();
            }
        });
    }

    @Override
    public void unbind() {
        Visit target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes a repeated unbind throw.
        this.target = null;

        target.mAppBar = null;
        target.mCollapsingToolbar = null;
        target.toolbarTitle = null;
        target.mVisitState = null;
        target.mLocation = null;
        target.mVisitLocationServiceState = null;
        target.mVisitCountAttempts = null;
        target.mVisitFilling = null;
        target.mContractorName = null;
        target.mTradePointContract = null;
        target.mPlaceMarker = null;
        target.mTradePointType = null;
        target.mTradePointStatus = null;
        target.mTradePointChannel = null;
        target.mTradePointAddress = null;
        target.tvTradePointCategory = null;
        target.mBusinessRegion = null;
        target.mComment = null;
        target.tvOpenMap = null;
        target.mVisitLocatingStatus = null;
        target.mTradePointCode = null;

        // The listeners capture the activity, so they are removed after the fields are cleared to
        // stop these views from still reaching it.
        locationView.setOnClickListener(null);
        locationView = null;
        tradePointInfoView.setOnClickListener(null);
        // The long-click listener was set separately and has to be cleared separately.
        tradePointInfoView.setOnLongClickListener(null);
        tradePointInfoView = null;

        // Base drawer bindings are released last.
        super.unbind();
    }
}
