/*
 * Wires the list, hierarchy and tree icons of an OrderEquipment screen to its changeCatalogType
 * handler, on top of the request-screen bindings made by the superclass constructor. No activity
 * fields are filled here. Each icon's View is kept in a field only so that unbind can detach its
 * listener, and unbind releases the superclass bindings last.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity_ViewBinding;

public final class OrderEquipment_ViewBinding extends RequestActivity_ViewBinding {
    private OrderEquipment target;

    private View showAsListView;
    private View showAsHierarchyView;
    private View showAsTreeView;

    public OrderEquipment_ViewBinding(OrderEquipment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ic_show_catalog_as_list, "method 'changeCatalogType'");
        showAsListView = view;
        // The listener calls the constructor's target parameter, not the field, so nulling the
        // field later would not stop clicks; removing the listener in unbind does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so the one shared handler receives whichever of
                // the three icons fired.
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
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        showAsListView.setOnClickListener(null);
        showAsListView = null;
        showAsHierarchyView.setOnClickListener(null);
        showAsHierarchyView = null;
        showAsTreeView.setOnClickListener(null);
        showAsTreeView = null;

        super.unbind();
    }
}
