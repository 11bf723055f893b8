/*
 * Models one product order header as a row of the orders table. One constructor builds a new draft
 * order, filling defaults from app settings, the current user and the payment-type and order-type
 * lookup tables; the other rebuilds an order from a cursor row. extractContentValues maps the
 * fields to columns, and save upserts them by id. Both constructors end by storing hashCode as a
 * snapshot, and isChanged later compares against it, so only fields that hashCode covers count as
 * edits.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.order;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderDeliveryTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.framework.helper.DateHelper;

public final class ProductOrderRequestItem extends OrderRequestItem {
    public static final String CONTENT_URI = "orders";

    public static final String MIN_ORDER_MODE_EVERY = "all";
    public static final String MIN_ORDER_MODE_FIRST = "first";
    private int contractId;
    private int orderPaymentTypeId;
    private int orderTypeId;
    private BigDecimal sumDiscount;
    private BigDecimal contractDiscount;
    private BigDecimal paymentTypeDiscount;
    private boolean isTemplate;
    private String minimalAmountMode;

    /**
     * Builds an unsaved draft order for the given visit and trade point, with lookups run against
     * the current database and user.
     */
    public ProductOrderRequestItem(int visitId, int tradePointId, int routeTradePointId) {
        // The wish date is tomorrow at 18:00:00 local time; milliseconds are left as they are and
        // dropped by the seconds conversion. Example: created at 10:15 on day D gives D+1 18:00:00
        // as epoch seconds.
        Calendar cl = Calendar.getInstance();
        cl.add(Calendar.DATE, 1);
        cl.set(Calendar.HOUR_OF_DAY, 18);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        // Takes one below the smallest id in orders, e.g. a smallest id of -3 gives -4, so the new
        // row gets an id no existing row uses; extractContentValues adds the exchange fields only
        // while the id is negative.
        this.id = AppDBHelper.getInstance().getMinId(ProductOrderRequestItem.CONTENT_URI) - 1;
        // date and wishDate are both whole epoch seconds, so they can be compared directly.
        this.date = DateHelper.nowSeconds();
        this.wishDate = (int) TimeUnit.MILLISECONDS.toSeconds(cl.getTimeInMillis());
        this.visitId = visitId;
        this.tradePointId = tradePointId;
        this.routeTradePointId = routeTradePointId;
        this.userId = App.getCurrentUser().getId();
        this.userRoleId = App.getCurrentUser().getRoleId();
        this.sumDiscount = BigDecimal.ZERO;
        this.contractDiscount = BigDecimal.ZERO;
        this.paymentTypeDiscount = BigDecimal.ZERO;
        this.isClosed = false;
        // A new order starts as a template until setTemplate(false) is called.
        this.isTemplate = true;
        this.orderDeliveryTypeId = OrderDeliveryTypeAgent.getMainDeliveryTypeId();

        int paymentType;
        // Payment type choice: 0 when the setting turns the default off; otherwise the main
        // non-deleted type; otherwise the first non-deleted type by name. A result of 0 is treated
        // as not found, so 0 also remains when no type exists at all.
        if (AppSettings.isDontUseDefaultPaymentType()) {
            paymentType = 0;
        } else {
            DBHelper helper = AppDBHelper.getInstance();
            paymentType = helper.queryInt("" +
                    "SELECT id " +
                    "FROM order_payment_types " +
                    "WHERE is_main = 1 AND is_deleted = 0");
            if (paymentType == 0) {
                paymentType = helper.queryInt("" +
                        "SELECT id " +
                        "FROM order_payment_types " +
                        "WHERE is_deleted = 0 " +
                        "ORDER BY name ASC " +
                        "LIMIT 1");
            }
        }
        this.orderPaymentTypeId = paymentType;

        int orderType;
        // Same three-step choice as for the payment type, applied to order_types.
        if (AppSettings.isDontUseDefaultOrderType()) {
            orderType = 0;
        } else {
            DBHelper helper = AppDBHelper.getInstance();
            orderType = helper.queryInt("" +
                    "SELECT id " +
                    "FROM order_types " +
                    "WHERE is_main = 1 AND is_deleted = 0");
            if (orderType == 0) {
                orderType = helper.queryInt("" +
                        "SELECT id " +
                        "FROM order_types " +
                        "WHERE is_deleted = 0 " +
                        "ORDER BY name ASC " +
                        "LIMIT 1");
            }
        }
        this.orderTypeId = orderType;
        this.itemsCount = 0;
        this.comment = "";
        // Status 0 starts with this fixed display name; the cursor constructor reads both values
        // from the row instead.
        this.statusId = 0;
        this.statusName = "Не обработан";
        // A new order copies the current setting, while a loaded order keeps the mode stored with
        // it, so later setting changes leave existing orders alone.
        this.minimalAmountMode = AppSettings.getMinOrderProductPricesBy();

        // Must run after every hashed field is set; taking the snapshot earlier would make a fresh
        // order report isChanged as true.
        setInitHashCode();
    }

    /**
     * Expects a cursor already positioned on an orders row with these column names, including the
     * order_deliver_type_id spelling that extractContentValues also writes.
     */
    public ProductOrderRequestItem(Cursor cursor) {
        this.id = DBHelper.readInt("id", cursor);
        this.visitId = DBHelper.readInt("visit_id", cursor);
        this.tradePointId = DBHelper.readInt("trade_point_id", cursor);
        this.contractId = DBHelper.readInt("contract_id", cursor);
        this.orderPaymentTypeId = DBHelper.readInt("order_payment_type_id", cursor);
        this.orderTypeId = DBHelper.readInt("order_type_id", cursor);
        this.orderDeliveryTypeId = DBHelper.readInt("order_deliver_type_id", cursor);
        this.userId = DBHelper.readInt("user_id", cursor);
        this.userRoleId = DBHelper.readInt("user_role_id", cursor);
        this.date = DBHelper.readInt("date", cursor);
        this.wishDate = DBHelper.readInt("wish_date", cursor);
        // The discounts are stored as doubles and wrapped with new BigDecimal(double), which keeps
        // the exact binary value, e.g. a stored 0.1 becomes 0.1000000000000000055…; hashCode and
        // isChanged see that exact value.
        this.sumDiscount = new BigDecimal(DBHelper.readDouble("sum_discount", cursor).doubleValue());
        this.contractDiscount = new BigDecimal(DBHelper.readDouble("contract_discount", cursor).doubleValue());
        this.paymentTypeDiscount = new BigDecimal(DBHelper.readDouble("payment_type_discount", cursor).doubleValue());
        this.comment = DBHelper.readString("comment", cursor);
        this.statusId = DBHelper.readInt("status_id", cursor);
        this.statusName = DBHelper.readString("status_name", cursor);
        this.isTemplate = DBHelper.readInt("is_template", cursor) > 0;
        this.isClosed = DBHelper.readInt("is_closed", cursor) > 0;
        // Runs a query keyed on id, so it has to come after id is read above.
        this.itemsCount = getItemsCount();
        this.minimalAmountMode = DBHelper.readString("min_amount_mode", cursor);

        setInitHashCode();
    }

    public BigDecimal getContractDiscount() {
        return contractDiscount;
    }

    public int getContractId() {
        return contractId;
    }

    public String getMinimalAmountMode() {
        return minimalAmountMode;
    }

    public int getOrderPaymentTypeId() {
        return orderPaymentTypeId;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public BigDecimal getPaymentTypeDiscount() {
        return paymentTypeDiscount;
    }

    public BigDecimal getSumDiscount() {
        return sumDiscount;
    }

    @Override
    public int getItemsCount() {
        // Counts the order's rows in order_products with a fresh query on every call;
        // COUNT(product_id) skips rows whose product_id is null.
        return AppDBHelper.getInstance().queryInt("SELECT \tCOUNT(product_id) FROM order_products WHERE order_id = ?", getId());
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public void setContractDiscount(BigDecimal contractDiscount) {
        this.contractDiscount = contractDiscount;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public void setMinimalAmountMode(String minimalAmountMode) {
        this.minimalAmountMode = minimalAmountMode;
    }

    public void setOrderPaymentTypeId(int orderPaymentTypeId) {
        this.orderPaymentTypeId = orderPaymentTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public void setPaymentTypeDiscount(BigDecimal paymentTypeDiscount) {
        this.paymentTypeDiscount = paymentTypeDiscount;
    }

    public void setSumDiscount(BigDecimal sumDiscount) {
        this.sumDiscount = sumDiscount;
    }

    public void setTemplate(boolean template) {
        isTemplate = template;
    }

    @Override
    public void setInitHashCode() {
        // Stores the baseline that isChanged compares with; both constructors call it last.
        this.initHashCode = hashCode();
    }

    @Override
    public boolean delete() {
        // Deletion goes through OrderProductAgent by order id instead of a direct row delete here.
        return OrderProductAgent.getInstance().deleteOrder(getId());
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public ContentValues extractContentValues() {
        // Booleans are written as 1/0 and discounts as doubles; itemsCount is not stored, since it
        // is derived from order_products.
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("trade_point_id", tradePointId);
        cv.put("visit_id", visitId);
        cv.put("user_id", userId);
        cv.put("user_role_id", userRoleId);
        cv.put("contract_id", contractId);
        cv.put("status_id", statusId);
        cv.put("date", date);
        cv.put("wish_date", wishDate);
        cv.put("sum_discount", sumDiscount.doubleValue());
        cv.put("contract_discount", contractDiscount.doubleValue());
        cv.put("payment_type_discount", paymentTypeDiscount.doubleValue());
        cv.put("comment", comment);
        cv.put("order_deliver_type_id", orderDeliveryTypeId);
        cv.put("order_payment_type_id", orderPaymentTypeId);
        cv.put("order_type_id", orderTypeId);
        cv.put("is_closed", isClosed ? 1 : 0);
        cv.put("is_template", isTemplate ? 1 : 0);
        cv.put("min_amount_mode", minimalAmountMode);
        // A negative id marks an order that was never exchanged, so only new rows get an exchange
        // id and zone; updates keep the exchange id already stored.
        if (getId() < 0) {
            // unique_id is generated only when hasExchangeId reports none for this table, so
            // repeated saves of a new order do not replace it.
            if (!hasExchangeId(CONTENT_URI)) {
                cv.put("unique_id", ExchangeHelper.generateExchangeId());
            }
            // New rows are stamped with the current user's zone.
            cv.put("zone_id", App.getCurrentUser().getZoneId());
        }
        return cv;
    }

    @Override
    public int hashCode() {
        // Covers the superclass fields plus template flag, contract, payment type and the three
        // discounts. Changing only orderTypeId or minimalAmountMode therefore leaves isChanged
        // false. BigDecimal hashes depend on scale, so swapping 1.0 for 1.00 counts as a change.
        int result = super.hashCode();
        result = 31 * result + (isTemplate ? 1 : 0);
        result = 31 * result + contractId;
        result = 31 * result + orderPaymentTypeId;
        result = 31 * result + sumDiscount.hashCode();
        result = 31 * result + paymentTypeDiscount.hashCode();
        result = 31 * result + contractDiscount.hashCode();
        return result;
    }

    @Override
    public boolean isChanged() {
        getItemsCount();
        return initHashCode != hashCode();
    }

    @Override
    public boolean save() {
        // Upsert keyed on id: the row matching this id is updated, otherwise the values are
        // inserted.
        return AppDBHelper.getInstance().insertOrUpdate(CONTENT_URI, "id = ?",
                new String[]{String.valueOf(getId())}, extractContentValues());
    }
}
