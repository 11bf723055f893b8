/*
 * Extends the base bill fields with one overdue-debt date, which nothing here ties to the base
 * debt amounts.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.debt;

import java.util.Date;

public final class BillDebtItem extends BaseBillItem {
    private Date overdueDebtDate;

    public Date getOverdueDebtDate() {
        return overdueDebtDate;
    }

    public void setOverdueDebtDate(Date overdueDebtDate) {
        this.overdueDebtDate = overdueDebtDate;
    }
}
