/*
 * Holds one goal row read from a database cursor. The constructor reads every column by name
 * through DBHelper, and the getters only return what was read, so an instance never changes after
 * it is built. The cursor must already sit on the wanted row when the constructor runs.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Справочник целей.
 */
public final class BSCTaskItem {
    /**
     * Column names that the constructor passes to DBHelper, so a query feeding this class must
     * return columns under exactly these names.
     */
    public static final String
            ID = "id",
            BSC_USER_ID = "bsc_user_id",
            IS_MAIN = "is_main",
            WEIGHT = "weight",
            RESULT_PLAN = "result_plan",
            RESULT_FACT = "result_fact",
            BONUS_EXPECTED = "bonus_expected",
            BONUS_CURRENT = "bonus_current",
            CAPTION = "caption",
            RESULT_TYPE = "result_type";

    /**
     * Known values of the result_type column. The constructor stores the column text as it is and
     * does not compare it with these values.
     */
    public static final String
            RESULT_TYPE_PERCENT = "percent",
            RESULT_TYPE_INT = "int",
            RESULT_TYPE_CURRENCY = "currency",
            RESULT_TYPE_BOOL = "bool";
    private int id;
    private int bscUserId;
    private boolean isMain;
    private BigDecimal weight;
    private BigDecimal resultPlan;
    private BigDecimal resultFact;
    private BigDecimal bonusExpected;
    private BigDecimal bonusCurrent;
    private String caption;
    private String resultType;

    /**
     * Reads each field from the cursor's current row in a fixed order. The cursor is not moved or
     * closed here.
     */
    public BSCTaskItem(Cursor cursor) {
        this.id = DBHelper.readInt(ID, cursor);
        this.bscUserId = DBHelper.readInt(BSC_USER_ID, cursor);
        // The flag is stored as a number: any value above zero reads as true, while 0 or a
        // negative value reads as false.
        this.isMain = DBHelper.readInt(IS_MAIN, cursor) > 0;
        // All five decimal columns pass the same third argument, 3, to DBHelper.readDecimal, so a
        // change to how decimals are read must be made on each of these lines.
        this.weight = DBHelper.readDecimal(cursor, WEIGHT, 3);
        this.resultPlan = DBHelper.readDecimal(cursor, RESULT_PLAN, 3);
        this.resultFact = DBHelper.readDecimal(cursor, RESULT_FACT, 3);
        this.bonusExpected = DBHelper.readDecimal(cursor, BONUS_EXPECTED, 3);
        this.bonusCurrent = DBHelper.readDecimal(cursor, BONUS_CURRENT, 3);
        this.caption = DBHelper.readString(CAPTION, cursor);
        this.resultType = DBHelper.readString(RESULT_TYPE, cursor);
    }

    public BigDecimal getBonusCurrent() {
        return bonusCurrent;
    }

    public BigDecimal getBonusExpected() {
        return bonusExpected;
    }

    public int getBscUserId() {
        return bscUserId;
    }

    public String getCaption() {
        return caption;
    }

    public int getId() {
        return id;
    }

    public BigDecimal getResultFact() {
        return resultFact;
    }

    public BigDecimal getResultPlan() {
        return resultPlan;
    }

    public String getResultType() {
        return resultType;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public boolean isMain() {
        return isMain;
    }
}
