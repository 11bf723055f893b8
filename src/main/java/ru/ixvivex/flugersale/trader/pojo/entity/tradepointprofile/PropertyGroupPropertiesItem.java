/*
 * Carries one property record of a trade point attribute group, with an id, key, name and three
 * flags. It is read from a cursor through DBHelper or filled by hand through the constructors and
 * setters. Its column handling matches PropertyGroupItem line for line. It differs only in
 * CONTENT_URI and its set of key constants.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class PropertyGroupPropertiesItem {

    /**
     * Name the records are read under; it differs from PropertyGroupItem's name by lacking the
     * _groups suffix.
     */
    public static final String CONTENT_URI = "trade_point_properties";

    // константы таблиц БД
    public static final String ID = "id";
    public static final String KEY = "key";
    public static final String NAME = "name";
    public static final String IS_REQUIRED = "is_required";
    public static final String IS_SYSTEM = "is_system";
    public static final String IS_FILLED = "is_filled";

    // константы групп настроек
    public static final String GROUP_KEY_TYPE = "trade_point_attributes_tradepoint_type";
    public static final String GROUP_KEY_FORMAT = "trade_point_attributes_tradepoint_format";
    public static final String GROUP_KEY_CATEGORY = "trade_point_attributes_tradepoint_category";
    public static final String GROUP_KEY_STATUS = "trade_point_attributes_client_status";
    public static final String GROUP_KEY_ALC_SALE = "trade_point_attributes_alc_sale";
    public static final String GROUP_KEY_EGUIS = "trade_point_attributes_eguis";
    public static final String GROUP_KEY_SIGNBOARD = "trade_point_attributes_signboard";
    public static final String GROUP_KEY_BUSINESS_REGION = "trade_point_attributes_business_region";
    public static final String GROUP_KEY_COMMENT = "trade_point_attributes_comment";
    public static final String GROUP_KEY_NETWORK = "trade_point_attributes_trade_network";
    public static final String GROUP_KEY_SALE_CHANNELS = "trade_point_attributes_sales_channel";

    private int id;
    private String key;
    private String name;
    private boolean isSystem;
    private boolean isRequired;
    private boolean isFilled;

    /**
     * Leaves id at 0, the strings null and the flags false.
     */
    public PropertyGroupPropertiesItem() {
    }

    /**
     * Конструктор объекта из курсора БД
     *
     * @param cursor курсор c полями корректной последовательности
     */
    public PropertyGroupPropertiesItem(Cursor cursor) {
        this.id = DBHelper.readInt(ID, cursor);
        this.key = DBHelper.readString(KEY, cursor);
        this.name = DBHelper.readString(NAME, cursor);
        // A stored value above 0 reads as true, so 1 gives true and 0 gives false; the next two
        // flags follow the same rule.
        this.isSystem = DBHelper.readInt(IS_SYSTEM, cursor) > 0;
        this.isRequired = DBHelper.readInt(IS_REQUIRED, cursor) > 0;
        this.isFilled = DBHelper.readInt(IS_FILLED, cursor) > 0;
    }

    /**
     * Takes every field as given, with no checks.
     */
    public PropertyGroupPropertiesItem(int id, String key, String name, boolean isSystem, boolean isRequired, boolean isFilled) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.isSystem = isSystem;
        this.isRequired = isRequired;
        this.isFilled = isFilled;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Changes only this object; nothing here writes the flag back to the database.
     */
    public void setIsFilled(boolean filled) {
        isFilled = filled;
    }

    public void setIsRequired(boolean required) {
        isRequired = required;
    }

    public void setIsSystem(boolean system) {
        isSystem = system;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }
}
