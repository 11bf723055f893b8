/*
 * Holds the total requested quantity of an equipment order as a mutable BigDecimal, with REQUEST
 * naming the matching key "request".
 */
package ru.ixvivex.flugersale.trader.pojo.entity.order;

import java.math.BigDecimal;

/**
 * Итоги по заявке на оборудование
 */
public final class OrderEquipmentSummary {
    public static final String REQUEST = "request";
    private BigDecimal request;

    public OrderEquipmentSummary(BigDecimal request) {
        this.request = request;
    }

    public BigDecimal getRequest() {
        return request;
    }

    public void setRequest(BigDecimal request) {
        this.request = request;
    }
}
