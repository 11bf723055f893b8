/*
 * Editable line of a sale's products, read from a database Cursor and written back through save.
 * The constructor copies one row's columns into fields. The request and photo path accessors from
 * RequestedListItem map onto this class's own deliveredRequest and deliveredPhotoPath fields. save
 * turns the sale id, product id and request into ContentValues that update the sale products table
 * row matching saleProductId, while delete and isValid are fixed to false.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.registry;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;

public class DeliveredItem extends RequestedListItem {
    public static final String CONTENT_URI = "sale_products";

    public static final String AMOUNT = "amount";

    public static final String BARCODE = "barcode";

    public static final String BRAND = "brand";

    public static final String CHANGE_SIGN = "change_sign";

    public static final String COST = "cost";

    public static final String MANUFACTURER = "manufacturer";

    public static final String MARKING = "marking";

    public static final String NAME = "name";

    public static final String PHOTO_PATH = "photo_path";

    public static final String PRICE = "price";

    public static final String PRICE_WITHOUT_VAT = "price_without_vat";

    public static final String PRODUCT_ID = "product_id";

    public static final String RATING = "rating";

    public static final String REQUEST = "request";

    public static final String SALE_ID = "sale_id";

    /**
     * The row's own id column, which save uses as the key of its update.
     */
    public static final String SALE_PRODUCT_ID = "id";

    public static final String VAT = "vat";

    private BigDecimal amount;

    private String barcode;

    private String brand;

    private String changeSign;

    private BigDecimal cost;

    private String manufacturer;

    private String name;

    private BigDecimal price;

    private BigDecimal priceWithoutVat;

    private int productId;

    private String rating;

    /**
     * Filled from the request column, but extractContentValues writes it under the amount key, so
     * a save replaces the stored amount with this value.
     */
    private BigDecimal deliveredRequest;

    private int saleId;

    private int saleProductId;

    private String vat;

    /**
     * Protected backing field for getPhotoPath and setPhotoPath, read from the photo_path column.
     */
    protected String deliveredPhotoPath;

    /**
     * Copies the cursor's current row without moving the cursor; the decimal columns are all read
     * with the same trailing argument 3.
     */
    public DeliveredItem(final Cursor cursor) {
        saleProductId = DBHelper.readInt(DeliveredItem.SALE_PRODUCT_ID, cursor);
        brand = DBHelper.readString(DeliveredItem.BRAND, cursor);
        rating = DBHelper.readString(DeliveredItem.RATING, cursor);
        priceWithoutVat = DBHelper.readDecimal(
                cursor,
                DeliveredItem.PRICE_WITHOUT_VAT,
                3);
        vat = DBHelper.readString(DeliveredItem.VAT, cursor);
        manufacturer = DBHelper.readString(DeliveredItem.MANUFACTURER, cursor);
        name = DBHelper.readString(DeliveredItem.NAME, cursor);
        barcode = DBHelper.readString(DeliveredItem.BARCODE, cursor);
        saleId = DBHelper.readInt(DeliveredItem.SALE_ID, cursor);
        productId = DBHelper.readInt(DeliveredItem.PRODUCT_ID, cursor);
        deliveredRequest = DBHelper.readDecimal(
                cursor,
                DeliveredItem.REQUEST,
                3);
        price = DBHelper.readDecimal(
                cursor,
                DeliveredItem.PRICE,
                3);
        cost = DBHelper.readDecimal(
                cursor,
                DeliveredItem.COST,
                3);
        changeSign = DBHelper.readString(DeliveredItem.CHANGE_SIGN, cursor);
        amount = DBHelper.readDecimal(
                cursor,
                DeliveredItem.AMOUNT,
                3);
        deliveredPhotoPath = DBHelper
                .readString(DeliveredItem.PHOTO_PATH, cursor);
    }

    /**
     * Always returns false without touching the database.
     */
    @Override
    public boolean delete() {
        return false;
    }

    @Override
    public ContentValues extractContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(DeliveredItem.SALE_ID, saleId);
        contentValues.put(DeliveredItem.PRODUCT_ID, productId);
        contentValues.put(DeliveredItem.AMOUNT, deliveredRequest.doubleValue());
        return contentValues;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBrand() {
        return brand;
    }

    public String getChangeSign() {
        return changeSign;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPhotoPath() {
        return deliveredPhotoPath;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPriceWithoutVat() {
        return priceWithoutVat;
    }

    public int getProductId() {
        return productId;
    }

    public String getRating() {
        return rating;
    }

    @Override
    public BigDecimal getRequest() {
        return deliveredRequest;
    }

    public int getSaleId() {
        return saleId;
    }

    public int getSaleProductId() {
        return saleProductId;
    }

    public String getVat() {
        return vat;
    }

    /**
     * Always false, regardless of field values.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Updates the rows whose id equals saleProductId, passed as a bound argument, in the table
     * named by the SaleProductAgent singleton. For a saleProductId of 42, the selection is id = ?
     * with the argument 42. The boolean comes straight from updateRows.
     */
    @Override
    public boolean save() {
        return AppDBHelper.getInstance().updateRows(
                SaleProductAgent.getInstance().getTableName(),
                "id = ? ",
                new String[]{
                        String.valueOf(getSaleProductId())
                },
                extractContentValues()
        );
    }

    /**
     * Changes only the in-memory amount; save does not write this field, because the amount column
     * is taken from the request.
     */
    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setBarcode(final String barcode) {
        this.barcode = barcode;
    }

    public void setBrand(final String brand) {
        this.brand = brand;
    }

    public void setChangeSign(final String changeSign) {
        this.changeSign = changeSign;
    }

    public void setCost(final BigDecimal cost) {
        this.cost = cost;
    }

    public void setManufacturer(final String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Replaces the path read from the cursor; save does not persist it.
     */
    @Override
    public void setPhotoPath(final String photoPath) {
        deliveredPhotoPath = photoPath;
    }

    public void setPrice(final BigDecimal price) {
        this.price = price;
    }

    public void setPriceWithoutVat(final BigDecimal priceWithoutVat) {
        this.priceWithoutVat = priceWithoutVat;
    }

    public void setProductId(final int productId) {
        this.productId = productId;
    }

    public void setRating(final String rating) {
        this.rating = rating;
    }

    /**
     * This is the value that save persists, under the amount column.
     */
    @Override
    public void setRequest(final BigDecimal request) {
        deliveredRequest = request;
    }

    public void setSaleId(final int saleId) {
        this.saleId = saleId;
    }

    public void setSaleProductId(final int saleProductId) {
        this.saleProductId = saleProductId;
    }

    public void setVat(final String vat) {
        this.vat = vat;
    }
}
