/*
 * Runs the rival trademark query on a background thread, with filters read from the Bundle that
 * ProductGroupFragment.loadData puts in arguments, and returns one ShelfSpaceTrademark per
 * trademark row. Any error while querying or reading is swallowed, and the rows collected so far
 * are returned, possibly none.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.content.AsyncTaskLoader;

import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.ShelfSpaceTrademark;

public final class ShelfSpaceTrademarksLoader extends AsyncTaskLoader<List<ShelfSpaceTrademark>> {
	/**
	 * Must be set before forceLoad; it is read once at the start of each loadInBackground.
	 */
	public Bundle arguments;

	public ShelfSpaceTrademarksLoader(
								@NonNull
										Context context) {
		super(context);
	}

	@Override
	public List<ShelfSpaceTrademark> loadInBackground() {
		Bundle args = arguments;
		Vector<ShelfSpaceTrademark> trademarks = new Vector<>();
		// Missing keys default to 0: group 0 adds no group filter and mode 0 adds no is_own
		// filter.
		int visitId = args.getInt("visit_id", 0);
		int groupId = args.getInt("group_id", 0);
		int trademarkMode = args.getInt("trademark_mode", 0);
		int tradePointCategoryId = args.getInt("trade_point_category_id", 0);
		Cursor cursor = null;
		try {
			// Each non-deleted trademark mapped to a category is joined with this visit's report
			// row, whose missing values become 0, and with this visit's photos; GROUP BY rt.id
			// folds the photo rows into one count per trademark.
			String sqlQuery = "SELECT " +
					"\trt.id AS _id, " +
					"\trt.id AS id, " +
					"\trt.name AS name, " +
					"\tIFNULL(vr.make_date, 0) AS make_date, " +
					"\tIFNULL(vr.items_present, 0) AS items_present, " +
					"\tIFNULL(vr.amount, 0) AS amount, " +
					"\tCOUNT (vrp.id) AS photo_count " +
					"FROM rival_trademarks rt " +
					"INNER JOIN rival_trademark_product_directions rtpd " +
					"\tON rtpd.rival_trademark_id = rt.id " +
					"LEFT JOIN rivals r ON r.id = rt.rival_id " +
					"LEFT JOIN visit_rivals vr " +
					"\tON rt.id = vr.trademark_id " +
					" \tAND vr.visit_id = ? " +
					"LEFT JOIN visit_rival_photos vrp " +
					"\tON rt.id = vrp.trademark_id " +
					" \tAND vrp.visit_id = ? " +
					"WHERE rt.is_deleted = 0 ";
			// Group filter is added only for a positive id.
			if (groupId > 0) {
				sqlQuery += " AND rt.group_id = " + groupId + " ";
			}
			// Placeholders in order are visit id for visit_rivals, visit id for photos and
			// category for rtpd; the optional clauses add none, so the three bind values below
			// stay aligned.
			sqlQuery += "\tAND rtpd.trade_point_category_id = ? ";
			if (trademarkMode == 1) {
				sqlQuery += "\tAND rt.is_own = 1 ";
			} else if (trademarkMode == 2) {
				sqlQuery += "\tAND rt.is_own = 0 ";
			}
			sqlQuery += " GROUP BY rt.id ";
			// Rows come back sorted by trademark name.
			sqlQuery += " ORDER BY rt.name";
			cursor =
					AppDBHelper.getInstance().rawQuery(
							sqlQuery,
							visitId,
							visitId,
							tradePointCategoryId);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// Each row is read into an entity by the ShelfSpaceTrademark cursor
					// constructor.
					ShelfSpaceTrademark tradePriceTrademark = new ShelfSpaceTrademark(cursor);
					trademarks.add(tradePriceTrademark);
					cursor.moveToNext();
				}
			}
		} catch (Exception ignored) {
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return trademarks;
	}
}
