/*
 * Represents one requested product line of an order, tied to the order_products table and its
 * order_product_packages rows. A line is built empty with zeroed amounts or from a joined cursor
 * row that also carries catalog, storage, price-type, last-package and transport-unit columns.
 * equals identifies a line by order, product, package, storage, price type and promo flag, not by
 * quantity or price. save hands the line to OrderProductAgent.saveRequest. delete removes the
 * matching package row and drops the order_products row too once it has at most one package left.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.order;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.orderpackage.OrderPackageUnit;
import ru.ixvivex.framework.helper.NumberHelper;

public final class ProductOrderRequestedListItem extends OrderRequestedListItem {
    public static final String CONTENT_URI = "order_products";

    private BigDecimal price;
    private double weight;
    private double grossWeight;
    private BigDecimal lastPackageCount;
    private BigDecimal lastPackagePrice;
    private int lastPackageId;
    private String lastPackageName;
    private OrderPackageUnit orderPackageUnit;
    private BigDecimal packageDelivered;
    private int transportUnitsId;
    private String transportUnitName;
    private BigDecimal transportUnitRatio;
    private int priceTypeId;
    private String priceTypeName;
    private boolean isStandard;
    private boolean isPromoBonus;
    private boolean isAlcohol;
    private String brand;
    private String rating;
    private String manufacturer;
    private BigDecimal lastRequest;
    private String barcode;
    private BigDecimal priceWithoutVat;
    private String vat;
    private String categories;
    private String categoriesColors;
    private BigDecimal totalRequest;
    private int promoPriceTypeCount;
    private int otherPriceTypeCount;

    /**
     * Zeroes the amounts that extractContentValues and isValid read (request, price), and creates
     * an empty package unit that extractContentValues dereferences. transportUnitRatio,
     * totalRequest and the name fields remain null here.
     */
    public ProductOrderRequestedListItem() {
        this.orderPackageUnit = new OrderPackageUnit();
        this.packageDelivered = BigDecimal.ZERO;
        this.lastRequest = BigDecimal.ZERO;
        this.lastPackageCount = BigDecimal.ZERO;
        this.lastPackagePrice = BigDecimal.ZERO;
        this.rest = BigDecimal.ZERO;
        this.price = BigDecimal.ZERO;
        this.priceWithoutVat = BigDecimal.ZERO;
        this.request = BigDecimal.ZERO;
        this.virtualRest = BigDecimal.ZERO;
        this.isAlcohol = false;
        this.brand = "";
        this.vat = "";
        this.barcode = "";
        this.grossWeight = 0;
    }

    /**
     * Expects a joined row where catalog name and marking are aliased c_name and c_marking; the
     * decimal columns are all read through readDecimal with the same argument 3.
     */
    public ProductOrderRequestedListItem(Cursor cursor) {
        this.catalogId = DBHelper.readInt("product_id", cursor);
        this.orderId = DBHelper.readInt("order_id", cursor);
        this.priceTypeId = DBHelper.readInt("price_type_id", cursor);
        this.promoPriceTypeCount = DBHelper.readInt("promo_price_type_count", cursor);
        this.otherPriceTypeCount = DBHelper.readInt("other_price_type_count", cursor);
        this.lastPackageId = DBHelper.readInt("last_package_id", cursor);
        this.storageId = DBHelper.readInt("storage_id", cursor);
        this.catalogName = DBHelper.readString("c_name", cursor);
        this.marking = DBHelper.readString("c_marking", cursor);
        this.priceTypeName = DBHelper.readString("price_type_name", cursor);
        this.storageName = DBHelper.readString("storage_name", cursor);
        this.lastPackageName = DBHelper.readString("last_package_name", cursor);
        this.unitName = DBHelper.readString("unit_name", cursor);
        this.categories = DBHelper.readString("categories", cursor);
        this.categoriesColors = DBHelper.readString("categories_colors", cursor);
        this.request = DBHelper.readDecimal(cursor, "request", 3);
        this.virtualRest = DBHelper.readDecimal(cursor, "virtual_rest", 3);
        this.packageDelivered = DBHelper.readDecimal(cursor, "package_delivered", 3);
        this.lastRequest = DBHelper.readDecimal(cursor, "last_request", 3);
        this.lastPackageCount = DBHelper.readDecimal(cursor, "last_package_count", 3);
        this.lastPackagePrice = DBHelper.readDecimal(cursor, "last_package_price", 3);
        // rest is read from virtual_rest, the same column as virtualRest, so both start equal
        // after loading.
        this.rest = DBHelper.readDecimal(cursor, "virtual_rest", 3);
        this.price = DBHelper.readDecimal(cursor, "price", 3);
        this.priceWithoutVat = DBHelper.readDecimal(cursor, "price_without_vat", 3);
        this.vat = DBHelper.readString("vat", cursor);
        this.photoPath = DBHelper.readString("photo_path", cursor);
        this.isStandard = DBHelper.readInt("is_standard", cursor) > 0;
        this.isDir = DBHelper.readInt("is_dir", cursor) > 0;
        // Depends on request being read above: a zero or null request marks the line as not
        // requested.
        this.isRequested = !NumberHelper.isZeroOrNull(request);
        this.isPromoBonus = DBHelper.readInt("is_promo_bonus", cursor) > 0;
        this.isAlcohol = DBHelper.readInt("is_alcohol", cursor) > 0;
        this.brand = DBHelper.readString("brand", cursor);
        this.rating = DBHelper.readString("rating", cursor);
        this.manufacturer = DBHelper.readString("manufacturer", cursor);
        this.barcode = DBHelper.readString("barcode", cursor);
        this.grossWeight = DBHelper.readDouble("gross_weight", cursor);
        this.weight = DBHelper.readDouble("weight", cursor);
        // The current package comes from the package_* columns, while the last_package_* columns
        // read earlier describe a separate last package.
        this.orderPackageUnit = new OrderPackageUnit();
        this.orderPackageUnit.setId(DBHelper.readInt("package_id", cursor));
        this.orderPackageUnit.setName(DBHelper.readString("package_name", cursor));
        this.orderPackageUnit.setCount(DBHelper.readDecimal(cursor, "package_count", 3));
        this.transportUnitName = DBHelper.readString("transport_unit_name", cursor);
        // The ratio comes from the transport_unit_count column.
        this.transportUnitRatio = DBHelper.readDecimal(cursor, "transport_unit_count", 3);
        this.transportUnitsId = DBHelper.readInt("transport_unit_id", cursor);
    }

    /**
     * Neither constructor sets this, so it is null until setTotalRequest is called.
     */
    public BigDecimal getTotalRequest() {
        return totalRequest;
    }

    public String getPriceTypeName() {
        return priceTypeName;
    }

    public void setPriceTypeName(String priceTypeName) {
        this.priceTypeName = priceTypeName;
    }

    public boolean isStandard() {
        return isStandard;
    }

    public void setIsStandard(boolean isStandard){
        this.isStandard = isStandard;
    }

    public boolean isAlcohol() {
        return isAlcohol;
    }

    public void setAlcohol(boolean alcohol) {
        isAlcohol = alcohol;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getLastPackageId() {
        return lastPackageId;
    }

    public void setLastPackageId(int lastPackageId) {
        this.lastPackageId = lastPackageId;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
    }

    @Override
    public String getBarcode() {
        return barcode;
    }

    @Override
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public BigDecimal getLastRequest() { return lastRequest; }

    public void setLastRequest(BigDecimal lastRequest) {
        this.lastRequest = lastRequest;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
    public BigDecimal getPriceWithoutVat() {
        return priceWithoutVat;
    }

    public String getVat() {
        return vat;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setPriceWithoutVat(BigDecimal priceWithoutVat) {
        this.priceWithoutVat = priceWithoutVat;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public void setTotalRequest(BigDecimal totalRequest) {
        this.totalRequest = totalRequest;
    }

    public OrderPackageUnit getOrderPackageUnit() {
        return orderPackageUnit;
    }

    public double getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setOrderPackageUnit(OrderPackageUnit orderPackageUnit) {
        this.orderPackageUnit = orderPackageUnit;
    }

    public BigDecimal getPackageDelivered() {
        return packageDelivered;
    }

    public void setPackageDelivered(BigDecimal packageDelivered) {
        this.packageDelivered = packageDelivered;
    }

    public String getLastPackageName() {
        return lastPackageName;
    }

    public void setLastPackageName(String lastPackageName) {
        this.lastPackageName = lastPackageName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getPriceTypeId() {
        return priceTypeId;
    }

    public void setPriceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    public boolean isPromoBonus(){
        return isPromoBonus;
    }

    public void setPromoBonus(boolean isPromoBonus) {
        this.isPromoBonus = isPromoBonus;
    }

    public BigDecimal getLastPackagePrice() {
        return lastPackagePrice;
    }

    public void setLastPackagePrice(BigDecimal lastPackagePrice) {
        this.lastPackagePrice = lastPackagePrice;
    }

    public BigDecimal getLastPackageCount() {
        return lastPackageCount;
    }

    public void setLastPackageCount(BigDecimal lastPackageCount) {
        this.lastPackageCount = lastPackageCount;
    }

    public String getTransportUnitName() {
        return transportUnitName;
    }

    public void setTransportUnitName(String transportUnitName) {
        this.transportUnitName = transportUnitName;
    }

    public BigDecimal getTransportUnitRatio() {
        return transportUnitRatio;
    }

    public void setTransportUnitRatio(BigDecimal transportUnitRatio) {
        this.transportUnitRatio = transportUnitRatio;
    }

    public int getTransportUnitsId() {
        return transportUnitsId;
    }

    public void setTransportUnitsId(int transportUnitsId) {
        this.transportUnitsId = transportUnitsId;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getCategoriesColors() {
        return categoriesColors;
    }

    public void setCategoriesColors(String categoriesColors) {
        this.categoriesColors = categoriesColors;
    }

    public int getPromoPriceTypeCount() {
        return promoPriceTypeCount;
    }

    public void setPromoPriceTypeCount(int promoPriceTypeCount) {
        this.promoPriceTypeCount = promoPriceTypeCount;
    }

    public int getOtherPriceTypeCount() {
        return otherPriceTypeCount;
    }

    public void setOtherPriceTypeCount(int otherPriceTypeCount) {
        this.otherPriceTypeCount = otherPriceTypeCount;
    }

    @Override
    public boolean delete() {
        DBHelper helper = AppDBHelper.getInstance();
        // Resolves the order_products row id through the same five-field key that equals uses,
        // minus the package; the promo flag is passed as "1" or "0" to match the stored integer.
        int orderProductId = helper.queryInt("SELECT id    FROM order_products   WHERE order_id = ? AND product_id = ? AND storage_id = ? AND price_type_id = ? AND is_promo_bonus = ? ",
                String.valueOf(getOrderId()), String.valueOf(getCatalogId()), String.valueOf(getStorageId()),
                String.valueOf(getPriceTypeId()), isPromoBonus() ? "1" : "0");
        // the product row itself goes only together with its last package
        if (AppDBHelper.getInstance().queryInt("SELECT COUNT(*)    FROM order_product_packages    WHERE    order_product_id = ? ", orderProductId)
                <= 1) {
            // The count is taken before any delete, so with one package left (count 1) the product
            // row is removed and then that package row. Example: with 3 packages the count is 3,
            // the product row stays and only the matching package row goes.
            AppDBHelper.getInstance().tryDeleteRows("order_products",
                    "order_id = ? AND product_id = ? AND storage_id = ? AND price_type_id = ? AND is_promo_bonus = ? ",
                    new String[]{String.valueOf(getOrderId()), String.valueOf(getCatalogId()),
                            String.valueOf(getStorageId()), String.valueOf(getPriceTypeId()), isPromoBonus() ? "1" : "0"});
        }
        // Request and price are matched as doubles, the same way they are stored.
        String request = String.valueOf(getRequest().doubleValue());
        String price = String.valueOf(getPrice().doubleValue());
        // Removes package rows of that product row whose request and price match this line. The
        // method returns only this result; the outcome of the order_products delete above is not
        // returned.
        return AppDBHelper.getInstance().tryDeleteRows("order_product_packages", " order_product_id = ? AND  request = ? AND  price = ? ",
                new String[]{String.valueOf(orderProductId), request, price});
    }
    @Override
    public boolean equals(Object o) {
        if ((o instanceof ProductOrderRequestedListItem)) {
            ProductOrderRequestedListItem item = (ProductOrderRequestedListItem) o;
            // Lines with the same product, storage and price type but different packages are
            // distinct; request and price play no part in identity.
            return orderId == item.getOrderId() && catalogId == item.getCatalogId()
                    && orderPackageUnit.getId() == item.getOrderPackageUnit().getId()
                    && storageId == item.getStorageId() && priceTypeId == item.getPriceTypeId()
                    && isPromoBonus == item.isPromoBonus();
        }
         return false;
    }

    @Override
    public ContentValues extractContentValues() {
        ContentValues cv = new ContentValues();
        // Writes only order_products columns; names, weights, rest and the last_package fields are
        // read from the joined row but not written here.
        cv.put("order_id", orderId);
        cv.put("product_id", catalogId);
        cv.put("storage_id", storageId);
        cv.put("price_type_id", priceTypeId);
        cv.put("package_id", orderPackageUnit.getId());
        cv.put("request", request.doubleValue());
        // package_delivered is request divided by the package count through divideSafely, e.g. a
        // request of 12 with a package count of 6 stores 2.
        cv.put("package_delivered",
                OrderPackageAgent.divideSafely(request,
                        orderPackageUnit.getCount()).doubleValue());
        cv.put("package_count", orderPackageUnit.getCount().doubleValue());
        cv.put("price", price.doubleValue());
        // A Boolean in ContentValues is bound as 1 or 0 by SQLite, which is what delete matches
        // with "1"/"0".
        cv.put("is_promo_bonus", isPromoBonus);
        return cv;
    }

    @Override
    public boolean isValid() {
        // A line with a zero or null request is invalid, the same test the cursor constructor uses
        // for isRequested.
        return !NumberHelper.isZeroOrNull(request);
    }

    @Override
    public boolean save() {
        // Persistence goes through OrderProductAgent instead of a direct insert of
        // extractContentValues.
        return OrderProductAgent.getInstance().saveRequest(this);
    }
}
