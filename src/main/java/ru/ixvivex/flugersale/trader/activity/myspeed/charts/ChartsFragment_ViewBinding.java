/*
 * Binds the vertical pager of a charts fragment to its field and nulls it on unbind, which may run
 * only once.
 */
package ru.ixvivex.flugersale.trader.activity.myspeed.charts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.base.widget.verticalviewpager.VerticalViewPager;
import ru.ixvivex.flugersale.playmarket.R;

public class ChartsFragment_ViewBinding implements Unbinder {

    private ChartsFragment target;

    public ChartsFragment_ViewBinding(ChartsFragment target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vvp_container, "field 'mViewPager'", VerticalViewPager.class);
    }

    @Override
    public void unbind() {
        ChartsFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
