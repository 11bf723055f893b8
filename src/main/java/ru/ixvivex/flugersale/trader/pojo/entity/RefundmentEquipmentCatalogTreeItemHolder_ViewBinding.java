/*
 * Binds the item layout's views by resource id into the fields of a
 * RefundmentEquipmentCatalogTreeItemHolder. It also routes clicks on the add and remove buttons to
 * the holder's add() and remove(). Everything is bound in the constructor. unbind() undoes it: it
 * clears each field assigned here and removes both click listeners. A second unbind() on the same
 * object throws instead of running again.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

public class RefundmentEquipmentCatalogTreeItemHolder_ViewBinding implements Unbinder {

    /**
     * The holder receives the views and is cleared on unbind. A null here marks the binding as
     * already released.
     */
    private RefundmentEquipmentCatalogTreeItemHolder target;

    /**
     * These references exist only so unbind() can detach the listeners set in the constructor.
     */
    private View btAddView;
    private View btRemoveView;

    public RefundmentEquipmentCatalogTreeItemHolder_ViewBinding(RefundmentEquipmentCatalogTreeItemHolder target, View source) {
        this.target = target;

        // Each required lookup fails with an exception that names the field when the id is absent
        // or the view has the wrong type.
        target.mArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'mArrow'", MaterialIconView.class);
        target.mDir = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mDir'", MaterialIconView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mFieldsContainer = Utils.findRequiredViewAsType(source, R.id.ll_fields_container, "field 'mFieldsContainer'", LinearLayout.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", AppCompatTextView.class);
        target.mRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'mRest'", AppCompatTextView.class);
        target.mAddRequestContainer = Utils.findRequiredViewAsType(source, R.id.vg_add_request, "field 'mAddRequestContainer'", LinearLayout.class);
        target.mAddbuttons = Utils.findRequiredViewAsType(source, R.id.vg_add_buttons, "field 'mAddbuttons'", LinearLayout.class);
        target.addProducerRating = Utils.findRequiredViewAsType(source, R.id.ll_producer_rating, "field 'addProducerRating'", LinearLayout.class);
        target.mPhotoProduct = Utils.findRequiredViewAsType(source, R.id.iv_photo_product, "field 'mPhotoProduct'", ImageView.class);
        // A single lookup serves both purposes: the view is cast for btAdd and also gets the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'add'");
        target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", ImageButton.class);
        btAddView = view;
        // Rapid repeat taps are swallowed until the listener re-enables, so add() is not called
        // twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.add();
            }
        });
        // The remove button follows the same pattern as add: one lookup, a cast into btRemove, a
        // saved raw view and a debounced call to remove().
        view = Utils.findRequiredView(source, R.id.bt_remove, "field 'btRemove' and method 'remove'");
        target.btRemove = Utils.castView(view, R.id.bt_remove, "field 'btRemove'", ImageButton.class);
        btRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.remove();
            }
        });
        target.btMakeRequest = Utils.findRequiredViewAsType(source, R.id.bt_make_request, "field 'btMakeRequest'", AppCompatTextView.class);
        // mReturned and mVat use optional lookups, so either may be null when its id is not in the
        // layout.
        target.mReturned = Utils.findOptionalViewAsType(source, R.id.iv_returned, "field 'mReturned'", ImageView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", AppCompatTextView.class);
        target.mRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRating'", AppCompatTextView.class);
        target.mProducer = Utils.findRequiredViewAsType(source, R.id.tv_producer, "field 'mProducer'", AppCompatTextView.class);
        target.mVat = Utils.findOptionalViewAsType(source, R.id.tv_vat, "field 'mVat'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken before this.target is nulled, so the method can still reach the
        // holder's fields.
        RefundmentEquipmentCatalogTreeItemHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArrow = null;
        target.mDir = null;
        target.mName = null;
        target.mFieldsContainer = null;
        target.mPrice = null;
        target.mRest = null;
        target.mAddRequestContainer = null;
        target.mAddbuttons = null;
        target.addProducerRating = null;
        target.mPhotoProduct = null;
        target.btAdd = null;
        target.btRemove = null;
        target.btMakeRequest = null;
        target.mReturned = null;
        target.mCount = null;
        target.mRating = null;
        target.mProducer = null;
        target.mVat = null;

        // Clearing the listeners stops later clicks from reaching a holder whose views are now
        // null.
        btAddView.setOnClickListener(null);
        btAddView = null;
        btRemoveView.setOnClickListener(null);
        btRemoveView = null;
    }
}
