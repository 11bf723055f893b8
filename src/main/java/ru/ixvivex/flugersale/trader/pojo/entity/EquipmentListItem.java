package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * One kind of equipment installed at a trade point: its name, pieces and weight of one piece (kg).
 */
public final class EquipmentListItem {
    private final int id;
    private final String name;
    private final int count;
    private final double weight;

    /**
     * Reads the current row, so the cursor must already be positioned on a row with the columns
     * id, name, count and weight.
     */
    public EquipmentListItem(Cursor cursor) {
        id = DBHelper.readInt("id", cursor);
        name = DBHelper.readString("name", cursor);
        count = DBHelper.readInt("count", cursor);
        weight = DBHelper.readDouble("weight", cursor);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public double getWeight() {
        return weight;
    }
}
