/*
 * Looks up the list, the details text and the empty-state text of a TrackingFragment in the given
 * root view and stores them in the fragment's fields. unbind clears those fields again and may run
 * only once for each binding.
 */
package ru.ixvivex.flugersale.trader.activity.tracking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class TrackingFragment_ViewBinding implements Unbinder {
  private TrackingFragment target;

  /**
   * Each lookup fails at once if its id is missing or the view has the wrong type, so binding
   * either sets all three fields or stops partway with an error.
   */
  public TrackingFragment_ViewBinding(TrackingFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
    target.mTrackingDetails = Utils.findRequiredViewAsType(source, R.id.tv_tracking_details, "field 'mTrackingDetails'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackingFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mTrackingDetails = null;
    target.mEmpty = null;
  }
}
