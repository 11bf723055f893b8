/*
 * Hosts the charts in a `ViewPager` whose pages are `ChartFragment` instances created through the
 * child fragment manager. The page count comes from the orientation captured when the view is
 * created. Portrait has one page with chart_type 0, which fills both chart slots. Landscape has
 * two pages with chart_type 0 and 1, and each shows only its first slot, so the route chart and
 * the out-of-route chart become separate swipeable pages.
 */
package ru.ixvivex.flugersale.trader.activity.myspeed.charts;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.databinding.FragmentChartsRootBinding;
import ru.ixvivex.framework.base.BaseFragment;

public class ChartsFragment extends BaseFragment {

    public FragmentChartsRootBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentChartsRootBinding.inflate(getLayoutInflater(), null, false);
        // Restores any `StateSaver`-annotated fields from the saved bundle before the adapter is
        // built.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // The adapter uses the child fragment manager, so the pages
        // are owned by this fragment.
        ChartsViewPagerAdapter pagerAdapter = new ChartsViewPagerAdapter(getChildFragmentManager());
        // Must be set before `setAdapter`, because `getCount` reads it when the pager first
        // queries the adapter.
        pagerAdapter.orientation = getResources().getConfiguration().orientation;
        binding.viewPager.setAdapter(pagerAdapter);
        // Always opens on the first page, which holds the route chart in both orientations.
        binding.viewPager.setCurrentItem(0);
        return binding.getRoot();
    }

    @Override
    public void loadData() {
    }

    public static class ChartsViewPagerAdapter extends FragmentStatePagerAdapter {

        public int orientation;

        public ChartsViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0 -> {
                    fragment = new ChartFragment();
                    bundle.putInt("chart_type", 0);
                    fragment.setArguments(bundle);
                }
                case 1 -> {
                    fragment = new ChartFragment();
                    bundle.putInt("chart_type", 1);
                    fragment.setArguments(bundle);
                }
                default -> {
                    fragment = null;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // 2 pages in landscape, 1 otherwise. The value is fixed for this adapter's lifetime
            // because `orientation` is read from the field set at creation.
            return orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        }
    }
}
