/*
 * Holds one chart point read from a cursor: an id, a route flag, a requested count and a date as
 * an int. The setters let a caller adjust a point after it is loaded. Sorting compares the dates
 * as decimal strings, not as numbers.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.myspeed;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Пункт чарта
 */
@SuppressWarnings("TypeMayBeWeakened")
public class ChartItem implements Comparable {

    public static final String ID = "_id";

    public static final String IS_ROUTE = "is_route";

    public static final String REQUESTED = "requested";

    public static final String DATE = "date";

    private int id;

    private boolean isRoute;

    private int requested;

    private int date;

    public ChartItem(Cursor cursor) {
        id = DBHelper.readInt(ID, cursor);
        // The route flag is true only when the column holds exactly 1.
        isRoute = DBHelper.readInt(IS_ROUTE, cursor) == 1;
        requested = DBHelper.readInt(REQUESTED, cursor);
        date = DBHelper.readInt(DATE, cursor);
    }

    /**
     * Compares the decimal text of the two dates. Dates with the same number of digits sort
     * numerically, but 10 sorts before 9 because "10" < "9". A non-ChartItem argument throws
     * ClassCastException from the cast.
     */
    @Override
    public int compareTo(Object other) {
        return String.valueOf(date).compareTo(String.valueOf(((ChartItem) other).getDate()));
    }

    public int getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int getRequested() {
        return requested;
    }

    public boolean isRoute() {
        return isRoute;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRoute(boolean route) {
        isRoute = route;
    }

    public void setRequested(int requested) {
        this.requested = requested;
    }
}
