/*
 * Reads the newest recorded track points from the GPS database on a background thread and returns
 * them as a list of TrackPoint objects for the tracking screen.
 */
package ru.ixvivex.flugersale.trader.activity.tracking;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.GPSDBHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TrackAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.base.BaseListLoader;

/**
 * Loader for tracking points list
 */
public final class TrackLoader extends BaseListLoader {

    public TrackLoader(Context context) {
        super(context);
    }

    /**
     * Always returns a non-null list: it is empty when the query yields no rows, and it holds only
     * the rows read so far when an exception is caught.
     */
    @Override
    public Object loadInBackground() {

        Cursor cursor = null;
        // Makes sure the track agent singleton exists
        TrackAgent.getInstance();
        List<TrackPoint> list = new ArrayList<>();

        try {
            // Rows come newest first by time and are capped at 100; each column is aliased to its
            // own name.
            final String SQL = "SELECT \tlatitude AS latitude, \tlongitude AS longitude, \taccuracy AS accuracy, " +
                    "\ttime AS time, \tprovider AS provider, \tzone_id AS zone_id, " +
                    "\tsatellites_cnt_overall AS satellites_cnt_overall, " +
                    "\tsatellites_cnt_active AS satellites_cnt_active " +
                    "FROM gps_track ORDER BY time DESC" + " LIMIT 100";
            cursor = GPSDBHelper.getInstance().rawQuery(SQL);
            // A null or empty cursor leaves the list empty.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Each point is built from the provider string plus the cursor positioned on
                    // the current row.
                    TrackPoint point = new TrackPoint(DBHelper.readString("provider", cursor), cursor);
                    list.add(point);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e("TrackAgent", e.getMessage(), e);
        } finally {
            // Runs on success and on failure; cursor is still null here if rawQuery threw.
            DBHelper.closeCursor(cursor);
        }

        return list;
    }
}
