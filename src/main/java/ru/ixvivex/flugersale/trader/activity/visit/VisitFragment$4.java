/*
 * Button handler that calls openProductOrder on the VisitFragment with a request code fixed when
 * the listener is built, so each dialog can carry its own code.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.content.DialogInterface;

class VisitFragment$4 implements DialogInterface.OnClickListener {
    public final VisitFragment this$0;
    public final int val$requestCode;

    public VisitFragment$4(final VisitFragment this$0, final int requestCode) {
        this.this$0 = this$0;
        this.val$requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.this$0.openProductOrder(this.val$requestCode);
    }
}
