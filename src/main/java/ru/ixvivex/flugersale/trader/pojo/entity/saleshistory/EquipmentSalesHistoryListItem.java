/*
 * Holds one equipment sales-history row read from a database cursor: its date, requested and
 * delivered amounts as whole numbers, the unit name, and a delivery status derived from amount and
 * request. The cursor constructor reads each column named by the string constants and computes the
 * status once, after amount and request are set. No setter recomputes the status, so after
 * setAmount or setRequest, getHistoryStatus still reports the value found at construction. The
 * no-argument constructor leaves the status at 0, which matches none of the status codes.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.saleshistory;

import android.database.Cursor;

import java.util.Date;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.DateHelper;

public final class EquipmentSalesHistoryListItem {
    public static final String ID = "_id";
    public static final String DATE = "date";
    public static final String REQUEST = "request";
    public static final String AMOUNT = "amount";
    public static final String UNIT_NAME = "unit_name";
    public static final String HISTORY_STATUS = "history_status";
    /**
     * Status codes returned by computeHistoryStatus; 0 is never produced by it.
     */
    public static final int ORDER_HISTORY_STATUS_DELIVERED = 1;
    public static final int ORDER_HISTORY_STATUS_PARTIALLY_DELIVERED = 2;
    public static final int ORDER_HISTORY_STATUS_NON_DELIVERED = 3;
    public static final int ORDER_HISTORY_STATUS_REQUEST_ZERO = 4;
    /**
     * Used as the power of ten in computeHistoryStatus, so 3 gives a multiplier of 1000.
     */
    public static final int ORDER_AMOUNT_PRECISION = 3;
    private Date date;
    private int historyStatus;
    private int request;
    private int amount;
    private String unitName;
    public EquipmentSalesHistoryListItem() {

    }

    public EquipmentSalesHistoryListItem(Cursor cursor) {
        // The date column is read as an int count of seconds and turned into a Date by DateHelper.
        date = DateHelper.fromSeconds(DBHelper.readInt(DATE, cursor));
        request = DBHelper.readInt(REQUEST, cursor);
        amount = DBHelper.readInt(AMOUNT, cursor);
        // Must stay after the two reads above; moved earlier, both fields would still be 0 and
        // every row would get REQUEST_ZERO.
        historyStatus = computeHistoryStatus(amount, request);
        unitName = DBHelper.readString(UNIT_NAME, cursor);
    }

    public int getAmount() {
        return amount;
    }

    public Date getDate() {
        return date;
    }

    public int getHistoryStatus() {
        return historyStatus;
    }

    public int getRequest() {
        return request;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Returns the status and does not store it. Both values are scaled by
     * 10^3 and rounded before comparing. With int inputs the scaling changes nothing, so this
     * reduces to exact integer comparison.
     */
    public int computeHistoryStatus(double amount, double request) {
        double multiplier = Math.pow(10, ORDER_AMOUNT_PRECISION);
        amount = Math.round(amount * multiplier);
        request = Math.round(request * multiplier);
        // Request is tested first, so request 0 with amount 5 gives REQUEST_ZERO rather than a
        // delivery status.
        if (request <= 0) {
            return ORDER_HISTORY_STATUS_REQUEST_ZERO;
        } else if (amount <= 0) {
            return ORDER_HISTORY_STATUS_NON_DELIVERED;
        } else if (amount == request) {
            return ORDER_HISTORY_STATUS_DELIVERED;
        } else {
            // Reached for any mismatch in either direction: request 5, amount 3 gives 5000 vs 3000
            // here, and amount 7 over request 5 also lands here.
            return ORDER_HISTORY_STATUS_PARTIALLY_DELIVERED;
        }
    }

    public void setRequest(int request) {
        this.request = request;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
