/*
 * Binds one carousel page's product editor to its layout: a quantity field, a package spinner,
 * increment and decrement buttons, and text and image views that only display values. Edits to the
 * quantity field, package choices and button taps are forwarded to fragment methods. The
 * fragment's fields hold the views, while this object keeps the views that have listeners, and the
 * text watcher itself, so unbind can detach them. unbind throws if it runs a second time.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.carousel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

public class EditRequestCarouselFragment_ViewBinding implements Unbinder {
  private EditRequestCarouselFragment fragment;

  private View requestFieldView;

  /**
   * removeTextChangedListener needs the same watcher instance that was added, which is why the
   * watcher is stored instead of being created inline.
   */
  private TextWatcher requestTextWatcher;

  private View packageSpinner;

  private View requestIncView;

  private View requestDecView;

  public EditRequestCarouselFragment_ViewBinding(final EditRequestCarouselFragment fragment,
      View source) {
    this.fragment = fragment;
    fragment.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'",
        TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_order, "field 'mRequestField' and method 'afterTextChanged'");
    // MaterialEditText is a TextView subclass, which the TextView cast used to attach the watcher
    // below relies on.
    fragment.mRequestField = Utils.castView(view, R.id.et_order, "field 'mRequestField'", MaterialEditText.class);
    requestFieldView = view;
    // Only afterTextChanged is forwarded, so the fragment receives the final Editable once per
    // change. Text the fragment writes back into the field through setText also reaches this
    // callback.
    requestTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        fragment.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(requestTextWatcher);
    view = Utils.findRequiredView(source, R.id.sp_package, "field 'mPackage' and method 'onPackageSelected'");
    fragment.mPackage = Utils.castView(view, R.id.sp_package, "field 'mPackage'", Spinner.class);
    packageSpinner = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter view and the position reach the fragment; the row view and the id are
        // dropped, and losing the selection sends no notice.
        fragment.onPackageSelected(p0, p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    fragment.mPriceVal = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceVal'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_request_inc, "field 'mRequestInc' and method 'onRequestIncrement'");
    // Increment and decrement are AppCompatTextView widgets that act as buttons, and their taps
    // are debounced like the other click handlers.
    fragment.mRequestInc = Utils.castView(view, R.id.bt_request_inc, "field 'mRequestInc'", AppCompatTextView.class);
    requestIncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onRequestIncrement();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_request_dec, "field 'mRequestDec' and method 'onRequestDecrement'");
    fragment.mRequestDec = Utils.castView(view, R.id.bt_request_dec, "field 'mRequestDec'", AppCompatTextView.class);
    requestDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onRequestDecrement();
      }
    });
    fragment.mCostVal = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mCostVal'",
        TextView.class);
    fragment.mPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhoto'",
        ImageView.class);
    fragment.mRestVal = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'mRestVal'",
        TextView.class);
    fragment.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EditRequestCarouselFragment fragment = this.fragment;
    // A second unbind throws instead of silently doing nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mTitle = null;
    fragment.mRequestField = null;
    fragment.mPackage = null;
    fragment.mPriceVal = null;
    fragment.mRequestInc = null;
    fragment.mRequestDec = null;
    fragment.mCostVal = null;
    fragment.mPhoto = null;
    fragment.mRestVal = null;
    fragment.mContainer = null;

    ((TextView) requestFieldView).removeTextChangedListener(requestTextWatcher);
    requestTextWatcher = null;
    requestFieldView = null;
    ((AdapterView<?>) packageSpinner).setOnItemSelectedListener(null);
    packageSpinner = null;
    requestIncView.setOnClickListener(null);
    requestIncView = null;
    requestDecView.setOnClickListener(null);
    requestDecView = null;
  }
}
