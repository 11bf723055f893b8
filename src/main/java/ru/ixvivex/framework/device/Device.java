package ru.ixvivex.framework.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Определение возможностей устройства
 */

public final class Device {
    /**
     * Получение идентификатора
     *
     * @param context контекст приложения
     * @return идентификатор устройства
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Below Android 10 the id comes from TelephonyManager. From Android 10 on, ANDROID_ID is
        // read instead, so the kind of id depends on the OS version.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context
                    .TELEPHONY_SERVICE);
        String androidId;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Preset so that an exception from getDeviceId leaves an empty value, which the
            // fallback below then replaces.
            androidId = "";
            // getDeviceId использует imei, необходимо его обернуть в исключение
            try {
                androidId = tm.getDeviceId();
            } catch (Exception ex) {
                // ничего не делаем
            }
        } else {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // если идентификатор не получен, используем значение по умолчанию
        if (TextUtils.isEmpty(androidId)) {
            // Every device without an id gets this same fixed value, so it cannot tell such
            // devices apart.
            androidId = "000000000000000";
        }
        return androidId;
    }

    /**
     * Получение информации об устройстве
     *
     * @param context контекст приложения
     * @return информация об устройстве
     */
    public static Info getInfo(Context context) {
        Info device = new Info();
        device.id = getDeviceId(context);
        device.vendor = Build.MANUFACTURER;
        // Product and model are joined by one space, the same way as the release and incremental
        // version below.
        device.model = Build.PRODUCT + " " + Build.MODEL;
        device.platform = Build.VERSION.RELEASE + " " + Build.VERSION.INCREMENTAL;
        return device;
    }

    /**
     * Число процессорных ядер, доступных приложению.
     */
    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Проверка наличия подключения к сети
     *
     * @param context        контекст приложения
     * @param connectionType тип подключения или null, если тип не важен
     * @return true - подключение к сети есть, false - нет.
     */
    public static boolean isNetworkAvailable(Context context, Integer connectionType) {
        if (connectionType == null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ((ni != null && ni.isAvailable() && ni.isConnected()));
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // connectionType is unboxed and compared only with the type of the active network. If
            // a network of the wanted type is up but not active, the result is false.
            return ni != null && ni.isConnected()
                    && (connectionType == ni.getType() && ni.isAvailable() && ni.isConnected());
        }
    }

    /**
     * Информация об устройстве
     */
    public static class Info {
        /**
         * Идентификатор устройства
         */
        public String id;
        /**
         * Производитель устройства
         */
        public String vendor;
        /**
         * Модель (продукт) устройства
         */
        public String model;
        /**
         * Версия ОС на устройстве
         */
        public String platform;
    }
}
