/*
 * Butter Knife view binding for CatalogProductTreeItemHolder. It fills sixteen view fields from
 * the item's root view when constructed, and nulls the same sixteen in unbind. Most lookups are
 * required and throw when their id is absent or the view has another type. mCategories,
 * mPriceWithoutVat and mVat are optional and may be left null. The binding holds the holder only
 * between construction and unbind.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

public class CatalogProductTreeItemHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind, so a null value means the bindings were
     * already cleared.
     */
    private CatalogProductTreeItemHolder target;

    public CatalogProductTreeItemHolder_ViewBinding(CatalogProductTreeItemHolder target, View source) {
        this.target = target;

        target.mArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'mArrow'", MaterialIconView.class);
        target.mDir = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mDir'", MaterialIconView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        // An optional lookup: a layout variant without tv_categories leaves this field null rather
        // than failing construction, and the same holds for the two VAT-related fields below.
        target.mCategories = Utils.findOptionalViewAsType(source, R.id.tv_categories, "field 'mCategories'", TextView.class);
        target.mFieldsContainer = Utils.findRequiredViewAsType(source, R.id.ll_fields_container, "field 'mFieldsContainer'", LinearLayout.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", AppCompatTextView.class);
        target.mPriceWithoutVat = Utils.findOptionalViewAsType(source, R.id.tv_price_without_vat, "field 'mPriceWithoutVat'", TextView.class);
        target.mVat = Utils.findOptionalViewAsType(source, R.id.tv_vat, "field 'mVat'", TextView.class);
        target.mRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'mRest'", AppCompatTextView.class);
        target.mAddRequestContainer = Utils.findRequiredViewAsType(source, R.id.vg_add_request, "field 'mAddRequestContainer'", LinearLayout.class);
        target.mAddbuttons = Utils.findRequiredViewAsType(source, R.id.vg_add_buttons, "field 'mAddbuttons'", LinearLayout.class);
        target.addProducerRating = Utils.findRequiredViewAsType(source, R.id.ll_producer_rating, "field 'addProducerRating'", LinearLayout.class);
        target.mPhotoProduct = Utils.findRequiredViewAsType(source, R.id.iv_photo_product, "field 'mPhotoProduct'", ImageView.class);
        target.btMakeRequest = Utils.findRequiredViewAsType(source, R.id.bt_make_request, "field 'btMakeRequest'", AppCompatTextView.class);
        target.mRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRating'", AppCompatTextView.class);
        target.mProducer = Utils.findRequiredViewAsType(source, R.id.tv_producer, "field 'mProducer'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CatalogProductTreeItemHolder target = this.target;
        // Guards against a double unbind, which would otherwise null fields on a holder that may
        // already be rebound elsewhere.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing each view reference lets the views be collected once the holder stops using
        // them; these lines must cover every field the constructor set.
        target.mArrow = null;
        target.mDir = null;
        target.mName = null;
        target.mCategories = null;
        target.mFieldsContainer = null;
        target.mPrice = null;
        target.mPriceWithoutVat = null;
        target.mVat = null;
        target.mRest = null;
        target.mAddRequestContainer = null;
        target.mAddbuttons = null;
        target.addProducerRating = null;
        target.mPhotoProduct = null;
        target.btMakeRequest = null;
        target.mRating = null;
        target.mProducer = null;
    }
}
