/*
 * Supplies activities with a toolbar-backed action bar, a shared event bus that the activity joins
 * only while resumed, state saving through StateSaver, and tag-based switching of fragments in two
 * containers. Subclasses must call init once the layout holding R.id.toolbar is showing and before
 * onResume. onResume registers with the bus that init assigns, and initNavigation uses the toolbar
 * that init finds.
 */
package ru.ixvivex.framework.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Bus;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
	public abstract int getLayoutId();

	public Toolbar mToolbar;
	public Fragment currentFragment;

	/**
	 * Static, so every activity instance shares it. It stays null until some activity has run
	 * init.
	 */
	public static Bus bus;

	public void init() {
		mToolbar = findViewById(R.id.toolbar);
		getDelegate().setSupportActionBar(mToolbar);
		bus = EventBus.getBus();
	}

	public final void setToolbarTitle(String title) {
		ActionBar ab = getSupportActionBar();
		if(ab != null) {
			ab.setTitle(title);
		}
	}

	public final void initNavigation() {
		// Routes the toolbar's navigation icon to the normal back handling. Calling this before
		// init throws, because mToolbar is still null.
		mToolbar.setNavigationOnClickListener(v -> onBackPressed());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Mirrors the register call in onResume, so the activity receives bus events only between
		// onResume and onPause.
		bus.unregister(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		StateSaver.restoreInstanceState(this, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		bus.register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");		
		super.onSaveInstanceState(outState);
		StateSaver.saveInstanceState(this, outState);
	}

	/**
	 * <p>Display fragment</p>
	 * @param fragmentClass Type fragment
	 * @param tag Unique identifier
	 * @param args Additional data
	 */
	public final void showFragment(Class<? extends Fragment> fragmentClass, String tag, Bundle args) {
		final FragmentManager fragmentManager = getSupportFragmentManager();

		// The tag decides the branch. If no fragment has the tag, a new one is added to
		// R.id.container. One of the same class is reattached. One of another class is detached
		// and replaced by a new instance under the same tag; for example, tag "main" holding a
		// list fragment and a call with a detail class detaches the list and adds the detail.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if(fragment == null) {
			try {
				// newInstance needs a public no-argument constructor. If it or the transaction
				// throws, the exception is dropped and currentFragment ends up null.
				fragment = fragmentClass.newInstance();
				if(args != null) {
					fragment.setArguments(args);
				}
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.add(R.id.container, fragment, tag);
				transaction.commit();
			} catch(Exception e) {
				// error
			}
		} else if(fragment.getClass() == fragmentClass) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.attach(fragment);
			transaction.commit();
		} else {
			try {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				// The detach and the add are separate commits. If newInstance then throws, the old
				// fragment stays detached and remains currentFragment.
				transaction.detach(fragment);
				transaction.commit();
				fragment = fragmentClass.newInstance();
				if(args != null) {
					fragment.setArguments(args);
				}
				transaction = fragmentManager.beginTransaction();
				transaction.add(R.id.container, fragment, tag);
				transaction.commit();
			} catch(Exception e) {
				// error
			}
		}
		// Holds whatever the branch produced, including null after a failed first-time creation.
		currentFragment = fragment;
	}

	/**
	 * <p>Show fragment in the container without refresh</p>
	 *
	 * @param fragmentClass Type fragment
	 * @param tag            Unique identifier
	 * @param args          Bundle containing additional data
	 */
	public final void showFragmentNoRefresh(Class<?> fragmentClass, String tag, Bundle args) {
		@SuppressWarnings("unchecked")
		Class<? extends Fragment> frag = (Class<? extends Fragment>) fragmentClass;
		final FragmentManager fragmentManager = getSupportFragmentManager();

		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if(fragment == null) {
			try {
				fragment = frag.newInstance();
				if(args != null) {
					fragment.setArguments(args);
				}
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				// Same branching as showFragment, but fragments go into R.id.container_no_refresh
				// instead of R.id.container.
				transaction.add(R.id.container_no_refresh, fragment, tag);
				transaction.commit();
			} catch(Exception e) {
				// error
			}
		} else if(fragment.getClass() == fragmentClass) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.attach(fragment);
			transaction.commit();
		} else {
			try {

				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.detach(fragment);
				transaction.commit();
				fragment = frag.newInstance();
				if(args != null) {
					fragment.setArguments(args);
				}
				transaction = fragmentManager.beginTransaction();
				transaction.add(R.id.container_no_refresh, fragment, tag);
				transaction.commit();
			} catch(Exception e) {
				// error
			}
		}
		currentFragment = fragment;
	}
}
