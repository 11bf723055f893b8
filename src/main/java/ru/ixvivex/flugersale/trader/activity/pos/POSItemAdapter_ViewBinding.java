/*
 * Binds a name text and two editable fields, represented and delivered, from the given view into
 * the target's fields. No listeners are attached, so unbind only clears those three fields, and it
 * may run once.
 */
package ru.ixvivex.flugersale.trader.activity.pos;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class POSItemAdapter_ViewBinding implements Unbinder {

    private POSItemAdapter target;

    public POSItemAdapter_ViewBinding(POSItemAdapter target, View source) {
        this.target = target;
        target.posName = Utils.findRequiredViewAsType(source, R.id.tv_pos_name, "field 'posName'", TextView.class);
        // Both inputs must be AppCompatEditText in the layout; any other widget type fails the
        // cast check here rather than later.
        target.represented = Utils.findRequiredViewAsType(source, R.id.et_represented, "field 'represented'", AppCompatEditText.class);
        target.delivered = Utils.findRequiredViewAsType(source, R.id.et_delivered, "field 'delivered'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        POSItemAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means a repeated unbind reaches the check above and throws.
        this.target = null;

        target.posName = null;
        target.represented = null;
        target.delivered = null;
    }
}
