/*
 * Default values for application settings, kept as compile-time constants: integers for switches,
 * periods and counts, strings for modes. As static final primitives and strings they are inlined
 * into the classes that read them, so changing one needs those classes to be rebuilt.
 */
package ru.ixvivex.flugersale.base.pojo.entity.settings;

/**
 * Значения параметров по умолчанию.
 */
public final class Defaults {
	/**
	 * 5 * 60 * 1000 = 300000; the factor 1000 makes the unit milliseconds.
	 */
	public static final int SYNC_TIME = 5 * 60 * 1000; // 5 минут
    /**
     * Ten positions: two, a dot, two, a dot, four.
     */
    public final static String DATE_MASK        = "##.##.####";
    public final static int IS_THREE_DIGITS = 1;

    /**
     * Most integer settings below hold 0 or 1; the exceptions are DOCUMENT_REGISTRY_STORE_PERIOD,
     * ENCASHMENT_STORE_PERIOD, TASK_OUTPUT_PERIOD, COUNT_DAYS_CONTRACT_LEFT and MAX_GPS_ATTEMPTS.
     */
    public final static int STRICT_FOLLOW_ROUTE                     = 0;
    public final static int REQUEST_OUT_OF_ROUTE_VISIT_REASON       = 0;
    public final static int NEW_VISIT_WITHOUT_CONFIRM_PREVIOUS      = 0;
    public final static int CONTRACTOR_COMMENT_VISIBLE              = 1;
    public final static int IS_NULL_REST_PRODUCTS_VISIBLE           = 0;
    public final static int SHOW_GOODS_AND_EQUIPMENT_AS             = 1;
    /**
     * Shares the value 14 with ENCASHMENT_STORE_PERIOD and COUNT_DAYS_CONTRACT_LEFT, but each is
     * its own constant and can change alone.
     */
    public final static int DOCUMENT_REGISTRY_STORE_PERIOD          = 14;
    public final static int IS_WORK_WITH_PAPER_CONTRACT             = 0;
    public final static int IS_ENCASHMENT_REQUIRED                  = 0;
    public final static int IS_ENCASHMENT_WITHDRAW_DEBT             = 1;
    public final static int CHECK_GPS_ENABLE                        = 1;
    public final static int ENCASHMENT_STORE_PERIOD                 = 14;
    public final static int PHOTO_DELAYED_SEND                      = 0;
    public final static int IS_TP_MODERATOR                         = 1;
    public final static int AUTO_ADD_TRADE_POINT_TRADE_ZONE         = 1;
    public final static int IS_MODERATING_EDIT_TP_MOBILE            = 0;
    public final static int IS_PRODUCTS_CARD_MODE                   = 1;
    public final static int IS_EQUIPMENT_CARD_MODE                  = 1;
    public final static int IS_REFUNDMENT_PRODUCTS_CARD_MODE        = 1;
    public final static int IS_REFUNDMENT_EQUIPMENT_CARD_MODE       = 1;
    /**
     * Two distinct constants that share the default "contractor".
     */
    public final static String USE_AS_TRADE_POINT_TITLE             = "contractor";
    public final static String TRADE_NETWORK_ASSOCIATION_TYPE       = "contractor";
    public final static int PRICE_DISPLAY_COINS                     = 1;
    public final static int ALLOW_CLASS_DELIVER_SELECT              = 1;
    public final static int ALLOW_PRICE_TYPE_SELECT                 = 1;
    public final static int ALLOW_STORAGE_SELECT                    = 1;
    public final static int IS_HAND_ENTRY_EXIT                      = 0;
    public final static int IS_EDITING_ADDRESS                      = 1;
    public final static int IS_SHOW_PRICE_AND_BALANCE_IN_CATALOG    = 0;
    public final static int USE_VIRTUAL_STORAGE                     = 0;
    /**
     * These two are string modes, "first" and "strict", rather than 0/1 switches like their
     * neighbours.
     */
    public final static String MIN_ORDER_PRICE_BY                   = "first";
    public final static String APP_PARAM_IS_ORDER_AMOUNT_IS_LESS_THAN_MINIMUM   = "strict";
    public final static int IS_ALLOW_ORDER_ZERO_VIRTUAL_REST        = 0;
    public final static int TASK_OUTPUT_PERIOD                      = 7;
    public final static int COUNT_DAYS_CONTRACT_LEFT                = 14;
    public final static int MAX_GPS_ATTEMPTS                        = 2; // Максимальное количество последовательных попыток получить координаты.
    public final static int IS_CONSIDER_UNITS_MULTIPLICITY          = 0;
    public final static int IS_ADDING_REFUNDMENT_WITHOUT_BASIS_ALLOWED = 1;
    public final static int IS_GPS_TRACK_ENABLED                    = 1;
    public final static int ALLOW_DEFINE_REQUIRED_VISIT_STAGE_DEVIATION_REASON = 1;
    public final static int IS_MOBILE_ROUTE_CREATING                = 1;
    public final static int IS_GPS_SIGNAL_LOGGING_ENABLED           = 0;
}
