/*
 * Immutable contract row built either with empty defaults or from the current Cursor row, read by
 * the column names id, number, end_date and discount.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public class OrderProductContractItem {
    public final int id;
    public final String number;
    public final String endDate;
    public final double discount;

    public OrderProductContractItem() {
        id = 0;
        number = "";
        endDate = "";
        discount = 0;
    }

    public OrderProductContractItem(Cursor cursor) {
        id = DBHelper.readInt("id", cursor);
        number = DBHelper.readString("number", cursor);
        endDate = DBHelper.readString("end_date", cursor);
        discount = DBHelper.readDouble("discount", cursor);
    }

    /**
     * Joins number, end date and discount into one line, for example "№ A1 до X 5.0%".
     */
    public final String toDisplayString() {
        return "№ " + number + " до " + endDate + " " + discount + "%";
    }
}
