/*
 * Catalog entry for a product, an equipment item or a trade point planogram, carrying naming,
 * pricing, weight, stock, unit and category data. It is either built empty and filled through
 * setters, or built from the current row of a database Cursor. In the Cursor case, each field is
 * read by its column-name constant through the DBHelper readers. Getters return the stored values
 * unchanged.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.registry;

import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public class CatalogItem {
    /**
     * Type codes 0, 1 and 2; the type field takes whatever integer the TYPE column holds and is
     * never checked against these values.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int CATALOG_TYPE_PRODUCT = 0;

    @SuppressWarnings("WeakerAccess")
    public static final int CATALOG_TYPE_EQUIPMENT = 1;

    @SuppressWarnings("WeakerAccess")
    public static final int CATALOG_TYPE_TRADE_POINT_PLANOGRAM = 2;

    public static final String BARCODE = "barcode";

    public static final String BRAND = "brand";

    /**
     * product_id fills catalogId, while the separate id key fills id, so the two identifiers can
     * differ for the same row.
     */
    public static final String CATALOG_ID_PRODUCT = "product_id";

    public static final String CATEGORIES = "categories";

    public static final String CATEGORIES_COLORS = "categories_colors";

    public static final String GROSS_WEIGHT = "gross_weight";

    public static final String ID = "id";

    public static final String IS_ALCOHOL = "is_alcohol";

    public static final String IS_DIR = "is_dir";

    public static final String MANUFACTURER = "manufacturer";

    public static final String MARKING = "marking";

    public static final String NAME = "name";

    public static final String PARENT_NAME = "parent_name";

    public static final String PHOTO_PATH = "photo_path";

    public static final String PRICE = "price";

    public static final String PRICE_WITHOUT_VAT = "price_without_vat";

    public static final String RATING = "rating";

    public static final String TYPE = "type";

    public static final String UNIT_ID = "unit_id";

    public static final String UNIT_NAME = "unit_name";

    public static final String VAT = "vat";

    /**
     * The virtual_rest column is what fills the rest field; there is no REST key.
     */
    public static final String VIRTUAL_REST = "virtual_rest";

    public static final String WEIGHT = "weight";

    public static final String DESCRIPTION = "description";

    private String barcode;

    private String brand;

    private String categories;

    private String categoriesColors;

    /**
     * Weights are doubles, while prices and rest are BigDecimal values.
     */
    private double grossWeight;

    private String manufacturer;

    private String marking;

    private String name;

    private String photoPath;

    private BigDecimal price;

    private BigDecimal priceWithoutVat;

    private String rating;

    private double weight;

    /**
     * Stock quantity from the virtual_rest column; it is null in an item built with the
     * no-argument constructor until setRest is called.
     */
    private BigDecimal rest;

    private String vat;

    private String description;

    private int unitId;

    private String unitName;

    private boolean isAlcohol;

    private boolean isDir;

    private String parentName;

    private int id;

    private int type;

    /**
     * Protected so subclasses can set them directly. The cursor constructor fills catalogId but
     * never catalogName, which stays null unless setCatalogName is used.
     */
    protected int catalogId;

    protected String catalogName;

    public String getBarcode() {
        return barcode;
    }

    public String getBrand() {
        return brand;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getCategories() {
        return categories;
    }

    public String getCategoriesColors() {
        return categoriesColors;
    }

    public String getDescription() {
        return description;
    }

    public double getGrossWeight() {
        return grossWeight;
    }

    /**
     * Row id from the id column, distinct from the value returned by getCatalogId.
     */
    public int getId() {
        return id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMarking() {
        return marking;
    }

    public String getName() {
        return name;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPriceWithoutVat() {
        return priceWithoutVat;
    }

    public String getRating() {
        return rating;
    }

    public BigDecimal getRest() {
        return rest;
    }

    public int getType() {
        return type;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getVat() {
        return vat;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isAlcohol() {
        return isAlcohol;
    }

    public boolean isDir() {
        return isDir;
    }

    /**
     * The setter is named setAlcohol, although the matching key and getter use isAlcohol; it is a
     * plain assignment.
     */
    public void setAlcohol(final boolean alcohol) {
        isAlcohol = alcohol;
    }

    public void setBarcode(final String barcode) {
        this.barcode = barcode;
    }

    public void setBrand(final String brand) {
        this.brand = brand;
    }

    public void setCatalogId(final int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogName(final String catalogName) {
        this.catalogName = catalogName;
    }

    public void setCategories(final String categories) {
        this.categories = categories;
    }

    public void setCategoriesColors(final String categoriesColors) {
        this.categoriesColors = categoriesColors;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setGrossWeight(final double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setIsDir(final boolean isDir) {
        this.isDir = isDir;
    }

    public void setManufacturer(final String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMarking(final String marking) {
        this.marking = marking;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setParentName(final String parentName) {
        this.parentName = parentName;
    }

    public void setPhotoPath(final String photoPath) {
        this.photoPath = photoPath;
    }

    public void setPrice(final BigDecimal price) {
        this.price = price;
    }

    public void setPriceWithoutVat(final BigDecimal priceWithoutVat) {
        this.priceWithoutVat = priceWithoutVat;
    }

    public void setRating(final String rating) {
        this.rating = rating;
    }

    public void setRest(final BigDecimal rest) {
        this.rest = rest;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setUnitId(final int unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(final String unitName) {
        this.unitName = unitName;
    }

    public void setVat(final String vat) {
        this.vat = vat;
    }

    public void setWeight(final double weight) {
        this.weight = weight;
    }

    /**
     * Reads the row the cursor is currently on and does not move the cursor, so the caller must
     * position it first, for example with moveToNext. Column lookup and null handling are left to
     * the DBHelper readers.
     */
    public CatalogItem(final Cursor cursor) {
        catalogId = DBHelper.readInt(CatalogItem.CATALOG_ID_PRODUCT, cursor);
        parentName = DBHelper.readString(CatalogItem.PARENT_NAME, cursor);
        id = DBHelper.readInt(CatalogItem.ID, cursor);
        type = DBHelper.readInt(CatalogItem.TYPE, cursor);
        unitId = DBHelper.readInt(CatalogItem.UNIT_ID, cursor);
        name = DBHelper.readString(CatalogItem.NAME, cursor);
        marking = DBHelper.readString(CatalogItem.MARKING, cursor);
        unitName = DBHelper.readString(CatalogItem.UNIT_NAME, cursor);
        photoPath = DBHelper.readString(CatalogItem.PHOTO_PATH, cursor);
        categories = DBHelper
                .readString(CatalogItem.CATEGORIES, cursor);
        categoriesColors = DBHelper.readString(CatalogItem.CATEGORIES_COLORS, cursor);
        brand = DBHelper.readString(CatalogItem.BRAND, cursor);
        barcode = DBHelper.readString(CatalogItem.BARCODE, cursor);
        // Any positive integer counts as true, and zero or a negative value as false; for example,
        // is_dir = 1 gives true and 0 gives false.
        isDir = DBHelper.readInt(CatalogItem.IS_DIR, cursor) > 0;
        weight = DBHelper.readDouble(CatalogItem.WEIGHT, cursor);
        rating = DBHelper.readString(CatalogItem.RATING, cursor);
        grossWeight = DBHelper.readDouble(CatalogItem.GROSS_WEIGHT, cursor);
        manufacturer = DBHelper.readString(
                CatalogItem.MANUFACTURER, cursor);
        // All three decimal columns are read with the same trailing argument 3, so rest, price and
        // priceWithoutVat come back in the same form.
        rest = DBHelper.readDecimal(
                cursor,
                CatalogItem.VIRTUAL_REST,
                3
        );
        price = DBHelper.readDecimal(
                cursor,
                CatalogItem.PRICE,
                3
        );
        priceWithoutVat = DBHelper.readDecimal(
                cursor,
                CatalogItem.PRICE_WITHOUT_VAT,
                3
        );
        // VAT is kept as a string rather than a number and is never combined with price here;
        // priceWithoutVat is read from its own column rather than derived.
        vat = DBHelper.readString(CatalogItem.VAT, cursor);
        description = DBHelper.readString(CatalogItem.DESCRIPTION, cursor);
        // Follows the same positive-means-true rule as isDir.
        isAlcohol = DBHelper.readInt(CatalogItem.IS_ALCOHOL, cursor) > 0;
    }

    /**
     * Leaves every field at its Java default: null strings and decimals, zero ids and weights, and
     * false flags. Type is therefore 0, the same value as CATALOG_TYPE_PRODUCT.
     */
    public CatalogItem() {
    }
}
