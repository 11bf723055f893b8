/*
 * Reads and writes product stock remainders (shelf and storage quantities) recorded per visit,
 * using the app database for editing and the exchange database for outgoing data. A rest header in
 * trade_point_rests is keyed by visit_id, and its product rows in trade_point_rest_products point
 * back through rest_id to that same visit id, so the queries join rest_id to visit_id.
 * replicateRests copies headers and product rows from the app database into the exchange database,
 * and getRestsJson reads those exchange copies back as JSON. The other methods build catalog and
 * single-product views for editing, and fill absent remainders with -1 or 0 depending on the
 * query.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.helper.CatalogFilterHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.ProductCategory;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestedListItem;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Static methods work directly on the database singletons; the instance methods are reached
 * through getInstance.
 */
public final class RestProductAgent extends RequestAgent<ProductRestRequestItem, ProductRestRequestedListItem> {

    /**
     * Returns the single instance kept by Holder, which is created when Holder is first
     * initialized.
     */
    public static RestProductAgent getInstance() {
        return Holder.instance;
    }

    /**
     * Copies the rest headers of the given visits, then the product rows of the headers found,
     * from the app database into the exchange database.
     */
    public static void replicateRests(ArrayList<Integer> visitIDs) {
        Cursor cRests = null;
        try {
            ArrayList<Integer> restIDs = new ArrayList<>();

            // rests
            String sqlExpression = "SELECT " +
                    "\tvisit_id AS visit_id, " +
                    "\tdate AS date " +
                    "FROM trade_point_rests " +
                    "WHERE visit_id IN (" + StringHelper.join(", ", visitIDs) + ") ";
            // Visit ids without a rest header are simply absent from the result and from the copy.
            cRests = AppDBHelper.getInstance().rawQuery(sqlExpression);
            if (cRests != null && cRests.getCount() > 0) {
                cRests.moveToFirst();
                while (!cRests.isAfterLast()) {
                    ContentValues values = new ContentValues();
                    values.put("visit_id", DBHelper.readInt("visit_id", cRests));
                    values.put("date", DBHelper.readInt("date", cRests));
                    // Rows are written one at a time with no surrounding transaction, so a failure
                    // midway leaves the earlier rows in the exchange database.
                    ExchangeDBHelper.getInstance().replaceRow("trade_point_rests", values);
                    // The header's visit_id doubles as the rest_id carried by its product rows, so
                    // it is collected here to select those rows next.
                    restIDs.add(DBHelper.readInt("visit_id", cRests));
                    cRests.moveToNext();
                }
            }

            // rest products
            if (restIDs.size() > 0) {
                // The header cursor is closed here because the variable is reassigned below; when
                // no header matched, it stays open until the finally block closes it.
                DBHelper.closeCursor(cRests);
                sqlExpression = "SELECT " +
                        "   rest_id AS rest_id, " +
                        "   product_id AS product_id, " +
                        "\tIFNULL(shelf_rest, -1) AS shelf_rest, " +
                        "   IFNULL(storage_rest, -1) AS storage_rest " +
                        "FROM trade_point_rest_products " +
                        "WHERE rest_id IN (" + StringHelper.join(", ", restIDs) + ") ";
                // Missing remainders are replicated as -1 rather than NULL: a product counted only
                // on the shelf gets storage_rest -1, which getRestsJson later turns into an empty
                // string.
                cRests = AppDBHelper.getInstance().rawQuery(sqlExpression);
                if (cRests != null && cRests.getCount() > 0) {
                    cRests.moveToFirst();
                    while (!cRests.isAfterLast()) {
                        ContentValues values = new ContentValues();
                        values.put("rest_id", DBHelper.readInt("rest_id", cRests));
                        values.put("product_id", DBHelper.readInt("product_id", cRests));
                        values.put("shelf_rest", DBHelper.readDouble("shelf_rest", cRests));
                        values.put("storage_rest", DBHelper.readDouble("storage_rest", cRests));
                        ExchangeDBHelper.getInstance().replaceRow("trade_point_rest_products", values);
                        cRests.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            // Failures are logged and not rethrown, so callers get no signal that replication
            // stopped partway.
            Logger.getInstance().writeLog(new LogItem(ex));
        } finally {
            DBHelper.closeCursor(cRests);
        }
    }

    /**
     * Returns one entry per rest row that matches the given rest and catalog product, with the ids
     * copied from item rather than read from the row. The INNER JOIN drops a product that has no
     * row in that rest, which gives an empty list. NULL remainders read as 0 here, unlike the -1
     * that getRestProduct uses. Exceptions are swallowed and the rows read so far are returned.
     */
    public static ArrayList<ProductRestRequestedListItem> getRestProducts(ProductRestRequestedListItem item) {
        ArrayList<ProductRestRequestedListItem> result = new ArrayList<>();
        Cursor cRestProducts = null;
        try {
            String sqlExpression = "SELECT  " +
                    "\tp.name AS c_name, " +
                    "\tIFNULL(rp.shelf_rest, 0) AS shelf_rest, " +
                    "\tIFNULL(rp.storage_rest, 0) AS storage_rest, " +
                    "\tou.name AS unit_name " +
                    "FROM products p " +
                    "INNER JOIN trade_point_rest_products rp ON rp.product_id = p.id " +
                    "\tAND rp.rest_id = " + item.getRestId() + " " +
                    "LEFT JOIN order_units ou ON ou.id = p.order_unit_id " +
                    "WHERE p.id = " + item.getCatalogId();

            cRestProducts = AppDBHelper.getInstance().rawQuery(sqlExpression);
            if (cRestProducts != null && cRestProducts.getCount() > 0) {
                cRestProducts.moveToFirst();
                while (!cRestProducts.isAfterLast()) {
                    ProductRestRequestedListItem restProduct = new ProductRestRequestedListItem();
                    restProduct.setCatalogId(item.getCatalogId());
                    restProduct.setRestId(item.getRestId());
                    restProduct.setCatalogName(DBHelper.readString("c_name", cRestProducts));
                    restProduct.setUnitName(DBHelper.readString("unit_name", cRestProducts));
                    restProduct.setShelfRemainder(DBHelper.readDouble("shelf_rest", cRestProducts));
                    restProduct.setStorageRemainder(DBHelper.readDouble("storage_rest", cRestProducts));
                    result.add(restProduct);
                    cRestProducts.moveToNext();
                }
            }
        } catch (Exception ex) {
        } finally {
            DBHelper.closeCursor(cRestProducts);
        }
        return result;
    }

    /**
     * Hands the cursor to the ProductRestRequestItem constructor, which has to read everything it
     * needs before the finally block closes the cursor. The LEFT JOIN keeps the rest even when its
     * visit row is missing, which leaves trade_point_id and date NULL. Null is returned only when
     * the query or the constructor throws.
     */
    public static ProductRestRequestItem getRestByVisitId(int visitId) {
        Cursor c = null;
        try {
            String sqlExpression = "SELECT " +
                    "\tv.trade_point_id AS trade_point_id, " +
                    "\tv.date AS date, " +
                    "\ttpr.visit_id AS visit_id " +
                    "FROM trade_point_rests tpr " +
                    "LEFT JOIN visits v ON v.id = tpr.visit_id " +
                    "WHERE tpr.visit_id = ?";
            c = AppDBHelper.getInstance().rawQuery(sqlExpression, visitId);
            return new ProductRestRequestItem(c);
        } catch (Exception ex) {
        } finally {
            DBHelper.closeCursor(c);
        }
        return null;
    }

    /**
     * Looks up a catalog product and, through the LEFT JOIN, its remainders in the given rest. A
     * product that exists but has no rest row is still returned, with shelf and storage remainders
     * of -1. Null is returned when no product row matches or when an exception is logged.
     */
    public static ProductRestRequestedListItem getRestProduct(int restId, int catalogId) {
        ProductRestRequestedListItem restProduct = null;
        Cursor cRestProducts = null;
        try {
            String sqlExpression = "SELECT " +
                    "\tp.name AS c_name, " +
                    "\tp.brand AS brand, " +
                    "\tp.barcode AS barcode, " +
                    "\tp.weight AS weight, " +
                    "\tp.gross_weight AS gross_weight, " +
                    "\tIFNULL(rp.shelf_rest, -1) AS shelf_rest, " +
                    "\tIFNULL(rp.storage_rest, -1) AS storage_rest, " +
                    "\tou.name AS unit_name " +
                    "FROM products p " +
                    "LEFT JOIN trade_point_rest_products rp ON rp.product_id = p.id " +
                    "\tAND rp.rest_id = " + restId + " " +
                    "LEFT JOIN order_units ou ON ou.id = p.order_unit_id " +
                    "WHERE p.id = " + catalogId;

            cRestProducts = AppDBHelper.getInstance().rawQuery(sqlExpression);
            // The cursor is read without moveToFirst: DBHelper.rawQuery has moved it to the first row.
            if (cRestProducts != null && cRestProducts.getCount() > 0) {
                restProduct = new ProductRestRequestedListItem();
                restProduct.setRestId(restId);
                restProduct.setCatalogId(catalogId);
                restProduct.setCatalogName(DBHelper.readString("c_name", cRestProducts));
                restProduct.setUnitName(DBHelper.readString("unit_name", cRestProducts));
                restProduct.setShelfRemainder(DBHelper.readDouble("shelf_rest", cRestProducts));
                restProduct.setStorageRemainder(DBHelper.readDouble("storage_rest", cRestProducts));
                restProduct.setBrand(DBHelper.readString("brand", cRestProducts));
                restProduct.setBarcode(DBHelper.readString("barcode", cRestProducts));
                restProduct.setGrossWeight(DBHelper.readDouble("gross_weight", cRestProducts));
                restProduct.setWeight(DBHelper.readDouble("weight", cRestProducts));
            }
        } catch (Exception ex) {
            Log.e("Logger", ex.getMessage(), ex);
        } finally {
            DBHelper.closeCursor(cRestProducts);
        }
        return restProduct;
    }

    /**
     * Writes a rest header for restId only while that rest has no product rows, so a rest that has
     * already been counted keeps its header. The header is then read back through getRestByVisitId
     * using the item's visit id, which returns null if that read throws.
     */
    public static ProductRestRequestItem createRest(int restId, int tradePointId) {
        ProductRestRequestItem item = new ProductRestRequestItem(restId, tradePointId);
        String sqlExpression = "SELECT " +
                "\tCOUNT(product_id) " +
                "FROM trade_point_rest_products " +
                "WHERE rest_id = ?";
        // A new rest counts 0 product rows, so its header is written; a rest that already holds
        // product rows, for example a count of 3, skips the write.
        if (AppDBHelper.getInstance().queryInt(sqlExpression, restId) <= 0) {
            AppDBHelper.getInstance().replaceRow("trade_point_rests", item.extractContentValues());
        }

        return getRestByVisitId(item.getVisitId());
    }

    /**
     * Removes a rest header (matched by visit_id) and its product rows (matched by rest_id) in one
     * transaction. On SQLException the transaction ends without being marked successful, so both
     * deletes roll back and false is returned. Other exception types propagate after the rollback.
     */
    public boolean deleteRest(int restId) {
        SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete("trade_point_rests", "visit_id = ?", new String[]{String.valueOf(restId)});
            db.delete("trade_point_rest_products", "rest_id = ?", new String[]{String.valueOf(restId)});
            db.setTransactionSuccessful();
            // The finally block runs endTransaction before this true reaches the caller, which
            // commits both deletes.
            return true;
        } catch (SQLException ex) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds the catalog list for a rest screen from the filter values in extras, and returns an
     * empty list when extras is null. Groups (is_dir = 1) are read first by a separate query and
     * products second, so group rows always come before product rows whatever the ORDER BY says. A
     * query failure is logged and keeps whatever rows were already added.
     */
    public List<ProductRestRequestedListItem> getFilteredProducts(Bundle extras) {
        ArrayList<ProductRestRequestedListItem> catalog = new ArrayList<>();
        ArrayList<ProductRestRequestedListItem> catalogForSort = new ArrayList<>();
        Cursor c = null;
        if (extras != null) {
            // Bundle getters return 0 or false for absent keys, so a missing visit_id joins rest
            // rows of rest 0 and a missing t_id joins standard rows of trade point 0.
            int tradePointId = extras.getInt("t_id");
            boolean filterWithSale = extras.getBoolean("filter_with_sale", false);
            boolean showGroups = extras.getBoolean("show_dir", true);
            int visitId = extras.getInt("visit_id");
            boolean alcoholOnlyFilter = extras.getBoolean("alcohol_only");
            boolean standardOnly = extras.getBoolean("standard_only");
            int groupId = extras.getInt("parent_id", 0);
            ArrayList<Integer> categoriesFilterIds = extras.getIntegerArrayList("channels_filter_ids");
            int sortOption = extras.getInt("filter_sort_type", 0);

            String textFilter = extras.getString("text_filter", "");
            boolean withTextFilter = !TextUtils.isEmpty(textFilter);
            if (withTextFilter) {
                // The raw text is replaced by a SQL fragment on the lower-case name and marking
                // columns, which is appended directly after the fixed WHERE conditions below.
                textFilter = CatalogFilterHelper.buildTextFilter("g.name_lower", "g.marking_lower", textFilter);
            }
            boolean withCategory = categoriesFilterIds != null && categoriesFilterIds.size() > 0;
            // Group browsing applies only when no category, text, alcohol or sale filter is set;
            // for example show_dir true with alcohol_only true gives a flat product list with no
            // groups.
            showGroups = showGroups && !withCategory && !withTextFilter && !alcoholOnlyFilter && !filterWithSale;

            String groupsExpression = "";
            // Group rows fill the product-only columns with empty strings and request -1.
            // textFilter is empty on this path because no text filter is set.
            if (!withTextFilter && showGroups) {
                groupsExpression = "SELECT " +
                        "\tg.id AS _id, " +
                        "\tg.name_lower, " +
                        "\tg.name AS c_name, " +
                        "   '' AS c_marking, " +
                        "\t'' AS unit_name, " +
                        "\tg.id AS product_id, " +
                        "\tg.is_dir AS is_dir, " +
                        "\t-1 AS request, " +
                        "\t'' AS photo_path, " +
                        "\t'' AS categories " +
                        " FROM products g " +
                        "WHERE g.is_dir = 1 " +
                        "\tAND g.is_deleted = 0 " +
                        "\tAND g.parent_id = " + groupId + " " + textFilter;
            }

            // request adds the two remainders and counts each missing one as -1: shelf 3 with
            // storage 2 gives 5, shelf 3 with no storage gives 2, and no rest row gives -2. The
            // two subqueries list the product's non-deleted category names and colors, separated
            // by commas. is_standard is 1 when the summed last_request of the joined
            // product_standard rows for the trade point is positive.
            String sqlExpression = "SELECT " +
                    "\tg.id AS _id, " +
                    "\tg.name_lower, " +
                    "\tg.brand AS brand, " +
                    "\tg.manufacturer AS manufacturer, " +
                    "\tg.barcode AS barcode, " +
                    "\tg.name AS c_name, " +
                    "   g.marking AS c_marking, " +
                    "\tIFNULL(ou.name, '') AS unit_name, " +
                    "\tg.id AS product_id, " +
                    "\tg.is_dir AS is_dir, " +
                    "\tIFNULL(rp.shelf_rest, -1) AS shelf_rest, " +
                    "\tIFNULL(rp.storage_rest, -1) AS storage_rest, " +
                    "\tIFNULL(rp.shelf_rest, -1) + IFNULL(rp.storage_rest, -1) AS request, " +
                    "\tIFNULL(ir.path, '') AS photo_path, " +
                    "\t(" +
                    "\t\tSELECT " +
                    "\t\t\tGROUP_CONCAT(pc.name, ', ') " +
                    "\t\tFROM product_category_products pcp " +
                    "\t\tINNER JOIN product_categories pc ON pcp.product_id = g.id " +
                    "\t\t\tAND pcp.product_category_id = pc.id " +
                    "\t\t\tAND pc.is_deleted = 0 " +
                    "\t\tWHERE pcp.is_deleted = 0 " +
                    "\t\tORDER BY pc.name ASC " +
                    "\t) AS categories, " +
                    "\t(" +
                    "\t\tSELECT " +
                    "\t\t\tGROUP_CONCAT(IFNULL(pc.color,' '), ', ') " +
                    "\t\tFROM product_category_products pcp " +
                    "\t\tINNER JOIN product_categories pc ON pcp.product_id = g.id " +
                    "\t\t\tAND pcp.product_category_id = pc.id " +
                    "\t\t\tAND pc.is_deleted = 0 " +
                    "\t\tWHERE pcp.is_deleted = 0 " +
                    "\t\tORDER BY pc.name ASC " +
                    "\t) AS categories_colors, " +
                    "\tCASE WHEN SUM(IFNULL(gs.last_request, 0)) > 0 THEN 1 ELSE 0 END AS is_standard " +
                    "   FROM products g " +
                    "\tLEFT JOIN image_registry ir ON ir.entity_id = g.id " +
                    "\tLEFT JOIN order_units ou ON ou.id = g.order_unit_id " +
                    "\tLEFT JOIN sale_products sp ON sp.product_id = g.id " +
                    "\tLEFT JOIN sales s ON s.id = sp.sale_id " +
                    "\tLEFT JOIN trade_point_rest_products rp ON rp.product_id = g.id " +
                    "\t\tAND rp.rest_id = " + visitId;

            // Category filtering is an INNER JOIN, which keeps only products linked to at least
            // one selected category; a product in two selected categories yields two joined rows,
            // and the GROUP BY merges them.
            if (withCategory) {
                sqlExpression = sqlExpression +
                        " INNER JOIN product_category_products pcp ON pcp.product_id = g.id " +
                        "\tAND pcp.product_category_id IN (" +
                        StringHelper.join(", ", categoriesFilterIds) +
                        ") " +
                        "\tAND pcp.is_deleted = 0 ";
            }

            // standard_only makes the product_standard join an INNER JOIN, which keeps only
            // products that have a standard row for this trade point; otherwise the LEFT JOIN only
            // feeds is_standard.
            if (standardOnly) {
                sqlExpression = sqlExpression + " INNER ";
            } else {
                sqlExpression = sqlExpression + " LEFT ";
            }

            sqlExpression = sqlExpression + " JOIN product_standard gs ON gs.product_id = g.id " +
                    "\tAND gs.trade_point_id = " + tradePointId + " ";

            sqlExpression = sqlExpression + " WHERE g.is_deleted = 0 " +
                    "\tAND g.is_dir = 0 " + textFilter;

            if (!withTextFilter && showGroups) {
                // Products are limited to the current group only when groups are shown, so any
                // filter searches across all groups.
                sqlExpression = sqlExpression + "  AND g.parent_id = " + groupId;
            }

            if (alcoholOnlyFilter) {
                sqlExpression = sqlExpression + " AND g.is_alcohol = 1 ";
            }

            if (filterWithSale) {
                // Keeps products that have at least one sale linked through sale_products.
                sqlExpression = sqlExpression + " AND s.id > 0 ";
            }

            // The sale, image, standard and category joins can repeat a product. Because
            // rp.product_id is either g.id or NULL, this grouping yields one row per product and
            // lets the SUM in is_standard add up across the repeats.
            sqlExpression = sqlExpression + " GROUP BY g.id, rp.product_id ";

            // other sort options leave the query unordered
            switch (sortOption) {
                // Sort 1 orders names descending, while 0 and 8 both order them ascending. is_dir
                // DESC has no effect here because this query keeps only rows with is_dir = 0.
                case 1:
                    sqlExpression = sqlExpression + " ORDER BY g.is_dir DESC, g.name_lower DESC";
                    break;
                case 8:
                    sqlExpression = sqlExpression + " ORDER BY g.is_dir DESC, g.name_lower ASC";
                    break;
                case 0:
                    sqlExpression = sqlExpression + " ORDER BY g.is_dir DESC, g.name_lower ASC";
                    break;
            }

            try {
                if (!TextUtils.isEmpty(groupsExpression)) {
                    // get from database
                    c = AppDBHelper.getInstance().rawQuery(groupsExpression);
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        while (!c.isAfterLast()) {
                            catalog.add(new ProductRestRequestedListItem(c));
                            c.moveToNext();
                        }
                    }
                    // Closed here because c is reassigned for the product query; the finally block
                    // closes only the latest cursor.
                    DBHelper.closeCursor(c);
                }

                c = AppDBHelper.getInstance().rawQuery(sqlExpression);
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        catalog.add(new ProductRestRequestedListItem(c));
                        c.moveToNext();
                    }
                }
            } catch (Exception ex) {
                Log.e("Logger", ex.getMessage(), ex);
            } finally {
                DBHelper.closeCursor(c);
            }

            if (sortOption == 8) {
                if (!catalogForSort.isEmpty() && catalogForSort.size() > 0) {
                    ArrayList<ProductRestRequestedListItem> catalogWithoutDirTemp = new ArrayList<>();

                    ArrayList<ProductCategory> categories = ProductCategoriesAgent.getProductCategories();
                    // Orders items by catalog name, ignoring case.
                    Comparator<ProductRestRequestedListItem> byName = new Comparator<ProductRestRequestedListItem>() {
                        @Override
                        public int compare(ProductRestRequestedListItem lhs, ProductRestRequestedListItem rhs) {
                            return lhs.getCatalogName().compareToIgnoreCase(rhs.getCatalogName());
                        }
                    };

                    if (categories.size() > 0) {
                        ArrayList<ProductRestRequestedListItem> tempList = new ArrayList<>();
                        for (ProductCategory category : categories) {
                            for (ProductRestRequestedListItem item : catalogForSort) {
                                if (item.getCategories() != null
                                        && !item.getCategories().isEmpty()
                                        && item.getCategories().contains(category.getName())) {
                                    tempList.add(item);
                                }
                            }
                            Collections.sort(tempList, byName);
                            catalogForSort.removeAll(tempList);
                            catalogWithoutDirTemp.addAll(tempList);
                        }

                        Collections.sort(catalogForSort, byName);
                        catalogWithoutDirTemp.addAll(catalogForSort);

                        catalog.addAll(catalogWithoutDirTemp);
                    }
                }
            } else {
                catalog.addAll(catalogForSort);
            }

        }
        return catalog;
    }

    /**
     * Serializes one rest from the exchange database into a JSON array of objects with visit_id,
     * product_id and both remainders. Negative remainders, such as the -1 that replicateRests
     * writes for a missing value, become empty strings, and 0 or above stay numbers. Because of
     * the LEFT JOIN, a header without product rows still yields one object. Errors are logged and
     * the array built so far is returned.
     */
    public JSONArray getRestsJson(int restId) {
        JSONArray result = new JSONArray();
        Cursor c = null;
        try {
            String sqlExpression = "SELECT "
                    + "\ttpr.visit_id, "
                    + "\trp.product_id, "
                    + "\trp.shelf_rest, "
                    + "\trp.storage_rest "
                    + "FROM trade_point_rests tpr "
                    + "LEFT JOIN trade_point_rest_products rp ON rp.rest_id = tpr.visit_id "
                    + "WHERE visit_id = ?";

            c = ExchangeDBHelper.getInstance().rawQuery(sqlExpression, restId);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    JSONObject restProductJson = new JSONObject();
                    restProductJson.put("visit_id", DBHelper.readInt("visit_id", c));
                    restProductJson.put("product_id", DBHelper.readInt("product_id", c));
                    double shelf = DBHelper.readDouble("shelf_rest", c);
                    if (shelf >= 0) {
                        restProductJson.put("shelf_rest", shelf);
                    } else {
                        restProductJson.put("shelf_rest", "");
                    }
                    double storage = DBHelper.readDouble("storage_rest", c);
                    if (storage >= 0) {
                        restProductJson.put("storage_rest", storage);
                    } else {
                        restProductJson.put("storage_rest", "");
                    }
                    result.put(restProductJson);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Logger.getInstance().writeLog(new LogItem(ex));
        } finally {
            DBHelper.closeCursor(c);
        }
        return result;
    }

    /**
     * Initialization-on-demand holder: the JVM creates instance when Holder is first used, which
     * makes creation lazy and thread-safe without locking.
     */
    public static class Holder {
        public static final RestProductAgent instance = new RestProductAgent();
    }
}
