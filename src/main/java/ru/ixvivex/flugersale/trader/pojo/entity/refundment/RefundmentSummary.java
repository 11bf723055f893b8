/*
 * Mutable holder for one aggregated refundment request quantity, with REQUEST naming its column;
 * the constructor and setter accept any value, including null.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.refundment;

import java.math.BigDecimal;

public final class RefundmentSummary {
    public static final String REQUEST = "request";

    private BigDecimal request;

    public RefundmentSummary(final BigDecimal request) {
        this.request = request;
    }

    public BigDecimal getRequest() {
        return request;
    }

    public void setRequest(final BigDecimal request) {
        this.request = request;
    }
}
