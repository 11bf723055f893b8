/*
 * Binds a RegistryFragment's views: trade point details, contractor name, place marker and the
 * registry entry list are read from the root view into the fragment's fields, and unbind releases
 * the same set. Most fields use the required lookup, so the fragment can rely on them once the
 * constructor returns. Only the preloader, period text and statuses text use the optional lookup
 * and may be null.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

public final class RegistryFragment_ViewBinding implements Unbinder {
    private RegistryFragment mF;

    public RegistryFragment_ViewBinding(RegistryFragment f, View source) {
        mF = f;
        // Lookups run from top to bottom, so a missing required id stops the constructor at that
        // point, and the fragment is left with only the earlier fields set.
        f.mTradePointInfoContainer =
                Utils.findRequiredViewAsType(
                        source, R.id.ll_trade_point_info,
                        "field 'mTradePointInfoContainer'",
                        LinearLayout.class);
        f.mContractorName =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_contractor_name,
                        "field 'mContractorName'",
                        TextView.class);
        f.vswPreLoader = Utils.findOptionalViewAsType(
                source, R.id.vsw_pre_loader, "field 'vswPreLoader'",
                LoadingView.class);
        f.mTradePointAddress =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_trade_point_address,
                        "field 'mTradePointAddress'",
                        TextView.class);
        f.tvPeriodDetails =
                Utils.findOptionalViewAsType(source, R.id.tv_period_details,
                        "field 'tvPeriodDetails'",
                        TextView.class);
        f.tvTradePointCategory =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_trade_point_category,
                        "field 'tvTradePointCategory'",
                        TextView.class);
        // The business region field is typed as AppCompatTextView, so the view with this id must
        // be that class or a subclass for the cast to succeed.
        f.mBusinessRegion =
                Utils.findRequiredViewAsType(source, R.id.tv_business_region,
                        "field 'mBusinessRegion'",
                        AppCompatTextView.class);
        f.mTradePointContract =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_contract,
                        "field 'mTradePointContract'",
                        TextView.class);
        f.mTradePointType =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_trade_point_type,
                        "field 'mTradePointType'",
                        TextView.class);
        // Statuses are optional, while the type and channel views around them are required.
        f.mTradePointStatuses =
                Utils.findOptionalViewAsType(
                        source, R.id.tv_trade_point_statuses,
                        "field 'mTradePointStatuses'",
                        TextView.class);
        f.mTradePointChannel =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_channel,
                        "field 'mTradePointChannel'",
                        TextView.class);
        f.mTradePointCode =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_trade_point_code,
                        "field 'mTradePointCode'",
                        TextView.class);
        f.mPlaceMarker =
                Utils.findRequiredViewAsType(
                        source, R.id.iv_place_marker,
                        "field 'mPlaceMarker'",
                        ImageView.class);
        // The entry list uses the lv_object id that the lists in other fragments also use, but
        // here it is bound as a FamiliarRecyclerView rather than a ListView.
        f.mRegistryEntries =
                Utils.findRequiredViewAsType(
                        source, R.id.lv_object, "field 'mRegistryEntries'",
                        FamiliarRecyclerView.class);
    }

    @Override
    public void unbind() {
        RegistryFragment f = mF;
        if (f == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Dropping the fragment reference first makes any later unbind throw on the null check.
        mF = null;

        // Nulling follows the constructor's order, so a field added there can easily be matched
        // with a line here.
        f.mTradePointInfoContainer = null;
        f.mContractorName = null;
        f.vswPreLoader = null;
        f.mTradePointAddress = null;
        f.tvPeriodDetails = null;
        f.tvTradePointCategory = null;
        f.mBusinessRegion = null;
        f.mTradePointContract = null;
        f.mTradePointType = null;
        f.mTradePointStatuses = null;
        f.mTradePointChannel = null;
        f.mTradePointCode = null;
        f.mPlaceMarker = null;
        f.mRegistryEntries = null;
    }
}
