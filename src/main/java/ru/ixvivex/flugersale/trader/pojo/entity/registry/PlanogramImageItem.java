/*
 * Wraps one database row of a planogram photo as an ImageItem. The constructor copies the row's
 * columns into the inherited id, description and path fields and into two planogram link fields,
 * and the getters expose them afterwards. The string constants are the column names the
 * constructor looks up, so a query feeding this class must return columns with those names.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.registry;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;

/**
 * Класс создания и управления объектом 'Изображение планограмы торговой точки'
 *
 */
public final class PlanogramImageItem extends ImageItem {
    public static final String ID = "_id";
    public static final String COMMENT = "comment";
    public static final String PHOTO_PATH = "photo_path";
    public static final String TRADE_POINT_PLANOGRAM_ID = "trade_point_planogram_id";
    public static final String TRADE_POINT_PLANOGRAM_NAME = "trade_point_planogram_name";
    private int tradePointPlanogramId;
    private String tradePointPlanogramName;

    /**
     * Конструктор объекта <code>PlanogramImageItem</code>
     *
     * @param cursor {@link android.database.Cursor Cursor}
     */
    public PlanogramImageItem(Cursor cursor) {
        // The cursor must already sit on the row to load. COMMENT fills the inherited description
        // and PHOTO_PATH fills the inherited path.
        id = DBHelper.readInt(ID, cursor);
        tradePointPlanogramId = DBHelper.readInt(TRADE_POINT_PLANOGRAM_ID, cursor);
        description = DBHelper.readString(COMMENT, cursor);
        tradePointPlanogramName = DBHelper.readString(TRADE_POINT_PLANOGRAM_NAME, cursor);
        path = DBHelper.readString(PHOTO_PATH, cursor);
    }

    @Override
    public boolean delete() {
        // Returns false without reading or writing any storage.
        return false;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getTradePointPlanogramId() {
        return tradePointPlanogramId;
    }

    public String getTradePointPlanogramName() {
        return tradePointPlanogramName;
    }

    @Override
    public boolean save() {
        // Like delete, returns false and writes nothing, so values changed through the setters
        // stay in this object only.
        return false;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setTradePointPlanogramId(int tradePointPlanogramId) {
        this.tradePointPlanogramId = tradePointPlanogramId;
    }

    public void setTradePointPlanogramName(String tradePointPlanogramName) {
        this.tradePointPlanogramName = tradePointPlanogramName;
    }

}
