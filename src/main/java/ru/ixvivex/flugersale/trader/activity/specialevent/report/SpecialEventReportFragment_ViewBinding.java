/*
 * Fills the special-event report fragment's name label, list and comment field from its layout,
 * and nulls them again on unbind. No listeners are attached, so unbind only drops the fragment and
 * view references.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent.report;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

public final class SpecialEventReportFragment_ViewBinding implements Unbinder {
    private SpecialEventReportFragment target;

    public SpecialEventReportFragment_ViewBinding(SpecialEventReportFragment target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type throws at bind time with the field name in the
        // message, rather than failing later at first use.
        target.mSpecialEventName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mSpecialEventName'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", ListView.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mComment'", MaterialEditText.class);
    }

    @Override
    public void unbind() {
        SpecialEventReportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSpecialEventName = null;
        target.mList = null;
        target.mComment = null;
    }
}
