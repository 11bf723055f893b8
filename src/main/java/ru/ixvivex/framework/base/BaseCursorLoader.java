package ru.ixvivex.framework.base;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;

/**
 * Класс для выноса операций получения данных в фоновый режим<br>
 * <br>
 * В конструкторе супер-класса передается ссылка на контекст<br>
 *
 */
public class BaseCursorLoader extends CursorLoader {

    /**
     * <p>Параметры запросы</p>
     */
    public Bundle params;

    /**
     * The query parameters in params are not set here; callers assign them after construction.
     */
    public BaseCursorLoader(Context context) {
        super(context);
    }
}
