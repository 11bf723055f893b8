/*
 * Carries one plan-versus-fact row: a name with plan, fact and percentage values, either read from
 * a cursor by the column constants or filled through setters after the empty constructor.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Модель данных выполнения плана.
 */
public final class PlanItem {

    public static final String NAME = "name";
    public static final String PLAN = "plan";
    public static final String FACT = "fact";
    public static final String PERCENTAGE = "percentage";

    private String name;
    private double plan;
    private double fact;
    private double percentage;

    /**
     * Leaves name null and the three numbers at 0.0 until the setters are called.
     */
    public PlanItem() {
    }

    /**
     * @param cursor Курсор набора записей таблицы
     */
    public PlanItem(Cursor cursor) {
        name = DBHelper.readString(NAME, cursor);
        plan = DBHelper.readDouble(PLAN, cursor);
        fact = DBHelper.readDouble(FACT, cursor);
        // The percentage comes from its own column and is never computed from plan and fact in
        // this class.
        percentage = DBHelper.readDouble(PERCENTAGE, cursor);
    }

    /**
     * @return Факт
     */
    public double getFact() {
        return fact;
    }

    /**
     * @return Наименование показателя
     */
    public String getName() {
        return name;
    }

    /**
     * @return Процент
     */
    public double getPercentage() {
        return percentage;
    }

    /**
     * @return План
     */
    public double getPlan() {
        return plan;
    }

    /**
     * @param fact Факт
     */
    public void setFact(double fact) {
        this.fact = fact;
    }

    /**
     * @param name Наименование показателя
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param percentage Процент
     */
    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    /**
     * @param plan План
     */
    public void setPlan(double plan) {
        this.plan = plan;
    }

}
