/*
 * Reads product categories for display and selection. It returns the non-deleted categories as
 * ProductCategory objects, or a cursor of categories with an is_checked flag for a given id list.
 * It also returns the colors or names of chosen categories as one comma-separated string. Id lists
 * are joined into the SQL text with StringHelper.join rather than bound as parameters.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.pojo.entity.ProductCategory;
import ru.ixvivex.framework.helper.StringHelper;

public final class ProductCategoriesAgent {

    public static String getCategoryColors(List categoryIds){
        String colorString;
        StringBuilder sql;
        // A null or empty list returns "" without querying the database.
        if (categoryIds != null && categoryIds.size() > 0) {
            sql = new StringBuilder();
            sql.append("SELECT ");
            // IFNULL turns a missing color into a single space, so every matched category still
            // adds an entry to the concatenated string.
            sql.append("\tGROUP_CONCAT(IFNULL(color,' '), ', ') ");
            sql.append("FROM product_categories ");
            sql.append("WHERE id IN ( "+ StringHelper.join(", ", categoryIds)+") ");
            sql.append("ORDER BY name ASC");
            colorString = AppDBHelper.getInstance().queryString(sql.toString());
        } else {
            colorString = "";
        }
        return colorString;
    }

    public static ArrayList getProductCategories(){
        ArrayList categories;
        Cursor cursor;
        StringBuilder sql;
        categories = new ArrayList();
        cursor = null;
        try {
            sql = new StringBuilder();
            sql.append("SELECT ");
			sql.append("   id AS _id, ");
			sql.append("   name AS name, ");
			sql.append("   color AS color, ");
			sql.append("   priority AS priority  ");
            sql.append("FROM product_categories ");
            sql.append("WHERE ");
            sql.append("   is_deleted = 0  ");
            sql.append("ORDER BY priority ASC");
            cursor = AppDBHelper.getInstance().rawQuery(sql.toString());
			
			// Exceptions are written to the app Logger, and the categories read up to that point
			// are returned.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ProductCategory pc = new ProductCategory(cursor);
					categories.add(pc);
					cursor.moveToNext();
				}
			}
        } catch (Exception e){
			Logger.getInstance().writeLog(new LogItem(e));
        } finally {
			DBHelper.closeCursor(cursor);
		}
        return categories;
    }

    public static Cursor getCheckedCategoryCursor(List productIds){
        Cursor cursor;
        StringBuilder sql;
        StringBuilder sqlCheck;

        cursor = null;

        // The ids in productIds are compared with category ids. Matching categories get is_checked
        // 1 and the rest get 0; with a null or empty list, every row gets 0.
        if (productIds != null && productIds.size() > 0) {
            sqlCheck = new StringBuilder();
            sqlCheck.append(" CASE ");
            sqlCheck.append(" WHEN pc.id IN ("+ StringHelper.join(", ", productIds) +") ");
            sqlCheck.append("THEN 1 ELSE 0 END is_checked ");
        } else {
            sqlCheck = new StringBuilder();
            sqlCheck.append(" 0 AS is_checked ");
        }
        try {
            sql = new StringBuilder();
            sql.append("SELECT ");
            sql.append("\tpc.id AS _id, ");
            sql.append("\tpc.name AS name, ");
            sql.append("   pc.color AS color, ");
            sql.append(sqlCheck);
            sql.append("FROM product_categories pc ");
            sql.append("WHERE pc.is_deleted = 0 ");
            sql.append("ORDER BY pc.priority ASC");
            // The cursor is returned open and the caller must close it; if the query throws, the
            // result is null.
            cursor = AppDBHelper.getInstance().rawQuery(sql.toString());
        } catch (Exception ignored) {}

        return cursor;
    }

    public static String getCategoryNames(List categoryIds) {
        String nameString;
        StringBuilder sql;
        // The empty-list rule matches getCategoryColors, but a NULL name is not replaced, and
        // GROUP_CONCAT skips NULL values.
        if (categoryIds != null && categoryIds.size() > 0) {
            sql = new StringBuilder();
            sql.append("SELECT ");
            sql.append("\tGROUP_CONCAT(name, ', ') ");
            sql.append("FROM product_categories ");
            sql.append("WHERE id IN ( " + StringHelper.join(", ", categoryIds) + ") ");
            sql.append("ORDER BY priority ASC");
            nameString = AppDBHelper.getInstance().queryString(sql.toString());
        } else {
            nameString = "";
        }
        return nameString;
    }
}
