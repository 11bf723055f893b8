/*
 * Represents the price of one product under one price type, together with an update time.
 * Instances come either from the four-argument constructor or from a cursor row. The static get
 * method builds a SELECT over product_prices filtered by both ids and builds an item from the
 * result if there is one. It returns null when nothing matches or the query throws. Nothing in
 * this class writes back to the database.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Модель данных прайс-листа.
 */
public class ProductPriceItem {

    public static final String CONTENT_URI = "product_prices";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRICE_TYPE_ID = "price_type_id";
    public static final String PRICE = "price";
    public static final String UPDATED_AT = "updated_at";

    private int productId;
    private int priceTypeId;
    private double price;
    private int updatedAt;

    public ProductPriceItem(int productId, int priceTypeId, double price, int updatedAt) {
        this.productId = productId;
        this.priceTypeId = priceTypeId;
        this.price = price;
        this.updatedAt = updatedAt;
    }

    /**
     * Конструктор для чтения модели данных: прайс-лист.
     *
     * @param cursor Курсор набора записей таблицы
     */
    public ProductPriceItem(Cursor cursor) {
        this.productId = DBHelper.readInt(PRODUCT_ID, cursor);
        this.priceTypeId = DBHelper.readInt(PRICE_TYPE_ID, cursor);
        this.price = DBHelper.readDouble(PRICE, cursor);
        this.updatedAt = DBHelper.readInt(UPDATED_AT, cursor);
    }

    /**
     * @param productId   Идентификатор номенклатуры.
     * @param priceTypeId Идентификатор типа цены.
     * @return Цена
     */
    public static ProductPriceItem get(int productId, int priceTypeId) {
        ProductPriceItem result = null;
        // The int ids are concatenated straight into the SQL text. Each column is aliased to its
        // own name so that the read-by-name calls in the cursor constructor find it. For example,
        // get(15, 2) ends with WHERE product_id = 15 AND price_type_id = 2.
        String query = "SELECT" +
                "    " + PRODUCT_ID + " AS " + PRODUCT_ID + "," +
                "    " + PRICE_TYPE_ID + " AS " + PRICE_TYPE_ID + "," +
                "    " + PRICE + " AS " + PRICE + "," +
                "    " + UPDATED_AT + " AS " + UPDATED_AT + " " +
                "FROM " + CONTENT_URI + " " +
                "WHERE" +
                "    " + PRODUCT_ID + " = " + productId + "   " +
                "AND" + "  " + PRICE_TYPE_ID +
                " = " + priceTypeId;
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(query);
            // A null cursor or an empty result leaves result null. If several rows match, only one
            // ProductPriceItem is built.
            if (cursor != null && cursor.getCount() > 0) {
                result = new ProductPriceItem(cursor);
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so a caller sees the same null as for no
            // match.
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception. When rawQuery threw, the cursor
            // passed here is still null.
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * @return Цена
     */
    public double getPrice() {
        return price;
    }

    /**
     * @return Идентификатор типа цены.
     */
    public int getPriceTypeId() {
        return priceTypeId;
    }

    /**
     * @return Идентификатор номенклатуры.
     */
    public int getProductId() {
        return productId;
    }

    /**
     * @return Время обновления.
     */
    public int getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param price Цена
     */
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * @param priceTypeId Идентификатор типа цены.
     */
    public void setPriceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    /**
     * @param productId Идентификатор номенклатуры.
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * @param updatedAt Время обновления.
     */
    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

}
