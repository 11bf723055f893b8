/*
 * Loads original-size images of one equipment item. It matches image_registry rows tagged with the
 * equipment entity and the original type, with an empty description column. The result is a list
 * holding a single CatalogImageItem built from the cursor, or an empty list when nothing matches
 * or the query fails.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogImageItem;

/**
 * Класс загрузки изображений
 * каталога оборудования
 */
public final class CatalogEquipmentAgent {

    /**
     * Список изображений каталога оборудования
     *
     * @param equipmentId Идентификатор оборудования
     * @return Список
     */
    public static ArrayList loadEquipmentImages(final int equipmentId) {
        // Stays empty when no image row exists or an exception is logged.
        ArrayList items = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\te.id AS _id, " +
                            "   '' AS description, " +
                            "\tIFNULL(ir.path, '') AS photo_path " +
                            "FROM equipment e " +
                            "INNER JOIN image_registry ir ON ir.entity_id = e.id " +
                            "\tAND ir.entity = '.equipment' " +
                            "\tAND ir.type = '.original' " +
                            "WHERE e.id = ?",
                    equipmentId);
            // One CatalogImageItem is constructed from the whole cursor rather than one per row.
            if (cursor != null && cursor.getCount() > 0) {
                items.add(new CatalogImageItem(cursor));
            }
        } catch (Exception e) {
            // The error is logged and the empty list is returned instead of rethrowing.
            Log.e("AcmeTrader",
                    "Ошибка загрузки изображений каталога оборудования", e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }
}
