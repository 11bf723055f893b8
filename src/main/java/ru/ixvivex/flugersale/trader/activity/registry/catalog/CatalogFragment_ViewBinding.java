/*
 * Base binding for catalog fragments. The constructor looks up six required views (the list, the
 * preloader, the catalog and progress containers, the tree view and the progress message) and
 * stores them in the CatalogFragment's fields. unbind() nulls them again. No listeners are
 * attached, so unbind() only clears fields. Subclasses call this constructor first and call this
 * unbind() last, after clearing their own fields.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

public class CatalogFragment_ViewBinding implements Unbinder {
    /**
     * This field is private to this class, and subclasses keep their own target reference, so each
     * level checks and clears its own copy.
     */
    private CatalogFragment target;

    public CatalogFragment_ViewBinding(CatalogFragment target, View view) {
        this.target = target;

        // A missing id throws right here, so the layout of any fragment bound through this class
        // must contain all six views.
        target.mList = Utils.findRequiredViewAsType(view, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        target.mPreloader = Utils.findRequiredViewAsType(view, R.id.pb_preloader, "field 'mPreloader'", LoadingView.class);
        target.mCatalogContainer = Utils.findRequiredViewAsType(view, R.id.ll_catalog_container, "field 'mCatalogContainer'", LinearLayout.class);
        target.mProgressContainer = Utils.findRequiredViewAsType(view, R.id.ll_progress_container, "field 'mProgressContainer'", LinearLayout.class);
        target.mTreeView = Utils.findRequiredViewAsType(view, R.id.lv_tree_view, "field 'mTreeView'", ViewGroup.class);
        target.mProgress = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'mProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        CatalogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mPreloader = null;
        target.mCatalogContainer = null;
        target.mProgressContainer = null;
        target.mTreeView = null;
        target.mProgress = null;
    }
}
