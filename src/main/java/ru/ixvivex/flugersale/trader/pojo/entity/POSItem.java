/*
 * Holds one item together with how many were counted and delivered during a given visit. The
 * cursor constructor reads a row that must carry both the item columns and the visit columns, and
 * the visit id is passed in separately. extractContentValues turns the counts back into a row for
 * the visit table. Items compare equal by id alone.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.ContentValues;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class POSItem {
    public static final String POS_CONTENT_URI = "pos";

    public static final String POS_DEL_FLAG = "is_deleted";

    public static final String POS_ID = "id";

    public static final String POS_NAME = "name";

    public static final String POS_VISIT_CONTENT_URI = "visit_pos";

    public static final String VISIT_POS_DELIVERED = "pos_allocation";

    public static final String VISIT_POS_ID = "pos_id";

    public static final String VISIT_POS_REPRESENTED = "count_pos";

    public static final String VISIT_POS_VISIT_ID = "visit_id";
    private int represented;

    private int id, delivered, visitId;

    private String name;
    /**
     * Two items with the same id are equal whatever their names, counts or visit ids.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof  POSItem) {
            POSItem other = (POSItem) obj;
            return (getId() == other.getId());
        }
        return false;
    }

    public POSItem(Cursor cursor, int visitId) {
        this.id = DBHelper.readInt(POS_ID, cursor);
        this.name = DBHelper.readString(POS_NAME, cursor);
        this.represented = DBHelper.readInt(VISIT_POS_REPRESENTED, cursor);
        this.delivered = DBHelper.readInt(VISIT_POS_DELIVERED, cursor);
        this.visitId = visitId;
    }

    /**
     * Writes only the link columns and the two counts; the name is not included. The keys are the
     * VISIT_ constants, so the values fit the visit table rather than the item table.
     */
    public ContentValues extractContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(VISIT_POS_ID, id);
        cv.put(VISIT_POS_VISIT_ID, visitId);
        cv.put(VISIT_POS_DELIVERED, delivered);
        cv.put(VISIT_POS_REPRESENTED, represented);
        return cv;
    }

    public int getDelivered() {
        return delivered;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRepresented() {
        return represented;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setDelivered(int delivered) {
        this.delivered = delivered;
    }

    public void setRepresented(int represented) {
        this.represented = represented;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }
}
