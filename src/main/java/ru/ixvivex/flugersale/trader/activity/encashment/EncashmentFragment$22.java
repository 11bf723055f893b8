/*
 * Click listener that cancels the dialog it was pressed in, whichever button fired it, and does
 * nothing else.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import android.content.DialogInterface;

/**
 * Закрывает диалог.
 */
class EncashmentFragment$22 implements DialogInterface.OnClickListener {

    public EncashmentFragment$22() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
