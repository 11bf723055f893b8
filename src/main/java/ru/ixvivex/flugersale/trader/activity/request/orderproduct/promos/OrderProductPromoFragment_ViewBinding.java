/*
 * Binds the lv_object view, as a FamiliarRecyclerView, into mPromosRecyclerView of an
 * OrderProductPromoFragment, and nulls it on unbind. The lookup throws if the layout lacks that id
 * or the view has another type. unbind runs once, and a repeated call throws
 * IllegalStateException.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.promos;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class OrderProductPromoFragment_ViewBinding implements Unbinder {
    private OrderProductPromoFragment fragment;

    public OrderProductPromoFragment_ViewBinding(OrderProductPromoFragment target, View source) {
        this.fragment = target;
        target.mPromosRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mPromosRecyclerView'", FamiliarRecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        OrderProductPromoFragment target = this.fragment;
        if (target != null) {
            this.fragment = null;
            target.mPromosRecyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
