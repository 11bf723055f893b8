/*
 * Binds a CatalogProductFragment. The parent constructor first binds the common catalog views, and
 * then this class stores the tree view and the empty-state text in the fragment. unbind() nulls
 * those two fields before the parent clears the rest. A second unbind() throws at this level,
 * before the parent is reached.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class CatalogProductFragment_ViewBinding extends CatalogFragment_ViewBinding {
    private CatalogProductFragment target;

    public CatalogProductFragment_ViewBinding(CatalogProductFragment target, View view) {
        super(target, view);
        this.target = target;

        target.mTreeView = Utils.findRequiredViewAsType(view, R.id.lv_tree_view, "field 'mTreeView'", ViewGroup.class);
        target.mEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'mEmpty'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CatalogProductFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTreeView = null;
        target.mEmpty = null;

        super.unbind();
    }
}
