package ru.ixvivex.framework.helper;

import android.content.Context;
import android.location.LocationManager;

import java.text.DecimalFormat;

/**
 * Работа с координатами и службами определения местоположения.
 */
public final class LocationHelper {
    /** 55.755826 */
    public static final DecimalFormat coordinateFormat = FormatHelper.create("0.000000");
    /** Точность в метрах: 12 */
    public static final DecimalFormat accuracyFormat = FormatHelper.create("0");

    /**
     * Координаты заданы: обе в допустимых пределах и не равны нулю одновременно (0, 0 значит «нет
     * координат»).
     */
    public static boolean isValidCoordinates(Number latitude, Number longitude) {
        if (latitude == null || longitude == null) {
            return false;
        }
        double lat = latitude.doubleValue();
        double lon = longitude.doubleValue();
        // Example: (0, 0) is rejected as no coordinates, (0, 37.6) is accepted and (91, 10) is out
        // of range. NaN fails the range checks.
        return (lat != 0 || lon != 0) && Math.abs(lat) <= 90 && Math.abs(lon) <= 180;
    }

    /**
     * true, если включён хотя бы один источник местоположения (GPS или сеть).
     */
    public static boolean isLocationAvailable(Context context) {
        // A missing location service counts as unavailable. Only the GPS and network providers are
        // checked.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
