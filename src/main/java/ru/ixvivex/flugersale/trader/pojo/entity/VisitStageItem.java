/*
 * Describes one stage of a visit, identified by a key such as ORDER_GOODS, with its deviation
 * reason ids and whether it is required. The (key, visitId) constructor runs its own query to find
 * the deviation recorded for that stage on that visit; the (Cursor, visitId) constructor reads the
 * same ids from a row the caller supplies. Both then fall back to the visit's no-order reason for
 * the order-goods stage and hand the object to VisitStageAgent.refreshStage as their last step.
 * The constructors here never set name, description, logo or the filled flag.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitStageAgent;

public final class VisitStageItem {

    /**
     * Name of the stage table, the same one the key-based constructor queries as visit_stages.
     */
    public static final String CONTENT_URI = "visit_stages";
    public static final String KEY = "key";
    /**
     * Stage key values; the constructors compare key against ORDER_GOODS to decide on the no-order
     * fallback.
     */
    public static final String POS = "pos";
    public static final String SHELF_SPACE = "shelf_space";
    public static final String PHOTO_REPORT = "photo_report";
    public static final String IS_REQUIRED_ON_ROUTE = "is_required_on_route";
    public static final String IS_REQUIRED_OUT_ROUTE = "is_required_out_route";
    public static final String DELIVERY = "delivery";
    public static final String REFUND_GOODS = "refund_goods";
    public static final String RIVAL_PROMO_ACTIVITY = "rival_promo_activity";
    public static final String REFUND_EQUIPMENT = "refund_equipment";
    public static final String ENCASHMENT = "encashment";
    public static final String ORDER_EQUIPMENT = "order_equipment";
    public static final String TRADE_POINT_RESTS_GOODS = "trade_point_rests_goods";
    public static final String POLLS = "polls";
    public static final String TASKS = "tasks";
    public static final String ORDER_GOODS = "order_goods";
    public static final String DEVIATION_REASON_ID = "deviation_reason_id";
    public static final String DEVIATION_REASON_TYPE_ID = "deviation_reason_type_id";

    private String name;
    private String description;
    private String key;
    private boolean isFilled;
    private boolean isRequired;
    private int deviationReasonId;
    private int deviationReasonTypeId;
    private int logoResId;

    /**
     * Runs no query and calls no agent, so every field keeps its Java default until setters fill
     * it.
     */
    public VisitStageItem() {
    }

    public VisitStageItem(String key, int visitId) {
        this.key = key;
        // The LEFT JOINs keep the stage row even when no deviation type shares its key or no
        // deviation is recorded for this visit; placeholders are bound in order, visitId first and
        // then key.
        String query = "SELECT "
                + "\tdrt.id AS deviation_reason_type_id, "
                + "\tvd.deviation_reason_id AS deviation_reason_id"
                + " FROM visit_stages vs"
                + " LEFT JOIN deviation_reasons_types drt ON drt.key = vs.key"
                + " LEFT JOIN visit_deviations vd ON vd.deviation_reason_type_id = drt.id"
                + "\tAND vd.visit_id = ?"
                + " WHERE vs.key = ?"
                + " ORDER BY vs.priority ASC";

        // Index 0 holds the type id and index 1 the reason id; both stay 0 when the query returns
        // no rows or throws.
        int[] deviation = new int[2];
        Cursor cursor = null;
        // Any exception during the query is swallowed, so a failed lookup looks the same as a
        // stage with no deviation.
        try {
            cursor = AppDBHelper.getInstance().rawQuery(query, visitId, key);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Each row overwrites the previous one, so with several rows the last one in
                    // priority order wins.
                    while (!cursor.isAfterLast()) {
                        deviation[0] = DBHelper.readInt("deviation_reason_type_id", cursor);
                        deviation[1] = DBHelper.readInt("deviation_reason_id", cursor);
                        cursor.moveToNext();
                    }
                }
            }

        } catch (Exception ignored) {

        } finally {
            // Runs on success and on failure, so the cursor is released even when the query
            // throws.
            DBHelper.closeCursor(cursor);
        }

        deviationReasonTypeId = deviation[0];
        deviationReasonId = deviation[1];

        // This constructor never reads the required flags, so stages built by key are always not
        // required.
        isRequired = false;

        // isFilled has not been set by this point, so the test turns on deviationReasonId alone: a
        // missing order-goods deviation falls back to the visit's no-order reason.
        if (this.key.equals(ORDER_GOODS) && !isFilled && deviationReasonId == 0) {
            deviationReasonId = VisitAgent.getReasonNoOrderId(visitId);
        }

        // Called last so the agent sees the final deviation ids, including the fallback.
        VisitStageAgent.refreshStage(this, visitId);
    }

    public String getDescription() {
        return description;
    }

    public int getDeviationReasonId() {
        return deviationReasonId;
    }

    public int getDeviationReasonTypeId() {
        return deviationReasonTypeId;
    }

    public String getKey() {
        return key;
    }

    public int getLogoResId() {
        return logoResId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviationReasonId(int deviationReasonId) {
        this.deviationReasonId = deviationReasonId;
    }

    public void setDeviationReasonTypeId(int deviationReasonTypeId) {
        this.deviationReasonTypeId = deviationReasonTypeId;
    }

    public void setFilled(boolean filled) {
        isFilled = filled;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the row the cursor is on; the on-route flag takes priority whenever that column
     * exists, so a row with is_required_on_route 0 and is_required_out_route 1 gives false, and
     * with neither column isRequired stays false.
     */
    public VisitStageItem(Cursor c, int visitId) {
        key = DBHelper.readString(KEY, c);
        deviationReasonId = DBHelper.readInt(DEVIATION_REASON_ID, c);
        deviationReasonTypeId = DBHelper.readInt(DEVIATION_REASON_TYPE_ID, c);
        if (c.getColumnIndex(IS_REQUIRED_ON_ROUTE) >= 0) {
            isRequired = DBHelper.readInt(IS_REQUIRED_ON_ROUTE, c) > 0;
        } else if (c.getColumnIndex(IS_REQUIRED_OUT_ROUTE) >= 0) {
            isRequired = DBHelper.readInt(IS_REQUIRED_OUT_ROUTE, c) > 0;
        }
        // As in the key-based constructor, isFilled is still false here, so only a zero
        // deviationReasonId triggers the fallback.
        if (key.equals(ORDER_GOODS) && !isFilled && deviationReasonId == 0) {
            deviationReasonId = VisitAgent.getReasonNoOrderId(visitId);
        }
        VisitStageAgent.refreshStage(this, visitId);
    }
}
