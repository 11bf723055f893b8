/*
 * Fills a RestCatalogTreeItemHolder's view fields from an inflated item layout by resource id. It
 * also wires the add and remove buttons to the holder's add() and remove(). Two of the bound views
 * are optional and may stay null. unbind() releases the binding: it nulls all the fields assigned
 * in the constructor and detaches both listeners. unbind() throws if the binding was already
 * cleared.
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

public class RestCatalogTreeItemHolder_ViewBinding implements Unbinder {

    /**
     * This is the bound holder. unbind() resets it to null, and that null guards against a double
     * release.
     */
    private RestCatalogTreeItemHolder target;

    /**
     * The button views are kept here only so unbind() can detach their listeners.
     */
    private View btAddView;
    private View btRemoveView;

    public RestCatalogTreeItemHolder_ViewBinding(RestCatalogTreeItemHolder target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or the view is of another class. The
        // string identifies the field in that message.
        target.mArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'mArrow'", MaterialIconView.class);
        target.mDir = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mDir'", MaterialIconView.class);
        // mReturned and mRequested are optional lookups. They are set to null rather than throwing
        // when the layout omits them, so callers must check for null.
        target.mReturned = Utils.findOptionalViewAsType(source, R.id.iv_returned, "field 'mReturned'", ImageView.class);
        target.mRequested = Utils.findOptionalViewAsType(source, R.id.iv_requested, "field 'mRequested'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mFieldsContainer = Utils.findRequiredViewAsType(source, R.id.ll_fields_container, "field 'mFieldsContainer'", LinearLayout.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", AppCompatTextView.class);
        target.mRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'mRest'", AppCompatTextView.class);
        target.mAddRequestContainer = Utils.findRequiredViewAsType(source, R.id.vg_add_request, "field 'mAddRequestContainer'", LinearLayout.class);
        target.mAddbuttons = Utils.findRequiredViewAsType(source, R.id.vg_add_buttons, "field 'mAddbuttons'", LinearLayout.class);
        target.addProducerRating = Utils.findRequiredViewAsType(source, R.id.ll_producer_rating, "field 'addProducerRating'", LinearLayout.class);
        target.mPhotoProduct = Utils.findRequiredViewAsType(source, R.id.iv_photo_product, "field 'mPhotoProduct'", ImageView.class);
        // The view is looked up once and used both for the btAdd cast and for the listener.
        View view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'add'");
        target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", ImageButton.class);
        btAddView = view;
        // The debounced listener ignores a click that arrives before it re-enables, so one double
        // tap yields a single add().
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.add();
            }
        });
        // The remove button uses the same pattern as add, ending in a call to the holder's
        // remove().
        view = Utils.findRequiredView(source, R.id.bt_remove, "field 'btRemove' and method 'remove'");
        target.btRemove = Utils.castView(view, R.id.bt_remove, "field 'btRemove'", ImageButton.class);
        btRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.remove();
            }
        });
        target.btMakeRequest = Utils.findRequiredViewAsType(source, R.id.bt_make_request, "field 'btMakeRequest'", AppCompatTextView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", AppCompatTextView.class);
        target.mRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRating'", AppCompatTextView.class);
        target.mProducer = Utils.findRequiredViewAsType(source, R.id.tv_producer, "field 'mProducer'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // The local keeps the holder reachable after this.target is cleared, so the field nulling
        // below still works.
        RestCatalogTreeItemHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArrow = null;
        target.mDir = null;
        target.mReturned = null;
        target.mRequested = null;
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
        target.mCount = null;
        target.mRating = null;
        target.mProducer = null;

        // Detaching the listeners prevents clicks from invoking add() or remove() on the released
        // holder.
        btAddView.setOnClickListener(null);
        btAddView = null;
        btRemoveView.setOnClickListener(null);
        btRemoveView = null;
    }
}
