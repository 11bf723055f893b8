/*
 * Builds identifiers for data-exchange operations. It also turns photo-download error codes into
 * an info message for the user or, for code 2, into a re-authentication attempt.
 */
package ru.ixvivex.flugersale.trader.helper;

import androidx.fragment.app.FragmentActivity;

import java.util.UUID;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.security.Security;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Вспомогательный класс для операций обмена данными.
 */
public final class ExchangeHelper {

    /**
     * Создание идентификатора операции обмена.
     */
    public static String generateExchangeId() {
        // The id is the current user's zone id, the current time in seconds and a random UUID,
        // joined by underscores. For zone 12 at second S it is "12_S_" followed by the UUID, so
        // two calls in the same second still differ.
        return App.getCurrentUser().getZoneId()
                + "_"
                + DateHelper.nowSeconds()
                + "_"
                + UUID.randomUUID().toString();
    }

    /**
     * Сообщение об ошибке при скачивании фотографий
     */
    public static void showPhotoDownloadError(FragmentActivity activity, int errorCode) {
        // Codes 10000, 10001 and 10002 each show their own info message. Code 2 is handled
        // separately, and any other code does nothing.
        switch (errorCode) {
            case 10000: {
                MessageHelper.showInfo(activity, activity
                                .getString(R.string.photos_downloading_error_storage_not_available),
                        null);
                break;
            }
            case 10001: {
                MessageHelper.showInfo(activity, activity
                        .getString(R.string.photos_downloading_error_download), null);
                break;
            }
            case 10002: {
                MessageHelper.showInfo(activity, activity
                        .getString(R.string.photos_downloading_error_raw_format), null);
                break;
            }
            case 2: {
                // Authentication is only attempted when the network is available for the
                // configured connection type; otherwise code 2 leaves nothing on screen.
                if (Device.isNetworkAvailable(activity, AppSettings.getConnectionType()))
                    Security.authenticate();
                break;
            }
        }
    }
}
