/*
 * Holds one trade point's profile: reference ids, coordinates, comment, signboard and several
 * flags. The cursor constructor reads a stored row column by column through DBHelper.
 * extractContentValues turns the fields back into a ContentValues map under the same column
 * constants. The no-argument constructor instead makes a new, unsaved point whose id is one below
 * the smallest id already stored, and whose coordinates start at an out-of-range marker.
 * getFormatName reads the format name from the database by this point's id rather than from a
 * field.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.content.ContentValues;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Данные профиля клиента
 */
public final class TradePointItem {

    /**
     * Name passed to getMinId; it matches the trade_points table that getFormatName queries.
     */
    public static final String CONTENT_URI = "trade_points";
    public static final String ID = "id";
    public static final String UNIQUE_ID = "unique_id";
    public static final String ADDRESS_ID = "address_id";
    public static final String ZONE_ID = "zone_id";
    public static final String TRADE_NETWORK_ID = "trade_network_id";
    public static final String SALES_CHANNEL_ID = "sales_channel_id";
    public static final String CONTRACTOR_ID = "contractor_id";
    public static final String TRADE_POINT_CATEGORY_ID = "trade_point_category_id";
    public static final String BUSINESS_REGION_ID = "business_region_id";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String COMMENT = "comment";
    public static final String SIGNBOARD = "signboard";
    public static final String EGUIS = "eguis";
    /**
     * The column named by this constant holds the alcSaleNotAllowed value in both directions, so 1
     * in it means sale is not allowed.
     */
    public static final String ALC_SALE_ALLOWED = "alc_sale";
    public static final String IS_PAPER_CONTRACT = "is_paper_contract";
    public static final String TRADE_POINT_STATUS_ID = "trade_point_status_id";
    public static final String TRADE_POINT_TYPE_ID = "trade_point_type_id";
    public static final String TRADE_POINT_FORMAT_ID = "trade_point_format_id";

    public static final String IS_NEW = "is_new";
    public static final String IS_DELETED = "is_deleted";
    public static final String IS_MODERATION = "is_moderation";

    /**
     * Идентификатор клиента
     */
    private int id;
    /**
     * Идентификатор адреса
     */
    private int addressId;
    /**
     * Идентификатор контрагента
     */
    private int contractorId;
    /**
     * Идентификатор категории клиента
     */
    private int tradePointCategoryId;
    /**
     * Идентификатор сети
     */
    private int tradePointNetworkId;
    /**
     * Идентификатор канала продаж
     */
    private int tradePointSalesChannelId;
    /**
     * идентификатор статуса клиента
     */
    private int tradeStatusId;
    /**
     * идентификатор типа клиента
     */
    private int tradeTypeId;
    /**
     * идентификатор бизнес-региона клиента
     */
    private int businessRegionId;
    /**
     * Идентификатор формата клиента
     */
    private int tradeFormatId;
    /**
     * координаты клиента
     */
    private double latitude;
    private double longitude;
    /**
     * Комментарий
     */
    private String comment;
    /**
     * тип вывески
     */
    private String signboard;
    /**
     * Признак разрешения системы электронной сертификации
     */
    private int eguis;
    /**
     * Признак запрета продажи алкоголя
     */
    private int alcSaleNotAllowed;
    /**
     * Признак бумажного контракта
     */
    private String isPaperContract;

    /**
     * Set only through setFormat; it is neither written by extractContentValues nor read by the
     * cursor constructor.
     */
    private String format;
    private String formatName;

    public TradePointItem() {
        // Picks an id one below the smallest stored id. For example, if getMinId returns -3, this
        // point gets -4, and extractContentValues flags it as new because it is below 0. Each
        // construction queries the database.
        this.id = AppDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
        // -1000.0 lies outside every valid latitude and longitude, so it cannot be confused with a
        // real position.
        this.latitude = -1000.0;
        this.longitude = -1000.0;
    }

    /**
     * Builds a fresh map on each call, so changes to this object after the call do not alter a map
     * already returned.
     */
    public ContentValues extractContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(ADDRESS_ID, addressId);
        cv.put(CONTRACTOR_ID, contractorId);
        cv.put(TRADE_POINT_CATEGORY_ID, tradePointCategoryId);
        cv.put(TRADE_NETWORK_ID, tradePointNetworkId);
        cv.put(SALES_CHANNEL_ID, tradePointSalesChannelId);
        cv.put(BUSINESS_REGION_ID, businessRegionId);
        cv.put(LATITUDE, latitude);
        cv.put(LONGITUDE, longitude);
        cv.put(COMMENT, comment);
        cv.put(SIGNBOARD, signboard);
        // A point written from this object is always marked as not deleted.
        cv.put(IS_DELETED, 0);
        // Derived from the sign of the id: -4 gives true, 17 gives false, and an id of 0 also
        // gives false.
        cv.put(IS_NEW, id < 0);
        cv.put(IS_PAPER_CONTRACT, isPaperContract);
        cv.put(EGUIS, eguis);
        cv.put(ALC_SALE_ALLOWED, alcSaleNotAllowed);
        cv.put(TRADE_POINT_STATUS_ID, tradeStatusId);
        cv.put(TRADE_POINT_TYPE_ID, tradeTypeId);
        cv.put(TRADE_POINT_FORMAT_ID, tradeFormatId);

        return cv;
    }

    /**
     * Конструктор объекта из курсора БД
     *
     * @param cursor курсор c полями корректной последовательности
     */
    public TradePointItem(Cursor cursor) {
        // Reads the same columns that extractContentValues writes, apart from IS_DELETED and
        // IS_NEW; format and formatName stay null.
        this.id = DBHelper.readInt(ID, cursor);
        this.addressId = DBHelper.readInt(ADDRESS_ID, cursor);
        this.contractorId = DBHelper.readInt(CONTRACTOR_ID, cursor);
        this.tradePointCategoryId = DBHelper.readInt(TRADE_POINT_CATEGORY_ID, cursor);
        this.tradePointNetworkId = DBHelper.readInt(TRADE_NETWORK_ID, cursor);
        this.tradePointSalesChannelId = DBHelper.readInt(SALES_CHANNEL_ID, cursor);
        // Unlike the no-argument constructor, this one does not call getMinId; the id and
        // coordinates come straight from the row.
        this.latitude = DBHelper.readDouble(LATITUDE, cursor);
        this.longitude = DBHelper.readDouble(LONGITUDE, cursor);
        this.signboard = DBHelper.readString(SIGNBOARD, cursor);
        this.comment = DBHelper.readString(COMMENT, cursor);
        this.eguis = DBHelper.readInt(EGUIS, cursor);
        this.alcSaleNotAllowed = DBHelper.readInt(ALC_SALE_ALLOWED, cursor);
        // Kept as text with no conversion, unlike the integer flags around it.
        this.isPaperContract = DBHelper.readString(IS_PAPER_CONTRACT, cursor);
        this.businessRegionId = DBHelper.readInt(BUSINESS_REGION_ID, cursor);
        this.tradeStatusId = DBHelper.readInt(TRADE_POINT_STATUS_ID, cursor);
        this.tradeTypeId = DBHelper.readInt(TRADE_POINT_TYPE_ID, cursor);
        this.tradeFormatId = DBHelper.readInt(TRADE_POINT_FORMAT_ID, cursor);
    }

    public int getAddressId() {
        return addressId;
    }

    public int getBusinessRegionId() {
        return businessRegionId;
    }

    public String getComment() {
        return comment;
    }

    public int getContractorId() {
        return contractorId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * The WHERE condition repeats the join condition, so a point whose format id matches no
     * tradepoint_formats row yields no result row rather than a row with a null format. The id is
     * bound to the ? placeholder.
     */
    public String getFormatName() {
        // This runs a query on every call instead of returning the formatName field. The query is
        // limited to this point's id.
        return AppDBHelper.getInstance().queryString(
                "SELECT" +
                "  tf.name AS format" +
                "  FROM trade_points t" +
                "   LEFT JOIN tradepoint_formats tf ON" +
                "  tf.id = t.trade_point_format_id" +
                "  WHERE t.trade_point_format_id = tf.id " +
                "  AND t.id = ?", id);
    }

    public int getId() {
        return id;
    }

    public String getIsPaperContract() {
        return isPaperContract;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSignboard() {
        return signboard;
    }

    public int getTradeFormatId() {
        return tradeFormatId;
    }

    public int getTradePointCategoryId() {
        return tradePointCategoryId;
    }

    public int getTradePointNetworkId() {
        return tradePointNetworkId;
    }

    public int getTradePointSalesChannelId() {
        return tradePointSalesChannelId;
    }

    /**
     * @return id статуса клиента
     */
    public int getTradeStatusId() {
        return tradeStatusId;
    }

    /**
     * @return id типа торговой точки
     */
    public int getTradeTypeId() {
        return tradeTypeId;
    }

    public boolean isAlcSaleNotAllowed() {
        // Any positive stored value reads as true, so a value such as 2 read from the database
        // also counts as not allowed.
        return alcSaleNotAllowed > 0;
    }

    public boolean isEguis() {
        return eguis > 0;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    /**
     * Normalises the flag to exactly 1 or 0 before extractContentValues writes it.
     */
    public void setAlcSaleNotAllowed(boolean notAllowed) {
        if (notAllowed) {
            alcSaleNotAllowed = 1;
        } else {
            alcSaleNotAllowed = 0;
        }
    }

    public void setBusinessRegionId(int businessRegionId) {
        this.businessRegionId = businessRegionId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContractorId(int contractorId) {
        this.contractorId = contractorId;
    }

    /**
     * Stores 1 or 0, which isEguis reads back as true or false.
     */
    public void setEguis(boolean eguis) {
        if (eguis) {
            this.eguis = 1;
        } else {
            this.eguis = 0;
        }
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    /**
     * Changing the id also changes what extractContentValues writes for IS_NEW and which row
     * getFormatName queries.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIsPaperContract(String isPaperContract) {
        this.isPaperContract = isPaperContract;
    }

    /**
     * No range check is made, so any double, including the -1000.0 marker, is accepted.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSignboard(String signboard) {
        this.signboard = signboard;
    }

    /**
     * getFormatName reads trade_point_format_id from the table, not this field, so a changed
     * format id affects the name it finds only after the point has been saved.
     */
    public void setTradeFormatId(int tradeFormatId) {
        this.tradeFormatId = tradeFormatId;
    }

    public void setTradePointCategoryId(int tradePointCategoryId) {
        this.tradePointCategoryId = tradePointCategoryId;
    }

    public void setTradePointNetworkId(int tradePointNetworkId) {
        this.tradePointNetworkId = tradePointNetworkId;
    }

    public void setTradePointSalesChannelId(int tradePointSalesChannelId) {
        this.tradePointSalesChannelId = tradePointSalesChannelId;
    }

    public void setTradeStatusId(int tradeStatusId) {
        this.tradeStatusId = tradeStatusId;
    }

    public void setTradeTypeId(int tradeTypeId) {
        this.tradeTypeId = tradeTypeId;
    }
}
