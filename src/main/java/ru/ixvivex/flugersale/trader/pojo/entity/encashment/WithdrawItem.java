/*
 * Mutable record of amounts withdrawn against one bill: the bill number, an encashment id, and
 * debt and overdue debt parts held as separate doubles. No method links or checks these values, so
 * they are set and read exactly as given.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.encashment;

public final class WithdrawItem {
    private String billNumber;
    private int encashmentId;
    /**
     * This field and withdrawOverdueDebt are independent, and nothing here adds them together or
     * checks one against the other.
     */
    private double withdrawDebt;
    private double withdrawOverdueDebt;

    public String getBillNumber() {
        return billNumber;
    }

    public int getEncashmentId() {
        return encashmentId;
    }

    public double getWithdrawDebt() {
        return withdrawDebt;
    }

    public double getWithdrawOverdueDebt() {
        return withdrawOverdueDebt;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setEncashmentId(int encashmentId) {
        this.encashmentId = encashmentId;
    }

    public void setWithdrawDebt(double withdrawDebt) {
        this.withdrawDebt = withdrawDebt;
    }

    public void setWithdrawOverdueDebt(double withdrawOverdueDebt) {
        this.withdrawOverdueDebt = withdrawOverdueDebt;
    }
}
