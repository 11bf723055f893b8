/*
 * Reduces an order line, from either ProductOrderRequestedListItem or RequestedItem, to the values
 * a promo check uses. These are the product id, the package unit id, an amount equal to price
 * multiplied by the package unit count, and a volume equal to the requested quantity divided by
 * that count. Both constructors derive the values the same way through OrderPackageAgent. Equality
 * and hashing use only id, packageId and the bonus flag, so lines differing only in amount or
 * volume collide in sets and maps.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.promo;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;

public final class PromoOrderedProductItem {

  private int id;
  private BigDecimal amount;
  private BigDecimal volume;
  private int packageId;
  private boolean isPromoBonus;

  public PromoOrderedProductItem(ProductOrderRequestedListItem orderItem) {
    id = orderItem.getCatalogId();
    packageId = orderItem.getOrderPackageUnit().getId();
    // Example: a price of 10 with a unit count of 12 gives amount 120, and a request of 36 gives
    // volume 3. PromoOrderItem then adds 3 × 120 = 360 to its total.
    amount = OrderPackageAgent.multiplySafely(orderItem.getPrice(), orderItem.getOrderPackageUnit().getCount());
    volume = OrderPackageAgent.divideSafely(orderItem.getRequest(), orderItem.getOrderPackageUnit().getCount());
    isPromoBonus = orderItem.isPromoBonus();
  }

  public PromoOrderedProductItem(RequestedItem requestedItem) {
    id = requestedItem.getId();
    packageId = requestedItem.getPackageUnit().getId();
    amount = OrderPackageAgent.multiplySafely(requestedItem.getPrice(), requestedItem.getPackageUnit().getCount());
    volume = OrderPackageAgent.divideSafely(requestedItem.getRequest(), requestedItem.getPackageUnit().getCount());
    isPromoBonus = requestedItem.isPromoBonus();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PromoOrderedProductItem item = (PromoOrderedProductItem) o;

    // Only the identity fields are compared; amount and volume are ignored, matching hashCode.
    if (id != item.id) {
      return false;
    }
    if (packageId != item.packageId) {
      return false;
    }
    return isPromoBonus == item.isPromoBonus;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public int getId() {
    return id;
  }

  public int getPackageId() {
    return packageId;
  }

  public BigDecimal getVolume() {
    return volume;
  }

  @Override
  public int hashCode() {
    // Combines the same three fields as equals using the usual 31 multiplier, so equal items
    // always get equal hashes.
    int result = id;
    result = 31 * result + packageId;
    result = 31 * result + (isPromoBonus ? 1 : 0);
    return result;
  }

  public boolean isPromoBonus() {
    return isPromoBonus;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setPackageId(int packageId) {
    this.packageId = packageId;
  }

  public void setPromoBonus(boolean promoBonus) {
    isPromoBonus = promoBonus;
  }

  public void setVolume(BigDecimal volume) {
    this.volume = volume;
  }

}
