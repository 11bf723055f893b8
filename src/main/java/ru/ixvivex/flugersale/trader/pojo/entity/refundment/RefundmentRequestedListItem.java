/*
 * Abstract list row for a product or equipment line in a refundment. It extends RequestedListItem
 * with catalog links, storage, barcode, brand and two request quantities. The constants name the
 * columns of refundment product rows, including product and equipment variants of the catalog,
 * order, sale and refundment ids. The request and storage accessors required by RequestedListItem
 * are overridden here to read and write this class's own fields.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.refundment;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;

public abstract class RefundmentRequestedListItem extends RequestedListItem {
    public static final String BARCODE = "barcode";

    public static final String BASE_TYPE = "base_type";

    public static final String BRAND = "brand";

    /**
     * Product and equipment lines use separate keys for the same role, for example product_id
     * versus equipment_id here and refundment_id versus equipment_refundment_id below.
     */
    public static final String CATALOG_ID_EQUIPMENT = "equipment_id";

    public static final String CATALOG_ID_PRODUCT = "product_id";

    public static final String CATALOG_MARKING = "c_marking";

    public static final String CATALOG_NAME = "c_name";

    public static final String CATEGORIES = "categories";

    public static final String CATEGORIES_COLORS = "categories_colors";

    /**
     * Holds only the bare name refundment_products rather than a full content URI.
     */
    public static final String CONTENT_URI = "refundment_products";

    public static final String ORDERS_EQUIPMENT_ID = "equipment_orders_equipment_id";

    public static final String ORDERS_PRODUCT_ID = "orders_product_id";

    public static final String ORDER_UNIT_NAME = "unit_name";

    public static final String PACKAGE_COUNT = "package_count";

    public static final String PACKAGE_DELIVERED = "package_delivered";

    public static final String PACKAGE_ID = "package_id";

    public static final String PACKAGE_NAME = "package_name";

    public static final String PHOTO_PATH = "photo_path";

    public static final String PRICE = "price";

    public static final String PRICE_TYPE_ID = "price_type_id";

    public static final String PRICE_TYPE_NAME = "price_type_name";

    public static final String REFUNDMENT_ID_EQUIPMENT = "equipment_refundment_id";

    public static final String REFUNDMENT_ID_PRODUCT = "refundment_id";

    /**
     * Keys for the requested quantity and for its by-document, by-order and by-sale variants.
     */
    public static final String REQUEST = "request";

    public static final String REQUEST_BY_DOC = "request_by_doc";

    public static final String REQUEST_BY_ORDER = "request_by_order";

    public static final String REQUEST_BY_SALE = "request_by_sale";

    public static final String SALES_EQUIPMENT_ID = "equipment_sales_equipment_id";

    public static final String SALES_PRODUCT_ID = "sales_product_id";

    public static final String STORAGE_ID = "storage_id";

    public static final String STORAGE_NAME = "storage_name";

    public static final String WEIGHT = "weight";

    @SuppressWarnings("WeakerAccess")
    public static final String PRICE_FROM_ORDER = "price_from_order";

    @SuppressWarnings("WeakerAccess")
    public static final String PRICE_FROM_SALES = "price_from_sales";

    @SuppressWarnings("WeakerAccess")
    public static final String GROSS_WEIGHT = "gross_weight";

    public static final String IS_DIRECTORY = "is_dir";

    @SuppressWarnings("WeakerAccess")
    public static final String IS_ALCOHOL = "is_alcohol";

    protected int orderCatalogId;

    protected int saleCatalogId;

    /**
     * No setter exists in this class for the two hasRequestBy flags, so only subclasses or
     * same-package code can change them; they default to false.
     */
    protected boolean hasRequestByOrder;

    protected boolean hasRequestBySale;

    protected boolean isRequested;

    protected int storageId;

    protected String storageName;

    protected String barcode;

    protected int refundmentId;

    /**
     * Both quantities start as null until set, so getRequest and getRequestByDoc can return null.
     */
    protected BigDecimal requestByDoc;

    protected BigDecimal request;

    protected String brand;

    public String getBarcode() {
        return barcode;
    }

    public String getBrand() {
        return brand;
    }

    public int getOrderCatalogId() {
        return orderCatalogId;
    }

    public int getRefundmentId() {
        return refundmentId;
    }

    /**
     * The override backs the parent's request accessor with the field here. Nothing is computed or
     * defaulted, so a request that was never set comes back as null.
     */
    @Override
    public BigDecimal getRequest() {
        return request;
    }

    public BigDecimal getRequestByDoc() {
        return requestByDoc;
    }

    public int getSaleCatalogId() {
        return saleCatalogId;
    }

    /**
     * The stored storage id defaults to 0 until setStorageId is called.
     */
    @Override
    public int getStorageId() {
        return storageId;
    }

    public String getStorageName() {
        return storageName;
    }

    public boolean hasRequestByOrder() {
        return hasRequestByOrder;
    }

    public boolean hasRequestBySale() {
        return hasRequestBySale;
    }

    public boolean isRequested() {
        return isRequested;
    }

    public void setBarcode(final String barcode) {
        this.barcode = barcode;
    }

    public void setBrand(final String brand) { this.brand = brand; }

    /**
     * This is the only way for code outside subclasses to change the requested flag, which starts
     * as false.
     */
    public void setIsRequested(final boolean isRequested) {
        this.isRequested = isRequested;
    }

    public void setOrderCatalogId(final int orderCatalogId) {
        this.orderCatalogId = orderCatalogId;
    }

    public void setRefundmentId(final int refundmentId) {
        this.refundmentId = refundmentId;
    }

    /**
     * Stores the reference given; BigDecimal is immutable, so sharing it with the caller cannot
     * change this row's quantity later.
     */
    @Override
    public void setRequest(final BigDecimal request) {
        this.request = request;
    }

    public void setRequestByDoc(final BigDecimal requestByDoc) {
        this.requestByDoc = requestByDoc;
    }

    public void setSaleCatalogId(final int saleCatalogId) {
        this.saleCatalogId = saleCatalogId;
    }

    @Override
    public void setStorageId(final int storageId) {
        this.storageId = storageId;
    }

    public void setStorageName(final String storageName) {
        this.storageName = storageName;
    }
}
