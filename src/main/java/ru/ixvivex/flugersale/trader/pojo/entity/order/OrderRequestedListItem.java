/*
 * Abstract base for order lines. It defines column names for both product lines (order_id,
 * product_id) and equipment lines (equipment_order_id, equipment_id), plus the quantity, price,
 * package and display columns that lines may read. The fields add rest, virtual rest and request
 * quantities as BigDecimal, plan, fact and efficiency as boxed Doubles, and storage and transport
 * unit ids. getRequest, setRequest, getStorageId and setStorageId override RequestedListItem
 * members. isRequested is a stored flag kept apart from request.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.order;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;

/**
 * ТО "Позиция запроса"
 */
public abstract class OrderRequestedListItem extends RequestedListItem {

    /**
     * Each line kind needs its own pair of key columns. EquipmentOrderRequestedListItem reads and
     * writes the equipment pair, while the product pair names "order_id" and "product_id".
     */
    public static final String ORDER_ID_PRODUCT = "order_id";
    public static final String ORDER_ID_EQUIPMENT = "equipment_order_id";

    public static final String CATALOG_ID_PRODUCT = "product_id";
    public static final String CATALOG_ID_EQUIPMENT = "equipment_id";

    /**
     * REST, VIRTUAL_REST and REQUEST are the quantity columns, while TOTAL_REQUEST names a
     * separate total.
     */
    public static final String REST = "rest";
    public static final String VIRTUAL_REST = "virtual_rest";
    public static final String REQUEST = "request";
    public static final String TOTAL_REQUEST = "total_request";

    /**
     * PLAN, FACT and EFFICIENCY name the columns behind the nullable plan, fact and efficiency
     * fields below.
     */
    public static final String PLAN = "plan";
    public static final String FACT = "fact";
    public static final String EFFICIENCY = "efficiency";

    public static final String BARCODE = "barcode";
    public static final String BRAND = "brand";

    public static final String PHOTO_PATH = "photo_path";

    public static final String IS_DIRECTORY = "is_dir";
    public static final String PARENT_NAME = "parent_name";

    //  Составные поля
    public static final String CATALOG_NAME = "c_name";
    public static final String CATALOG_MARKING = "c_marking";

    /**
     * The package columns, and the LAST_PACKAGE_* and LAST_REQUEST columns further down, are names
     * only. This class holds no fields for them, so a subclass that needs them must read and store
     * them itself.
     */
    public static final String PACKAGE_ID = "package_id";
    public static final String PACKAGE_COUNT = "package_count";

    public static final String PACKAGE_NAME = "package_name";
    public static final String PACKAGE_DELIVERED = "package_delivered";

    public static final String GROSS_WEIGHT = "gross_weight";
    public static final String WEIGHT = "weight";

    public static final String ORDER_UNIT_NAME = "unit_name";
    public static final String STORAGE_ID = "storage_id";
    public static final String STORAGE_NAME = "storage_name";
    public static final String TRANSPORT_UNIT_ID = "transport_unit_id";

    public static final String PRICE_TYPE_NAME = "price_type_name";
    public static final String PRICE_TYPE_ID = "price_type_id";

    public static final String OTHER_PRICE_TYPE_COUNT = "other_price_type_count";
    public static final String PROMO_PRICE_TYPE_COUNT = "promo_price_type_count";

    public static final String PRICE = "price";
    public static final String PRICE_WITHOUT_VAT = "price_without_vat";
    public static final String VAT = "vat";

    public static final String IS_STANDARD = "is_standard";
    public static final String IS_ALCOHOL = "is_alcohol";

    public static final String IS_PROMO_BONUS = "is_promo_bonus";

    public static final String CATEGORIES = "categories";
    public static final String CATEGORIES_COLORS = "categories_colors";

    public static final String LAST_PACKAGE_ID = "last_package_id";
    public static final String LAST_PACKAGE_NAME = "last_package_name";
    public static final String LAST_PACKAGE_COUNT = "last_package_count";
    public static final String LAST_PACKAGE_PRICE = "last_package_price";
    public static final String LAST_REQUEST = "last_request";

    /**
     * isRequested is not recomputed from request: setRequest leaves it unchanged, so the two stay
     * in step only if setIsRequested is called as well. The equipment cursor constructor sets it
     * from a nonzero request.
     */
    protected boolean isRequested;

    protected int orderId;
    protected int storageId;
    protected int transportUnitId;

    /**
     * This class gives the quantities no defaults, so they stay null unless a subclass constructor
     * or a setter fills them. The empty equipment line sets all three to zero.
     */
    protected BigDecimal rest;
    protected BigDecimal virtualRest;
    protected BigDecimal request;

    /**
     * These are boxed Doubles that start as null, so "no value" is kept apart from 0.0. Callers
     * unboxing them must check for null first.
     */
    protected Double plan;
    protected Double fact;
    protected Double efficiency;

    /**
     * brand, barcode and storageName are filled from the cursor columns BRAND, BARCODE and
     * STORAGE_NAME by the equipment line.
     */
    protected String brand;
    protected String barcode;
    protected String storageName;


    public String getBarcode() {
        return barcode;
    }

    public String getBrand() {
        return brand;
    }

    public Double getEfficiency() {
        return efficiency;
    }

    public Double getFact() {
        return fact;
    }

    public int getOrderId() {
        return orderId;
    }

    public Double getPlan() {
        return plan;
    }

    /**
     * Overrides the RequestedListItem accessor so code working with the base type reads this
     * request field.
     */
    @Override
    public BigDecimal getRequest() {
        return request;
    }

    public BigDecimal getRest() {
        return rest;
    }

    /**
     * The storage id is part of the line's identity in the equipment line's equals and delete, so
     * changing it through setStorageId makes the line match a different row.
     */
    @Override
    public int getStorageId() {
        return storageId;
    }

    public String getStorageName() {
        return storageName;
    }

    public int getTransportUnitId() {
        return transportUnitId;
    }

    public BigDecimal getVirtualRest() {
        return virtualRest;
    }

    public boolean isRequested() {
        return isRequested;
    }


    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setEfficiency(Double efficiency) {
        this.efficiency = efficiency;
    }

    public void setFact(Double fact) {
        this.fact = fact;
    }

    public void setIsRequested(boolean requested) {
        this.isRequested = requested;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPlan(Double plan) {
        this.plan = plan;
    }

    /**
     * Only replaces the value. isRequested is not touched, and a null here later makes the
     * equipment line's isValid return false.
     */
    @Override
    public void setRequest(BigDecimal request) {
        this.request = request;
    }

    public void setRest(BigDecimal rest) {
        this.rest = rest;
    }

    @Override
    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public void setTransportUnitId(int transportUnitId) {
        this.transportUnitId = transportUnitId;
    }

    /**
     * Sets virtualRest alone; rest is a separate field with its own setter.
     */
    public void setVirtualRest(BigDecimal virtualRest) {
        this.virtualRest = virtualRest;
    }
}
