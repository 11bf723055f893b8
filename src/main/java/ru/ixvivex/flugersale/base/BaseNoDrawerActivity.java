package ru.ixvivex.flugersale.base;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Экран с панелью инструментов без панели навигации: кнопка "Домой" возвращает назад.
 */
public abstract class BaseNoDrawerActivity extends BaseDrawerActivity {
	{
		// This initializer runs before onCreate, so the base class inflates this layout and skips
		// drawer setup.
		layoutId = R.layout.activity_base_no_drawer;
		mHasDrawer = false;
	}
}
