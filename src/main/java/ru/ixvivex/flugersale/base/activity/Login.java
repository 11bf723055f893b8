/*
 * Hosts the login fragment under its own toolbar and opens the about and settings screens from the
 * options menu. It sets its layout directly in onCreate and then calls init, which takes the bus,
 * installs the toolbar as the action bar and shows the fragment.
 */
package ru.ixvivex.flugersale.base.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import ru.ixvivex.flugersale.base.activity.login.LoginFragment;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Аутентификация пользователя
 */
public final class Login extends BaseActivity {

	@Override
	public void init() {
		bus = EventBus.getBus();
		// The toolbar lookup depends on the content view set in onCreate, so init has to run after
		// setContentView.
		final Toolbar toolbar = findViewById(R.id.toolbar);
		getDelegate().setSupportActionBar(toolbar);
		showFragment(LoginFragment.class, "login", null);
	}

	@Override
	public int getLayoutId() {
		throw null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		AppMenuHelper.inflateMaterialMenuWithBar(this, R.menu.activity_login,
				menu, false);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_about:
				// The final argument is false here, while the drawer screens pass true when
				// returning to the trade point list.
				ActivityHelper.startActivity(this, About.class, null, false);
				break;
			case R.id.action_settings:
				ActivityHelper.startActivity(this, Settings.class, null, false);
				break;
		}
		// Both handled items still fall through to the base implementation, and its result is what
		// the menu receives.
		return super.onOptionsItemSelected(item);
	}
}
