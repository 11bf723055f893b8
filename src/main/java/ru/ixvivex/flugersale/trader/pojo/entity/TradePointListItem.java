/*
 * Holds one row of a trade-point list, filled either through setters or in one pass from a
 * database cursor by the two-argument constructor. That constructor reads named columns through
 * DBHelper and turns count and flag columns into booleans. It takes debt figures from either the
 * trade-point columns or the general debt columns, and converts money and coordinates to
 * BigDecimal. It also splits a two-part contract string to flag a contract that ends by a
 * reference day. Equality depends only on the trade point id, so items from different rows with
 * the same id compare equal.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.regex.Pattern;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.DateHelper;

public final class TradePointListItem {

    public static final double CREDIT_LIMIT_NOT_SPECIFIED = -100;
    /**
     * The only field compared by equals; the cursor constructor fills it from the trade_point_id
     * column.
     */
    private int tradePointId;
    /**
     * Filled from the row's _id column, so it is kept apart from tradePointId and plays no part in
     * equals.
     */
    private int routeTradePointId;
    private int visitId;
    /**
     * Raw value of the debt_type column; isDebtType is derived from it only inside the cursor
     * constructor.
     */
    private int debtType;
    private int priority;
    private boolean inStopList;
    private boolean hasDelivery;
    private boolean visitTemplate;
    private boolean isAvailable;
    /**
     * Derived, not read: true when visitId is negative and the row is not a visit template.
     */
    private boolean visitNotSent;
    private int reasonNoVisitId;
    /**
     * True when reasonNoVisitId is above zero, so zero or a negative id counts as no reason.
     */
    private boolean hasNotVisitedReason;
    private boolean hasTasks;
    /**
     * Read from the same tasks_count column as hasTasks, so hasTasks is true exactly when this is
     * above zero.
     */
    private int countOfTask;
    private int installedEquipmentCount;
    private String contractorName;
    private String tradePointAddress;
    private String tradePointCategory;
    private String signboard;
    private boolean isEguis;
    private boolean alcSaleNotAllowed;
    private double plan;
    private double fact;
    private double percentage;
    private double efficiency;
    /**
     * Built from an int seconds column through DateHelper.fromSeconds.
     */
    private java.util.Date dateLastVisit;
    private java.util.Date dateLastOrder;
    private String tradePointTypeId;
    private String tradePointStatus;
    private String tradePointBussinesRegion;
    private String tradePointStatusColor;
    private String tradePointChannel;
    private String tradePointCode;
    /**
     * Written by the cursor constructor as debtType > 0, or directly by setDebtType(boolean).
     */
    private boolean isDebtType;
    /**
     * Debt, overdue debt and both overdue dates come from one of two column groups, chosen in the
     * cursor constructor.
     */
    private BigDecimal debt;
    private BigDecimal overdueDebt;
    private Date dateOverdueDebt;
    private Date minDateOverdueDebt;
    private BigDecimal creditLimit;
    private BigDecimal latitude;
    private BigDecimal longitude;
    /**
     * Raw text of the form number, then "||", then end date; contractNumber and contractEndDate
     * are split out of it.
     */
    private String contractDetails;
    private String contractNumber;
    private String contractEndDate;
    /**
     * Has no setter, so only the cursor constructor can make it true; otherwise it stays false.
     */
    private boolean isContractEndExpected;

    /**
     * Leaves every field at its default: ints and doubles 0, booleans false, references null.
     */
    public TradePointListItem() {
    }

    @Override
    public boolean equals(Object compared) {
        // A null argument fails instanceof and yields false; only tradePointId is compared, every
        // other field is ignored.
        return (compared instanceof TradePointListItem) &&
                (getTradePointId() == ((TradePointListItem) compared).getTradePointId());
    }

    public String getContractDetails() {
        return contractDetails;
    }

    public String getContractEndDate() {
        return contractEndDate;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getContractorName() {
        return contractorName;
    }

    public int getCountOfTask() {
        return countOfTask;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public Date getDateLastOrder() {
        return dateLastOrder;
    }

    public Date getDateLastVisit() {
        return dateLastVisit;
    }

    public Date getDateOverdueDebt() {
        return dateOverdueDebt;
    }

    public BigDecimal getDebt() {
        return debt;
    }

    public int getDebtType() {
        return debtType;
    }

    public double getEfficiency() {
        return efficiency;
    }

    public double getFact() {
        return fact;
    }

    public int getInstalledEquipmentCount() {
        return installedEquipmentCount;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public Date getMinDateOverdueDebt() {
        return minDateOverdueDebt;
    }

    public BigDecimal getOverdueDebt() {
        return overdueDebt;
    }

    public double getPercentage() {
        return percentage;
    }

    public double getPlan() {
        return plan;
    }

    public int getPriority() {
        return priority;
    }

    public int getReasonNoVisitId() {
        return reasonNoVisitId;
    }

    public int getRouteTradePointId() {
        return routeTradePointId;
    }

    public String getSignboard() {
        return signboard;
    }

    public String getTradePointAddress() {
        return tradePointAddress;
    }

    public String getTradePointBussinesRegion() {
        return tradePointBussinesRegion;
    }

    public String getTradePointCategory() {
        return tradePointCategory;
    }

    public String getTradePointChannel() {
        return tradePointChannel;
    }

    public String getTradePointCode() {
        return tradePointCode;
    }

    public int getTradePointId() {
        return tradePointId;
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

    public int getVisitId() {
        return visitId;
    }

    public boolean hasNotVisitedReason() {
        return hasNotVisitedReason;
    }

    public boolean hasTasks() {
        return hasTasks;
    }

    public boolean isAlcSaleNotAllowed() {
        return alcSaleNotAllowed;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isContractEndExpected() {
        return isContractEndExpected;
    }

    public boolean isDebtType() {
        return isDebtType;
    }

    public boolean isEguis() {
        return isEguis;
    }

    public boolean isHasDelivery() {
        return hasDelivery;
    }

    public boolean isInStopList() {
        return inStopList;
    }

    public boolean isVisitNotSent() {
        return visitNotSent;
    }

    public boolean isVisitTemplate() {
        return visitTemplate;
    }

    public void setAlcSaleNotAllowed(boolean alcSaleNotAllowed) {
        this.alcSaleNotAllowed = alcSaleNotAllowed;
    }

    public void setContractDetails(String contractDetails) {
        this.contractDetails = contractDetails;
    }

    public void setContractEndDate(String contractEndDate) {
        this.contractEndDate = contractEndDate;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }


    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public void setCountOfTask(int countOfTask) {
        this.countOfTask = countOfTask;
    }

    public void setDateLastOrder(Date dateLastOrder) {
        this.dateLastOrder = dateLastOrder;
    }

    public void setDateLastVisit(Date dateLastVisit) {
        this.dateLastVisit = dateLastVisit;
    }

    /**
     * This overload writes isDebtType, while setDebtType(int) writes debtType; neither updates the
     * other, so after setters the two can disagree.
     */
    public void setDebtType(boolean debtType) {
        isDebtType = debtType;
    }

    public void setDebtType(int debtType) {
        this.debtType = debtType;
    }

    public void setEguis(boolean eguis) {
        isEguis = eguis;
    }

    public void setHasDelivery(boolean hasDelivery) {
        this.hasDelivery = hasDelivery;
    }

    public void setInstalledEquipmentCount(int installedEquipmentCount) {
        this.installedEquipmentCount = installedEquipmentCount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRouteTradePointId(int routeTradePointId) {
        this.routeTradePointId = routeTradePointId;
    }

    public void setSignboard(String signboard) {
        this.signboard = signboard;
    }

    public void setTradePointAddress(String tradePointAddress) {
        this.tradePointAddress = tradePointAddress;
    }

    public void setTradePointBussinesRegion(String tradePointBussinesRegion) {
        this.tradePointBussinesRegion = tradePointBussinesRegion;
    }

    public void setTradePointChannel(String tradePointChannel) {
        this.tradePointChannel = tradePointChannel;
    }

    public void setTradePointCode(String tradePointCode) {
        this.tradePointCode = tradePointCode;
    }

    public void setTradePointId(int tradePointId) {
        this.tradePointId = tradePointId;
    }

    public void setTradePointStatus(String tradePointStatus) {
        this.tradePointStatus = tradePointStatus;
    }

    public void setTradePointTypeId(String tradePointTypeId) {
        this.tradePointTypeId = tradePointTypeId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    /**
     * Builds an item from one joined query row. dayAsDayInSeconds is the reference day, in
     * seconds, used to decide whether the nearest contract ends on or before it.
     */
    public TradePointListItem(Cursor cursor, int dayAsDayInSeconds) {
        // Every value is looked up by column name, so the query behind the cursor must expose each
        // name read here.
        this.tradePointId = DBHelper.readInt("trade_point_id", cursor);
        this.routeTradePointId = DBHelper.readInt("_id", cursor);
        this.visitId = DBHelper.readInt("visit_id", cursor);
        this.debtType = DBHelper.readInt("debt_type", cursor);
        this.priority = DBHelper.readInt("priority", cursor);
        // Count and flag columns become booleans by testing > 0, so a negative value reads as
        // false.
        this.inStopList = DBHelper.readInt("in_stop_list", cursor) > 0;
        this.hasDelivery = DBHelper.readInt("deliveries_count", cursor) > 0;
        this.visitTemplate = DBHelper.readInt("visit_template", cursor) > 0;
        this.isAvailable = DBHelper.readInt("is_available", cursor) > 0;
        // Depends on visitId and visitTemplate read above; for example visit_id -5 with
        // visit_template 0 gives true, while the same id on a template row gives false.
        this.visitNotSent = (this.visitId < 0 && !this.visitTemplate);
        this.reasonNoVisitId = DBHelper.readInt("not_visited_reason_id", cursor);
        this.hasNotVisitedReason = this.reasonNoVisitId > 0;
        this.hasTasks = DBHelper.readInt("tasks_count", cursor) > 0;
        this.countOfTask = DBHelper.readInt("tasks_count", cursor);
        this.installedEquipmentCount = DBHelper.readInt("installed_equipment_count", cursor);
        this.contractorName = DBHelper.readString("contractor_name", cursor);
        this.tradePointAddress = DBHelper.readString("trade_point_address", cursor);
        this.tradePointCategory = DBHelper.readString("trade_point_category", cursor);
        this.signboard = DBHelper.readString("trade_point_signboard", cursor);
        this.isEguis = DBHelper.readInt("eguis", cursor) > 0;
        this.alcSaleNotAllowed = DBHelper.readInt("alc_sale", cursor) > 0;
        this.plan = DBHelper.readDouble("trade_point_plan", cursor);
        this.fact = DBHelper.readDouble("trade_point_fact", cursor);
        this.percentage = DBHelper.readDouble("trade_point_percentage", cursor);
        this.efficiency = DBHelper.readDouble("trade_point_efficiency", cursor);
        this.dateLastVisit = DateHelper.fromSeconds(DBHelper.readInt("date_last_visit", cursor));
        this.dateLastOrder = DateHelper.fromSeconds(DBHelper.readInt("date_last_order", cursor));
        this.tradePointTypeId = DBHelper.readString("trade_point_type_id", cursor);
        this.tradePointStatus = DBHelper.readString("trade_point_status", cursor);
        this.tradePointBussinesRegion = DBHelper.readString("business_region", cursor);
        this.tradePointStatusColor = DBHelper.readString("trade_point_status_color", cursor);
        this.tradePointChannel = DBHelper.readString("sales_channel", cursor);
        this.tradePointCode = DBHelper.readString("trade_point_code", cursor);
        // Uses the debtType already read, so it must stay after that read.
        this.isDebtType = debtType > 0;
        Double tradePointDebtS = DBHelper.readDouble("trade_point_debt", cursor);
        Double tradePointOverdueDebt = DBHelper.readDouble("trade_point_overdue_debt", cursor);
        int tradePointOverdueDebtDate = DBHelper.readInt("trade_point_date_overdue_debt", cursor);
        Double debtS = DBHelper.readDouble("debt", cursor);
        Double overdueDebtS = DBHelper.readDouble("overdue_debt", cursor);
        int overdueDebtDate = DBHelper.readInt("date_overdue_debt", cursor);

        // Both trade-point amounts zero selects the general debt and overdue_debt columns. For
        // example trade_point_debt 0, trade_point_overdue_debt 0 and debt 1500 gives debt 1500,
        // while trade_point_debt 200 goes to the else branch and gives 200. In this branch
        // minDateOverdueDebt still comes from trade_point_date_overdue_debt.
        if (tradePointDebtS == 0 && tradePointOverdueDebt == 0) {
            // BigDecimal(double) keeps the exact binary value of the double, so a stored 0.1
            // becomes a long expansion rather than exactly 0.1.
            this.debt = new BigDecimal(debtS);
            this.overdueDebt = new BigDecimal(overdueDebtS);
            this.dateOverdueDebt = DateHelper.fromSeconds(overdueDebtDate);
            this.minDateOverdueDebt = DateHelper.fromSeconds(tradePointOverdueDebtDate);

        } else {
            this.debt = new BigDecimal(tradePointDebtS);
            this.overdueDebt = new BigDecimal(tradePointOverdueDebt);
            // In this branch both dates come from the same trade-point column, so they are equal.
            this.dateOverdueDebt = DateHelper.fromSeconds(tradePointOverdueDebtDate);
            this.minDateOverdueDebt = DateHelper.fromSeconds(tradePointOverdueDebtDate);
        }

        // The credit limit is converted as read, with no check against CREDIT_LIMIT_NOT_SPECIFIED.
        Double creditLimitS = DBHelper.readDouble("credit_limit", cursor);
        this.creditLimit = new BigDecimal(creditLimitS);
        Double latitudeS = DBHelper.readDouble("trade_point_latitude", cursor);
        this.latitude = new BigDecimal(latitudeS);
        Double longitudeS = DBHelper.readDouble("trade_point_longitude", cursor);
        this.longitude = new BigDecimal(longitudeS);

        // Any exception while reading or parsing the contract is swallowed, keeping whatever
        // contract fields were set before it.
        try {
            this.contractDetails = DBHelper.readString("near_contract_details", cursor);
            if (!TextUtils.isEmpty(contractDetails)) {
                // Pattern.quote is needed because "|" is regex alternation; unquoted, "||" would
                // match the empty string and split between characters.
                String[] details = this.contractDetails.split(Pattern.quote("||"));
                // Exactly two parts are required. split drops trailing empty strings, so "A-17||"
                // yields one part and leaves contractNumber and contractEndDate null.
                if (details.length == 2) {
                    // These two are assigned before the date is parsed, so a parse failure keeps
                    // them set while isContractEndExpected stays false.
                    this.contractNumber = details[0];
                    this.contractEndDate = String.valueOf(details[1]);
                    // True when the end date is not after the reference day, so a contract
                    // ending on that exact instant is flagged.
                    this.isContractEndExpected = !DateHelper.parseDate(this.contractEndDate)
                            .after(DateHelper.fromSeconds(dayAsDayInSeconds));
                }
            }
        } catch (Exception ignore) {
        }
    }
}
