/*
 * Base for screens that reload their views on every resume and join the shared event bus only
 * while resumed. Loading, change, list-position and parameter state are kept across recreation
 * through StateSaver.
 */
package ru.ixvivex.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Bus;

import ru.ixvivex.framework.eventbus.EventBus;

/**
 * Вспомогательный класс для AndroidFragment.
 * <br>
 * <strong>Обязательные методы</strong>
 *
 * @see BaseFragment#loadData()
 * <br>
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * <p>Load data to views</p>
	 */
	public abstract void loadData();

	/**
	 * <p>Шина событий</p>
	 */
	public static Bus eventBus;

	/**
	 * <p>Флаг загрузки данных</p>
	 */
	@State protected boolean mIsLoading;
	/**
	 * <p>Флаг изменения данных</p>
	 */
	@State protected boolean mIsChanged;
	/**
	 * <p>Номер сроки в списки (выбранный элемент)</p>
	 */
	@State protected int mListPosition;
	/**
	 * <p>Параметры фрагмента</p>
	 */
	@State protected Bundle mParams;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		eventBus = EventBus.getBus();
		final DisplayMetrics dm = new DisplayMetrics();
		// getActivity is used without a null check, so the fragment must already be attached when
		// onCreate runs.
		Activity activity = getActivity();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int widthPixels = dm.widthPixels;
		final int heightPixels = dm.heightPixels;
		final int densityDpi = dm.densityDpi;
		// Both operands are ints, so the division keeps only whole inches: 1080 px at 420 dpi
		// gives 2, squared to 4.0.
		final double x = Math.pow(widthPixels / densityDpi, 2);
		final double y = Math.pow(heightPixels / densityDpi, 2);
		final double screenInches = Math.sqrt(x + y);
		// the screen size check has no effect
		if(dm.widthPixels >= 720
				&& dm.densityDpi >= 160
				&& screenInches > 5.0) {
		}
		StateSaver.restoreInstanceState(this, savedInstanceState);
		// Guarantees subclasses a non-null mParams after onCreate. This holds on first creation
		// and when the saved value was null.
		if(mParams == null) {
			mParams = new Bundle();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		eventBus.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// loadData runs on every resume, not just the first, and always before the fragment joins
		// the bus.
		loadData();
		eventBus.register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		StateSaver.saveInstanceState(this, outState);
	}
}
