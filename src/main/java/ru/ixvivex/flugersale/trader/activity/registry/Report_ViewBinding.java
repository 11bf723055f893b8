/*
 * Extends the base no-drawer activity binding with the period text view of a Report activity.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity_ViewBinding;
import ru.ixvivex.flugersale.playmarket.R;

public final class Report_ViewBinding extends BaseNoDrawerActivity_ViewBinding {
    private Report mA;

    public Report_ViewBinding(Report activity, View source) {
        // The parent binding runs first, so its fields are set before tvPeriodDetails, which is
        // optional and may stay null.
        super(activity, source);
        mA = activity;
        activity.tvPeriodDetails = Utils.findOptionalViewAsType(
                source, R.id.tv_period_details,
                "field 'tvPeriodDetails'",
                TextView.class);
    }

    @Override
    public void unbind() {
        Report activity = mA;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        mA = null;

        activity.tvPeriodDetails = null;

        // The parent's unbind runs last, after this class has cleared its own field and its
        // reference to the activity.
        super.unbind();
    }
}
