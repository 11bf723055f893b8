/*
 * Base for dialogs that reload their data on every resume and listen on the shared event bus only
 * while resumed. The mIsChanged flag is kept across recreation through StateSaver.
 */
package ru.ixvivex.framework.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Bus;

import ru.ixvivex.framework.eventbus.EventBus;

/**
 *<p>Вспомогательный класс для диалоговых окон AndroidDialogFragment.</p>
 * <br>
 * <strong>Обязательные методы</strong><br>
 * @see BaseDialogFragment#loadDialogData()
 * <br>
 */

public abstract class BaseDialogFragment extends DialogFragment {
	/**
	 * <p>Шина событий</p>
	 */
	public static Bus eventBus;

	/**
	 * <p>Флаг изменения данных</p>
	 */
	@State protected boolean mIsChanged;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so fields survive rotation even without the saved
		// bundle.
		setRetainInstance(true);
		eventBus = EventBus.getBus();
		StateSaver.restoreInstanceState(this, savedInstanceState);
	}

	@Override
	public final void onPause() {
		super.onPause();
		eventBus.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Data loads before registering, so events posted on the bus during loading are not
		// delivered to this dialog.
		loadDialogData();
		eventBus.register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateSaver.saveInstanceState(this, outState);
	}

	/**
	 * <p>Load dialog data</p>
	 */
	public abstract void loadDialogData();
}
