/*
 * Binds the one list view of the route sheet list layout into the fragment's mList field and
 * releases it on unbind. A missing lv_object id, or a view there that is not a
 * FamiliarRecyclerView, makes the constructor throw.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheetlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class RouteSheetListFragment_ViewBinding implements Unbinder {
    private RouteSheetListFragment target;

    public RouteSheetListFragment_ViewBinding(RouteSheetListFragment target, View source) {
        this.target = target;
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
    }

    @Override
    public void unbind() {
        RouteSheetListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}
