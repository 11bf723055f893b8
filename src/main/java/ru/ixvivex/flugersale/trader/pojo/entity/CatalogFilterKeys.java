/*
 * Shared string keys that name catalog filter and context parameters. Any code that writes a value
 * and any code that reads it must use the same constant to agree on the key.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

public final class CatalogFilterKeys {
    public static final String CATEGORIES_FILTER_IDS = "categories_filter_ids";
    /**
     * CHANNEL_FILTER_IDS and CHANNELS_FILTER_IDS hold the same string, so either constant
     * addresses the same value.
     */
    public static final String CHANNEL_FILTER_IDS = "channels_filter_ids";
    public static final String CHANNELS_FILTER_IDS = "channels_filter_ids";
    public static final String TYPES_FILTER_IDS = "types_filter_ids";
    public static final String STATUS_FILTER_IDS = "status_filter_ids";
    /**
     * The "filter_with_*", "_only" and "show_*" keys name on/off options. The id keys name the
     * numeric ids of the current context.
     */
    public static final String FILTER_WITH_REST = "filter_with_rest";
    public static final String FILTER_WITH_SALE = "filter_with_sale";
    public static final String FILTER_WITH_PRICE = "filter_with_price";
    public static final String ALCOHOL_ONLY = "alcohol_only";
    public static final String STANDARD_ONLY = "standard_only";
    public static final String PRICE_TYPE_ID = "price_type_id";
    public static final String PARENT_ID = "parent_id";
    public static final String STORAGE_ID = "storage_id";
    public static final String FILTER_BY_PRODUCT_DIRECTION = "filter_by_pd";
    public static final String TEXT_SEARCH_FILTER = "text_filter";
    /**
     * Short key strings are kept as they are. Changing any key string breaks reading of values
     * stored under the old key.
     */
    public static final String ORDER_ID = "o_id";
    public static final String REFUNDMENT_ID = "r_id";
    public static final String WITH_DOC_BASIS_ORDER = "w_d_b_order";
    public static final String WITH_DOC_BASIS_SALE = "w_d_b_sale";
    public static final String SHOW_DIR = "show_dir";
    public static final String TRADE_POINT_ID = "t_id";
    public static final String VISIT_ID = "visit_id";
    public static final String PAYMENT_TYPE_ID = "payment_type_id";
    public static final String SHOW_TREE = "show_tree";
    public static final String SHOW_CATALOG_AS = "show_catalog_as";
    public static final String FILTER_SORT_TYPE = "filter_sort_type";
}
