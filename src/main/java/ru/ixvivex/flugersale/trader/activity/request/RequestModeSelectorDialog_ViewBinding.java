/*
 * Binds RequestModeSelectorDialog's title and its three option rows, add, edit and same as last,
 * to fields, and nulls them in unbind. Every lookup is required, so a layout missing any of the
 * four ids makes construction throw.
 */
package ru.ixvivex.flugersale.trader.activity.request;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * ViewBinding для RequestModeSelectorDialog.
 */
public class RequestModeSelectorDialog_ViewBinding implements Unbinder {
    private RequestModeSelectorDialog target;

    /**
     * Конструктор вьебиндера
     *
     * @param target интерфейс
     * @param source корневое представление
     */
    public RequestModeSelectorDialog_ViewBinding(RequestModeSelectorDialog target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", AppCompatTextView.class);
        target.mAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mAdd'", LinearLayout.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mEdit'", LinearLayout.class);
        target.mSame = Utils.findRequiredViewAsType(source, R.id.ll_same_as_last, "field 'mSame'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RequestModeSelectorDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, which marks the binding as released, so a
        // repeated unbind throws.
        this.target = null;

        target.mTitle = null;
        target.mAdd = null;
        target.mEdit = null;
        target.mSame = null;
    }
}
