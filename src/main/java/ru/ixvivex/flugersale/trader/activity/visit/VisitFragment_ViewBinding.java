/*
 * Stores the FamiliarRecyclerView found under lv_object in the fragment's mStages field and nulls
 * it on unbind, which throws if called twice. The id is the same one the chooser dialog binds;
 * each lookup searches only its own source view.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public class VisitFragment_ViewBinding implements Unbinder {
    private VisitFragment target;

    public VisitFragment_ViewBinding(VisitFragment target, View source) {
        this.target = target;

        target.mStages =
                Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mStages'", FamiliarRecyclerView.class);
    }

    @Override
    public void unbind() {
        VisitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStages = null;
    }
}
