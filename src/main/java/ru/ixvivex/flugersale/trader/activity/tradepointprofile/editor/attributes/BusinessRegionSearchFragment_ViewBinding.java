/*
 * Binds the list view of the region search fragment by id when constructed and clears it on
 * unbind, which may be called only once.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.attributes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public class BusinessRegionSearchFragment_ViewBinding implements Unbinder {
  private BusinessRegionSearchFragment target;

  public BusinessRegionSearchFragment_ViewBinding(BusinessRegionSearchFragment target,
      View source) {
    this.target = target;

    // This view is required: a layout that lacks this id, or holds a different view type there,
    // throws during construction.
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
  }

  @Override
  public void unbind() {
    BusinessRegionSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
