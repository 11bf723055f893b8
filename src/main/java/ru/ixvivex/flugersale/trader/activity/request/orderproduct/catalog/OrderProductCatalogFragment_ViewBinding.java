/*
 * Extends the shared request catalog binding with this screen's tree view, make-request view,
 * empty text and progress views, and lets the parent bind its own fields first through super.
 * unbind clears this class's fields, then defers to the parent, and throws if called twice.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment_ViewBinding;

public final class OrderProductCatalogFragment_ViewBinding extends RequestCatalogFragment_ViewBinding {
  private OrderProductCatalogFragment fragment;

  public OrderProductCatalogFragment_ViewBinding(OrderProductCatalogFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;
    fragment.mTreeView = Utils.findRequiredViewAsType(source, R.id.lv_tree_view, "field 'mTreeView'", ViewGroup.class);
    // This lookup is optional: makeRequest is null when the layout has no bt_make_request, so
    // fragment code must check it before use.
    fragment.makeRequest = Utils.findOptionalViewAsType(source, R.id.bt_make_request, "field 'makeRequest'", TextView.class);
    fragment.mEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmpty'", AppCompatTextView.class);
    fragment.mProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_progress_container, "field 'mProgressContainer'", LinearLayout.class);
    fragment.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderProductCatalogFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mTreeView = null;
    fragment.makeRequest = null;
    fragment.mEmpty = null;
    fragment.mProgressContainer = null;
    fragment.mProgress = null;
    // Called last, so the parent still clears its own fields and listeners even though this class
    // has already nulled its own reference.
    super.unbind();
  }
}
