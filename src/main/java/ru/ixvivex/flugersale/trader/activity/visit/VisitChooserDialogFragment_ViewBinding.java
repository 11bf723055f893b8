/*
 * Binds the chooser dialog's single list view, found under lv_object, to the fragment's
 * mPriceTypes field and clears it on unbind; no listeners are attached, so unbind only drops the
 * reference and rejects a second call.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class VisitChooserDialogFragment_ViewBinding implements Unbinder {
    private VisitChooserDialogFragment target;

    public VisitChooserDialogFragment_ViewBinding(VisitChooserDialogFragment target, View source) {
        this.target = target;

        target.mPriceTypes =
                Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mPriceTypes'", ListView.class);
    }

    @Override
    public void unbind() {
        VisitChooserDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPriceTypes = null;
    }
}
