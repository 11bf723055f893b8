/*
 * Maps one row of the "tasks" table through ORMLite annotations, with plain getters and setters
 * and no logic of its own. Trader and TaskStatus are foreign fields, so ORMLite stores only their
 * ids in the zone3_id and task_status_id columns, and when reading it fills in objects that carry
 * just that id unless they are refreshed. Both date fields go through DateConverter, so created_at
 * and end_date share one stored format.
 */
package ru.ixvivex.flugersale.trader.orm.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import ru.ixvivex.flugersale.trader.orm.converter.DateConverter;

@DatabaseTable(tableName = "tasks")
public class Task {

    /**
     * Primary key with no generation, so the caller must set it before the row is created; ORMLite
     * finds the row by it for updates and deletes.
     */
    @DatabaseField(dataType = DataType.INTEGER, id = true)
    private int id;

    /**
     * Required column; the table schema ORMLite builds also gives it a column default.
     */
    @DatabaseField(columnName = "unique_id", canBeNull = false, defaultValue = "")
    private String uniqueId;

    /**
     * The column holds the referenced Trader's primary key, its zoneId, rather than the whole
     * trader.
     */
    @DatabaseField(columnName = "zone3_id", foreign = true)
    private Trader trader;

    @DatabaseField(columnName = "task_status_id", foreign = true)
    private TaskStatus taskStatus;

    /**
     * Required, so it has to be set before create; it is stored through DateConverter like
     * endDate.
     */
    @DatabaseField(canBeNull = false, columnName = "created_at", persisterClass = DateConverter.class)
    private Date createDate;

    @DatabaseField(canBeNull = true, columnName = "end_date", persisterClass = DateConverter.class)
    private Date endDate;

    /**
     * Boxed type, here and in the fields below, so a missing value can be stored as null.
     */
    @DatabaseField(canBeNull = true, columnName = "trade_point_id")
    private Integer tradePointId;

    /**
     * Stored in the priority column and declared non-null, so it must be set before create.
     */
    @DatabaseField(canBeNull = false, columnName = "priority")
    private Integer priorityId;

    @DatabaseField(canBeNull = true, columnName = "task_author")
    private String taskAuthor;

    @DatabaseField(canBeNull = false)
    private String name;

    @DatabaseField
    private String description;

    @DatabaseField
    private String report;

    @DatabaseField(columnName = "use_photo")
    private Integer usePhoto;

    @DatabaseField(columnName = "is_unsent")
    private Integer isUnsent;

    public Date getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getId() {
        return id;
    }

    public Integer getIsUnsent() {
        return isUnsent;
    }

    public String getName() {
        return name;
    }

    public Integer getPriorityId() {
        return priorityId;
    }

    public String getReport() {
        return report;
    }

    public String getTaskAuthor() {
        return taskAuthor;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    public Integer getTradePointId() {
        return tradePointId;
    }

    public Trader getTrader() {
        return trader;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Integer getUsePhoto() {
        return usePhoto;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUnsent(Integer isUnsent) {
        this.isUnsent = isUnsent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriorityId(Integer priorityId) {
        this.priorityId = priorityId;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setTaskAuthor(String taskAuthor) {
        this.taskAuthor = taskAuthor;
    }

    public void setTaskStatus(TaskStatus taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTradePointId(Integer tradePointId) {
        this.tradePointId = tradePointId;
    }

    public void setTrader(Trader trader) {
        this.trader = trader;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUsePhoto(Integer usePhoto) {
        this.usePhoto = usePhoto;
    }

}
