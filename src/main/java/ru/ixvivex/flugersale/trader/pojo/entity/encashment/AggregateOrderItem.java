/*
 * Mutable record for one order: id, date and sum, the contract id and number it belongs to, and a
 * debt sum. Every field is written and read directly with no checks, so a value that is never set
 * reads back as 0 or null.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.encashment;

import java.util.Date;

public final class AggregateOrderItem {
    private int contractId;
    private String contractNumber;
    /**
     * This is stored independently of orderSum, and nothing here relates the two, so any
     * difference between them must be worked out by the caller.
     */
    private double debtSum;
    private Date orderDate;
    private int orderId;
    private double orderSum;

    public int getContractId() {
        return contractId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public double getDebtSum() {
        return debtSum;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public int getOrderId() {
        return orderId;
    }

    public double getOrderSum() {
        return orderSum;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setDebtSum(double debtSum) {
        this.debtSum = debtSum;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderSum(double orderSum) {
        this.orderSum = orderSum;
    }
}
