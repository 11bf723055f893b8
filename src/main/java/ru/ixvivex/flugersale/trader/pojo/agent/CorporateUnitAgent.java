/*
 * Builds a sales report grouped by top-level product groups. The first query lists root directory
 * groups by name. For each group a second query sums order lines for the current user in the
 * report period, limited to products whose ipath starts with that group's id. Each group becomes
 * an item holding either these totals or only its name. Period, trade point and demo mode are read
 * from ReportParams and App, so they must be set before loading.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.entity.CorporateUnitItem;

/**
 * Класс для выполнения лоигки корпоративных подразделений
 */
public final class CorporateUnitAgent {
	private CorporateUnitAgent() { }

	private static class CorporateUnitAgentHolder {
		private static final CorporateUnitAgent instance =
				new CorporateUnitAgent();
	}

    /**
     * Holder idiom: the single instance is created on first access.
     */
    public static CorporateUnitAgent getInstance() {
        return CorporateUnitAgentHolder.instance;
    }

    /**
     * Загрузить список корпоративнвых подразделений
     */
    public List<CorporateUnitItem> loadCorporateUnits() {
        List<CorporateUnitItem> units = new ArrayList<>();
        String sql;
        Cursor cursor = null;
        Cursor sumCursor = null;

        try {
            // Root groups are those with parent_id 0, level 1 and is_dir 1 that are not deleted.
            sql = "SELECT " +
                    "\tg.id AS id, " +
                    "\tg.name AS name " +
                    "FROM products g " +
                    "WHERE g.parent_id = 0 " +
                    "\tAND g.is_deleted = 0 " +
                    "\tAND g.level = 1 " +
                    "\tAND g.is_dir = 1 " +
                    "ORDER BY g.name ASC";
            cursor = AppDBHelper.getInstance().rawQuery(sql);

            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    /* Вычисляем фильтр точки */
                    int tradePointId = ReportParams.getTradePointId();
                    String tradePointFilter = "";
                    if (tradePointId > 0) {
                        tradePointFilter = " AND o.trade_point_id = " +
                                ReportParams.getTradePointId() + " ";
                    }

                    /* Ограничение на заказы с положительным id */
                    String deliverFilter = "";
                    // Outside demo mode, orders with id 0 or below are excluded from the totals.
                    if (!App.isDemo) deliverFilter = " AND o.id > 0  ";

                    /* Формируем SQL-запрос для данных по сумме и весу продаж за период*/
                    sql = "SELECT " +
                            "\tSUM((og.request * og.price) * ( " +
                            "\t\t1 - (o.sum_discount + o.payment_type_discount + o.contract_discount) " +
                            "\t)) AS amount, " +
                            "\tSUM(IFNULL(g.weight, -1)) AS weight, " +
                            "\t(og.request * g.weight) AS requested, " +
                            "\tSUM(IFNULL(g.gross_weight, -1)) AS gross_weight " +
                            "FROM order_products og " +
                            "INNER JOIN orders o ON o.id = og.order_id " +
                            "INNER JOIN products g ON g.id = og.product_id " +
                            "\tWHERE o.date >= ? " +
                            "\tAND o.date <= ? " +
                            "\tAND o.user_id = ? " +
                            deliverFilter +
                            tradePointFilter +
                            "\tAND g.is_deleted = 0 " +
                            "\tAND g.ipath LIKE ':" +
                            DBHelper.readInt("id", cursor) + ":%'";
                    // Amount per line is request × price × (1 − the three discount fractions
                    // summed). For example, 2 × 100 × (1 − 0.05 − 0.02 − 0.03) = 180. The ipath
                    // pattern for group 5 is ':5:%', which matches products under that group. A
                    // product with no weight adds −1 to each weight sum.
                    int dateStart = ReportParams.getPeriodStart();
                    int dateEnd = ReportParams.getPeriodEnd();
                    // The earlier sumCursor is closed before each new query; the last is closed in
                    // finally.
                    DBHelper.closeCursor(sumCursor);
                    // The three placeholders bind, in order, the period start, the period end and
                    // the current user's id.
                    sumCursor = AppDBHelper.getInstance().rawQuery(sql, dateStart, dateEnd, App.getCurrentUser().getId());

                    // When sumCursor is null or empty, the group is still listed, with only its
                    // name.
                    if (sumCursor != null && sumCursor.getCount() > 0)
                        units.add(new CorporateUnitItem(cursor, sumCursor));
                    else
                        units.add(new CorporateUnitItem(DBHelper.readString("name", cursor)));
                }
            }
        } catch (Exception gex) {
            // Any failure stops the loop. The error is logged and the groups collected so far are
            // returned.
            Log.e(Logger.TAG, "Ошибка загрузки отчёта по " +
                    "продажам, агрегированного по группам товаров", gex);
        } finally {
            DBHelper.closeCursor(cursor);
            DBHelper.closeCursor(sumCursor);
        }

        return units;
    }
}
