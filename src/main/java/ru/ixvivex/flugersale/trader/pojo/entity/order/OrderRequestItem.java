/*
 * Abstract base for order headers. It defines the column names shared by order tables and holds
 * the common header fields. hashCode extends RequestItem's hash with these fields, and
 * EquipmentOrderRequestItem stores that hash as a snapshot to detect edits.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.order;

import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestItem;

/**
 * ТО "Запросов"
 */
public abstract class OrderRequestItem extends RequestItem {
    /**
     * Some constant names do not match their strings: ORDER_DELIVERY_TYPE_ID is
     * "order_deliver_type_id" and MIN_ORDER_AMOUNT is "min_amount_mode". Rows are read and written
     * by the strings.
     */
    public static final String ID = "id";
    public static final String ORDER_TYPE_ID = "order_type_id";

    public static final String VISIT_ID = "visit_id";
    public static final String ZONE_ID = "zone_id";
    public static final String TRADE_POINT_ID = "trade_point_id";
    public static final String CONTRACT_ID = "contract_id";

    public static final String ORDER_PAYMENT_TYPE_ID = "order_payment_type_id";
    public static final String MIN_ORDER_AMOUNT = "min_amount_mode";

    public static final String USER_ID = "user_id";
    public static final String USER_ROLE_ID = "user_role_id";

    public static final String IS_CLOSED = "is_closed";
    public static final String IS_TEMPLATE = "is_template";

    public static final String DATE = "date";
    public static final String WISH_DATE = "wish_date";

    public static final String COMMENT = "comment";

    public static final String ORDER_DELIVERY_TYPE_ID = "order_deliver_type_id";

    public static final String STATUS_ID = "status_id";
    public static final String STATUS_NAME = "status_name";

    public static final String CONTRACT_DISCOUNT = "contract_discount";
    public static final String PAYMENT_TYPE_DISCOUNT = "payment_type_discount";
    public static final String SUM_DISCOUNT = "sum_discount";

    public static final String UNIQUE_ID = "unique_id";
    /**
     * isClosed is held as a boolean here but written and read as an integer, with values above
     * zero meaning closed.
     */
    protected boolean isClosed;

    /**
     * Both dates are whole seconds in an int, as EquipmentOrderRequestItem fills them from
     * DateHelper.nowSeconds() and from milliseconds divided by 1000.
     */
    protected int date;
    protected int wishDate;

    protected int userId;
    protected int userRoleId;

    protected int orderDeliveryTypeId;

    protected int statusId;
    protected String statusName;

    protected String comment;

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public String getComment() {
        return comment;
    }

    public int getDate() {
        return date;
    }

    public int getOrderDeliveryTypeId() {
        return orderDeliveryTypeId;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserRoleId() {
        return userRoleId;
    }

    public int getWishDate() {
        return wishDate;
    }

    /**
     * Each field is folded in with multiplier 31 in this fixed order. For example, a closed order
     * adds 1 before the next multiply, and an open one adds 0. A null statusName contributes 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (isClosed ? 1 : 0);
        result = 31 * result + date;
        result = 31 * result + userId;
        result = 31 * result + userRoleId;
        result = 31 * result + wishDate;
        result = 31 * result + orderDeliveryTypeId;
        result = 31 * result + statusId;
        result = 31 * result + (statusName != null ? statusName.hashCode() : 0);
        // Unlike statusName, comment has no null check, so comment must be non-null whenever
        // hashCode runs. The new-order constructor sets it to "" for that reason.
        result = 31 * result + comment.hashCode();
        return result;
    }

    public boolean isClosed() {
        return isClosed;
    }

    /**
     * The setters change hashed fields, so after any of them isChanged on a stored snapshot
     * returns true unless the old value is restored.
     */
    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOrderDeliveryTypeId(int orderDeliveryTypeId) {
        this.orderDeliveryTypeId = orderDeliveryTypeId;
    }

    public void setWishDate(int wishDate) {
        this.wishDate = wishDate;
    }
}
