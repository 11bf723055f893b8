/*
 * Binds the title, list and empty-state views of an OrderProductContractSelectorDialog into its
 * fields, and wires the bt_close button to onClose. The close view is kept so unbind can remove
 * its click listener; the three fields are simply nulled. unbind is single-use: the stored dialog
 * is nulled first, so any later call throws IllegalStateException.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public class OrderProductContractSelectorDialog_ViewBinding implements Unbinder {
    private OrderProductContractSelectorDialog fragment;
    private View closeView;

    public OrderProductContractSelectorDialog_ViewBinding(final OrderProductContractSelectorDialog target, View source) {
        this.fragment = target;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", AppCompatTextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmpty'", TextView.class);
        // The close button must exist in the layout but is not stored in the dialog. Only its
        // click is bound, through a debouncing listener that drops rapid repeated clicks.
        View findRequiredView = Utils.findRequiredView(source, R.id.bt_close, "method 'onClose'");
        this.closeView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onClose();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Copying to a local before nulling the field makes a second call take the throwing path.
        OrderProductContractSelectorDialog target = this.fragment;
        if (target != null) {
            this.fragment = null;
            target.mTitle = null;
            target.mList = null;
            target.mEmpty = null;
            // Removing the listener drops the reference to the dialog that the anonymous listener
            // captured.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
