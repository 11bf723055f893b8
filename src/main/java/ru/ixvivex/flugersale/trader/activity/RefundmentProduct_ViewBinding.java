/*
 * Hooks RefundmentProduct's list, hierarchy and tree icons up to the same changeCatalogType
 * handler, once the request-activity base constructor has done its bindings. Nothing is written
 * into the activity's fields. The three views are remembered here, and unbind checks for a repeat
 * call, strips their listeners and finally calls the base unbind.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity_ViewBinding;

public final class RefundmentProduct_ViewBinding extends RequestActivity_ViewBinding {
    private RefundmentProduct target;

    private View showAsListView;
    private View showAsHierarchyView;
    private View showAsTreeView;

    public RefundmentProduct_ViewBinding(RefundmentProduct target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ic_show_catalog_as_list, "method 'changeCatalogType'");
        showAsListView = view;
        // Debounced clicks are passed through with the tapped view, so the handler sees which icon
        // was chosen.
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
        // Nulling the field first turns any later unbind into an IllegalStateException.
        target = null;

        // Removing the listeners drops the activity reference each one captured, so the icons no
        // longer keep the activity reachable.
        showAsListView.setOnClickListener(null);
        showAsListView = null;
        showAsHierarchyView.setOnClickListener(null);
        showAsHierarchyView = null;
        showAsTreeView.setOnClickListener(null);
        showAsTreeView = null;

        super.unbind();
    }
}
