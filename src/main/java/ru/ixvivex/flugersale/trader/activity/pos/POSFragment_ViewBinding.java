/*
 * Binds the fragment's list view to its field and nulls it on unbind, which may be called only
 * once.
 */
package ru.ixvivex.flugersale.trader.activity.pos;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class POSFragment_ViewBinding implements Unbinder {

    private POSFragment target;

    public POSFragment_ViewBinding(POSFragment target, View source) {
        this.target = target;
        // The lookup throws if this layout's lv_object view is missing or is not a ListView.
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", ListView.class);
    }

    @Override
    public void unbind() {
        POSFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}
