/*
 * Holds one visit to a trade point as a mutable record that moves between memory and a database
 * row. A new visit comes from the id-based constructor, which stamps the current time and the
 * user's zone; an existing one is rebuilt from a Cursor row. extractContentValues writes fields
 * back under the same column constants the Cursor constructor reads, so a column added to one side
 * must be added to the other for a save-and-reload round trip to keep its value.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.ContentValues;
import android.database.Cursor;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.DateHelper;

public final class VisitItem {

    /**
     * Column names shared by extractContentValues and the Cursor constructor; changing a value
     * renames the column on both the write and the read side.
     */
    public static final String ID = "id";
    public static final String ROUTE_TRADE_POINT_ID = "route_trade_point_id";
    public static final String TRADE_POINT_ID = "trade_point_id";
    public static final String ZONE_ID = "zone_id";
    public static final String REASON_NO_ORDER_ID = "reason_no_order_id";
    /**
     * The constant name and its column value differ, so always refer to this column through the
     * constant.
     */
    public static final String REASON_VISIT_OUT_OF_ROUTE = "reason_unroute_visit_id";
    public static final String DATE = "date";
    public final static String DATE_START = "date_start";
    public final static String DATE_END = "date_end";
    public final static String DATE_GPS = "gps_date";
    public final static String IS_TEMPLATE = "is_template";
    public final static String HAS_POS = "has_pos";
    public final static String COUNTATTEMPTS = "count_attempts";
    public final static String LATITUDE = "latitude";
    public final static String LONGITUDE = "longitude";
    public static final String VISIT_CONTENT_URI = "visits";
    public static final String UNIQUE_ID = "unique_id";
    public static final String IS_VISIT_GPS_FAILED = "is_gps_failed";

    /**
     * Kept only in memory: it is neither written by extractContentValues nor read from a cursor,
     * so a reloaded visit always starts with false.
     */
    private boolean isCurrent;
    private int id;
    private int routeTradePointId;
    private int tradePointId;
    private int zoneId;
    private int reasonNoOrderId;
    private int reasonVisitOutOfRouteId;
    /**
     * Times are whole seconds in an int, as returned by DateHelper.nowSeconds; dateEnd and gpsDate
     * stay 0 until their setters run.
     */
    private int date;
    private int dateStart;
    private int dateEnd;
    private int gpsDate;
    private boolean isTemplate;
    private int hasPos;
    private int countAttempts;
    private double latitude;
    private double longitude;

    /**
     * Creates a new visit stamped with the current time in seconds, so date and dateStart start
     * out equal. Requires a logged-in user, because the zone is taken from App.getCurrentUser().
     */
    public VisitItem(int id, int routeTradePointId, int tradePointId) {
        this.id = id;
        date = DateHelper.nowSeconds();
        dateStart = date;
        this.routeTradePointId = routeTradePointId;
        this.tradePointId = tradePointId;
        isTemplate = true;
        // Fresh visits start at -1 rather than the int default 0, which a visit read from a row
        // would only have if the stored value was 0.
        hasPos = -1;
        zoneId = App.getCurrentUser().getZoneId();
    }

    /**
     * Persists every field except isCurrent; isTemplate is stored as 1 or 0 because ContentValues
     * holds it as an integer column here.
     */
    public ContentValues extractContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(ROUTE_TRADE_POINT_ID, routeTradePointId);
        cv.put(TRADE_POINT_ID, tradePointId);
        cv.put(ZONE_ID, zoneId);
        cv.put(REASON_NO_ORDER_ID, reasonNoOrderId);
        cv.put(REASON_VISIT_OUT_OF_ROUTE, reasonVisitOutOfRouteId);
        cv.put(DATE, date);
        cv.put(DATE_START, dateStart);
        cv.put(DATE_END, dateEnd);
        cv.put(DATE_GPS, gpsDate);
        cv.put(IS_TEMPLATE, isTemplate ? 1 : 0);
        cv.put(HAS_POS, hasPos);
        cv.put(LATITUDE, latitude);
        cv.put(LONGITUDE, longitude);
        cv.put(COUNTATTEMPTS, countAttempts);
        return cv;
    }

    public int getCountAttempts() {
        return countAttempts;
    }

    public int getDate() {
        return date;
    }

    public int getDateEnd() {
        return dateEnd;
    }

    public int getDateStart() {
        return dateStart;
    }

    public int getGPSDate() {
        return gpsDate;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getReasonNoOrderId() {
        return reasonNoOrderId;
    }

    public int getReasonVisitOutOfRouteId() {
        return reasonVisitOutOfRouteId;
    }

    public int getRouteTradePointId() {
        return routeTradePointId;
    }

    public int getTradePointId() {
        return tradePointId;
    }

    public int getZoneId() {
        return zoneId;
    }

    /**
     * Returns the raw int, not a boolean, so callers can tell the -1 starting value apart from 0
     * and 1.
     */
    public int hasPos() {
        return hasPos;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public void setCountAttempts(int countAttempts) {
        this.countAttempts = countAttempts;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setDateEnd(int dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setGPSDate(int gpsDate) {
        this.gpsDate = gpsDate;
    }

    public void setHasPos(int hasPos) {
        this.hasPos = hasPos;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setReasonNoOrderId(int reasonNoOrderId) {
        this.reasonNoOrderId = reasonNoOrderId;
    }

    public void setReasonVisitOutOfRouteId(int reasonVisitOutOfRouteId) {
        this.reasonVisitOutOfRouteId = reasonVisitOutOfRouteId;
    }

    public void setTemplate(boolean template) {
        isTemplate = template;
    }

    /**
     * Reads the row the cursor is currently on, so the caller must have moved it to a valid
     * position first; isCurrent is not in the row and stays false.
     */
    public VisitItem(Cursor c) {
        id = DBHelper.readInt(ID, c);
        routeTradePointId = DBHelper.readInt(ROUTE_TRADE_POINT_ID, c);
        tradePointId = DBHelper.readInt(TRADE_POINT_ID, c);
        zoneId = DBHelper.readInt(ZONE_ID, c);
        reasonNoOrderId = DBHelper.readInt(REASON_NO_ORDER_ID, c);
        reasonVisitOutOfRouteId = DBHelper.readInt(REASON_VISIT_OUT_OF_ROUTE, c);
        date = DBHelper.readInt(DATE, c);
        dateStart = DBHelper.readInt(DATE_START, c);
        dateEnd = DBHelper.readInt(DATE_END, c);
        gpsDate = DBHelper.readInt(DATE_GPS, c);
        // Only a stored 1 gives true; for example, 0 or 2 both read back as false.
        isTemplate = (DBHelper.readInt(IS_TEMPLATE, c) == 1);
        hasPos = DBHelper.readInt(HAS_POS, c);
        countAttempts = DBHelper.readInt(COUNTATTEMPTS, c);
        latitude = DBHelper.readDouble(LATITUDE, c);
        longitude = DBHelper.readDouble(LONGITUDE, c);
    }
}
