/*
 * Queries the images attached to one planogram, taking the planogram id from the params bundle,
 * and returns the cursor for a CursorAdapter to consume. Each row carries the image id as _id, the
 * planogram id and name, the image comment and the file path from image_registry. When params are
 * null or the query fails, the result is null.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.viewer;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPlanogramAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;

/**
 * Класс - загрузчик изображений для планограммы торговой точки
 */
public final class TradePointPlanogramImageLoader extends BaseCursorLoader {

    /**
     * Конструктор
     *
     * @param context экземпляр {@link Context}
     */
    public TradePointPlanogramImageLoader(Context context) {
        super(context);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = null;
        // Without params no query runs. In TradePointPlanogramViewerFragment, loadData sets params
        // just before forceLoad.
        if (params != null) {
            TradePointPlanogramAgent instance = TradePointPlanogramAgent.getInstance();
            // A missing id falls back to 0.
            int planogramId = params.getInt("trade_point_planogram_id", 0);
            try {
                // The INNER JOINs keep only images that have an image_registry row with this
                // entity tag; IFNULL still turns a null path into an empty string. The cursor is
                // not closed here, because ownership passes to whoever receives the result.
                cursor = AppDBHelper.getInstance().rawQuery(
                        "SELECT "
                                + "\ttpi.id AS _id, "
                                + "   tpp.id AS trade_point_planogram_id, "
                                + "   tpp.name AS trade_point_planogram_name, "
                                + "   tpi.comment AS comment, "
                                + "\tIFNULL(ir.path, '') AS photo_path"
                                + " FROM trade_point_planograms tpp"
                                + " INNER JOIN trade_point_planogram_images tpi ON tpi.trade_point_planogram_id = tpp.id"
                                + " INNER JOIN image_registry ir ON ir.entity_id = tpi.id "
                                + "\tAND ir.entity = '.trade_point_planogram'"
                                + " WHERE tpp.id = ?"
                        ,
                        planogramId
                );
            } catch (Exception e) {
                // A failed query is logged and the cursor stays null, so the caller receives null.
                Log.e("TradePointPlanogramAgent",
                        "\u041e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0439 \u043f\u043b\u0430\u043d\u043e\u0433\u0440\u0430\u043c\u043c\u044b \u0442\u043e\u0440\u0433\u043e\u0432\u043e\u0439 \u0442\u043e\u0447\u043a\u0438",
                        e);
            }
        }
        return cursor;
    }
}
