/*
 * Holds one row of monthly salary and bonus figures for a user, read from a database cursor. The
 * constructor pulls every column by name through DBHelper and the getters only expose the stored
 * values, so an instance is read-only once built. Percentages are kept as ints and amounts as
 * BigDecimal. The cursor must already be on the wanted row when the constructor runs.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class BSCUserItem {
    /**
     * Column names passed to DBHelper by the constructor, so a query feeding this class must
     * return columns with exactly these names.
     */
    public static final String
            ID = "id",
            MONTH_NUMBER = "month_number",
            YEAR = "year",
            SALARY_PERCENT = "salary_percent",
            BASE_BONUS_PERCENT = "base_bonus_percent",
            SPECIAL_BONUS_PERCENT = "special_bonus_percent",
            PP_BONUS_PERCENT = "pp_bonus_percent",
            SALARY = "salary",
            SALARY_CONSTANT = "salary_constant",
            BASE_BONUS_PLAN = "base_bonus_plan",
            BASE_BONUS_FACT = "base_bonus_fact",
            SPECIAL_BONUS_PLAN = "special_bonus_plan",
            SPECIAL_BONUS_FACT = "special_bonus_fact",
            PP_BONUS_PLAN = "pp_bonus_plan",
            PP_BONUS_FACT = "pp_bonus_fact";
    private int id;
    /**
     * Month number and year are stored as read, with no range check.
     */
    private int monthNumber;
    private int year;
    /**
     * The four percentage fields are read with DBHelper.readInt, unlike the amount fields below.
     */
    private int salaryPercent;
    private int baseBonusPercent;
    private int specialBonusPercent;
    private int ppBonusPercent;
    /**
     * The eight amount fields are BigDecimal and are all read with the same third argument, 3.
     */
    private BigDecimal salary;
    private BigDecimal salaryConstant;
    private BigDecimal baseBonusPlan;
    private BigDecimal baseBonusFact;
    private BigDecimal specialBonusPlan;
    private BigDecimal specialBonusFact;
    private BigDecimal ppBonusPlan;
    private BigDecimal ppBonusFact;

    /**
     * Reads every field from the cursor's current row, ints first and then decimals. The cursor is
     * not moved or closed.
     */
    public BSCUserItem(Cursor cursor) {
        this.id = DBHelper.readInt(ID, cursor);
        this.monthNumber = DBHelper.readInt(MONTH_NUMBER, cursor);
        this.year = DBHelper.readInt(YEAR, cursor);
        this.salaryPercent = DBHelper.readInt(SALARY_PERCENT, cursor);
        this.baseBonusPercent = DBHelper.readInt(BASE_BONUS_PERCENT, cursor);
        this.specialBonusPercent = DBHelper.readInt(SPECIAL_BONUS_PERCENT, cursor);
        this.ppBonusPercent = DBHelper.readInt(PP_BONUS_PERCENT, cursor);
        // Each decimal read uses the same third argument, 3, so a change to how amounts are read
        // must be repeated on every one of these lines.
        this.salary = DBHelper.readDecimal(cursor, SALARY, 3);
        this.salaryConstant = DBHelper.readDecimal(cursor, SALARY_CONSTANT, 3);
        this.baseBonusPlan = DBHelper.readDecimal(cursor, BASE_BONUS_PLAN, 3);
        this.baseBonusFact = DBHelper.readDecimal(cursor, BASE_BONUS_FACT, 3);
        this.specialBonusPlan = DBHelper.readDecimal(cursor, SPECIAL_BONUS_PLAN, 3);
        this.specialBonusFact = DBHelper.readDecimal(cursor, SPECIAL_BONUS_FACT, 3);
        this.ppBonusPlan = DBHelper.readDecimal(cursor, PP_BONUS_PLAN, 3);
        this.ppBonusFact = DBHelper.readDecimal(cursor, PP_BONUS_FACT, 3);
    }

    public BigDecimal getBaseBonusFact() {
        return baseBonusFact;
    }

    public int getBaseBonusPercent() {
        return baseBonusPercent;
    }

    public BigDecimal getBaseBonusPlan() {
        return baseBonusPlan;
    }

    public int getId() {
        return id;
    }

    public int getMonthNumber() {
        return monthNumber;
    }

    public BigDecimal getPpBonusFact() {
        return ppBonusFact;
    }

    public int getPpBonusPercent() {
        return ppBonusPercent;
    }

    public BigDecimal getPpBonusPlan() {
        return ppBonusPlan;
    }

    public BigDecimal getSalary() {
        return salary;
    }

    public BigDecimal getSalaryConstant() {
        return salaryConstant;
    }

    public int getSalaryPercent() {
        return salaryPercent;
    }

    public BigDecimal getSpecialBonusFact() {
        return specialBonusFact;
    }

    public int getSpecialBonusPercent() {
        return specialBonusPercent;
    }

    public BigDecimal getSpecialBonusPlan() {
        return specialBonusPlan;
    }

    public int getYear() {
        return year;
    }
}
