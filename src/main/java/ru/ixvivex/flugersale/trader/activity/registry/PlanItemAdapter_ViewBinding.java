/*
 * Binds the four text views of a PlanItemAdapter row from the given view into the adapter's own
 * fields, and unbind clears them. Because the fields live on the adapter itself, each new binding
 * for the same adapter overwrites the views set by the previous one.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class PlanItemAdapter_ViewBinding implements Unbinder {
    private PlanItemAdapter mA;

    public PlanItemAdapter_ViewBinding(PlanItemAdapter adapter, View source) {
        mA = adapter;
        // All four lookups are optional, so a row layout that is missing the name, plan, fact or
        // percentage view still binds, with that field left null.
        adapter.mName =
                Utils.findOptionalViewAsType(source, R.id.tv_name,
                        "field 'mName'",
                        TextView.class);
        adapter.mPlan =
                Utils.findOptionalViewAsType(source, R.id.tv_plan,
                        "field 'mPlan'",
                        TextView.class);
        adapter.mFact =
                Utils.findOptionalViewAsType(source, R.id.tv_fact,
                        "field 'mFact'",
                        TextView.class);
        adapter.mPercentage =
                Utils.findOptionalViewAsType(source, R.id.tv_percentage,
                        "field 'mPercentage'",
                        TextView.class);
    }

    @Override
    public void unbind() {
        PlanItemAdapter adapter = mA;
        if (adapter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The adapter reference is dropped first, so calling unbind a second time throws instead
        // of clearing the fields again.
        mA = null;

        adapter.mName = null;
        adapter.mPlan = null;
        adapter.mFact = null;
        adapter.mPercentage = null;
    }
}
