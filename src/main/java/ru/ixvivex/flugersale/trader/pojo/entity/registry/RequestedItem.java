/*
 * Maps one row of an ordered-goods query onto a CatalogItem subclass that adds order, pricing,
 * debt, sales plan and trade point data. The constructor first lets CatalogItem read its own
 * columns from the same cursor, then reads each column named by the constants here into a field,
 * building an OrderPackageUnit from three of them. Money and quantity columns become BigDecimal,
 * weights and coordinates double, the plan figures Double, and dates stay raw ints. Getters return
 * the stored values and setters replace them in memory; no method here writes back.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.registry;

import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.orderpackage.OrderPackageUnit;

/**
 * Класс создания и управления объектом 'Заказанный товар'
 *
 */
public class RequestedItem extends CatalogItem {

    public static final String PERCENTAGE = "percentage";
    public static final String FACT = "fact";
    public static final String PLAN = "plan";
    public static final String REQUEST = "request";
    public static final String TRADE_POINT_ID = "trade_point_id";
    /**
     * Declared status values. productStatus itself holds whatever text the PRODUCT_STATUS column
     * has; the constructor does not check it against these values.
     */
    public static final String PRODUCT_NONE = "none";
    public static final String PRODUCT_DELETED = "deleted";
    public static final String PRODUCT_ASC = "asc";
    public static final String PRODUCT_DESC = "desc";
    public static final String PRODUCT_ADDED = "added";
    public static final String PRODUCT_STATUS = "product_status";
    public static final int INVALID_VALUE = -1;
    public static final String IS_PROMO_BONUS = "is_promo_bonus";
    public static final String REQUEST_ID = "request_id";
    public static final String WEIGHT = "weight";
    public static final String GROSS_WEIGHT = "gross_weight";
    public static final String CHANGE_SIGN = "change_sign";
    public static final String BILL_NUMBER = "bill_number";
    public static final String PRICE = "price";
    public static final String COST = "cost";
    public static final String DEBT = "debt";
    public static final String OVERDUE_DEBT = "o_debt";
    public static final String OVERDUE_DEBT_FROM = "o_d_from";
    public static final String AMOUNT = "amount";
    public static final String ZONE_AMOUNT = "z_amount";
    public static final String ZONE_DEBT = "z_debt";
    public static final String ZONE_OVERDUE_DEBT = "z_o_debt";
    public static final String ORDER_PACKAGE_UNIT_ID = "p_unit_id";
    public static final String ORDER_PACKAGE_UNIT_NAME = "p_unit_name";
    public static final String ORDER_PACKAGE_UNIT_COUNT = "p_unit_count";
    public static final String DATE = "date";
    public static final String CONTRACTOR_ID = "contractor_id";
    public static final String CONTRACTOR_NAME = "contractor_name";
    public static final String SALES_CHANNEL = "sales_channel";
    public static final String TRADE_POINT_SIGNBOARD = "t_singboard";
    public static final String SALES_PLAN_ID = "sales_plan_id";
    public static final String NAME_ITEM = "name";
    public static final String BUSINESS_REGION = "business_region";
    public static final String TRADE_POINT_ADDRESS = "trade_point_address";
    public static final String TRADE_POINT_CATEGORY = "trade_point_category";
    public static final String TRADE_POINT_TYPE = "trade_point_type";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String TRADE_POINT_STATUS = "trade_point_status";
    public static final String BRAND = "brand";
    public static final String BARCODE = "barcode";
    private int requestId;
    private BigDecimal request;
    private BigDecimal price;
    private BigDecimal cost;
    private boolean isPromoBonus;
    private String productStatus;
    /**
     * Never null: the constructor always assigns a fresh OrderPackageUnit and the class has no
     * setter for this field.
     */
    private OrderPackageUnit packageUnit;
    private double weight;
    private double grossWeight;
    private String changeSign;
    private String billNumber;
    private BigDecimal debt;
    private BigDecimal overdueDebt;
    private BigDecimal amount;
    private BigDecimal zoneAmount;
    private BigDecimal zoneDebt;
    private BigDecimal zoneOverdueDebt;
    /**
     * Kept as the raw integer from the DATE column; no Date conversion happens in this class,
     * unlike PlanogramItem's start and end dates.
     */
    private int date;
    /**
     * Raw integer from the o_d_from column, stored without conversion, like date.
     */
    private int overdueDebtFrom;
    private int tradePointId;
    private int contractorId;
    private String tradePointAddress;
    private String tradePointCategory;
    private String contractorName;
    private String tradePointSignBoard;
    private int salesPlanId;
    private String namePlanItem;
    private String businessRegion;
    /**
     * Boxed Double fields; the setters accept null, so after a set a getter may return null and
     * unboxing it would throw NullPointerException.
     */
    private Double planItem;
    private Double factItem;
    private Double percentageItem;
    private String tradePointChannel;
    private String tradePointTypeId;
    private String tradePointStatus;
    private double tradePointLatitude;
    private double tradePointLongitude;

    /**
     * The cursor must already be on the row to load. super(cursor) runs first, as Java requires,
     * so CatalogItem's fields are set before the reads below, and the later reads of weight, gross
     * weight and price feed this class's overriding getters.
     */
    public RequestedItem(Cursor cursor) {
        super(cursor);
        requestId = DBHelper.readInt(REQUEST_ID, cursor);
        // Every decimal column in this class is read with 3 as the last argument: request, price,
        // cost, the debts, the amounts and the package unit count.
        request = DBHelper.readDecimal(cursor, REQUEST,
                3);
        price = DBHelper.readDecimal(cursor, PRICE, 3);
        cost = DBHelper.readDecimal(cursor, COST, 3);
        // Any positive integer counts as a promo bonus: 1 or 2 give true, while 0 or -1 give
        // false.
        isPromoBonus = DBHelper.readInt(IS_PROMO_BONUS, cursor) > 0;
        productStatus = DBHelper.readString(PRODUCT_STATUS, cursor);
        // The local variable shadows the field until it is assigned below. The three setters fill
        // it from the p_unit_* columns, so a row with p_unit_id 5 and p_unit_count 12 yields a
        // unit with id 5 and a decimal count of 12.
        OrderPackageUnit packageUnit = new OrderPackageUnit();
        packageUnit.setId(DBHelper.readInt(ORDER_PACKAGE_UNIT_ID, cursor));
        packageUnit.setName(DBHelper.readString(ORDER_PACKAGE_UNIT_NAME, cursor));
        packageUnit.setCount(DBHelper.readDecimal(cursor, ORDER_PACKAGE_UNIT_COUNT,
                3));
        this.packageUnit = packageUnit;
        // These primitive fields back getWeight and getGrossWeight, which override CatalogItem's,
        // so any code holding this object as a CatalogItem gets the values read here.
        weight = DBHelper.readDouble(WEIGHT, cursor);
        grossWeight = DBHelper.readDouble(GROSS_WEIGHT, cursor);
        changeSign = DBHelper.readString(CHANGE_SIGN, cursor);
        billNumber = DBHelper.readString(BILL_NUMBER, cursor);
        // The debt, amount and zone columns are read independently; no total is derived from the
        // others, so a zone figure stays as the row gave it.
        debt = DBHelper.readDecimal(cursor, DEBT, 3);
        overdueDebt = DBHelper.readDecimal(cursor, OVERDUE_DEBT,
                3);
        amount = DBHelper.readDecimal(cursor, AMOUNT,
                3);
        zoneAmount = DBHelper.readDecimal(cursor, ZONE_AMOUNT, 3);
        zoneDebt = DBHelper.readDecimal(cursor, ZONE_DEBT,
                3);
        zoneOverdueDebt = DBHelper.readDecimal(cursor, ZONE_OVERDUE_DEBT,
                3);
        date = DBHelper.readInt(DATE, cursor);
        overdueDebtFrom = DBHelper.readInt(OVERDUE_DEBT_FROM, cursor);
        // tradePointId and contractorId are read from their own columns, separate from any ids
        // CatalogItem read in super(cursor).
        tradePointId = DBHelper.readInt(TRADE_POINT_ID, cursor);
        contractorId = DBHelper.readInt(CONTRACTOR_ID, cursor);
        tradePointAddress = DBHelper.readString(TRADE_POINT_ADDRESS, cursor);
        tradePointCategory = DBHelper.readString(TRADE_POINT_CATEGORY, cursor);
        contractorName = DBHelper.readString(CONTRACTOR_NAME, cursor);
        tradePointSignBoard = DBHelper.readString(TRADE_POINT_SIGNBOARD, cursor);
        salesPlanId = DBHelper.readInt(SALES_PLAN_ID, cursor);
        namePlanItem = DBHelper.readString(NAME_ITEM, cursor);
        businessRegion = DBHelper.readString(BUSINESS_REGION, cursor);
        // Plan, fact and percentage are read by the same readDouble call used for weight and
        // stored as Double objects. The percentage comes from its own column rather than being
        // computed: if the query gives plan 200 and fact 150, the item holds whatever PERCENTAGE
        // says, and later setPlanItem or setFactItem calls leave it unchanged.
        planItem = DBHelper.readDouble(PLAN, cursor);
        factItem = DBHelper.readDouble(FACT, cursor);
        percentageItem = DBHelper.readDouble(PERCENTAGE, cursor);
        tradePointChannel = DBHelper.readString(SALES_CHANNEL, cursor);
        tradePointTypeId = DBHelper.readString(TRADE_POINT_TYPE, cursor);
        tradePointStatus = DBHelper.readString(TRADE_POINT_STATUS, cursor);
        // Coordinates are read as plain doubles from the LATITUDE and LONGITUDE columns and stored
        // without range checks.
        tradePointLatitude = DBHelper.readDouble(LATITUDE, cursor);
        tradePointLongitude = DBHelper.readDouble(LONGITUDE, cursor);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getBusinessRegion() {
        return businessRegion;
    }

    public String getChangeSign() {
        return changeSign;
    }

    public int getContractorId() {
        return contractorId;
    }

    public String getContractorName() {
        return contractorName;
    }

    public BigDecimal getCost() {
        return cost;
    }

    /**
     * Returns the raw integer from the DATE column; converting it to a date is left to the caller.
     */
    public int getDate() {
        return date;
    }

    public BigDecimal getDebt() {
        return debt;
    }

    /**
     * May be null after setFactItem(null); the constructor itself stores the value read from the
     * row.
     */
    public Double getFactItem() {
        return factItem;
    }

    @Override
    public double getGrossWeight() {
        return grossWeight;
    }

    public String getNamePlanItem() {
        return namePlanItem;
    }

    public BigDecimal getOverdueDebt() {
        return overdueDebt;
    }

    public int getOverdueDebtFrom() {
        return overdueDebtFrom;
    }

    /**
     * Returns the stored unit itself, so a caller that changes its count or name changes this
     * item's unit too.
     */
    public OrderPackageUnit getPackageUnit() {
        return packageUnit;
    }

    /**
     * Not kept in step with plan and fact; it is whatever was read or last set.
     */
    public Double getPercentageItem() {
        return percentageItem;
    }

    public Double getPlanItem() {
        return planItem;
    }

    /**
     * Overrides CatalogItem with the PRICE column read here. The class has no setter for price, so
     * it keeps the constructor's value.
     */
    @Override
    public BigDecimal getPrice() {
        return price;
    }

    public String getProductStatus() {
        return productStatus;
    }

    /**
     * Returns the ordered quantity from the REQUEST column, or the value last given to setRequest;
     * cost is not recalculated when it changes.
     */
    public BigDecimal getRequest() {
        return request;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getSalesPlanId() {
        return salesPlanId;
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

    public double getTradePointLatitude() {
        return tradePointLatitude;
    }

    public double getTradePointLongitude() {
        return tradePointLongitude;
    }

    public String getTradePointSignBoard() {
        return tradePointSignBoard;
    }

    public String getTradePointStatus() {
        return tradePointStatus;
    }

    public String getTradePointTypeId() {
        return tradePointTypeId;
    }

    @Override
    public double getWeight() {
        return weight;
    }

    public BigDecimal getZoneAmount() {
        return zoneAmount;
    }

    public BigDecimal getZoneDebt() {
        return zoneDebt;
    }

    public BigDecimal getZoneOverdueDebt() {
        return zoneOverdueDebt;
    }

    /**
     * True when the is_promo_bonus column held a positive integer, or when setPromoBonus last set
     * it.
     */
    public boolean isPromoBonus() {
        return isPromoBonus;
    }

    /**
     * Like every setter here, this replaces one field in memory and recomputes nothing; amount and
     * the zone totals stay independent.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setBusinessRegion(String businessRegion) {
        this.businessRegion = businessRegion;
    }

    public void setChangeSign(String changeSign) {
        this.changeSign = changeSign;
    }

    public void setContractorId(int contractorId) {
        this.contractorId = contractorId;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    /**
     * Setting cost does not touch price or request, which keep their own values.
     */
    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDebt(BigDecimal debt) {
        this.debt = debt;
    }

    public void setFactItem(Double factItem) {
        this.factItem = factItem;
    }

    /**
     * Overrides CatalogItem, so the value set here is what getGrossWeight returns through either
     * type.
     */
    @Override
    public void setGrossWeight(double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setNamePlanItem(String namePlanItem) {
        this.namePlanItem = namePlanItem;
    }

    public void setOverdueDebt(BigDecimal overdueDebt) {
        this.overdueDebt = overdueDebt;
    }

    public void setOverdueDebtFrom(int overdueDebtFrom) {
        this.overdueDebtFrom = overdueDebtFrom;
    }

    public void setPercentageItem(Double percentageItem) {
        this.percentageItem = percentageItem;
    }

    public void setPlanItem(Double planItem) {
        this.planItem = planItem;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    /**
     * Sets the flag directly, bypassing the positive-integer rule the constructor applies to the
     * column.
     */
    public void setPromoBonus(boolean isPromoBonus) {
        this.isPromoBonus = isPromoBonus;
    }

    public void setRequest(BigDecimal request) {
        this.request = request;
    }

    public void setSalesPlanId(int salesPlanId) {
        this.salesPlanId = salesPlanId;
    }

    public void setTradePointAddress(String tradePointAddress) {
        this.tradePointAddress = tradePointAddress;
    }

    public void setTradePointCategory(String tradePointCategory) {
        this.tradePointCategory = tradePointCategory;
    }

    public void setTradePointChannel(String tradePointChannel) {
        this.tradePointChannel = tradePointChannel;
    }

    public void setTradePointId(int tradePointId) {
        this.tradePointId = tradePointId;
    }

    public void setTradePointLatitude(double tradePointLatitude) {
        this.tradePointLatitude = tradePointLatitude;
    }

    public void setTradePointLongitude(double tradePointLongitude) {
        this.tradePointLongitude = tradePointLongitude;
    }

    public void setTradePointSignBoard(String tradePointSignBoard) {
        this.tradePointSignBoard = tradePointSignBoard;
    }

    public void setTradePointStatus(String tradePointStatus) {
        this.tradePointStatus = tradePointStatus;
    }

    public void setTradePointTypeId(String tradePointTypeId) {
        this.tradePointTypeId = tradePointTypeId;
    }

    /**
     * Overrides CatalogItem, so the new weight is returned by getWeight whether the object is used
     * as a RequestedItem or a CatalogItem.
     */
    @Override
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setZoneAmount(BigDecimal zoneAmount) {
        this.zoneAmount = zoneAmount;
    }

    public void setZoneDebt(BigDecimal zoneDebt) {
        this.zoneDebt = zoneDebt;
    }

    public void setZoneOverdueDebt(BigDecimal zoneOverdueDebt) {
        this.zoneOverdueDebt = zoneOverdueDebt;
    }
}
