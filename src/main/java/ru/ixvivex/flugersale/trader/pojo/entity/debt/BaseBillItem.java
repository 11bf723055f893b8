/*
 * Mutable holder for one bill record: a date, a number string, debt and overdue debt as doubles,
 * and an integer zone id. BillDebtItem and BillItem extend it, so code typed as BaseBillItem sees
 * only these five fields.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.debt;

import java.util.Date;

public class BaseBillItem {
    /**
     * The setter keeps the caller's Date object itself, so later changes to that Date show through
     * getDate.
     */
    private Date date;
    private double debt;
    private String number;
    private double overdueDebt;
    private int zoneId;

    public Date getDate() {
        return date;
    }

    public double getDebt() {
        return debt;
    }

    public String getNumber() {
        return number;
    }

    public double getOverdueDebt() {
        return overdueDebt;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDebt(double debt) {
        this.debt = debt;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOverdueDebt(double overdueDebt) {
        this.overdueDebt = overdueDebt;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }
}
