/*
 * Links a product order to an equipment order as one row of the order_product_order_equipment
 * table. It holds the two ids, and extractCV writes them under the column-name constants.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.order;

import android.content.ContentValues;

public final class RelativeOrder {
    public static final String RELATIVE_ORDERS_CONTENT_URI = "order_product_order_equipment";
    public static final String RELATIVE_ORDERS_PRODUCT_ORDER_ID = "order_product_id";
    public static final String RELATIVE_ORDERS_EQUIPMENT_ORDER_ID = "order_equipment_id";

    private int orderProductId;
    private int orderEquipmentId;

    public RelativeOrder(int orderProductId, int orderEquipmentId) {
        this.orderProductId = orderProductId;
        this.orderEquipmentId = orderEquipmentId;
    }

    @Override
    public boolean equals(Object o) {
        // Two links are equal when both ids match, so the same product/equipment pair counts once
        // in equality checks such as List.contains.
        if ((o instanceof RelativeOrder)) {
            RelativeOrder order = (RelativeOrder) o;
            return orderProductId == order.orderProductId && orderEquipmentId == order.orderEquipmentId;
        }
        return false;
    }

    public ContentValues extractCV() {
        ContentValues cv = new ContentValues();
        cv.put(RELATIVE_ORDERS_PRODUCT_ORDER_ID, orderProductId);
        cv.put(RELATIVE_ORDERS_EQUIPMENT_ORDER_ID, orderEquipmentId);
        return  cv;
    }
}
