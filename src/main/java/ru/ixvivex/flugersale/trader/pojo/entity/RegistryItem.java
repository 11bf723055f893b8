/*
 * Holds one registry entry: a trade point with its order, sale, refund, encashment and visit
 * figures, both overall and within the route. One constructor builds a list entry from an icon, an
 * id and a name, and marks ids below 10 as headers. The other constructor fills the id, the trade
 * point and each amount from a database cursor by the column names declared here. The integer
 * constants name the sections a list entry can stand for. Setters let callers replace the amounts
 * and the trade point later, while id, name, icon and header flag stay as constructed.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class RegistryItem {

    /**
     * Column names that the cursor constructor looks up; a query must return columns with exactly
     * these names for the fields to be filled.
     */
    public static final String ID = "id";
    public static final String TRADE_POINT_ID = "trade_point_id";
    public static final String AMOUNT_IN_ROUTE = "amount_in_route";
    public static final String REFUNDS_AMOUNT_IN_ROUTE = "refunds_amount_in_route";
    public static final String TOTAL_REFUNDS_IN_ROUTE = "total_refunds_in_route";
    public static final String TOTAL_REFUNDS = "total_refunds";
    public static final String REFUNDS_AMOUNT = "refunds_amount";
    public static final String ORDERS_AMOUNT = "orders_amount";
    public static final String TOTAL_ORDERS = "total_orders";
    public static final String TOTAL_ORDERS_IN_ROUTE = "total_orders_in_route";
    public static final String ORDERS_AMOUNT_IN_ROUTE = "orders_amount_in_route";
    public static final String SALES_AMOUNT = "sales_amount";
    public static final String ENCASHMENTS_AMOUNT = "encashments_amount";
    public static final String TOTAL_SALES = "total_sales";
    public static final String TOTAL_VISITS = "total_visits";
    public static final String TOTAL_ENCASHMENTS = "total_encashments";
    public static final String TOTAL_SALES_IN_ROUTE = "total_sales_in_route";
    public static final String TOTAL_VISITS_IN_ROUTE = "total_visits_in_route";
    public static final String TOTAL_ENCASHMENTS_IN_ROUTE = "total_encashments_in_route";
    public static final String SALES_AMOUNT_IN_ROUTE = "sales_amount_in_route";
    public static final String ENCASHMENTS_AMOUNT_IN_ROUTE = "encashment_amount_in_route";


    /**
     * Section ids from 11 to 26, one apart; each is at least 10, so an item built with any of them
     * is never a header.
     */
    public static final int CATALOG_PRODUCT = 11;
    public static final int CATALOG_EQUIPMENT = 12;
    public static final int ORDER_PRODUCT = 13;
    public static final int ORDER_EQUIPMENT = 14;
    public static final int SALE_PRODUCT = 15;
    public static final int SALE_EQUIPMENT = 16;
    public static final int REFUNDMENT_PRODUCT = 17;
    public static final int REFUNDMENT_EQUIPMENT = 18;
    public static final int ENCASHMENT = 19;
    public static final int DEBT = 20;
    public static final int CONTRACTS = 21;
    public static final int PLANOGRAMS = 22;
    public static final int REST_PRODUCT = 23;
    public static final int PROMOS = 24;
    public static final int SALES_PLAN = 25;
    public static final int VISITS = 26;

    /**
     * With the icon constructor, the amount fields stay null until a setter fills them.
     */
    private int id;
    private int tradePointId;
    private BigDecimal amountInRoute;
    private BigDecimal refundsAmountInRoute;
    private BigDecimal totalRefundsInRoute;
    /**
     * Comes from the same amount_in_route column as amountInRoute, read as an integer instead of a
     * decimal.
     */
    private Integer amountInRouteInt;
    private BigDecimal totalRefunds;
    private BigDecimal refundsAmount;
    private BigDecimal ordersAmount;
    private BigDecimal totalOrders;
    private BigDecimal totalOdersInRoute;
    private BigDecimal ordersAmountInRoute;
    private BigDecimal salesAmount;
    private BigDecimal encashmentsAmount;
    private BigDecimal totalSales;
    private BigDecimal totalVisits;
    private BigDecimal totalEncashments;
    private BigDecimal totalSalesInRoute;
    private BigDecimal totalVisitsInRoute;
    private BigDecimal totalEncashmentsInRoute;
    private BigDecimal salesAmountInRoute;
    private BigDecimal encashmentsAmountInRoute;

    /**
     * Set only by the icon constructor; the cursor constructor leaves name null and iconResId 0.
     */
    private String name;
    private int iconResId;
    private boolean isHeader;

    /**
     * Ids below 10 mark headers, so 5 is a header while 10 and CATALOG_PRODUCT (11) are not.
     */
    public RegistryItem(int iconResId, int id, String name) {
        this.iconResId = iconResId;
        this.id = id;
        this.name = name;
        isHeader = id < 10;
    }

    public BigDecimal getAmountInRoute() {
        return amountInRoute;
    }

    /**
     * Null for an item built from an icon until setAmountInRouteInt is called.
     */
    public Integer getAmountInRouteInt() {
        return amountInRouteInt;
    }

    public BigDecimal getEncashmentsAmount() {
        return encashmentsAmount;
    }

    public BigDecimal getEncashmentsAmountInRoute() {
        return encashmentsAmountInRoute;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getOrdersAmount() {
        return ordersAmount;
    }

    public BigDecimal getOrdersAmountInRoute() {
        return ordersAmountInRoute;
    }

    public BigDecimal getRefundsAmount() {
        return refundsAmount;
    }

    public BigDecimal getRefundsAmountInRoute() {
        return refundsAmountInRoute;
    }

    public BigDecimal getSalesAmount() {
        return salesAmount;
    }

    public BigDecimal getSalesAmountInRoute() {
        return salesAmountInRoute;
    }

    public BigDecimal getTotalEncashments() {
        return totalEncashments;
    }

    public BigDecimal getTotalEncashmentsInRoute() {
        return totalEncashmentsInRoute;
    }

    public BigDecimal getTotalOdersInRoute() {
        return totalOdersInRoute;
    }

    public BigDecimal getTotalOrders() {
        return totalOrders;
    }

    public BigDecimal getTotalRefunds() {
        return totalRefunds;
    }

    public BigDecimal getTotalRefundsInRoute() {
        return totalRefundsInRoute;
    }

    public BigDecimal getTotalSales() {
        return totalSales;
    }

    public BigDecimal getTotalSalesInRoute() {
        return totalSalesInRoute;
    }

    public BigDecimal getTotalVisits() {
        return totalVisits;
    }

    public BigDecimal getTotalVisitsInRoute() {
        return totalVisitsInRoute;
    }

    public int getTradePointId() {
        return tradePointId;
    }

    /**
     * Fixed at construction; true only for icon-built items with an id below 10, because the
     * cursor constructor never sets it.
     */
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Each setter stores the given reference as is, with no scale or null handling.
     */
    public void setAmountInRoute(BigDecimal amountInRoute) {
        this.amountInRoute = amountInRoute;
    }

    public void setAmountInRouteInt(Integer amountInRouteInt) {
        this.amountInRouteInt = amountInRouteInt;
    }

    public void setEncashmentsAmount(BigDecimal encashmentsAmount) {
        this.encashmentsAmount = encashmentsAmount;
    }

    public void setEncashmentsAmountInRoute(BigDecimal encashmentsAmountInRoute) {
        this.encashmentsAmountInRoute = encashmentsAmountInRoute;
    }

    public void setOrdersAmount(BigDecimal ordersAmount) {
        this.ordersAmount = ordersAmount;
    }

    public void setOrdersAmountInRoute(BigDecimal ordersAmountInRoute) {
        this.ordersAmountInRoute = ordersAmountInRoute;
    }

    public void setRefundsAmount(BigDecimal refundsAmount) {
        this.refundsAmount = refundsAmount;
    }

    public void setRefundsAmountInRoute(BigDecimal refundsAmountInRoute) {
        this.refundsAmountInRoute = refundsAmountInRoute;
    }

    public void setSalesAmount(BigDecimal salesAmount) {
        this.salesAmount = salesAmount;
    }

    public void setSalesAmountInRoute(BigDecimal salesAmountInRoute) {
        this.salesAmountInRoute = salesAmountInRoute;
    }

    public void setTotalEncashments(BigDecimal totalEncashments) {
        this.totalEncashments = totalEncashments;
    }

    public void setTotalEncashmentsInRoute(BigDecimal totalEncashmentsInRoute) {
        this.totalEncashmentsInRoute = totalEncashmentsInRoute;
    }

    public void setTotalOdersInRoute(BigDecimal totalOdersInRoute) {
        this.totalOdersInRoute = totalOdersInRoute;
    }

    public void setTotalOrders(BigDecimal totalOrders) {
        this.totalOrders = totalOrders;
    }

    public void setTotalRefunds(BigDecimal totalRefunds) {
        this.totalRefunds = totalRefunds;
    }

    public void setTotalRefundsInRoute(BigDecimal totalRefundsInRoute) {
        this.totalRefundsInRoute = totalRefundsInRoute;
    }

    public void setTotalSales(BigDecimal totalSales) {
        this.totalSales = totalSales;
    }

    public void setTotalSalesInRoute(BigDecimal totalSalesInRoute) {
        this.totalSalesInRoute = totalSalesInRoute;
    }

    public void setTotalVisits(BigDecimal totalVisits) {
        this.totalVisits = totalVisits;
    }

    public void setTotalVisitsInRoute(BigDecimal totalVisitsInRoute) {
        this.totalVisitsInRoute = totalVisitsInRoute;
    }

    /**
     * The trade point is the only identifying field with a setter; id, name and icon cannot
     * change.
     */
    public void setTradePointId(int tradePointId) {
        this.tradePointId = tradePointId;
    }

    /**
     * Reads the cursor's current row, so the cursor must already be positioned on one. isHeader
     * stays false whatever id the row holds.
     */
    public RegistryItem(Cursor cursor) {
        this.id = DBHelper.readInt(ID, cursor);
        this.tradePointId = DBHelper.readInt(TRADE_POINT_ID, cursor);
        // Every decimal column goes through DBHelper.readDecimal with the same last argument 3, so
        // all amounts are read alike.
        this.amountInRoute = DBHelper.readDecimal(cursor, AMOUNT_IN_ROUTE, 3);
        this.refundsAmountInRoute = DBHelper.readDecimal(cursor, REFUNDS_AMOUNT_IN_ROUTE, 3);
        this.totalRefundsInRoute = DBHelper.readDecimal(cursor, TOTAL_REFUNDS_IN_ROUTE, 3);
        // Reads amount_in_route a second time, as an int, to back getAmountInRouteInt.
        this.amountInRouteInt = DBHelper.readInt(AMOUNT_IN_ROUTE, cursor);
        this.totalRefunds = DBHelper.readDecimal(cursor, TOTAL_REFUNDS, 3);
        this.refundsAmount = DBHelper.readDecimal(cursor, REFUNDS_AMOUNT, 3);
        this.ordersAmount = DBHelper.readDecimal(cursor, ORDERS_AMOUNT, 3);
        this.totalOrders = DBHelper.readDecimal(cursor, TOTAL_ORDERS, 3);
        this.totalOdersInRoute = DBHelper.readDecimal(cursor, TOTAL_ORDERS_IN_ROUTE, 3);
        this.ordersAmountInRoute = DBHelper.readDecimal(cursor, ORDERS_AMOUNT_IN_ROUTE, 3);
        this.salesAmount = DBHelper.readDecimal(cursor, SALES_AMOUNT, 3);
        this.encashmentsAmount = DBHelper.readDecimal(cursor, ENCASHMENTS_AMOUNT, 3);
        this.totalSales = DBHelper.readDecimal(cursor, TOTAL_SALES, 3);
        this.totalVisits = DBHelper.readDecimal(cursor, TOTAL_VISITS, 3);
        this.totalEncashments = DBHelper.readDecimal(cursor, TOTAL_ENCASHMENTS, 3);
        this.totalSalesInRoute = DBHelper.readDecimal(cursor, TOTAL_SALES_IN_ROUTE, 3);
        this.totalVisitsInRoute = DBHelper.readDecimal(cursor, TOTAL_VISITS_IN_ROUTE, 3);
        this.totalEncashmentsInRoute = DBHelper.readDecimal(cursor, TOTAL_ENCASHMENTS_IN_ROUTE, 3);
        this.salesAmountInRoute = DBHelper.readDecimal(cursor, SALES_AMOUNT_IN_ROUTE, 3);
        this.encashmentsAmountInRoute = DBHelper.readDecimal(cursor, ENCASHMENTS_AMOUNT_IN_ROUTE, 3);
    }
}
