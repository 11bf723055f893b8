/*
 * Static helpers for the action bar area. Menus are inflated through MaterialMenuInflater with
 * white as the default icon colour, and the support action bar can optionally be configured at the
 * same time. The search helper wires the SearchView of the search menu item. The toolbar helper
 * either shows an image-backed collapsing toolbar or collapses the app bar to a fixed height. Each
 * method works on views or menus the caller already holds, and the search and toolbar helpers look
 * them up by fixed ids (action_search, iv_toolbar_background, toolbar), so the menus and layouts
 * passed in must define those ids for those steps to apply.
 */
package ru.ixvivex.flugersale.base.helper;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;

import java.io.File;

import net.steamcrafted.materialiconlib.MaterialMenuInflater;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;

/**
 * Хелпер для общего использования Material дизайна
 */
public final class AppMenuHelper {

    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    public static void inflateMaterialMenu(@NonNull final FragmentActivity activity,
                                           @MenuRes final int menuRes,
                                           final @NonNull Menu menu) {
        // FragmentActivity is always an Activity, so the activity's own menu inflater is the
        // branch taken.
        MaterialMenuInflater materialMenu = MaterialMenuInflater.with(activity,
                activity instanceof Activity ?
                        activity.getMenuInflater() :
                        new MenuInflater(activity));
        // White becomes the default colour the inflater applies to menu icons.
        materialMenu.setDefaultColor(Color.WHITE);
        materialMenu.inflate(menuRes, menu);
    }

    /**
     * Заполняет меню и настраивает панель действий активности
     *
     * @param upButton передаётся в настройку панели действий
     */
    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    public static void inflateMaterialMenuWithBar(@NonNull final AppCompatActivity activity,
                                                  @MenuRes final int menuRes,
                                                  @NonNull Menu menu,
                                                  final boolean upButton) {
        // AppCompatActivity is always an Activity, so the activity's own menu inflater is the
        // branch taken.
        MaterialMenuInflater materialMenu = MaterialMenuInflater.with(activity,
                activity instanceof Activity ?
                        activity.getMenuInflater() :
                        new MenuInflater(activity));
        materialMenu.setDefaultColor(Color.WHITE);
        materialMenu.inflate(menuRes, menu);

        // Null when the activity has no support action bar; in that case only the menu is
        // inflated.
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The home button and title are always enabled, while only the up arrow depends on
            // upButton.
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(upButton);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * @param queryHint Hint
     */
    public static void setupSearchView(final FragmentActivity activity,
                                       Menu menu,
                                       String queryHint,
                                       SearchView.OnQueryTextListener listener) {
        // Nothing is wired unless both a menu and a listener are given.
        if ((menu == null) || (listener == null))
            return;

        // Menus without an action_search item are left untouched.
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            // The action view must be the AppCompat SearchView; any other type throws
            // ClassCastException.
            SearchView searchView = (SearchView) searchMenuItem.getActionView();
            if (searchView != null) {
                searchView.setOnQueryTextListener(listener);
                // The search view starts collapsed to its icon.
                searchView.setIconifiedByDefault(true);
                // A null or empty hint keeps whatever hint the view already has.
                if (!TextUtils.isEmpty(queryHint))
                    searchView.setQueryHint(queryHint);
                // Searchable info is looked up for the calling activity's component; it is null
                // when that activity declares no searchable metadata.
                SearchManager searchManager = (SearchManager) App.instance.getSystemService(Context.SEARCH_SERVICE);
                searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
            }
        }
    }

    /**
     * @param toolbarBackgroundFileName Имя файла, пустое значение отключает отображение фона
     */
    public static void setToolbarBackground(final AppCompatActivity activity,
                                            final String toolbarBackgroundFileName,
                                            @Nullable final AppBarLayout appBarLayout,
                                            @Nullable final CollapsingToolbarLayout collapsingToolbarLayout) {
        // Looked up before the branch, but used only when a file name is given.
        ImageView ivToolbarBackground = activity.findViewById(R.id.iv_toolbar_background);
        // A null or empty name takes the collapsed-bar branch instead.
        if (!TextUtils.isEmpty(toolbarBackgroundFileName)) {
            // The name is treated as a path to a local file.
            File imageFile = new File(toolbarBackgroundFileName);
            final Picasso picasso = Picasso.get();
            // Picasso loads the image asynchronously; with a null callback, load errors are not
            // reported back here.
            picasso.load(Uri.fromFile(imageFile)).into(ivToolbarBackground, null);
            // тулбару задаётся фон с тенью
            if (collapsingToolbarLayout != null) {
                // The toolbar inside the collapsing layout gets the shadow drawable as its
                // background; a missing toolbar is simply skipped.
                Toolbar toolbar = collapsingToolbarLayout.findViewById(R.id.toolbar);
                if (toolbar != null)
                    toolbar.setBackground(ResourcesHelper.getDrawableById(R.drawable.toolbar_shadow));
            }
        } else {
            // Collapsing needs both layouts; if either one is null, nothing changes.
            if ((appBarLayout != null) && (collapsingToolbarLayout != null)) {
                // Collapses without animation and disables the collapsing title.
                appBarLayout.setExpanded(false, false);
                appBarLayout.setActivated(false);
                collapsingToolbarLayout.setTitleEnabled(false);

                CoordinatorLayout.LayoutParams appBarLayoutLP =
                        (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                // The app bar's height is set to app_bar_min_height in its existing layout params.
                appBarLayoutLP.height = App.instance.getResources()
                        .getDimensionPixelSize(R.dimen.app_bar_min_height);
            }
        }
    }

}
