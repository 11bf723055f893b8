package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * A price type offered for one product: its id and the label with the price and currency.
 */
public final class PriceTypeItem {
    private final int id;
    private final String name;

    /**
     * Reads the current row; the id comes from column _id and the name from column label.
     */
    public PriceTypeItem(Cursor cursor) {
        id = DBHelper.readInt("_id", cursor);
        name = DBHelper.readString("label", cursor);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
