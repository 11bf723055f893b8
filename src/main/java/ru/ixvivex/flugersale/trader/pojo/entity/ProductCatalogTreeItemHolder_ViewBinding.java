/*
 * Butter Knife binding for ProductCatalogTreeItemHolder. The constructor assigns eighteen view
 * fields from the item's root view and hooks the add and remove buttons to the holder's add() and
 * remove() methods. unbind nulls the same eighteen fields and then removes both click listeners.
 * mPriceWithoutVat and mVat are the only optional lookups; every other id must be present with the
 * expected type, or construction throws. The two button views stay referenced by this binding
 * until unbind, so unbind must run before the binding is dropped if the listeners are to be
 * released.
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

public class ProductCatalogTreeItemHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses a null value here to reject a second call.
   */
  private ProductCatalogTreeItemHolder target;

  /**
   * Holds the same view as the holder's btAdd, so that the listener can still be removed after
   * that holder field is nulled.
   */
  private View addButtonView;

  private View removeButtonView;

  public ProductCatalogTreeItemHolder_ViewBinding(final ProductCatalogTreeItemHolder target, View source) {
    this.target = target;

    View view;
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'mArrow'", MaterialIconView.class);
    target.mDir = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mDir'", MaterialIconView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mFieldsContainer = Utils.findRequiredViewAsType(source, R.id.ll_fields_container, "field 'mFieldsContainer'", LinearLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", AppCompatTextView.class);
    // Optional lookups: layouts without the VAT views leave these two fields null, and holder code
    // must allow for that.
    target.mPriceWithoutVat = Utils.findOptionalViewAsType(source, R.id.tv_price_without_vat, "field 'mPriceWithoutVat'", TextView.class);
    target.mVat = Utils.findOptionalViewAsType(source, R.id.tv_vat, "field 'mVat'", TextView.class);
    target.mRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'mRest'", AppCompatTextView.class);
    target.mAddRequestContainer = Utils.findRequiredViewAsType(source, R.id.vg_add_request, "field 'mAddRequestContainer'", LinearLayout.class);
    target.mAddbuttons = Utils.findRequiredViewAsType(source, R.id.vg_add_buttons, "field 'mAddbuttons'", LinearLayout.class);
    target.addProducerRating = Utils.findRequiredViewAsType(source, R.id.ll_producer_rating, "field 'addProducerRating'", LinearLayout.class);
    target.mPhotoProduct = Utils.findRequiredViewAsType(source, R.id.iv_photo_product, "field 'mPhotoProduct'", ImageView.class);
    // The combined description names both the field and the click method, so a missing bt_add
    // produces an error that points at both.
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'add'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", ImageButton.class);
    addButtonView = view;
    // Rapid repeated taps are filtered before add() runs on the holder captured from the final
    // constructor parameter. Unbinding the holder does not stop this call; only removing the
    // listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    // The same pattern as the add button: the view is looked up once, cast into btRemove, kept for
    // unbind and given a debounced listener that calls remove().
    view = Utils.findRequiredView(source, R.id.bt_remove, "field 'btRemove' and method 'remove'");
    target.btRemove = Utils.castView(view, R.id.bt_remove, "field 'btRemove'", ImageButton.class);
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    ProductCatalogTreeItemHolder target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrow = null;
    target.mDir = null;
    target.mName = null;
    target.mFieldsContainer = null;
    target.mPrice = null;
    target.mPriceWithoutVat = null;
    target.mVat = null;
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

    // Runs after the holder fields are cleared. Both listeners are removed and both views
    // released, so the buttons no longer call into the holder.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
  }
}
