package ru.ixvivex.flugersale.trader.orm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Status of an operative task (1 active, 2 new, 3 done, 5 rejected, ...), filled by the server.
 */
@DatabaseTable(tableName = "task_statuses")
public class TaskStatus {

    /**
     * The server's id is the primary key as given. ORMLite does not generate it, so inserting a
     * duplicate id collides.
     */
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
