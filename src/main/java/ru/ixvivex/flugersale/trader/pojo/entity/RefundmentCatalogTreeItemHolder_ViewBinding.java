/*
 * Finds each child of an item layout by resource id and stores it in the matching field of a
 * RefundmentCatalogTreeItemHolder. It also connects the add and remove buttons to the holder's
 * add() and remove() methods. The constructor does all of the binding at once. unbind() later
 * nulls every field that was set and detaches both listeners, so the holder no longer holds the
 * layout. unbind() may be called only once per binding object.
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

public class RefundmentCatalogTreeItemHolder_ViewBinding implements Unbinder {

    /**
     * This is the holder being filled. unbind() sets it to null, and that null is how a second
     * unbind is detected.
     */
    private RefundmentCatalogTreeItemHolder target;

    /**
     * These keep the raw button views so unbind() can remove the listeners attached here.
     */
    private View btAddView;
    private View btRemoveView;

    public RefundmentCatalogTreeItemHolder_ViewBinding(RefundmentCatalogTreeItemHolder target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing from source or the view is not of the
        // given class. The quoted string names the field in that error.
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
        // The button is fetched as a plain View so the same object can be cast into btAdd and also
        // receive the listener.
        View view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'add'");
        target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", ImageButton.class);
        btAddView = view;
        // A debouncing listener drops a click that arrives before it re-enables itself, so a fast
        // double tap runs add() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.add();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_remove, "field 'btRemove' and method 'remove'");
        target.btRemove = Utils.castView(view, R.id.bt_remove, "field 'btRemove'", ImageButton.class);
        btRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.remove();
            }
        });
        target.btMakeRequest = Utils.findRequiredViewAsType(source, R.id.bt_make_request, "field 'btMakeRequest'", AppCompatTextView.class);
        // This is an optional lookup, so mReturned stays null when the layout lacks the id, and
        // the holder must null-check it.
        target.mReturned = Utils.findOptionalViewAsType(source, R.id.iv_returned, "field 'mReturned'", ImageView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", AppCompatTextView.class);
        target.mRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRating'", AppCompatTextView.class);
        target.mProducer = Utils.findRequiredViewAsType(source, R.id.tv_producer, "field 'mProducer'", AppCompatTextView.class);
        // mVat is also optional and may be null.
        target.mVat = Utils.findOptionalViewAsType(source, R.id.tv_vat, "field 'mVat'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is read into a local before the field is cleared, so its views can still be
        // nulled after this.target is gone.
        RefundmentCatalogTreeItemHolder target = this.target;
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

        // The listeners are detached so the buttons stop calling into the released holder.
        btAddView.setOnClickListener(null);
        btAddView = null;
        btRemoveView.setOnClickListener(null);
        btRemoveView = null;
    }
}
