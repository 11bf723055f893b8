/*
 * Extends the catalog-fragment binding for OrderProductRequestedListFragment. The parent
 * constructor runs first and binds whatever it handles; this class then wires the bt_selector
 * button so a click calls onSelect. unbind removes that click listener first and then calls the
 * parent's unbind.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment_ViewBinding;

public final class OrderProductRequestedListFragment_ViewBinding extends RequestCatalogFragment_ViewBinding {
    /**
     * This class's own null check decides whether unbind may proceed. A second call therefore
     * throws here, before the parent's unbind is reached.
     */
    private OrderProductRequestedListFragment fragment;
    private View selectorView;

    public OrderProductRequestedListFragment_ViewBinding(final OrderProductRequestedListFragment target, View source) {
        super(target, source);
        this.fragment = target;
        // The button is looked up only so its click can be bound; no fragment field receives it.
        View findRequiredView = Utils.findRequiredView(source, R.id.bt_selector, "method 'onSelect'");
        this.selectorView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onSelect();
            }
        });
    }

    @Override // ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        if (this.fragment != null) {
            this.fragment = null;
            this.selectorView.setOnClickListener(null);
            this.selectorView = null;
            // The parent is unbound last, after this class has released its own listener.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
