/*
 * Reads product catalog data from the local database: original-size product images from
 * image_registry, and the parent group id of a product. The image query returns a list holding a
 * single CatalogImageItem built from the cursor, or an empty list when nothing matches or an
 * exception is logged.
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
 * каталога товаров
 */
public final class CatalogProductAgent {

    /**
     * Список изображений каталога товаров
     *
     * @param productId Идентификатор продукта
     * @return Список
     */
    public static ArrayList loadProductImages(final int productId) {
        // Stays empty when the product has no original image or the query throws.
        ArrayList items = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\tp.id AS _id, " +
                            "   ' ' AS description, " +
                            "\tIFNULL(ir.path, '') AS photo_path " +
                            "FROM products p " +
                            "INNER JOIN image_registry ir ON ir.entity_id = p.id " +
                            "\tAND ir.entity = '.product' " +
                            "\tAND ir.type = '.original' " +
                            "WHERE p.id = ?",
                    productId);
            // The description column is a constant single space, and one item is built from the
            // whole cursor.
            if (cursor != null && cursor.getCount() > 0) {
                items.add(new CatalogImageItem(cursor));
            }
        } catch (Exception e) {
            // Logged only, so callers cannot tell a failed load from a product with no images.
            Log.e("AcmeTrader",
                    "Ошибка загрузки изображений каталога товаров", e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }

    /**
     * Получение идентификатора группы продолта
     *
     * @param productId Идентификатор продолта
     * @return Идентификатор группы
     */
    public static int getParentId(final int productId) {
        // productId is bound as a query parameter, and the parent_id column of that product row is
        // returned through queryInt.
        return AppDBHelper.getInstance().queryInt(
                "SELECT parent_id FROM products WHERE id = ?", productId);
    }
}
