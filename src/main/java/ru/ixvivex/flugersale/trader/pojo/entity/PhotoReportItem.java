package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.PhotoReportAgent;
import ru.ixvivex.framework.device.camera.PhotoUtils;

/**
 * Модель данных: фото-отчет.
 */
public final class PhotoReportItem extends ImageItem {

    public static final String CONTENT_URI = "visit_photos";
    public static final String ID = "_id";
    public static final String DESCRIPTION = "photo_title";
    public static final String PHOTO_PATH = "photo_path";
    public static final String GROUP = "photo_group_id";
    public static final String VISIT = "visit_id";
    public static final String UNIQUE_ID = "unique_id";
    public static final String DATE = "photo_date";

    private int visitId;
    private int groupId;
    private int date;

    public PhotoReportItem(int visitId, int groupId, String description, String path, int date) {
        // A new item takes an id one below the smallest id now in the table, e.g. smallest -3
        // gives -4. extractContentValues treats a negative id as a locally created record.
        this.id = AppDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
        this.description = description;
        this.path = path;
        this.visitId = visitId;
        this.groupId = groupId;
        this.date = date;
    }

    /**
     * Конструктор для чтения модели данных: фото-отчет.
     *
     * @param cursor Курсор набора записей таблицы
     */
    public PhotoReportItem(Cursor cursor) {
        this.id = DBHelper.readInt(ID, cursor);
        this.description = DBHelper.readString(DESCRIPTION, cursor);
        this.path = DBHelper.readString(PHOTO_PATH, cursor);
        this.visitId = DBHelper.readInt(VISIT, cursor);
        this.groupId = DBHelper.readInt(GROUP, cursor);
        this.date = DBHelper.readInt(DATE, cursor);
    }

    @Override
    public boolean delete() {
        // Deletion is left to PhotoReportAgent, and this method always reports success.
        PhotoReportAgent.deletePhoto(this);
        return true;
    }

    public ContentValues extractContentValues() {
        ContentValues values = new ContentValues();
        // The id goes under the key "id", not under ID ("_id").
        values.put("id", id);
        values.put(VISIT, visitId);
        values.put(GROUP, groupId);
        values.put(DESCRIPTION, description);
        values.put(PHOTO_PATH, path);
        values.put(DATE, date);
        // Only locally created items (negative id) get UNIQUE_ID. A new exchange id is requested
        // on each call.
        if (id < 0)
            values.put(UNIQUE_ID, ExchangeHelper.generateExchangeId());
        return values;
    }

    /**
     * @return Дата создания фото
     */
    public int getDate() {
        return date;
    }

    /**
     * @return Идентификатор группы фотоотчета
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * @return Идентификатор визита
     */
    public int getVisitId() {
        return visitId;
    }

    @Override
    public boolean save() {
        boolean result = false;
        try {
            // The image file is compressed in place before the row is written. If compression
            // returns false, no row is written and save returns false, as it does on an exception.
            if (PhotoUtils.compressImage(new File(getPath()), AppSettings.getPreferredImageQuality())) {
                // replace() inserts the row, or replaces an existing row whose key conflicts with
                // it.
                AppDBHelper.getInstance().getWritableDatabase().replace(CONTENT_URI, "", extractContentValues());
                result = true;
            }
        } catch (Exception e) {
            // при ошибке результат остаётся false
        }
        return result;
    }

    /**
     * @param date Дата создания фото
     */
    public void setDate(int date) {
        this.date = date;
    }

    /**
     * @param groupId Идентификатор группы фотоотчета
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * @param visitId Идентификатор визита
     */
    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }
}
