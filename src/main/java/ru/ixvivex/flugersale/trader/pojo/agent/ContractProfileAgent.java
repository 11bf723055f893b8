/*
 * Loads a contractor together with its contracts and each contract's zones, product directions and
 * sales channels in one joined query, then hands the resulting cursor to a ContractItem. The
 * single static method reads the application database through AppDBHelper and does not throw:
 * errors are logged and a default ContractItem is returned.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.util.Log;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractItem;

/**
 * Класс для функциональности профиля договора контрагента
 *
 */
public final class ContractProfileAgent {

    /**
     * Every join is a LEFT JOIN starting from contractors, so a contractor without contracts still
     * yields a row with null contract columns. A contractor with several contracts, channels or
     * trade points yields one row per combination.
     */
    public static ContractItem getContractProfile(int contractorId) {
        ContractItem item = new ContractItem();
        Cursor cursor = null;
        String SQL;
        try {
            SQL = "SELECT" +
                    "    cs.id AS id," +
                    "    c.id AS id," +
                    "    cs.name AS name," +
                    "    cs.in_stop_list AS in_stop_list," +
                    "    cs.debt_limit AS debt_limit," +
                    "    cs.trade_network_id AS trade_network_id," +
                    "    cs.inn AS inn," +
                    "    cs.comment AS comment," +
                    "    c.end_date AS end_date," +
                    "    c.comment AS comment," +
                    "    c.discount AS discount," +
                    "    cs.main_contract_id AS main_contract," +
                    "    c.delay AS delay, " +
                    "\t(SELECT DISTINCT zone_id" +
                    "\t\t\tFROM contract2zones cz" +
                    "\t\t\tWHERE cz.contract_id = c.id" +
                    "\t\t\t\t) AS responsibility_zone, " +
                    "\t(SELECT DISTINCT product_direction_id" +
                    "\t\t\tFROM contract_product_directions cpd" +
                    "\t\t\tWHERE cpd.contract_id = c.id" +
                    "\t\t\t\t) AS product_direction, " +
                    "\t(SELECT DISTINCT sc.name" +
                    "\t\t\tFROM contract_sales_channels csc" +
                    "\t\t\tWHERE cs.id = ?" +
                    "\t\t\tAND cs.id = c.contractor_id " +
                    "\t\t\t\t) AS sales_channel," +
                    "    c.number AS number" +
                    " FROM contractors cs " +
                    "LEFT JOIN contracts c ON c.contractor_id = cs.id " +
                    "LEFT JOIN contract_sales_channels csc ON c.id = csc.contract_id " +

                    "LEFT JOIN contract_product_directions cpd ON cpd.contract_id = c.id " +
                    "LEFT JOIN trade_points t ON t.contractor_id = cs.id " +
                    "LEFT JOIN  sales_channels sc ON sc.id = csc.sales_channel_id " +
                    "LEFT JOIN contract2zones cz ON c.id = cz.contract_id WHERE cs.id = ? ";

            // Arguments bind in order: the first placeholder sits in the sales_channel subquery
            // and the second in the outer WHERE clause, and both receive contractorId.
            cursor = AppDBHelper.getInstance().rawQuery(SQL, contractorId, contractorId);
            if (cursor != null) {
                // A null cursor leaves the default empty item. Otherwise the cursor is passed
                // exactly as the query returned it, and ContractItem reads from it what it needs.
                item = new ContractItem(cursor, true);
            }
        } catch (Exception e) {
            // Logs the exception with its message and returns whatever item holds, which is the
            // default empty one if the failure came before construction.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return item;
    }
}
