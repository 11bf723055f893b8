package ru.ixvivex.flugersale.base.pojo.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import io.paperdb.Paper;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.framework.device.camera.PhotoUtils;

/**
 * Класс, представляющий пользователя приложения.
 */
public final class AppUser {

    /**
     * Идентификатор пользователя приложения на сервере.
     */
    public static final String APP_USER_ID = "id";

    /**
     * Идентификатор зоны пользователя.
     */
    public static final String APP_USER_ZONE_ID = "zone_id";

    /**
     * Идентификатор роли пользователя приложения.
     */
    public static final String APP_USER_ROLE_ID = "role_id";

    /**
     * Хэш пароля пользователя приложения.
     */
    public static final String APP_USER_PASSWORD = "pass_hash";

    /**
     * Ключ пароля пользователя приложения.
     */
    public static final String APP_USER_PASS_KEY = "pass_key";

    /**
     * Идентификатор сессии пользователя приложения на сервере.
     */
    public static final String APP_USER_SESSION_ID = "session_id";

    /**
     * Контентное навзание таблицы в БД.
     */
    public static final String APP_USER_CONTENT_URI = "app_user";

    /**
     * Навзание пользователя приложения.
     */
    public static final String APP_USER_NAME = "name";


    /**
     * Навзание зоны пользователя.
     */
    public static final String APP_USER_ZONE_NAME = "zone_name";

    /**
     * Фото пользователя.
     */
    public static final String APP_USER_AVATAR = "photo";

    /**
     * Статус входа пользователя в рабочий процесс.
     */
    public static final String APP_USER_WORK_AUTH_STATE = "work_auth_state";

    public static final String WORK_AUTH_STATE_LOGGED_OUT = "logged_out";

    public static final String WORK_AUTH_STATE_LOGGED_IN = "logged_in";

    /**
     * Дата окончания действия пропуска.
     */
    public static final String DELIVERY_LICENSE_DATE = "delivery_license_date";

    public static final int ROLE_CR = 1;

    public static final int ROLE_SUPER = 2;

    public static final int ROLE_OPERATOR = 8;

    public static final int ROLE_FLUGER_ORDER = 12;

    private int id;
    private int zoneId;
    private int roleId;
    private byte[] password;
    private byte[] passKey;
    private String name;
    private String zoneName;
    private String sessionId;
    private String photo;
    private String workAuthState;
    private String deliveryLicenseDate;
    private Bitmap photoDecoded;

    /**
     * Password hash and key are not read from JSON and stay null until setPassword and setPassKey
     * are called.
     */
    public AppUser(JSONObject json) throws JSONException {
        id = json.getInt(APP_USER_ID);
        zoneId = json.getInt(APP_USER_ZONE_ID);
        roleId = json.getInt(APP_USER_ROLE_ID);
        name = json.getString(APP_USER_NAME);
        zoneName = json.getString(APP_USER_ZONE_NAME);
        sessionId = json.getString(APP_USER_SESSION_ID);
        photo = json.getString(APP_USER_AVATAR);
        // A user built from a server response always starts as logged in, whatever the JSON holds.
        workAuthState = WORK_AUTH_STATE_LOGGED_IN;
        deliveryLicenseDate = json.getString(DELIVERY_LICENSE_DATE);
    }

    /**
     * Конструктор. <br>
     * <i>Используется при переборе результатов запроса, возвращаемого
     * объектом класса {@link Cursor Cursor}.</i>
     *
     * @param cursor Курсор с данными пользователя приложения.
     */
    public AppUser(Cursor cursor) {
        id = DBHelper.readInt(APP_USER_ID, cursor);
        // Reads the same column as APP_USER_ZONE_ID.
        zoneId = DBHelper.readInt(APP_USER_ZONE_ID, cursor);
        roleId = DBHelper.readInt(APP_USER_ROLE_ID, cursor);
        // getColumnIndex gives -1 when the column is absent, so both blob columns must be in the
        // query projection.
        password = cursor.getBlob(cursor.getColumnIndex(APP_USER_PASSWORD));
        passKey = cursor.getBlob(cursor.getColumnIndex(APP_USER_PASS_KEY));
        name = DBHelper.readString(APP_USER_NAME, cursor);
        zoneName = DBHelper.readString(APP_USER_ZONE_NAME, cursor);
        sessionId = DBHelper.readString(APP_USER_SESSION_ID, cursor);
        photo = DBHelper.readString(APP_USER_AVATAR, cursor);
        workAuthState = DBHelper.readString(APP_USER_WORK_AUTH_STATE, cursor);
        deliveryLicenseDate = DBHelper.readString(DELIVERY_LICENSE_DATE, cursor);
    }

    /**
     * Подготовка данных для вставки в таблицу БД.
     *
     * @return Контейнер с данными пользователя приложения.
     */
    public ContentValues extractContentValues() {
        // Keys here must match the app_user column names read back by the Cursor constructor.
        ContentValues cv = new ContentValues();
        cv.put(APP_USER_ID, id);
        cv.put(APP_USER_ZONE_ID, zoneId);
        cv.put(APP_USER_ROLE_ID, roleId);
        // Null blobs are stored as SQL NULL; only the string fields are replaced by empty strings.
        cv.put(APP_USER_PASSWORD, password);
        cv.put(APP_USER_PASS_KEY, passKey);
        // Empty or null strings are stored as "", so a round trip through the database turns null
        // into "".
        cv.put(APP_USER_NAME, TextUtils.isEmpty(name) ? "" : name);
        cv.put(DELIVERY_LICENSE_DATE, TextUtils.isEmpty(deliveryLicenseDate) ? "" : deliveryLicenseDate);
        cv.put(APP_USER_ZONE_NAME, TextUtils.isEmpty(zoneName) ? "" : zoneName);
        cv.put(APP_USER_SESSION_ID, TextUtils.isEmpty(sessionId) ? "" : sessionId);
        cv.put(APP_USER_AVATAR, TextUtils.isEmpty(photo) ? "" : photo);
        cv.put(APP_USER_WORK_AUTH_STATE, TextUtils.isEmpty(workAuthState) ? "" : workAuthState);
        return cv;
    }

    public String getDeliveryLicenseDate() {
        return deliveryLicenseDate;
    }

    /**
     * Получает идентификатор пользователя приложения на сервере.
     *
     * @return Идентификатор.
     */
    public int getId() {
        return id;
    }

    /**
     * Получает навзание пользователя.
     *
     * @return Навзание.
     */
    public String getName() {
        return name;
    }

    /**
     * Получает значение ключа пароля.
     *
     * @return Ключ в виде массива байтов.
     */
    public byte[] getPassKey() {
        return passKey;
    }

    /**
     * Получает значение хэша пароля пользователя приложения.
     *
     * @return Хэш пароля в виде массива байтов.
     */
    public byte[] getPassword() {
        return password;
    }

    /**
     * Получает фотографию пользователя, декодируя её при первом обращении.
     *
     * @return Фото пользователя.
     */
    public Bitmap getPhoto() {
        // Decoding happens once and is cached; a later change to photo would not refresh the
        // bitmap, since photo has no setter here.
        if (photoDecoded == null) {
            photoDecoded = PhotoUtils.decodeBase64(photo);
        }
        return photoDecoded;
    }

    /**
     * Получает навзание роли пользователя приложения, в зависимости от значения роли.
     *
     * @param context Контекст, в котором создается соответствующее представление.
     * @return Навзание роли.
     */
    public String getRole(Context context) {
        // ROLE_OPERATOR and ROLE_FLUGER_ORDER have no label and fall into the empty default.
        switch (roleId) {
            case ROLE_CR:
                return context.getResources().getString(R.string.user_role_cr);
            case ROLE_SUPER:
                return context.getResources().getString(R.string.user_role_super);
            default:
                return "";
        }
    }

    /**
     * Получает идентифиактор роли пользователя приложения.
     *
     * @return Идентифиактор роли пользователя.
     */
    public int getRoleId() {
        return roleId;
    }

    /**
     * Получает идентификатор сессии пользователя приложения на сервере.
     *
     * @return Идентификатор.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Получает идентификатор зоны пользователя приложения на сервере.
     *
     * @return Идентификатор.
     */
    public int getZoneId() {
        // After a zone change, the zone stored in the "work_data" book wins over the field; 0 is
        // returned if it was never written.
        return WorkDataAgent.isZoneChanged() ?
                Paper.book("work_data").read("zone_id", 0) : zoneId;
    }

    /**
     * Получает название зоны пользователя приложения на сервере.
     *
     * @return Название зоны.
     */
    public String getZoneName() {
        return zoneName;
    }

    /**
     * Получает, вошел ли пользователь в рабочий процесс.
     *
     * @return Результат проверки.
     */
    public boolean isLoggedIn() {
        // Only the exact "logged_in" value counts; null, "" and "logged_out" all mean not logged
        // in.
        return !TextUtils.isEmpty(workAuthState)
                && workAuthState.equals(WORK_AUTH_STATE_LOGGED_IN);
    }

    public void setDeliveryLicenseDate(String deliveryLicenseDate) {
        this.deliveryLicenseDate = deliveryLicenseDate;
    }

    /**
     * Устанавливает значение ключа пароля.
     *
     * @param passKey Ключ в виде массива байтов.
     */
    public void setPassKey(byte[] passKey) {
        this.passKey = passKey;
    }

    /**
     * Устанавливает значение хэша пароля пользователя приложения.
     *
     * @param password Хэш пароля в виде массива байтов.
     */
    public void setPassword(byte[] password) {
        this.password = password;
    }

    /**
     * Устанавливает идентификатор сессии пользователя приложения на сервере.
     *
     * @param sessionId Идентификатор.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Устанавливает значение статуса входа пользователя в рабочий процесс.
     *
     * @param workAuthState Значение статуса.
     */
    public void setWorkAuthState(String workAuthState) {
        this.workAuthState = workAuthState;
    }
}
