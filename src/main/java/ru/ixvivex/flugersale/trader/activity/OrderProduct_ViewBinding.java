/*
 * Binds OrderProduct's three catalog icons to changeCatalogType after the request-screen base
 * bindings are set up. The views are held in this object rather than in the activity. This lets
 * unbind clear their click listeners before calling the base unbind.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity_ViewBinding;

public final class OrderProduct_ViewBinding extends RequestActivity_ViewBinding {
    private OrderProduct target;

    private View showAsListView;
    private View showAsHierarchyView;
    private View showAsTreeView;

    public OrderProduct_ViewBinding(OrderProduct target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ic_show_catalog_as_list, "method 'changeCatalogType'");
        showAsListView = view;
        // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself,
        // so a fast double tap normally reaches changeCatalogType once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeCatalogType(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_show_catalog_as_hierarchy, "method 'changeCatalogType'");
        showAsHierarchyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeCatalogType(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_show_catalog_as_tree, "method 'changeCatalogType'");
        showAsTreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeCatalogType(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener holds the activity it was built with, so detaching it stops the view from
        // keeping the activity reachable.
        showAsListView.setOnClickListener(null);
        showAsListView = null;
        showAsHierarchyView.setOnClickListener(null);
        showAsHierarchyView = null;
        showAsTreeView.setOnClickListener(null);
        showAsTreeView = null;

        // Base bindings are released last, the reverse of the constructor, which binds them first.
        super.unbind();
    }
}
