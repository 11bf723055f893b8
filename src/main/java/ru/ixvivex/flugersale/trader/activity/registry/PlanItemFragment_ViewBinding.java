/*
 * Binds the single list view of a PlanItemFragment from its root view into mContracts and clears
 * it in unbind; the lookup is required, so a layout without lv_object makes the constructor throw.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class PlanItemFragment_ViewBinding implements Unbinder {
    private PlanItemFragment mF;

    public PlanItemFragment_ViewBinding(PlanItemFragment f, View source) {
        mF = f;
        f.mContracts =
                Utils.findRequiredViewAsType(
                        source, R.id.lv_object, "field 'mContracts'",
                        ListView.class);
    }

    @Override
    public void unbind() {
        PlanItemFragment f = mF;
        if (f == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        mF = null;

        f.mContracts = null;
    }
}
