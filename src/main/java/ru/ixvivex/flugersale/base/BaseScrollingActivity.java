package ru.ixvivex.flugersale.base;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Экран без панели навигации со сворачиваемой панелью инструментов (фон R.id.iv_toolbar_background)
 * над прокручиваемым содержимым.
 */
public abstract class BaseScrollingActivity extends BaseNoDrawerActivity {
	public AppBarLayout appBar;
	public CollapsingToolbarLayout collapsingToolbar;

	{
		// Runs after the BaseNoDrawerActivity initializer, so this layout replaces the no-drawer
		// one. mHasDrawer stays false.
		layoutId = R.layout.activity_base_scrolling;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up after super.onCreate has set the content view. A view is null if the layout
		// lacks it.
		appBar = findViewById(R.id.app_bar);
		collapsingToolbar = findViewById(R.id.collapsing_toolbar);
	}
}
