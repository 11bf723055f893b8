/*
 * Extends the base bill fields with a contract id and number, an overdue-debt date, and remaining
 * debt and remaining overdue debt amounts. Each field is set on its own, and the remaining amounts
 * are never derived from the base debt values. Unset numbers stay 0 and unset references stay
 * null.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.debt;

import java.util.Date;

public final class BillItem extends BaseBillItem {
    private int contractId;
    private String contractNumber;
    /**
     * This field is declared separately from BillDebtItem's field of the same name, so code
     * holding only a BaseBillItem cannot read it.
     */
    private Date overdueDebtDate;
    private double remainingDebt;
    private double remainingOverdueDebt;

    public int getContractId() {
        return contractId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public Date getOverdueDebtDate() {
        return overdueDebtDate;
    }

    public double getRemainingDebt() {
        return remainingDebt;
    }

    public double getRemainingOverdueDebt() {
        return remainingOverdueDebt;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setOverdueDebtDate(Date overdueDebtDate) {
        this.overdueDebtDate = overdueDebtDate;
    }

    public void setRemainingDebt(double remainingDebt) {
        this.remainingDebt = remainingDebt;
    }

    public void setRemainingOverdueDebt(double remainingOverdueDebt) {
        this.remainingOverdueDebt = remainingOverdueDebt;
    }
}
