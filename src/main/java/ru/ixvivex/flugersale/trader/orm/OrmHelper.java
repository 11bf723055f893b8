/*
 * Gives the app a single OrmLite helper, created lazily from the application instance, that opens
 * the same database file named by AppDBHelper and hands out cached DAOs for tasks, task statuses
 * and traders. It never creates or migrates tables itself: onCreate and onUpgrade are empty, so
 * the schema must already exist when a DAO is first used. Each DAO getter is synchronized and
 * builds its DAO once on the helper's connection source.
 */
package ru.ixvivex.flugersale.trader.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.orm.dao.TaskDao;
import ru.ixvivex.flugersale.trader.orm.dao.TaskStatusDao;
import ru.ixvivex.flugersale.trader.orm.dao.TraderDao;
import ru.ixvivex.flugersale.trader.orm.entity.Task;
import ru.ixvivex.flugersale.trader.orm.entity.TaskStatus;
import ru.ixvivex.flugersale.trader.orm.entity.Trader;

public final class OrmHelper extends OrmLiteSqliteOpenHelper {

    private static OrmHelper instance;
    private TaskDao taskDao = null;
    private TaskStatusDao taskStatusDao;
    private TraderDao traderDao;

    private OrmHelper(Context context) {
        // Passes version 108 to SQLiteOpenHelper; if the file holds an older version, the empty
        // onUpgrade runs and leaves the schema unchanged.
        super(context, AppDBHelper.getInstance().getDatabaseName(), null, 108);
    }

    public static synchronized OrmHelper getInstance() {
        if (instance == null) {
            instance = new OrmHelper(App.instance);
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();
        // Only taskDao is cleared, so the next getTaskDao call builds a new one; taskStatusDao and
        // traderDao keep the instances made before close.
        taskDao = null;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // здесь onCreate вызываться не должен - база данных всегда создается на уровне базового helper
    }

    public synchronized TaskDao getTaskDao() throws SQLException {
        if (taskDao == null) {
            taskDao = new TaskDao(getConnectionSource(), Task.class);
        }
        return taskDao;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int from, int to) {
        // здесь onUpgrade вызываться не должен - база данных всегда создается и обновляется на уровне базового helper
    }

    public synchronized TaskStatusDao getTaskStatusDao() throws SQLException {
        if (taskStatusDao == null) {
            taskStatusDao = new TaskStatusDao(getConnectionSource(), TaskStatus.class);
        }
        return taskStatusDao;
    }

    public synchronized TraderDao getTraderDao() throws SQLException {
        if (traderDao == null)
            traderDao = new TraderDao(getConnectionSource(), Trader.class);
        return traderDao;
    }
}
