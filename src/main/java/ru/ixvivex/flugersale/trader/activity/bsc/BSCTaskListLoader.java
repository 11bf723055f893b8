/*
 * Reads the task rows of one BSC user from the local database on a background thread for
 * BSCTaskListFragment. The user id arrives in the inherited params bundle, which the fragment sets
 * before it calls forceLoad.
 */
package ru.ixvivex.flugersale.trader.activity.bsc;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.BSCTaskItem;
import ru.ixvivex.framework.base.BaseListLoader;

/**
 * Загрузчик списка строк Б.С.С.
 */
public final class BSCTaskListLoader extends BaseListLoader {
    /**
     * Создаёт экземпляр загрузчика данных строк БСС
     *
     * @param context Контекст
     */
    public BSCTaskListLoader(final Context context) {
        super(context);
    }

    /**
     * Получение списка строк БСС
     */
    @Override
    public List<BSCTaskItem> loadInBackground() {
        List<BSCTaskItem> tasks = null;
        // Without params the result is null, not an empty list.
        if (params != null) {
            final int bscUserId = params.getInt("id");

            Cursor cursor = null;
            try {
                tasks = new ArrayList<>();
                // The join repeats the is_for_approve = 'true' filter, so tasks of a user not
                // marked for approval are never returned. Rows are sorted by is_main descending,
                // then by caption.
                String sql = "SELECT \tbt.id AS id, \tbt.bsc_user_id AS bsc_user_id, \tbt.weight AS weight, \tbt.caption AS caption, \tbt.result_type AS result_type, \tbt.result_plan AS result_plan, \tbt.result_fact AS result_fact, \tbt.bonus_expected AS bonus_expected, \tbt.bonus_current AS bonus_current, \tbt.is_main AS is_main FROM bsc_tasks bt INNER JOIN bsc_user bu ON bu.id = bt.bsc_user_id WHERE    bt.bsc_user_id = ?    AND bu.is_for_approve = 'true' ORDER BY bt.is_main DESC, bt.caption ASC";
                cursor = AppDBHelper.getInstance().rawQuery(sql, bscUserId);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        tasks.add(new BSCTaskItem(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return tasks;
    }
}
