/*
 * Carries one property group record: its id, key, display name and three flags. Objects come
 * either from a database cursor, read through DBHelper by the column-name constants below, or from
 * the field constructor and setters. The cursor delivers the flags as integers, but they are kept
 * here as booleans.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Declared final, so no subclass can change how fields are read or stored.
 */
public final class PropertyGroupItem {

    public static final String CONTENT_URI = "trade_point_properties_groups";
    public static final String   ID = "id";
    public static final String   KEY = "key";
    public static final String   NAME = "name";
    public static final String   IS_REQUIRED = "is_required";
    public static final String   IS_SYSTEM = "is_system";
    public static final String   IS_FILLED = "is_filled";

    /**
     * Fixed key strings; GROUP_KEY_ATTRIBUTES is the prefix that every GROUP_KEY value in
     * PropertyGroupPropertiesItem starts with, followed by an underscore.
     */
    public static final String GROUP_KEY_ADDRESS = "address";
    public static final String GROUP_KEY_CONTACTS = "contacts";
    public static final String GROUP_KEY_CONTRACTOR = "contractor";
    public static final String GROUP_KEY_ATTRIBUTES = "trade_point_attributes";
    public static final String GROUP_KEY_CONTRACT = "contract";
    public static final String GROUP_KEY_PHOTOGALLERY = "photogallery";
    private int id;
    private String key;
    private String name;
    private boolean isSystem;
    private boolean isRequired;
    private boolean isFilled;

    /**
     * Leaves id at 0, the strings null and every flag false until setters fill them.
     */
    public PropertyGroupItem() {
    }

    /**
     * Конструктор объекта из курсора БД
     *
     * @param cursor курсор c полями корректной последовательности
     */
    public PropertyGroupItem(Cursor cursor) {
        this.id = DBHelper.readInt(ID, cursor);
        this.key = DBHelper.readString(KEY, cursor);
        this.name = DBHelper.readString(NAME, cursor);
        // Any positive stored value means true: 1 gives true, while 0 or a negative value gives
        // false.
        this.isSystem = DBHelper.readInt(IS_SYSTEM, cursor) > 0;
        this.isRequired = DBHelper.readInt(IS_REQUIRED, cursor) > 0;
        this.isFilled = DBHelper.readInt(IS_FILLED, cursor) > 0;
    }

    /**
     * Stores the arguments as given, without checks, so a null key or name is kept.
     */
    public PropertyGroupItem(int id, String key, String name, boolean isSystem, boolean isRequired, boolean isFilled) {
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
