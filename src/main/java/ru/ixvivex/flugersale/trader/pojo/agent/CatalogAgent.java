/*
 * Loads reference data from the local database as DefaultSpinnerItem id/label pairs for pickers.
 * The sources are a generic id/name table, trade point property options looked up by key, and
 * product packages that can be narrowed to those used in an order or a sale. Each method swallows
 * exceptions and closes its cursor, returning whatever it has collected so far, which may be an
 * empty list.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Класс загрузки данных
 * справочников
 */
public final class CatalogAgent {

    /**
     * Список элементов справочника
     *
     * @param tableName Имя таблицы справочника
     * @return Список
     */
    public static ArrayList loadItemsFromTable(String tableName) {
        // tableName is placed into the SQL text rather than bound, so it must name a table that
        // has id and name columns.
        ArrayList items = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\tid, " +
                            "\tname FROM " + tableName + "  " +
                            "ORDER BY name ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    items.add(new DefaultSpinnerItem(
                            DBHelper.readInt("id", cursor),
                            DBHelper.readString("name", cursor)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ignored) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        // An exception before the loop yields an empty list. An exception mid-loop yields the
        // items read so far.
        return items;
    }

    /**
     * Варианты значения свойства торговой точки (trade_point_properties_options) по ключу свойства
     *
     * @param propertyKey Ключ свойства, например "trade_point_attributes_eguis"
     * @return Список в порядке priority
     */
    public static ArrayList loadPropertyOptions(String propertyKey) {
        ArrayList items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Options are linked to their property through property_id, filtered by the property
            // key, and sorted by priority.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT o.id, o.value FROM trade_point_properties_options o " +
                    "INNER JOIN trade_point_properties p ON p.id = o.property_id WHERE p.key = ? ORDER BY o.priority", propertyKey);
            // rawQuery has already moved the cursor to the first row
            while (cursor != null && cursor.getCount() > 0 && !cursor.isAfterLast()) {
                // Each row becomes an id/value pair. When the query returns zero rows, getCount
                // stops the loop before any read.
                items.add(new DefaultSpinnerItem(DBHelper.readInt("id", cursor), DBHelper.readString("value", cursor)));
                cursor.moveToNext();
            }
        } catch (Exception ignored) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }

    /**
     * Загрузка списка упаковок продукта
     *
     * @param productId Идентификатор продукта для поиска соответсвующих упаковок
     * @param saleId    Идентификатор документа продажи
     * @param orderId   Идентификатор документа заказа
     * @return Список упаковок продукта
     */
    public static ArrayList loadPackageItems(final int productId, final int saleId, final int orderId) {
        ArrayList items = new ArrayList<>();

        // Single-space defaults keep the concatenated SQL well spaced when neither document id is
        // given. A nonzero orderId takes precedence over saleId.
        String join = " ";
        String id = " ";
        if (orderId != 0) {
            // The order variant reaches package ids through order_products and
            // order_product_packages for the given order.
            join = "INNER JOIN order_products opr ON opr.order_id = " + orderId
                    + " INNER JOIN order_product_packages opp ON opp.order_product_id = opr.id ";
            // This condition is appended right after the last INNER JOIN's ON clause, so it
            // extends that join condition. This keeps only packages referenced by the document.
            id = " AND opu.id = opp.package_id ";
        } else if (saleId != 0) {
            join = "INNER JOIN sale_products sp ON sp.sale_id = " + saleId + " ";
            id = " AND opu.id = sp.package_id ";
        }

        Cursor cursor = null;
        try {
            // GROUP BY opu.id removes the duplicate package rows that the document joins can
            // produce.
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\topu.id AS id, " +
                            "\topu.name AS name, " +
                            "\topu.count AS count, " +
                            "\tou.name AS units FROM order_packages op " +
                            join +
                            "INNER JOIN order_package_units opu ON opu.id = op.order_package_unit_id " +
                            "INNER JOIN order_units ou ON ou.id = opu.order_unit_id " +
                            id +
                            "WHERE op.product_id = ? " +
                            "\tAND op.is_deleted = 0 " +
                            "\tAND opu.is_deleted = 0 " +
                            "GROUP BY opu.id ORDER BY opu.name ASC",
                    productId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Label example: name "Box", count "12" and units "pcs" give "Box (12 pcs)".
                    items.add(new DefaultSpinnerItem(
                            DBHelper.readInt("id", cursor),
                            DBHelper.readString("name", cursor) +
                                    " (" + DBHelper.readString("count", cursor) + " " +
                                    DBHelper.readString("units", cursor) + ")"));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ignored) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }
}
