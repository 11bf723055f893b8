/*
 * Gathers an order's id, trade point, total amount and the promo condition group ids linked to
 * that id, from one of three sources. The list-based constructors compute the amount as the sum of
 * volume times amount over the given product lines. The DocumentItem constructor takes the amount
 * as given and leaves products null. Every constructor ends by asking PromoAgent for condition
 * group ids using the order id.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.promo;

import java.math.BigDecimal;
import java.util.List;

import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;

public final class PromoOrderItem {

  private int id;
  private int tradePointId;
  private BigDecimal amount;
  private List<PromoOrderedProductItem> products;
  private List<Integer> conditionGroupIds;

  public PromoOrderItem(int id, int tradePointId, List<PromoOrderedProductItem> products) {
    this.id = id;
    this.tradePointId = tradePointId;
    this.products = products;
    // A null or empty list gives a total of zero. Example: lines with volume 2 and amount 150, and
    // volume 0.5 and amount 40, give 300 + 20 = 320.
    if (this.products == null || this.products.isEmpty()) {
      amount = BigDecimal.ZERO;
    } else {
      amount = BigDecimal.ZERO;
      for (PromoOrderedProductItem item : this.products) {
        // Each line needs non-null volume and amount, otherwise the multiply throws
        // NullPointerException.
        amount = amount.add(item.getVolume().multiply(item.getAmount()));
      }
    }
    conditionGroupIds = PromoAgent.getPromoConditionGroupIds(this.id);
  }

  public PromoOrderItem(DocumentItem documentOrder) {
    id = documentOrder.getId();
    tradePointId = documentOrder.getTradePointId();
    amount = documentOrder.getAmount();

    // products stays null on this path, so getProducts returns null for orders built from a
    // document.
    conditionGroupIds = PromoAgent.getPromoConditionGroupIds(id);
  }

  public PromoOrderItem(ProductOrderRequestItem productRequest, List<PromoOrderedProductItem> productRequestItems) {
    id = productRequest.getId();
    tradePointId = productRequest.getTradePointId();
    products = productRequestItems;
    // Same totaling rule as the first constructor; only the id and trade point source differ.
    if (products == null || products.isEmpty()) {
      amount = BigDecimal.ZERO;
    } else {
      amount = BigDecimal.ZERO;
      for (PromoOrderedProductItem posItem : products) {
        amount = amount.add(posItem.getVolume().multiply(posItem.getAmount()));
      }
    }
    conditionGroupIds = PromoAgent.getPromoConditionGroupIds(id);
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public List<Integer> getConditionGroupIds() {
    return conditionGroupIds;
  }

  public int getId() {
    return id;
  }

  public List<PromoOrderedProductItem> getProducts() {
    return products;
  }

  public int getTradePointId() {
    return tradePointId;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public void setConditionGroupIds(List<Integer> conditionGroupIds) {
    this.conditionGroupIds = conditionGroupIds;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setProducts(List<PromoOrderedProductItem> products) {
    this.products = products;
  }

  public void setTradePointId(int tradePointId) {
    this.tradePointId = tradePointId;
  }

}
