package ru.ixvivex.framework.base.navdrawer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Фрагмент, управляющий взаимодействием пользователя с отдельными ящиками
 * навигации, предоставленными панелью действий приложения.
 */
public abstract class NavigationDrawerFragment extends Fragment {
    /**
     * Menu id given to section headers, which have no menu action.
     */
    protected static final int INVALID_MENU_ITEM_ID = -1;
    /**
     * Вспомогательный компонент, используемый для взаимодействия с представлением нашего выдвижного ящика.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Макет, содержащий выдвижной ящик.
     */
    public DrawerLayout drawerLayout;
    /**
     * Представление в макете, представляющее панель выдвижного ящика меню
     */
    public View drawerView;
    /**
     * Строка заголовка приложения
     */
    public CharSequence title;
    public ActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before inflating so that its setup is done before the drawer view exists.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_nav_drawer, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // While the drawer is open the action bar shows the title, not the content screen's
        // context.
        if (this.drawerLayout != null && this.isDrawerOpen()) {
            this.actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // нажатие кнопки «Домой» передаётся переключателю выдвижной панели
        return drawerToggle != null && drawerToggle.onOptionsItemSelected(item);
    }

    /**
     * Возвращает значение, указывающее, открыт ли выезд.
     */
    public boolean isDrawerOpen() {
        // Without a drawer layout this always reports closed, even if drawerView is set.
        return this.drawerLayout != null
                && this.drawerLayout.isDrawerOpen(this.drawerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            // обновление состояния переключателя после смены конфигурации
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * A drawer row: either a clickable menu entry or a section header, marked by the section flag.
     */
    public final static class DrawerItem {

        public final int menuId;
        public final String label;
        public final boolean section;
        public int iconRes;
        public String badge;

        public DrawerItem(int menuId, int iconRes, String label, String badge) {
            this.menuId = menuId;
            this.iconRes = iconRes;
            this.label = label;
            this.badge = badge;
            section = false;
        }

        public DrawerItem(String label) {
            // Headers get no icon or badge: iconRes stays 0 and badge stays null, so the adapter
            // hides both.
            menuId = INVALID_MENU_ITEM_ID;
            this.label = label;
            section = true;
        }

    }
}
