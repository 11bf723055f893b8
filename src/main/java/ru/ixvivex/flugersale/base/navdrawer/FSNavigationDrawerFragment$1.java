package ru.ixvivex.flugersale.base.navdrawer;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import ru.ixvivex.flugersale.base.helper.NavigationDrawerHelper;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Drawer toggle that refreshes the menu on open and swaps the action bar title while the drawer is
 * shown.
 */
class FSNavigationDrawerFragment$1 extends ActionBarDrawerToggle {
    public final FSNavigationDrawerFragment fragment;

    public FSNavigationDrawerFragment$1(FSNavigationDrawerFragment fragment, FragmentActivity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // The menu is rebuilt on every open, so items always match current data.
        NavigationDrawerHelper.populateNavigationDrawer(this.fragment.binding.menuList);
        if (FSNavigationDrawerFragment.getListPosition(this.fragment) > 0) {
            this.fragment.binding.menuList.setSelection(FSNavigationDrawerFragment.getListPosition(this.fragment));
            FSNavigationDrawerFragment.setListPosition(this.fragment, 0);
        }
        // When the fragment is not added the title and options menu are left untouched.
        if (!fragment.isAdded()) return;
        // The current title is saved so onDrawerClosed can put it back after it is cleared.
        fragment.title = fragment.actionBar.getTitle();
        fragment.actionBar.setTitle("");
        fragment.requireActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!fragment.isAdded()) return;
        fragment.requireActivity().invalidateOptionsMenu();
        fragment.actionBar.setTitle(fragment.title);
        // Remembers the scroll position so the next open or resume restores it.
        FSNavigationDrawerFragment.setListPosition(fragment, fragment.binding.menuList.getFirstVisiblePosition());
    }
}
