/*
 * Fills the visit short info fragment's view fields from its source view: contractor and trade
 * point text, contract details, price and alcohol info, debt, encashment and current order totals,
 * and an info container. Most lookups are required, but seven trade point detail views are
 * optional and may be left null, so the fragment has to check them before use. Only the
 * all-contracts text view gets a listener, and that view is kept so unbind can remove it. unbind
 * nulls every field the constructor set and can run only once.
 */
package ru.ixvivex.flugersale.trader.activity.visitshortinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public class VisitShortInfoFragment_ViewBinding implements Unbinder {
    private VisitShortInfoFragment target;

    /**
     * The only view holding a listener, kept so unbind can detach it without relying on any
     * fragment field.
     */
    private View tvAllContractsView;

    public VisitShortInfoFragment_ViewBinding(final VisitShortInfoFragment target, View source) {
        this.target = target;

        // Required lookups fail at once with the field name if the layout lacks the id or the view
        // has another type, so every field from here through mTradePointInfoContainer is non-null
        // after construction.
        target.tvContractor = Utils.findRequiredViewAsType(source, R.id.tv_contractor_name, "field 'tvContractor'", TextView.class);
        target.tvTradePointAddress = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_address, "field 'tvTradePointAddress'", TextView.class);
        target.tvTradePointCategory = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_category, "field 'tvTradePointCategory'", TextView.class);
        target.mContract = Utils.findRequiredViewAsType(source, R.id.vg_contract, "field 'mContract'", LinearLayout.class);
        // These views are typed as AppCompatTextView, so the layout must provide that class or a
        // subclass under each id; a plain TextView would fail the type check.
        target.tvContractEmpty = Utils.findRequiredViewAsType(source, R.id.tv_main_contract_empty, "field 'tvContractEmpty'", AppCompatTextView.class);
        target.tvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tvContractName'", AppCompatTextView.class);
        target.tvContractDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_date, "field 'tvContractDate'", AppCompatTextView.class);
        target.tvContractDelayDays = Utils.findRequiredViewAsType(source, R.id.tv_delay_days, "field 'tvContractDelayDays'", AppCompatTextView.class);
        target.tvContractDiscount = Utils.findRequiredViewAsType(source, R.id.tv_contract_discount, "field 'tvContractDiscount'", AppCompatTextView.class);
        target.mPriceAlc = Utils.findRequiredViewAsType(source, R.id.vg_price_alc, "field 'mPriceAlc'", LinearLayout.class);
        target.tvPriceType = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tvPriceType'", AppCompatTextView.class);
        target.tvEguis = Utils.findRequiredViewAsType(source, R.id.tv_eguis, "field 'tvEguis'", AppCompatTextView.class);
        target.tvAlcSaleNotAllowed = Utils.findRequiredViewAsType(source, R.id.tv_alc_sale_allowed, "field 'tvAlcSaleNotAllowed'", AppCompatTextView.class);
        target.mDebt = Utils.findRequiredViewAsType(source, R.id.vg_debt, "field 'mDebt'", LinearLayout.class);
        target.tvDebt = Utils.findRequiredViewAsType(source, R.id.tv_debt, "field 'tvDebt'", AppCompatTextView.class);
        target.tvOverdueDebt = Utils.findRequiredViewAsType(source, R.id.tv_overdue_debt, "field 'tvOverdueDebt'", AppCompatTextView.class);
        target.mEncashment = Utils.findRequiredViewAsType(source, R.id.vg_encashment, "field 'mEncashment'", LinearLayout.class);
        target.tvEncashmentBills = Utils.findRequiredViewAsType(source, R.id.tv_encashment_bills, "field 'tvEncashmentBills'", AppCompatTextView.class);
        target.tvEncashmentOrders = Utils.findRequiredViewAsType(source, R.id.tv_encashment_orders, "field 'tvEncashmentOrders'", AppCompatTextView.class);
        target.mCurrentOrder = Utils.findRequiredViewAsType(source, R.id.vg_current_visit_order, "field 'mCurrentOrder'", LinearLayout.class);
        target.tvCurrentOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_current_visit_order_sum, "field 'tvCurrentOrderSum'", AppCompatTextView.class);
        target.tvCurrentOrderWeight = Utils.findRequiredViewAsType(source, R.id.tv_current_visit_order_weight, "field 'tvCurrentOrderWeight'", AppCompatTextView.class);
        target.tvCurrentOrderGrossWeight = Utils.findRequiredViewAsType(source, R.id.tv_current_visit_order_gross_weight, "field 'tvCurrentOrderGrossWeight'", AppCompatTextView.class);
        // Found under the id named include; the view there must be a FrameLayout or a subclass.
        target.mTradePointInfoContainer = Utils.findRequiredViewAsType(source, R.id.include, "field 'mTradePointInfoContainer'", FrameLayout.class);
        // Optional lookups return null instead of failing when the id is absent, so these seven
        // fields may be null and must be checked before use; a view that is present under the id
        // but has another type still fails.
        target.mBusinessRegion = Utils.findOptionalViewAsType(source, R.id.tv_business_region, "field 'mBusinessRegion'", AppCompatTextView.class);
        target.mTradePointContract = Utils.findOptionalViewAsType(source, R.id.tv_contract, "field 'mTradePointContract'", TextView.class);
        target.mTradePointStatuses = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_statuses, "field 'mTradePointStatuses'", TextView.class);
        target.mTradePointChannel = Utils.findOptionalViewAsType(source, R.id.tv_channel, "field 'mTradePointChannel'", TextView.class);
        target.mTradePointCode = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_code, "field 'mTradePointCode'", TextView.class);
        target.mPlaceMarker = Utils.findOptionalViewAsType(source, R.id.iv_place_marker, "field 'mPlaceMarker'", ImageView.class);
        target.mTradePointType = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_type, "field 'mTradePointType'", TextView.class);
        View view;
        // The description names only the method because no fragment field holds this view; it is
        // looked up just to carry the click listener.
        view = Utils.findRequiredView(source, R.id.tv_all_contracts, "method 'goToContractsRegistry'");
        tvAllContractsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on, since goToContractsRegistry takes no
                // arguments.
                target.goToContractsRegistry();
            }
        });
    }

    @Override
    public void unbind() {
        VisitShortInfoFragment target = this.target;
        // A second unbind finds target already null and throws, because the fields below were
        // cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContractor = null;
        target.tvTradePointAddress = null;
        target.tvTradePointCategory = null;
        target.mContract = null;
        target.tvContractEmpty = null;
        target.tvContractName = null;
        target.tvContractDate = null;
        target.tvContractDelayDays = null;
        target.tvContractDiscount = null;
        target.mPriceAlc = null;
        target.tvPriceType = null;
        target.tvEguis = null;
        target.tvAlcSaleNotAllowed = null;
        target.mDebt = null;
        target.tvDebt = null;
        target.tvOverdueDebt = null;
        target.mEncashment = null;
        target.tvEncashmentBills = null;
        target.tvEncashmentOrders = null;
        target.mCurrentOrder = null;
        target.tvCurrentOrderSum = null;
        target.tvCurrentOrderWeight = null;
        target.tvCurrentOrderGrossWeight = null;
        target.mTradePointInfoContainer = null;
        // Optional fields are cleared too, whether or not their lookup found a view.
        target.mBusinessRegion = null;
        target.mTradePointContract = null;
        target.mTradePointStatuses = null;
        target.mTradePointChannel = null;
        target.mTradePointCode = null;
        target.mPlaceMarker = null;
        target.mTradePointType = null;

        // The listener captures target, so removing it stops the text view from keeping the
        // fragment reachable if the view outlives it.
        tvAllContractsView.setOnClickListener(null);
        tvAllContractsView = null;
    }
}
