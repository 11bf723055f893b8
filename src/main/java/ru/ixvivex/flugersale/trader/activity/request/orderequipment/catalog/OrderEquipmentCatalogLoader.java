package ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.helper.CatalogFilterHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestedListItem;
import ru.ixvivex.framework.base.BaseListLoader;

/**
 * Loads the equipment catalog for one equipment order: the folders of the current parent first
 * (unless a text filter or the hierarchy view is on), then the equipment with its rest on the
 * chosen storage and the quantity already requested in this order. The parameters are the ones
 * OrderEquipmentCatalogFragment.loadData puts into its bundle, as for the barcode search in
 * OrderEquipment.
 */
public final class OrderEquipmentCatalogLoader extends BaseListLoader {
    public OrderEquipmentCatalogLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        ArrayList<EquipmentOrderRequestedListItem> list = new ArrayList<>();
        // Missing parameters give an empty list, never null.
        if (params == null) {
            return list;
        }
        boolean filterWithRest = params.getBoolean("filter_with_rest", false);
        // Folders are shown unless "show_dir" is false.
        boolean showDir = params.getBoolean("show_dir", true);
        int orderId = params.getInt("o_id");
        int storageId = params.getInt("storage_id");
        int parentId = params.getInt("parent_id", 0);
        int sortType = params.getInt("filter_sort_type", 0);
        String textFilter = params.getString("text_filter", "");
        boolean hasTextFilter = !TextUtils.isEmpty(textFilter);
        // A text filter searches name and marking across the whole catalog, so it drops both the
        // folders and the parent limit.
        String textCondition = hasTextFilter
                ? CatalogFilterHelper.buildTextFilter("equipments", "e.name_lower", "e.marking_lower", textFilter)
                : "";
        // Equipment without stock is listed only when the setting allows it and no stock filter is set.
        boolean withoutRest = AppSettings.isNullRestGoodsVisible() && !filterWithRest;
        // Folder rows fill the same columns with placeholders so the UNION lines up. They always
        // carry rest 0 and request 0.
        String folders = !hasTextFilter && showDir
                ? "SELECT e.id AS _id, e.name_lower, e.name AS c_name, '' AS c_marking, 0 AS virtual_rest,"
                + " '' AS unit_name, e.id AS equipment_id, '' AS brand, '' AS barcode, e.is_dir AS is_dir,"
                + " '' AS photo_path, 0 AS request FROM equipment e"
                + " WHERE e.is_dir = 1 AND e.is_deleted = 0 AND e.parent_id = ? UNION "
                : "";
        // Placeholders in order are: parent id for folders, order id and storage id for the
        // request subquery, storage id for the rest join, then parent id for items. When stock is
        // required the rest join is INNER and needs a positive rest; otherwise it is LEFT and a
        // missing rest reads 0. GROUP BY e.id keeps one row per equipment across several product
        // directions or images. Folders always sort first, and sort type 1 orders names
        // descending.
        String sql = folders
                + "SELECT e.id AS _id, e.name_lower, e.name AS c_name, e.marking AS c_marking,"
                + " IFNULL(er.virtual_rest, 0) AS virtual_rest, IFNULL(ou.name, '') AS unit_name,"
                + " e.id AS equipment_id, e.brand AS brand, e.barcode AS barcode, e.is_dir AS is_dir,"
                + " IFNULL(ir.path, '') AS photo_path, (SELECT IFNULL(SUM(oe.request), 0) FROM equipment_orders_equipment oe"
                + " WHERE oe.equipment_id = e.id AND oe.equipment_order_id = ? AND oe.storage_id = ?) AS request FROM equipment e"
                + " LEFT JOIN image_registry ir ON ir.entity_id = e.id AND ir.entity = '.equipment' AND ir.type = '.original'"
                + " LEFT JOIN order_units ou ON ou.id = e.order_unit_id"
                + " INNER JOIN equipment_product_directions epd ON epd.equipment_id = e.id"
                + (withoutRest ? " LEFT" : " INNER") + " JOIN equipment_rests er ON er.equipment_id = e.id AND er.storage_id = ?"
                + (withoutRest ? "" : " AND CAST(er.virtual_rest AS int) > 0")
                + " WHERE e.is_deleted = 0 AND e.is_dir = 0 " + textCondition
                + (!hasTextFilter && showDir ? " AND e.parent_id = ?" : "")
                + " GROUP BY e.id"
                + (sortType == 1 ? " ORDER BY is_dir DESC, name_lower DESC" : " ORDER BY is_dir DESC, name_lower ASC");
        // These arguments must follow the placeholder order above. Both parent ids are present
        // only when the folder part and the parent condition are used.
        Object[] args = !hasTextFilter && showDir
                ? new Object[]{parentId, orderId, storageId, storageId, parentId}
                : new Object[]{orderId, storageId, storageId};
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(sql, args);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    list.add(new EquipmentOrderRequestedListItem(cursor));
                }
            }
        } catch (Exception e) {
            // A failed query is logged, and whatever rows were read before it are returned.
            Log.e("OrderEquipmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return list;
    }
}
