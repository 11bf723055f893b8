/*
 * Holds totals for visits and orders: the average visit time, the counts of visits in and out of
 * route, and the order amount. All values are supplied by the caller through the constructor and
 * can be replaced through the setters. Nothing here reads from a database or derives one value
 * from another.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.myspeed;

import java.math.BigDecimal;

/**
 * Итог визитов и заказов
 */
@SuppressWarnings("ALL")
public class MySpeedResultItem {
    private int averageVisitTime;

    private int outRouteVisitsCount;

    private int inRouteVisitsCount;

    /**
     * Kept as BigDecimal, unlike the int counts, so fractional amounts are passed through without
     * binary rounding.
     */
    private BigDecimal amountOrders;

    /**
     * Stores each argument as given, with no validation. A null amountOrders is kept as null.
     */
    public MySpeedResultItem(int averageVisitTime, int outRouteVisitsCount, int inRouteVisitsCount, BigDecimal amountOrders) {
        this.averageVisitTime = averageVisitTime;
        this.outRouteVisitsCount = outRouteVisitsCount;
        this.inRouteVisitsCount = inRouteVisitsCount;
        this.amountOrders = amountOrders;
    }

    public BigDecimal getAmountOrders() {
        return amountOrders;
    }

    public int getAverageVisitTime() {
        return averageVisitTime;
    }

    public int getInRouteVisitsCount() {
        return inRouteVisitsCount;
    }

    public int getOutRouteVisitsCount() {
        return outRouteVisitsCount;
    }

    public void setAmountOrders(BigDecimal amountOrders) {
        this.amountOrders = amountOrders;
    }

    public void setAverageVisitTime(int averageVisitTime) {
        this.averageVisitTime = averageVisitTime;
    }

    public void setInRouteVisitsCount(int inRouteVisitsCount) {
        this.inRouteVisitsCount = inRouteVisitsCount;
    }

    public void setOutRouteVisitsCount(int outRouteVisitsCount) {
        this.outRouteVisitsCount = outRouteVisitsCount;
    }
}
