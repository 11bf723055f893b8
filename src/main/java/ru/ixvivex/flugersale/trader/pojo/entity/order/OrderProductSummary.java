/*
 * Mutable totals of a product order. The contract, payment type and sum discounts are kept as
 * doubles, while the amount, next-volume values and requested quantity are BigDecimal. The short
 * constants name keys for these values and are not used inside this class.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.order;

import java.math.BigDecimal;

/**
 * Итоги по заказу
 */
public final class OrderProductSummary {
    /**
     * The discount keys are abbreviated, so code that looks values up must use these exact
     * strings: d_cont, d_pt and d_v.
     */
    public static final String DISCOUNT_CONTRACT = "d_cont";
    public static final String DISCOUNT_PAYMENT_TYPE = "d_pt";
    public static final String DISCOUNT_VOLUME = "d_v";
    public static final String AMOUNT = "amount";

    public static final String NEXT_VOLUME_AMOUNT = "n_v_a";
    public static final String NEXT_VOLUME_DISCOUNT = "n_v_d";

    public static final String REQUESTED = "requested";


    /**
     * Discounts are plain doubles while money and quantities are BigDecimal, so discount values
     * carry binary floating-point rounding.
     */
    private double contractDiscount;
    private double paymentTypeDiscount;
    private double sumDiscount;
    private BigDecimal amount;

    private BigDecimal nextVolumeAmount;
    private BigDecimal nextVolumeDiscount;

    private BigDecimal requested;

    /**
     * The argument order differs from the field order: the fourth argument is nextVolumeDiscount
     * and the fifth is nextVolumeAmount. Both are BigDecimal, so swapping them at a call site
     * still compiles.
     */
    public OrderProductSummary(double contractDiscount, double paymentTypeDiscount, double sumDiscount,
                               BigDecimal nextVolumeDiscount, BigDecimal nextVolumeAmount,
                               BigDecimal requested, BigDecimal amount) {
        this.contractDiscount = contractDiscount;
        this.nextVolumeDiscount = nextVolumeDiscount;
        this.paymentTypeDiscount = paymentTypeDiscount;
        this.sumDiscount = sumDiscount;
        this.nextVolumeAmount = nextVolumeAmount;
        this.requested = requested;
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public double getContractDiscount() {
        return contractDiscount;
    }

    public BigDecimal getNextVolumeAmount() {
        return nextVolumeAmount;
    }

    public BigDecimal getNextVolumeDiscount() {
        return nextVolumeDiscount;
    }

    public double getPaymentTypeDiscount() {
        return paymentTypeDiscount;
    }

    public BigDecimal getRequested() {
        return requested;
    }

    public double getSumDiscount() {
        return sumDiscount;
    }

    /**
     * None of the setters check their value, so null BigDecimals can be stored and handed back by
     * the getters.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setContractDiscount(double contractDiscount) {
        this.contractDiscount = contractDiscount;
    }

    public void setNextVolumeAmount(BigDecimal nextVolumeAmount) {
        this.nextVolumeAmount = nextVolumeAmount;
    }

    public void setNextVolumeDiscount(BigDecimal nextVolumeDiscount) {
        this.nextVolumeDiscount = nextVolumeDiscount;
    }

    public void setPaymentTypeDiscount(double paymentTypeDiscount) {
        this.paymentTypeDiscount = paymentTypeDiscount;
    }

    public void setRequested(BigDecimal requested) {
        this.requested = requested;
    }

    public void setSumDiscount(double sumDiscount) {
        this.sumDiscount = sumDiscount;
    }
}
