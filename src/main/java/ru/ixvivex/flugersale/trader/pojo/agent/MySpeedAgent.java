package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.myspeed.ChartItem;
import ru.ixvivex.flugersale.trader.pojo.entity.myspeed.MySpeedResultItem;
import ru.ixvivex.flugersale.trader.pojo.entity.myspeed.MySpeedVisitItem;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Data of the "my speed" screen: the day's finished visits with their order sums, the route
 * fulfilment status behind the motivation text, and today's orders for the charts.
 */
public final class MySpeedAgent {

    public static MySpeedAgent getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static final MySpeedAgent instance = new MySpeedAgent();
    }

    /**
     * Average visit length in minutes, visits in and out of route and the discounted order sum.
     */
    public static MySpeedResultItem summarizeVisits(ArrayList<MySpeedVisitItem> visits) {
        int totalSeconds = 0;
        int inRoute = 0;
        int outRoute = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (MySpeedVisitItem visit : visits) {
            // A visit that ends before it starts adds 0 rather than a negative duration.
            totalSeconds += Math.max(0, visit.getDateEnd() - visit.getDateStart());
            if (visit.getRouteTradePointId() > 0) {
                inRoute++;
            } else {
                outRoute++;
            }
            // Every order price must be non-null, because BigDecimal.add throws on null.
            amount = amount.add(visit.getOrderPrice());
        }
        // The result is in whole minutes, truncated. For example, 3 visits totalling 5400 s
        // average 1800 s, which gives 30. An empty list gives 0 instead of dividing by zero.
        int average = visits.isEmpty() ? 0 : totalSeconds / visits.size() / 60;
        // The constructor takes the out-of-route count before the in-route count.
        return new MySpeedResultItem(average, outRoute, inRoute, amount);
    }

    /**
     * Finished visits of the day that holds date (seconds), or of all days when date is null.
     */
    public ArrayList<MySpeedVisitItem> getVisits(Integer date) {
        ArrayList<MySpeedVisitItem> visits = new ArrayList<>();
        int from = date != null ? DateHelper.startOfDay(date) : 0;
        // A null date spans every start time from 0 to Integer.MAX_VALUE.
        int to = date != null ? DateHelper.endOfDay(date) : Integer.MAX_VALUE;
        Cursor cursor = null;
        try {
            // A visit with several orders appears once per order. A visit without an order gets
            // zero sums and discounts.
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT v.id AS id, v.route_trade_point_id AS route_trade_point_id, v.trade_point_id AS trade_point_id,"
                            + " v.date_start AS date_start, v.date_end AS date_end, IFNULL(t.signboard, '') AS name,"
                            + " IFNULL((SELECT SUM(op.request * op.price) FROM order_products op WHERE op.order_id = o.id), 0) AS order_price,"
                            + " IFNULL(o.sum_discount, 0) AS sum_discount, IFNULL(o.payment_type_discount, 0) AS payment_type_discount,"
                            + " IFNULL(o.contract_discount, 0) AS contract_discount"
                            + " FROM visits v LEFT JOIN trade_points t ON t.id = v.trade_point_id"
                            + " LEFT JOIN orders o ON o.visit_id = v.id"
                            + " WHERE v.date_end > 0 AND v.date_start >= ? AND v.date_start <= ?"
                            + " ORDER BY v.date_start ASC", from, to);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    visits.add(new MySpeedVisitItem(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("MySpeedAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return visits;
    }

    /**
     * 1 route done; 2 route not done on a past day; 3 no earlier route day; 4/5 nothing visited yet
     * after a done/undone earlier route day; 6/7 ahead of that day at this time of day; 8 behind a
     * done earlier day, 5 behind an undone one.
     */
    public int getRouteStatus(int date) {
        int plan = countRoutePoints(date);
        int done = countRouteVisits(DateHelper.startOfDay(date), DateHelper.endOfDay(date));
        // The plan > 0 check keeps a day with no approved route points from counting as done.
        if (plan > 0 && done >= plan) {
            return 1;
        }
        // The checks run in this order, so a past day is judged only on its own plan and visits.
        if (DateHelper.endOfDay(date) < DateHelper.nowSeconds()) {
            return 2;
        }
        // The comparison day is the latest earlier date that has any route visit.
        int previousDay = AppDBHelper.getInstance().queryInt(
                "SELECT v.date FROM visits v WHERE v.date < ? AND v.route_trade_point_id > 0 ORDER BY v.date DESC LIMIT 1",
                DateHelper.startOfDay(date));
        if (previousDay <= 0) {
            return 3;
        }
        int previousPlan = countRoutePoints(previousDay);
        boolean previousDone = previousPlan > 0
                && countRouteVisits(DateHelper.startOfDay(previousDay), DateHelper.endOfDay(previousDay)) >= previousPlan;
        if (done == 0) {
            return previousDone ? 4 : 5;
        }
        // This compares against the earlier day at the same clock time. For example, at 10:30 now,
        // only the earlier day's visits up to 10:30 count.
        int secondsOfDay = DateHelper.nowSeconds() - DateHelper.startOfDay(DateHelper.nowSeconds());
        int previousByNow = countRouteVisits(DateHelper.startOfDay(previousDay),
                DateHelper.startOfDay(previousDay) + secondsOfDay);
        // A tie counts as behind.
        if (done > previousByNow) {
            return previousDone ? 6 : 7;
        }
        return previousDone ? 8 : 5;
    }

    /**
     * Today's orders taken in route (isRoute) or out of route, oldest first.
     */
    public ArrayList<ChartItem> getOrdersForChart(boolean isRoute) {
        ArrayList<ChartItem> items = new ArrayList<>();
        int now = DateHelper.nowSeconds();
        Cursor cursor = null;
        try {
            // Orders without lines total 0, and the sum is cast to an integer, dropping the
            // fraction. Orders whose visit row is missing are left out.
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT o.id AS _id, CASE WHEN v.route_trade_point_id > 0 THEN 1 ELSE 0 END AS is_route,"
                            + " CAST(IFNULL(SUM(op.request * op.price), 0) AS INTEGER) AS requested, o.date AS date"
                            + " FROM orders o INNER JOIN visits v ON v.id = o.visit_id"
                            + " LEFT JOIN order_products op ON op.order_id = o.id"
                            + " WHERE o.date >= ? AND o.date <= ? AND (CASE WHEN v.route_trade_point_id > 0 THEN 1 ELSE 0 END) = ?"
                            + " GROUP BY o.id ORDER BY o.date ASC",
                    DateHelper.startOfDay(now), DateHelper.endOfDay(now), isRoute ? 1 : 0);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(new ChartItem(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("MySpeedAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }

    private static int countRoutePoints(int date) {
        // Only approved route lists count toward the plan.
        return AppDBHelper.getInstance().queryInt(
                "SELECT COUNT(rt.id) FROM route_trade_points rt INNER JOIN route_list r ON r.id = rt.route_list_id"
                        + " WHERE r.date BETWEEN ? AND ? AND r.status = 'approved'",
                DateHelper.startOfDay(date), DateHelper.endOfDay(date));
    }

    private static int countRouteVisits(int from, int to) {
        // Route points are counted distinctly, so a repeat visit to one point counts once.
        return AppDBHelper.getInstance().queryInt(
                "SELECT COUNT(DISTINCT v.route_trade_point_id) FROM visits v"
                        + " WHERE v.route_trade_point_id > 0 AND v.date_start >= ? AND v.date_start <= ?",
                from, to);
    }
}
