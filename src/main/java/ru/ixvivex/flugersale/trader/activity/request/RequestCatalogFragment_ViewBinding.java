/*
 * Binds RequestCatalogFragment's list, preloader and selection checkbox, and clears them again in
 * unbind. The list and preloader use required lookups and throw if their ids are absent. The
 * checkbox lookup is optional, so mSelectCheckBox is null when the layout has no bt_selector.
 */
package ru.ixvivex.flugersale.trader.activity.request;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * ViewBinding для RequestCatalogFragment.
 */
public class RequestCatalogFragment_ViewBinding implements Unbinder {
    private RequestCatalogFragment target;

    /**
     * Конструктор вьебиндера
     *
     * @param target интерфейс
     * @param source корневое представление
     */
    public RequestCatalogFragment_ViewBinding(RequestCatalogFragment target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        target.mPreloader = Utils.findRequiredViewAsType(source, R.id.pb_preloader, "field 'mPreloader'", LoadingView.class);
        target.mSelectCheckBox = Utils.findOptionalViewAsType(source, R.id.bt_selector, "field 'mSelectCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        RequestCatalogFragment target = this.target;
        // A second unbind finds the target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mPreloader = null;
        target.mSelectCheckBox = null;
    }
}
