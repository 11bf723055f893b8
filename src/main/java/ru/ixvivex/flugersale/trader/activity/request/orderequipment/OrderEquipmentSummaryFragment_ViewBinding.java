/*
 * Binds OrderEquipmentSummaryFragment's single text view to its field and clears it on unbind.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * ViewBinding для OrderEquipmentSummaryFragment.
 */
public final class OrderEquipmentSummaryFragment_ViewBinding implements Unbinder {
    private OrderEquipmentSummaryFragment target;

    /**
     * Конструктор вьебиндера
     *
     * @param target окно
     * @param source корневое представление
     */
    public OrderEquipmentSummaryFragment_ViewBinding(OrderEquipmentSummaryFragment target, View source) {
        this.target = target;

        // The field mRequest is bound to the tv_volume view; the lookup is required, so the layout
        // must contain this id.
        target.mRequest = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mRequest'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderEquipmentSummaryFragment target = this.target;
        // Unbinding twice throws, because the first call has already nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.mRequest = null;
    }
}
