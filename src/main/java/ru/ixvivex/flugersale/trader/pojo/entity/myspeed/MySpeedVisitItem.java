/*
 * Holds one visit read from a cursor: the route point, the trade point, start and end dates, a
 * name, the order price and three discount fractions. The constructor replaces the stored order
 * price with the price after discounts. It adds up the contract, payment-type and sum discounts,
 * limits that total to the range 0 to 1, and multiplies the price by what remains. The setters
 * only store values, so changing a discount later does not change the order price.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.myspeed;

import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Визит
 */
public class MySpeedVisitItem {

    public static final String ID = "id";

    public static final String ROUTE_TRADE_POINT_ID = "route_trade_point_id";

    public static final String TRADE_POINT_ID = "trade_point_id";

    public static final String DATE_START = "date_start";

    public static final String DATE_END = "date_end";

    public static final String NAME = "name";

    public static final String ORDER_PRICE = "order_price";

    public static final String SUM_DISCOUNT = "sum_discount";

    public static final String PAYMENT_TYPE_DISCOUNT = "payment_type_discount";

    public static final String CONTRACT_DISCOUNT = "contract_discount";

    private int id;

    private int routeTradePointId;

    private int tradePointId;

    private int dateStart;

    private int dateEnd;

    private String name;

    private BigDecimal orderPrice;

    private double sumDiscount;

    private double paymentTypeDiscount;

    private double contractDiscount;

    /**
     * Reads every column by name from the current row, with 3 passed to readDecimal for the price.
     * The constructor then overwrites orderPrice with the discounted value, so getOrderPrice never
     * returns the raw column value.
     */
    public MySpeedVisitItem(Cursor cursor) {
        id = DBHelper.readInt(ID, cursor);
        routeTradePointId = DBHelper.readInt(ROUTE_TRADE_POINT_ID, cursor);
        tradePointId = DBHelper.readInt(TRADE_POINT_ID, cursor);
        dateStart = DBHelper.readInt(DATE_START, cursor);
        dateEnd = DBHelper.readInt(DATE_END, cursor);
        name = DBHelper.readString(NAME, cursor);
        orderPrice = DBHelper.readDecimal(cursor, ORDER_PRICE, 3);
        sumDiscount = DBHelper.readDouble(SUM_DISCOUNT, cursor);
        paymentTypeDiscount = DBHelper.readDouble(PAYMENT_TYPE_DISCOUNT, cursor);
        contractDiscount = DBHelper.readDouble(CONTRACT_DISCOUNT, cursor);
        // The total discount is clamped to the range 0 to 1 before being subtracted from 1. For
        // example, 0.05 + 0.03 + 0.02 = 0.10 gives a factor of 0.9. A total of 1.2 clamps to 1 and
        // gives a factor of 0, so the price becomes 0. A total of -0.1 clamps to 0 and gives a
        // factor of 1, leaving the price unchanged.
        final double discount = 1 - Math.min(1, Math.max(0, contractDiscount + paymentTypeDiscount + sumDiscount));
        // The multiplication is done in double. The new BigDecimal(double) then takes the exact
        // binary value of that double, so the result keeps neither the scale from readDecimal nor
        // a short decimal form. For example, 100 × 0.9 can come out with many digits.
        double discountedOrderPrice = orderPrice.doubleValue() * discount;
        orderPrice = new BigDecimal(discountedOrderPrice);
    }

    public double getContractDiscount() {
        return contractDiscount;
    }

    public int getDateEnd() {
        return dateEnd;
    }

    public int getDateStart() {
        return dateStart;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public double getPaymentTypeDiscount() {
        return paymentTypeDiscount;
    }

    public int getRouteTradePointId() {
        return routeTradePointId;
    }

    public double getSumDiscount() {
        return sumDiscount;
    }

    public int getTradePointId() {
        return tradePointId;
    }

    public void setContractDiscount(double contractDiscount) {
        this.contractDiscount = contractDiscount;
    }

    public void setDateEnd(int dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(int dateStart) {
        this.dateStart = dateStart;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the price as given, with no discount applied, unlike the constructor.
     */
    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setPaymentTypeDiscount(double paymentTypeDiscount) {
        this.paymentTypeDiscount = paymentTypeDiscount;
    }

    public void setRouteTradePointId(int routeTradePointId) {
        this.routeTradePointId = routeTradePointId;
    }

    public void setSumDiscount(double sumDiscount) {
        this.sumDiscount = sumDiscount;
    }

    public void setTradePointId(int tradePointId) {
        this.tradePointId = tradePointId;
    }
}
