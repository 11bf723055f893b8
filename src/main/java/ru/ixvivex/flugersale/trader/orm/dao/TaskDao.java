/*
 * Builds OrmLite queries over the tasks table for list screens, alerts and existence checks. Most
 * queries share one ordering and a creation-date cutoff from getTasksOutputPeriod, which reads a
 * day count from app settings. A status or trade point argument of 0 or less adds no filter, and
 * so does a zone of 0 or less in getAllTasks. hasTasksForTrader, however, always matches the trade
 * point. The list queries throw SQLException, while hasTasksForTrader logs it and answers false.
 */
package ru.ixvivex.flugersale.trader.orm.dao;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.trader.orm.entity.Task;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Интерфейс доступа к базе данных для задач.
 */
public final class TaskDao extends BaseDaoImpl<Task, Integer> {

    private static final String TAG = TaskDao.class.getSimpleName();

    public TaskDao(ConnectionSource connectionSource, Class<Task> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns the cutoff in epoch seconds: the current time minus the configured number of days. A
     * value that does not parse, including null, falls back to 7 days; with a setting of 3, the
     * cutoff is the current time minus 259,200 seconds.
     */
    public static int getTasksOutputPeriod() {
        Calendar date = Calendar.getInstance();

        AppSetting settingsTaskPeriod = AppSettings.findSetting("task.task_period");
        String period = settingsTaskPeriod.getValue();
        int days;
        try {
            days = Integer.parseInt(period);
        } catch (NumberFormatException ex) {
            days = 7;
        }

        date.add(Calendar.DAY_OF_MONTH, -days);
        long secondsLong = date.getTimeInMillis() / 1000; // берем дату в секундах
        return (int) secondsLong;
    }

    public List<Task> getAllTasks(int taskStatusId, int zone3Id) throws SQLException {
        QueryBuilder<Task, Integer> qb = queryBuilder();
        // Tasks with status id below 3 sort first because the comparison yields 1 for them. Next
        // come newer creation days, with the time of day dropped by date(), and then priority
        // ascending within the same day.
        qb.orderByRaw("task_status_id < 3 DESC, date(created_at, 'unixepoch') DESC")
                .orderBy("priority", true);
        Where<Task, Integer> where = qb.where();
        where.ge("created_at", getTasksOutputPeriod());

        // Each positive argument adds its own AND clause after the creation cutoff; 0 or a
        // negative id leaves that column unfiltered.
        if (taskStatusId > 0 || zone3Id > 0) {
            if (taskStatusId > 0) {
                where.and();
                where.eq("task_status_id", taskStatusId);
            }
            if (zone3Id > 0) {
                where.and();
                where.eq("zone3_id", zone3Id);
            }
        }

        return this.query(qb.prepare());
    }

    /**
     * Получение заданий по ТТ
     *
     * @param traderId     идентификатор торговца
     * @param taskStatusId идентификатор статуса
     * @param tradePointId идентификатор ТТ
     * @return список заданий
     */
    public List<Task> getTraderTasks(int traderId, int taskStatusId, int tradePointId) throws SQLException {
        QueryBuilder<Task, Integer> qb = queryBuilder();
        qb.orderByRaw("task_status_id < 3 DESC, date(created_at, 'unixepoch') DESC")
                .orderBy("priority", true);
        // traderId is compared with zone3_id, and unlike getAllTasks no creation-date cutoff
        // applies, so old tasks of the zone are returned as well.
        Where<Task, Integer> where = qb.where();
        where.eq("zone3_id", traderId);

        if (taskStatusId > 0) {
            where.and();
            where.eq("task_status_id", taskStatusId);
        }
        if (tradePointId > 0) {
            where.and();
            where.eq("trade_point_id", tradePointId);
        }

        return this.query(qb.prepare());
    }

    /**
     * Получение заданий для торговца (ближайшие/просроченные)
     *
     * @param traderId     идентификатор торговца
     * @param taskStatusId идентификатор статуса
     * @param tradePointId идентификатор ТТ
     * @return список заданий
     */
    public List<Task> getTraderTasksForAlert(int traderId, int taskStatusId, int tradePointId) throws SQLException {
        QueryBuilder<Task, Integer> qb = queryBuilder();
        qb.orderByRaw("task_status_id < 3 DESC, date(created_at, 'unixepoch') DESC")
                .orderBy("priority", true);
        Where<Task, Integer> where = qb.where();
        where.eq("zone3_id", traderId);

        if (taskStatusId > 0) {
            where.and();
            where.eq("task_status_id", taskStatusId);
        }
        if (tradePointId > 0) {
            where.and();
            where.eq("trade_point_id", tradePointId);
        }

        // получить задания с установленной датой конца не позже завтрашнего дня
        where.and();
        where.gt("end_date", 0); // в SQLite нет типа даты,поэтому храним в секундах
        where.and();
        where.le("end_date", (int) ((DateHelper.nowSeconds() * 1000L + 1000 * 60 * 60 * 24) / 1000L));

        // с не выполненным статусом
        where.and();
        where.lt("task_status_id", 3);

        // не слишком старые
        where.and();
        where.gt("created_at", getTasksOutputPeriod());

        // The clauses above keep tasks whose end_date is set and at most 86,400 seconds ahead of
        // now, so overdue tasks are included. With now at 1,000,000 the bound is (1,000,000,000 +
        // 86,400,000) / 1000 = 1,086,400. Status must also be below 3, and created_at must be
        // strictly after the cutoff, unlike the inclusive check in the other methods.
        return this.query(qb.prepare());
    }

    /**
     * Проверка, есть ли задания на данную торговую точку
     *
     * @param traderId      идентификатор торговца
     * @param tradePointId  идентификатор ТТ
     * @param taskStatusId  идентификатор статуса
     * @return есть или нет
     */
    public boolean hasTasksForTrader(int traderId, int tradePointId, int taskStatusId) {
        // Counts rows instead of loading them; any SQLException is logged and the method answers
        // false, so a database error gives the same answer as having no tasks.
        boolean result = false;
        try {
            QueryBuilder<Task, Integer> qb = queryBuilder();
            qb.setCountOf(true);
            Where<Task, Integer> where = qb.where();
            where.eq("zone3_id", traderId);
            where.and();
            where.eq("trade_point_id", tradePointId);
            if (taskStatusId > 0) {
                where.and();
                where.eq("task_status_id", taskStatusId);
            }
            where.and();
            where.ge("created_at", getTasksOutputPeriod());
            result = (countOf(qb.prepare()) > 0);
        } catch (SQLException e) {
            Log.e(TAG, "Ошибка получения информации о задачах для ТП", e);
        }
        return result;
    }
}
