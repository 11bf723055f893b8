/*
 * Holds a summary of one trade point: id, name and address, classification strings, coordinates
 * and money as BigDecimal, and debt dates as raw ints. The cursor constructor fills only the
 * contract fields. It reads the near_contract_details column, splits it on "||" into number and
 * end date, and flags a contract that ends by a reference day. Every other field stays at its
 * default until a setter is called, so callers that need the rest must set it after construction.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.DateHelper;

public final class TradePointShortInfo {
    private int id;
    private String name;
    private String address;
    private String comment;
    private String tradePointTypeId;
    private String tradePointStatus;
    private String businessRegion;
    private String tradePointCategory;
    private String tradePointStatusColor;
    private String tradePointChannel;
    private String tradePointCode;
    private BigDecimal latitude;
    private BigDecimal longitude;
    private BigDecimal debt;
    private BigDecimal overdueDebt;
    private BigDecimal creditLimit;
    /**
     * Stored as given through its setter; this class never derives it from creditLimit or debt.
     */
    private BigDecimal creditLimitRest;
    /**
     * Kept as raw ints; no conversion to Date happens here.
     */
    private int closestOverdueDebtDate;
    private int pdzDate;
    /**
     * Has no getter or setter, so only the cursor constructor fills it.
     */
    private String contractDetails;
    private String contractNumber;
    private String contractEndDate;
    /**
     * Can come from the cursor constructor or from setContractEndExpected; the setter does not
     * check it against contractEndDate.
     */
    private boolean isContractEndExpected;

    /**
     * Leaves every field at its default: ints 0, references null, flag false.
     */
    public TradePointShortInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessRegion() {
        return businessRegion;
    }

    public int getClosestOverdueDebtDate() {
        return closestOverdueDebtDate;
    }

    public String getComment() {
        return comment;
    }

    public String getContractEndDate() {
        return contractEndDate;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public BigDecimal getCreditLimitRest() {
        return creditLimitRest;
    }

    public BigDecimal getDebt() {
        return debt;
    }

    public int getId() {
        return id;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getOverdueDebt() {
        return overdueDebt;
    }

    public int getPdzDate() {
        return pdzDate;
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

    public String getTradePointStatus() {
        return tradePointStatus;
    }

    public String getTradePointStatusColor() {
        return tradePointStatusColor;
    }

    public String getTradePointTypeId() {
        return tradePointTypeId;
    }

    public boolean isContractEndExpected() {
        return isContractEndExpected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessRegion(String businessRegion) {
        this.businessRegion = businessRegion;
    }

    public void setClosestOverdueDebtDate(int closestOverdueDebtDate) {
        this.closestOverdueDebtDate = closestOverdueDebtDate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContractEndDate(String contractEndDate) {
        this.contractEndDate = contractEndDate;
    }

    public void setContractEndExpected(boolean contractEndExpected) {
        isContractEndExpected = contractEndExpected;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setCreditLimit(BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCreditLimitRest(BigDecimal creditLimitRest) {
        this.creditLimitRest = creditLimitRest;
    }

    public void setDebt(BigDecimal debt) {
        this.debt = debt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverdueDebt(BigDecimal overdueDebt) {
        this.overdueDebt = overdueDebt;
    }

    public void setPdzDate(int pdzDate) {
        this.pdzDate = pdzDate;
    }

    public void setTradePointCategory(String tradePointCategory) {
        this.tradePointCategory = tradePointCategory;
    }

    public void setTradePointChannel(String tradePointChannel) {
        this.tradePointChannel = tradePointChannel;
    }

    public void setTradePointCode(String tradePointCode) {
        this.tradePointCode = tradePointCode;
    }

    public void setTradePointStatus(String tradePointStatus) {
        this.tradePointStatus = tradePointStatus;
    }

    public void setTradePointStatusColor(String tradePointStatusColor) {
        this.tradePointStatusColor = tradePointStatusColor;
    }

    public void setTradePointTypeId(String tradePointTypeId) {
        this.tradePointTypeId = tradePointTypeId;
    }

    /**
     * Only contract fields are read from the cursor, so right after this constructor getId returns
     * 0 and getDebt returns null unless setters follow.
     */
    public TradePointShortInfo(Cursor cursor, int dayAsDayInSeconds) {
        try {
            // A missing or empty column value skips the split and leaves every contract field at
            // its default.
            this.contractDetails = DBHelper.readString("near_contract_details", cursor);
            if (!TextUtils.isEmpty(this.contractDetails)) {
                // Quoted so "||" is split as literal text; unquoted it would be regex alternation
                // matching the empty string.
                String[] details = this.contractDetails.split(Pattern.quote("||"));
                // Exactly two parts are required; for example "X||Y||Z" gives three parts and is
                // ignored, leaving number and end date null.
                if (details.length == 2) {
                    // Assigned before parsing, so a date that fails to parse still leaves
                    // contractNumber and contractEndDate set.
                    this.contractNumber = details[0];
                    this.contractEndDate = String.valueOf(details[1]);
                    // The flag is true only when the parsed end date is not after the
                    // reference day given in seconds. A parse error is swallowed and leaves the
                    // flag false.
                    this.isContractEndExpected = !DateHelper.parseDate(this.contractEndDate)
                            .after(DateHelper.fromSeconds(dayAsDayInSeconds));
                }
            }
        } catch (Exception ignore) {
        }
    }
}
