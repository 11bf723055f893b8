/*
 * Describes one order packaging unit. It is either built empty and filled through setters, or read
 * from the current row of a cursor using the column names held in the constants.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.orderpackage;

import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class OrderPackageUnit {

  /**
   * Table name. The other string constants are the column names that the cursor constructor reads.
   */
  public static final String CONTENT_URI = "order_package_units";
  public static final String ID = "_id";
  public static final String COUNT = "_count";
  public static final String NAME = "_name";
  public static final String ORDER_UNIT_ID = "order_unit_id";
  /**
   * Starts at zero, so an instance from the no-arg constructor has a non-null count until setCount
   * replaces it.
   */
  private BigDecimal count = BigDecimal.ZERO;
  private int id;
  private int orderUnitId;
  private String name;

  /* Получение единицы упаковки заказа */
  public OrderPackageUnit(Cursor cursor) {
    // Reads only the row the cursor is already on. The caller positions the cursor beforehand and
    // closes it afterwards, because nothing here moves or closes it.
    id = DBHelper.readInt(ID, cursor);
    orderUnitId = DBHelper.readInt(ORDER_UNIT_ID, cursor);
    count = DBHelper.readDecimal(cursor, COUNT, 3);
    name = DBHelper.readString(NAME, cursor);
  }

  public OrderPackageUnit() {
  }

  public BigDecimal getCount() {
    return count;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getOrderUnitId() {
    return orderUnitId;
  }

  public void setCount(BigDecimal count) {
    this.count = count;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrderUnitId(int orderUnitId) {
    this.orderUnitId = orderUnitId;
  }
}
