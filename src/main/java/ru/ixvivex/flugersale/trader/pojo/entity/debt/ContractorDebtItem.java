/*
 * Mutable per-contractor totals: id, name, a second name string, total and overdue debt sums, and
 * an overdue-debt date. It does not extend BaseBillItem, and no setter validates or derives any
 * value. A new instance holds 0 for numbers and null for the name strings and date until the
 * caller fills them.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.debt;

import java.util.Date;

public final class ContractorDebtItem {
    private int contractorId;
    private String contractorName;
    /**
     * This value is kept apart from contractorName because setContractorName leaves it untouched.
     * A caller that changes the name must also set this field, or the two values drift apart.
     */
    private String contractorNameLower;
    private double debtSum;
    private Date overdueDebtDate;
    private double overdueDebtSum;

    public int getContractorId() {
        return contractorId;
    }

    public String getContractorName() {
        return contractorName;
    }

    public String getContractorNameLower() {
        return contractorNameLower;
    }

    public double getDebtSum() {
        return debtSum;
    }

    public Date getOverdueDebtDate() {
        return overdueDebtDate;
    }

    public double getOverdueDebtSum() {
        return overdueDebtSum;
    }

    public void setContractorId(int contractorId) {
        this.contractorId = contractorId;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public void setContractorNameLower(String contractorNameLower) {
        this.contractorNameLower = contractorNameLower;
    }

    public void setDebtSum(double debtSum) {
        this.debtSum = debtSum;
    }

    public void setOverdueDebtDate(Date overdueDebtDate) {
        this.overdueDebtDate = overdueDebtDate;
    }

    public void setOverdueDebtSum(double overdueDebtSum) {
        this.overdueDebtSum = overdueDebtSum;
    }
}
