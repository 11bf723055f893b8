package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * A product category (table product_categories) with its display colour and sort priority.
 */
public final class ProductCategory {
    private final int id;
    private final String name;
    private final String color;
    private final int priority;

    /**
     * Reads the current row of cursor, which must be positioned on a product_categories row. The
     * colour stays the stored string and is not parsed here.
     */
    public ProductCategory(Cursor cursor) {
        id = DBHelper.readInt("_id", cursor);
        name = DBHelper.readString("name", cursor);
        color = DBHelper.readString("color", cursor);
        priority = DBHelper.readInt("priority", cursor);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public int getPriority() {
        return priority;
    }
}
