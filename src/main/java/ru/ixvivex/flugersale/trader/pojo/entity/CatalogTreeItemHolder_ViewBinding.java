/*
 * Butter Knife binding that fills seven view fields of CatalogTreeItemHolder from the item's root
 * view and nulls them again in unbind. Every lookup here is required, so a layout missing any of
 * these ids, or holding a view of another type under one, makes the constructor throw.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

public class CatalogTreeItemHolder_ViewBinding implements Unbinder {
  private CatalogTreeItemHolder target;

  public CatalogTreeItemHolder_ViewBinding(CatalogTreeItemHolder target, View source) {
    this.target = target;

    target.mArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'mArrow'", MaterialIconView.class);
    target.mDir = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mDir'", MaterialIconView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mFieldsContainer = Utils.findRequiredViewAsType(source, R.id.ll_fields_container, "field 'mFieldsContainer'", LinearLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", AppCompatTextView.class);
    target.mRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'mRest'", AppCompatTextView.class);
    target.mRequested = Utils.findRequiredViewAsType(source, R.id.tv_requested_value, "field 'mRequested'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CatalogTreeItemHolder target = this.target;
    // Throws on a second unbind, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrow = null;
    target.mDir = null;
    target.mName = null;
    target.mFieldsContainer = null;
    target.mPrice = null;
    target.mRest = null;
    target.mRequested = null;
  }
}
