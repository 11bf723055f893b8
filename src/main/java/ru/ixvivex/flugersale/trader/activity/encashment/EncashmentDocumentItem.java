/*
 * Holds one row of the encashment document list, shared by orders, bills and zones. viewType tells
 * which fields are filled (1 order, 2 bill, 3 zone), and the rest stay at their defaults. Equality
 * is by value over every field except debtSum and billDate, and hashCode uses the same fields, so
 * items rebuilt from storage match entries already in a selection list.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import java.util.Date;

public class EncashmentDocumentItem {
    public int viewType;
    public int contractId;
    public String contractNumber;
    public int orderId;
    public double orderSum;
    public double debtSum;
    public Date orderDate;
    public String billNumber;
    public double debt;
    public double overdueDebt;
    public Date billDate;
    public int zoneId;
    public String zoneName;
    public String zoneCode;

    /**
     * Leaves viewType at 0, so the caller has to set it before the item reaches the adapter.
     */
    public EncashmentDocumentItem() {
    }

    /**
     * Builds a zone row, leaving the order and bill fields at zero or null.
     */
    public EncashmentDocumentItem(int contractId, String contractNumber, int zoneId, String zoneCode, String zoneName) {
        this.viewType = 3;
        this.contractId = contractId;
        this.contractNumber = contractNumber;
        this.zoneId = zoneId;
        this.zoneCode = zoneCode;
        this.zoneName = zoneName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        EncashmentDocumentItem that = (EncashmentDocumentItem) o;

        // Primitive fields are compared first. Doubles go through Double.compare, so NaN equals
        // NaN while 0.0 and -0.0 differ.
        if (viewType != that.viewType) return false;
        if (contractId != that.contractId) return false;
        if (orderId != that.orderId) return false;
        if (Double.compare(that.orderSum, orderSum) != 0) return false;
        if (Double.compare(that.debt, debt) != 0) return false;
        if (Double.compare(that.overdueDebt, overdueDebt) != 0) return false;
        if (zoneId != that.zoneId) return false;
        // Reference fields are compared null-safely: two nulls are equal, while a null and a value
        // are not.
        if (contractNumber != null ? !contractNumber.equals(that.contractNumber) : that.contractNumber != null)
            return false;
        if (orderDate != null ? !orderDate.equals(that.orderDate) : that.orderDate != null)
            return false;
        if (billNumber != null ? !billNumber.equals(that.billNumber) : that.billNumber != null)
            return false;
        if (zoneName != null ? !zoneName.equals(that.zoneName) : that.zoneName != null)
            return false;
        return (zoneCode != null ? zoneCode.equals(that.zoneCode) : that.zoneCode == null);
    }

    @Override
    public final int hashCode() {
        int result;
        long temp;
        // Each step multiplies by 31 and adds the next field. For example, viewType 1 and
        // contractId 5 give 31 * 1 + 5 = 36 before contractNumber is mixed in.
        result = viewType;
        result = 31 * result + contractId;
        result = 31 * result + (contractNumber != null ? contractNumber.hashCode() : 0);
        result = 31 * result + orderId;
        temp = Double.doubleToLongBits(orderSum);
        // A double is folded into an int by XOR-ing the high and low 32 bits of its bit pattern.
        // This agrees with the Double.compare test in equals.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (orderDate != null ? orderDate.hashCode() : 0);
        result = 31 * result + (billNumber != null ? billNumber.hashCode() : 0);
        temp = Double.doubleToLongBits(debt);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(overdueDebt);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + zoneId;
        result = 31 * result + (zoneName != null ? zoneName.hashCode() : 0);
        result = 31 * result + (zoneCode != null ? zoneCode.hashCode() : 0);
        return result;
    }
}
