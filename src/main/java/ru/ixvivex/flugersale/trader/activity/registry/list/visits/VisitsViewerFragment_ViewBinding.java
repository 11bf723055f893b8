/*
 * Connects the visits fragment's view fields to the views in its inflated layout and later
 * releases them; the fragment's ButterKnife.bind call with the inflated view is what leads here.
 * The constructor fills seven fields by id, and unbind nulls the same seven plus the stored
 * target. The recycler list is not part of this binding, since the fragment finds it itself.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.visits;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * ViewBinding для фрагмента визиты
 */
public final class VisitsViewerFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, set in the constructor and cleared in unbind, so a non-null value marks
     * a live binding.
     */
    private VisitsViewerFragment target;

    /**
     * Конструктор биндинга
     *
     * @param target фрагмент
     * @param source корневое представление
     */
    public VisitsViewerFragment_ViewBinding(VisitsViewerFragment target, View source) {
        this.target = target;

        // Optional lookups return null when the layout has no view with that id, so each of these
        // fields may be null and code using them must allow for it.
        target.addressName = Utils.findOptionalViewAsType(source, R.id.tv_address_name, "field 'addressName'", TextView.class);
        target.rbCurrentOrder = Utils.findOptionalViewAsType(source, R.id.rb_current_order, "field 'rbCurrentOrder'", RadioButton.class);
        target.rbBill = Utils.findOptionalViewAsType(source, R.id.rb_bill, "field 'rbBill'", RadioButton.class);
        target.rbWithoutBasis = Utils.findOptionalViewAsType(source, R.id.rb_without_basis, "field 'rbWithoutBasis'", RadioButton.class);
        target.etAmount = Utils.findOptionalViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        target.selectMode = Utils.findOptionalViewAsType(source, R.id.lbl_select_mode, "field 'selectMode'", TextView.class);
        target.documentNumber = Utils.findOptionalViewAsType(source, R.id.bt_select_order, "field 'documentNumber'", TextView.class);
    }

    /**
     * Закрываем биндинг
     */
    @Override
    public void unbind() {
        // The target is copied into a local before the field is cleared, so the fields below can
        // still be nulled through it; a second unbind finds null and throws.
        VisitsViewerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        // Dropping these references lets the views be collected while the fragment object itself
        // stays alive.
        target.addressName = null;
        target.rbCurrentOrder = null;
        target.rbBill = null;
        target.rbWithoutBasis = null;
        target.etAmount = null;
        target.selectMode = null;
        target.documentNumber = null;
    }

}
