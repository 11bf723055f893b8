/*
 * Stores GPS track points in the gps_track table of the GPS database, with one shared instance
 * created through a nested holder class.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.util.Log;

import ru.ixvivex.flugersale.base.helper.database.GPSDBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;

public final class TrackAgent {

	public static TrackAgent getInstance() {
		return Holder.instance;
	}

	public static class Holder {
		public static final TrackAgent instance = new TrackAgent();
	}

	public static void saveTrackPoint(TrackPoint trackPoint) {
		try {
			// Any failure is only logged, so callers cannot tell whether the point was stored.
			GPSDBHelper.getInstance().replaceRow("gps_track",
					trackPoint.extractContentValues());
		} catch (Throwable t) {
			Log.e("TrackAgent", t.getMessage(), t);
		}
	}
}
