/*
 * Builds the equipment list for a refundment request from the local database and returns it as
 * EquipmentRefundmentRequestedListItem objects. Values in params decide several things: tree view
 * at one parentId level or a flat list, an optional text filter, limiting items to those in coded
 * sales or orders of the refundment's trade point, and the sort order. Directory rows are
 * prepended by a UNION only in tree mode. Errors are logged, and the rows read before the failure
 * are returned.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.catalog;

import android.content.Context;
import android.database.Cursor;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.helper.CatalogFilterHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestedListItem;
import ru.ixvivex.framework.base.BaseListLoader;

public final class RefundmentEquipmentCatalogLoader extends BaseListLoader {
    public RefundmentEquipmentCatalogLoader(Context context) {
        super(context);
    }

    @Override
    public final Object loadInBackground() {
        RefundmentEquipmentAgent.getInstance();
        BaseBundle params = this.params;
        ArrayList<EquipmentRefundmentRequestedListItem> list = new ArrayList<>();
        if (params != null) {
            // A show_catalog_as value of 3 means a flat list. Any other value starts in tree mode,
            // which the filter check below may still turn off.
            boolean showTree = params.getInt("show_catalog_as") != 3;
            int refundmentId = params.getInt("r_id");
            int parentId = params.getInt("parent_id", 0);
            int sortType = params.getInt("filter_sort_type", 0);
            String textFilter = params.getString("text_filter", "");
            boolean hasTextFilter = !TextUtils.isEmpty(textFilter);
            if (hasTextFilter) {
                // The raw text is replaced by an SQL condition over the lowercase name and marking
                // columns. That condition is appended to the WHERE clauses later.
                textFilter = CatalogFilterHelper.buildTextFilter("e.name_lower", "e.marking_lower", textFilter);
            }
            boolean withOrders = params.getBoolean("w_d_b_order");
            boolean withSales = params.getBoolean("w_d_b_sale");
            // the directory tree is shown only when nothing filters the list
            if (showTree) {
                showTree = !hasTextFilter && !withOrders && !withSales;
            }
            // INNER joins keep only equipment that appears in a sale or order with a non-empty
            // code at the refundment's trade point. LEFT joins keep all equipment.
            String ordersJoin = withOrders ? " INNER " : " LEFT ";
            String salesJoin = withSales ? " INNER " : " LEFT ";

            // In tree mode the directories under parentId come first through a UNION. Constant
            // placeholders make their columns line up with the item select, and their request
            // columns are 0.
            String directoriesQuery = !hasTextFilter && showTree
                    ? "SELECT \te.id AS _id,\te.name_lower, \te.name AS c_name,    '' AS c_marking, \t'' AS unit_name, \te.id AS equipment_id, \te.is_dir AS is_dir, \t0 AS request, \t0 AS request_by_order, \t0 AS request_by_sale, \t'' AS photo_path  FROM equipment e WHERE e.is_dir = 1 \tAND e.is_deleted = 0 \tAND e.parent_id = "
                    + parentId + " " + textFilter + " UNION "
                    : "";
            // request holds the equipment id when the item is already in this refundment, and null
            // otherwise. request_by_order and request_by_sale total the quantities from coded
            // orders and sales at the same trade point, and are null when there are none.
            String query = directoriesQuery
                    + "SELECT \te.id AS _id, \te.name_lower, \te.name AS c_name,    e.marking AS c_marking, \tIFNULL(ou.name, '') AS unit_name, \te.id AS equipment_id, \te.is_dir AS is_dir, \tere.equipment_id AS request, \t(SELECT SUM(oe.request) FROM equipment_orders o JOIN equipment_orders_equipment oe ON oe.equipment_order_id = o.id WHERE o.trade_point_id = er.trade_point_id AND LENGTH(IFNULL(o.code, '')) > 0 AND oe.equipment_id = e.id) AS request_by_order, \t(SELECT SUM(se.amount) FROM equipment_sales s JOIN equipment_sales_equipment se ON se.equipment_sale_id = s.id WHERE s.trade_point_id = er.trade_point_id AND LENGTH(IFNULL(s.code, '')) > 0 AND se.equipment_id = e.id) AS request_by_sale, \tIFNULL(ir.path, '') AS photo_path  FROM equipment e \tLEFT JOIN image_registry ir ON ir.entity_id = e.id \t\tAND ir.entity = '.equipment' \t\tAND ir.type = '.preview' \tLEFT JOIN order_units ou ON ou.id = e.order_unit_id LEFT JOIN equipment_refundments er ON er.id = "
                    + refundmentId
                    + " LEFT JOIN equipment_refundments_equipment ere ON ere.equipment_id = e.id \tAND ere.equipment_refundment_id = er.id "
                    + salesJoin
                    + " JOIN equipment_sales es ON es.trade_point_id = er.trade_point_id \tAND LENGTH(IFNULL(es.code, '')) > 0 "
                    + salesJoin
                    + " JOIN equipment_sales_equipment ese ON ese.equipment_sale_id = es.id    AND ese.equipment_id = e.id "
                    + ordersJoin
                    + " JOIN equipment_orders eo ON eo.trade_point_id = er.trade_point_id    AND LENGTH(IFNULL(eo.code, '')) > 0 "
                    + ordersJoin
                    + " JOIN equipment_orders_equipment eoe ON eoe.equipment_order_id = eo.id    AND eoe.equipment_id = e.id "
                    + " WHERE e.is_deleted = 0 \tAND e.is_dir = 0 " + textFilter;
            // Items are limited to the current level only in tree mode. For example, with parentId
            // 5 and no filters, only directories and items whose parent_id is 5 are listed.
            if (!hasTextFilter && showTree) {
                query = query + "  AND e.parent_id = " + parentId;
            }
            // Grouping collapses repeated joined rows to one row per equipment; order requests and
            // sale amounts are totalled by subqueries.
            query = query + " GROUP BY e.id, ere.equipment_id ";
            // A sortType of 0 sorts names ascending, 1 sorts them descending, and any other value
            // adds no ORDER BY. is_dir DESC puts directories (1) before items (0).
            if (sortType != 0) {
                if (sortType == 1) {
                    query = query + " ORDER BY e.is_dir DESC, e.name_lower DESC";
                }
            } else {
                query = query + " ORDER BY e.is_dir DESC, e.name_lower ASC";
            }

            Cursor cursor = null;
            try {
                // Each row becomes one item; a null or empty cursor leaves the list empty.
                cursor = AppDBHelper.getInstance().rawQuery(query);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(new EquipmentRefundmentRequestedListItem(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and the rows read so far are returned. The finally block
                // closes the cursor in every case.
                Log.e("RefundmentEquipmentAgent", e.getMessage(), e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        // Returns an empty list when no params were set.
        return list;
    }
}
