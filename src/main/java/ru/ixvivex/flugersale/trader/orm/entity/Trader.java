/*
 * ORMLite mapping of the "sv_traders" table, holding a trader's name, user id and deletion flag
 * with plain accessors.
 */
package ru.ixvivex.flugersale.trader.orm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sv_traders")
public class Trader {

    /**
     * Primary key stored as zone_id; Task's zone3_id column holds this value to refer to a trader.
     */
    @DatabaseField(id = true, columnName = "zone_id")
    private int zoneId;

    @DatabaseField
    private String name;

    @DatabaseField(columnName = "user_id")
    private int userId;

    @DatabaseField(columnName = "is_deleted")
    private int isDeleted;

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }
}
