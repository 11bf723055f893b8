/*
 * Extends the catalog binding for a CatalogEquipmentFragment. The parent constructor first binds
 * the shared catalog views, and then this class looks up the tree view and the empty-state text.
 * unbind() clears these two fields and only then delegates to the parent, which clears its own
 * fields and also throws if they were already cleared.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class CatalogEquipmentFragment_ViewBinding extends CatalogFragment_ViewBinding {
    private CatalogEquipmentFragment target;

    public CatalogEquipmentFragment_ViewBinding(CatalogEquipmentFragment target, View view) {
        super(target, view);
        this.target = target;

        target.mTreeView = Utils.findRequiredViewAsType(view, R.id.lv_tree_view, "field 'mTreeView'", ViewGroup.class);
        target.mEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'mEmpty'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CatalogEquipmentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTreeView = null;
        target.mEmpty = null;

        super.unbind();
    }
}
