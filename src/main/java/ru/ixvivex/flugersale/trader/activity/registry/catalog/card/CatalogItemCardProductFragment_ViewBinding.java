/*
 * Adds the product-only views to the card binding. The superclass constructor binds the shared
 * card fields first, then this constructor binds the extra ones from the same root. Unbind clears
 * them before handing over to the superclass. Every lookup here is required, so a product layout
 * missing any of these ids fails when the binding is built.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class CatalogItemCardProductFragment_ViewBinding extends CatalogItemCardFragment_ViewBinding {
    /**
     * This is a typed reference to the same fragment the superclass holds, so the product-only
     * fields can be reached.
     */
    private CatalogItemCardProductFragment fragment2;

    public CatalogItemCardProductFragment_ViewBinding(CatalogItemCardProductFragment fragment2, View source) {
        // The super call must run first: it binds the shared fields, including an optional tv_vat
        // lookup that is repeated below as a required one.
        super(fragment2, source);
        this.fragment2 = fragment2;

        fragment2.mOrderUnits = Utils.findRequiredViewAsType(source, R.id.tv_order_units, "field 'mOrderUnits'", AppCompatTextView.class);
        fragment2.mIsAlcohol = Utils.findRequiredViewAsType(source, R.id.tv_is_alcohol, "field 'mIsAlcohol'", AppCompatTextView.class);
        fragment2.mWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mWeight'", AppCompatTextView.class);
        fragment2.mWeightContainer = Utils.findRequiredViewAsType(source, R.id.ll_weight_container, "field 'mWeightContainer'", LinearLayout.class);
        fragment2.mDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.ll_description_container, "field 'mDescriptionContainer'", LinearLayout.class);
        fragment2.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescription'", AppCompatTextView.class);
        // Unlike the shared card binding, this one requires tv_vat, so a product layout without it
        // throws even though the base lookup would accept its absence.
        fragment2.mVat = Utils.findRequiredViewAsType(source, R.id.tv_vat, "field 'mVat'", TextView.class);
        fragment2.mVatContainer = Utils.findRequiredViewAsType(source, R.id.ll_vat_container, "field 'mVatContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CatalogItemCardProductFragment fragment2 = this.fragment2;
        if (fragment2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The subclass reference is reset before super.unbind(), which checks and resets its own
        // copy; a repeated call throws here before reaching the superclass.
        this.fragment2 = null;

        fragment2.mOrderUnits = null;
        fragment2.mIsAlcohol = null;
        fragment2.mWeight = null;
        fragment2.mWeightContainer = null;
        fragment2.mDescriptionContainer = null;
        fragment2.mDescription = null;
        fragment2.mVat = null;
        fragment2.mVatContainer = null;

        super.unbind();
    }
}
