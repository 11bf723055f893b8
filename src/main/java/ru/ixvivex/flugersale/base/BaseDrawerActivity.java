package ru.ixvivex.flugersale.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.navdrawer.FSNavigationDrawerFragment;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;

/**
 * Экран с панелью инструментов и навигационной панелью ({@link FSNavigationDrawerFragment}).
 * <p>
 * До вызова super.onCreate наследник может задать {@link #layoutId} (разметка с R.id.toolbar и
 * R.id.container, для панели навигации ещё R.id.drawer_layout и фрагмент R.id.navigation_drawer),
 * {@link #withMargin} (false: контейнер без отступов) и {@link #mHasDrawer} (false: без панели
 * навигации, кнопка "Домой" работает как "Назад"). {@link #getLayoutId()} задаёт меню экрана.
 */
public abstract class BaseDrawerActivity extends BaseActivity {
	/**
	 * Параметры фильтров, общие для экранов с панелью фильтра
	 */
	public static Bundle sFilterParams;

	/**
	 * Subclasses change these three fields in instance initializers, which run before onCreate
	 * reads them.
	 */
	public int layoutId = R.layout.activity_base_drawer;
	public boolean withMargin = true;
	public boolean mHasDrawer = true;
	public DrawerLayout drawerLayout;
	public FSNavigationDrawerFragment drawerHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before init() and the view lookups below, which need the inflated layout.
		setContentView(layoutId);
		init();
		if (!withMargin) {
			View container = findViewById(R.id.container);
			if (container != null) {
				container.setPadding(0, 0, 0, 0);
			}
		}
		// Null for layouts without R.id.drawer_layout. Any layout that holds the drawer fragment
		// must also have this view.
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerHost = (FSNavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		if (drawerHost != null) {
			if (mHasDrawer) {
				drawerHost.actionBar = getSupportActionBar();
				drawerHost.setUp(drawerLayout);
			} else {
				// The locked-closed mode stops the panel from being swiped open on a screen
				// without navigation.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// getLayoutId() names a menu resource here, not the layout.
		AppMenuHelper.inflateMaterialMenuWithBar(this, getLayoutId(), menu, true);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * "Домой" открывает и закрывает панель навигации, а на экране без неё возвращает назад.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (mHasDrawer && drawerHost != null && drawerHost.drawerToggle != null) {
				// The toggle opens and closes the panel. Without a drawer or a toggle, control
				// falls through to back navigation.
				return drawerHost.drawerToggle.onOptionsItemSelected(item);
			}
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
