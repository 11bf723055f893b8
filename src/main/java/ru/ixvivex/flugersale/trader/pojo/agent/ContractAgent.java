/*
 * Builds contracts of a trade point's contractor from the application database in the shapes the
 * order screens use: single and listed ExtendedSpinnerItem entries, OrderProductContractItem
 * objects, a count, a raw cursor and a Contract entity. Each trade-point query resolves the
 * contractor through TradePointAgent.getContractorId and drops deleted contracts. When AppSettings
 * enables contract zones, it also limits contracts to the current user's zone. It keeps a contract
 * only if the contract shares a sales channel with the trade point or has no sales channels at
 * all. The main-contract variants also load the Contractor and restrict the query to its main
 * contract id. Every method except getContract is static; getContract is reached through the
 * Holder singleton.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings.OrderProductContractItem;
import ru.ixvivex.flugersale.trader.pojo.entity.Contract;
import ru.ixvivex.flugersale.trader.pojo.entity.Contractor;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.pojo.entity.ExtendedSpinnerItem;

/**
 * Класс для функциональности работы с договорами контрагента
 *
 */
public final class ContractAgent {

    /**
     * The instance is created when Holder is first initialised, which the JVM does lazily and only
     * once, so no locking is needed here.
     */
    public static ContractAgent getInstance() {
        return Holder.instance;
    }

    /**
     * Maps the cursor's current row to a Contract. The cursor must already expose all nine columns
     * read here, as the query in getContract selects them.
     */
    public static Contract contractFromCursor(Cursor cursor) {
        Contract contract = new Contract();
        contract.setId(DBHelper.readInt("id", cursor));
        contract.setContractorId(DBHelper.readInt("contractor_id", cursor));
        contract.setNumber(DBHelper.readString("number", cursor));
        contract.setName(DBHelper.readString("name", cursor));
        contract.setDiscount(DBHelper.readInt("discount", cursor));
        int secondsEndDate = DBHelper.readInt("end_date", cursor);
        // end_date is stored as Unix seconds. A value of 0 or below means no end date, so
        // setEndDate receives null instead of a date at the epoch.
        contract.setEndDate((secondsEndDate > 0) ? DateHelper.fromSeconds(secondsEndDate) : null);
        contract.setDelay(DBHelper.readInt("delay", cursor));
        contract.setComment(DBHelper.readString("comment", cursor));
        contract.setNameOrg(DBHelper.readString("name_org", cursor));
        return contract;
    }

    /**
     * Возвращает элемент выпадающего списка с основным договором (main_contract_id)
     * контрагента торговой точки или пункт «Выбрать», если договор не найден
     *
     * @param tradePointId id торговой точки
     * @return элемент выпадающего списка
     */
    public static ExtendedSpinnerItem getContractSpinnerItem(final int tradePointId) {
        Cursor cursor = null;
        ExtendedSpinnerItem item = null;
        try {
            int contractorId = TradePointAgent.getContractorId(tradePointId);
            Contractor contractor = ContractorAgent.loadContractorByTradePoint(tradePointId);
            // With contract zones enabled, the inner join keeps only contracts linked to the
            // current user's zone; for zone 7 the fragment ends with "AND c2z.zone_id = 7". With
            // zones disabled the fragment is empty and no zone filter applies.
            String sqlJoin = (AppSettings.isContractZonesEnabled())
                    ? " INNER JOIN contract2zones c2z ON c2z.contract_id = cc.id"
                    + " \tAND c2z.zone_id = " + App.getCurrentUser().getZoneId() + " "
                    : "";
            // A main contract id of 0 means the contractor has none. The query is then skipped,
            // the cursor stays null, and the placeholder item is returned.
            if (contractor.getMainContractId() != 0) {
                // The display name joins the number, the end date as dd.mm.yyyy in local time and,
                // only for a positive discount, the percent in brackets. For example, number 12
                // with discount 5 gives "№ 12 до <date> (5%)", and with discount 0 the bracket
                // part is omitted. The EXISTS / NOT EXISTS clause keeps a contract that is linked
                // to this trade point's sales channel or is not linked to any channel.
                String SQL = "SELECT \tcc.id AS id,"
                        + " \t('№ ' || cc.number || ' до ' ||"
                        + " \tstrftime('%d.%m.%Y', datetime(cc.end_date, 'unixepoch', 'localtime')) ||"
                        + " \tCASE"
                        + " \t\tWHEN cc.discount > 0 THEN ' (' || cc.discount || '%)'"
                        + " \t\tELSE ''"
                        + " \tEND) AS name,"
                        + "\tcc.discount AS discount"
                        + " FROM contracts cc "
                        + sqlJoin
                        + "WHERE cc.is_deleted = 0"
                        + " \tAND cc.id = " + contractor.getMainContractId()
                        + " \tAND cc.contractor_id = " + contractorId
                        + " \tAND ("
                        + "\t\t\tEXISTS ("
                        + " \t\t\t\tSELECT t.id"
                        + " \t\t\t\tFROM trade_points t"
                        + " \t\t\t\tINNER JOIN contract_sales_channels csc ON csc.sales_channel_id = t.sales_channel_id"
                        + " \t\t\t\tWHERE csc.contract_id = cc.id"
                        + " \t\t\t\t\tAND t.id = " + tradePointId
                        + " \t\t\t\t\tAND t.is_deleted = 0"
                        + " \t\t\t) OR NOT EXISTS ("
                        + " \t\t\t\tSELECT csc.contract_id"
                        + " \t\t\t\tFROM contract_sales_channels csc"
                        + " \t\t\t\tWHERE csc.contract_id = cc.id"
                        + "\t\t\t)"
                        + " \t) ORDER BY cc.end_date";
                cursor = AppDBHelper.getInstance().rawQuery(SQL);
            }
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                // Each row overwrites item, so if several rows come back, the last one in end_date
                // order wins.
                while (!cursor.isAfterLast()) {
                    item = new ExtendedSpinnerItem(DBHelper.readInt("id", cursor),
                            DBHelper.readString("name", cursor),
                            DBHelper.readInt("discount", cursor));
                    cursor.moveToNext();
                }
            } else {
                // The placeholder has id 0 and a null discount and is used when no contract
                // matched.
                item = new ExtendedSpinnerItem(0, "Выбрать", null);
            }
        } catch (Exception ignored) {
        } finally {
            // An exception skips both branches above and leaves item null, so callers must handle
            // null as well as the placeholder.
            DBHelper.closeCursor(cursor);
        }
        return item;
    }

    /**
     * Возвращает основной договор контрагента торговой точки
     *
     * @param tradePointId id торговой точки
     * @return контракт
     */
    public static OrderProductContractItem getOrderProductContract(int tradePointId) {
        // The item starts empty, and that empty item is what the caller receives when there is no
        // main contract, no matching row, or an error. Unlike the spinner variant, this method
        // does not return null.
        OrderProductContractItem item = new OrderProductContractItem();
        Cursor cursor = null;
        try {
            Contractor contractor = ContractorAgent.loadContractorByTradePoint(tradePointId);
            int tpContractorId = TradePointAgent.getContractorId(tradePointId);
            if (contractor.getMainContractId() != 0) {
                String sqlJoin = (AppSettings.isContractZonesEnabled())
                        ? " INNER JOIN contract2zones c2z ON c2z.contract_id = cc.id"
                        + " \tAND c2z.zone_id = " + App.getCurrentUser().getZoneId() + " "
                        : "";
                String SQL = "SELECT \tcc.id AS id," +
                        "    cc.number AS number," +
                        "    strftime('%d.%m.%Y', datetime(cc.end_date, 'unixepoch', 'localtime')) AS end_date," +
                        "    cc.discount AS discount" +
                        " FROM contracts cc "
                        + sqlJoin
                        + "WHERE cc.is_deleted = 0"
                        + " \tAND cc.id = " + contractor.getMainContractId()
                        + " \tAND cc.contractor_id = " + tpContractorId
                        + " \tAND ("
                        + "\t\t\tEXISTS ("
                        + " \t\t\t\tSELECT t.id"
                        + " \t\t\t\tFROM trade_points t"
                        + " \t\t\t\tINNER JOIN contract_sales_channels csc ON csc.sales_channel_id = t.sales_channel_id"
                        + " \t\t\t\tWHERE csc.contract_id = cc.id"
                        + " \t\t\t\t\tAND t.id = " + tradePointId
                        + " \t\t\t\t\tAND t.is_deleted = 0"
                        + " \t\t\t) OR NOT EXISTS ("
                        + " \t\t\t\tSELECT csc.contract_id"
                        + " \t\t\t\tFROM contract_sales_channels csc"
                        + " \t\t\t\tWHERE csc.contract_id = cc.id"
                        + "\t\t\t)"
                        + " \t) ORDER BY cc.end_date";
                cursor = AppDBHelper.getInstance().rawQuery(SQL);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // As in the spinner variant, the last row read replaces any earlier ones.
                        item = new OrderProductContractItem(cursor);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return item;
    }

    /**
     * Возвращает выпадающий список с договорами контрагента торговой точки.
     *
     * @param tradePointId id торговой точки
     * @return список договоров
     */
    public static ArrayList<ExtendedSpinnerItem> getContractSpinnerItems(final int tradePointId) {
        ArrayList<ExtendedSpinnerItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            int contractorId = TradePointAgent.getContractorId(tradePointId);
            String sqlInnerJoin = (AppSettings.isContractZonesEnabled())
                    ? " INNER JOIN contract2zones c2z ON c2z.contract_id = cc.id"
                    + " \tAND c2z.zone_id = " + App.getCurrentUser().getZoneId() + " "
                    : "";
            String SQL = "SELECT \tcc.id AS id,"
                    + " \t('№ ' || cc.number || ' до ' ||"
                    + " \tstrftime('%d.%m.%Y', datetime(cc.end_date, 'unixepoch', 'localtime')) ||"
                    + " \tCASE"
                    + " \t\tWHEN cc.discount > 0 THEN ' (' || cc.discount || '%)'"
                    + " \t\tELSE ''"
                    + " \tEND) AS name,"
                    + "\tcc.discount AS discount"
                    + " FROM contracts cc "
                    + sqlInnerJoin
                    + "WHERE cc.is_deleted = 0"
                    + " \tAND cc.contractor_id = " + contractorId
                    + " \tAND ("
                    + "\t\t\tEXISTS ("
                    + " \t\t\t\tSELECT t.id"
                    + " \t\t\t\tFROM trade_points t"
                    + " \t\t\t\tINNER JOIN contract_sales_channels csc ON csc.sales_channel_id = t.sales_channel_id"
                    + " \t\t\t\tWHERE csc.contract_id = cc.id"
                    + " \t\t\t\t\tAND t.id = " + tradePointId
                    + " \t\t\t\t\tAND t.is_deleted = 0"
                    + " \t\t\t) OR NOT EXISTS ("
                    + " \t\t\t\tSELECT csc.contract_id"
                    + " \t\t\t\tFROM contract_sales_channels csc"
                    + " \t\t\t\tWHERE csc.contract_id = cc.id"
                    + "\t\t\t)"
                    + " \t) ORDER BY cc.end_date";
            cursor = AppDBHelper.getInstance().rawQuery(SQL);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    items.add(new ExtendedSpinnerItem(DBHelper.readInt("id", cursor),
                            DBHelper.readString("name", cursor),
                            DBHelper.readInt("discount", cursor)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ignored) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }

    /**
     * Возвращает список договоров
     *
     * @param tradePointId id торговой точки
     * @return список договоров
     */
    public static ArrayList<OrderProductContractItem> getOrderProductContracts(int tradePointId) {
        ArrayList<OrderProductContractItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            int tpContractorId = TradePointAgent.getContractorId(tradePointId);
            String sqlJoin = (AppSettings.isContractZonesEnabled())
                    ? " INNER JOIN contract2zones c2z ON c2z.contract_id = cc.id"
                    + " \tAND c2z.zone_id = " + App.getCurrentUser().getZoneId() + " "
                    : "";
            String SQL = "SELECT \tcc.id AS id," +
                    "    cc.number AS number," +
                    "    strftime('%d.%m.%Y', datetime(cc.end_date, 'unixepoch', 'localtime')) AS end_date," +
                    "    cc.discount AS discount" +
                    " FROM contracts cc "
                    + sqlJoin
                    + "WHERE cc.is_deleted = 0"
                    + " \tAND cc.contractor_id = " + tpContractorId
                    + " \tAND ("
                    + "\t\t\tEXISTS ("
                    + " \t\t\t\tSELECT t.id"
                    + " \t\t\t\tFROM trade_points t"
                    + " \t\t\t\tINNER JOIN contract_sales_channels csc ON csc.sales_channel_id = t.sales_channel_id"
                    + " \t\t\t\tWHERE csc.contract_id = cc.id"
                    + " \t\t\t\t\tAND t.id = " + tradePointId
                    + " \t\t\t\t\tAND t.is_deleted = 0"
                    + " \t\t\t) OR NOT EXISTS ("
                    + " \t\t\t\tSELECT csc.contract_id"
                    + " \t\t\t\tFROM contract_sales_channels csc"
                    + " \t\t\t\tWHERE csc.contract_id = cc.id"
                    + "\t\t\t)"
                    + " \t) ORDER BY cc.end_date";
            cursor = AppDBHelper.getInstance().rawQuery(SQL);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    items.add(new OrderProductContractItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ignored) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }

    /**
     * Возвращает количество договоров
     *
     * @param tradePointId id торговой точки
     * @return Количество договоров
     */
    public static int getContractCount(int tradePointId) {
        int tpContractorId = TradePointAgent.getContractorId(tradePointId);
        String sqlJoin = (AppSettings.isContractZonesEnabled()) ? " INNER JOIN contract2zones c2z ON c2z.contract_id = cc.id "
                + "\tAND c2z.zone_id = " + App.getCurrentUser().getZoneId() + " "
                : "";
        String SQL = "SELECT "
                + "   COUNT (cc.id) FROM contracts cc "
                + sqlJoin
                + "WHERE cc.is_deleted = 0 "
                + "   AND cc.contractor_id = " + tpContractorId
                + "\tAND (" +
                "\t\t\tEXISTS( " +
                "\t\t\t\tSELECT t.id " +
                "\t\t\t\tFROM trade_points t " +
                "\t\t\t\t\tINNER JOIN contract_sales_channels csc ON csc.sales_channel_id = t.sales_channel_id " +
                "\t\t\t\tWHERE csc.contract_id = cc.id "
                + "                AND t.id = " + tradePointId
                + "                   AND t.is_deleted = 0 "
                + "\t\t\t) OR NOT EXISTS( "
                + "\t\t\t\tSELECT csc.contract_id "
                + "\t\t\t\tFROM contract_sales_channels csc "
                + "\t\t\t\tWHERE csc.contract_id = cc.id" +
                "\t\t\t) " +
                "\t)";
        // queryInt reads the single COUNT value, which is 0 when no contract matches.
        return AppDBHelper.getInstance().queryInt(SQL);
    }

    /**
     * Возвращает курсор с договорами
     *
     * @param args аргументы
     * @return курсор с договорами
     */
    public static Cursor getContractsCursor(final Bundle args) {
        Cursor cursor;
        final int tradePointId = args.getInt("t_id");
        int tpContractorId = TradePointAgent.getContractorId(tradePointId);
        String sqlJoin = (AppSettings.isContractZonesEnabled()) ? " INNER JOIN contract2zones c2z ON c2z.contract_id = cc.id "
                + "\tAND c2z.zone_id = " + App.getCurrentUser().getZoneId() + " "
                : "";
        cursor = null;
        try {
            // The contract id is aliased to _id, the column name Android's CursorAdapter requires.
            // end_date stays in raw seconds here, unlike the formatted strings of the other
            // queries, and rows are sorted by contract number.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT"
                    + "    cc.id AS _id,"
                    + "    cc.number AS number,"
                    + "    cc.end_date AS end_date,"
                    + "    cc.discount AS discount,"
                    + "    cc.delay AS delay,"
                    + "    cc.comment AS comment"
                    + " FROM contracts cc "
                    + sqlJoin
                    + "WHERE cc.is_deleted = 0 "
                    + "   AND cc.contractor_id = " + tpContractorId
                    + "\tAND (" +
                    "\t\t\tEXISTS( " +
                    "\t\t\t\tSELECT t.id " +
                    "\t\t\t\tFROM trade_points t " +
                    "\t\t\t\t\tINNER JOIN contract_sales_channels csc ON csc.sales_channel_id = t.sales_channel_id " +
                    "\t\t\t\tWHERE csc.contract_id = cc.id "
                    + "                AND t.id = " + tradePointId
                    + "                   AND t.is_deleted = 0 "
                    + "\t\t\t) OR NOT EXISTS( "
                    + "\t\t\t\tSELECT csc.contract_id "
                    + "\t\t\t\tFROM contract_sales_channels csc "
                    + "\t\t\t\tWHERE csc.contract_id = cc.id" +
                    "\t\t\t) " +
                    "\t) ORDER BY cc.number ASC");
        } catch (Exception ignored) {
        }
        return cursor;
    }

    /**
     * Договор по id, с наименованием контрагента; null, если договор не найден
     */
    public Contract getContract(int contractId) {
        Contract loaded = null;
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery("SELECT \tcc.id, \tcc.contractor_id, \tctr.name as name, \tcc.number, \tcc.end_date, \tcc.discount, \tcc.delay, \tcc.name as name_org, \tcc.comment FROM contracts cc LEFT JOIN contractors ctr ON ctr.id = cc.contractor_id WHERE cc.id = ?",
                    contractId);
            // With no matching row, loaded stays null.
            if (cursor != null && cursor.getCount() > 0) {
                loaded = contractFromCursor(cursor);
            }
        } catch (Exception e) {
            // Errors are logged under the ContractAgent tag, and null is returned, the same result
            // as a missing contract.
            Log.e("ContractAgent", "Ошибка получения договора по ID", e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return loaded;
    }

    /**
     * Holds the single ContractAgent returned by getInstance. As a nested class, it is initialised
     * only on first access.
     */
    public static class Holder {
        public static final ContractAgent instance = new ContractAgent();
    }
}
