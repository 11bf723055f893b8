/*
 * Stores one photo of a rival's promotion, taken on a visit, as a row in rival_promo_photos, with
 * the image file kept on disk at path. The four-argument constructor makes a new local record
 * whose id is one below the smallest id in the table. extractContentValues adds a unique_id only
 * when the id is negative. save compresses the file first and writes the row only on success;
 * delete removes the row and then the file.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.framework.device.camera.PhotoUtils;

public final class RivalPromoPhoto extends ImageItem {
    public static final String CONTENT_URI = "rival_promo_photos";
    private int visitId;
    private int rivalId;
    private int date;

    public RivalPromoPhoto(int id, int visitId, int rivalId, int date, String path) {
        this.id = id;
        this.visitId = visitId;
        this.rivalId = rivalId;
        this.date = date;
        this.path = path;
    }

    public RivalPromoPhoto(int visitId, int rivalId, int date, String path) {
        // Example: if the smallest id is -5, the new photo gets -6, so each new photo takes the
        // next lower id.
        this.id = AppDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
        this.visitId = visitId;
        this.rivalId = rivalId;
        this.date = date;
        this.path = path;
    }

    @Override
    public boolean delete() {
        // The row is deleted even when the file is already gone, and true comes back whether or
        // not the file delete succeeds.
        File file = new File(getPath());
        AppDBHelper.getInstance().deleteRowsInTransaction(CONTENT_URI, "id = ?",
                new String[]{String.valueOf(getId())});
        if (file.exists()) {
            file.delete();
        }
        return true;
    }

    /**
     * Преобразовывает объект фотографии рекламы конкурента в поля для таблицы rival_promo_photos.
     *
     * @return Поля с данными для таблицы rival_promo_photos.
     */
    public ContentValues extractContentValues() {
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("visit_id", visitId);
        values.put("rival_id", rivalId);
        values.put("photo_path", path);
        values.put("photo_date", date);

        // Only negative ids get an exchange id, and it is generated anew on every call.
        if (id < 0) {
            values.put("unique_id", ExchangeHelper.generateExchangeId());
        }

        return values;
    }

    /**
     * Сохраняет фотографию в БД.
     *
     * @return {@code true}      если не возникло исключения,<br/>
     * {@code false}     в противном случае.
     */
    @Override
    public boolean save() {
        boolean result = false;

        try {
            // The row is written only if compression succeeds; a failed compression or an exception
            // gives false.
            if (PhotoUtils.compressImage(new File(getPath()), AppSettings.getPreferredImageQuality())) {
                SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
                // SQLite replace inserts the row, or on a clash with a unique key first removes
                // the clashing row.
                db.replace(CONTENT_URI, "", extractContentValues());
                result = true;
            }
        } catch (Exception ex) {
        }
        return result;
    }
}
