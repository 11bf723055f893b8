package ru.ixvivex.flugersale.base.pojo.entity;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Класс логирования событий и ошибок.
 */
public final class LogItem {

    /**
     * Контентное указание таблицы в БД.
     */
    public static final String CONTENT_URI = "mobile_log";

    /**
     * Навзание поля таблицы: ключ логирования.
     */
    public static final String KEY = "key";

    /**
     * Значение ключа: приложение запущено.
     */
    public static final String EVENT_APP_ON = "app_on";

    /**
     * Значение ключа: ошибка.
     */
    public static final String KEY_ERROR = "error";

    /**
     * Значение ключа: получение данных о качестве сигнала.
     */
    public static final String EVENT_GPS_QUALITY = "gps_quality";

    /**
     * Значение ключа: включено обновление данных GPS.
     */
    public static final String EVENT_GPS_ON = "gps_on";

    /**
     * Значение ключа: обновление данных GPS прекращено.
     */
    public static final String EVENT_GPS_OFF = "gps_off";

    /**
     * Значение ключа: тип предупреждения.
     */
    public static final String KEY_WARNING = "warning";

    /**
     * Значение ключа: устройство будет выключено.
     */
    public static final String EVENT_DEVICE_SHUTDOWN = "device_shutdown";

    /**
     * Навзание поля таблицы: сообщение лога.
     */
    public static final String MESSAGE = "message";

    /**
     * Навзание поля таблицы: идентификатор пользователя приложения, выполняющего действие.
     */
    public static final String USER_ID = "user_id";

    /**
     * Навзание поля таблицы: время действия в приложении.
     */
    public static final String TIMESTAMP = "timestamp";

    /**
     * Навзание поля таблицы: признак отправки лога на сервер.
     */
    public static final String SEND_TO_SERVER = "send_to_server";

    /**
     * Значение для подстановки в поле: ключ логирования.
     */
    private String key;

    /**
     * Значение для подстановки в поле: сообщение лога.
     */
    private String message;

    /**
     * Значение для подстановки в поле: идентификатор пользователя приложения, выполняющего действие.
     */
    private int userId;

    /**
     * Значение для подстановки в поле: время действия в приложении.
     */
    private int timestamp;

    /**
     * Значение для подстановки в поле: отправлять ли лог на сервер.
     */
    private boolean sendToServer;

    /**
     * Конструктор. <br>
     * Cоставляет объект класса {@link LogItem LogItem}.
     *
     * @param key          Определитель сообщения, см. константы KEY_ERROR и KEY_WARNING.
     * @param message      Сообщение.
     * @param sendToServer Включить логирование на сервер.
     */
    public LogItem(String key, String message, boolean sendToServer) {
        this.key = key;
        this.message = message;
        // 0 marks an entry made with no current user.
        userId = App.getCurrentUser() == null ? 0 : App.getCurrentUser().getId();
        // Seconds since the epoch as int, matching the stored timestamp column.
        timestamp = DateHelper.nowSeconds();
        this.sendToServer = sendToServer;
    }

    /**
     * Конструктор. <br>
     * Cоставляет объект класса {@link LogItem LogItem}.
     * Значением ключа логирования устанавливает {@value #KEY_ERROR}.
     *
     * @param th      Исключение или ошибка.
     */
    public LogItem(Throwable th) {
        // Errors built from a Throwable are always sent to the server.
        key = KEY_ERROR;
        userId = App.getCurrentUser() == null ? 0 : App.getCurrentUser().getId();
        timestamp = DateHelper.nowSeconds();
        sendToServer = true;
        StringWriter sw = new StringWriter();
        // The full stack trace, with causes, becomes the message text.
        th.printStackTrace(new PrintWriter(sw));
        message = sw.toString();
    }

    /**
     * Конструктор. <br>
     * <i>Используется при переборе результатов запроса, возвращаемого
     * объектом класса {@link Cursor Cursor}.</i>
     *
     * @param cursor Курсор, который предоставляется доступ на чтение.
     */
    public LogItem(Cursor cursor) {
        key = DBHelper.readString(KEY, cursor);
        message = DBHelper.readString(MESSAGE, cursor);
        userId = DBHelper.readInt(USER_ID, cursor);
        timestamp = DBHelper.readInt(TIMESTAMP, cursor);
        // Any positive stored flag counts as true; 0 or a missing value read as 0 means false.
        sendToServer = DBHelper.readInt(SEND_TO_SERVER, cursor) > 0;
    }

    /**
     * Подготовка данных для вставки в таблицу БД.
     *
     * @param isIncludeFlag Добавлять ли в контейнер признак отправки лога на сервер.
     * @return Контейнер с данными для вставки в таблицу БД.
     */
    public ContentValues extractContentValues(boolean isIncludeFlag) {
        ContentValues cv = new ContentValues();
        cv.put(KEY, key);
        cv.put(MESSAGE, message);
        cv.put(USER_ID, userId);
        cv.put(TIMESTAMP, timestamp);
        // Without the flag, the column is left out, so an insert takes the table default and an
        // update keeps the current value.
        if (isIncludeFlag) {
            cv.put(SEND_TO_SERVER, sendToServer ? 1 : 0);
        }
        return cv;
    }

    /**
     * Возвращает значение ключа логирования.
     *
     * @return Определитель сообщения, см. константы KEY_ERROR и KEY_WARNING.
     */
    public String getKey() {
        return key;
    }

    /**
     * Возвращает сообщение лога.
     *
     * @return Сообщение.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Возвращает значение времени действия в приложении.
     *
     * @return Время действия в приложении.
     */
    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Возвращает идентификатор пользователя приложения, выполняющего действие.
     *
     * @return Идентификатор пользователя.
     */
    public int getUserId() {
        return userId;
    }

    /**
     * Проверяет, включено ли логирование на сервер.
     *
     * @return Результат проверки.
     */
    public boolean sendToServer() {
        return sendToServer;
    }

    /**
     * Подготовка данных лога для формирования запроса на сервер в формате JSON.
     *
     * @return Данные лога, сформированные в формате JSON.
     * @throws JSONException Возникшее при работе с объектом JSON исключение.
     */
    public JSONObject toJSON() throws JSONException {
        // The send flag is not part of the JSON; only user, time, key and message are sent.
        JSONObject json = new JSONObject();
        json.put(USER_ID, userId);
        json.put(TIMESTAMP, timestamp);
        json.put(KEY, key);
        json.put(MESSAGE, message);
        return json;
    }
}
