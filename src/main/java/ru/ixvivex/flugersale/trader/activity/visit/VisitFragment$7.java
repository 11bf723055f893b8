/*
 * Dialog button handler that calls VisitHelper.openReport with the VisitFragment's current visit
 * and trade point, the code 17, and that fragment's i() result; only the code differs from the
 * similar handlers.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.content.DialogInterface;

import ru.ixvivex.flugersale.trader.helper.VisitHelper;

class VisitFragment$7 implements DialogInterface.OnClickListener {
    public final VisitFragment this$0;

    public VisitFragment$7(final VisitFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VisitHelper.openReport(
                VisitFragment.getCurrentVisitId(this.this$0),
                VisitFragment.getTradePointId(this.this$0),
                17, this.this$0.i());
    }
}
