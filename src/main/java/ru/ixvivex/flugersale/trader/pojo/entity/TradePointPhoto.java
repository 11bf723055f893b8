/*
 * Represents a trade-point photo as a row in the trade_point_photos table plus an image file at
 * its path. A new photo gets an id one below the table minimum reported by AppDBHelper, so it is
 * negative whenever that minimum is zero or less. save compresses the file first and only then
 * writes the row through extractContentValues with replace. delete removes the row and then the
 * file. A photo with a negative id gets a uniqueId from ExchangeHelper the first time its values
 * are extracted, and that value is reused afterwards.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.framework.device.camera.PhotoUtils;

/**
 * Фотография ТТ.
 */
public final class TradePointPhoto extends ImageItem {

    // region Поля таблицы
    public static final String CONTENT_URI = "trade_point_photos";
    /**
     * Column names shared by extractContentValues and the cursor constructor; renaming one changes
     * both reads and writes.
     */
    public static final String ID = "id";
    public static final String TRADE_POINT_ID = "trade_point_id";
    public static final String DESCRIPTION = "description";
    public static final String DATE = "photo_date";
    public static final String PHOTO_PATH = "photo_path";
    /**
     * Put into the values only for photos with a negative id.
     */
    public static final String UNIQUE_ID = "unique_id";
    // endregion

    private int tradePointId;
    private int date;
    /**
     * Null after the three-argument constructor until extractContentValues assigns it; kept on the
     * object so repeated saves send the same value.
     */
    private String uniqueId;

    /**
     * Конструктор
     *
     * @param tradePointId ID ТТ
     * @param date         Дата снятие фотографии
     * @param path         Путь к фотографии
     */
    public TradePointPhoto(final int tradePointId, final int date, final String path) {
        // For example, a table minimum of -3 gives id -4. The description starts as an empty
        // string, not null.
        this.id = AppDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
        this.tradePointId = tradePointId;
        this.description = "";
        this.date = date;
        this.path = path;
    }

    /**
     * Удалить фотографию
     *
     * @return - Результат операции
     */
    @Override
    public boolean delete() {
        TradePointAgent helper = TradePointAgent.getInstance();
        File photo = new File(getPath());
        // The row is deleted by id before the file is touched; the method returns true whether or
        // not a row or file existed.
        AppDBHelper
                .getInstance()
                .deleteRowsInTransaction(CONTENT_URI, ID + " = ?", new String[]{String.valueOf(getId())});
        // Удалить файл, если существует
        if (photo.exists()) {
            //noinspection ResultOfMethodCallIgnored
            photo.delete();
        }
        return true;
    }

    /**
     * Возвращает набор значений полей в виде ContentValues.
     *
     * @return - Набор значений полей
     */
    public ContentValues extractContentValues() {
        ContentValues values = new ContentValues();
        // The object's own id is written with the row, so saving the same object again replaces
        // using the same id.
        values.put(ID, id);
        values.put(TRADE_POINT_ID, tradePointId);
        values.put(DESCRIPTION, description);
        values.put(PHOTO_PATH, path);
        values.put(DATE, date);
        // Ids of zero or above carry no UNIQUE_ID in the values.
        if (id < 0) {
            if (TextUtils.isEmpty(this.uniqueId)) {
                // Generating here changes the object, so a second call reuses the stored value
                // instead of making a new one.
                this.uniqueId = ExchangeHelper.generateExchangeId();
                values.put(UNIQUE_ID, uniqueId);
            } else {
                values.put(UNIQUE_ID, uniqueId);
            }
        }
        return values;
    }

    /**
     * @return Получить идентификатор ТТ
     */
    public int getTradePointId() {
        return tradePointId;
    }

    /**
     * @return Сохранить фотографию
     */
    @Override
    public boolean save() {
        TradePointAgent helper = TradePointAgent.getInstance();

        try {
            File file = new File(getPath());
            // When compression reports failure, the method returns false without writing the row.
            if (!PhotoUtils.compressImage(file, AppSettings.getPreferredImageQuality())) {
                return false;
            }
            // The empty string is passed as the null-column hack argument of
            // SQLiteDatabase.replace.
            AppDBHelper
                    .getInstance()
                    .getWritableDatabase()
                    .replace(CONTENT_URI, "", extractContentValues());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Установить идентификатор ТТ
     *
     * @param tradePointId Идентификатор ТТ
     */
    public void setTradePointId(final int tradePointId) {
        this.tradePointId = tradePointId;
    }

    /**
     * Конструктор
     *
     * @param cur Переменная со строкой из БД, содержащей данные фотографии ТТ
     */
    public TradePointPhoto(Cursor cur) {
        // Reads the same columns the class writes, including unique_id, so a loaded photo keeps
        // its exchange id.
        this.id = DBHelper.readInt(ID, cur);
        this.tradePointId = DBHelper.readInt(TRADE_POINT_ID, cur);
        this.description = DBHelper.readString(DESCRIPTION, cur);
        this.date = DBHelper.readInt(DATE, cur);
        this.path = DBHelper.readString(PHOTO_PATH, cur);
        this.uniqueId = DBHelper.readString(UNIQUE_ID, cur);
    }

    /**
     * Takes the id as given, without consulting the table minimum, so the caller decides whether
     * it counts as new.
     */
    public TradePointPhoto(final int id, final int tradePointId, final String description, final int date, final String path, final String uniqueId) {
        this.id = id;
        this.tradePointId = tradePointId;
        this.description = description;
        this.date = date;
        this.path = path;
        this.uniqueId = uniqueId;
    }
}
