/*
 * Binds RequestActivity's fields to its layout and routes three views' events to activity methods,
 * then tears both down. Clicks on the list icon and on the hierarchy icon both call the same
 * changeCatalogType, and sort spinner selections call onPackageSelected. All lookups are required,
 * so a layout missing any id makes construction throw. The three views with listeners are kept in
 * private fields so that unbind can detach them.
 */
package ru.ixvivex.flugersale.trader.activity.request;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * ViewBinding для RequestActivity.
 */
public class RequestActivity_ViewBinding implements Unbinder {
    private RequestActivity target;

    /**
     * Kept only so unbind can remove the listeners after the activity's own fields have been
     * nulled.
     */
    private View sortSpinnerView, asListView, asHierarchyView;

    /**
     * Конструктор вьебиндера
     *
     * @param target интерфейс
     * @param source корневое представление
     */
    public RequestActivity_ViewBinding(RequestActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a failed required lookup reports
        // everything that depended on this id.
        view = Utils.findRequiredView(source, R.id.ic_show_catalog_as_list, "field 'mAsList' and method 'changeCatalogType'");
        target.mAsList = Utils.castView(view, R.id.ic_show_catalog_as_list, "field 'mAsList'", MaterialIconView.class);
        asListView = view;
        // The debouncing listener drops rapid repeat clicks, so changeCatalogType is not run twice
        // by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeCatalogType();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_show_catalog_as_hierarchy, "field 'mAsHierarchy' and method 'changeCatalogType'");
        target.mAsHierarchy = Utils.castView(view, R.id.ic_show_catalog_as_hierarchy, "field 'mAsHierarchy'", MaterialIconView.class);
        asHierarchyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeCatalogType();
            }
        });
        // These four views get no listeners, so a single find-and-cast call is enough and nothing
        // is remembered for unbind.
        target.mAsTree = Utils.findRequiredViewAsType(source, R.id.ic_show_catalog_as_tree, "field 'mAsTree'", MaterialIconView.class);
        target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.bt_filter, "field 'mTvFilter'", LinearLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", SwipeRefreshLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.sp_sort, "field 'mSortCatalog' and method 'onPackageSelected'");
        target.mSortCatalog = Utils.castView(view, R.id.sp_sort, "field 'mSortCatalog'", AppCompatSpinner.class);
        sortSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the spinner and the selected position are passed on; the row view p1 and
                // row id p3 are dropped.
                target.onPackageSelected(p0, p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
    }

    @Override
    public void unbind() {
        RequestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAsList = null;
        target.mAsHierarchy = null;
        target.mAsTree = null;
        target.mTvFilter = null;
        target.mContainer = null;
        target.mDrawerLayout = null;
        target.mSortCatalog = null;

        // The anonymous listeners capture the constructor's target parameter, not the field, so
        // nulling this.target alone would leave the activity reachable from these views; clearing
        // the listeners releases it.
        asListView.setOnClickListener(null);
        asListView = null;
        asHierarchyView.setOnClickListener(null);
        asHierarchyView = null;
        ((AdapterView<?>) sortSpinnerView).setOnItemSelectedListener(null);
        sortSpinnerView = null;
    }
}
