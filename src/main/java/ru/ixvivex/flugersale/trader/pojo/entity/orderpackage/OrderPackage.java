/*
 * Mutable holder that pairs a product id with an order package unit id. It has no database mapping
 * and no logic beyond its getters and setters.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.orderpackage;

public final class OrderPackage {

  private int orderPackageUnitId;
  private int productId;

  public int getOrderPackageUnitId() {
    return orderPackageUnitId;
  }

  public int getProductId() {
    return productId;
  }

  public void setOrderPackageUnitId(int orderPackageUnitId) {
    this.orderPackageUnitId = orderPackageUnitId;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }
}
