/*
 * Extends the base request catalog binding with four display views of the equipment catalog
 * fragment: the tree container, progress container, progress message and empty-state text. None of
 * them gets a listener, so binding them is only lookup and type check.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment_ViewBinding;

public final class OrderEquipmentCatalogFragment_ViewBinding extends RequestCatalogFragment_ViewBinding {
  private OrderEquipmentCatalogFragment target;

  public OrderEquipmentCatalogFragment_ViewBinding(
      OrderEquipmentCatalogFragment target, View source) {
    // The base binding runs first, so its fields are set on the fragment before these four.
    super(target, source);

    this.target = target;

    target.mTreeView = Utils.findRequiredViewAsType(source, R.id.lv_tree_view, "field 'mTreeView'", ViewGroup.class);
    target.mProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_progress_container, "field 'mProgressContainer'", LinearLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mProgress'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmpty'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    OrderEquipmentCatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTreeView = null;
    target.mProgressContainer = null;
    target.mProgress = null;
    target.mEmpty = null;

    // The base unbind runs last, after this class has cleared its own fields and marked itself
    // unbound.
    super.unbind();
  }
}
