/*
 * Binds the encashment document selector's title, list, empty-state text and close button into the
 * dialog's fields. The close button is both stored as a typed Button and wired to onClose()
 * through a debounced click listener. unbind() nulls the fields and detaches that listener. It
 * throws if called a second time.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public class EncashmentDocumentSelectorDialog_ViewBinding implements Unbinder {
    private EncashmentDocumentSelectorDialog target;

    /**
     * Keeps the same view as mClose, but untyped, so the listener can be removed after target's
     * fields are cleared.
     */
    private View closeButton;

    public EncashmentDocumentSelectorDialog_ViewBinding(final EncashmentDocumentSelectorDialog target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", AppCompatTextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmpty'", TextView.class);
        // The view is fetched once and then used twice: cast for the field and used to attach the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.bt_close, "field 'mClose' and method 'onClose'");
        // castView throws if the view under bt_close is not a Button. The check happens here
        // rather than at first use.
        target.mClose = Utils.castView(view, R.id.bt_close, "field 'mClose'", Button.class);
        closeButton = view;
        // Debouncing ignores a second tap that arrives before the first is handled, so onClose()
        // is not run twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClose();
            }
        });
    }

    @Override
    public void unbind() {
        EncashmentDocumentSelectorDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mList = null;
        target.mEmpty = null;
        target.mClose = null;

        // Detaching the listener releases the dialog that the anonymous listener holds through the
        // captured target.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
