/*
 * When the dialog is cancelled, deletes the ProductOrderRequestItem captured at construction, so
 * backing out discards that item.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.content.DialogInterface;

import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestItem;

class VisitFragment$11 implements DialogInterface.OnCancelListener {
    public final ProductOrderRequestItem val$item;

    public VisitFragment$11(final ProductOrderRequestItem item) {
        this.val$item = item;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.val$item.delete();
    }
}
