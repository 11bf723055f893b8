/*
 * Models one promo bonus read from a cursor row, and during construction runs a second query that
 * loads the bonus's non-deleted condition groups into a list of PromoConditionGroupItem, ordered
 * by name. The outer cursor is only read at its current row. The inner cursor is opened, walked
 * and closed entirely inside the constructor, so each bonus built costs one extra query.
 * setConditionGroups replaces the loaded list outright.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.promo;

import android.database.Cursor;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class PromoBonusItem {

  public static final String ID = "id";
  public static final String NAME = "name";
  public static final String PROMO_ID = "promo_id";
  public static final String PRODUCT_ID = "product_id";
  public static final String PRODUCT_NAME = "product_name";
  public static final String PACKAGE_NAME = "product_package_name";
  public static final String PRODUCT_PACKAGE_ID = "product_package_id";
  public static final String VOLUME = "volume";

  private int id;
  private String name;
  private int promoId;
  private int productId;
  private String productName;
  private String packageName;
  private int productPackageId;
  private BigDecimal volume;

  /**
   * Not null after the cursor constructor, because the list is created before the query runs. It
   * stays empty when the query finds no rows or fails before the first row is added.
   */
  private List<PromoConditionGroupItem> conditionGroups;

  public PromoBonusItem(final Cursor cursor) {
    id = DBHelper.readInt(ID, cursor);
    promoId = DBHelper.readInt(PROMO_ID, cursor);
    productId = DBHelper.readInt(PRODUCT_ID, cursor);
    productPackageId = DBHelper.readInt(PRODUCT_PACKAGE_ID, cursor);
    name = DBHelper.readString(NAME, cursor);
    productName = DBHelper.readString(PRODUCT_NAME, cursor);
    packageName = DBHelper.readString(PACKAGE_NAME, cursor);
    volume = DBHelper.readDecimal(cursor, VOLUME, 3);

    /* запрос списка групп условий бонуса */
    conditionGroups = new ArrayList<>();
    // Declared outside the try so the finally block can close it even when rawQuery or row mapping
    // throws.
    Cursor promoConditionGroupsCursor = null;
    try {
      // The id read above is the bind argument, so the field reads must come before this query.
      // The join to promo_bonuses supplies promo_id for each group row.
      promoConditionGroupsCursor = AppDBHelper.getInstance().rawQuery(
          "SELECT  \tpcg.id AS id, \tpcg.name AS name, \tpb.promo_id AS promo_id FROM promo_condition_groups pcg INNER JOIN promo_bonuses pb ON pb.id = pcg.promo_bonus_id WHERE pcg.promo_bonus_id = ? \tAND pcg.is_deleted = 0 ORDER BY pcg.name ASC",
          id);
      // A null cursor or one with zero rows skips the loop and leaves conditionGroups empty.
      if ((promoConditionGroupsCursor != null) && (promoConditionGroupsCursor.getCount() > 0)) {
        promoConditionGroupsCursor.moveToFirst();
        // Forward walk: each PromoConditionGroupItem reads the current row, then the cursor
        // advances until it passes the last row.
        while (!promoConditionGroupsCursor.isAfterLast()) {
          final PromoConditionGroupItem group = new PromoConditionGroupItem(promoConditionGroupsCursor);
          conditionGroups.add(group);
          promoConditionGroupsCursor.moveToNext();
        }
      }
    } catch (Exception e) {
      // Failures are only logged and the object is still constructed. Groups added before the
      // failure stay in the list, so the list can be partial.
      Log.e("Logger", e.getMessage(), e);
    } finally {
      // Runs on every path out of the try, including after a logged error.
      DBHelper.closeCursor(promoConditionGroupsCursor);
    }
  }

  public List<PromoConditionGroupItem> getConditionGroups() {
    return conditionGroups;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getPackageName() {
    return packageName;
  }

  public int getProductId() {
    return productId;
  }

  public String getProductName() {
    return productName;
  }

  public int getProductPackageId() {
    return productPackageId;
  }

  public int getPromoId() {
    return promoId;
  }

  public BigDecimal getVolume() {
    return volume;
  }

  public void setConditionGroups(List<PromoConditionGroupItem> conditionGroups) {
    this.conditionGroups = conditionGroups;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setProductPackageId(int productPackageId) {
    this.productPackageId = productPackageId;
  }

  public void setPromoId(int promoId) {
    this.promoId = promoId;
  }

  public void setVolume(BigDecimal volume) {
    this.volume = volume;
  }

}
