/*
 * Turns aggregated order records into order rows (viewType 1) for the encashment list, one item
 * per record in input order. It copies the contract id and number, order id, sum, debt sum and
 * date. Bill and zone fields keep their defaults, and an empty input gives an empty list.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import java.util.ArrayList;
import java.util.Date;

import ru.ixvivex.flugersale.trader.pojo.entity.encashment.AggregateOrderItem;

public class EncashmentDocumentMapper {

    public static ArrayList<EncashmentDocumentItem> mapOrders(ArrayList<AggregateOrderItem> orders) {
        ArrayList<EncashmentDocumentItem> items = new ArrayList<>();
        for (AggregateOrderItem order : orders) {
            int contractId = order.getContractId();
            String contractNumber = order.getContractNumber();
            int orderId = order.getOrderId();
            double orderSum = order.getOrderSum();
            Date orderDate = order.getOrderDate();
            EncashmentDocumentItem item = new EncashmentDocumentItem();
            item.viewType = 1;
            item.orderSum = orderSum;
            item.debtSum = order.getDebtSum();
            item.orderDate = orderDate;
            item.contractId = contractId;
            item.contractNumber = contractNumber;
            item.orderId = orderId;
            items.add(item);
        }

        return items;
    }
}
