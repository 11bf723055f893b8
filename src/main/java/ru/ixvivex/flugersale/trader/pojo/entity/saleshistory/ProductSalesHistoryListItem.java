/*
 * Holds one product sales-history row read from a database cursor: the date, package, product and
 * unit names, requested and delivered quantities, sums and discounts as BigDecimal, and a delivery
 * status. The cursor constructor reads every column, then derives the status from amount and
 * request. The status comparison allows a difference of up to EPSILON instead of requiring exact
 * equality. No setter recomputes the status and none sets it directly, so it keeps the value found
 * at construction.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.saleshistory;

import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Date;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.DateHelper;

public final class ProductSalesHistoryListItem {
    public static final String ID = "_id";
    public static final String DATE = "date";
    public static final String PACKAGE_ID = "package_id";
    public static final String PACKAGE_NAME = "package_name";
    public static final String REQUEST = "request";
    public static final String AMOUNT = "amount";
    public static final String PACKAGE_COUNT = "package_count";
    public static final String DELIVERED_SUM = "delivered_sum";
    public static final String UNIT_NAME = "unit_name";
    public static final String PRODUCT_NAME = "product_name";
    public static final String CONTRACT_DISCOUNT = "contract_discount";
    public static final String SUM_DISCOUNT = "sum_discount";
    public static final String TYPE_DISCOUNT = "payment_type_discount";
    public static final String SUM = "sum";
    public static final String SUM_WITH_DISCOUNT = "sum_with_discount";
    public static final int ORDER_HISTORY_STATUS_DELIVERED = 1;
    public static final int ORDER_HISTORY_STATUS_PARTIALLY_DELIVERED = 2;
    public static final int ORDER_HISTORY_STATUS_NON_DELIVERED = 3;
    public static final int ORDER_HISTORY_STATUS_REQUEST_ZERO = 4;
    /**
     * Built from a double, so it holds the exact binary value closest to 0.0001, not the decimal
     * 0.0001 itself.
     */
    public static final BigDecimal EPSILON = new BigDecimal(0.0001);
    /**
     * Scale passed when reading request and amount; package count, discounts and sums are read
     * with scale 3.
     */
    public static final int SCALE_BIG_DECIMAL = 5;
    private Date date;
    private BigDecimal packageCount;
    private BigDecimal sum;
    private BigDecimal sumDiscount;
    private BigDecimal request;
    private BigDecimal contractDiscount;
    private BigDecimal typeDiscount;
    private BigDecimal amount;
    private BigDecimal sumWithDiscount;
    private String unitName;
    private BigDecimal deliveredSum;
    private String productName;
    private int packageId;
    private String packageName;
    private int historyStatus;

    public ProductSalesHistoryListItem(Cursor cursor) {
        // The date column is read as an int count of seconds and turned into a Date by DateHelper.
        date = DateHelper.fromSeconds(DBHelper.readInt(DATE, cursor));
        unitName = DBHelper.readString(UNIT_NAME, cursor);
        packageId = DBHelper.readInt(PACKAGE_ID, cursor);
        packageName = DBHelper.readString(PACKAGE_NAME, cursor);
        // Quantities use SCALE_BIG_DECIMAL so they keep more fractional digits than the money and
        // discount columns below.
        request = DBHelper.readDecimal(cursor, REQUEST, SCALE_BIG_DECIMAL);
        amount = DBHelper.readDecimal(cursor, AMOUNT, SCALE_BIG_DECIMAL);
        packageCount = DBHelper.readDecimal(cursor, PACKAGE_COUNT, 3);
        contractDiscount = DBHelper.readDecimal(cursor, CONTRACT_DISCOUNT, 3);
        sumDiscount = DBHelper.readDecimal(cursor, SUM_DISCOUNT, 3);
        typeDiscount = DBHelper.readDecimal(cursor, TYPE_DISCOUNT, 3);
        sum = DBHelper.readDecimal(cursor, SUM, 3);
        // Must come after request and amount are read; before that both fields are null and
        // computeHistoryStatus would throw a NullPointerException on signum.
        historyStatus = computeHistoryStatus(amount, request);
        sumWithDiscount = DBHelper.readDecimal(cursor, SUM_WITH_DISCOUNT, 3);
        deliveredSum = DBHelper.readDecimal(cursor, DELIVERED_SUM, 3);
        productName = DBHelper.readString(PRODUCT_NAME, cursor);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getContractDiscount() {
        return contractDiscount;
    }

    public Date getDate() {
        return date;
    }

    public BigDecimal getDeliveredSum() {
        return deliveredSum;
    }

    public int getHistoryStatus() {
        return historyStatus;
    }

    public BigDecimal getPackageCount() {
        return packageCount;
    }

    public int getPackageId() { return packageId; }

    public String getPackageName() { return packageName; }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getRequest() {
        return request;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public BigDecimal getSumDiscount() {
        return sumDiscount;
    }

    public BigDecimal getSumWithDiscount() {
        return sumWithDiscount;
    }

    public BigDecimal getTypeDiscount() {
        return typeDiscount;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setContractDiscount(BigDecimal contractDiscount) {
        this.contractDiscount = contractDiscount;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDeliveredSum(BigDecimal deliveredSum) {
        this.deliveredSum = deliveredSum;
    }

    /**
     * Both arguments must be non-null. The order of tests decides the result: zero on both sides
     * first, then zero delivered against a larger request, then closeness within EPSILON.
     */
    public int computeHistoryStatus(BigDecimal amount, BigDecimal request) {
        // Only the case where both are zero counts as REQUEST_ZERO. Request 0 with amount 2 falls
        // through to the tolerance test and becomes PARTIALLY_DELIVERED.
        if ((amount.signum() == 0) && (request.signum() == 0)) {
            return ORDER_HISTORY_STATUS_REQUEST_ZERO;
        } else if (amount.signum() == 0) {
            // compareTo returns 1 only when request is greater than zero here. With amount 0 and
            // request 0.00005 this returns NON_DELIVERED, even though the gap is within EPSILON. A
            // negative request with zero amount skips this branch.
            if (request.compareTo(amount) == 1) {
                return ORDER_HISTORY_STATUS_NON_DELIVERED;
            }
        }
        // The two tests together mean the absolute difference is at most EPSILON. Request 10.00000
        // with amount 9.99995 differs by 0.00005 and counts as delivered, while amount 9.9 does
        // not.
        if ((EPSILON.compareTo(request.subtract(amount)) >-1)
                && (EPSILON.compareTo(amount.subtract(request)) >-1)) {
            return ORDER_HISTORY_STATUS_DELIVERED;
        } else {
            // Covers both under-delivery and over-delivery beyond EPSILON, for example request 5
            // with amount 7.
            return ORDER_HISTORY_STATUS_PARTIALLY_DELIVERED;
        }
    }

    public void setPackageCount(BigDecimal packageCount) {
        this.packageCount = packageCount;
    }

    public void setPackageId(int packageId) { this.packageId = packageId; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRequest(BigDecimal request) {
        this.request = request;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public void setSumDiscount(BigDecimal sumDiscount) {
        this.sumDiscount = sumDiscount;
    }

    public void setSumWithDiscount(BigDecimal sumWithDiscount) {
        this.sumWithDiscount = sumWithDiscount;
    }

    public void setTypeDiscount(BigDecimal typeDiscount) {
        this.typeDiscount = typeDiscount;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
