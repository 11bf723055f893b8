/*
 * Singleton that reads data for the bsc_user row flagged for approval. is_for_approve is compared
 * with the text 'true'. getTasksByUser returns that user's tasks, and getApprovedUser returns the
 * flagged user row with its salary and bonus plan and fact figures. Both methods swallow
 * exceptions, returning an empty list or null, and always close their cursor.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.BSCTaskItem;
import ru.ixvivex.flugersale.trader.pojo.entity.BSCUserItem;

public final class BSCAgent {
    /**
     * Holder idiom: the instance is created on first access, through class loading.
     */
    public static BSCAgent getInstance() {
        return Holder.instance;
    }

    private BSCAgent() {
    }

    /**
     * The join keeps only tasks whose owner row is flagged for approval. An id of a user that is
     * not flagged therefore yields an empty list.
     */
    public List<BSCTaskItem> getTasksByUser(int userId) {
        List<BSCTaskItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            DBHelper dbh = AppDBHelper.getInstance();
            cursor = dbh.rawQuery(
                    "SELECT " +
                            "\tbt.id AS id, " +
                            "\tbt.bsc_user_id AS bsc_user_id, " +
                            "\tbt.weight AS weight, " +
                            "\tbt.caption AS caption, " +
                            "\tbt.result_type AS result_type, " +
                            "\tbt.result_plan AS result_plan, " +
                            "\tbt.result_fact AS result_fact, " +
                            "\tbt.bonus_expected AS bonus_expected, " +
                            "\tbt.bonus_current AS bonus_current, " +
                            "\tbt.is_main AS is_main " +
                            "FROM bsc_tasks bt " +
                            "INNER JOIN bsc_user bu ON bu.id = bt.bsc_user_id " +
                            "WHERE " +
                            "   bt.bsc_user_id = ? " +
                            "   AND bu.is_for_approve = 'true' " +
                            "ORDER BY bt.is_main DESC, bt.caption ASC",
                    userId);
            // No rows, or any exception, leaves the list empty, since the catch below ignores
            // errors.
            if (cursor != null && cursor.getCount() > 0)
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                    list.add(new BSCTaskItem(cursor));
        } catch (Exception ignore) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return list;
    }

    /**
     * Returns null when no user is flagged or when the query fails. Otherwise the item is built
     * from the cursor's rows.
     */
    public BSCUserItem getApprovedUser() {
        BSCUserItem approvedUser = null;
        Cursor cursor = null;
        try {
            DBHelper dbh = AppDBHelper.getInstance();
            cursor = dbh.rawQuery(
                    "SELECT " +
                            "\tid AS id, " +
                            "\tmonth_number AS month_number, " +
                            "\tyear AS year, " +
                            "\tsalary AS salary, " +
                            "\tsalary_constant AS salary_constant, " +
                            "\tsalary_percent AS salary_percent, " +
                            "\tbase_bonus_plan AS base_bonus_plan, " +
                            "\tbase_bonus_fact AS base_bonus_fact, " +
                            "\tbase_bonus_percent AS base_bonus_percent, " +
                            "\tspecial_bonus_plan AS special_bonus_plan, " +
                            "\tspecial_bonus_fact AS special_bonus_fact, " +
                            "\tspecial_bonus_percent AS special_bonus_percent, " +
                            "\tpp_bonus_plan AS pp_bonus_plan, " +
                            "\tpp_bonus_fact AS pp_bonus_fact, " +
                            "\tpp_bonus_percent AS pp_bonus_percent " +
                            " FROM bsc_user " +
                            " WHERE is_for_approve = 'true' ");
            // If several users are flagged, the query does not order them, so which row the item
            // reflects is up to the item and the database.
            if (cursor != null && cursor.getCount() > 0)
                approvedUser = new BSCUserItem(cursor);
        } catch (Exception ignore) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return approvedUser;
    }

    private static class Holder {
        private static final BSCAgent instance = new BSCAgent();
    }
}
