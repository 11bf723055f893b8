/*
 * Holds one product line of a refund request, a row of the "refundment_products" table tying a
 * product to a request, to an optional sale or order line and to a package unit, together with
 * price, stock and display data. The cursor constructor fills the key, quantity, price, package
 * and descriptive fields and derives flags from the request columns; manufacturer, rating and the
 * transport unit fields are filled only through setters here. extractContentValues writes the
 * keys, the quantity, a price only for lines based on a sale or order, and package data. equals
 * and delete both treat the package id as part of the line's identity, so the same product from
 * the same sale line in two packages is stored as two rows.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.refundment;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.orderpackage.OrderPackageUnit;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * <p>
 * Класс загрузки данных о возврате для визита
 */
public final class ProductRefundmentRequestedListItem extends RefundmentRequestedListItem
{
	public static final String CONTENT_URI = "refundment_products";

	// по умолчанию для заказа и продаж одинаковое значение
	private BigDecimal price;
	/**
	 * The cursor constructor fills both this field and priceFromOrder from the same "price" column
	 * as price.
	 */
	private BigDecimal priceFromSales;
	private BigDecimal priceFromOrder;
	private BigDecimal packageDelivered;
	private OrderPackageUnit orderPackageUnit;
	private boolean isAlcohol;
	private String manufacturer;
	private String rating;
	private String categories;
	private String categoriesColors;
	private String priceTypeName;
	private String transportUnitName;
	private int priceTypeId;
	private int transportUnitsId;
	private BigDecimal transportUnitRatio;
	/**
	 * Not filled by either constructor here; it stays null until a subclass or caller sets it.
	 */
	protected BigDecimal rest;
	private double grossWeight;
	private double weight;

	/**
	 * <p>
	 * Конструктор из запроса в БД
	 */
	public ProductRefundmentRequestedListItem(Cursor query)
	{
		catalogId = DBHelper.readInt("product_id", query);
		saleCatalogId = DBHelper.readInt("sales_product_id", query);
		orderCatalogId = DBHelper.readInt("orders_product_id", query);
		refundmentId = DBHelper.readInt("refundment_id", query);
		priceTypeId = DBHelper.readInt("price_type_id", query);
		storageId = DBHelper.readInt("storage_id", query);
		catalogName = DBHelper.readString("c_name", query);
		priceTypeName = DBHelper.readString("price_type_name", query);
		storageName = DBHelper.readString("storage_name", query);
		unitName = DBHelper.readString("unit_name", query);
		categories = DBHelper.readString("categories", query);
		categoriesColors = DBHelper.readString("categories_colors", query);
		marking = DBHelper.readString("c_marking", query);
		request = DBHelper.readDecimal(query, "request", 3);
		// Read at scale 3 like every decimal in this constructor.
		packageDelivered = DBHelper.readDecimal(query, "package_delivered", 3);
		price = DBHelper.readDecimal(query, "price", 3);
		priceFromOrder = DBHelper.readDecimal(query, "price", 3);
		priceFromSales = DBHelper.readDecimal(query, "price", 3);
		photoPath = DBHelper.readString("photo_path", query);
		// A null or zero request leaves the line marked as not requested.
		isRequested = !NumberHelper.isZeroOrNull(request);
		isDir = DBHelper.readInt("is_dir", query) > 0;
		hasRequestBySale = !NumberHelper.isZeroOrNull(DBHelper.readDecimal(query, "request_by_sale", 3));
		hasRequestByOrder = !NumberHelper.isZeroOrNull(DBHelper.readDecimal(query, "request_by_order", 3));
		brand = DBHelper.readString("brand", query);
		barcode = DBHelper.readString("barcode", query);
		grossWeight = DBHelper.readDouble("gross_weight", query);
		weight = DBHelper.readDouble("weight", query);
		isAlcohol = DBHelper.readInt("is_alcohol", query) > 0;
		// The package unit is always created, because delete, equals and extractContentValues all
		// read it without a null check.
		orderPackageUnit = new OrderPackageUnit();
		orderPackageUnit.setId(DBHelper.readInt("package_id", query));
		orderPackageUnit.setName(DBHelper.readString("package_name", query));
		orderPackageUnit.setCount(DBHelper.readDecimal(query, "package_count", 3));
	}

	/**
	 * Zeroing request, price and packageDelivered lets extractContentValues call doubleValue on
	 * them; the package unit is left with whatever defaults OrderPackageUnit gives it.
	 */
	public ProductRefundmentRequestedListItem()
	{
		orderPackageUnit = new OrderPackageUnit();
		packageDelivered = BigDecimal.ZERO;
		price = BigDecimal.ZERO;
		request = BigDecimal.ZERO;
		requestByDoc = BigDecimal.ZERO;
	}

	@Override
	public boolean delete()
	{
		// The row is matched on the package id rather than on storage, mirroring the key used by
		// equals.
		return AppDBHelper.getInstance().tryDeleteRows(CONTENT_URI, "refundment_id = ? AND product_id = ? AND orders_product_id = ? AND sales_product_id = ? AND package_id = ? ", new String[]{String.valueOf(getRefundmentId()), String.valueOf(getCatalogId()), String.valueOf(getOrderCatalogId()), String.valueOf(getSaleCatalogId()), String.valueOf(getOrderPackageUnit().getId())});
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof ProductRefundmentRequestedListItem)
		{
			ProductRefundmentRequestedListItem item = ((ProductRefundmentRequestedListItem) o);
			// The package id takes part in equality, so a product from one sale line is a
			// different item in each package.
			return refundmentId == item.getRefundmentId() && catalogId == item.getCatalogId() && getSaleCatalogId() == item.getSaleCatalogId() && getOrderCatalogId() == item.getOrderCatalogId() && orderPackageUnit.getId() == item.getOrderPackageUnit().getId();
		} else
			return false;
	}

	@Override
	public ContentValues extractContentValues()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("refundment_id", refundmentId);
		contentValues.put("sales_product_id", saleCatalogId);
		contentValues.put("orders_product_id", orderCatalogId);
		contentValues.put("product_id", catalogId);
		contentValues.put("request", request.doubleValue());
		// Only lines tied to a sale or an order store a price; a manual line with both ids 0
		// stores 0 even when price holds a value.
		if (price != null && (saleCatalogId != 0 || orderCatalogId != 0))
			contentValues.put("price", price.doubleValue());
		else
			contentValues.put("price", 0);

		// Delivered packages are stored only when the package count is non-zero: a count of 0 with
		// 2.5 delivered stores 0, while a count of 6 stores 2.5.
		contentValues.put("package_delivered", orderPackageUnit.getCount().doubleValue() == 0 ? 0d : packageDelivered.doubleValue());
		contentValues.put("package_id", getOrderPackageUnit().getId());
		contentValues.put("package_count", getOrderPackageUnit().getCount().doubleValue());
		// A sale line takes precedence: with saleCatalogId 12 and orderCatalogId 7 the row gets
		// "sale"; with both ids 0 or less it gets "none".
		if (saleCatalogId > 0)
			contentValues.put("base_type", "sale");
		else if (orderCatalogId > 0)
			contentValues.put("base_type", "order");
		else
			contentValues.put("base_type", "none");
		return contentValues;
	}

	public String getCategories()
	{
		return categories;
	}

	public String getCategoriesColors()
	{
		return categoriesColors;
	}

	public double getGrossWeight()
	{
		return grossWeight;
	}

	public void setGrossWeight(double grossWeight)
	{
		this.grossWeight = grossWeight;
	}

	public String getManufacturer()
	{
		return manufacturer;
	}

	public OrderPackageUnit getOrderPackageUnit()
	{
		return orderPackageUnit;
	}

	public BigDecimal getPackageDelivered()
	{
		return packageDelivered;
	}

	/**
	 * <p>
	 * Цена, которая используется
	 *
	 * @see {@link this#priceFromOrder}
	 * @see {@link this#priceFromSales}
	 */
	public BigDecimal getPrice()
	{
		return price;
	}

	public BigDecimal getPriceFromOrder()
	{
		return priceFromOrder;
	}

	public BigDecimal getPriceFromSales()
	{
		return priceFromSales;
	}

	public int getPriceTypeId()
	{
		return priceTypeId;
	}

	public String getPriceTypeName()
	{
		return priceTypeName;
	}

	public String getRating()
	{
		return rating;
	}

	public BigDecimal getRest()
	{
		return rest;
	}

	public String getTransportUnitName()
	{
		return transportUnitName;
	}

	public BigDecimal getTransportUnitRatio()
	{
		return transportUnitRatio;
	}

	public int getTransportUnitsId()
	{
		return transportUnitsId;
	}

	public double getWeight()
	{
		return weight;
	}

	public boolean isAlcohol()
	{
		return isAlcohol;
	}

	@Override
	public boolean isValid()
	{
		// A line is worth saving only when its request is non-zero and not null.
		return !NumberHelper.isZeroOrNull(request);
	}

	@Override
	public boolean save()
	{
		// Always a plain insert; an existing row with the same key is not updated here.
		return AppDBHelper.getInstance().insertRow(CONTENT_URI, extractContentValues());
	}

	public void setAlcohol(boolean isAlcohol)
	{
		this.isAlcohol = isAlcohol;
	}

	public void setCategories(String categories)
	{
		this.categories = categories;
	}

	public void setCategoriesColors(String categoriesColors)
	{
		this.categoriesColors = categoriesColors;
	}

	public void setManufacturer(String manufacturer)
	{
		this.manufacturer = manufacturer;
	}

	public void setOrderPackageUnit(OrderPackageUnit orderPackageUnit)
	{
		this.orderPackageUnit = orderPackageUnit;
	}

	public void setPackageDelivered(BigDecimal packageDelivered)
	{
		this.packageDelivered = packageDelivered;
	}

	public void setPrice(BigDecimal price)
	{
		this.price = price;
	}

	public void setPriceTypeId(int priceTypeId)
	{
		this.priceTypeId = priceTypeId;
	}

	public void setPriceTypeName(String priceTypeName)
	{
		this.priceTypeName = priceTypeName;
	}

	public void setRating(String rating)
	{
		this.rating = rating;
	}

	public void setTransportUnitName(String transportUnitName)
	{
		this.transportUnitName = transportUnitName;
	}

	public void setTransportUnitRatio(BigDecimal transportUnitRatio)
	{
		this.transportUnitRatio = transportUnitRatio;
	}

	public void setTransportUnitsId(int transportUnitsId)
	{
		this.transportUnitsId = transportUnitsId;
	}

	public void setWeight(double weight)
	{
		this.weight = weight;
	}
}
