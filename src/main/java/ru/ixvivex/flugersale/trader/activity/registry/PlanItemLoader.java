/*
 * Loads sales plan items for the trade point in ReportParams with a raw SQL query, off the main
 * thread. It returns null when no params have been set or the query throws, and the fragment sets
 * params in loadData.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.content.Context;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class PlanItemLoader extends BaseCursorLoader {
    public PlanItemLoader(final Context context) {
        super(context);
    }

    @Override
    public final Cursor loadInBackground() {
        Cursor cursor = null;
        // params only gates the query; the trade point id is read from ReportParams.
        if (params != null) {
            // The LEFT JOIN keeps plans without items, whose item columns come back null; id is
            // aliased to _id because CursorAdapter needs a _id column.
            final String query =
                    "SELECT " +
                            "spi.name, spi.`plan`, spi.fact, spi.percentage, id AS _id\t" +
                            " FROM sales_plans sp" +
                            " LEFT JOIN sales_plans_items spi ON spi.sales_plan_id = sp.id" +
                            " WHERE tradepoint_id = " + ReportParams.getTradePointId();
            try {
                // Any query exception is swallowed and null is returned.
                cursor = AppDBHelper.getInstance().rawQuery(query);
            } catch (final Exception ignored) {
            }
        }
        return cursor;
    }
}
