/*
 * Mutable record of one cash collection: amount, excess, visit, trade point, order, bill,
 * contract, user and role ids, location strings, a reason and an expeditor flag and date. The
 * caller fills it through setters, then calls extractContentValues to turn it into a ContentValues
 * row. That method renames several fields, turns booleans into 1/0 and dates into
 * DateHelper.toSeconds values. Fields that are never set go out as 0 or null.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.encashment;

import android.content.ContentValues;

import java.util.Date;

import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.framework.helper.DateHelper;

public final class EncashmentItem {
    /**
     * These three values are meant for the mode field, but setMode accepts any string and no check
     * ties it to them.
     */
    public static final String MODE_BILL = "bill";
    public static final String MODE_ORDER = "order";
    public static final String MODE_ZONE = "none";

    private double amount;
    private String billNumber;
    private String contractNumber;
    private Date date;
    private double excess;
    private boolean expeditor;
    private Date expeditorDate;
    private int id;
    private String latitude;
    private boolean located;
    private String longitude;
    private String mode;
    private int orderId;
    private int purchaseId;
    private String reason;
    private int tradePointId;
    private int userId;
    private int userRoleId;
    private int visitId;
    private String zoneContract;

    /**
     * Builds a new ContentValues on each call by reading every field at that moment, so later
     * setter calls do not change a map that was already returned. Column keys differ from field
     * names in several places: located becomes is_allocated, expeditor becomes forwarder,
     * zoneContract becomes contract_zone, and purchaseId becomes uds_purchase_id.
     */
    public ContentValues extractContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("visit_id", visitId);
        values.put("trade_point_id", tradePointId);
        values.put("order_id", orderId);
        // Writes the raw field, not getBillNumber, so a null bill number stays null here instead
        // of becoming an empty string.
        values.put("bill_number", billNumber);
        values.put("mode", mode);
        values.put("date", DateHelper.toSeconds(date));
        values.put("user_role_id", userRoleId);
        values.put("user_id", userId);
        values.put("amount", amount);
        values.put("excess", excess);
        // Booleans are stored as integers, so true gives 1 and false gives 0 in is_allocated and
        // forwarder.
        values.put("is_allocated", isLocated() ? 1 : 0);
        values.put("forwarder", isExpeditor() ? 1 : 0);
        values.put("contract_zone", zoneContract);
        values.put("contract_number", contractNumber);
        values.put("uds_purchase_id", purchaseId);
        values.put("reason", reason);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        // forwarder_date is added only when expeditorDate is set. With a null date the key is
        // absent from the map, so nothing is written for that column rather than an explicit
        // value.
        if (expeditorDate != null)
            values.put("forwarder_date", DateHelper.toSeconds(expeditorDate));
        // A unique_id from ExchangeHelper.generateExchangeId is attached only for a negative id.
        // For example, id -1 gets the key but id 0 or 5 does not, so a caller relying on this must
        // keep such records' ids below zero.
        if (id < 0)
            values.put("unique_id", ExchangeHelper.generateExchangeId());
        return values;
    }

    public double getAmount() {
        return amount;
    }

    public String getBillNumber() {
        // Turns a null bill number into an empty string, so callers of this getter never see null.
        return billNumber != null ? billNumber : "";
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public Date getDate() {
        return date;
    }

    public double getExcess() {
        return excess;
    }

    public Date getExpeditorDate() {
        return expeditorDate;
    }

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMode() {
        return mode;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getPurchaseId() {
        return purchaseId;
    }

    public String getReason() {
        return reason;
    }

    public int getTradePointId() {
        return tradePointId;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserRoleId() {
        return userRoleId;
    }

    public int getVisitId() {
        return visitId;
    }

    public String getZoneContract() {
        return zoneContract;
    }

    public boolean isExpeditor() {
        return expeditor;
    }

    public boolean isLocated() {
        return located;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setExcess(double excess) {
        this.excess = excess;
    }

    public void setExpeditor(boolean expeditor) {
        this.expeditor = expeditor;
    }

    public void setExpeditorDate(Date expeditorDate) {
        this.expeditorDate = expeditorDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocated(boolean located) {
        this.located = located;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseId(int purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTradePointId(int tradePointId) {
        this.tradePointId = tradePointId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserRoleId(int userRoleId) {
        this.userRoleId = userRoleId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public void setZoneContract(String zoneContract) {
        this.zoneContract = zoneContract;
    }
}
