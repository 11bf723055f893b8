package ru.ixvivex.flugersale.base;

/**
 * Экран без панели навигации, содержимое которого занимает всё окно без отступов (карты).
 */
public abstract class BaseNoDrawerNoMarginActivity extends BaseNoDrawerActivity {
	{
		// Makes onCreate clear the padding of R.id.container.
		withMargin = false;
	}
}
