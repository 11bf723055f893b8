/*
 * Represents one product line of a remainder request. Catalog data (name, marking, unit,
 * categories, barcode, weights, flags) is read from a cursor row, while shelf and storage
 * remainders are the only values written back besides the keys. Rows live in
 * trade_point_rest_products and are identified by the pair rest_id and product_id: save replaces a
 * row, delete removes rows matching both, and equals compares the same pair. Price, rating,
 * transport unit, package unit and priceTypeId are never read from the cursor; they are filled
 * only through setters.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.rest;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.orderpackage.OrderPackageUnit;

public final class ProductRestRequestedListItem extends RequestedListItem {
    public static final String CONTENT_URI = "trade_point_rest_products";

    public static final String REST_ID_PRODUCT = "rest_id";
    public static final String CATALOG_ID_PRODUCT = "product_id";
    public static final String CATALOG_NAME = "c_name";
    public static final String CATALOG_MARKING = "c_marking";
    public static final String ORDER_UNIT_NAME = "unit_name";
    public static final String PHOTO_PATH = "photo_path";
    public static final String REQUEST = "request";
    public static final String STORAGE_REST = "storage_rest";
    public static final String SHELF_REST = "shelf_rest";
    public static final String CATEGORIES = "categories";
    public static final String CATEGORIES_COLORS = "categories_colors";
    public static final String IS_DIRECTORY = "is_dir";
    public static final String BARCODE = "barcode";
    public static final String BRAND = "brand";
    public static final String MANUFACTURER = "manufacturer";
    public static final String GROSS_WEIGHT = "gross_weight";
    public static final String WEIGHT = "weight";
    public static final String IS_ALCOHOL = "is_alcohol";
    public static final String IS_STANDARD = "is_standard";
	/**
	 * -1 marks a remainder not entered yet; save turns any negative value into 0 before writing.
	 */
	private double shelfRest = -1;
	private double storageRest = -1;
	/**
	 * Links the line to its request; ProductRestRequestItem counts rows whose rest_id equals its
	 * visit id.
	 */
	private int restId;
    private int transportUnitsId;
    private double grossWeight;
    private double weight;
    private String manufacturer;
    private String brand;
    private String barcode;
    private String categoriesColors;
    private String categories;

    private OrderPackageUnit orderPackageUnit;
    private String transportUnitName;
    private BigDecimal transportUnitRatio;
    /**
     * The superclass also keeps a copy; setPhotoPath updates both so getPhotoPath stays in step.
     */
    protected String photoPath;
    private int priceTypeId;
    private String rating;
    private BigDecimal price;
    private boolean isStandard;
    private boolean isAlcohol;
    private boolean isRequested;
	/**
	 * request and rest are not loaded by the cursor constructor; request is set only through
	 * setRequest.
	 */
	protected BigDecimal request;
	protected BigDecimal rest;

	public ProductRestRequestedListItem() {
	}

	/**
	 * Reads each column by name from the cursor's current row, so the cursor must already be
	 * positioned on a row.
	 */
	public ProductRestRequestedListItem(Cursor cursor) {
        restId = DBHelper.readInt(REST_ID_PRODUCT, cursor);
        catalogId = DBHelper.readInt(CATALOG_ID_PRODUCT, cursor);
        catalogName = DBHelper.readString(CATALOG_NAME, cursor);
        marking = DBHelper.readString(CATALOG_MARKING, cursor);
        unitName = DBHelper.readString(ORDER_UNIT_NAME, cursor);
        categories = DBHelper.readString(CATEGORIES, cursor);
        categoriesColors = DBHelper.readString(CATEGORIES_COLORS, cursor);
        shelfRest = DBHelper.readDouble(SHELF_REST, cursor);
        storageRest = DBHelper.readDouble(STORAGE_REST, cursor);
        photoPath = DBHelper.readString(PHOTO_PATH, cursor);
        isDir = DBHelper.readInt(IS_DIRECTORY, cursor) > 0;
        // Any value of 0 or more in the request column counts as requested, so 0 gives true and -1
        // gives false. The amount itself is not kept.
        isRequested = DBHelper.readDouble(REQUEST, cursor) >= 0;
        barcode  = DBHelper.readString(BARCODE, cursor);
        brand = DBHelper.readString(BRAND, cursor);
        manufacturer = DBHelper.readString(MANUFACTURER, cursor);
        grossWeight = DBHelper.readDouble(GROSS_WEIGHT, cursor);
        weight = DBHelper.readDouble(WEIGHT, cursor);
        isAlcohol = DBHelper.readInt(IS_ALCOHOL, cursor) > 0;
        // Read as a double; any positive value means true.
        isStandard = DBHelper.readDouble(IS_STANDARD, cursor) > 0;
    }

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ProductRestRequestedListItem) {
			ProductRestRequestedListItem item = (ProductRestRequestedListItem) obj;
			// Identity is the (restId, catalogId) pair, matching the keys that delete uses;
			// remainders and catalog fields are ignored.
			return restId == item.getRestId() && catalogId == item.getCatalogId();
		}
		return false;
	}

	@Override
	public ContentValues extractContentValues() {
		// Holds just the two key columns and the two remainders.
		ContentValues values = new ContentValues();
		values.put(REST_ID_PRODUCT, restId);
		values.put(CATALOG_ID_PRODUCT, catalogId);
		values.put(SHELF_REST,shelfRest);
		values.put(STORAGE_REST,storageRest);
		return values;
	}

	@Override
	public boolean save() {
		// Clamping changes the item itself, so a shelf remainder of -1 reads as 0 after save.
		if(getShelfRemainder() < 0.) {
			setShelfRemainder(0.);
		}
		if(getStorageRemainder() < 0.) {
			setStorageRemainder(0.);
		}
		// Returns the helper's result for replacing the row in trade_point_rest_products.
		return AppDBHelper.getInstance().replaceRow(CONTENT_URI, extractContentValues());
	}

	@Override
	public boolean delete() {
		// Both keys are bound as strings to the two placeholders, so only the row for this product
		// under this rest id matches.
		return AppDBHelper.getInstance().deleteRowsInTransaction(
				CONTENT_URI,
				REST_ID_PRODUCT + " = ? AND " + CATALOG_ID_PRODUCT + " = ? ",
				new String[]{
						String.valueOf(getRestId()),
						String.valueOf(getCatalogId())});
	}

    @Override
    public String getPhotoPath() {
        return photoPath;
    }

	@Override
	public boolean isValid() {
		// No check is made; every item counts as valid.
		return true;
	}

    public BigDecimal getRest() {
        return rest;
    }

	@Override
	public BigDecimal getRequest() {
		return request;
	}

    public String getBarcode() {
        return barcode;
    }

    public OrderPackageUnit getOrderPackageUnit() {
        return orderPackageUnit;
    }

    public void setOrderId(int orderId) {
    }

    public int getRestId() {
        return restId;
    }

    public int getTransportUnitsId() {
        return transportUnitsId;
    }

    public int getPriceTypeId() {
        return priceTypeId;
    }

    public String getTransportUnitName() {
        return transportUnitName;
    }

    public BigDecimal getTransportUnitRatio() {
        return transportUnitRatio;
    }

    public String getCategories() {
        return categories;
    }

    public String getCategoriesColors() {
        return categoriesColors;
    }

    public String getBrand() {
        return brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public double getGrossWeight() {
        return grossWeight;
    }

    public double getWeight() {
        return weight;
    }

	public double getShelfRemainder() {
		return shelfRest;
	}

	public double getStorageRemainder() {
		return storageRest;
	}

	public boolean isStandard() {
		return isStandard;
	}

    public boolean isRequested() {
        return isRequested;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }
    public boolean isAlcohol() {
        return isAlcohol;
    }

    public void setOrderPackageUnit(OrderPackageUnit orderPackageUnit) {
        this.orderPackageUnit = orderPackageUnit;
    }

    public void setRestId(int restId) {
        this.restId = restId;
    }

    public void setTransportUnitsId(int transportUnitsId) {
        this.transportUnitsId = transportUnitsId;
    }

    public void setPriceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    public void setTransportUnitName(String transportUnitName) {
        this.transportUnitName = transportUnitName;
    }

    public void setTransportUnitRatio(BigDecimal transportUnitRatio) {
        this.transportUnitRatio = transportUnitRatio;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setCategoriesColors(String categoriesColors) {
        this.categoriesColors = categoriesColors;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setGrossWeight(double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setRequested(boolean isRequested) {
        this.isRequested = isRequested;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setAlcohol(boolean isAlcohol) {
        this.isAlcohol = isAlcohol;
    }

    public void setStandard(boolean isStandard) {
        this.isStandard = isStandard;
    }

	/**
	 * Accepts any value; negative values are stored as 0 when saved.
	 */
	public void setShelfRemainder(double shelfRest) {
		this.shelfRest = shelfRest;
	}

	public void setStorageRemainder(double storageRest) {
		this.storageRest = storageRest;
	}

	@Override
	public void setPhotoPath(String photoPath) {
		super.setPhotoPath(photoPath);
		this.photoPath = photoPath;
	}

	@Override
	public void setRequest(BigDecimal request) {
		this.request = request;
	}

}
