/*
 * Extends the shared request catalog binding with one extra click handler. The selector button has
 * no fragment field and forwards debounced clicks to onSelect. The superclass binds its own views
 * first, and unbind detaches the selector listener before handing over to the superclass cleanup.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.requested;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment_ViewBinding;

public final class RefundmentProductRequestedListFragment_ViewBinding extends RequestCatalogFragment_ViewBinding {
    private RefundmentProductRequestedListFragment targetFragment;
    private View selectorButtonView;

    public RefundmentProductRequestedListFragment_ViewBinding(final RefundmentProductRequestedListFragment targetFragment, View source) {
        super(targetFragment, source);

        this.targetFragment = targetFragment;

        View view = Utils.findRequiredView(source, R.id.bt_selector, "method 'onSelect'");
        selectorButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                targetFragment.onSelect();
            }
        });
    }

    @Override
    public void unbind() {
        // This class tracks its own target separately from the superclass, so a repeated unbind
        // throws here before super.unbind is reached.
        if (targetFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        targetFragment = null;

        selectorButtonView.setOnClickListener(null);
        selectorButtonView = null;

        super.unbind();
    }
}
