/*
 * Lists the ways prices are fetched: by contractor storage, storage, contractor, trade point, zone
 * or catalog.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

public enum EPriceType {
    PRICE_TYPE_FETCHING_BY_CONTRACTOR_STORAGE,
    PRICE_TYPE_FETCHING_BY_STORAGE,
    PRICE_TYPE_FETCHING_BY_CONTRACTOR,
    PRICE_TYPE_FETCHING_BY_TRADE_POINT,
    PRICE_TYPE_FETCHING_BY_ZONE,
    PRICE_TYPE_FETCHING_CATALOG

}
