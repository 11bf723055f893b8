/*
 * Represents one promo condition read from a cursor row and turns it into display text. The type
 * column decides which fields matter. An order-sum condition uses only currencySum, a product-sum
 * condition uses productName and currencySum, and a product-volume condition uses productName,
 * volume and packageName. describe builds the condition text and getTypeName returns a localized
 * label for the type. getTypeName and the two product cases of describe read string resources
 * through App.instance, so that instance must be set before they are called.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.promo;

import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.helper.formatters.MoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;

public final class PromoConditionItem {

  /**
   * Known values of the type column. describe and getTypeName branch on them and return an empty
   * string for any other value, but a null type throws NullPointerException, because a String
   * switch calls hashCode on its argument.
   */
  public static final String TYPE_SUM_ORDER = "sum_order";
  public static final String TYPE_VOL_PRODUCT = "vol_product";
  public static final String TYPE_SUM_PRODUCT = "sum_product";

  public static final String ID = "id";
  public static final String NAME = "name";
  public static final String PROMO_ID = "promo_id";
  public static final String PRODUCT_ID = "product_id";
  public static final String PRODUCT_NAME = "product_name";
  public static final String PACKAGE_NAME = "product_package_name";
  public static final String PRODUCT_PACKAGE_ID = "product_package_id";
  public static final String VOLUME = "volume";
  public static final String CURRENCY_SUM = "currency_sum";
  public static final String TYPE = "type";

  /**
   * One formatter per instance, shared by both money cases in describe.
   */
  private MoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

  private int id;
  private String name;
  private String type;
  private int promoId;
  private int productId;
  private String productName;
  private String packageName;
  private int productPackageId;
  private BigDecimal volume;
  private BigDecimal currencySum;

  public PromoConditionItem(final Cursor cursor) {
    id = DBHelper.readInt(ID, cursor);
    promoId = DBHelper.readInt(PROMO_ID, cursor);
    productId = DBHelper.readInt(PRODUCT_ID, cursor);
    productPackageId = DBHelper.readInt(PRODUCT_PACKAGE_ID, cursor);
    name = DBHelper.readString(NAME, cursor);
    type = DBHelper.readString(TYPE, cursor);
    productName = DBHelper.readString(PRODUCT_NAME, cursor);
    packageName = DBHelper.readString(PACKAGE_NAME, cursor);
    volume = DBHelper.readDecimal(cursor, VOLUME, 3);
    currencySum = DBHelper.readDecimal(cursor, CURRENCY_SUM, 3);
  }

  /**
   * Builds the text from the fields selected by type. For sum_product, the on_val resource gets
   * productName and the formatted currencySum. For vol_product, its second argument is the spaced
   * volume, a space, then packageName. For example, with packageName "box", the second argument is
   * the formatted volume followed by " box".
   */
  public String describe() {
    String descr = "";
    switch (getType()) {
      case TYPE_SUM_ORDER:
        // descr starts empty, so for an order-sum condition the result is only the formatted sum,
        // with no product text.
        descr += moneyFormatter.format(currencySum);
        break;
      case TYPE_SUM_PRODUCT:
        descr += App.instance.getString(R.string.on_val, productName, moneyFormatter.format(currencySum));
        break;
      case TYPE_VOL_PRODUCT:
        // There is no default branch: an unrecognized type falls through every case and returns
        // the empty string.
        descr += App.instance.getString(R.string.on_val, productName, Formatter.formatWithSpaces(volume) + " " + packageName);
    }
    return descr;
  }

  public BigDecimal getCurrencySum() {
    return currencySum;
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

  public String getType() {
    return type;
  }

  /**
   * Chooses the localized label by type. An unknown type gives an empty string rather than an
   * exception.
   */
  public String getTypeName() {
    switch (getType()) {
      case PromoConditionItem.TYPE_SUM_ORDER:
        return App.instance.getString(R.string.promo_condition_type_sum_order);
      case PromoConditionItem.TYPE_VOL_PRODUCT:
        return App.instance.getString(R.string.promo_condition_type_vol_product);
      case PromoConditionItem.TYPE_SUM_PRODUCT:
        return App.instance.getString(R.string.promo_condition_type_sum_product);
      default: return "";
    }
  }

  public BigDecimal getVolume() {
    return volume;
  }

  public void setCurrencySum(BigDecimal currencySum) {
    this.currencySum = currencySum;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String conditionName) {
    this.name = conditionName;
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

  public void setType(String conditionType) {
    this.type = conditionType;
  }

  public void setVolume(BigDecimal volume) {
    this.volume = volume;
  }
}
