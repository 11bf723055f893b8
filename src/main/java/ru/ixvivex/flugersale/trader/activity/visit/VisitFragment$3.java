/*
 * Button handler that builds an intent for the system location source settings screen and passes
 * it to the VisitFragment's h0 method.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.content.DialogInterface;
import android.content.Intent;

class VisitFragment$3 implements DialogInterface.OnClickListener {
    public final VisitFragment this$0;

    public VisitFragment$3(final VisitFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        Intent viewIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.this$0.h0(viewIntent);
    }
}
