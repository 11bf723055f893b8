/*
 * Holds one row of a registry query as a mutable value object. The constructor copies values out
 * of a positioned Android Cursor by column name, turning some integer columns into flags. It also
 * works out the remaining credit from the credit limit and the two debt amounts. The cursor is not
 * stored, so the object does not change when the cursor moves or closes. Getters return the stored
 * values, and setters each overwrite a single field without recalculating any value derived from
 * it.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.registry;

import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * The only constructor takes a Cursor, so every instance starts from a database row. Fields that
 * have a setter can then be changed one at a time.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal", "FieldMayBeFinal"})
public class DocumentItem {

    //region Общие поля

    public static final String
            //Строковые
            TRADE_POINT_ADDRESS = "trade_point_address",
            CUSTOMER_NAME = "customer_name",
            BILL_NUMBER = "bill_number",
            REFUND_REASON = "refund_reason",
            STATUS = "status",
            STATUS_ID = "status_id",
            STATUS_COLOR = "status_color",
            DOC_BASIS = "basis",
            COMMENT = "comment",
            DELIVERY_STATE = "delivery_state",
            STATE_NAME = "state_name",
            BUSINESS_REGION = "business_region",
            //Целочисленные
            ID = "id",
            CUSTOMER_ROLE = "customer_role",
            DATE = "date",
            IN_ROUTE = "in_route",
            STATE_ID = "state_id",
            TRADE_POINT_ID = "trade_point_id",
            VISIT_ID = "visit_id",
            CHANGED = "changed",
            CONTRACTOR_ID = "contractor_id",
            ORDER_DATE = "date",
            ORDER_ID = "order_id",
            ORDER_AS_REASON_DATE = "order_as_reason_date",
            BILL_DATE = "bill_date",
            IS_VISIT_TEMPLATE = "is_visit_template",
            TRADE_POINT_ORDERS = "id_in_route",
            PRODUCT_STATUS = "product_status",
            //Статусные
            STATUS_NOTIFIED = "status_notified",
            //Кол-ва
            AMOUNT = "amount",
            AMOUNT_REFUNDMENTS_IN_ROUTE = "amount_refundments_in_route",
            AMOUNT_IN_ROUTE = "amount_in_route",
            AMOUNT_SALES_IN_ROUTE = "amount_sales_in_route",
            SUM_ORDERS_REQUEST = "sum_orders_request",
            SUM_TRADE_POINT_ORDERS = "sum_trade_point_orders",
            SUM_TRADE_POINT_SALES = "sum_trade_point_sales",
            SUM_TRADE_POINT_REFUNDMENTS = "sum_trade_point_refundments",
            SUM_REFUNDMENT_REQUEST = "sum_refundment_request",
            ORDERS_SUM = "orders_sum",
            //Признак налиия бонуса
            PROMO_BONUSES_COUNT = "promo_bonuses_count",
            //Режим минимальной суммы
            MIN_AMOUNT_MODE = "min_amount_mode",
            //Суммовые
            DEBT = "debt",
            AMOUNT_WITH_DISCOUNT = "amount_discount",
            MIN_AMOUNT = "min_amount",
            CREDIT_LIMIT = "credit_limit",
            REQUESTED = "requested",
            SALES_CHANNEL = "sales_channel",
            //Идентификаторы
            CODE_1C = "code",
            CONTRACT_NUMBER = "contract_number",
            CONTRACT_ZONE = "contract_name",
            TRADE_POINT_CATEGORY = "trade_point_category",
            CONTRACTOR_NAME = "contractor_name",
            TRADE_POINT_SIGNBOARD = "t_singboard",
            ORDER_CONTRACT = "order_contract",
            //Даты просрочек
            CLOSEST_OVERDUE_DEBT_DATE = "closest_overdue_debt_date",
            //Сумма просрочки
            OVERDUE_DEBT = "o_debt",
            //Дата, с которой начинается просрочка
            OVERDUE_DEBT_FROM = "o_d_from",
            TRADE_POINT_PERCENTAGE = "trade_point_percentage",
            TRADE_POINT_EFFICIENCY = "trade_point_efficiency",
            TRADE_POINT_PLAN = "trade_point_plan",
            TRADE_POINT_VISITS = "sum_route_trade_point",
            SUM_TRADE_POINT_VISITS = "sum_trade_point_visits",
            TRADE_POINT_FACT = "trade_point_fact",
            TRADE_POINT_ORDERS_AMOUNT = "trade_point_orders_amount",
            TRADE_POINT_ORDERS_WITHOUT_ROUTE = "trade_point_orders_without_route",
            TRADE_POINT_VISITS_WITHOUT_ROUTE = "trade_point_without_route",
            TRADE_POINT_TYPE = "trade_point_type",
            TRADE_POINT_STATUS = "trade_point_status";


    public static final int EMPTY_VALUE = -1;

    private int id;
    private int orderId;
    // Set when the in_route column is greater than zero, so any positive value marks the row as in
    // route, not just 1. For example, 3 gives true and 0 gives false.
    private boolean inRoute;
    private int stateId;
    private String stateName;
    private String deliveryState;
    private BigDecimal ordersAmountForSales;
    private String customerName;
    private int customerRole;
    // Filled from the column "date". DATE and ORDER_DATE hold the same column name, so orderDate
    // gets the same value. Neither field has a setter, so the two stay equal.
    private int date;
    private String comment;
    private int tradePointId;
    private int visitId;
    private String docBasis;
    private String status;
    // Kept as a String read with readString, while stateId is read as an int. Comparisons against
    // it must use string equality.
    private String status_id;
    private String statusColor;
    // True only when status_notified is exactly 1. This differs from inRoute: a stored 2 gives
    // false here, but 2 in in_route gives true.
    private boolean statusNotified;
    private String tradePointAddress;
    private String tradePointCategory;
    private String contractorName;
    private String contractZone;
    private String contractNumber;
    private String code1C;
    private String businessRegion;
    private String tradePointSignBoard;
    // amount and amountOfRequest read the same amount column, one as a decimal and one as an
    // Integer. They are separate fields, so changing one through its setter leaves the other as it
    // was.
    private BigDecimal amount;
    private BigDecimal sumRefundmentRequest;
    private Integer amountOfRequest;
    private Integer amountOfRequestInRoute;
    private Integer sumOrdersRequest;
    private BigDecimal amountInRoute;
    private Integer amountOrdersInRoute;
    private BigDecimal amountRefundmentsInRoute;
    private BigDecimal amountSalesInRoute;
    private Integer amountSalesInRouteEquipment;
    // Comes from is_visit_template being exactly 1, not from an editable column of its own name.
    private boolean isDocumentEditable;
    private BigDecimal debt;
    private BigDecimal overdueDebt;
    private int overdueDebtFrom;
    private int closestOverdueDebtDate;
    private BigDecimal amountDiscount;
    private BigDecimal minAmount;
    private String minAmountMode;
    private BigDecimal creditLimit;
    // True when promo_bonuses_count is above zero. The count itself is not kept, so 1 and 5 both
    // give the same true.
    private boolean hasBonus;
    // No column feeds this flag. It starts false for every instance and changes only through
    // setHasInvalidBonus.
    private boolean hasInvalidBonus;
    // isChanged is a flag taken from product_status > 0. changed keeps the raw integer of the
    // changed column. The two setChanged overloads write to these two different fields.
    private boolean isChanged;
    private int changed;
    private int contractorId;
    private BigDecimal requested;
    private String billNumber;
    private int billDate;
    private int orderDate;
    private int orderAsReasonDate;
    private String orderContract;
    private double plan;
    private double fact;
    private double percentage;
    private double efficiency;
    private String tradePointChannel;
    private String tradePointTypeId;
    private String tradePointStatus;
    private String tradePointVisits;
    private String sumTradePointVisits;
    private String tradePointOrders;
    // Derived from id_in_route > 0. tradePointOrders keeps the same column as text, and later
    // setters update the two separately.
    private boolean hasRoute;
    private boolean hasNotRoute;
    private String tradePointOrdersWithoutRoute;
    private String sumtradePointOrders;
    private String sumtradePointSales;
    private String sumtradePointRefundments;
    private String refundReason;
    private String tradePointVisitsWithoutRoute;
    private String tradePointStatusColor;
    // latitude and longitude are built from doubles, so they hold the double's exact binary value
    // rather than a rounded decimal.
    private BigDecimal latitude;
    private BigDecimal longitude;
    // Derived once in the constructor from creditLimit, debt and overdueDebt. Nothing recalculates
    // it afterwards.
    private BigDecimal creditLimitRest;

    //endregion

    // Конструктор
    public DocumentItem(Cursor cursor) {
        // Every read goes through DBHelper by column name, so the cursor must already be on the
        // row to load. What a NULL or absent column yields is decided by DBHelper's read methods,
        // not by this class.
        id = DBHelper.readInt(ID, cursor);
        orderId = DBHelper.readInt(ORDER_ID, cursor);
        // Any positive in_route counts as true; only zero or negatives give false.
        inRoute = (DBHelper.readInt(IN_ROUTE, cursor) > 0);
        stateId = DBHelper.readInt(STATE_ID, cursor);
        stateName = DBHelper.readString(STATE_NAME, cursor);
        deliveryState = DBHelper.readString(DELIVERY_STATE, cursor);
        // The value comes from the column named in TRADE_POINT_ORDERS_AMOUNT. The field name
        // speaks of sales, but the column holds orders amount.
        ordersAmountForSales = DBHelper.readDecimal(cursor, TRADE_POINT_ORDERS_AMOUNT, 3);
        customerName = DBHelper.readString(CUSTOMER_NAME, cursor);
        customerRole = DBHelper.readInt(CUSTOMER_ROLE, cursor);
        date = DBHelper.readInt(DATE, cursor);
        comment = DBHelper.readString(COMMENT, cursor);
        tradePointId = DBHelper.readInt(TRADE_POINT_ID, cursor);
        visitId = DBHelper.readInt(VISIT_ID, cursor);
        docBasis = DBHelper.readString(DOC_BASIS, cursor);
        status = DBHelper.readString(STATUS, cursor);
        status_id = DBHelper.readString(STATUS_ID, cursor);
        statusColor = DBHelper.readString(STATUS_COLOR, cursor);
        // Uses an exact match with 1, unlike the > 0 tests used for inRoute, hasBonus and
        // isChanged.
        statusNotified = DBHelper.readInt(STATUS_NOTIFIED, cursor) == 1;
        tradePointAddress = DBHelper.readString(TRADE_POINT_ADDRESS, cursor);
        tradePointCategory = DBHelper.readString(TRADE_POINT_CATEGORY, cursor);
        contractorName = DBHelper.readString(CONTRACTOR_NAME, cursor);
        contractZone = DBHelper.readString(CONTRACT_ZONE, cursor);
        contractNumber = DBHelper.readString(CONTRACT_NUMBER, cursor);
        code1C = DBHelper.readString(CODE_1C, cursor);
        businessRegion = DBHelper.readString(BUSINESS_REGION, cursor);
        tradePointSignBoard = DBHelper.readString(TRADE_POINT_SIGNBOARD, cursor);
        amount = DBHelper.readDecimal(cursor, AMOUNT, 3);
        sumRefundmentRequest = DBHelper.readDecimal(cursor, SUM_REFUNDMENT_REQUEST, 3);
        // This is a second, Integer reading of the amount column that was already read as a
        // decimal just above. Any rounding or truncation of fractional values depends on
        // DBHelper.readInt.
        amountOfRequest = DBHelper.readInt(AMOUNT, cursor);
        // Reads the amount_refundments_in_route column, the same column amountRefundmentsInRoute
        // reads as a decimal a few lines below.
        amountOfRequestInRoute = DBHelper.readInt(AMOUNT_REFUNDMENTS_IN_ROUTE, cursor);
        sumOrdersRequest = DBHelper.readInt(SUM_ORDERS_REQUEST, cursor);
        amountInRoute = DBHelper.readDecimal(cursor, AMOUNT_IN_ROUTE, 3);
        // This is the Integer reading of amount_in_route, which amountInRoute also reads as a
        // decimal on the line above.
        amountOrdersInRoute = DBHelper.readInt(AMOUNT_IN_ROUTE, cursor);
        amountRefundmentsInRoute = DBHelper.readDecimal(cursor, AMOUNT_REFUNDMENTS_IN_ROUTE, 3);
        amountSalesInRoute = DBHelper.readDecimal(cursor, AMOUNT_SALES_IN_ROUTE, 3);
        // This is the Integer reading of amount_sales_in_route, which amountSalesInRoute reads as
        // a decimal on the line above.
        amountSalesInRouteEquipment = DBHelper.readInt(AMOUNT_SALES_IN_ROUTE, cursor);
        // A row counts as editable when is_visit_template equals 1; any other value, including 2,
        // gives false.
        isDocumentEditable = (DBHelper.readInt(IS_VISIT_TEMPLATE, cursor) == 1);
        debt = DBHelper.readDecimal(cursor, DEBT, 3);
        overdueDebt = DBHelper.readDecimal(cursor, OVERDUE_DEBT, 3);
        overdueDebtFrom = DBHelper.readInt(OVERDUE_DEBT_FROM, cursor);
        closestOverdueDebtDate = DBHelper.readInt(CLOSEST_OVERDUE_DEBT_DATE, cursor);
        amountDiscount = DBHelper.readDecimal(cursor, AMOUNT_WITH_DISCOUNT, 3);
        minAmount = DBHelper.readDecimal(cursor, MIN_AMOUNT, 3);
        minAmountMode = DBHelper.readString(MIN_AMOUNT_MODE, cursor);
        creditLimit = DBHelper.readDecimal(cursor, CREDIT_LIMIT, 3);
        // Only the presence of promo bonuses is kept; the count itself is discarded after the > 0
        // test.
        hasBonus = DBHelper.readInt(PROMO_BONUSES_COUNT, cursor) > 0;
        // The flag comes from product_status, while the separate changed field below keeps the raw
        // changed column.
        isChanged = DBHelper.readInt(PRODUCT_STATUS, cursor) > 0;
        changed = DBHelper.readInt(CHANGED, cursor);
        contractorId = DBHelper.readInt(CONTRACTOR_ID, cursor);
        requested = DBHelper.readDecimal(cursor, REQUESTED, 3);
        billNumber = DBHelper.readString(BILL_NUMBER, cursor);
        billDate = DBHelper.readInt(BILL_DATE, cursor);
        // Reads DATE, which names the same column as ORDER_DATE, so orderDate ends up equal to
        // date.
        orderDate = DBHelper.readInt(DATE, cursor);
        orderAsReasonDate = DBHelper.readInt(ORDER_AS_REASON_DATE, cursor);
        orderContract = DBHelper.readString(ORDER_CONTRACT, cursor);
        plan = DBHelper.readDouble(TRADE_POINT_PLAN, cursor);
        fact = DBHelper.readDouble(TRADE_POINT_FACT, cursor);
        percentage = DBHelper.readDouble(TRADE_POINT_PERCENTAGE, cursor);
        efficiency = DBHelper.readDouble(TRADE_POINT_EFFICIENCY, cursor);
        tradePointChannel = DBHelper.readString(SALES_CHANNEL, cursor);
        tradePointTypeId = DBHelper.readString(TRADE_POINT_TYPE, cursor);
        tradePointStatus = DBHelper.readString(TRADE_POINT_STATUS, cursor);
        tradePointVisits = DBHelper.readString(TRADE_POINT_VISITS, cursor);
        sumTradePointVisits = DBHelper.readString(SUM_TRADE_POINT_VISITS, cursor);
        tradePointOrders = DBHelper.readString(TRADE_POINT_ORDERS, cursor);
        // Reads id_in_route as an int for the flag, while the line above keeps the same column as
        // a string in tradePointOrders.
        hasRoute = (DBHelper.readInt(TRADE_POINT_ORDERS, cursor) > 0) ? true : false;
        tradePointOrdersWithoutRoute = DBHelper.readString(TRADE_POINT_ORDERS_WITHOUT_ROUTE, cursor);
        sumtradePointOrders = DBHelper.readString(SUM_TRADE_POINT_ORDERS, cursor);
        sumtradePointSales = DBHelper.readString(SUM_TRADE_POINT_SALES, cursor);
        sumtradePointRefundments = DBHelper.readString(SUM_TRADE_POINT_REFUNDMENTS, cursor);
        refundReason = DBHelper.readString(REFUND_REASON, cursor);
        tradePointVisitsWithoutRoute = DBHelper.readString(TRADE_POINT_VISITS_WITHOUT_ROUTE, cursor);
        // These columns are looked up by literal names rather than constants. Renaming them in the
        // query means editing these strings directly.
        tradePointStatusColor = DBHelper.readString("trade_point_status_color", cursor);
        Double tradePointLatitude = DBHelper.readDouble("trade_point_latitude", cursor);
        // The Double is unboxed and passed to new BigDecimal(double), which keeps its exact binary
        // value. A stored 0.1 therefore becomes a long decimal expansion, not 0.1.
        latitude = new BigDecimal(tradePointLatitude);
        Double tradePointLongitude = DBHelper.readDouble("trade_point_longitude", cursor);
        longitude = new BigDecimal(tradePointLongitude);
        // This step must run after creditLimit, debt and overdueDebt have been read above. When
        // creditLimit is neither zero nor null, the rest is limit minus debt minus overdue debt.
        // For example, 1000 − 300 − 50 = 650. The result can be negative: 100 − 150 − 0 = −50. In
        // this branch debt and overdueDebt must not be null, because BigDecimal.subtract throws a
        // NullPointerException for a null argument. With a zero limit the rest is ZERO whatever
        // the debts are.
        if (!NumberHelper.isZeroOrNull(creditLimit)) {
            creditLimitRest = creditLimit.subtract(debt);
            creditLimitRest = creditLimitRest.subtract(overdueDebt);
        } else creditLimitRest = BigDecimal.ZERO;

    }

    //region Геттеры

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getAmountDiscount() {
        return amountDiscount;
    }

    public BigDecimal getAmountInRoute() {
        return amountInRoute;
    }

    // This is an Integer view of the amount column and is separate from getAmount. After
    // setAmountOfRequest the two can differ.
    public Integer getAmountOfRequest() {
        return amountOfRequest;
    }

    // The value comes from amount_refundments_in_route, the column that also feeds
    // getAmountRefundmentsInRoute.
    public Integer getAmountOfRequestInRoute() {
        return amountOfRequestInRoute;
    }

    // The value comes from amount_in_route, the column that also feeds getAmountInRoute, read here
    // as an Integer.
    public Integer getAmountOrdersInRoute() {
        return amountOrdersInRoute;
    }

    public BigDecimal getAmountRefundmentsInRoute() {
        return amountRefundmentsInRoute;
    }

    public BigDecimal getAmountSalesInRoute() {
        return amountSalesInRoute;
    }

    // The value comes from amount_sales_in_route, the column that also feeds
    // getAmountSalesInRoute, read here as an Integer.
    public Integer getAmountSalesInRouteEquipment() {
        return amountSalesInRouteEquipment;
    }

    public int getBillDate() {
        return billDate;
    }

    public String getBillNumber() {
        return billNumber;
    }

   public String getBusinessRegion() {
		return businessRegion;
    }

    public int getChanged() {
        return changed;
    }

    public int getClosestOverdueDebtDate() {
        return closestOverdueDebtDate;
    }

    public String getCode1C() {
        return code1C;
    }

    public String getComment() {
        return comment;
    }

    public String getContractNumber() {
		return contractNumber;
    }

    public String getContractZone() {
        return contractZone;
    }

    public int getContractorId() {
        return contractorId;
    }

    public String getContractorName() {
        return contractorName;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    // Returns the value worked out in the constructor. setDebt and setOverdueDebt do not update
    // it, and there is no setter for creditLimit, so it always reflects the values as they were
    // loaded.
    public BigDecimal getCreditLimitRest() {
        return creditLimitRest;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getCustomerRole() {
        return customerRole;
    }

    public int getDate() {
        return date;
    }

    public BigDecimal getDebt() {
        return debt;
    }

    public String getDeliveryState() {
        return deliveryState;
    }

    public String getDocBasis() {
        return docBasis;
    }

    public double getEfficiency() {
        return efficiency;
    }

    public double getFact() {
        return fact;
    }

    public int getId() {
        return id;
    }

    // This is the flag derived from in_route > 0, not the raw column value.
    public boolean getInRoute() {
        return inRoute;
    }

    // Holds the exact BigDecimal expansion of the stored double unless it is replaced by
    // setLatitude.
    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public String getMinAmountMode() {
        return minAmountMode;
    }

    public int getOrderAsReasonDate() {
        return orderAsReasonDate;
    }

    public String getOrderContract() {
        return orderContract;
    }

    // Always equals getDate, since both fields are read from the column "date" and neither has a
    // setter.
    public int getOrderDate() {
        return orderDate;
    }

    public int getOrderId() {
        return orderId;
    }

    public BigDecimal getOrdersAmountForSales() {
        return ordersAmountForSales;
    }

    public BigDecimal getOverdueDebt() {
        return overdueDebt;
    }

    public int getOverdueDebtFrom() {
        return overdueDebtFrom;
    }

    public double getPercentage() {
        return percentage;
    }

    public double getPlan() {
        return plan;
    }

    public String getRefundReason() {
        return refundReason;
    }


    public BigDecimal getRequested() {
        return requested;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }


    public boolean getStatusNotified() {
        return statusNotified;
    }

    // Returned as the String read from status_id, so callers comparing it to numeric ids need
    // string equality.
    public String getStatus_id() {
        return status_id;
    }

    public Integer getSumOrdersRequest() {
        return sumOrdersRequest;
    }

    public BigDecimal getSumRefundmentRequest() {
        return sumRefundmentRequest;
    }

    public String getSumTradePointVisits() {
        return sumTradePointVisits;
    }

    public String getSumtradePointOrders() {
        return sumtradePointOrders;
    }

    public String getSumtradePointRefundments() {
        return sumtradePointRefundments;
    }

    public String getSumtradePointSales() {
        return sumtradePointSales;
    }

    public String getTradePointAddress() {
        return tradePointAddress;
    }

    public String getTradePointCategory() {
        return tradePointCategory;
    }

    public String getTradePointChannel() {
        return tradePointChannel;
    }

    public int getTradePointId() {
        return tradePointId;
    }

    // Returns id_in_route as text. isHasRoute gives the same column as a > 0 flag, unless either
    // has since been changed through its setter.
    public String getTradePointOrders() {
        return tradePointOrders;
    }

    public String getTradePointOrdersWithoutRoute() {
        return tradePointOrdersWithoutRoute;
    }

    public String getTradePointSignBoard() {
        return tradePointSignBoard;
    }

    public String getTradePointStatus() {
        return tradePointStatus;
    }

    public String getTradePointStatusColor() {
        return tradePointStatusColor;
    }

    public String getTradePointTypeId() {
        return tradePointTypeId;
    }

    public String getTradePointVisits() {
        return tradePointVisits;
    }

    public String getTradePointVisitsWithoutRoute() {
        return tradePointVisitsWithoutRoute;
    }

    public int getVisitId() {
        return visitId;
    }

    public boolean hasBonus() {
        return hasBonus;
    }

    // Returns false unless setHasInvalidBonus has been called, because the constructor never sets
    // it.
    public boolean hasInvalidBonus() {
        return hasInvalidBonus;
    }

    // Reports the product_status flag. getChanged returns the separate raw changed column.
    public boolean isChanged() {
        return isChanged;
    }
    // Reflects is_visit_template == 1 from the row, or the value last passed to
    // setIsDocumentEditable.
    public boolean isDocumentEditable() {
        return isDocumentEditable;
    }
    // Returns the id_in_route > 0 flag, or the value passed to setHasRoute.
    public boolean isHasRoute() {
        return hasRoute;
    }

    //endregion

    //region Сеттеры

    public void setAmountDiscount(BigDecimal amountDiscount) {
        this.amountDiscount = amountDiscount;
    }

    // Updates only the decimal field; the Integer amountOrdersInRoute read from the same column
    // keeps its old value.
    public void setAmountInRoute(BigDecimal amountInRoute) {
        this.amountInRoute = amountInRoute;
    }

    public void setAmountOfRequest(Integer amountOfRequest) {
        this.amountOfRequest = amountOfRequest;
    }

    public void setAmountOfRequestInRoute(Integer amountOfRequestInRoute) {
        this.amountOfRequestInRoute = amountOfRequestInRoute;
    }

    public void setAmountOrdersInRoute(Integer amountOrdersInRoute) {
        this.amountOrdersInRoute = amountOrdersInRoute;
    }

    public void setAmountRefundmentsInRoute(BigDecimal amountRefundmentsInRoute) {
        this.amountRefundmentsInRoute = amountRefundmentsInRoute;
    }

    public void setAmountSalesInRoute(BigDecimal amountSalesInRoute) {
        this.amountSalesInRoute = amountSalesInRoute;
    }

    public void setAmountSalesInRouteEquipment(Integer amountSalesInRouteEquipment) {
        this.amountSalesInRouteEquipment = amountSalesInRouteEquipment;
    }

    public void setBillDate(int billDate) {
        this.billDate = billDate;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setBusinessRegion(String businessRegion) {
		this.businessRegion = businessRegion;
    }


    // This int overload writes the raw changed field, while the boolean overload below writes
    // isChanged. Which one runs is chosen by the argument type.
    public void setChanged(int changed) {
        this.changed = changed;
    }

    // Writes isChanged, the flag returned by isChanged(); getChanged() is not affected.
    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setCode1C(String code1C) {
        this.code1C = code1C;
    }

    public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
    }

    public void setContractZone(String contractZone) {
        this.contractZone = contractZone;
    }

    public void setContractorId(int contractorId) {
        this.contractorId = contractorId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerRole(int customerRole) {
        this.customerRole = customerRole;
    }

    // Does not recompute creditLimitRest, so getCreditLimitRest keeps the rest calculated from the
    // debt that was loaded.
    public void setDebt(BigDecimal debt) {
        this.debt = debt;
    }

    public void setDeliveryState(String deliveryState) {
        this.deliveryState = deliveryState;
    }

    // Overrides the flag derived from promo_bonuses_count. No count is stored that could
    // contradict it.
    public void setHasBonus(boolean hasBonus) {
        this.hasBonus = hasBonus;
    }

    public void setHasInvalidBonus(boolean hasInvalidBonus) {
        this.hasInvalidBonus = hasInvalidBonus;
    }

    // Does not touch tradePointOrders, so the text and the flag can drift apart after this call.
    public void setHasRoute(boolean hasRoute) {
        this.hasRoute = hasRoute;
    }

    // Replaces the value derived from is_visit_template; later reads of isDocumentEditable return
    // this argument.
    public void setIsDocumentEditable(boolean documentEditable) {
        isDocumentEditable = documentEditable;
    }

    // Stores the given BigDecimal as it is, replacing the value converted from the double column;
    // no rounding is applied.
    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public void setMinAmountMode(String minAmountMode) {
        this.minAmountMode = minAmountMode;
    }

    public void setOrderAsReasonDate(int orderAsReasonDate) {
        this.orderAsReasonDate = orderAsReasonDate;
    }

    public void setOrderContract(String orderContract) {
        this.orderContract = orderContract;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrdersAmountForSales(BigDecimal ordersAmountForSales) {
        this.ordersAmountForSales = ordersAmountForSales;
    }

    // Like setDebt, this leaves creditLimitRest at the value calculated in the constructor.
    public void setOverdueDebt(BigDecimal overdueDebt) {
        this.overdueDebt = overdueDebt;
    }

    public void setOverdueDebtFrom(int overdueDebtFrom) {
        this.overdueDebtFrom = overdueDebtFrom;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRequested(BigDecimal requested) {
        this.requested = requested;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public void setSumOrdersRequest(Integer sumOrdersRequest) {
        this.sumOrdersRequest = sumOrdersRequest;
    }

    public void setSumRefundmentRequest(BigDecimal sumRefundmentRequest) {
        this.sumRefundmentRequest = sumRefundmentRequest;
    }

    public void setSumTradePointVisits(String sumTradePointVisits) {
        this.sumTradePointVisits = sumTradePointVisits;
    }

    public void setSumtradePointOrders(String sumtradePointOrders) {
        this.sumtradePointOrders = sumtradePointOrders;
    }

    public void setSumtradePointRefundments(String sumtradePointRefundments) {
        this.sumtradePointRefundments = sumtradePointRefundments;
    }

    public void setSumtradePointSales(String sumtradePointSales) {
        this.sumtradePointSales = sumtradePointSales;
    }

    public void setTradePointChannel(String tradePointChannel) {
        this.tradePointChannel = tradePointChannel;
    }

    public void setTradePointId(int tradePointId) {
        this.tradePointId = tradePointId;
    }

    // Only the text changes; hasRoute keeps its earlier value until setHasRoute is called.
    public void setTradePointOrders(String tradePointOrders) {
        this.tradePointOrders = tradePointOrders;
    }

    public void setTradePointOrdersWithoutRoute(String tradePointOrdersWithoutRoute) {
        this.tradePointOrdersWithoutRoute = tradePointOrdersWithoutRoute;
    }

    public void setTradePointSignBoard(String tradePointSignBoard) {
		this.tradePointSignBoard = tradePointSignBoard;
    }

    // tradePointStatusColor has no setter, so after this call the color still matches the status
    // read from the cursor.
    public void setTradePointStatus(String tradePointStatus) {
        this.tradePointStatus = tradePointStatus;
    }

    public void setTradePointTypeId(String tradePointTypeId) {
        this.tradePointTypeId = tradePointTypeId;
    }

    public void setTradePointVisits(String tradePointVisits) {
        this.tradePointVisits = tradePointVisits;
    }

    public void setTradePointVisitsWithoutRoute(String tradePointVisitsWithoutRoute) {
        this.tradePointVisitsWithoutRoute = tradePointVisitsWithoutRoute;
    }

    // Overwrites the id read from visit_id. No other field in this object is derived from it.
    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    //endregion

}
