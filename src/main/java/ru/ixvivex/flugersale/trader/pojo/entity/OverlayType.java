/*
 * Integer codes for map overlay types. One set covers route lists and one covers trade point
 * lists, each with all, not visited, not visited with a reason, visited, and visited with an order
 * taken.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

public final class OverlayType {
    public static final int OVERLAY_TYPE_ROUTE_LIST_ALL = 1;

    public static final int OVERLAY_TYPE_ROUTE_LIST_NOT_VISITED = 2;

    /**
     * Values are not in declaration order: this code is 4, while visited is 3.
     */
    public static final int OVERLAY_TYPE_ROUTE_LIST_NOT_VISITED_WITH_REASON = 4;

    public static final int OVERLAY_TYPE_ROUTE_LIST_VISITED = 3;

    public static final int OVERLAY_TYPE_ROUTE_LIST_VISITED_AND_ORDER_TAKEN = 5;

    public static final int OVERLAY_TYPE_TRADE_POINT_LIST_ALL = 6;

    public static final int OVERLAY_TYPE_TRADE_POINT_LIST_NOT_VISITED = 7;

    public static final int OVERLAY_TYPE_TRADE_POINT_LIST_NOT_VISITED_WITH_REASON = 9;

    public static final int OVERLAY_TYPE_TRADE_POINT_LIST_VISITED = 8;

    public static final int OVERLAY_TYPE_TRADE_POINT_LIST_VISITED_AND_ORDER_TAKEN = 10;
}
