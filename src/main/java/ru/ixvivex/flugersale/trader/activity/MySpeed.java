/*
 * Drawer screen with two tabs on a view pager: the first shows the speed fragment and the second
 * the charts fragment. The pager adapter builds each page and its tab title, and it reads the
 * titles through the activity it is given. Choosing a tab changes the toolbar title to match that
 * page.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.databinding.ActivityMySpeedBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.myspeed.MySpeedFragment;
import ru.ixvivex.flugersale.trader.activity.myspeed.charts.ChartsFragment;

public class MySpeed extends BaseDrawerActivity
{
    public static final int DEFAULT_TAB = 0;
    public ActivityMySpeedBinding mySpeedBinding;

    @Override
    public final int getLayoutId()
    {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Both fields are set before super.onCreate, so anything the base class does with them
        // during creation sees these values.
        withMargin = false;
        layoutId = R.layout.activity_my_speed;

        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because the drawer_layout view is looked up in the layout
        // that is already in place.
        mySpeedBinding = ActivityMySpeedBinding.bind(findViewById(R.id.drawer_layout));

        getIntent().getExtras();

        setToolbarTitle(getString(R.string.title_my_speed));

        MySpeedPagerAdapter mySpeedPagerAdapter = new MySpeedPagerAdapter(getSupportFragmentManager());
        // This must be set before the pager is attached, because getPageTitle dereferences
        // activity and would throw on null.
        mySpeedPagerAdapter.activity = this;
        mySpeedBinding.viewPager.setAdapter(mySpeedPagerAdapter);

        // setupWithViewPager builds the tabs from the adapter's count and getPageTitle, so tab
        // positions match adapter positions.
        mySpeedBinding.tabLayout.setupWithViewPager(mySpeedBinding.viewPager);
        mySpeedBinding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mySpeedBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public final void onTabSelected(TabLayout.Tab tab)
            {
                // Positions 0 and 1 follow the same order as getItem and getPageTitle; a third
                // page would need a case here too.
                switch (tab.getPosition())
                {
                    case 0:
                        setToolbarTitle(getString(R.string.title_my_speed));
                        break;
                    case 1:
                        setToolbarTitle(getString(R.string.title_charts));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });
    }

    public static class MySpeedPagerAdapter extends FragmentStatePagerAdapter
    {
        public Activity activity;

        @Override
        public final int getCount()
        {
            // The count must agree with the cases in getItem and getPageTitle, since the pager
            // asks for each position below it.
            return 2;
        }

        @Override
        public final CharSequence getPageTitle(int position)
        {
            switch (position)
            {
                case 0:
                    return activity.getString(R.string.title_my_speed);
                case 1:
                    return activity.getString(R.string.title_charts);
                default:
                    break;
            }
            // A position outside 0 and 1 gets an empty title.
            return "";
        }

        @Override
        public final Fragment getItem(int position)
        {
            switch (position)
            {
                case 0:
                    // A new fragment is made on each call; the state adapter only calls getItem
                    // when it has no saved instance of that page.
                    return new MySpeedFragment();
                case 1:
                    return new ChartsFragment();
                default:
                    return null;
            }
        }

        public MySpeedPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }
    }
}
