package ru.ixvivex.framework.base;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

/**
 *<p>Класс для выноса операций получения данных в фоновый режим</p><br>
 * В конструкторе супер-класса передается ссылка на контекст<br>
 * @param <T> Generic type
 *
 */
public abstract class BaseListLoader<T> extends AsyncTaskLoader<T> {

	/**
	 * <p>Параметры запроса</p>
	 */
	public Bundle params;

	/**
	 * @param context {@link Context}
	 */
	public BaseListLoader(Context context) {
		super(context);
	}

	/**
	 * Callers set the parameters before loading starts, since loadInBackground in subclasses reads
	 * params.
	 */
	public void setParams(Bundle params) {
		this.params = params;
	}
}
