/*
 * Order header for an equipment request, stored in equipment_orders. One constructor makes a new
 * local order with a negative id and default values, and the other rebuilds an order from a cursor
 * row. Both end with setInitHashCode, so isChanged compares the current hash with the state at
 * creation or load. save rewrites the row whose id equals getId() using extractContentValues, and
 * delete hands the id to OrderEquipmentAgent.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.order;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Calendar;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderDeliveryTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * ТО "Заявка на оборудование"
 */
public final class EquipmentOrderRequestItem extends OrderRequestItem {
    public static final String CONTENT_URI = "equipment_orders";

    // Конструктор нового item-а
    public EquipmentOrderRequestItem(int visitId, int tradePointId, int routeTradePointId) {
        // The wish date defaults to tomorrow at 18:00:00 local time. Milliseconds are not zeroed
        // here, but the division by 1000 below drops them, so wishDate is whole seconds.
        final Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, 1);
        now.set(Calendar.HOUR_OF_DAY, 18);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);

        // New ids go one below the smallest id in the table, so local orders count downward. For
        // example, a smallest id of -3 gives -4.
        id = AppDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
        date = DateHelper.nowSeconds();
        wishDate = (int) (now.getTimeInMillis() / 1000L);
        this.visitId = visitId;
        this.tradePointId = tradePointId;
        this.routeTradePointId = routeTradePointId;
        // A current user must already be set, because both user fields are read from
        // App.getCurrentUser().
        userId = App.getCurrentUser().getId();
        userRoleId = App.getCurrentUser().getRoleId();
        isClosed = false;
        orderDeliveryTypeId = OrderDeliveryTypeAgent.getMainDeliveryTypeId();
        itemsCount = 0;
        comment = "";
        statusName = "";
        // The snapshot is taken only after every field is filled, so a fresh order reads as
        // unchanged until it is edited.
        setInitHashCode();
    }

    // Конструктор item-а из курсора
    public EquipmentOrderRequestItem(Cursor cursor) {
        id = DBHelper.readInt(ID, cursor);
        visitId = DBHelper.readInt(VISIT_ID, cursor);
        tradePointId = DBHelper.readInt(TRADE_POINT_ID, cursor);
        orderDeliveryTypeId = DBHelper.readInt(ORDER_DELIVERY_TYPE_ID, cursor);
        userId = DBHelper.readInt(USER_ID, cursor);
        userRoleId = DBHelper.readInt(USER_ROLE_ID, cursor);
        date = DBHelper.readInt(DATE, cursor);
        wishDate = DBHelper.readInt(WISH_DATE, cursor);
        comment = DBHelper.readString(COMMENT, cursor);
        statusId = DBHelper.readInt(STATUS_ID, cursor);
        statusName = DBHelper.readString(STATUS_NAME, cursor);
        isClosed = DBHelper.readInt(IS_CLOSED, cursor) > 0;
        // The count is queried from equipment_orders_equipment by the id read above, not from the
        // cursor, so the id must be assigned first.
        itemsCount = getItemsCount();
        setInitHashCode();
    }

    @Override
    public boolean delete() {
        return OrderEquipmentAgent.getInstance().deleteOrder(id);
    }

    @Override
    public ContentValues extractContentValues() {
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(TRADE_POINT_ID, tradePointId);
        values.put(VISIT_ID, visitId);
        values.put(USER_ID, userId);
        values.put(USER_ROLE_ID, userRoleId);
        values.put(STATUS_ID, statusId);
        values.put(DATE, date);
        values.put(WISH_DATE, wishDate);
        values.put(COMMENT, comment);
        values.put(ORDER_DELIVERY_TYPE_ID, orderDeliveryTypeId);
        values.put(IS_CLOSED, isClosed ? 1 : 0);

        // A negative id marks an order not yet known to the server; only such orders get an
        // exchange id, once, and the user's zone.
        if (id < 0) {
            if (!hasExchangeId(CONTENT_URI)) {
                values.put(UNIQUE_ID, ExchangeHelper.generateExchangeId());
            }
            values.put(ZONE_ID, App.getCurrentUser().getZoneId());
        }

        return values;
    }

    // Количество позиций заявки с ненулевым запросом
    @Override
    public int getItemsCount() {
        // Only lines with a request above zero are counted. An order whose lines all have request
        // 0 gives 0.
        return AppDBHelper.getInstance()
                .queryInt("SELECT \tCOUNT(equipment_id) FROM equipment_orders_equipment WHERE equipment_order_id = ?\tAND request > 0 ",
                        getId());
    }

    @Override
    public boolean isChanged() {
        getItemsCount();
        // Returns true when any field folded into hashCode differs from the value stored by
        // setInitHashCode. For example, editing comment or wishDate after load makes it true.
        return initHashCode != hashCode();
    }

    @Override
    public boolean save() {
        // Only updates an existing row matched on id; it never inserts. The negative-id branch of
        // extractContentValues supplies the exchange id and zone for local orders.
        return AppDBHelper.getInstance()
                .updateRows(CONTENT_URI, "id = ?", new String[]{String.valueOf(getId())}, extractContentValues());
    }

    @Override
    public void setInitHashCode() {
        initHashCode = hashCode();
    }
}
