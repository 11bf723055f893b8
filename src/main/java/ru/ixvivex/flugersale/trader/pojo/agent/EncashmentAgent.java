/*
 * Static helpers that keep cash-collection (encashment) records in the app database and apply them
 * to order and bill debts. New encashments get ids below the current minimum, so records made on
 * the device are negative. Several queries select only `id < 0`, and one export path copies those
 * rows into the exchange database. In bill mode, complete first reverses any earlier withdrawal
 * through removeRelated. It then takes the amount from the bill's overdue debt, then its current
 * debt, lowers the contractor totals and stores what it took with saveWithdraw, so a later
 * removeRelated can add it back. The Holder singleton carries no state, since every other member
 * is static.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.activity.encashment.EncashmentDocumentItem;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.entity.Contractor;
import ru.ixvivex.flugersale.trader.pojo.entity.debt.BaseBillItem;
import ru.ixvivex.flugersale.trader.pojo.entity.debt.BillItem;
import ru.ixvivex.flugersale.trader.pojo.entity.debt.ContractorDebtItem;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.AggregateOrderItem;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.EncashmentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.WithdrawItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Агент расчёта суммы инкассации
 */
public final class EncashmentAgent {

    /**
     * Returns the single instance created when Holder is first loaded. All other members here are
     * static, so the instance is not needed to call them.
     */
    public static EncashmentAgent getInstance() {
        return Holder.instance;
    }

    /**
     * Sums the encashment amounts of one visit at a trade point. modeFilter 1 limits the sum to bill
     * mode, 2 to order mode, and any other value counts all modes. modeFilter is unboxed by the
     * switch, so it must not be null.
     */
    public static double sumAmount(int tradePointId, int visitId, Integer modeFilter) {
        String encashments;
        switch (modeFilter) {
            case 1:
                // The fragment starts with "and" so it joins straight onto the trade point
                // condition. The leading spaces keep it apart from the previous SQL token.
                encashments = "   and e.mode = 'bill' ";
                break;
            case 2:
                encashments = "   and e.mode = 'order' ";
                break;
            default:
                encashments = "";
                break;
        }

        // IFNULL turns the SUM of no matching rows into -1, so a caller can tell "no encashment"
        // from a real total. For example, no rows gives -1.0, and rows of 100 and 50 give 150.0.
        String query = "SELECT IFNULL(SUM(e.amount), -1) AS amount"
                + "   FROM encashments e"
                + "    WHERE e.trade_point_id = ? "
                + encashments
                + "       AND e.visit_id = ?";

        // Arguments bind in placeholder order: trade point first, then visit.
        return AppDBHelper.getInstance().queryDouble(query, tradePointId, visitId);
    }

    /**
     * Инициализация класса (лениво)
     */
    public static class Holder {

        /**
         * Created once, by class initialisation, the first time Holder is touched.
         */
        public static final EncashmentAgent instance = new EncashmentAgent();

    }

    /**
     * Builds one EncashmentDocumentItem per zone and contract of a trade point in two passes. The
     * first pass lists the zones. The second asks, per zone, for contracts in zone_contract whose
     * contractor is also the trade point's contractor. A zone with no such contract keeps its
     * first-pass item. The list is empty when there are no zones or a SQLException occurs.
     */
    public static ArrayList getZoneDocuments(int tradePointId) {
        ArrayList<EncashmentDocumentItem> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            ArrayList<EncashmentDocumentItem> documents = new ArrayList<>();
            // tradePointId is an int, so concatenating it can only add a number to the SQL text.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT"
                    + "    z.zone_id,"
                    + "    z.trade_point_id,"
                    + "    z.zone_name,"
                    + "    z.code AS zone_code"
                    + "  FROM zone z"
                    + "  WHERE"
                    + "    z.trade_point_id = " + tradePointId);

            // A cursor with no rows is treated like a null one, and no items are added.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    documents.add(new EncashmentDocumentItem(
                            DBHelper.readInt("contract_id", cursor),
                            DBHelper.readString("contract_number", cursor),
                            DBHelper.readInt("zone_id", cursor),
                            DBHelper.readString("zone_code", cursor),
                            DBHelper.readString("zone_name", cursor)
                    ));
                    cursor.moveToNext();
                }
            }

            if (!documents.isEmpty()) {
                for (EncashmentDocumentItem document : documents) {
                    // GROUP BY zc.number gives one row per contract number in the zone, even when
                    // the joins to contracts multiply rows. The inner join to contracts also means
                    // rows appear only if the contractor has at least one contract.
                    cursor = AppDBHelper.getInstance().rawQuery("SELECT"
                            + "    z.zone_id,"
                            + "    z.zone_name,"
                            + "    z.code AS zone_code,"
                            + "    zc.id AS contract_id,"
                            + "    zc.number AS contract_number"
                            + "  FROM zone z"
                            + "    INNER JOIN zone_contract zc ON zc.zone_id = z.zone_id"
                            + "    INNER JOIN trade_points t ON t.id = z.trade_point_id"
                            + "    INNER JOIN contractors ctr ON ctr.id = t.contractor_id"
                            + "        AND ctr.id = zc.contractor_id"
                            + "    INNER JOIN contracts c ON c.contractor_id = ctr.id"
                            + "  WHERE"
                            + "    z.trade_point_id = " + tradePointId
                            + "   AND z.zone_id = " + document.zoneId
                            + " GROUP BY zc.number");

                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            result.add(new EncashmentDocumentItem(
                                    DBHelper.readInt("contract_id", cursor),
                                    DBHelper.readString("contract_number", cursor),
                                    DBHelper.readInt("zone_id", cursor),
                                    DBHelper.readString("zone_code", cursor),
                                    DBHelper.readString("zone_name", cursor)
                            ));
                            cursor.moveToNext();
                        }
                    } else {
                        // Keeps the zone in the result even without a matching contract, carrying
                        // the first-pass values.
                        result.add(document);
                    }
                }
            }
        } catch (SQLException e) {
            // Only SQLException is caught here, and the items gathered so far are still returned.
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Builds an unsaved encashment with id 0 and mode "none". save later gives it a new
     * negative id.
     */
    public static EncashmentItem createEncashment(int visitId, int tradePointId) {
        EncashmentItem result = new EncashmentItem();
        result.setVisitId(visitId);
        result.setTradePointId(tradePointId);
        // save treats any mode other than "bill" alike and gives it minId - 1.
        result.setMode("none");
        result.setDate(new Date());
        // App.getCurrentUser() is dereferenced, so a current user must be set before calling.
        result.setUserId(App.getCurrentUser().getId());
        result.setUserRoleId(App.getCurrentUser().getRoleId());
        return result;
    }

    /**
     * Deletes only the encashments row. Bill and contractor debt changes and the
     * encashment_withdraw row are left as they are; removeRelated is what reverses a withdrawal.
     */
    public static void delete(int encashmentId) {
        AppDBHelper.getInstance().deleteRowsInTransaction("encashments", "id = ?",
                new String[]{String.valueOf(encashmentId)});
    }

    /**
     * Maps the cursor's current row, so the caller must position the cursor first. Dates are
     * stored as seconds. Flags are ints where any value above 0 means true. Some columns map to
     * differently named properties: is_allocated to located, forwarder to expeditor,
     * uds_purchase_id to purchaseId.
     */
    public static EncashmentItem readEncashmentItem(Cursor cursor) {
        EncashmentItem result = new EncashmentItem();
        result.setId(DBHelper.readInt("id", cursor));
        result.setVisitId(DBHelper.readInt("visit_id", cursor));
        result.setTradePointId(DBHelper.readInt("trade_point_id", cursor));
        result.setOrderId(DBHelper.readInt("order_id", cursor));
        result.setBillNumber(DBHelper.readString("bill_number", cursor));
        result.setMode(DBHelper.readString("mode", cursor));
        result.setUserId(DBHelper.readInt("user_id", cursor));
        result.setUserRoleId(DBHelper.readInt("user_role_id", cursor));
        result.setDate(DateHelper.fromSeconds(DBHelper.readInt("date", cursor)));
        result.setAmount(DBHelper.readDouble("amount", cursor));
        result.setExcess(DBHelper.readDouble("excess", cursor));
        result.setLocated(DBHelper.readInt("is_allocated", cursor) > 0);
        result.setExpeditor(DBHelper.readInt("forwarder", cursor) > 0);
        result.setExpeditorDate(DateHelper.fromSeconds(DBHelper.readInt("forwarder_date", cursor)));
        result.setZoneContract(DBHelper.readString("contract_zone", cursor));
        result.setContractNumber(DBHelper.readString("contract_number", cursor));
        result.setPurchaseId(DBHelper.readInt("uds_purchase_id", cursor));
        result.setReason(DBHelper.readString("reason", cursor));
        result.setLatitude(DBHelper.readString("latitude", cursor));
        result.setLongitude(DBHelper.readString("longitude", cursor));
        return result;
    }

    /**
     * Lists a trade point's orders with their discounted sum and remaining debt. It keeps orders
     * that still owe money, plus the order whose id equals orderId. With debtMode, the smallest
     * debt comes first; otherwise the newest order comes first. Any exception is logged and the
     * items read so far are returned.
     */
    public static ArrayList<AggregateOrderItem> getOrders(boolean debtMode, int tradePointId, int orderId) {
        ArrayList<AggregateOrderItem> result = new ArrayList<>();

        // Only one of two fixed strings ever reaches ORDER BY.
        String orderBy = debtMode ? "debt_sum ASC" : "o.date DESC";

        Cursor cursor = null;
        try {
            // debt_sum is computed in SQL as the goods total times (1 minus the three discount
            // fractions) minus every 'order' mode encashment linked to the order. Example: goods
            // 1000, discounts 0.05 + 0.02 + 0.03 = 0.10, paid 300, so 1000 × 0.9 − 300 = 600.
            String query = "SELECT"
                    + " \to.id AS id,"
                    + " \to.date AS date,"
                    + " \tSUM(IFNULL(og.price * og.request, 0)) AS order_sum,"
                    + " \t("
                    + "\t\tSUM(IFNULL(og.price * og.request, 0))"
                    + " \t \t\t* (1.0 - (IFNULL(o.sum_discount, 0) + IFNULL(o.payment_type_discount, 0) + IFNULL(o.contract_discount, 0)))"
                    + " \t \t\t- IFNULL(("
                    + " \t\t\t\tSELECT SUM(e.amount)"
                    + " \t\t\t\tFROM encashments e"
                    + " \t\t\t\tWHERE e.mode = 'order'"
                    + " \t\t\t\t\tAND e.order_id = o.id"
                    + "\t\t\t), 0)"
                    + " \t) AS debt_sum,"
                    + " \to.sum_discount AS sum_discount,"
                    + " \to.payment_type_discount AS payment_type_discount,"
                    + " \to.contract_discount AS contract_discount,"
                    + " \to.contract_id AS contract_id,"
                    + " \tc.number AS number"
                    + " FROM orders o"
                    + " \tINNER JOIN order_products og ON o.id = og.order_id"
                    + " \tLEFT JOIN contracts c ON c.id = o.contract_id"
                    + " WHERE o.trade_point_id = ?"
                    + " GROUP BY og.order_id"
                    + " ORDER BY " + orderBy;

            cursor = AppDBHelper.getInstance().rawQuery(query, tradePointId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    AggregateOrderItem item = new AggregateOrderItem();
                    item.setOrderId(DBHelper.readInt("id", cursor));
                    item.setOrderDate(DateHelper.fromSeconds(DBHelper.readInt("date", cursor)));

                    double orderSum = DBHelper.readDouble("order_sum", cursor);
                    double sumDiscount = DBHelper.readDouble("sum_discount", cursor);
                    double paymentTypeDiscount = DBHelper.readDouble("payment_type_discount", cursor);
                    double contractDiscount = DBHelper.readDouble("contract_discount", cursor);
                    double totalDiscount = contractDiscount + paymentTypeDiscount + sumDiscount;
                    // Clamps the combined discount to the range 0..1 before applying it to
                    // order_sum. A total of 1.2 becomes 1, giving a sum of 0. A total of −0.1
                    // becomes 0, leaving the gross sum.
                    totalDiscount = Math.min(1, Math.max(0, totalDiscount));
                    orderSum = orderSum * (1 - totalDiscount);
                    item.setOrderSum(orderSum);

                    double debtSum = DBHelper.readDouble("debt_sum", cursor);

                    // An overpaid order would give a negative debt and is shown as 0. For example,
                    // 900 due with 1000 paid gives −100, which becomes 0.
                    if (debtSum < 0) debtSum = 0.0;
                    item.setDebtSum(debtSum);

                    item.setContractId(DBHelper.readInt("contract_id", cursor));
                    item.setContractNumber(DBHelper.readString("number", cursor));

                    // Orders with no debt are dropped, except the one matching orderId, so an
                    // encashment tied to a now fully paid order can still find its order.
                    if (debtSum > 0 || (item.getOrderId() == orderId)) {
                        result.add(item);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("EncashmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    public static ArrayList<BillItem> getContractorBills(int contractorId) {
        ArrayList<BillItem> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // When the withdraw-debt setting is on, the encashment_sum subquery counts only
            // negative-id encashments.
            String query = "SELECT"
                    + " \tbd.number AS bill_number,"
                    + " \tbd.date AS date,"
                    + " \tbd.debt AS debt,"
                    + " \tbd.overdue_debt AS overdue_debt,"
                    + " \tc.id AS contract_id,"
                    + " \tc.number AS contract_number,"
                    + " \t("
                    + " \t\tSELECT SUM(e.amount)"
                    + " \t\tFROM encashments e"
                    + " \t\tWHERE e.mode = 'bill'"
                    + " \t\t\tAND e.bill_number = bd.number "
                    + (AppSettings.isEncashmentWithdrawDebt() ? " AND e.id < 0 " : "")
                    + "\t) AS encashment_sum"
                    + " FROM bills bd"
                    + " \tINNER JOIN trade_points t ON t.contractor_id = bd.contractor_id"
                    + " \tLEFT JOIN contracts c ON c.id = bd.contract_id"
                    + " WHERE t.contractor_id = ?"
                    + "    AND (bd.debt > 0"
                    + "    OR bd.overdue_debt > 0)"
                    + "    AND bd.contractor_id = ?"
                    + "    AND bd.trade_point_id = 0"
                    + " GROUP BY bd.number"
                    + " ORDER BY bd.date ASC, bd.number";
            // contractorId binds both placeholders: t.contractor_id and bd.contractor_id. The join
            // to trade_points repeats a bill once per trade point of the contractor, and GROUP BY
            // bd.number folds those copies back into one row. Only bills with trade_point_id = 0
            // are listed here, oldest first, then by number.
            cursor = AppDBHelper.getInstance().rawQuery(query, contractorId, contractorId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BillItem item = new BillItem();
                    DBHelper.readDouble("encashment_sum", cursor);

                    item.setNumber(DBHelper.readString("bill_number", cursor));
                    item.setDate(DateHelper.fromSeconds(DBHelper.readInt("date", cursor)));

                    item.setDebt(DBHelper.readDouble("debt", cursor));
                    item.setOverdueDebt(DBHelper.readDouble("overdue_debt", cursor));
                    item.setOverdueDebtDate(DateHelper.fromSeconds(DBHelper.readInt("date_overdue_debt", cursor)));

                    // The remaining amounts start equal to the stored debt and overdue debt.
                    item.setRemainingDebt(item.getDebt());
                    item.setRemainingOverdueDebt(item.getOverdueDebt());

                    item.setContractId(DBHelper.readInt("contract_id", cursor));
                    item.setContractNumber(DBHelper.readString("contract_number", cursor));
                    result.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("EncashmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Same listing as getContractorBills, but limited to bills tied to this trade point. Bills
     * with trade_point_id = 0 therefore never appear here.
     */
    public static ArrayList<BillItem> getBills(int tradePointId) {
        ArrayList<BillItem> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "SELECT"
                    + " \tbd.number AS bill_number,"
                    + " \tbd.date AS date,"
                    + " \tbd.debt AS debt,"
                    + " \tbd.overdue_debt AS overdue_debt,"
                    + " \tc.id AS contract_id,"
                    + " \tc.number AS contract_number,"
                    + " \t("
                    + " \t\tSELECT SUM(e.amount)"
                    + " \t\tFROM encashments e"
                    + " \t\tWHERE e.mode = 'bill'"
                    + " \t\t\tAND e.bill_number = bd.number "
                    + (AppSettings.isEncashmentWithdrawDebt() ? " AND e.id < 0 " : "")
                    + "\t) AS encashment_sum"
                    + " FROM bills bd"
                    + " \tINNER JOIN trade_points t ON t.contractor_id = bd.contractor_id"
                    + " \tLEFT JOIN contracts c ON c.id = bd.contract_id"
                    + " WHERE t.id = ?"
                    + "    AND (bd.debt > 0"
                    + "    OR bd.overdue_debt > 0)"
                    + "    AND bd.trade_point_id = ?"
                    + " GROUP BY bd.number"
                    + " ORDER BY bd.date ASC, bd.number";
            // tradePointId binds both placeholders: the trade point id and the bill's
            // trade_point_id.
            cursor = AppDBHelper.getInstance().rawQuery(query, tradePointId, tradePointId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BillItem item = new BillItem();
                    item.setNumber(DBHelper.readString("bill_number", cursor));
                    item.setDate(DateHelper.fromSeconds(DBHelper.readInt("date", cursor)));

                    item.setDebt(DBHelper.readDouble("debt", cursor));
                    item.setOverdueDebt(DBHelper.readDouble("overdue_debt", cursor));
                    item.setOverdueDebtDate(DateHelper.fromSeconds(DBHelper.readInt("date_overdue_debt", cursor)));

                    // The remaining amounts start at the stored debt values.
                    item.setRemainingDebt(item.getDebt());
                    item.setRemainingOverdueDebt(item.getOverdueDebt());

                    item.setContractId(DBHelper.readInt("contract_id", cursor));
                    item.setContractNumber(DBHelper.readString("contract_number", cursor));
                    result.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("EncashmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Returns the stored withdrawal of an encashment. It returns null when no row exists or the
     * query fails. complete and removeRelated read null as "nothing has been taken from a bill
     * yet".
     */
    public static WithdrawItem getWithdrawItem(int encashmentId) {
        WithdrawItem withdrawItem = null;
        Cursor cursor = null;
        try {
            // Rows are keyed by encashment_id, the value saveWithdraw writes.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT * FROM encashment_withdraw WHERE encashment_id = ?", encashmentId);
            if (cursor != null && cursor.getCount() > 0) {
                withdrawItem = new WithdrawItem();
                withdrawItem.setEncashmentId(DBHelper.readInt("encashment_id", cursor));
                withdrawItem.setWithdrawDebt(DBHelper.readDouble("withdraw_debt", cursor));
                withdrawItem.setWithdrawOverdueDebt(DBHelper.readDouble("withdraw_overdue_debt", cursor));
                withdrawItem.setBillNumber(DBHelper.readString("bill_number", cursor));
            }
        } catch (Exception e) {
            Log.e("EncashmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        return withdrawItem;
    }

    /**
     * Sums today's excess for the current user at one trade point. The day bounds come from
     * startOfDay and endOfDay of the current time in seconds, the unit the date column uses. The
     * inner joins to contractors and address leave out encashments whose trade point lacks those
     * rows. The left joins do not filter.
     */
    public static BigDecimal getExcessSum(int tradePointId) {
        BigDecimal excess = BigDecimal.ZERO;
        try {
            double excessSum = AppDBHelper.getInstance().queryDouble("SELECT "
                    + " SUM (e.excess)"
                    + " FROM encashments e"
                    + " INNER JOIN trade_points t ON t.id = e.trade_point_id"
                    + " INNER JOIN contractors c ON c.id = t.contractor_id"
                    + " INNER JOIN address ta ON ta.id = t.address_id"
                    + " LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id"
                    + " LEFT JOIN visits v ON v.id = e.visit_id"
                    + " WHERE e.user_id = ?"
                    + " \tAND e.date >= ?"
                    + " \tAND e.date <= ? "
                    + " AND e.trade_point_id = ? ",
                    App.getCurrentUser().getId(),
                    DateHelper.startOfDay(DateHelper.nowSeconds()),
                    DateHelper.endOfDay(DateHelper.nowSeconds()),
                    tradePointId);
            // new BigDecimal(double) keeps the exact binary value of the double. For example, 0.1
            // becomes a long decimal slightly above 0.1.
            excess = new BigDecimal(excessSum);
        } catch (Exception e) {
            // On any exception the result stays BigDecimal.ZERO.
            Log.e("EncashmentAgent", e.getMessage(), e);
        }
        return excess;
    }

    /**
     * Selects exactly the columns readEncashmentItem reads. Returns null when the id has no row or
     * the query fails.
     */
    public static EncashmentItem getEncashment(int encashmentId) {
        EncashmentItem encashmentItem = null;
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery("SELECT"
                    + "    id,"
                    + " \tvisit_id,"
                    + " \ttrade_point_id,"
                    + " \torder_id,"
                    + " \tbill_number,"
                    + " \tmode,"
                    + " \tuser_id,"
                    + " \tuser_role_id,"
                    + " \tdate,"
                    + " \tamount,"
                    + " \texcess,"
                    + " \tis_allocated,"
                    + " \tforwarder,"
                    + " \tforwarder_date,"
                    + " \tcontract_zone,"
                    + " \tcontract_number,"
                    + " \tuds_purchase_id,"
                    + " \treason,"
                    + " \tlatitude,"
                    + " \tlongitude"
                    + " FROM encashments WHERE id = ?", encashmentId);

            if (cursor != null && cursor.getCount() > 0) {
                encashmentItem = readEncashmentItem(cursor);
            }
        } catch (Exception e) {
            Log.e("EncashmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        return encashmentItem;
    }

    /**
     * Gives a new item (id 0) an id below the table's lowest id, sets that id on the item and
     * writes the row with replaceRow. It returns the id used, or 0 if the write threw.
     */
    public static int save(EncashmentItem encashmentItem) {
        int id = encashmentItem.getId();
        // New ids are placed below this value. For example, a minimum of −5 gives the new row −6.
        int minId = AppDBHelper.getInstance().getMinId("encashments");

        double amount = 0;
        try {
            String query = "SELECT "
                    + " e.amount"
                    + " FROM encashments e"
                    + " WHERE e.id = ? ";

            // The amount of the row holding the lowest id; only the bill branch below uses it.
            amount = AppDBHelper.getInstance().queryDouble(query, minId);
        } catch (Exception e) {
            Log.e("EncashmentAgent", e.getMessage(), e);
        }

        // Новая запись получает id меньше текущего минимального
        if (id == 0) {
            if (encashmentItem.getMode().equals("bill")) {
                // When the lowest row is −1 with amount 0, that row is deleted and −1 is reused
                // for the new bill encashment. For example, min −1 with amount 0 gives the new row
                // −1. Min −1 with amount 200 gives −2.
                if (minId == -1 && amount == 0) {
                    delete(minId);
                    id = -1;
                } else {
                    id = minId - 1;
                }
            } else {
                id = minId - 1;
            }
        }

        try {
            // The id is set before extracting the values, so the written row and the caller's
            // object carry the same id.
            encashmentItem.setId(id);
            AppDBHelper.getInstance().replaceRow("encashments", encashmentItem.extractContentValues());
        } catch (Exception e) {
            Log.e("EncashmentAgent", e.getMessage(), e);
            // The caller gets 0, although the item keeps the id set on it above.
            id = 0;
        }

        return id;
    }

    /**
     * Records how much debt and overdue debt an encashment took from a bill, so removeRelated can
     * add those amounts back. Errors are logged, not thrown.
     */
    public static void saveWithdraw(int encashmentId, double debt, double overdueDebt, String billNumber) {
        try {
            ContentValues values = new ContentValues();
            values.put("encashment_id", encashmentId);
            values.put("withdraw_debt", debt);
            values.put("withdraw_overdue_debt", overdueDebt);
            values.put("bill_number", billNumber);
            AppDBHelper.getInstance().replaceRow("encashment_withdraw", values);
        } catch (Exception e) {
            Log.e("EncashmentAgent", e.getMessage(), e);
        }
    }

    /**
     * Acts only when the withdraw-debt setting is on and the encashment is in bill mode. An
     * earlier withdrawal is reversed first, so calling complete twice for one encashment does not
     * subtract its amount twice.
     */
    public static void complete(int encashmentId) {
        if (AppSettings.isEncashmentWithdrawDebt()) {
            EncashmentItem encashment = getEncashment(encashmentId);

            if (encashment != null && encashment.getMode().equals("bill")) {
                try {
                    WithdrawItem withdrawItem = getWithdrawItem(encashmentId);

                    if (withdrawItem != null) {
                        removeRelated(encashmentId);
                    }

                    // Loaded after removeRelated, so it sees the bill amounts already restored.
                    BaseBillItem billItem = BillDebtAgent.Holder.INSTANCE.loadBillDebtItem(encashment.getBillNumber());

                    if (billItem != null) {
                        double amount = encashment.getAmount();

                        // Сначала гасится просроченный долг, остаток идёт на текущий
                        double overdueDebt = billItem.getOverdueDebt();
                        // Worked example: amount 700, overdue 500 and debt 1000. The overdue part
                        // takes 500 (overdueDebtSum), leaving 200 of the amount. The debt part
                        // then takes 200, leaving a debt of 800. With an amount of 300, overdue
                        // becomes 200 and the debt is left alone.
                        double overdueDebtSum = 0;
                        if (overdueDebt > 0) {
                            if (amount >= overdueDebt) {
                                overdueDebtSum = overdueDebt;
                                amount = amount - overdueDebt;
                                overdueDebt = 0;
                            } else {
                                overdueDebt = overdueDebt - amount;
                                overdueDebtSum = amount;
                                amount = 0;
                            }
                        }

                        double debt = billItem.getDebt();
                        double debtSum = 0;
                        // Only what is left after the overdue debt reaches the current debt. Any
                        // amount above both debts is not recorded here.
                        if (debt > 0 && amount > 0) {
                            if (amount >= debt) {
                                debtSum = debt;
                                debt = 0;
                            } else {
                                debtSum = amount;
                                debt = debt - amount;
                            }
                        }

                        ContentValues values = new ContentValues();
                        values.put("debt", debt);
                        values.put("overdue_debt", overdueDebt);
                        // The bill row gets the remaining values, not the amounts taken.
                        AppDBHelper.getInstance().updateRowsInTransaction("bills", "number = ?", new String[]{encashment.getBillNumber()}, values);

                        Contractor contractor = ContractorAgent.loadContractorByTradePoint(encashment.getTradePointId());
                        ContractorDebtItem debtItem = ContractorDebtAgent.Holder.instance.getDebtItem(contractor.getId());
                        if (debtItem != null) {
                            double sumDebt = debtItem.getDebtSum();
                            double sumOverdueDebt = debtItem.getOverdueDebtSum();
                            // Contractor totals drop by the same amounts taken from the bill,
                            // floored at 0.
                            sumDebt = sumDebt - debtSum;
                            if (sumDebt < 0) sumDebt = 0;

                            sumOverdueDebt = sumOverdueDebt - overdueDebtSum;
                            if (sumOverdueDebt < 0) sumOverdueDebt = 0;

                            values = new ContentValues();
                            values.put("sum_debt", sumDebt);
                            values.put("sum_overdue_debt", sumOverdueDebt);
                            AppDBHelper.getInstance().updateRowsInTransaction("contractor_debts", "contractor_id = ?",
                                    new String[]{String.valueOf(contractor.getId())}, values);

                            // The withdrawal is recorded inside this branch, so it is written only
                            // when a contractor_debts row was found.
                            saveWithdraw(encashmentId, debtSum, overdueDebtSum, encashment.getBillNumber());
                        }
                    }

                } catch (Exception e) {
                    // Any exception is logged. Updates already written stay in place.
                    Log.e("EncashmentAgent", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Reverses a stored withdrawal by adding its debt and overdue debt back to the contractor
     * totals and to the bill. Nothing happens when no withdrawal exists. The encashment_withdraw
     * row itself is not deleted here.
     */
    public static void removeRelated(int encashmentId) {
        WithdrawItem withdrawItem = getWithdrawItem(encashmentId);

        if (withdrawItem != null) {
            EncashmentItem encashment = getEncashment(encashmentId);

            Contractor contractor = ContractorAgent.loadContractorByTradePoint(encashment.getTradePointId());
            ContractorDebtItem debtItem = ContractorDebtAgent.Holder.instance.getDebtItem(contractor.getId());
            BaseBillItem billItem = BillDebtAgent.Holder.INSTANCE.loadBillDebtItem(withdrawItem.getBillNumber());

            ContentValues values = new ContentValues();

            if (debtItem != null) {
                double sumDebt = debtItem.getDebtSum();
                sumDebt += withdrawItem.getWithdrawDebt();
                values.put("sum_debt", sumDebt);

                double sumOverdueDebt = debtItem.getOverdueDebtSum();
                sumOverdueDebt += withdrawItem.getWithdrawOverdueDebt();
                values.put("sum_overdue_debt", sumOverdueDebt);

                AppDBHelper.getInstance().updateRowsInTransaction("contractor_debts", "contractor_id = ?",
                        new String[]{String.valueOf(contractor.getId())}, values);
            }

            // The same ContentValues is reused, so it is cleared to keep sum_debt and
            // sum_overdue_debt out of the bills update.
            values.clear();

            if (billItem != null) {
                double debt = billItem.getDebt();
                // The values are added back to the bill's current figures, not reset to what they
                // were before complete.
                debt += withdrawItem.getWithdrawDebt();
                values.put("debt", debt);

                double overdueDebt = billItem.getOverdueDebt();
                overdueDebt += withdrawItem.getWithdrawOverdueDebt();
                values.put("overdue_debt", overdueDebt);

                AppDBHelper.getInstance().updateRowsInTransaction("bills", "number = ?",
                        new String[]{withdrawItem.getBillNumber()}, values);
            }
        }
    }

    /**
     * Reads negative-id encashments of a visit with order_id >= 0 from the exchange database, not
     * the app database. Each row becomes a JSON object keyed by column name. The result is null,
     * not an empty array, when there are no rows or an exception occurs.
     */
    public static JSONArray getVisitEncashmentsJson(int visitId) {
        JSONArray result = null;
        Cursor cursor = null;
        try {
            cursor = ExchangeDBHelper.getInstance().rawQuery("SELECT "
                    + "\tid, "
                    + "\tunique_id, "
                    + "\torder_id, "
                    + "\tbill_number, "
                    + "\tmode, "
                    + "\tdate, "
                    + "\tamount, "
                    + "\texcess, "
                    + "\tis_allocated, "
                    + "\tforwarder, "
                    + "\tforwarder_date, "
                    + "\tcontract_zone, "
                    + "\tcontract_number, "
                    + "\treason, "
                    + "\tlatitude, "
                    + "\tlongitude"
                    + " FROM encashments "
                    + "WHERE visit_id = ? "
                    + "\tAND order_id >= 0"
                    + "\tAND id < 0", visitId);

            if (cursor != null && cursor.getCount() > 0) {
                result = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject row = new JSONObject();
                    row.put("id", DBHelper.readInt("id", cursor));
                    row.put("unique_id", DBHelper.readString("unique_id", cursor));
                    row.put("order_id", DBHelper.readInt("order_id", cursor));
                    // Dates stay as integer seconds and flags as ints, as stored.
                    row.put("date", DBHelper.readInt("date", cursor));
                    row.put("is_allocated", DBHelper.readInt("is_allocated", cursor));
                    row.put("bill_number", DBHelper.readString("bill_number", cursor));
                    row.put("mode", DBHelper.readString("mode", cursor));
                    row.put("amount", DBHelper.readDouble("amount", cursor));
                    row.put("excess", DBHelper.readDouble("excess", cursor));
                    row.put("forwarder", DBHelper.readInt("forwarder", cursor));
                    row.put("forwarder_date", DBHelper.readInt("forwarder_date", cursor));
                    row.put("contract_zone", DBHelper.readString("contract_zone", cursor));
                    row.put("contract_number", DBHelper.readString("contract_number", cursor));
                    row.put("reason", DBHelper.readString("reason", cursor));
                    row.put("latitude", DBHelper.readString("latitude", cursor));
                    row.put("longitude", DBHelper.readString("longitude", cursor));
                    result.put(row);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);

        }
        return result;
    }

    /**
     * Copies the negative-id encashments of the given visits from the app database into the
     * exchange database, one replaceRow call per row. The column list leaves out user_id,
     * user_role_id, trade_point_id and uds_purchase_id.
     */
    public static void copyVisitEncashments(ArrayList<Integer> visitsId) {
        // Returning early avoids building an empty "IN ()" list, which is not valid SQL.
        if (visitsId.size() == 0) return;

        Cursor cursor = null;
        try {
            String query = "SELECT "
                    + "\tid, "
                    + "\tunique_id, "
                    + "\tvisit_id, "
                    + "\torder_id, "
                    + "\tbill_number, "
                    + "\tmode, "
                    + "\tdate, "
                    + "\tamount, "
                    + "\texcess, "
                    + "\tis_allocated, "
                    + "\tforwarder, "
                    + "\tforwarder_date, "
                    + "\tcontract_zone, "
                    + "\tcontract_number, "
                    + "\treason, "
                    + "\tlatitude, "
                    + "\tlongitude "
                    + "FROM encashments "
                    + "WHERE id < 0 "
                    + "\tAND visit_id IN ("
                    + StringHelper.join(", ", visitsId) + ")";
            // The visit ids are Integers joined with commas, so the IN list holds only numbers.
            cursor = AppDBHelper.getInstance().rawQuery(query);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ContentValues values = new ContentValues();
                    values.put("id", DBHelper.readInt("id", cursor));
                    values.put("unique_id", DBHelper.readString("unique_id", cursor));
                    values.put("visit_id", DBHelper.readInt("visit_id", cursor));
                    values.put("order_id", DBHelper.readInt("order_id", cursor));
                    values.put("date", DBHelper.readInt("date", cursor));
                    values.put("is_allocated", DBHelper.readInt("is_allocated", cursor));
                    values.put("amount", DBHelper.readDouble("amount", cursor));
                    values.put("excess", DBHelper.readDouble("excess", cursor));
                    values.put("mode", DBHelper.readString("mode", cursor));
                    values.put("bill_number", DBHelper.readString("bill_number", cursor));
                    values.put("forwarder", DBHelper.readInt("forwarder", cursor));
                    values.put("forwarder_date", DBHelper.readInt("forwarder_date", cursor));
                    values.put("contract_zone", DBHelper.readString("contract_zone", cursor));
                    values.put("contract_number", DBHelper.readString("contract_number", cursor));
                    values.put("latitude", DBHelper.readString("latitude", cursor));
                    values.put("longitude", DBHelper.readString("longitude", cursor));
                    values.put("reason", DBHelper.readString("reason", cursor));
                    // Rows are written one at a time. If a later row fails, rows already written
                    // stay, and the error is logged.
                    ExchangeDBHelper.getInstance().replaceRow("encashments", values);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
    }

    /**
     * Encashments of the report period (ReportParams: period, trade point, own filter), oldest
     * first; with groupByVisit one item per visit carrying the visit's total amount.
     */
    public static ArrayList<DocumentItem> getInkassationes(boolean groupByVisit) {
        ArrayList<DocumentItem> items = new ArrayList<>();
        // Arguments must follow placeholder order: period start, period end, then the optional
        // trade point, then the optional user.
        ArrayList<Object> args = new ArrayList<>();
        args.add(ReportParams.getPeriodStart());
        args.add(ReportParams.getPeriodEnd());
        String filter = "";
        if (ReportParams.getTradePointId() > 0) {
            filter += " AND e.trade_point_id = ?";
            args.add(ReportParams.getTradePointId());
        }
        if (ReportParams.isOwnFilter()) {
            filter += " AND e.user_id = ?";
            args.add(App.getCurrentUser().getId());
        }
        Cursor cursor = null;
        try {
            // Only positive amounts are listed. Per visit, MIN(id) and MIN(date) give the lowest
            // id and earliest date, and SUM gives the total. For example, 300 and 200 in one visit
            // give one item of 500. Without grouping, GROUP BY e.id keeps one row per encashment.
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT MIN(e.id) AS id, MIN(e.date) AS date, SUM(e.amount) AS amount,"
                            + " e.trade_point_id AS trade_point_id, e.visit_id AS visit_id"
                            + " FROM encashments e WHERE e.date >= ? AND e.date <= ? AND e.amount > 0" + filter
                            + (groupByVisit ? " GROUP BY e.visit_id, e.trade_point_id" : " GROUP BY e.id")
                            + " ORDER BY date ASC", args.toArray());
            if (cursor != null && cursor.getCount() > 0) {
                // The do-while adds the current row before moving, and stops when moveToNext
                // returns false.
                do {
                    items.add(new DocumentItem(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("EncashmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }
}
