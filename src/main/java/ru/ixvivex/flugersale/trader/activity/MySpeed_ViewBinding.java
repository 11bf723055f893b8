/*
 * Fills MySpeed's pager and tab fields from the layout after the drawer base binding has bound its
 * own views. On unbind it clears them before handing over to the base class.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.ixvivex.flugersale.base.BaseDrawerActivity_ViewBinding;
import ru.ixvivex.flugersale.playmarket.R;

public class MySpeed_ViewBinding extends BaseDrawerActivity_ViewBinding {
    private MySpeed target;

    public MySpeed_ViewBinding(MySpeed target, View source) {
        super(target, source);

        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_tabs, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MySpeed target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes a second unbind call throw IllegalStateException
        // instead of quietly nulling the fields twice.
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;

        super.unbind();
    }
}
