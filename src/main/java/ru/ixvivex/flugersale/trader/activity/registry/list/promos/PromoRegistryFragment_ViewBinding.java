/*
 * Binds the promo list's FamiliarRecyclerView from lv_object into a PromoRegistryFragment and
 * clears it on unbind. Binding throws if the layout has no such view or it has another type, and
 * unbinding twice throws IllegalStateException.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.promos;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class PromoRegistryFragment_ViewBinding implements Unbinder {
    private PromoRegistryFragment target;

    public PromoRegistryFragment_ViewBinding(PromoRegistryFragment target, View view) {
        this.target = target;

        target.mPromosRecyclerView = Utils.findRequiredViewAsType(view, R.id.lv_object, "field 'mPromosRecyclerView'", FamiliarRecyclerView.class);
    }

    @Override
    public void unbind() {
        PromoRegistryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPromosRecyclerView = null;
    }
}
