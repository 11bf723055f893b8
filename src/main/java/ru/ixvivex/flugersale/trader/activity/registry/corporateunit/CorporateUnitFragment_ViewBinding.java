/*
 * Binds a CorporateUnitFragment to its layout by looking up seven views by id and storing them in
 * the fragment's fields: the period text, the weight, gross weight and amount totals, an
 * amount-currency label, the ListView and a LoadingView. It attaches no listeners. The constructor
 * needs the already inflated layout as source. unbind, callable once, nulls every field so the
 * fragment keeps no view after its layout is gone.
 */
package ru.ixvivex.flugersale.trader.activity.registry.corporateunit;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

public final class CorporateUnitFragment_ViewBinding implements Unbinder {
  private CorporateUnitFragment target;

  public CorporateUnitFragment_ViewBinding(CorporateUnitFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id or the view is not the given class,
    // construction throws and names the field.
    target.tvPeriodDetails = Utils.findRequiredViewAsType(source, R.id.tv_period_details, "field 'tvPeriodDetails'", TextView.class);
    target.tvTotalWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tvTotalWeight'", TextView.class);
    target.tvTotalGrossWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_gross_weight, "field 'tvTotalGrossWeight'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.mCorporateUnitAmountCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.tv_corporate_unit_amount_currency, "field 'mCorporateUnitAmountCurrencyTextView'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", ListView.class);
    target.vswPreLoader = Utils.findRequiredViewAsType(source, R.id.vsw_pre_loader, "field 'vswPreLoader'", LoadingView.class);
  }

  @Override
  public void unbind() {
    CorporateUnitFragment target = this.target;
    // Dropping the target reference first makes any later unbind fail here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPeriodDetails = null;
    target.tvTotalWeight = null;
    target.tvTotalGrossWeight = null;
    target.tvTotalAmount = null;
    target.mCorporateUnitAmountCurrencyTextView = null;
    target.mList = null;
    target.vswPreLoader = null;
  }
}
