/*
 * Holds the editable attributes of one trade point profile (network, category, sales channel,
 * business region, status, type, format, comment, signboard and two flags), and can also act as a
 * titled icon row when built from an icon, id and name. The full constructor snapshots a hash of
 * the edited fields through setInitHashCode, and isChanged later compares the current hash against
 * that snapshot. save copies the values into the static TradePointProfile.tradePoint and, for the
 * network id, possibly into TradePointProfile.contractor. The required and displayed property keys
 * come from TradePointPropertiesAgent under the key trade_point_attributes, and getFormatName runs
 * its own query through AppDBHelper.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.pojo.abstraction.TradePointProfileItem;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;

public final class AttributesItem extends TradePointProfileItem {

    /**
     * Table names used in SQL; CONTENT_URI_FORMAT is the table that getFormatName joins.
     */
    public static final String CONTENT_URI_BUSINESS_REGION = "business_regions";
    public static final String CONTENT_URI_CATEGORY = "trade_point_categories";
    public static final String CONTENT_URI_FORMAT = "tradepoint_formats";
    public static final String CONTENT_URI_NETWORK = "trade_networks";
    public static final String CONTENT_URI_SALES_CHANNEL = "sales_channels";
    public static final String CONTENT_URI_STATUS = "tradepoint_statuses";
    public static final String CONTENT_URI_TYPE = "tradepoint_types";

    /**
     * Row ids for the icon constructor; each is 11 or more, so an item built with one of them gets
     * isHeader false, while any id below 10 makes a header.
     */
    public static final int CATALOG_EQUIPMENT = 12;
    public static final int CATALOG_PRODUCT = 11;
    public static final int CONTRACTS = 21;
    public static final int DEBT = 20;
    public static final int ENCASHMENT = 19;
    public static final int ORDER_EQUIPMENT = 14;
    public static final int ORDER_PRODUCT = 13;
    public static final int PLANOGRAMS = 22;
    public static final int PROMOS = 24;
    public static final int REFUNDMENT_EQUIPMENT = 18;
    public static final int REFUNDMENT_PRODUCT = 17;
    public static final int REST_PRODUCT = 23;
    public static final int SALES_PLAN = 25;
    public static final int SALE_EQUIPMENT = 16;
    public static final int SALE_PRODUCT = 15;
    public static final int VISITS = 26;
    /**
     * Both flags are kept as 1 or 0 rather than boolean so they fold straight into hashCode; the
     * getters turn any value above zero back into true.
     */
    private int alcSale;
    private int businessRegionId;
    private String comment;
    private List<String> displayInMobile;
    private int eguis;
    private String format;
    private String formatName;
    private int iconResId;
    private int id;
    private boolean isHeader;
    private String isPaperContract;
    private String name;
    private List<String> requiredPropertyKeys;
    private int tradeCategoryId;
    private int tradeFormatId;
    private int tradeNetworkId;
    private int tradeSalesChannelId;
    private String signboard;
    private int tradeStatusId;
    private int tradeTypeId;

    /**
     * Leaves displayInMobile null and takes no hash snapshot, so setInitHashCode must be called
     * after the fields are filled for isChanged to have a baseline from this object.
     */
    public AttributesItem() {
        requiredPropertyKeys = new ArrayList<>();
    }

    /**
     * Builds a list row where ids below 10 mark a header, e.g. id 3 gives isHeader true and
     * ORDER_PRODUCT (13) gives false; requiredPropertyKeys and displayInMobile stay null.
     */
    public AttributesItem(int iconResId, int id, String name) {
        this.iconResId = iconResId;
        this.id = id;
        this.name = name;
        this.isHeader = id < 10;
    }

    public AttributesItem(int tradeNetworkId,
                          int tradeCategoryId,
                          int tradeSalesChannelId,
                          String comment,
                          String signboard,
                          boolean eguis,
                          boolean alcSale,
                          String isPaperContract,
                          int businessRegionId,
                          int tradeStatusId,
                          int tradeTypeId,
                          int tradeFormatId,
                          String format) {
        this.tradeNetworkId = tradeNetworkId;
        this.tradeCategoryId = tradeCategoryId;
        this.tradeSalesChannelId = tradeSalesChannelId;
        this.comment = comment;
        this.signboard = signboard;
        // Booleans are converted to 1 or 0 here so the hash taken below sees the same
        // representation the setters later write.
        this.eguis = eguis ? 1 : 0;
        this.isPaperContract = isPaperContract;
        this.alcSale = alcSale ? 1 : 0;
        this.businessRegionId = businessRegionId;
        this.tradeStatusId = tradeStatusId;
        this.tradeTypeId = tradeTypeId;
        this.tradeFormatId = tradeFormatId;
        this.format = format;
        // The snapshot is taken before the property key lists are loaded, which does not matter
        // because hashCode reads neither list.
        setInitHashCode();
        this.requiredPropertyKeys = TradePointPropertiesAgent.loadRequiredPropertyKeys("trade_point_attributes");
        this.displayInMobile = TradePointPropertiesAgent.loadDisplayedPropertyKeys("trade_point_attributes");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        AttributesItem item = (AttributesItem) obj;
        return tradeNetworkId == item.tradeNetworkId
                && tradeCategoryId == item.tradeCategoryId
                && tradeSalesChannelId == item.tradeSalesChannelId
                && businessRegionId == item.businessRegionId
                && tradeFormatId == item.tradeFormatId
                && !TextUtils.isEmpty(comment) && !TextUtils.isEmpty(item.comment) && comment.equals(item.comment)
                && !TextUtils.isEmpty(signboard) && !TextUtils.isEmpty(item.signboard) && signboard.equals(item.signboard)
                && !TextUtils.isEmpty(format) && !TextUtils.isEmpty(item.format) && format.equals(item.format)
                && (requiredPropertyKeys != null ? requiredPropertyKeys.equals(item.requiredPropertyKeys) : item.requiredPropertyKeys == null)
                && (displayInMobile != null ? displayInMobile.equals(item.displayInMobile) : item.displayInMobile == null)
                && alcSale == item.alcSale
                && !TextUtils.isEmpty(isPaperContract) && !TextUtils.isEmpty(item.isPaperContract)
                && isPaperContract.equals(item.isPaperContract)
                && eguis == item.eguis;
    }

    public boolean getAlcSale() {
        return alcSale > 0;
    }

    public int getBusinessRegionId() {
        return businessRegionId;
    }

    public String getComment() {
        return comment;
    }

    public List<String> getDisplayInMobile() {
        return displayInMobile;
    }

    public boolean getEguis() {
        return eguis > 0;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Looks up the format name through the trade_point_format_id stored in the trade_points row
     * with the given id, not through this item's tradeFormatId; the id is bound to the single
     * placeholder.
     */
    public String getFormatName(int tradePointId) {
        String sql = "SELECT " +
                " tf.name AS format " +
                " FROM trade_points t " +
                "  LEFT JOIN " + AttributesItem.CONTENT_URI_FORMAT + " tf ON " +
                " tf.id = t.trade_point_format_id " +
                " WHERE t.trade_point_format_id = tf.id " +
                " AND t.id = ? ";
        return AppDBHelper.getInstance().queryString(sql, tradePointId);
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getRequiredPropertyKeys() {
        return requiredPropertyKeys;
    }

    public int getSalesChannelId() {
        return tradeSalesChannelId;
    }

    public String getSignboard() {
        return signboard;
    }

    public int getTradeCategoryId() {
        return tradeCategoryId;
    }

    public int getTradeFormatId() {
        return tradeFormatId;
    }

    public int getTradeNetworkId() {
        return tradeNetworkId;
    }

    public int getTradeStatusId() {
        return tradeStatusId;
    }

    public int getTradeTypeId() {
        return tradeTypeId;
    }

    /**
     * Covers the three foreign ids, business region, the three strings, both flags, type, status
     * and format id, and skips a null string instead of mixing in 0. The property key lists, id,
     * name and icon are left out, so changing them never makes isChanged report true.
     */
    @Override
    public int hashCode() {
        int result = tradeNetworkId;
        result = 31 * result + tradeCategoryId;
        result = 31 * result + tradeSalesChannelId;
        result = 31 * result + businessRegionId;
        if (comment != null) {
            result = 31 * result + comment.hashCode();
        }
        if (signboard != null) {
            result = 31 * result + signboard.hashCode();
        }
        if (format != null) {
            result = 31 * result + format.hashCode();
        }
        result = 31 * result + eguis;
        result = 31 * result + alcSale;
        result = 31 * result + tradeTypeId;
        result = 31 * result + tradeStatusId;
        result = 31 * result + tradeFormatId;
        return result;
    }

    @Override
    public boolean isChanged() {
        // True when any hashed field differs from its value at the last setInitHashCode, e.g.
        // switching eguis from 0 to 1 changes the hash by 31 to the power of its remaining steps.
        return initHashCode != hashCode();
    }

    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public boolean save() {
        boolean result = false;
        // The setting decides where the network id goes: only the exact value tradepoint sends it
        // to the trade point, while an empty value is read as contractor and any other value also
        // goes to the contractor.
        final String associationType = AppSettings.findSetting("tradenetwork_association_type").getValue();
        if ((TextUtils.isEmpty(associationType) ? "contractor" : associationType)
                .equals("tradepoint")) {
            if (TradePointProfile.tradePoint != null) {
                TradePointProfile.tradePoint.setTradePointNetworkId(getTradeNetworkId());
            }
        } else {
            if (TradePointProfile.contractor != null) {
                TradePointProfile.contractor.setTradeNetworkId(getTradeNetworkId());
            }
        }

        // The remaining fields only ever go to the trade point, and result becomes true only here,
        // so without a trade point the method returns false even if the contractor's network id
        // was updated.
        if (TradePointProfile.tradePoint != null) {
            TradePointProfile.tradePoint.setTradePointSalesChannelId(getSalesChannelId());
            TradePointProfile.tradePoint.setBusinessRegionId(getBusinessRegionId());
            TradePointProfile.tradePoint.setTradePointCategoryId(getTradeCategoryId());
            TradePointProfile.tradePoint.setComment(getComment());
            TradePointProfile.tradePoint.setSignboard(getSignboard());
            TradePointProfile.tradePoint.setFormatName(getFormatName(TradePointProfile.tradePoint.getId()));
            TradePointProfile.tradePoint.setEguis(getEguis());
            TradePointProfile.tradePoint.setAlcSaleNotAllowed(getAlcSale());
            TradePointProfile.tradePoint.setTradeTypeId(getTradeTypeId());
            TradePointProfile.tradePoint.setTradeStatusId(getTradeStatusId());
            TradePointProfile.tradePoint.setTradeFormatId(getTradeFormatId());
            result = true;
        }
        return result;
    }

    public void setAlcSale(boolean alcSale) {
        if (alcSale) {
            this.alcSale = 1;
        } else {
            this.alcSale = 0;
        }
    }

    public void setBusinessRegionId(int salesRegionId) {
        this.businessRegionId = salesRegionId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDisplayInMobile(List<String> displayInMobile) {
        this.displayInMobile = displayInMobile;
    }

    public void setEguis(boolean eguis) {
        if (eguis) {
            this.eguis = 1;
        } else {
            this.eguis = 0;
        }
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Records the current hash as the baseline for isChanged; values set before this call never
     * count as changes.
     */
    @Override
    public void setInitHashCode() {
        initHashCode = hashCode();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequiredPropertyKeys(List<String> requiredPropertyKeys) {
        this.requiredPropertyKeys = requiredPropertyKeys;
    }

    public void setSalesChannelId(int salesChannelId) {
        this.tradeSalesChannelId = salesChannelId;
    }

    public void setSignboard(String signboard) {
        this.signboard = signboard;
    }

    public void setTradeCategoryId(int tradeCategoryId) {
        this.tradeCategoryId = tradeCategoryId;
    }

    public void setTradeFormatId(int tradeFormatId) {
        this.tradeFormatId = tradeFormatId;
    }

    public void setTradeNetworkId(int tradeNetworkId) {
        this.tradeNetworkId = tradeNetworkId;
    }

    public void setTradeStatusId(int tradeStatusId) {
        this.tradeStatusId = tradeStatusId;
    }

    public void setTradeTypeId(int tradeTypeId) {
        this.tradeTypeId = tradeTypeId;
    }
}
