/*
 * Binds the product group screen's list, spinner and three radio buttons into the fragment and
 * routes their events to fragment methods. Spinner selections go to onProductGroupSelected, and
 * each radio button's checked change goes to its own handler, with the third button reaching
 * onModeRival. The raw views are also kept in private fields so unbind can detach every listener
 * before dropping them. Unbind nulls the fragment's fields first, then removes the listeners.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class ProductGroupFragment_ViewBinding implements Unbinder {
    private ProductGroupFragment target;

    /**
     * Kept only so unbind can remove the listener set on this view; the fragment's own field is
     * nulled separately.
     */
    private View productGroupSpinner;
    private View modeAllButton;
    private View modeOwnButton;
    private View modeOtherButton;

    public ProductGroupFragment_ViewBinding(final ProductGroupFragment target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        View view;
        // One findRequiredView result serves both the typed field and the listener; its
        // description names the field and the handler method, so a failure message points at both.
        view = Utils.findRequiredView(source, R.id.sp_product_group, "field 'mProductGroup' and method 'onProductGroupSelected'");
        target.mProductGroup = Utils.castView(view, R.id.sp_product_group, "field 'mProductGroup'", AppCompatSpinner.class);
        productGroupSpinner = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onProductGroupSelected(p0, p1, p2, p3);
            }

            // Clearing the selection is ignored; the fragment gets no call when nothing is
            // selected.
            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_trade_mark_all, "field 'mModeAll' and method 'onModeAll'");
        target.mModeAll = Utils.castView(view, R.id.rb_trade_mark_all, "field 'mModeAll'", RadioButton.class);
        modeAllButton = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onModeAll(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_trade_mark_own, "field 'mModeOwn' and method 'onModeOwn'");
        target.mModeOwn = Utils.castView(view, R.id.rb_trade_mark_own, "field 'mModeOwn'", RadioButton.class);
        modeOwnButton = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onModeOwn(p0, p1);
            }
        });
        // Field mModeOther is wired to onModeRival; there is no onModeOther handler here.
        view = Utils.findRequiredView(source, R.id.rb_trade_mark_other, "field 'mModeOther' and method 'onModeRival'");
        target.mModeOther = Utils.castView(view, R.id.rb_trade_mark_other, "field 'mModeOther'", RadioButton.class);
        modeOtherButton = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onModeRival(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        ProductGroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mProductGroup = null;
        target.mModeAll = null;
        target.mModeOwn = null;
        target.mModeOther = null;

        ((AdapterView<?>) productGroupSpinner).setOnItemSelectedListener(null);
        productGroupSpinner = null;
        ((CompoundButton) modeAllButton).setOnCheckedChangeListener(null);
        modeAllButton = null;
        ((CompoundButton) modeOwnButton).setOnCheckedChangeListener(null);
        modeOwnButton = null;
        ((CompoundButton) modeOtherButton).setOnCheckedChangeListener(null);
        modeOtherButton = null;
    }
}
