/*
 * Button handler that cancels the dialog, which runs the dialog's cancel listener if one is set.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.content.DialogInterface;

class VisitFragment$2 implements DialogInterface.OnClickListener {
    public VisitFragment$2() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
