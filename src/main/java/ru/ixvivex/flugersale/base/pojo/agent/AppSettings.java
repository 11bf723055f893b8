/*
 * Reads app configuration from the in-memory settings queue App.settings, which reloadSettings
 * fills from the settings table. It turns the stored strings into typed flags, numbers and
 * activity classes. Each setting getter goes through findSetting, which hands back an empty
 * AppSetting when the key is absent, so each getter applies its own fallback. Some parse with
 * Integer.parseInt and use a Defaults constant on NumberFormatException, some treat an empty value
 * as off, and a few treat it as on. Writers persist through AppDBHelper and then either reload the
 * whole queue or add the changed setting to it, so later reads see the new value.
 */
package ru.ixvivex.flugersale.base.pojo.agent;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;

import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.base.pojo.entity.settings.Defaults;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.gps.TrackingService;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Настройки приложения
 */
public final class AppSettings {

    /**
     * Created lazily by getInstance; every member of the class is static, so the instance carries
     * no settings of its own.
     */
    public static AppSettings instance;

    /**
     * @return – true, если в настройках включен модуль сообщений "message.is_module_enabled" (1 – модуль включен, 0 или пусто – отключен)
     */
    public static boolean isMessageModuleEnabled() {
        final AppSetting setting = AppSettings.findSetting("message.is_module_enabled");
        // An empty or missing value means the module is off; TextUtils.isEmpty covers both null
        // and "" before the value is parsed.
        return !TextUtils.isEmpty(setting.getValue()) && NumberHelper.parseInt(setting.getValue()) > 0;
    }

    /**
     * @return – true, если в настройках выбрано "Отображать нулевые остатки"
     */
    public static boolean isNullRestGoodsVisible() {
        int res;
        try {
            // Integer.parseInt throws NumberFormatException for null, empty and non-numeric
            // strings alike, so a missing key falls back to the Defaults constant; any positive
            // number, such as "2", counts as on.
            res = Integer.parseInt(AppSettings.findSetting("is_null_rest_goods_visible").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.IS_NULL_REST_PRODUCTS_VISIBLE;
        }
        return res > 0;
    }

    /**
     * @return – true, если в настройках включено "Фильтровать документы по владельцу"
     */
    public static boolean isOwnerDocsFilterEnabled() {
        AppSetting setting = AppSettings.findSetting("enable_owner_docs_filter");
        return !TextUtils.isEmpty(setting.getValue()) && NumberHelper.parseInt(setting.getValue()) > 0;
    }

    /**
     * @return true, если в настройках задан режим карточки товара
     */
    public static boolean isGoodsCardMode() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("is_goods_card_mode").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.IS_PRODUCTS_CARD_MODE;
        }
        return res > 0;
    }

    /**
     * @return true, если в настройках разрешен ввод по заказу
     */
    public static boolean isEnteringGoodsBasedOnOrder() {
        AppSetting setting = AppSettings.findSetting("entering_goods_based_on_order");
        // Unlike most flags here, an absent or empty value counts as allowed; a non-empty value is
        // passed to NumberHelper.parseInt and must come out positive to keep entering by order
        // enabled.
        return TextUtils.isEmpty(setting.getValue()) || NumberHelper.parseInt(setting.getValue()) > 0;
    }

    /**
     * @return true, если в настройках разрешен ввод по реализации
     */
    public static boolean isEnteringGoodsBasedOnRealization() {
        AppSetting setting = AppSettings.findSetting("entering_goods_based_on_realization");
        return TextUtils.isEmpty(setting.getValue()) || NumberHelper.parseInt(setting.getValue()) > 0;
    }

    /**
     * @return true, если в настройках разрешен ввод без основания
     */
    public static boolean isEnteringGoodsWithoutFoundation() {
        AppSetting setting = AppSettings.findSetting("entering_goods_without_foundation");
        return TextUtils.isEmpty(setting.getValue()) || NumberHelper.parseInt(setting.getValue()) > 0;
    }

    /**
     * @return true, если в настройках включено "показывать_цену_и_остаток_в_каталоге"
     */
    public static boolean isPriceAndBalanceShownInCatalog() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("show_price_and_balance_in_catalog").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.IS_SHOW_PRICE_AND_BALANCE_IN_CATALOG;
        }
        return res > 0;

    }

    /**
     * Получить статус 3-х значности чисел
     *
     * @return true, если в настройках включено "three_decimal_places"
     */
    public static boolean isThreeDecimalPlaces() {
        boolean res = false;
        // In demo mode three-digit quantities are always off, whatever the stored value.
        if (!App.isDemo) {
            int value;
            try {
                value = Integer.parseInt(AppSettings.findSetting("three_decimal_places").getValue());
            } catch (NumberFormatException e) {
                value = Defaults.IS_THREE_DIGITS;
            }
            if (value > 0) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Получить статус синхронизации УДС
     *
     * @return true, если в настройках  включено "uds_sync_enable"
     */
    public static boolean isUdsEnabled() {
        boolean res = false;
        if (!App.isDemo) {
            AppSetting setting = AppSettings.findSetting("uds_sync_enable");
            // Demo mode forces UDS off; otherwise a non-empty value must parse to a positive
            // number.
            if (!setting.getValue().isEmpty() && (Integer.parseInt(setting.getValue()) > 0)) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Получить ключ доступа к УДС, может быть пустым
     *
     * @return ключ доступа к УДс
     */
    public static String getUdsApiKey() {
        AppSetting setting = AppSettings.findSetting("uds_api_key");
        if (!setting.getValue().isEmpty()) {
            return setting.getValue();
        }
        return "";
    }

    /**
     * @return true, если в настройках включено запрашивать причину внемаршрутного визита
     */
    public static boolean isReasonOutOfRouteVisitRequired() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("request_unroute_visit_reason").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.REQUEST_OUT_OF_ROUTE_VISIT_REASON;
        }
        return res > 0;
    }

    /**
     * @param isDataExtracted - признак того, что демо-данные извлечены
     */
    public static void setDemoDataExtracted(boolean isDataExtracted) {
        AppSetting setting = AppSettings.findSetting("app_param_demo_is_data_extracted");
        // A null key can only come from the fallback object findSetting returns when nothing
        // matched, because matched entries have a key that already passed equals. That case
        // inserts a new row; the other case updates the existing row by key.
        if (setting.getKey() == null) {
            setting.setKey("app_param_demo_is_data_extracted");
            // Stored as the words "true" or "false", not the "1" or "0" that the numeric flag
            // getters parse.
            setting.setValue(isDataExtracted ? "true" : "false");
            AppDBHelper.getInstance().insertRow("settings", setting.extractContentValues());
        } else {
            setting.setValue(isDataExtracted ? "true" : "false");
            AppDBHelper.getInstance().updateRowsInTransaction("settings", "key=?", new String[]{"app_param_demo_is_data_extracted"}, setting.extractContentValues());
        }
        // The setting is put into the in-memory queue directly instead of reloading all settings
        // from the table.
        App.settings.add(setting);
    }

    public static void enableProductImagesLoading() {
        // Same insert-or-update path as setDemoDataExtracted; "1" is the value the numeric flag
        // readers treat as on.
        AppSetting setting = AppSettings.findSetting("load_images_for_products");
        if (setting.getKey() == null) {
            setting.setKey("load_images_for_products");
            setting.setValue("1");
            AppDBHelper.getInstance().insertRow("settings", setting.extractContentValues());
        } else {
            setting.setValue("1");
            AppDBHelper.getInstance().updateRowsInTransaction("settings", "key=?", new String[]{"load_images_for_products"}, setting.extractContentValues());
        }
        App.settings.add(setting);
    }

    public static void saveSetting(String key, String value) {
        AppSetting setting = new AppSetting();
        setting.setKey(key);
        setting.setValue(value);
        // The row is written with replaceRow and then the whole queue is rebuilt from the table,
        // so findSetting returns the new value right after this call.
        AppDBHelper.getInstance().replaceRow("settings", setting.extractContentValues());
        AppSettings.reloadSettings();
    }

    /**
     * @param postponed – true, если оценку приложения отложили ("Позже")
     */
    public static void setRateAppPostponed(boolean postponed) {
        // Stored as "1" or "0" so the numeric parsing used by the flag getters can read it back.
        saveSetting("app_param_rate_app_postponed", postponed ? "1" : "0");
    }

    /**
     * @param disabled – true, если оценку приложения больше не предлагать
     */
    public static void setRateAppDisabled(boolean disabled) {
        saveSetting("app_param_rate_app_disabled", disabled ? "1" : "0");
    }

    /**
     * @return название приложения и организации ("company_name") для письма с отзывом
     */
    public static String getAppInfo() {
        String company = findSetting("company_name").getValue();
        // For example, app name A and company B give "A, B"; with no company set, only the app
        // name is returned.
        return App.context.getString(R.string.app_name) + (TextUtils.isEmpty(company) ? "" : ", " + company);
    }

    /**
     * получить режим для номенклатуры
     *
     * @return значение "show_goods_and_equipment_as", по умолчанию 1
     */
    public static int getGoodsAndEquipmentDisplayMode() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("show_goods_and_equipment_as").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.SHOW_GOODS_AND_EQUIPMENT_AS;
        }
        return res;
    }

    /**
     * @return true, если задана "Отображать только ассортиментные товары"
     */
    public static boolean isStandardOnlyGoodsShown() {
        // String.matches needs the whole value to match the pattern, so only exactly "1" turns
        // this on, while "01", "2" or "1 " stay off. The setting is looked up twice, once for the
        // null check and once for the match.
        return AppSettings.findSetting("show_standart_only_goods").getValue() != null
                && AppSettings.findSetting("show_standart_only_goods").getValue().matches("1");
    }

    /**
     * @return true, если задана настройка "filter_with_rest"
     */
    public static boolean isFilterWithRest() {
        return AppSettings.findSetting("filter_with_rest").getValue() != null
                && AppSettings.findSetting("filter_with_rest").getValue().matches("1");
    }

    /**
     * Same exact-"1" test as isStandardOnlyGoodsShown, applied to "show_goods_as_hierarchy".
     */
    public static boolean isShowGoodsAsHierarchy() {
        return AppSettings.findSetting("show_goods_as_hierarchy").getValue() != null
                && AppSettings.findSetting("show_goods_as_hierarchy").getValue().matches("1");
    }

    /**
     * @return true, если задана настройка "Использование зон при отборе по контракту"
     */
    public static boolean isContractZonesEnabled() {
        AppSetting setting = AppSettings.findSetting("use_contract_zones");
        return !TextUtils.isEmpty(setting.getValue()) && NumberHelper.parseInt(setting.getValue()) > 0;
    }

    /**
     * @return true, если в качестве заголовка торговой точки используется контрагент (по умолчанию)
     */
    public static boolean isUseContractorAsTradePointTitle() {
        // An empty value takes Defaults.USE_AS_TRADE_POINT_TITLE; any stored value other than
        // exactly "contractor" yields false.
        String setting = AppSettings.findSetting("use_as_trade_point_title").getValue();
        if (TextUtils.isEmpty(setting)) {
            setting = Defaults.USE_AS_TRADE_POINT_TITLE;
        }
        return setting.equals("contractor");
    }

    /**
     * @return true, если задана настройка "Использование виртуального склада"
     */
    public static boolean isUseVirtualStorage() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("use_virtual_storage").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.USE_VIRTUAL_STORAGE;
        }
        return res > 0;
    }

    public static int getCountDaysContractLeft() {
        int value;
        try {
            // Returns the stored number of days as is, with no range check, so zero or negative
            // values pass through; Defaults.COUNT_DAYS_CONTRACT_LEFT is used only when the value
            // is missing or not an integer.
            value = Integer.parseInt(AppSettings.findSetting("count_days_contract_left").getValue());
        } catch (NumberFormatException e) {
            value = Defaults.COUNT_DAYS_CONTRACT_LEFT;
        }
        return value;
    }

    public static boolean isConsiderUnitsMultiplicity() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("consider_units_multiplicity").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.IS_CONSIDER_UNITS_MULTIPLICITY;
        }
        return res > 0;
    }

    /**
     * @return - значение символа валюты(например - $), или символ валюты текущей локали, если не задан.
     */
    public static String getCurrencySymbol() {
        String symbol = AppSettings.findSetting("currency_symbol").getValue();
        if (TextUtils.isEmpty(symbol)) {
            // Falls back to the currency symbol of the device's default locale from
            // DecimalFormatSymbols when no symbol is configured.
            symbol = DecimalFormatSymbols.getInstance(Locale.getDefault()).getCurrencySymbol();
        }
        return symbol;
    }

    public static Class<? extends Activity> getStartActivityClass() {
        // Chooses the first screen by the current user's role. ROLE_CR picks by display_default,
        // ROLE_SUPER opens the trade point list only once work has started, and any other role
        // starts at synchronization.
        switch (App.getCurrentUser().getRoleId()) {
            case AppUser.ROLE_CR:
                int appParamValueInt;
                try {
                    appParamValueInt = Integer.parseInt(AppSettings.findSetting("display_default").getValue());
                } catch (Exception e) {
                    // Any failure to parse, including a missing value, sends the user to
                    // synchronization.
                    return Synchronization.class;
                }
                // Values 0 and 1 both open TradePointList; -1 and every other number open
                // Synchronization.
                switch (appParamValueInt) {
                    case -1:
                    default:
                        return Synchronization.class;
                    case 0:
                        return TradePointList.class;
                    case 1:
                        return TradePointList.class;
                }
            case AppUser.ROLE_SUPER:
                // There is no return when work has not started, so control falls through to
                // default and returns Synchronization.
                if (WorkDataAgent.isWorkStarted()) {
                    return TradePointList.class;
                }
            default:
                return Synchronization.class;
        }
    }

    /**
     * @return Возвращает Integer
     */
    public static Integer getConnectionType() {
        AppSetting setting = AppSettings.findSetting("app_param_connection_type");
        // Returns null, not a default number, when no connection type is stored.
        if (TextUtils.isEmpty(setting.getValue())) {
            return null;
        }
        return NumberHelper.parseInt(setting.getValue());
    }

    /**
     * Получить режим экрана по умолчанию
     *
     * @return 1, если "display_default" равен 0, иначе 0
     */
    public static int getDefaultDisplayFlag() {
        int res = 0;
        try {
            // Returns 1 only when the user is absent or not ROLE_SUPER, the app is not in demo
            // mode, and display_default parses to exactly 0. Any exception, including a parse
            // failure, leaves 0.
            if ((App.getCurrentUser() == null || App.getCurrentUser().getRoleId() != AppUser.ROLE_SUPER) && !App.isDemo) {
                if (Integer.parseInt(AppSettings.findSetting("display_default").getValue()) == 0) {
                    res = 1;
                }
            }
        } catch (Exception e) {
            return res;
        }
        return res;
    }

    /**
     * Получить срок хранения реестра документов
     *
     * @return количество дней хранения реестра документов
     */
    public static int getDocRegistryStorePeriod() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("doc_registry_store_period").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.DOCUMENT_REGISTRY_STORE_PERIOD;
        }
        return res;
    }

    /**
     * Получить время окончания смены из настроек
     *
     * @return время в милисекундах
     */
    public static long getFinalizeTrackTime() {
        String timeStr = AppSettings.findSetting("finalize_track_at").getValue();
        if (TextUtils.isEmpty(timeStr)) {
            // A missing value defaults to 17:00.
            timeStr = "17:00";
        }

        String[] timeArr = timeStr.split(":");
        // Only the hour and minute come from the setting; the date, seconds and milliseconds stay
        // those of Calendar.getInstance(). So "9:15" read at 10:42:07 today yields today's
        // 09:15:07 in epoch milliseconds.
        Calendar time = Calendar.getInstance();
        int hour;
        try {
            // A non-numeric hour part falls back to 17 and a non-numeric minute part to 0, so
            // "x:30" gives 17:30.
            hour = Integer.parseInt(timeArr[0]);
        } catch (NumberFormatException e) {
            hour = 17;
        }
        time.set(Calendar.HOUR_OF_DAY, hour);
        int min;
        try {
            min = Integer.parseInt(timeArr[1]);
        } catch (NumberFormatException e) {
            min = 0;
        }
        time.set(Calendar.MINUTE, min);

        return time.getTimeInMillis();
    }

    /**
     * Функция возвращает экземпляр класса AppSettings
     *
     * @return - экземпляр класса AppSettings
     */
    public static synchronized AppSettings getInstance() {
        // The method is synchronized so two threads cannot both see null and each create an
        // instance.
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public static String getMinOrderProductPricesBy() {
        AppSetting setting = AppSettings.findSetting("min_order_product_prices_by");
        if (TextUtils.isEmpty(setting.getValue())) {
            // An empty or missing value returns Defaults.MIN_ORDER_PRICE_BY; any other stored
            // string is returned unchecked.
            return Defaults.MIN_ORDER_PRICE_BY;
        }
        return setting.getValue();
    }

    /**
     * Получить значение предпочтительного качесва фотографий
     *
     * @return процент качества фотографий
     */
    public static int getPreferredImageQuality() {
        AppSetting setting = AppSettings.findSetting("app_param_preferred_image_quality");
        if (TextUtils.isEmpty(setting.getValue())) {
            // Returns 50 percent when nothing is stored; a stored value is parsed by NumberHelper
            // and is not clamped to 0–100.
            return 50;
        }
        return NumberHelper.parseInt(setting.getValue());
    }

    public static AppSetting findSetting(String key) {
        // Before reloadSettings has run, App.settings is null, and every lookup gets a fresh empty
        // AppSetting instead of throwing.
        if (App.settings == null) {
            return new AppSetting();
        }
        // This is a linear scan of the queue. The first entry whose key equals the requested one
        // wins, and the key comparison is case-sensitive.
        for (AppSetting s : App.settings) {
            if (s.getKey().equals(key)) {
                return s;
            }
        }
        // A miss returns a new object, so changing it affects nothing until a caller writes it to
        // the table or adds it to App.settings, as setDemoDataExtracted does.
        return new AppSetting();
    }

    /**
     * Получить значение виртуального склада более которого количество не будет указываться
     *
     * @return -1, если не задано, иначе значение "virtual_storage_max_rest"
     */
    public static int getVirtualStorageMaxRest() {
        try {
            return Integer.parseInt(AppSettings.findSetting("virtual_storage_max_rest").getValue());
        } catch (NumberFormatException e) {
            // -1 means no limit is configured, covering both a missing and a non-numeric value.
            return -1;
        }
    }

    /**
     * Перечитать настройки приложения.
     */
    public static void reloadSettings() {
        // The queue is replaced before reading, so callers on other threads see an empty or partly
        // filled queue until the loop ends, and findSetting returns empty settings for keys not
        // yet loaded. ConcurrentLinkedQueue lets those reads run while rows are being added.
        App.settings = new ConcurrentLinkedQueue<>();

        Cursor cursor = null;
        try {
            // Any database or row-mapping error is swallowed, which leaves whatever rows were
            // added so far.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT * FROM settings");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    App.settings.add(new AppSetting(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ignored) {
            // ... do nothing
        } finally {
            DBHelper.closeCursor(cursor);
            // This runs in finally so the tracking flag in TrackingService is refreshed from the
            // just-loaded values even when the read failed. It must come after the queue is
            // filled, since isGpsTrackEnabled reads from it.
            TrackingService.gpsTrackEnabled = AppSettings.isGpsTrackEnabled();
        }
    }

    public static boolean isDontUseDefaultDeliveryType() {
        AppSetting setting = AppSettings.findSetting("dont_use_default_delivery_type_value");
        // A null or empty value means false; a non-empty value must parse to a positive integer
        // for the default delivery type to be skipped.
        return setting.getValue() != null && !setting.getValue().isEmpty() && (Integer.parseInt(setting.getValue()) > 0);
    }

    public static boolean isDontUseDefaultOrderType() {
        AppSetting setting = AppSettings.findSetting("dont_use_default_order_type_value");
        return setting.getValue() != null && !setting.getValue().isEmpty() && (Integer.parseInt(setting.getValue()) > 0);
    }

    public static boolean isDontUseDefaultPaymentType() {
        AppSetting setting = AppSettings.findSetting("dont_use_default_payment_type_value");
        return setting.getValue() != null && !setting.getValue().isEmpty() && (Integer.parseInt(setting.getValue()) > 0);
    }

    public static boolean isDontUseDefaultReturnType() {
        AppSetting setting = AppSettings.findSetting("dont_use_default_return_type_value");
        return setting.getValue() != null && !setting.getValue().isEmpty() && (Integer.parseInt(setting.getValue()) > 0);
    }

    public static boolean isObligationCashCollection() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("obligation_cash_collection_when_visiting_store").getValue());
        } catch (NumberFormatException e) {
            // There is no Defaults constant here: a missing or non-numeric value means cash
            // collection is not obligatory.
            res = 0;
        }
        return res > 0;
    }

    public static boolean isEncashmentWithdrawDebt() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("encashment.is_encashment_withdraw_debt").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.IS_ENCASHMENT_WITHDRAW_DEBT;
        }
        return res > 0;
    }

    /**
     * @return value of check_gps_enable setting : default true
     */
    public static boolean isCheckGpsEnabled() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("check_gps_enable").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.CHECK_GPS_ENABLE;
        }
        return res > 0;
    }

    /**
     * @return value of obtaining User location setting : default true
     */
    public static boolean isGpsTrackEnabled() {
        int res;
        try {
            // Missing or non-numeric values fall back to Defaults.IS_GPS_TRACK_ENABLED;
            // reloadSettings copies this result into TrackingService.gpsTrackEnabled.
            res = Integer.parseInt(AppSettings.findSetting("is_gps_track_enabled").getValue());
        } catch (NumberFormatException e) {
            res = Defaults.IS_GPS_TRACK_ENABLED;
        }
        return res > 0;
    }

    /**
     * @return value of manual_visit_mark setting : default false
     */
    public static boolean isManualVisitMark() {
        int res;
        try {
            res = Integer.parseInt(AppSettings.findSetting("manual_visit_mark").getValue());
        } catch (NumberFormatException e) {
            res = 0;
        }
        return res > 0;
    }

    /**
     * @return true, если договор выбирается вручную (настройка "manual_contract_selection")
     */
    public static boolean isManualContractSelection() {
        AppSetting setting = AppSettings.findSetting("manual_contract_selection");
        return !TextUtils.isEmpty(setting.getValue()) && NumberHelper.parseInt(setting.getValue()) > 0;
    }

    /**
     * @return true, если для инкассации требуется местоположение (настройка "encashment.is_location_required")
     */
    public static boolean isEncashmentLocationRequired() {
        AppSetting setting = AppSettings.findSetting("encashment.is_location_required");
        return !TextUtils.isEmpty(setting.getValue()) && NumberHelper.parseInt(setting.getValue()) > 0;
    }

    /**
     * @return true, если заказ без договора запрещён (настройка "check_contract_enable")
     */
    public static boolean isContractCheckEnabled() {
        AppSetting setting = AppSettings.findSetting("check_contract_enable");
        return !TextUtils.isEmpty(setting.getValue()) && NumberHelper.parseInt(setting.getValue()) > 0;
    }

    /**
     * @return true, если торговая сеть задаётся у торговой точки, а не у контрагента
     */
    public static boolean isTradeNetworkOnTradePoint() {
        // The constant-first equals returns false for a null value; only the exact string
        // "tradepoint" selects association by trade point.
        return "tradepoint".equals(AppSettings.findSetting("tradenetwork_association_type").getValue());
    }

    public static boolean isOrderRepeatEnabled() {
        boolean res = false;
        // Repeating an order is always off in demo mode; otherwise the "last_order" value must
        // parse to a positive number.
        if (!App.isDemo) {
            AppSetting setting = AppSettings.findSetting("last_order");
            if (!setting.getValue().isEmpty() && (Integer.parseInt(setting.getValue()) > 0)) {
                res = true;
            }
        }
        return res;
    }
}
