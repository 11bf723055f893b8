/*
 * Builds and runs one SQLite query that lists either equipment or products for the catalog screen,
 * and turns each result row into a CatalogItem. The mode fixed in the constructor chooses which
 * tables are queried. The Bundle given to setParams supplies the display mode, parent directory,
 * direction filter and text search, plus category ids for products. In tree view without a text
 * search, the query is a UNION of the parent's subdirectories and its items; otherwise it lists
 * items only, across all parents. Without params the result is an empty list.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.helper.CatalogFilterHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.framework.base.BaseListLoader;

/**
 * Загрузчик для списка пунктов каталога
 */
public final class CatalogLoader extends BaseListLoader {
    public final int mode; // 1 - equipment; otherwise - products

    public CatalogLoader(@NonNull FragmentActivity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    /**
     * Only stores the bundle, which is read by the next loadInBackground call; without it that
     * call returns nothing.
     */
    @Override
    public void setParams(@Nullable Bundle params) {
        this.params = params;
    }

    /**
     * Id of the price type flagged is_main; the products query joins only prices of this type.
     */
    private int getMainPriceTypeId(@NonNull AppDBHelper db) {
        String sql = "SELECT id FROM price_types WHERE is_main = 1";
        return db.queryInt(sql);
    }

    @Nullable
    @Override
    public List<CatalogItem> loadInBackground() {
        // Stays empty when params are null; rows read before a query failure are still returned.
        List<CatalogItem> catalogItems = new Vector<>();

        if (mode == CatalogItem.CATALOG_TYPE_EQUIPMENT) {
            // equipment
            if (params != null) {
                // A show_catalog_as value of 3 turns tree mode off: no subdirectories are listed
                // and the parent filter is dropped.
                int catalogType = params.getInt("show_catalog_as");
                boolean isTreeView = catalogType != 3;
                boolean filterByPd = params.getBoolean("filter_by_pd", false);
                int parentId = params.getInt("parent_id", 0);
                String textSearchQuery = params.getString("text_filter", "");
                boolean hasTextSearchQuery = !TextUtils.isEmpty(textSearchQuery);

                // The fragment returned by CatalogFilterHelper is appended directly after the
                // other WHERE conditions of each query part and matches against the lowercase name
                // and marking columns.
                if (hasTextSearchQuery) {
                    textSearchQuery = CatalogFilterHelper.buildTextFilter(
                        "e.name_lower",
                        "e.marking_lower",
                        textSearchQuery
                    );
                }

                StringBuilder query = new StringBuilder();

                // Directories are listed only when browsing a tree without a search; a search
                // spans the whole catalog and returns items only.
                if (!hasTextSearchQuery && isTreeView) {
                    String ipathFilter = "";
                    // With the direction filter, a directory is kept only if some equipment with a
                    // product-direction link has an ipath that starts with this directory's ipath,
                    // or with ':id:' when that ipath is empty. For directory 5 with no ipath, the
                    // LIKE pattern is ':5:%'.
                    if (filterByPd) {
                        ipathFilter = " AND EXISTS ( " +
                                "\tSELECT epd.equipment_id " +
                                "\tFROM equipment_product_directions epd " +
                                "\tINNER JOIN equipment cat ON cat.id = e.id" +
                            " \tINNER JOIN equipment pp ON pp.id = epd.equipment_id" +
                                " \t\tAND pp.ipath LIKE" +
                                " \t\tCASE" +
                                " \t\t\tWHEN LENGTH(IFNULL(cat.ipath, '')) > 0" +
                                " \t\t\tTHEN cat.ipath" +
                                " \t\t\tELSE ':' || cat.id || ':'" +
                                " \t\tEND || '%' ) ";
                    }

                    // Column names and order match the item part below, because UNION needs the
                    // same column count and pairs columns by position; values that directories
                    // lack are filled with ''.
                    query.append("SELECT " +
                            "\te.id AS _id, " +
                            "\te.name AS name," +
                            "    '' AS marking, " +
                            "\te.brand AS brand, " +
                            "\te.barcode AS barcode, " +
                            "\t'' AS unit_name, " +
                            "\te.id AS id, " +
                            "\te.id AS product_id, " +
                            "\t'' AS photo_path, " +
                            "\te.is_dir AS is_dir, " +
                            "\t(" +
                            "\t\tSELECT eq.name" +
                            "\t \tFROM equipment eq " +
                            "\t\tWHERE eq.id = e.parent_id " +
                            "\t) AS parent_name " +
                            "FROM equipment e " +
                            "WHERE e.is_dir = 1 " +
                            "\tAND e.is_deleted = 0 " +
                            "\tAND e.parent_id = " + parentId + " " +
                            ipathFilter + textSearchQuery)
                        .append(" UNION ");
                }

                query.append("SELECT " +
                        "\te.id AS _id, " +
                        "\te.name AS name," +
                        "    e.marking AS marking, " +
                        "\te.brand AS brand, " +
                        "\te.barcode AS barcode, " +
                        "\tIFNULL(ou.name, '') AS unit_name, " +
                        "\te.id AS id, " +
                        "\te.id AS product_id, " +
                        "\tIFNULL(ir.path, '') AS photo_path, " +
                        "\te.is_dir AS is_dir, " +
                        "\t(" +
                        "\t\tSELECT eq.name" +
                        "\t \tFROM equipment eq " +
                        "\t\tWHERE eq.id = e.parent_id" +
                        "\t) AS parent_name ")
                    .append(" FROM equipment e " +
                        "\tLEFT JOIN image_registry ir ON ir.entity_id = e.id " +
                        "\t\tAND ir.entity = '.equipment' " +
                        "\t\tAND ir.type = '.original' " +
                        "\tLEFT JOIN order_units ou ON ou.id = e.order_unit_id ");

                // The inner join keeps only equipment with at least one product-direction link;
                // several links give several rows, which GROUP BY e.id folds back into one.
                if (filterByPd) {
                    query.append("  INNER JOIN equipment_product_directions epd ON " +
                        "epd.equipment_id = e.id ");
                }

                query.append(" WHERE e.is_deleted = 0 " +
                    "\tAND e.is_dir = 0 " + textSearchQuery);

                if (!hasTextSearchQuery && isTreeView) {
                    query.append("  AND e.parent_id = ").append(parentId);
                }

                // GROUP BY also folds rows duplicated by several matching images. ORDER BY puts
                // directories (is_dir 1) before items, each sorted by name.
                query.append(" GROUP BY e.id ")
                    .append(" ORDER BY e.is_dir DESC, e.name");

                Cursor cursor = null;
                try {
                    cursor = AppDBHelper.getInstance().rawQuery(query.toString());
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            catalogItems.add(new CatalogItem(cursor));
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    // Failures are printed and the items read so far are returned; the cursor is
                    // closed in every case.
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        } else {
            // products
            if (params != null) {
                AppDBHelper db = AppDBHelper.getInstance();
                // Looked up once per load. Products without a price row of this type still appear
                // through the LEFT JOIN, and IFNULL gives them -1.
                int mainPriceTypeId = getMainPriceTypeId(db);
                int catalogType = params.getInt("show_catalog_as");
                boolean isTreeView = catalogType != 3;
                boolean filterByPd = params.getBoolean("filter_by_pd", false);
                int parentId = params.getInt("parent_id", 0);
                ArrayList<Integer> channels = params.getIntegerArrayList("channels_filter_ids");
                String textSearchQuery = params.getString("text_filter", "");
                boolean hasTextSearchQuery = !TextUtils.isEmpty(textSearchQuery);

                if (hasTextSearchQuery) {
                    textSearchQuery = CatalogFilterHelper.buildTextFilter(
                        "g.name_lower",
                        "g.marking_lower",
                        textSearchQuery
                    );
                }

                // Turns tree view off when the parent is zero or negative but the list is still
                // narrowed. Parent 0 with category ids gives true, and any negative parent gives
                // true. Parent 0 without ids, or any positive parent, gives false. When true,
                // items are then listed flat with no parent filter.
                boolean isTreeViewWithEmptyCatalog =
                    (parentId != 0 || (channels != null && channels.size() > 0)) && parentId <= 0;

                if (isTreeView)
                    isTreeView = !isTreeViewWithEmptyCatalog;

                StringBuilder query = new StringBuilder();

                if (!hasTextSearchQuery && isTreeView) {
                    String ipathFilter = "";
                    // Same directory test as in the equipment branch, checked against
                    // product_product_directions and the products' ipath.
                    if (filterByPd) {
                        ipathFilter = " AND EXISTS ( " +
                                "\tSELECT gpd.product_id " +
                                "\tFROM product_product_directions gpd " +
                                "\tINNER JOIN products cat ON cat.id = g.id" +
                            " \tINNER JOIN products pp ON pp.id = gpd.product_id" +
                                " \t\tAND pp.ipath LIKE" +
                                " \t\tCASE" +
                                " \t\t\tWHEN LENGTH(IFNULL(cat.ipath, '')) > 0" +
                                " \t\t\tTHEN cat.ipath" +
                                " \t\t\tELSE ':' || cat.id || ':'" +
                                " \t\tEND || '%' ) ";
                    }

                    // The directory part joins product_prices without a price-type condition and
                    // uses -1 when no row exists; photo, categories and colors are empty for
                    // directories.
                    query.append("SELECT " +
                            "\tg.id AS _id, " +
                            "\tg.id AS product_id, " +
                            "\tg.name AS name," +
                            "    '' AS marking, " +
                            "\t'' AS unit_name, " +
                            "\tg.id AS id, " +
                            "\tg.is_dir AS is_dir, " +
                            "\tg.is_alcohol AS is_alcohol, " +
                            "\tg.brand AS brand, " +
                            "\tg.barcode AS barcode," +
                            "    g.description AS description," +
                            "    g.rating AS rating," +
                            "    g.weight AS weight," +
                            "    IFNULL(g.vat, '') AS vat, " +
                            "\tIFNULL(pp.price, -1) AS price, " +
                            "\tIFNULL(pp.price_without_vat, -1) AS price_without_vat," +
                            "    g.manufacturer AS manufacturer," +
                            "    g.gross_weight AS gross_weight, " +
                            "\t'' AS photo_path, " +
                            "\t'' AS categories, " +
                            "\t'' AS categories_colors, " +
                            "\t(" +
                            "\t\tSELECT p.name" +
                            "\t \tFROM products p " +
                            "\t\tWHERE p.id = g.parent_id " +
                            "\t) AS parent_name " +
                            "FROM products g " +
                            "   LEFT JOIN product_prices pp ON pp.product_id = g.id " +
                            "WHERE g.is_dir = 1 " +
                            "\tAND g.is_deleted = 0 " +
                            "\tAND g.parent_id = " + parentId + " " +
                            ipathFilter + textSearchQuery)
                        .append(" UNION ");
                }

                // The two GROUP_CONCAT subqueries use the same joins, filters and ordering, and
                // the adapter pairs the i-th name with the i-th color after splitting on ', '.
                // GROUP_CONCAT skips NULL values, so a category without a color shortens the color
                // list, and the adapter then falls back to default colors.
                query.append("SELECT " +
                        "\tg.id AS _id, " +
                        "\tg.id AS product_id, " +
                        "\tg.name AS name," +
                        "    IFNULL(g.marking, '') AS marking, " +
                        "\tIFNULL(ou.name, '') AS unit_name, " +
                        "\tg.id AS id, " +
                        "\tg.is_dir AS is_dir, " +
                        "\tg.is_alcohol AS is_alcohol, " +
                        "\tg.brand AS brand, " +
                        "\tg.barcode AS barcode," +
                        "    g.description AS description," +
                        "    g.rating AS rating," +
                        "    g.weight AS weight," +
                        "    IFNULL(g.vat, '') AS vat, " +
                        "\tIFNULL(pp.price, -1) AS price, " +
                        "\tIFNULL(pp.price_without_vat, -1) AS price_without_vat," +
                        "    g.manufacturer AS manufacturer," +
                        "    g.gross_weight AS gross_weight, " +
                        "\tIFNULL(ir.path, '') AS photo_path, " +
                        "\t(" +
                        "\t\tSELECT " +
                        "\t\t\tGROUP_CONCAT(pc.name, ', ') " +
                        "\t\tFROM product_category_products pcp " +
                        "\t\tINNER JOIN product_categories pc ON pc.id = pcp.product_category_id " +
                        "\t\t\tAND pcp.product_id = g.id " +
                        "\t\t\tAND pc.is_deleted = 0 " +
                        "\t\tWHERE pcp.is_deleted = 0 " +
                        "\t\tORDER BY pc.name ASC " +
                        "\t) AS categories, " +
                        "\t(" +
                        "\t\tSELECT " +
                        "\t\t\tGROUP_CONCAT(pc.color, ', ') " +
                        "\t\tFROM product_category_products pcp " +
                        "\t\tINNER JOIN product_categories pc ON pc.id = pcp.product_category_id " +
                        "\t\t\tAND pcp.product_id = g.id " +
                        "\t\t\tAND pc.is_deleted = 0 " +
                        "\t\tWHERE pcp.is_deleted = 0 " +
                        "\t\tORDER BY pc.name ASC " +
                        "\t) AS categories_colors, " +
                        "\t(" +
                        "\t\tSELECT p.name" +
                        "\t \tFROM products p " +
                        "\t\tWHERE p.id = g.parent_id" +
                        "\t) AS parent_name ")
                    .append(" FROM products g " +
                        "\tLEFT JOIN image_registry ir ON ir.entity_id = g.id " +
                        "\t\tAND ir.entity = '.product' " +
                        "\t\tAND ir.type = '.original' " +
                        "\tLEFT JOIN product_prices pp ON pp.product_id = g.id " +
                        "\t\tAND pp.price_type_id = " + mainPriceTypeId + " " +
                        "\tLEFT JOIN order_units ou ON ou.id = g.order_unit_id ");
                // Category ids from channels_filter_ids limit the result to items in at least one
                // of those categories; the list [3, 7] becomes IN (3, 7). Items found in several
                // listed categories appear once after GROUP BY.
                if (channels != null
                    && channels.size() > 0) {
                    query.append(" INNER JOIN product_category_products pcp ON pcp.product_id = g.id " +
                            "\tAND pcp.product_category_id IN (")
                        .append(TextUtils.join(", ", channels))
                        .append(") " +
                            "\tAND pcp.is_deleted = 0 ");
                }

                // Keeps only products linked to at least one product direction.
                if (filterByPd) {
                    query.append("  INNER JOIN product_product_directions gpd ON " +
                        "gpd.product_id = g.id ");
                }

                query.append(" WHERE g.is_deleted = 0 " +
                    "\tAND g.is_dir = 0 " + textSearchQuery);
                // Applies the parent filter only in tree mode without a search; after the flag
                // above, that also requires a positive parent, or parent 0 without category ids.
                if (!hasTextSearchQuery && isTreeView) {
                    query.append("  AND g.parent_id = ").append(parentId);
                }

                query.append(" GROUP BY g.id ")
                    .append(" ORDER BY " +
                        "g.is_dir DESC, " +
                        "g.name");

                Cursor cursor = null;
                try {
                    // Unlike the equipment branch, errors are dropped silently; the cursor is
                    // still closed and any rows read so far are returned.
                    cursor = db.rawQuery(query.toString());
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            catalogItems.add(new CatalogItem(cursor));
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }

        return catalogItems;
    }
}
