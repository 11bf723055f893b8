/*
 * Connects the catalog item card fragment to its layout. The constructor looks up each view by id
 * in the given root and stores it in a fragment field, and unbind clears those fields again. A
 * required lookup throws at construction if its id is absent or has another type. An optional
 * lookup leaves the field null, so the fragment has to allow for null in mTitle, mVat, mMarking,
 * the containers and the other optional fields. The product card binding extends this class and
 * relies on this constructor running first.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public class CatalogItemCardFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs; once it is null, the bindings count as cleared.
     */
    private CatalogItemCardFragment fragment;

    public CatalogItemCardFragment_ViewBinding(CatalogItemCardFragment fragment, View source) {
        this.fragment = fragment;

        // Only the properties list, brand text and barcode text must exist in every layout used
        // with this binding; the other views may be left out.
        fragment.mPropertiesList = Utils.findRequiredViewAsType(source, R.id.ll_properties_list, "field 'mPropertiesList'", LinearLayout.class);
        fragment.mTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        fragment.mVat = Utils.findOptionalViewAsType(source, R.id.tv_vat, "field 'mVat'", TextView.class);
        fragment.mMarking = Utils.findOptionalViewAsType(source, R.id.tv_marking, "field 'mMarking'", TextView.class);
        // The brand container is optional but tv_brand below is required, so a layout may omit the
        // wrapper but must keep the text view; the barcode pair follows the same rule.
        fragment.mBrandContainer = Utils.findOptionalViewAsType(source, R.id.ll_brand_container, "field 'mBrandContainer'", LinearLayout.class);
        fragment.mBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrand'", AppCompatTextView.class);
        fragment.mBarcodeContainer = Utils.findOptionalViewAsType(source, R.id.ll_barcode_container, "field 'mBarcodeContainer'", LinearLayout.class);
        fragment.mBarcode = Utils.findRequiredViewAsType(source, R.id.tv_barcode, "field 'mBarcode'", AppCompatTextView.class);
        fragment.mGrossWeightContainer = Utils.findOptionalViewAsType(source, R.id.ll_gross_weight_container, "field 'mGrossWeightContainer'", LinearLayout.class);
        fragment.mGrossWeight = Utils.findOptionalViewAsType(source, R.id.tv_gross_weight, "field 'mGrossWeight'", AppCompatTextView.class);
        fragment.mCategoriesContainer = Utils.findOptionalViewAsType(source, R.id.ll_categories_container, "field 'mCategoriesContainer'", LinearLayout.class);
        fragment.mCategories = Utils.findOptionalViewAsType(source, R.id.tv_categories, "field 'mCategories'", TextView.class);
    }

    @Override
    public void unbind() {
        CatalogItemCardFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is reset before the fields are cleared, so a second unbind call hits the check
        // above and throws instead of running again.
        this.fragment = null;

        fragment.mPropertiesList = null;
        fragment.mTitle = null;
        fragment.mVat = null;
        fragment.mMarking = null;
        fragment.mBrandContainer = null;
        fragment.mBrand = null;
        fragment.mBarcodeContainer = null;
        fragment.mBarcode = null;
        fragment.mGrossWeightContainer = null;
        fragment.mGrossWeight = null;
        fragment.mCategoriesContainer = null;
        fragment.mCategories = null;
    }
}
