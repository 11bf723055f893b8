/*
 * Stores one photo of a shelf, linked to a visit and a trademark, as a row in visit_rival_photos,
 * with the image file kept on disk at path. New photos made with the four-argument constructor
 * take an id one below the table's smallest id. save writes the row only after the file has been
 * compressed at the preferred quality. delete drops the row first and then the file.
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

public final class ShelfSpacePhoto extends ImageItem {
    public static final String CONTENT_URI = "visit_rival_photos";
    private int visitId;
    private int trademarkId;
    private int date;

    public ShelfSpacePhoto(final int id, final int visitId, final int trademarkId, final int date, final String path) {
        this.id = id;
        this.visitId = visitId;
        this.trademarkId = trademarkId;
        this.date = date;
        this.path = path;
    }

    public ShelfSpacePhoto(final int visitId, final int trademarkId, final int date, final String path) {
        // Example: with -2 as the smallest id, the new photo gets -3.
        this.id = AppDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
        this.visitId = visitId;
        this.trademarkId = trademarkId;
        this.date = date;
        this.path = path;
    }

    @Override
    public boolean delete() {
        // true is returned whatever happens to the file; the row is removed even if the file no
        // longer exists.
        File file = new File(getPath());
        AppDBHelper.getInstance().deleteRowsInTransaction(CONTENT_URI, "id = ?",
                new String[]{String.valueOf(getId())});
        if (file.exists()) {
            file.delete();
        }
        return true;
    }

    /**
     * Преобразовывает объект фотографии полки продуктов в поля для таблицы visit_rival_photos.
     *
     * @return Поля с данными для таблицы visit_rival_photos.
     */
    public ContentValues extractContentValues() {
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("visit_id", visitId);
        values.put("trademark_id", trademarkId);
        values.put("photo_path", path);
        values.put("photo_date", date);

        // unique_id is sent only for negative ids, and every call generates a new value.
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
            // The row is written only when compression succeeds. A failed compression returns
            // false, as does an exception.
            if (PhotoUtils.compressImage(new File(getPath()), AppSettings.getPreferredImageQuality())) {
                SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
                // SQLite replace inserts the row, or on a unique-key clash first removes the
                // existing row.
                db.replace(CONTENT_URI, "", extractContentValues());
                result = true;
            }
        } catch (Exception ex) {
        }
        return result;
    }
}
