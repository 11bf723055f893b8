/*
 * Builds and runs SQLite queries for product orders and is reached through a lazily created
 * singleton. It lists order documents with filters taken from ReportParams, loads order lines with
 * their package units, saves requested quantities into order_products and order_product_packages,
 * removes lines and re-checks promo bonuses, and copies local orders into the exchange tables
 * before exporting them as JSON. saveRequest stores its last quantities in public instance fields,
 * and loadOrderProducts reads those fields to choose how package units are joined, so its rows
 * depend on the most recent save on the same instance. exportOrders reads only the exchange
 * tables, which copyOrdersToExchange fills. Most failures are logged, and the method then returns
 * null or a partial list.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.carousel.EditRequestCarouselFragment;
import ru.ixvivex.flugersale.trader.helper.CatalogFilterHelper;
import ru.ixvivex.flugersale.trader.helper.PromoHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.ProductCategory;
import ru.ixvivex.flugersale.trader.pojo.entity.order.OrderProductSummary;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoBonusItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoConditionGroupItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoOrderItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoOrderedProductItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class OrderProductAgent extends RequestAgent<ProductOrderRequestItem, ProductOrderRequestedListItem> {
    /**
     * State shared between saveRequest and loadOrderProducts. saveRequest writes these fields on
     * every call: it copies its local totals in and sets transportUnitRatio only when the item
     * carries a ratio. loadOrderProducts then reads them to pick its package-unit join. A load
     * without a prior save on this instance therefore sees zeros or stale values.
     */
    public double savedRequest, newRequest, transportUnitRatio, packageRequest, priceRequest, otherPackagesRequest;
    /**
     * saveRequest sets hasRequested when the line already had a stored total above zero.
     * loadOrderProducts recomputes isAllRequested every time it runs, from savedRequest,
     * packageRequest and priceRequest.
     */
    public boolean hasRequested, isAllRequested;
    /**
     * The setting is read once, when the singleton is constructed, because the field is final and
     * the instance is created a single time by the holder class. Later changes to the setting are
     * not seen by this instance.
     */
    public final boolean isPackageMode = AppSettings.isConsiderUnitsMultiplicity();
    /**
     * Bundle keys that findFirstRequestedItem and loadRequestedItems read from their params. The
     * callers must put values under exactly these strings.
     */
    private static final String KEY_STANDARD_ONLY = "standard_only";
    private static final String KEY_STANDARD_ALCOHOL = "alcohol_only";
    private static final String KEY_ORDER_ID = "o_id";
    private static final String KEY_TRADE_POINT_ID = "t_id";
    private static final String KEY_PRICE_TYPE_ID = "price_type_id";
    private static final String KEY_CHANNELS_FILTER_IDS = "channels_filter_ids";
    private static final String KEY_PARENT_ID = "parent_id";
    private static final String FILTER_SORT_TYPE = "filter_sort_type";
    private static final String FILTER_TEXT = "text_filter";
    private static final String KEY_FILTER_WITH_REST = "filter_with_rest";
    private static final String KEY_FILTER_WITH_PRICE = "filter_with_price";
    private static final String KEY_SHOW_CATALOG_AS = "show_catalog_as";
    /**
     * When KEY_SHOW_CATALOG_AS holds this value, loadRequestedItems builds no directory (group)
     * query and returns only product rows.
     */
    private static final int SHOW_NAMES_AS_LIST = 3;

    /**
     * Initialization-on-demand holder: the instance is created when OrderRequestAgentHolder is
     * first touched. isAllAvailable reaches OrderRequestAgentHolder.INSTANCE directly, so it
     * shares the same field state as callers of getInstance.
     */
    public static OrderProductAgent getInstance() {
        return OrderRequestAgentHolder.INSTANCE;
    }

    // Создание новой заявки и сохранение её в БД
    public static ProductOrderRequestItem createOrder(int id, int tradePointId, int visitId) {
        // The constructor takes the ids as given. For a new local order the callers pass the id,
        // the trade point and the visit that the row will carry in the orders table.
        ProductOrderRequestItem requestItem = new ProductOrderRequestItem(id, tradePointId, visitId);
        // The row is written straight from extractContentValues. The result of insertRow is not
        // checked, so the item is returned whatever the insert reports.
        AppDBHelper.getInstance().insertRow("orders", requestItem.extractContentValues());
        return requestItem;
    }

    //загружаем список всех заявок (выбор)
    public static ArrayList loadDocuments(List statusesIds, Bundle params) {
        // Формируем список заявок
        ArrayList documents = new ArrayList<>();
        // при уведомлениях отбираем только непросмотренные
        String notifier = params != null && params.getBoolean("params_key")
                ? hasUnviewedOrders() && hasUnviewedProductChanges() ? " AND o.is_viewed = 0  AND og.product_status IN ('CREATED', 'UPDATED', 'DELETED') "
                : hasUnviewedProductChanges() && !hasUnviewedOrders() ? " AND og.product_status IN ('CREATED', 'UPDATED', 'DELETED') "
                : " AND o.is_viewed = 0 " : "";
        // Статусы заказов
        String status = "";
        // The notifier clause above is used only when params carries params_key = true. If there
        // are both unviewed orders and unviewed product changes, it requires o.is_viewed = 0 and a
        // changed product status. If only product changes exist, it keeps just the status clause.
        // Otherwise it keeps just o.is_viewed = 0. A null or empty statusesIds list adds no status
        // filter; otherwise the ids are joined as text into an IN list.
        if (statusesIds != null && statusesIds.size() > 0)
            status = " AND o.status_id IN (" + StringHelper.join(", ", statusesIds) + ") ";
        // Отбор по конкретной торговой точке
        String tradePoint = "";
        // A trade point id of 0 or below in ReportParams means that orders of all points are
        // listed.
        if (ReportParams.getTradePointId() > 0)
            tradePoint = " AND o.trade_point_id = " + ReportParams.getTradePointId() + " ";
        // Отбор по конкретному визиту
        int visitId = !ReportParams.isUnset() ? ReportParams.params.getInt("visit_id", 0) : 0;
        // The visit id is read only when ReportParams has been set, and 0 means no visit filter.
        // visits is LEFT JOINed, but a v.id condition in WHERE drops orders without a visit
        // whenever the filter is active.
        String visit = "";
        if (visitId > 0)
            visit = " AND v.id = " + visitId + " ";
        // Поведенческая модель отчета: все / свои
        String customer = "";
        // With the own filter on, only orders whose user_id equals the current user's id remain.
        if (ReportParams.isOwnFilter())
            customer = " AND o.user_id = " + App.getCurrentUser().getId() + " ";
        // Только заказы с промо-бонусами
        String addOrdersWithPromo = "";
        // HAVING runs after GROUP BY o.id and uses the promo_bonuses_count alias, so orders
        // without any order_products row marked is_promo_bonus = 1 are dropped.
        if (!ReportParams.isUnset() && ReportParams.params.getBoolean("orders_with_promo_bonuses", false))
            addOrdersWithPromo = "\tHAVING promo_bonuses_count >= 1 ";
        // В демо-режиме имя торгового представителя не выбирается
        String isDemoFalse = !App.isDemo
                ? " (SELECT u.name  FROM users u  WHERE u.id = o.user_id ) AS customer_name , \to.in_route AS in_route, "
                : "";

        // Формируем запрос на выборку списка заказов
        String query = "SELECT \to.id AS id, \to.code AS code, \to.date AS date, \to.comment AS comment, \to.changed AS changed, " +
                // Имя торгового представителя, осуществившего заказ
                isDemoFalse +
                "\to.user_role_id AS customer_role, " +
                // Количество заказов по данной точке
                "\t(SELECT COUNT(DISTINCT (oss.id)) \tFROM orders oss  \t\tWHERE oss.trade_point_id = t.id \t\tAND oss.date >= ? and oss.date <= ?)  AS sum_trade_point_orders, " +
                // Сумма заказов в маршруте
                "   (SELECT SUM(og.request*og.price)\t\tFROM order_products og\t\tWHERE og.order_id IN\t(SELECT od.id \t\tFROM orders od\t\tWHERE od.visit_id IN\t(SELECT DISTINCT id\t\t\tFROM visits visit\t\t\tWHERE visit.trade_point_id = v.trade_point_id\t\t\t\tAND visit.route_trade_point_id > 0)\t\t\t\tAND od.trade_point_id = v.trade_point_id\t\t\t\tAND o.user_id = au.id \t\t\t\tand od.date >= ? and od.date <= ?)) as amount_in_route, " +
                // Количество заказов в маршруте
                "\t(SELECT COUNT(DISTINCT(od.id)) \t\tFROM orders od \t\tWHERE od.visit_id  IN \t(SELECT DISTINCT id \t\tFROM visits visit \t\tWHERE visit.trade_point_id = v.trade_point_id \t\t\tAND visit.route_trade_point_id > 0) \t\tAND od.trade_point_id = v.trade_point_id\t\tAND o.user_id = au.id \t\tAND od.date >= ? \t\tAND od.date <= ?) AS id_in_route, " +
                // Широта и долгота точки
                "   IFNULL(t.latitude, -1000) as trade_point_latitude, " +
                "   IFNULL(t.longitude, -1000) as trade_point_longitude, " +
                "   IFNULL(tpt.name, '') AS trade_point_type, " +
                "   IFNULL(tps.name, '') AS trade_point_status, " +
                "   IFNULL(tps.color, '#000000') AS trade_point_status_color, " +
                "   IFNULL(sch.name, '') AS sales_channel, " +
                "\to.min_amount_mode AS min_amount_mode, " +
                "   IFNULL(SUM(og.request * p.weight), -1) AS requested, " +
                // Сумма без удаленных товаров
                "\tSUM( CASE WHEN og.product_status != 'DELETED'  THEN og.request ELSE 0 END * og.price) AS amount, " +
                // Сумма со скидкой
                "\tSUM( CASE WHEN og.product_status != 'DELETED'  THEN og.request ELSE 0 END * og.price)\t* (1 - o.sum_discount - o.payment_type_discount - o.contract_discount) AS amount_discount, " +
                // Промо бонусы
                "\t( \t\tSELECT COUNT(og2.is_promo_bonus) \t\tFROM order_products og2 \t\tWHERE og2.order_id = o.id \t\tAND og2.is_promo_bonus = 1 \t) AS promo_bonuses_count, " +
                "\tIFNULL(mopp.min_price, 0) AS min_amount, " +
                "\tIFNULL(c.name, '') AS contractor_name, " +
                "\tIFNULL(t.signboard, '') AS t_singboard, " +
                "\tt.id AS trade_point_id, " +
                "   IFNULL(ta.address, '') AS trade_point_address, " +
                "\tIFNULL(os.name, '') AS status, " +
                "\tIFNULL(os.id, '') AS status_id, " +
                "\tIFNULL(os.color, '') AS status_color, " +
                "\tIFNULL(os.mobile_notifications, '') AS status_notified, " +
                "\tIFNULL(tc.name, '') AS trade_point_category, " +
                "\tIFNULL(v.id, 0) AS visit_id, " +
                "   IFNULL(br.name, '') AS business_region," +
                "\tIFNULL(v.is_template, 0) AS is_visit_template, " +
                // признак изменённых товаров
                "\tCASE WHEN \t\t(SELECT COUNT(og.product_status) \t\t\tFROM order_products og \t\t\tWHERE og.order_id = o.id                AND og.product_status != 'NULL' \t\t\t\tAND (og.product_status = 'CREATED' \t\t\t\tOR og.product_status = 'UPDATED' \t\t\t\tOR og.product_status = 'DELETED' )) > 0 \tTHEN 1 ELSE 0 END AS product_status " +
                // Присоединяемые таблицы
                "FROM orders o " +
                "INNER JOIN order_products og ON og.order_id = o.id " +
                "INNER JOIN products p ON p.id = og.product_id " +
                "LEFT JOIN order_statuses os ON os.id = o.status_id " +
                "INNER JOIN trade_points t ON t.id = o.trade_point_id " +
                "LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id " +
                "LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id " +
                "LEFT JOIN min_order_product_prices mopp ON mopp.trade_point_category_id = t.trade_point_category_id " +
                "INNER JOIN address ta ON ta.id = t.address_id " +
                "LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id " +
                "INNER JOIN contractors c ON c.id = t.contractor_id " +
                "LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
                "LEFT JOIN business_regions br ON br.id = t.business_region_id " +
                "LEFT JOIN app_user au ON au.id = o.user_id " +
                "LEFT JOIN visits v ON v.id = o.visit_id " +
                // Условия на отбор
                "WHERE o.date >= ? \tAND o.date <= ? \tAND og.request > 0 " +
                status +
                tradePoint +
                visit +
                customer +
                notifier +
                // Группировка
                "GROUP BY o.id " +
                addOrdersWithPromo +
                // Сортировка
                "ORDER BY o.date DESC";

        // The query has eight ? placeholders, in the order they appear in the text: the
        // sum_trade_point_orders subquery, amount_in_route, id_in_route, and finally the o.date
        // range in WHERE. Each pair is bound as period start, then period end. Moving a subquery
        // in the text means moving its pair of arguments to match.
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(query, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(), ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(), ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(), ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
            // Active promos are loaded once per call, for the ReportParams trade point rather than
            // for each document's own point, and they are reused for every local document in the
            // loop.
            if (cursor != null && cursor.getCount() > 0) {
                ArrayList<PromoItem> promoItems = PromoAgent.getActivePromos(ReportParams.getTradePointId());
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Each grouped row becomes one DocumentItem. The joins on order_products and
                    // products are INNER, so orders without any line with request > 0 never reach
                    // this loop.
                    DocumentItem documentItem = new DocumentItem(cursor);
                    // Шаблонные (локальные) заказы проверяем на промо
                    if (documentItem.getId() < 0) {
                        // Only local orders, which have negative ids, are checked. Their lines are
                        // loaded through loadOrderedProducts, which costs one extra query for each
                        // such document.
                        PromoOrderItem promoOrderItem = new PromoOrderItem(documentItem);
                        promoOrderItem.setProducts(loadOrderedProducts(promoOrderItem.getId()));
                        // Есть ли невыполненные условия в промо?
                        if (!promoItems.isEmpty()) {
                            for (PromoItem promoItem : promoItems) {
                                // The flag is only ever set, never cleared. A single active promo
                                // with a failed condition group marks the document, even when
                                // other promos are satisfied.
                                if (PromoHelper.hasFailedConditionGroup(promoOrderItem, promoItem))
                                    documentItem.setHasInvalidBonus(true);
                            }
                        }
                    }
                    // Every row is added, including those flagged with an invalid bonus. Rows keep
                    // the o.date DESC order of the query.
                    documents.add(documentItem);
                }
            }
        } catch (Exception ex) {
            // On any exception the error is logged and the list is returned with the documents
            // added before the failure.
            Log.e("OrderProductAgent", ex.getMessage(), ex);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return documents;
    }

    // Загрузка заказа по торговой точке и ID визита
    public static DocumentItem loadDocument(Integer visitId, int tradePointId, boolean isTemplate) {
        // Определяем, шаблон это или документ
        String template = isTemplate ? "   AND o.id < 0 AND v.id < 0 " : "   AND o.id > 0 AND v.id > 0 ";
        // Отбор по конкретному визиту
        String visit = visitId != null ? "   AND v.id = " + visitId + " " : "";

        // The template clause selects negative order and visit ids for templates and positive ids
        // for real documents. A null visitId leaves out the visit filter. The trade point id is
        // concatenated into the WHERE text. The method returns null when no row matches or a query
        // fails.
        DocumentItem documentItem = null;
        Cursor cursor = null;
        try {
            // Формируем запрос на выборку документа
            String query = "SELECT \to.id AS id, \to.date AS date, \to.min_amount_mode AS min_amount_mode, " +
                    "   IFNULL(SUM(og.request * p.weight), -1) AS requested, " +
                    // Сумма без удаленных товаров
                    "\tSUM( CASE WHEN og.product_status != 'DELETED'  THEN og.request ELSE 0 END * og.price) AS amount, " +
                    // Сумма со скидкой
                    "\tSUM( CASE WHEN og.product_status != 'DELETED'  THEN og.request ELSE 0 END * og.price)\t* (1 - o.sum_discount - o.payment_type_discount - o.contract_discount) AS amount_discount, " +
                    // Промо бонусы
                    "\t( \t\tSELECT COUNT(og2.is_promo_bonus) \t\tFROM order_products og2 \t\tWHERE og2.order_id = o.id \t\tAND og2.is_promo_bonus = 1 \t) AS promo_bonuses_count, " +
                    "\tIFNULL(mopp.min_price, 0) AS min_amount, " +
                    "\tIFNULL(c.name, '') AS contractor_name, " +
                    "\tt.id AS trade_point_id, " +
                    "   IFNULL(ta.address, '') AS trade_point_address, " +
                    "\tIFNULL(os.name, '') AS status, " +
                    "\tIFNULL(tc.name, '') AS trade_point_category, " +
                    "\tIFNULL(v.id, 0) AS visit_id, " +
                    "\tIFNULL(v.is_template, 0) AS is_visit_template, " +
                    // признак изменённых товаров
                    "\tCASE WHEN \t\t(SELECT COUNT(og.product_status) \t\t\tFROM order_products og \t\t\tWHERE og.order_id = o.id                AND og.product_status != 'NULL' \t\t\t\tAND (og.product_status = 'CREATED' \t\t\t\tOR og.product_status = 'UPDATED' \t\t\t\tOR og.product_status = 'DELETED' )) > 0 \tTHEN 1 ELSE 0 END AS product_status " +
                    // Присоединяемые таблицы
                    "FROM orders o " +
                    "INNER JOIN order_products og ON og.order_id = o.id " +
                    "INNER JOIN products p ON p.id = og.product_id " +
                    "LEFT JOIN order_statuses os ON os.id = o.status_id " +
                    "INNER JOIN trade_points t ON t.id = o.trade_point_id " +
                    "LEFT JOIN min_order_product_prices mopp ON mopp.trade_point_category_id = t.trade_point_category_id " +
                    "INNER JOIN address ta ON ta.id = t.address_id " +
                    "INNER JOIN contractors c ON c.id = t.contractor_id " +
                    "LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
                    "LEFT JOIN visits v ON v.id = o.visit_id " +
                    // Условия на отбор
                    "WHERE    t.id = " + tradePointId + " " +
                    template +
                    visit +
                    "GROUP BY o.id " +
                    "ORDER BY o.date DESC";
            // Grouping by o.id with ORDER BY o.date DESC puts the newest matching order first.
            // Only one DocumentItem is built from this cursor.
            cursor = AppDBHelper.getInstance().rawQuery(query);
            if (cursor != null && cursor.getCount() > 0) {
                documentItem = new DocumentItem(cursor);
            }
        } catch (Exception ex) {
            Log.e("OrderProductAgent", ex.getMessage(), ex);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return documentItem;
    }

    // Загрузка товаров заказа по идентификатору для редактирования
    public final List<ProductOrderRequestedListItem> loadOrderProducts(int id) {
        // The rows depend on the fields that the last saveRequest stored on this instance, as well
        // as on the order id. The same id can therefore yield a different join and grouping after
        // another save.
        ArrayList<ProductOrderRequestedListItem> requestedItems = new ArrayList<>();
        // Добавлен ли хоть один единичный или коробочный товар в заявку?
        isAllRequested = savedRequest == packageRequest + priceRequest;
        // fakeReq holds when the new total is below the sum of the other-package and same-package
        // requests, or when it differs from the saved total by exactly 1. Example: saved 5 and new
        // 6 gives true.
        boolean fakeReq = newRequest < otherPackagesRequest + packageRequest
                || newRequest == savedRequest + 1.0 || newRequest == savedRequest - 1.0;
        // The default grouping keeps ogp.request and ogp.package_id, so each package row of a line
        // stays a separate list item.
        String group = " GROUP BY og.product_id, ogp.request, ogp.package_id, og.storage_id, og.price_type_id, og.is_promo_bonus ";
        String addPackagesJoin;

        // In demo mode the join on order_package_units is always a LEFT equality join, whatever
        // the saved state is.
        if (App.isDemo) {
            addPackagesJoin = " LEFT  JOIN order_package_units opu ON opu.id = ogp.package_id  ";
        } else {
            // joinType starts as INNER. customJoin is set to true only by the branches that write
            // their whole join text themselves, which bypasses the default equality join built
            // below.
            String joinType = " INNER ";
            addPackagesJoin = "";
            boolean customJoin;
            // The outer test fails only when the line had no prior request and packageRequest is
            // above zero. That case falls to the else branch at the end and keeps the INNER
            // equality join.
            if (hasRequested || !(packageRequest > 0d)) {
                // A LEFT join is used when nothing was stored at all, or when the line was
                // requested and only one of the package and price requests is positive, or when
                // both are positive but the saved total is not fully covered by them.
                if (!hasRequested && packageRequest == 0d && priceRequest == 0d
                        || hasRequested && packageRequest > 0d && priceRequest == 0d
                        || hasRequested && packageRequest == 0d && priceRequest > 0d
                        || hasRequested && packageRequest > 0d && priceRequest > 0d && !isAllRequested
                        || hasRequested && packageRequest > 0d && priceRequest > 0d && !isAllRequested && !fakeReq) {
                    customJoin = false;
                    joinType = " LEFT ";
                } else if (hasRequested && packageRequest > 0d && priceRequest > 0d && !isAllRequested && fakeReq
                        && !EditRequestCarouselFragment.isQuantityChanged) {
                    // This branch applies when the line was requested, both requests are positive,
                    // the total is not covered, fakeReq holds and the carousel quantity flag is
                    // off. The join then pairs lines whose package_id is 0 with every package unit
                    // whose id differs from it.
                    addPackagesJoin = " INNER JOIN order_package_units opu ON opu.id != ogp.package_id  AND ogp.package_id = 0 ";
                    customJoin = true;
                } else if (!hasRequested && packageRequest == 0d && priceRequest > 0d) {
                    // With no prior request, no package request and a positive price request,
                    // joinType stays INNER and the equality join is built below.
                    customJoin = false;
                } else if (hasRequested && isAllRequested && packageRequest % transportUnitRatio != 0d) {
                    // Example: packageRequest 5 with transportUnitRatio 12 gives 5 % 12 = 5, so a
                    // LEFT join is used. A ratio of 0 makes the Java remainder NaN, and NaN != 0
                    // is true, so that case also lands here.
                    joinType = " LEFT ";
                    customJoin = false;
                } else if (hasRequested && isAllRequested && packageRequest % transportUnitRatio == 0d && packageRequest > 0d) {
                    // все товары заказаны целыми коробками
                    group = " GROUP BY og.product_id, og.storage_id, og.price_type_id, og.is_promo_bonus ";
                    // The join pairs each line with every package unit other than its own package
                    // id. Combined with the grouping above, each line yields one grouped row.
                    addPackagesJoin = " INNER JOIN order_package_units opu ON opu.id != ogp.package_id ";
                    customJoin = true;
                } else {
                    // The default remains INNER only in two cases: package mode with a prior
                    // request and no package request, or non-package mode with a prior request and
                    // neither a package nor a price request. Every other case switches to LEFT.
                    if (!(isPackageMode && hasRequested && packageRequest == 0d
                            || !isPackageMode && hasRequested && packageRequest == 0d && priceRequest == 0d)) {
                        joinType = " LEFT ";
                    }
                    customJoin = false;
                }
            } else {
                // Reached when the line had no prior request and packageRequest is above zero. The
                // equality join keeps its INNER type.
                customJoin = false;
            }
            if (!customJoin) {
                // The text built here ends in the ON clause, and the query appends AND
                // opu.is_deleted = 0 right after it. That condition therefore becomes part of
                // whichever join was chosen, whether custom or not.
                addPackagesJoin = joinType.concat(" JOIN order_package_units opu ON opu.id = ogp.package_id  ");
            }
        }

        // Формируем запрос на выборку заявки по идентификатору
        String query = "SELECT " +
                "\tg.id AS _id, " +
                "\tg.id AS product_id, " +
                "\tg.name AS c_name, " +
                "\tg.brand AS brand, " +
                "\tg.barcode AS barcode, " +
                "   g.weight AS weight, " +
                "   g.gross_weight AS gross_weight, " +
                "\togp.request AS request, " +
                "\tog.id AS order_id, " +
                "\togp.package_id AS package_id, " +
                "\tog.storage_id AS storage_id, " +
                "\tog.price_type_id AS price_type_id, " +
                "\togp.package_count AS package_count, " +
                "\tog.is_promo_bonus AS is_promo_bonus, " +
                "\tIFNULL(ogp.package_delivered, 0) AS package_delivered, " +
                "\tIFNULL(ogp.price, 0) AS price, " +
                "\tIFNULL(ou.name, '') AS unit_name, " +
                "\tIFNULL(opu.name, '') AS package_name, " +
                "\tIFNULL(s.name, '') AS storage_name, " +
                "\tIFNULL(p.name, '') AS price_type_name " +
                // Присоединяемые таблицы
                "FROM order_products og " +
                "LEFT JOIN order_product_packages ogp ON ogp.order_product_id = og.id  AND og.price = ogp.price " +
                "INNER JOIN products g ON g.id = og.product_id " +
                // Единица
                addPackagesJoin +
                "\tAND opu.is_deleted = 0 " +
                "LEFT JOIN order_units ou ON ou.id = g.order_unit_id " +
                "LEFT JOIN storages s ON s.id = og.storage_id " +
                "LEFT JOIN price_types p ON p.id = og.price_type_id " +
                // Условия на отбор
                "WHERE g.is_deleted = 0 \tAND og.order_id = " + id +
                "    AND ogp.request > 0 " +
                group +
                "ORDER BY s.name, p.name, g.name";

        // ogp is LEFT JOINed on both the line id and og.price = ogp.price. The WHERE condition
        // ogp.request > 0 is never true for NULL, so lines without a package row at the line's
        // price are excluded in every join mode.
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(query);
            if (cursor != null && cursor.getCount() > 0) {
                // Each row becomes one ProductOrderRequestedListItem, in the storage, price type
                // and product name order set by the query.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                    requestedItems.add(new ProductOrderRequestedListItem(cursor));
            }
        } catch (Exception ex) {
            // On failure the error is logged and the items read so far are returned. When nothing
            // matches, the result is an empty list rather than null.
            Log.e("OrderProductAgent", ex.getMessage(), ex);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return requestedItems;
    }

    // Выгрузка заказов визита из таблиц обмена
    public final JSONArray exportOrders(int visitId) {
        // The result stays null when the visit has no product_orders rows in the exchange
        // database, and it is reset to null on any exception. Otherwise it holds one JSON object
        // per order.
        JSONArray orderArray = null;
        Integer orderId;
        // The three nested cursors are reused for every order: each is closed before it is queried
        // again, and all of them are closed once more in finally.
        Cursor cursor = null;
        Cursor cursorKit = null;
        Cursor cursorEncashment = null;
        Cursor cursorPromo = null;

        try {
            // This reads the exchange database, not the app database, so it finds only orders that
            // copyOrdersToExchange has already written. A NULL zone_id is exported as 0.
            cursor = ExchangeDBHelper.getInstance().rawQuery("SELECT "
                            + "\tid, "
                            + "\tunique_id, "
                            + "\ttrade_point_id, "
                            + "\tdate, "
                            + "\tvisit_id, "
                            + "\tis_template, "
                            + "\tuser_id, "
                            + "\tuser_role_id, "
                            + "\tcomment, "
                            + "\twish_date, "
                            + "\torder_deliver_type_id, "
                            + "\torder_payment_type_id, "
                            + "\torder_type_id, "
                            + "\tsum_discount, "
                            + "\tpayment_type_discount, "
                            + "\tcontract_id, "
                            + "\tcontract_discount, "
                            + "\tstatus_id, "
                            + "\tis_closed, "
                            + "\tIFNULL(zone_id, 0) AS zone_id"
                            + " FROM product_orders"
                            + " WHERE visit_id = ?",
                    visitId);
            // The array is created only when rows exist. A visit without orders therefore returns
            // null rather than an empty array.
            if (cursor != null && cursor.getCount() > 0) {
                orderArray = new JSONArray();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    JSONObject order = new JSONObject();
                    // The id is kept as an Integer because it is bound as the argument of the
                    // line, encashment and promo queries for this order.
                    orderId = DBHelper.readInt("id", cursor);
                    order.put("id", orderId.intValue());
                    order.put("unique_id", DBHelper.readString("unique_id", cursor));
                    order.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    order.put("date", DBHelper.readInt("date", cursor));
                    order.put("visit_id", DBHelper.readInt("visit_id", cursor));
                    order.put("is_template", DBHelper.readInt("is_template", cursor));
                    order.put("user_id", DBHelper.readInt("user_id", cursor));
                    order.put("user_role_id", DBHelper.readInt("user_role_id", cursor));
                    order.put("comment", DBHelper.readString("comment", cursor));
                    order.put("wish_date", DBHelper.readInt("wish_date", cursor));
                    order.put("order_deliver_type_id", DBHelper.readInt("order_deliver_type_id", cursor));
                    order.put("order_payment_type_id", DBHelper.readInt("order_payment_type_id", cursor));
                    order.put("order_type_id", DBHelper.readInt("order_type_id", cursor));
                    order.put("sum_discount", DBHelper.readDouble("sum_discount", cursor));
                    order.put("payment_type_discount", DBHelper.readDouble("payment_type_discount", cursor));
                    order.put("contract_id", DBHelper.readInt("contract_id", cursor));
                    order.put("contract_discount", DBHelper.readDouble("contract_discount", cursor));
                    order.put("status_id", DBHelper.readInt("status_id", cursor));
                    order.put("is_closed", DBHelper.readInt("is_closed", cursor));
                    order.put("zone_id", DBHelper.readInt("zone_id", cursor));

                    // Экспорт данных о продукте к заказу
                    DBHelper.closeCursor(cursorKit);
                    // Lines come from the exchange order_products table. The previous order's
                    // cursor was closed just above, so at most one line cursor is open at a time.
                    cursorKit = ExchangeDBHelper.getInstance().rawQuery(
                            "SELECT \tid, "
                                    + "\torder_id, "
                                    + "\tproduct_id, \trequest, "
                                    + "\tprice, "
                                    + "\tstorage_id, "
                                    + "\tprice_type_id, "
                                    + "\tis_promo_bonus FROM order_products WHERE order_id = ?",
                            orderId);
                    // The order_products key is added only when the order has lines. Consumers of
                    // the JSON must treat a missing key as no lines.
                    if (cursorKit != null && cursorKit.getCount() > 0) {
                        JSONArray orders = new JSONArray();
                        JSONObject orderProduct;
                        for (cursorKit.moveToFirst(); !cursorKit.isAfterLast(); cursorKit.moveToNext()) {
                            orderProduct = new JSONObject();
                            orderProduct.put("id", DBHelper.readInt("id", cursorKit));
                            orderProduct.put("order_id", DBHelper.readInt("order_id", cursorKit));
                            orderProduct.put("product_id", DBHelper.readInt("product_id", cursorKit));
                            orderProduct.put("request", DBHelper.readDouble("request", cursorKit));
                            orderProduct.put("price", DBHelper.readDouble("price", cursorKit));
                            orderProduct.put("storage_id", DBHelper.readInt("storage_id", cursorKit));
                            orderProduct.put("price_type_id", DBHelper.readInt("price_type_id", cursorKit));
                            orderProduct.put("is_promo_bonus", DBHelper.readInt("is_promo_bonus", cursorKit));

                            // Экспорт данных о единицах списания
                            Cursor cursorPackage = AppDBHelper.getInstance().rawQuery(
                                    "SELECT \torder_product_id,"
                                            + "\tpackage_id, "
                                            + "\trequest, "
                                            + "\tprice, "
                                            + "\tpackage_delivered, "
                                            + "\tpackage_count "
                                            + " FROM order_product_packages "
                                            + " WHERE order_product_id  = ? ",
                                    orderProduct.getInt("id"));
                            if (cursorPackage != null && cursorPackage.getCount() > 0) {
                                JSONArray orderPackages = new JSONArray();
                                JSONObject orderProductPackage;
                                for (cursorPackage.moveToFirst(); !cursorPackage.isAfterLast(); cursorPackage
                                        .moveToNext()) {
                                    orderProductPackage = new JSONObject();
                                    // The package values are read with readString, so they go into
                                    // the JSON as strings, while the line and order values are put
                                    // as numbers.
                                    orderProductPackage.put("order_product_id",
                                            DBHelper.readString("order_product_id", cursorPackage));
                                    orderProductPackage.put("package_id",
                                            DBHelper.readString("package_id", cursorPackage));
                                    orderProductPackage.put("request",
                                            DBHelper.readString("request", cursorPackage));
                                    orderProductPackage.put("price",
                                            DBHelper.readString("price", cursorPackage));
                                    orderProductPackage.put("status_id", DBHelper.readInt("status_id", cursor));
                                    orderProductPackage.put("package_delivered",
                                            DBHelper.readString("package_delivered", cursorPackage));
                                    orderProductPackage.put("package_count",
                                            DBHelper.readString("package_count", cursorPackage));
                                    orderPackages.put(orderProductPackage);
                                }
                                // The order_product_packages array is attached to its line only
                                // when that line has package rows.
                                orderProduct.put("order_product_packages", orderPackages);
                            }
                            DBHelper.closeCursor(cursorPackage);
                            orders.put(orderProduct);
                        }
                        // The lines array goes under order_products only when at least one line
                        // was read. Orders without lines have no such key.
                        order.put("order_products", orders);
                    }

                    // Экспорт данных об инкассации к заказу
                    DBHelper.closeCursor(cursorEncashment);
                    // Encashments linked to the order are read from the exchange database with the
                    // same orderId binding.
                    cursorEncashment = ExchangeDBHelper.getInstance().rawQuery("SELECT "
                                    + "\tid, "
                                    + "\tunique_id, "
                                    + "\torder_id, "
                                    + "\tbill_number, "
                                    + "\tmode, "
                                    + "\tdate, "
                                    + "\tamount, "
                                    + "\texcess, "
                                    + "\tis_allocated, "
                                    + "\tforwarder, "
                                    + "\tforwarder_date"
                                    + " FROM encashments WHERE order_id = ?",
                            orderId);

                    // The encashments key is present only when the order has encashments. Numeric
                    // and text columns keep the JSON types used by the read calls.
                    if (cursorEncashment != null && cursorEncashment.getCount() > 0) {
                        JSONArray orderEncashments = new JSONArray();
                        JSONObject orderEncashment;
                        for (cursorEncashment.moveToFirst(); !cursorEncashment.isAfterLast();
                             cursorEncashment.moveToNext()) {
                            orderEncashment = new JSONObject();
                            orderEncashment.put("id", DBHelper.readInt("id", cursorEncashment));
                            orderEncashment.put("unique_id", DBHelper.readString("unique_id", cursorEncashment));
                            orderEncashment.put("order_id", DBHelper.readInt("order_id", cursorEncashment));
                            orderEncashment.put("date", DBHelper.readInt("date", cursorEncashment));
                            orderEncashment.put("is_allocated", DBHelper.readInt("is_allocated", cursorEncashment));
                            orderEncashment.put("mode", DBHelper.readString("mode", cursorEncashment));
                            orderEncashment.put("bill_number", DBHelper.readString("bill_number", cursorEncashment));
                            orderEncashment.put("amount", DBHelper.readDouble("amount", cursorEncashment));
                            orderEncashment.put("excess", DBHelper.readDouble("excess", cursorEncashment));
                            orderEncashment.put("forwarder", DBHelper.readInt("forwarder", cursorEncashment));
                            orderEncashment.put("forwarder_date",
                                    DBHelper.readInt("forwarder_date", cursorEncashment));
                            orderEncashments.put(orderEncashment);
                        }
                        order.put("encashments", orderEncashments);
                    }
                    // Экспорт реализаций промо-бонусов
                    DBHelper.closeCursor(cursorPromo);
                    // Promo realizations are read by product_order_id, which holds the order id
                    // here. product_order_id is exported as a string while the group id is
                    // exported as an int.
                    cursorPromo = ExchangeDBHelper.getInstance().rawQuery(
                            "SELECT " + "\tpromo_condition_group_id, "
                                    + "\tproduct_order_id "
                                    + "FROM promo_realizations "
                                    + "WHERE product_order_id = ?",
                            orderId);
                    if (cursorPromo != null && cursorPromo.getCount() > 0) {
                        JSONArray orderPromo = new JSONArray();
                        for (cursorPromo.moveToFirst(); !cursorPromo.isAfterLast(); cursorPromo.moveToNext()) {
                            JSONObject promoJSON = new JSONObject();
                            promoJSON.put("promo_condition_group_id",
                                    DBHelper.readInt("promo_condition_group_id", cursorPromo));
                            promoJSON.put("product_order_id",
                                    DBHelper.readString("product_order_id", cursorPromo));
                            orderPromo.put(promoJSON);
                        }
                        order.put("promo_realizations", orderPromo);
                    }
                    // The order is appended only after all its nested arrays are built, so a
                    // failure in any nested part drops the whole result via the catch.
                    orderArray.put(order);
                }
            }
        } catch (Exception e) {
            // Any exception, including a JSONException from put, is written to the app log and the
            // partial array is discarded, so callers receive null.
            Logger.getInstance().writeLog(new LogItem(e));
            orderArray = null;
        } finally {
            DBHelper.closeCursor(cursor);
            DBHelper.closeCursor(cursorKit);
            DBHelper.closeCursor(cursorEncashment);
            DBHelper.closeCursor(cursorPromo);
        }
        return orderArray;
    }

    // Удаление пустых заказов
    public final void deleteEmptyOrders() {
        // Only local orders, which have negative ids, are targeted. An order is removed when no
        // order_products row refers to it.
        AppDBHelper appDb = AppDBHelper.getInstance();
        String queryDeleteOrders = "DELETE FROM orders WHERE id < 0 " +
                "\tAND NOT EXISTS ( " +
                "\tSELECT product_id " +
                "\tFROM order_products " +
                "\tWHERE order_id = orders.id )";

        try {
            // The DELETE runs inside a transaction on the writable database. It is passed through
            // rawQuery, and the returned cursor is closed at once.
            appDb.getWritableDatabase().beginTransaction();
            DBHelper.closeCursor(appDb.rawQuery(queryDeleteOrders));
            // The transaction is marked successful only when no exception was thrown.
            // endTransaction in finally then either commits or rolls back.
            appDb.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.getInstance().writeLog(new LogItem(ex));
        } finally {
            appDb.getWritableDatabase().endTransaction();
        }
    }

    // Загрузка заявки по идентификатору для просмотра
    public static ProductOrderRequestItem loadOrder(int orderId) {
        Cursor cursor = null;

        String query = "SELECT \to.id AS id, "
                + "\to.trade_point_id AS trade_point_id, "
                + "\to.date AS date, "
                + "\to.visit_id AS visit_id, "
                + "\to.is_template AS is_template, "
                + "\to.user_id AS user_id, "
                + "\to.user_role_id AS user_role_id, "
                + "\tIFNULL(o.comment, '') AS comment, "
                + "\to.wish_date AS wish_date, "
                + "\to.order_deliver_type_id AS order_deliver_type_id, "
                + "\to.order_payment_type_id AS order_payment_type_id, "
                + "\to.order_type_id AS order_type_id, "
                + "\to.contract_id AS contract_id, "
                + "\to.sum_discount AS sum_discount, "
                + "\to.payment_type_discount AS payment_type_discount, "
                + "\to.contract_discount AS contract_discount, "
                + "\to.is_closed AS is_closed, "
                + "\to.min_amount_mode AS min_amount_mode, "
                + "\tos.id AS status_id, "
                + "   IFNULL(br.name, '') AS business_region, "
                + "  IFNULL(tpt.name, '') AS trade_point_type_id, "
                + "\tIFNULL(os.name,'') AS status_name"
                // Присоединяемые таблицы
                + " FROM orders o "
                + "  LEFT JOIN order_statuses os ON os.id = o.status_id "
                + "  LEFT JOIN trade_points t ON t.id = o.trade_point_id "
                + "  LEFT JOIN business_regions br ON br.id = t.business_region_id "
                + "  LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id"
                + " WHERE o.id = ?";

        // Every join is LEFT, so an existing order row is returned even without a status, a trade
        // point, a region or a point type. status_id is then NULL and the names are empty strings.
        try {
            cursor = AppDBHelper.getInstance().rawQuery(query, orderId);
            // The constructor reads the cursor before finally closes it, because the return value
            // is evaluated before the finally block runs.
            return new ProductOrderRequestItem(cursor);
        } catch (Exception ex) {
            // Any failure returns null without logging, so callers cannot tell a missing order
            // from a query error.
            return null;
        } finally {
            DBHelper.closeCursor(cursor);
        }
    }

    // Сохранение запрошенной позиции в заявке
    public final boolean saveRequest(ProductOrderRequestedListItem requestedItem) {
        // Получаем активные акции для текущей торговой точки
        ArrayList<PromoItem> promoItems = PromoAgent.getActivePromos(ReportParams.getTradePointId());

        // Формируем содержание данных запроса
        ContentValues row = requestedItem.extractContentValues();

        // Проверяем, не был ли запрошен данный товар ранее
        double savedRequest = AppDBHelper.getInstance().queryDouble(
                "SELECT \t\trequest \t\tFROM order_products \t\tWHERE order_id = ?       AND price_type_id = ?        AND storage_id = ? \t\tAND product_id = ?        AND is_promo_bonus = 0 ",
                requestedItem.getOrderId(), requestedItem.getPriceTypeId(),
                requestedItem.getStorageId(), requestedItem.getCatalogId());

        // savedRequest is the stored total of the non-bonus line with the same order, price type,
        // storage and product. hasRequested becomes true only when that total is above zero, and
        // loadOrderProducts reads it later.
        hasRequested = savedRequest > 0d;

        // The line id is looked up with the same key as the saved total, so both values refer to
        // one non-bonus line.
        int requestId = AppDBHelper.getInstance().queryInt(
                "SELECT \t\tid \t\tFROM order_products \t\tWHERE order_id = ?       AND price_type_id = ?        AND storage_id = ? \t\tAND product_id = ?        AND is_promo_bonus = 0 ",
                requestedItem.getOrderId(), requestedItem.getPriceTypeId(),
                requestedItem.getStorageId(), requestedItem.getCatalogId());

        // An id of 0 means the line is new. The new id is MAX(id) + 1 over the whole
        // order_products table: a table whose largest id is 41 gives 42, and an empty table gives
        // 1 through IFNULL.
        if (requestId == 0) {
            // Товар в заявке впервые - генерируем идентификатор для него
            requestId = AppDBHelper.getInstance().queryInt("SELECT IFNULL(MAX(id), 0) FROM order_products") + 1;
        }
        // rowProduct gathers the order_products columns. request, price and is_promo_bonus are
        // added only after the total has been worked out below.
        ContentValues rowProduct = new ContentValues();
        rowProduct.put("id", requestId);
        rowProduct.put("order_id", row.getAsInteger("order_id"));
        rowProduct.put("product_id", row.getAsInteger("product_id"));
        rowProduct.put("storage_id", row.getAsInteger("storage_id"));
        rowProduct.put("price_type_id", row.getAsInteger("price_type_id"));

        // запрос в данной единице списания по данной цене
        double packageRequest = AppDBHelper.getInstance().queryDouble(
                "SELECT request    FROM order_product_packages    WHERE        order_product_id = ?        AND package_id = ?        AND price = ?",
                requestId, row.getAsInteger("package_id"), row.getAsDouble("price"));

        // запрос в других единицах списания
        double otherPackagesRequest = AppDBHelper.getInstance().queryDouble(
                "SELECT request    FROM order_product_packages    WHERE        order_product_id = ?        AND package_id != ?        AND price = ?",
                requestId, row.getAsInteger("package_id"), row.getAsDouble("price"));

        // запрос по данной цене
        double priceRequest = AppDBHelper.getInstance().queryDouble(
                "SELECT request    FROM order_product_packages    WHERE        order_product_id = ?        AND price = ?",
                requestId, row.getAsDouble("price"));

        // The three queries above read the request at the same package and price, at another
        // package with the same price, and at that price whatever the package. The ratio field is
        // replaced only when the item has one; otherwise the value from an earlier call is kept
        // and used below.
        if (requestedItem.getTransportUnitRatio() != null) {
            transportUnitRatio = requestedItem.getTransportUnitRatio().doubleValue();
        }
        // request starts as the value entered for this package. The branches below may replace it
        // with the new total for the whole line.
        double request = requestedItem.getRequest().doubleValue();
        double ratio = transportUnitRatio;
        // fakeReq holds when the entry equals the saved total plus or minus one transport unit.
        // Example: saved 12, ratio 6, entry 18 gives true.
        boolean fakeReq = request == savedRequest + ratio || request == savedRequest - ratio;

        // Итоговое количество товара в заявке в зависимости от режима добавления коробок/единичных
        if (packageRequest > 0d && request != 0d && savedRequest != 0d && !isPackageMode && !fakeReq && ratio != 0d) {
            // Non-package mode, an existing request in this package, a nonzero ratio and no
            // one-unit step: this package's old share is replaced. Example: saved 10, package 4,
            // entry 6 gives 10 - 4 + 6 = 12.
            request = savedRequest - packageRequest + requestedItem.getRequest().doubleValue();
        } else if (!(isPackageMode && savedRequest == 0d
                || isPackageMode && savedRequest >= request
                || isPackageMode && savedRequest != 0d && fakeReq && packageRequest != 0d
                || isPackageMode && savedRequest != 0d && !fakeReq && ratio == 0d && request != 0d && packageRequest != 0d)) {
            // Reached unless package mode keeps the entry as it is: nothing saved, saved at least
            // the entry, a one-unit step with a package request, or a zero ratio with a package
            // request. A negative entry, or an entry of 0, gives a total of 0, which deletes the
            // rows below.
            if (requestedItem.getRequest().compareTo(BigDecimal.ZERO) < 0 || savedRequest != 0d && request == 0d
                    || savedRequest == 0d && request == 0d) {
                request = 0d;
            } else if (isPackageMode && packageRequest > 0d) {
                // Package mode with an existing package request swaps the package's share.
                // Example: saved 10, package 4, entry 6 gives 12.
                request = savedRequest - packageRequest + requestedItem.getRequest().doubleValue();
            } else if (isPackageMode && packageRequest == 0d) {
                // Package mode with no request in this package adds the entry to the line.
                // Example: saved 10 plus entry 6 gives 16.
                request = requestedItem.getRequest().doubleValue() + savedRequest;
            } else if (packageRequest > 0d && request != 0d && savedRequest != 0d && !isPackageMode && fakeReq) {
                // Non-package mode with a one-unit step: the entry is taken as the new line total.
                request = requestedItem.getRequest().doubleValue();
            } else if (packageRequest > 0d && request != 0d && savedRequest != 0d && !isPackageMode && !fakeReq
                    && transportUnitRatio == 0d) {
                // Non-package mode with a zero ratio and an existing package request: the entry
                // also becomes the total.
                request = requestedItem.getRequest().doubleValue();
            } else {
                // In the remaining cases the entry is added to the saved total. Example: saved 3
                // plus entry 2 gives 5.
                request = requestedItem.getRequest().doubleValue() + savedRequest;
            }
        }

        // The locals are copied into the fields before loadOrderProducts is called in the promo
        // check below, which reads them to choose its joins.
        this.savedRequest = savedRequest;
        this.packageRequest = packageRequest;
        this.priceRequest = priceRequest;
        this.otherPackagesRequest = otherPackagesRequest;
        newRequest = request;
        // The computed line total goes to order_products, while the package row below stores the
        // raw entry for its own package.
        rowProduct.put("request", request);
        rowProduct.put("price", row.getAsDouble("price"));
        rowProduct.put("is_promo_bonus", row.getAsBoolean("is_promo_bonus"));

        boolean picked;
        // A total of 0 deletes the non-bonus line with the same key. The ids are concatenated into
        // the WHERE text.
        if (request == 0d) {
            picked = AppDBHelper.getInstance().deleteRowsInTransaction("order_products",
                    " order_id = " + requestedItem.getOrderId() +
                            " AND price_type_id = " + requestedItem.getPriceTypeId() +
                            " AND storage_id =  " + requestedItem.getStorageId() +
                            " AND product_id =   " + requestedItem.getCatalogId() +
                            " AND is_promo_bonus = 0", null);
        } else {
            // replaceRow writes the row keyed by requestId, so the same call updates an existing
            // line or creates a new one.
            picked = AppDBHelper.getInstance().replaceRow("order_products", rowProduct);
        }

        // добавляем/изменяем запись в таблице единиц списания
        ContentValues rowPackage = new ContentValues();
        // The package row stores the request entered for this package, not the line total,
        // together with its package id, price, delivered amount and count.
        rowPackage.put("order_product_id", requestId);
        rowPackage.put("package_id", row.getAsInteger("package_id"));
        rowPackage.put("request", row.getAsDouble("request"));
        rowPackage.put("price", row.getAsDouble("price"));
        rowPackage.put("package_delivered", row.getAsDouble("package_delivered"));
        rowPackage.put("package_count", row.getAsDouble("package_count"));

        boolean profit;
        if (request == 0d) {
            // With a zero total, the package row of this line, package and price is deleted. The
            // price is concatenated as the text form of the double.
            profit = AppDBHelper.getInstance().deleteRowsInTransaction("order_product_packages",
                    " order_product_id = " + requestId +
                            " AND package_id = " + row.getAsInteger("package_id") +
                            "  AND price =  " + row.getAsDouble("price"), null);
        } else {
            // Otherwise the package row is written with replaceRow.
            profit = AppDBHelper.getInstance().replaceRow("order_product_packages", rowPackage);
        }
        // Bonus lines are re-checked only when the ReportParams trade point has active promos. The
        // order's lines are reloaded after the writes above.
        if (promoItems.size() > 0) {
            int orderId = requestedItem.getOrderId();
            List<ProductOrderRequestedListItem> products = loadOrderProducts(orderId);
            if (products.size() > 0) {
                for (ProductOrderRequestedListItem orderedProduct : products) {
                    if (orderedProduct.isPromoBonus()) {
                        // A bonus line is kept when any condition group of any bonus of any active
                        // promo passes for its storage and price type.
                        boolean promoValidate = false;
                        for (PromoItem promoItem : promoItems) {
                            // Список единиц по всем товарам, заказанным клиентом
                            ArrayList orderedItems = loadOrderedProducts(orderId);
                            // The ordered items and the trade point are loaded again on every
                            // promo iteration, which means two queries per promo for each bonus
                            // line.
                            int tradePointId = AppDBHelper.getInstance().queryInt("SELECT    trade_point_id FROM orders WHERE id = ?", orderId);
                            PromoOrderItem promoOrderItem = new PromoOrderItem(orderId, tradePointId, orderedItems);
                            for (PromoBonusItem bonusItem : promoItem.getBonuses())
                                if (!bonusItem.getConditionGroups().isEmpty())
                                    for (PromoConditionGroupItem conditionGroupItem : bonusItem.getConditionGroups()) {
                                        if (PromoHelper.checkPromoConditionGroup(promoItem, promoOrderItem,
                                                conditionGroupItem, orderedProduct.getStorageId(), orderedProduct.getPriceTypeId(), false))
                                            promoValidate = true;
                                    }
                        }
                        // Условия промо не выполнены - убираем бонус
                        if (!promoValidate) {
                            // The bonus package row is removed, and every promo realization
                            // recorded for the order is deleted, not only the one for this bonus.
                            removePackageRequest(orderId, orderedProduct);
                            AppDBHelper.getInstance().tryDeleteRows("promo_realizations", "product_order_id = ? ", new String[]{String.valueOf(orderId)});
                        }
                    }
                }
            }
        }

        // The method reports success only when both the line write and the package write succeed.
        // Results of the promo cleanup do not affect it.
        return picked && profit;
    }

    /**
     * Deletes an order together with its lines, their package rows, equipment links, encashments
     * and promo realizations.
     */
    public final boolean deleteOrder(int locOrderId) {
        // All deletions go through one writable database handle inside a single transaction, so
        // they are committed or rolled back together.
        SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
        try {
            db.beginTransaction();
            String orderId = String.valueOf(locOrderId);

            db.delete("orders", "id = ?", new String[]{orderId});

            // Line ids are collected before the package rows are deleted, because those rows are
            // found only through order_product_id.
            Cursor cursor = AppDBHelper.getInstance().rawQuery("SELECT id FROM order_products WHERE order_id = ?", orderId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // The package rows of each line of the order are deleted, one delete per line
                    // id.
                    db.delete("order_product_packages", "order_product_id = ?",
                            new String[]{DBHelper.readInt("id", cursor).toString()});
                    cursor.moveToNext();
                }
            }

            // The lines are deleted after their package rows, since the cursor above needed them
            // to find those rows.
            db.delete("order_products", "order_id = ?", new String[]{orderId});
            db.delete("order_product_order_equipment", "order_product_id = ?", new String[]{orderId});
            // Encashments are matched by order id and removed with the order.
            db.delete("encashments", "order_id = ?", new String[]{orderId});
            // Promo realizations are removed through PromoAgent for the same order id.
            PromoAgent.deleteRealizations(locOrderId);

            db.setTransactionSuccessful();
        } catch (SQLException sqle) {
            // On SQLException the transaction is not marked successful, so endTransaction rolls
            // back every delete and false is returned.
            return false;
        } catch (Exception ex) {
        } finally {
            // endTransaction always runs. It commits only when setTransactionSuccessful was
            // reached.
            db.endTransaction();
        }
        return true;
    }

    // загрузка расходных накладных для заявок на возврат
    public final ArrayList loadRefundDocuments(Context context, int tradePointId, int catalogId) {
        // The list holds DefaultSpinnerItem entries with order_products ids, one per line of the
        // product at the trade point whose order carries a non-empty code.
        ArrayList rrDocuments = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Формируем запрос на выборку списка заявок
            String query = "SELECT \top.id AS id, "
                    + "\to.code AS code, "
                    + "\to.date AS date, "
                    + "   IFNULL(st.name, '') AS storage, "
                    + "   op.price AS price, "
                    + "   IFNULL(pt.name, '') AS price_type "
                    + "FROM order_products op "
                    + "INNER JOIN orders o ON o.id = op.order_id "
                    + "   AND o.trade_point_id = ? "
                    + "LEFT JOIN storages st ON st.id = op.storage_id "
                    + "LEFT JOIN price_types pt ON pt.id = op.price_type_id "
                    + "WHERE op.product_id = ? "
                    + "   AND LENGTH(IFNULL(o.code, '')) > 0 "
                    + "GROUP BY op.order_id, op.product_id, op.storage_id, "
                    + "op.price_type_id, op.is_promo_bonus ";

            // The arguments follow the order of the placeholders: the trade point in the JOIN
            // condition first, then the product in WHERE.
            cursor = AppDBHelper.getInstance().rawQuery(query, tradePointId, catalogId);
            if (cursor != null && cursor.getCount() > 0) {
                // The currency symbol is read once and then used in every row's text.
                String currencySymbol = AppSettings.getCurrencySymbol();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // The spinner id is op.id, the order line id, not the order id.
                    int id = DBHelper.readInt("id", cursor);
                    // Сбор всех значений в одну строку
                    String rrDocument = context.getString(R.string.refundment_product_document_base,
                            DBHelper.readString("code", cursor),
                            DateHelper.formatDate(DateHelper.fromSeconds(DBHelper.readInt("date", cursor))),
                            DBHelper.readString("price", cursor),
                            currencySymbol,
                            DBHelper.readString("price_type", cursor),
                            DBHelper.readString("storage", cursor));
                    // The text fills the resource format in this order: code, date converted from
                    // seconds, price, currency symbol, price type and storage.
                    rrDocuments.add(new DefaultSpinnerItem(id, rrDocument));
                }
            }
        } catch (Exception ex) {
            // On failure the error is logged and the items built so far are returned.
            Logger.getInstance().writeLog(new LogItem(ex));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return rrDocuments;
    }

    // Удаление отобранных позиций из заявки с проверкой промо-бонусов
    public final void saveRequests(Vector vector, int orderId) {
        // An empty vector does nothing, and in that case the empty-order deletion below is not
        // attempted either.
        if (!vector.isEmpty()) {
            // Active promos are read for the ReportParams trade point before any line is removed.
            ArrayList<PromoItem> promoItems = PromoAgent.getActivePromos(ReportParams.getTradePointId());
            // The raw Vector is cast to ProductOrderRequestedListItem elements, and each selected
            // item is removed through removePackageRequest.
            for (ProductOrderRequestedListItem requestedItem : (Vector<ProductOrderRequestedListItem>) vector) {
                removePackageRequest(orderId, requestedItem);
            }
            if (promoItems.size() > 0) {
                // Список заказанных клиентом позиций после изменения
                List<ProductOrderRequestedListItem> products = loadOrderProducts(orderId);
                // Each remaining bonus line is checked against every condition group of every
                // active promo after the removals.
                if (products.size() > 0)
                    for (ProductOrderRequestedListItem p : products) {
                        if (p.isPromoBonus()) {
                            for (PromoItem promoItem : promoItems) {
                                // The ordered items and the promo order come from the static
                                // OrderProduct.mRequest, not from the orderId argument, so
                                // mRequest must be set to the order being edited.
                                ArrayList orderedItems = loadOrderedProducts(OrderProduct.mRequest.getId());
                                PromoOrderItem promoOrderItem = new PromoOrderItem(OrderProduct.mRequest, orderedItems);
                                for (PromoBonusItem bonusItem : promoItem.getBonuses())
                                    if (!bonusItem.getConditionGroups().isEmpty())
                                        for (PromoConditionGroupItem conditionGroupItem : bonusItem.getConditionGroups())
                                            if (!PromoHelper.checkPromoConditionGroup(promoItem, promoOrderItem,
                                                    conditionGroupItem, p.getStorageId(), p.getPriceTypeId(), false)) {
                                                // Every failing group removes the bonus and its own
                                                // realization, so a bonus line that fails several
                                                // groups is passed to removePackageRequest more than
                                                // once.
                                                removePackageRequest(orderId, p);
                                                AppDBHelper.getInstance().tryDeleteRows("promo_realizations", "product_order_id = ? AND promo_condition_group_id = ?",
                                                        new String[]{String.valueOf(orderId), String.valueOf(conditionGroupItem.getId())});
                                            }
                            }
                        }
                    }
            }
            // Заявка без позиций удаляется
            if (loadOrderProducts(orderId).size() == 0)
                OrderProduct.mRequest.delete();
            // When loadOrderProducts finds no lines left, the order is deleted through
            // OrderProduct.mRequest. The caller's selection is then cleared in place.
            vector.clear();
        }
    }

    //копирование заказов визитов в таблицы обмена
    public final ArrayList copyOrdersToExchange(ArrayList arrVisitsId) {
        // An empty list returns null, as a failure does. A list whose visits have no local orders
        // returns an empty list.
        if (arrVisitsId.isEmpty()) {
            return null;
        }
        ArrayList<Integer> arrOrdersId = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Only local orders, with negative ids, of the given visits are copied. The visit ids
            // are joined as text into the IN list, and a NULL zone_id is stored as 0.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT "
                    + "\tid, "
                    + "\tunique_id, "
                    + "\ttrade_point_id, "
                    + "\tdate, "
                    + "\tvisit_id, "
                    + "\tis_template, "
                    + "\tuser_id, "
                    + "\tuser_role_id, "
                    + "\tcomment, "
                    + "\twish_date, "
                    + "\torder_deliver_type_id, "
                    + "\torder_payment_type_id, "
                    + "\torder_type_id, "
                    + "\tsum_discount, "
                    + "\tpayment_type_discount, "
                    + "\tcontract_id, "
                    + "\tcontract_discount, "
                    + "\tstatus_id, "
                    + "\tis_closed, "
                    + "\tIFNULL(zone_id, 0) AS zone_id"
                    + " FROM orders WHERE id < 0 \tAND visit_id IN ("
                    + StringHelper.join(", ", arrVisitsId) + ")");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // считываем идентификатор заказа для дальнейшего копирования
                    Integer orderId = DBHelper.readInt("id", cursor);
                    // The ids are collected so that lines, package rows and realizations can be
                    // selected with an IN list afterwards, and the same list is returned to the
                    // caller.
                    arrOrdersId.add(orderId);

                    // копирование в таблицу заказов
                    ContentValues rowInsert = new ContentValues();
                    // The row keeps the local id. replaceRow in the exchange database overwrites
                    // an earlier copy of the same order instead of duplicating it.
                    rowInsert.put("id", orderId);
                    rowInsert.put("unique_id", DBHelper.readString("unique_id", cursor));
                    rowInsert.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    rowInsert.put("date", DBHelper.readInt("date", cursor));
                    rowInsert.put("visit_id", DBHelper.readInt("visit_id", cursor));
                    rowInsert.put("is_template", DBHelper.readInt("is_template", cursor));
                    rowInsert.put("user_id", DBHelper.readInt("user_id", cursor));
                    rowInsert.put("user_role_id", DBHelper.readInt("user_role_id", cursor));
                    rowInsert.put("comment", DBHelper.readString("comment", cursor));
                    rowInsert.put("wish_date", DBHelper.readInt("wish_date", cursor));
                    rowInsert.put("order_deliver_type_id", DBHelper.readInt("order_deliver_type_id", cursor));
                    rowInsert.put("order_payment_type_id", DBHelper.readInt("order_payment_type_id", cursor));
                    rowInsert.put("order_type_id", DBHelper.readInt("order_type_id", cursor));
                    rowInsert.put("sum_discount", DBHelper.readDouble("sum_discount", cursor));
                    rowInsert.put("payment_type_discount", DBHelper.readDouble("payment_type_discount", cursor));
                    rowInsert.put("contract_id", DBHelper.readInt("contract_id", cursor));
                    rowInsert.put("contract_discount", DBHelper.readDouble("contract_discount", cursor));
                    rowInsert.put("status_id", DBHelper.readInt("status_id", cursor));
                    rowInsert.put("is_closed", DBHelper.readInt("is_closed", cursor));
                    rowInsert.put("zone_id", DBHelper.readInt("zone_id", cursor));
                    ExchangeDBHelper.getInstance().replaceRow("product_orders", rowInsert);
                    cursor.moveToNext();
                }
                // проверяем получение заказов
                if (!arrOrdersId.isEmpty()) {
                    // All lines of the copied orders are read in one query and written to the
                    // exchange order_products table with their ids unchanged.
                    cursor = AppDBHelper.getInstance().rawQuery("SELECT "
                            + "\tid, "
                            + "\torder_id, "
                            + "\tproduct_id, "
                            + "\trequest, "
                            + "\tprice, "
                            + "\tstorage_id, "
                            + "\tprice_type_id, "
                            + "\tis_promo_bonus FROM order_products "
                            + "WHERE order_id IN ("
                            + StringHelper.join(", ", arrOrdersId) + ")");

                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            ContentValues rowInsert = new ContentValues();
                            rowInsert.put("id", DBHelper.readInt("id", cursor));
                            rowInsert.put("order_id", DBHelper.readInt("order_id", cursor));
                            rowInsert.put("product_id", DBHelper.readInt("product_id", cursor));
                            rowInsert.put("request", DBHelper.readDouble("request", cursor));
                            rowInsert.put("price", DBHelper.readDouble("price", cursor));
                            rowInsert.put("storage_id", DBHelper.readInt("storage_id", cursor));
                            rowInsert.put("price_type_id", DBHelper.readInt("price_type_id", cursor));
                            rowInsert.put("is_promo_bonus", DBHelper.readInt("is_promo_bonus", cursor));
                            ExchangeDBHelper.getInstance().replaceRow("order_products", rowInsert);
                            cursor.moveToNext();
                        }
                    }

                    // Package rows are reached through their lines, because order_product_packages
                    // has no order id of its own.
                    cursor = AppDBHelper.getInstance().rawQuery("SELECT "
                            + "\topp.order_product_id,"
                            + "\topp.package_id, "
                            + "\topp.request, "
                            + "\topp.price, "
                            + "\topp.package_delivered, "
                            + "\topp.package_count "
                            + "FROM order_product_packages opp "
                            + "INNER JOIN order_products op ON op.id = opp.order_product_id "
                            + "WHERE op.order_id IN ("
                            + StringHelper.join(", ", arrOrdersId) + ")");

                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            ContentValues rowInsert = new ContentValues();
                            rowInsert.put("order_product_id", DBHelper.readInt("order_product_id", cursor));
                            rowInsert.put("package_id", DBHelper.readInt("package_id", cursor));
                            rowInsert.put("request", DBHelper.readDouble("request", cursor));
                            rowInsert.put("price", DBHelper.readDouble("price", cursor));
                            rowInsert.put("package_delivered", DBHelper.readInt("package_delivered", cursor));
                            rowInsert.put("package_count", DBHelper.readInt("package_count", cursor));
                            ExchangeDBHelper.getInstance().replaceRow("order_product_packages", rowInsert);
                            cursor.moveToNext();
                        }
                    }

                    // Копирование реализаций промо-бонусов
                    String query = "SELECT "
                            + "\tpromo_condition_group_id, \tproduct_order_id "
                            + "FROM promo_realizations "
                            + "WHERE product_order_id IN ("
                            + StringHelper.join(", ", arrOrdersId) + ")";

                    // Promo realizations are copied by product_order_id, which holds the order id,
                    // so exportOrders can find them later.
                    cursor = AppDBHelper.getInstance().rawQuery(query);

                    if (null != cursor && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            ContentValues rowPromo = new ContentValues();
                            rowPromo.put("promo_condition_group_id",
                                    DBHelper.readInt("promo_condition_group_id", cursor));
                            rowPromo.put("product_order_id",
                                    DBHelper.readInt("product_order_id", cursor));
                            ExchangeDBHelper.getInstance().replaceRow("promo_realizations", rowPromo);
                            cursor.moveToNext();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged, the current cursor is closed, and null is returned, so
            // callers cannot tell which tables were already written.
            Logger.getInstance().writeLog(new LogItem(e));
            DBHelper.closeCursor(cursor);
            return null;
        }
        // The returned list holds the negative ids of the orders copied.
        DBHelper.closeCursor(cursor);
        return arrOrdersId;
    }

    // Дата самого раннего заказа с непросмотренными изменениями (начало дня)
    public static int getUnviewedOrderDate() {
        // Now is the default, so without unviewed items the result is the start of today.
        int date = DateHelper.nowSeconds();
        if (hasUnviewedProductChanges() || hasUnviewedOrders()) {
            // An order qualifies when it has an unviewed line whose status is neither 'NULL' nor
            // empty, or an unviewed order status with mobile_notifications = 1. ASC order puts the
            // earliest date first, and queryInt reads that value. The query is not limited to the
            // current user.
            date = AppDBHelper.getInstance().queryInt("SELECT  o.date  FROM orders o " +
                    "\tLEFT JOIN order_products op ON op.order_id = o.id " +
                    "\t\tAND op.product_status != 'NULL'        AND op.product_status != ''        AND op.is_viewed = 0 " +
                    "\tLEFT JOIN order_statuses os ON os.id = o.status_id " +
                    "\t\tAND os.mobile_notifications = 1 " +
                    "\t\tAND IFNULL(o.is_viewed, 1) = 0 " +
                    " WHERE op.id IS NOT NULL OR os.id IS NOT NULL " +
                    " ORDER BY o.date ASC ");
        }
        // The date is truncated to the start of its day, so a report period that begins there
        // includes the order.
        return DateHelper.startOfDay(date);
    }

    // Существуют ли непросмотренные изменения товаров в заказах пользователя?
    public static boolean hasUnviewedProductChanges() {
        // The count covers only the current user's orders, and only lines with status CREATED,
        // UPDATED or DELETED that are still unviewed.
        return AppDBHelper.getInstance().queryInt("SELECT  COUNT (op.id) " +
                "\tFROM order_products op " +
                "\tINNER JOIN orders o ON o.id = op.order_id " +
                "\tWHERE" +
                "\t\t(op.product_status = 'CREATED' " +
                "\t\tOR op.product_status = 'UPDATED' " +
                "\t\tOR op.product_status = 'DELETED') " +
                "\tAND op.is_viewed = 0" +
                "\tAND o.user_id = ? ", App.getCurrentUser().getId()) > 0;
    }

    // Существуют ли непросмотренные заказы пользователя с уведомляемым статусом?
    public static boolean hasUnviewedOrders() {
        // A NULL is_viewed counts as viewed through IFNULL(..., 1). Only orders in a status with
        // mobile_notifications = 1 are counted.
        return AppDBHelper.getInstance().queryInt("SELECT  COUNT (o.id) " +
                "\tFROM orders o " +
                "\tJOIN order_statuses os ON o.status_id = os.id " +
                "\t\tAND os.mobile_notifications = 1 " +
                "\tWHERE IFNULL(o.is_viewed, 1) = 0" +
                "\tAND o.user_id = ? ", App.getCurrentUser().getId()) > 0;
    }

    //является ли дата датой первого сегодняшнего заказа по точке
    public static boolean hasOrderOnDate(int date, int tradePointId) {
        int now = DateHelper.nowSeconds();
        // The earliest order time at the trade point within today. Example: orders at 09:00 and
        // 11:00 today make 09:00 return true and 11:00 return false.
        int dateBase = AppDBHelper.getInstance().queryInt("SELECT MIN(date) FROM orders " +
                        "WHERE date >= ? AND date <= ? AND trade_point_id = ?",
                DateHelper.startOfDay(now), DateHelper.endOfDay(now),
                tradePointId);
        return dateBase == date;
    }

    //доступны ли к заказу все позиции заявки
    public static boolean isAllAvailable(int orderId, int tradePointId) {
        // An order without lines counts as fully available.
        boolean isAvailable = true;
        // Lines are loaded through the singleton, so the join depends on the state left by the
        // last saveRequest. Every item is checked, even after one has failed.
        List<ProductOrderRequestedListItem> orderedProducts = OrderRequestAgentHolder.INSTANCE.loadOrderProducts(orderId);
        if (!orderedProducts.isEmpty()) {
            for (ProductOrderRequestedListItem item : orderedProducts)
                if (!isItemAvailable(tradePointId, item))
                    isAvailable = false;
        }
        return isAvailable;
    }

    /**
     * Checks are done in order: virtual rest against the requested quantity compared as floats,
     * then the storage, then whether the price type is offered. A bonus line also needs at least
     * one active promo at the point.
     */
    public static boolean isItemAvailable(int tradePointId, ProductOrderRequestedListItem item) {
        //проверяем остаток и склад
        if (StorageAgent.getVirtualRest(item.getCatalogId(), item.getStorageId()) < item.getRequest().floatValue())
            return false;
        if (!StorageAgent.hasStorage(item.getStorageId()))
            return false;

        //проверяем, что тип цены доступен
        boolean isPriceTypeAvailable = false;
        // Price types are listed for the contractor of the trade point and the item's storage.
        ArrayList<DefaultSpinnerItem> priceTypes = PriceAgent.getPriceTypes(ContractorAgent.getContractorIdByTradePoint(tradePointId),
                tradePointId, item.getStorageId(), false);
        // A linear scan that matches the item's price type id against each offered item id.
        for (DefaultSpinnerItem li : priceTypes) {
            if (li.itemId == item.getPriceTypeId()) {
                isPriceTypeAvailable = true;
            }
        }
        if (!isPriceTypeAvailable)
            return false;
        ArrayList promoItems = PromoAgent.getActivePromos(tradePointId);
        // Non-bonus items pass this last check whatever promos exist.
        return !item.isPromoBonus() || !promoItems.isEmpty();
    }

    // Сумма продаж за текущий день по всем торговым точкам контрагента
    public static BigDecimal getContractorSalesTotal(int contractorId) {
        // Sums today's discounted line amounts over every trade point of the contractor. A
        // contractor without points gives zero.
        BigDecimal contractorTotalSales = BigDecimal.ZERO;
        ArrayList<Integer> tradePointsId = new ArrayList<>();
        Cursor cursor = null;
        // Определяем идентификаторы ТД в контрагенте
        try {
            // The point ids are collected first and the cursor is closed before any sums are
            // queried.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT id FROM trade_points WHERE contractor_id = ?", contractorId);
            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    tradePointsId.add(DBHelper.readInt("id", cursor));
                }
            }
        } catch (Exception ex) {
            Logger.getInstance().writeLog(new LogItem(ex));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        if (tradePointsId.size() > 0) {
            for (Integer tradePointId : tradePointsId) {
                // The day bounds are recomputed for each point.
                int now = DateHelper.nowSeconds();
                int begin = DateHelper.startOfDay(now);
                int end = DateHelper.endOfDay(now);
                // The discount factor is clamped to the range 0 to 1. Example: discounts 0.05 +
                // 0.03 + 0.02 give a factor of 0.9, so price 100 times request 3 gives 270.
                // Discounts adding up above 1 give a factor of 0, never a negative amount.
                String summaryPlanQuery = "SELECT \t" +
                        "SUM(og.price * og.request * \t" +
                        "MIN(1, MAX(0, 1 - o.contract_discount - o.payment_type_discount - o.sum_discount))) AS sum " +
                        "FROM order_products og  " +
                        "\t" +
                        "INNER JOIN orders o ON o.id = og.order_id " +
                        "WHERE o.trade_point_id = ? " +
                        "\tAND og.request > 0 " +
                        "\tAND o.date >= ? " +
                        "\tAND o.date <= ?";
                double amount = AppDBHelper.getInstance().queryDouble(summaryPlanQuery, tradePointId, begin, end);
                // new BigDecimal(double) keeps the exact binary value of the double, so the total
                // can carry long fractional digits.
                contractorTotalSales = contractorTotalSales.add(new BigDecimal(amount));
            }
        }
        return contractorTotalSales;
    }

    //удаление позиции из заявки
    public static void removePackageRequest(int orderId, ProductOrderRequestedListItem requestedItem) {
        // The package row is matched on package id, request and price, all bound as text from the
        // item.
        AppDBHelper.getInstance().tryDeleteRows("order_product_packages",
                "order_product_id = ? AND  package_id = ? " +
                        "AND  request = ? AND  price = ? ",
                new String[]{String.valueOf(requestedItem.getOrderId()),
                        String.valueOf(requestedItem.getOrderPackageUnit().getId()),
                        String.valueOf(requestedItem.getRequest()),
                        String.valueOf(requestedItem.getPrice())});

        // For a bonus item, the condition group is found through the realization whose bonus has
        // the same product and package unit.
        if (requestedItem.isPromoBonus()) {
            int productOrderId = requestedItem.getOrderId();
            // Получаем идентификатор группы условий для бонуса
            String querySelectOrderSelectId = "SELECT \tpr.promo_condition_group_id " +
                    "FROM promo_realizations pr " +
                    "INNER JOIN promo_condition_groups pcg ON pcg.id = pr.promo_condition_group_id " +
                    "INNER JOIN promo_bonuses pb ON pb.id = pcg.promo_bonus_id " +
                    "WHERE pr.product_order_id = ? " +
                    "\tAND pb.product_id = ? " +
                    "\tAND pb.product_package_id = ?";
            int promoCondGroupId = AppDBHelper.getInstance().queryInt(querySelectOrderSelectId, productOrderId,
                    requestedItem.getCatalogId(), requestedItem.getOrderPackageUnit().getId());
            // A group id above 0 means a realization was found, and only that group's realization
            // is deleted.
            if (promoCondGroupId > 0) {
                // Удаляем реализацию условий
                AppDBHelper.getInstance().tryDeleteRows("promo_realizations",
                        "product_order_id = ? AND promo_condition_group_id = ?",
                        new String[]{String.valueOf(productOrderId), String.valueOf(promoCondGroupId)});
            }
        }
        // Сумма запросов в единицах списания
        String querySelect = "SELECT  " +
                "SUM(opp.request)  " +
                "FROM order_product_packages opp  " +
                "WHERE opp.order_product_id =  ? ";
        // The remaining package requests are summed. When the sum is 0 the line row is deleted;
        // otherwise the line total is set to it. Example: packages of 6 and 4 remaining give a
        // request of 10.
        double countOrderPackageRequest = AppDBHelper.getInstance().queryDouble(querySelect, requestedItem.getOrderId());

        // Если запросов на данную товарную позицию больше нет
        if (countOrderPackageRequest == 0d)
            AppDBHelper.getInstance().tryDeleteRows("order_products",
                    "id = ? AND order_id = ?",
                    new String[]{String.valueOf(requestedItem.getOrderId()),
                            String.valueOf(orderId)});
        else {
            // Иначе пересчитываем суммарное значение запроса
            ContentValues rowOrderProduct = new ContentValues();
            rowOrderProduct.put("request", countOrderPackageRequest);
            AppDBHelper.getInstance().updateRows("order_products", "id = ?",
                    new String[]{String.valueOf(requestedItem.getOrderId())}, rowOrderProduct);
        }
    }

    // Вес нетто/брутто или сумма заказов визита по торговой точке
    public static double getTotalWeight(int tradePointId, int visitId, int type) {
        // Type 1 sums net weight, type 2 gross weight, and any other value sums price, so the
        // result is then the amount.
        String quantity;
        switch (type) {
            case 1:
                quantity = "p.weight";
                break;
            case 2:
                quantity = "p.gross_weight";
                break;
            default:
                quantity = "op.price";
                break;
        }
        // Each product value is multiplied by the line request and summed over the lines of the
        // point's orders in that visit. With no lines, IFNULL gives -1. Example: 2 kg times 3 plus
        // 0.5 kg times 4 gives 8.
        String query = "SELECT IFNULL(SUM(" + quantity + " * op.request), -1)    FROM order_products op    INNER JOIN products p ON p.id = op.product_id    INNER JOIN orders o ON o.id = op.order_id    WHERE        o.trade_point_id = ?        AND o.visit_id = ?";

        return AppDBHelper.getInstance().queryDouble(query, tradePointId, visitId);
    }

    /**
     * Totals of one order: its three discounts, the amount of its lines that are not deleted, the
     * weight of what is ordered (kg) and the next volume discount (percent; stored as a fraction) with its threshold.
     */
    public static OrderProductSummary getOrderProductSummaryById(int orderId) {
        OrderProductSummary summary = null;
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery("SELECT "
                    + " IFNULL(o.contract_discount, 0) AS d_cont, IFNULL(o.payment_type_discount, 0) AS d_pt,"
                    + " IFNULL(o.sum_discount, 0) AS d_v,"
                    + " IFNULL((SELECT SUM(CASE WHEN og.product_status != 'DELETED' THEN og.request ELSE 0 END * og.price)"
                    + " FROM order_products og WHERE og.order_id = o.id), 0) AS amount,"
                    + " IFNULL((SELECT SUM(og.request * p.weight) FROM order_products og"
                    + " INNER JOIN products p ON p.id = og.product_id WHERE og.order_id = o.id), 0) AS requested"
                    + " FROM orders o WHERE o.id = ?", orderId);
            if (cursor != null && cursor.getCount() > 0) {
                // The amount counts only lines not marked DELETED and is read with 3 decimal
                // places.
                BigDecimal amount = DBHelper.readDecimal(cursor, OrderProductSummary.AMOUNT, 3);
                // The next threshold is the smallest order_discounts amount above the current
                // amount. Example: thresholds 1000 and 5000 with an amount of 1200 give 5000.
                BigDecimal nextAmount = BigDecimal.valueOf(AppDBHelper.getInstance().queryDouble(
                        "SELECT MIN(amount) FROM order_discounts WHERE amount > ?", amount.doubleValue()));
                // The discount at that threshold is multiplied by 100. Example: 0.05 becomes 5.
                BigDecimal nextDiscount = BigDecimal.valueOf(AppDBHelper.getInstance().queryDouble(
                        "SELECT discount * 100 FROM order_discounts WHERE amount = ?", nextAmount.doubleValue()));
                // The constructor arguments follow this order: contract, payment type and volume
                // discounts, next discount, next amount, requested weight, amount.
                summary = new OrderProductSummary(DBHelper.readDouble(OrderProductSummary.DISCOUNT_CONTRACT, cursor),
                        DBHelper.readDouble(OrderProductSummary.DISCOUNT_PAYMENT_TYPE, cursor),
                        DBHelper.readDouble(OrderProductSummary.DISCOUNT_VOLUME, cursor),
                        nextDiscount, nextAmount,
                        DBHelper.readDecimal(cursor, OrderProductSummary.REQUESTED, 3), amount);
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return summary;
    }

    /**
     * The volume discount (a fraction) that an order amount reaches: the discount of the highest
     * threshold of order_discounts not above the amount, 0 below every threshold.
     */
    public static double getSumDiscount(double amount) {
        // Example: thresholds 1000 with discount 0.03 and 5000 with 0.05, and an amount of 3000,
        // give 0.03.
        return AppDBHelper.getInstance().queryDouble(
                "SELECT discount FROM order_discounts WHERE amount <= ? ORDER BY amount DESC LIMIT 1", amount);
    }

    /**
     * Marks an order and its lines as seen, so their status changes are no longer highlighted.
     */
    public static void setDocumentModifiedAsViewed(int orderId) {
        // The same values object marks the order first and then all of its lines. The two updates
        // do not run in one transaction.
        ContentValues values = new ContentValues();
        values.put("is_viewed", 1);
        AppDBHelper.getInstance().updateRows("orders", "id = ?", new String[]{String.valueOf(orderId)}, values);
        AppDBHelper.getInstance().updateRows("order_products", "order_id = ?", new String[]{String.valueOf(orderId)}, values);
    }

    /**
     * The trade point's product orders for linking to an equipment order: _id, request_description
     * ("№ id, date") and request_selected (1 when already linked to that equipment order).
     */
    public static Cursor getRequestsCursor(int equipmentOrderId, int tradePointId) {
        // The caller owns the returned cursor and must close it. _id is the column that Android
        // cursor adapters require. The equipment id is part of the LEFT JOIN, so links to other
        // equipment orders do not set request_selected. GROUP BY o.id keeps one row per order, and
        // template orders are left out.
        return AppDBHelper.getInstance().rawQuery("SELECT o.id AS _id,"
                + " '№ ' || o.id || ', ' || strftime('%d.%m.%Y', o.date, 'unixepoch', 'localtime') AS request_description,"
                + " CASE WHEN opoe.order_product_id IS NULL THEN 0 ELSE 1 END AS request_selected"
                + " FROM orders o LEFT JOIN order_product_order_equipment opoe ON opoe.order_product_id = o.id"
                + " AND opoe.order_equipment_id = ?"
                + " WHERE o.trade_point_id = ? AND IFNULL(o.is_template, 0) = 0 GROUP BY o.id ORDER BY o.date DESC",
                equipmentOrderId, tradePointId);
    }

    public static double getOrderUnitId(int itemGroupId) {
        // The int from the products table is returned as a double.
        return AppDBHelper.getInstance().queryInt("SELECT order_unit_id FROM products WHERE id = ?", itemGroupId);
    }

    public static double getUnitMultiplier(int itemGroupId) {
        // The argument is looked up as an order_package_units id, and its count is returned.
        return AppDBHelper.getInstance().queryDouble("SELECT `count` FROM order_package_units where id = ?", itemGroupId);
    }

    public static double getProductWeight(int itemGroupId) {
        // Returns the weight column of the product with this id.
        return AppDBHelper.getInstance().queryDouble("SELECT weight FROM products WHERE id = ?", itemGroupId);
    }

    public static double getTransportUnitCount(int productId) {
        // The subquery resolves the product's transport unit, whose count is then returned.
        return AppDBHelper.getInstance().queryDouble("SELECT `count` FROM order_package_units WHERE id = (SELECT transport_unit_id FROM products WHERE id = ?)", productId);
    }

    public static double getTransportUnitId(int productId) {
        // The int transport unit id is returned as a double.
        return AppDBHelper.getInstance().queryInt("SELECT transport_unit_id FROM products WHERE id = ?", productId);
    }

    public static BigDecimal getMinOrderAmount(int tradePointId) {
        // Zero is the default. It is kept when the point's category has no minimum price row or
        // when the query fails, since the exception is ignored.
        BigDecimal minAmount = BigDecimal.ZERO;
        Cursor cursor = null;
        String minOrderAmountQuery = "SELECT \tIFNULL(mopp.min_price, 0) AS min_amount " +
                "FROM min_order_product_prices mopp " +
                "INNER JOIN trade_points t ON t.trade_point_category_id = mopp.trade_point_category_id " +
                "\tAND t.id = ?";

        try {
            // The INNER JOIN binds the trade point in its condition, so only the minimum row of
            // that point's category can match.
            cursor = AppDBHelper.getInstance().rawQuery(minOrderAmountQuery, tradePointId);
            if (cursor != null && cursor.getCount() > 0)
                // Определяем значение суммы минимального заказа
                minAmount = DBHelper.readDecimal(cursor, "min_amount", 3);
        } catch (Exception exc) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return minAmount;
    }

    // Загрузка позиций заказа для проверки промо-условий
    public static ArrayList loadOrderedProducts(int orderId) {
        // Rows are grouped per line and package, so each package row of the order is one item.
        // Lines without a package row are excluded by the INNER JOIN, and group rows by is_dir =
        // 0.
        ArrayList<PromoOrderedProductItem> orderedItems = new ArrayList<>();
        Cursor cursor = null;
        String query = "SELECT " +
                "\tg.id AS id, " +
                "\tog.request AS request, " +
                "\togp.package_count AS p_unit_count, " +
                "\togp.package_id AS p_unit_id, " +
                "\tog.price AS price, " +
                "\tog.is_promo_bonus AS is_promo_bonus " +
                "FROM order_products og " +
                "INNER JOIN order_product_packages ogp ON ogp.order_product_id = og.id " +
                "INNER JOIN orders o ON o.id = og.order_id " +
                "INNER JOIN products g ON g.id = og.product_id " +
                "\tAND g.is_dir = 0 " +
                "LEFT JOIN order_package_units opu ON opu.id = ogp.package_id " +
                "LEFT JOIN order_packages op ON op.order_package_unit_id = ogp.package_id " +
                "\tAND op.product_id = og.product_id " +
                "WHERE o.id = ? " +
                "GROUP BY og.order_id, og.product_id, " +
                "og.storage_id, og.price_type_id, ogp.package_id, og.is_promo_bonus " +
                "ORDER BY o.date DESC, g.name ASC, opu.name ASC";

        try {
            // Each row is wrapped as a RequestedItem and then as a PromoOrderedProductItem for the
            // promo checks.
            cursor = AppDBHelper.getInstance().rawQuery(query, orderId);
            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    orderedItems.add(new PromoOrderedProductItem(new RequestedItem(cursor)));
                }
            }
        } catch (Exception ex) {
            // Errors are logged and the list built so far is returned, so promo checks may see
            // fewer lines.
            Log.e("OrderProductAgent", ex.getMessage(), ex);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return orderedItems;
    }

    // Последний товар, подходящий под параметры отбора каталога
    public static ProductOrderRequestedListItem findFirstRequestedItem(Bundle params) {
        // params is used without a null check, so a null Bundle throws. The loop below keeps
        // overwriting the result, so the last row returned by the query is the one that wins.
        boolean filterWithRest = params.getBoolean(KEY_FILTER_WITH_REST, false);
        final boolean standardOnly = params.getBoolean(KEY_STANDARD_ONLY);
        final boolean alcoholOnly = params.getBoolean(KEY_STANDARD_ALCOHOL);
        final int orderId = params.getInt(KEY_ORDER_ID);
        final int storageId = params.getInt("storage_id");
        final int priceTypeId = params.getInt(KEY_PRICE_TYPE_ID);
        final int paymentTypeId = params.getInt("payment_type_id");
        final int tradePointId = params.getInt(KEY_TRADE_POINT_ID);
        final ArrayList<Integer> channelIds = params.getIntegerArrayList(KEY_CHANNELS_FILTER_IDS);
        // A non-empty search text is turned into a filter over products name_lower and
        // marking_lower. An empty text adds no filter.
        String filterText = params.getString(FILTER_TEXT, "");
        if (!TextUtils.isEmpty(filterText)) {
            filterText = CatalogFilterHelper.buildTextFilter("products", "g.name_lower", "g.marking_lower", filterText);
        }
        // The category join is added only when at least one channel id is given.
        final boolean filterWithChannels = channelIds != null && channelIds.size() > 0;

        // Price type ids are those offered for the point's contractor and the storage. When there
        // are none, promo_price_type_count is the constant 0.
        ArrayList priceTypeIds = PriceAgent.getPriceTypeIds(TradePointAgent.getContractorId(tradePointId), tradePointId, storageId);
        // Количество доступных для выбора промо-типов цен
        String countPromoPriceTypes = priceTypeIds.size() > 0
                ? "\t( \t\tSELECT \t\t\tCOUNT(DISTINCT pt.id) \t\tFROM price_types pt \t\tINNER JOIN product_prices gp ON gp.price_type_id = pt.id \t\t\tAND gp.product_id = g.id \t\tWHERE pt.is_deleted = 0 \t\t\tAND pt.id != "
                + priceTypeId + " \t\t\tAND pt.id IN (" + TextUtils.join(",", priceTypeIds) + ") \t) AS promo_price_type_count, "
                : " 0 AS promo_price_type_count, ";
        // Отбор остатков с учётом типа оплаты
        String settingValue = AppSettings.findSetting("rest_by_order_payment").getValue();
        // 1 is the default. Integer.parseInt also throws NumberFormatException for a null value,
        // so a missing value keeps 1.
        int restByOrderPayment = 1;
        try {
            restByOrderPayment = Integer.parseInt(settingValue);
        } catch (NumberFormatException e) {
            // остаётся значение по умолчанию
        }
        String restableColumn;
        // The all-remains column is used only when the setting is positive and the payment type
        // uses all remains.
        if (restByOrderPayment > 0 && OrderPaymentTypeAgent.isUseRemainAll(paymentTypeId)) {
            restableColumn = " gr.virtual_rest_all";
        } else {
            restableColumn = " gr.virtual_rest";
        }
        // When zero-rest goods are shown and no rest filter is set, no condition is added.
        // Otherwise the rest join requires CAST(rest AS int) > 0, so a rest of 0.5 casts to 0 and
        // is excluded.
        String nullRestGoodsVisible = AppSettings.isNullRestGoodsVisible() && !filterWithRest
                ? " " : " AND CAST(" + restableColumn + " AS int) > 0 ";
        // Формируем запрос на выборку товара
        String query = "SELECT " +
                "\tg.id AS _id, " +
                "\tg.name AS c_name, " +
                "   g.marking AS c_marking, " +
                "\tIFNULL(" + restableColumn + ", 0) AS virtual_rest, " +
                "\tIFNULL(ou.name, '') AS unit_name, " +
                "\tg.id AS product_id, " +
                "\tIFNULL(gp.price, -1.0) AS price, " +
                "\tg.is_dir AS is_dir, " +
                "\tg.is_alcohol AS is_alcohol, " +
                "\tg.brand AS brand, " +
                "\tg.barcode AS barcode, " +
                "   g.gross_weight AS gross_weight, " +
                "   g.weight AS weight, " +
                "\top.product_id AS request, " +
                // Доступные для выбора промо-типы цен
                countPromoPriceTypes +
                // Количество доступных непромо-типов цен
                "\t( " +
                "\t\tSELECT " +
                "\t\t\tCOUNT(DISTINCT pt.id) " +
                "\t\tFROM price_types pt " +
                "\t\tINNER JOIN product_prices gp ON gp.product_id = g.id " +
                "\t\t\tAND gp.price_type_id = pt.id " +
                "\t\tWHERE pt.is_deleted = 0 " +
                "\t\t\tAND pt.is_promo = 0 " +
                "\t) AS other_price_type_count, " +
                "\tIFNULL(ir.path, '') AS photo_path, " +
                "\t(" +
                "\t\tSELECT " +
                "\t\t\tGROUP_CONCAT(pc.name, ', ') " +
                "\t\tFROM product_category_products pcp " +
                "\t\tINNER JOIN product_categories pc ON pcp.product_id = g.id " +
                "\t\t\tAND pcp.product_category_id = pc.id " +
                "\t\t\tAND pc.is_deleted = 0 " +
                "\t\tWHERE pcp.is_deleted = 0 " +
                "\t\tORDER BY pc.name ASC " +
                "\t) AS categories, " +
                "\t(" +
                "\t\tSELECT " +
                "\t\t\tGROUP_CONCAT(IFNULL(pc.color,' '), ', ') " +
                "\t\tFROM product_category_products pcp " +
                "\t\tINNER JOIN product_categories pc ON pcp.product_id = g.id " +
                "\t\t\tAND pcp.product_category_id = pc.id " +
                "\t\t\tAND pc.is_deleted = 0 " +
                "\t\tWHERE pcp.is_deleted = 0 " +
                "\t\tORDER BY pc.name ASC " +
                "\t) AS categories_colors, " +
                "\tCASE WHEN SUM(IFNULL(gs.last_request, 0)) > 0 THEN 1 ELSE 0 END AS is_standard " +
                "FROM products g " +
                "\tLEFT JOIN image_registry ir ON ir.entity_id = g.id " +
                "\t\tAND ir.entity = '.product' " +
                "\t\tAND ir.type = '.preview' " +
                "\tLEFT JOIN order_units ou ON ou.id = g.order_unit_id " +
                "\tINNER JOIN product_prices gp ON gp.product_id = g.id " +
                "\t\tAND gp.price_type_id = " + priceTypeId +
                "\tLEFT JOIN order_products op ON op.order_id = " + orderId +
                "\t\tAND op.product_id = g.id " +
                "\t\tAND op.storage_id = " + storageId + " " +
                "\t\tAND op.price_type_id = " + priceTypeId + " ";

        // Товары из выбранных категорий
        if (filterWithChannels)
            query += " INNER JOIN product_category_products pcp ON pcp.product_id = g.id " +
                    "\tAND pcp.product_category_id IN (" + TextUtils.join(", ", channelIds) + ") " +
                    "\tAND pcp.is_deleted = 0 ";

        // Отбор по направлениям
        query += " INNER JOIN product_product_directions gpd ON gpd.product_id = g.id ";
        // An INNER join keeps only products that have a product_standard row for the point. A LEFT
        // join keeps all products, with is_standard computed from last_request.
        query += (standardOnly ? " INNER " : " LEFT ") +
                " JOIN product_standard gs ON gs.product_id = g.id " +
                "\tAND gs.trade_point_id = " + tradePointId + " ";
        // Остатки: без нулевых остатков - INNER JOIN
        String restJoin = !AppSettings.isNullRestGoodsVisible() || filterWithRest ? " INNER " : " LEFT ";
        // The rest join is INNER when zero-rest goods are hidden or a rest filter is set, which
        // drops products without a rest row for the storage.
        query += restJoin
                + " JOIN product_rests gr ON gr.product_id = g.id "
                + "    AND gr.storage_id = " + storageId + " "
                + nullRestGoodsVisible + " ";

        // Условия на отбор
        query += " WHERE g.is_deleted = 0 " +
                "\tAND g.is_dir = 0 " +
                filterText;

        // The alcohol filter is added last and narrows the WHERE text.
        if (alcoholOnly) {
            query += "  AND g.is_alcohol = 1 ";
        }

        // Grouping by product and by the joined line id gives one row per product for this order.
        query += " GROUP BY g.id, op.product_id ";

        Cursor cursor = null;
        ProductOrderRequestedListItem productOrderRequestedListItem = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(query);
            if (cursor.getCount() > 0) {
                // Each row replaces the previous item, so only the item from the final row is
                // returned.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    productOrderRequestedListItem = new ProductOrderRequestedListItem(cursor);
                }
            }
        } catch (Exception ex) {
            Log.e("OrderProductAgent", ex.getMessage(), ex);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        // null is returned when no product matches or the query fails.
        return productOrderRequestedListItem;
    }

    // Поиск запрошенной позиции заказа по единице фасовки
    public static ProductOrderRequestedListItem findRequestedItem(
            int orderId, int catalogId, int storageId, int priceTypeId, int packageId, boolean doRestDivision) {
        // Reads one product's state for a single package unit of a non-bonus line: request, rest,
        // price, last standard request and the line total.
        Cursor cursor = null;

        ProductOrderRequestedListItem productOrderRequestedListItem = null;

        // doRestDivision chooses the rest column that includes all remains.
        String columnRest = doRestDivision
                ? " IFNULL(pr.virtual_rest_all, 0) AS rest, "
                : " IFNULL(pr.virtual_rest, 0) AS rest, ";
        // Every join is LEFT, so a row exists whenever the product id exists. The last-request
        // data appears only when the standard's last package equals packageId and its price is
        // above 0. All ids are concatenated into the SQL text.
        String query = "SELECT " +
                "\tp.name AS\tc_name, " +
                "\tp.brand AS brand, " +
                "\tp.barcode AS barcode, " +
                "   p.gross_weight AS gross_weight, " +
                "   p.weight AS weight, " +
                // Маркировка
                "\tIFNULL(p.marking, '') AS\tc_marking, " +
                // Запрошенное число
                "\tIFNULL(ogp.request, 0) AS request, " +
                // Доступный остаток
                columnRest +
                // Цена
                "\tIFNULL(pp.price, -1) AS price, " +
                // Цена без НДС
                "\tIFNULL(pp.price_without_vat, -1) AS price_without_vat, " +
                "\tou.name AS\tunit_name, " +
                "\topu.count AS package_count, " +
                "\topu.name AS package_name, " +
                // Данные последнего запроса
                "\tIFNULL(ps.last_package_id, 0) AS last_package_id, " +
                "\tIFNULL(ps.last_request, 0) AS last_request, " +
                "\tIFNULL(ps.last_package_count, 0) AS last_package_count, " +
                "\tIFNULL(pspack.name, '') AS last_package_name, " +
                "\tIFNULL(ps.price, 0) AS last_package_price, " +
                "\tIFNULL(ir.path, '') AS photo_path, " +
                "   IFNULL(op.request, 0) AS total_request, " +
                "\t(" +
                "\t\tSELECT " +
                "\t\t\tGROUP_CONCAT(pc.name, ', ') " +
                "\t\tFROM product_category_products pcp " +
                "\t\tINNER JOIN product_categories pc ON pcp.product_id = p.id " +
                "\t\t\tAND pcp.product_category_id = pc.id " +
                "\t\t\tAND pc.is_deleted = 0 " +
                "\t\tWHERE pcp.is_deleted = 0 " +
                "\t\tORDER BY pc.name ASC " +
                "\t) AS categories, " +
                "\t(" +
                "\t\tSELECT " +
                "\t\t\tGROUP_CONCAT(IFNULL(pc.color,' '), ', ') " +
                "\t\tFROM product_category_products pcp " +
                "\t\tINNER JOIN product_categories pc ON pcp.product_id = p.id " +
                "\t\t\tAND pcp.product_category_id = pc.id " +
                "\t\t\tAND pc.is_deleted = 0 " +
                "\t\tWHERE pcp.is_deleted = 0 " +
                "\t\tORDER BY pc.name ASC " +
                "\t) AS categories_colors, " +
                "   p.transport_unit_id AS transport_unit_id " +
                // Присоединяемые таблицы
                "FROM products p " +
                "\tLEFT JOIN image_registry ir ON ir.entity_id = p.id " +
                "\t\tAND ir.entity = '.product' " +
                "\t\tAND ir.type = '.original' " +
                "LEFT JOIN order_products op ON op.product_id = p.id " +
                "\tAND op.order_id = " + orderId + " " +
                "\tAND op.price_type_id = " + priceTypeId + " " +
                "\tAND op.storage_id = " + storageId + " " +
                "\tAND op.is_promo_bonus = 0 " +
                "LEFT JOIN order_product_packages ogp ON ogp.order_product_id = op.id " +
                "\tAND ogp.package_id = " + packageId + " " +
                "LEFT JOIN orders o ON o.id = " + orderId + " " +
                // Последнее запрошенное значение
                "LEFT JOIN product_standard ps ON ps.trade_point_id = o.trade_point_id " +
                "\tAND ps.price > 0 " +
                "   AND ps.product_id = p.id " +
                "\tAND ps.last_package_id = " + packageId + " " +
                "LEFT JOIN order_package_units opu ON opu.id = " + packageId + " " +
                "\tAND opu.is_deleted = 0 " +
                // Единица фасовки последнего запроса
                "LEFT JOIN order_package_units pspack ON pspack.id = ps.last_package_id " +
                // Остаток по складу
                "LEFT JOIN product_rests pr ON pr.product_id = p.id " +
                "\tAND pr.storage_id = " + storageId + " " +
                // Цена по типу цен
                "LEFT JOIN product_prices pp ON pp.product_id = p.id " +
                "\tAND pp.price_type_id = " + priceTypeId + " " +
                "LEFT JOIN order_units ou ON ou.id = p.order_unit_id " +
                // Условия на отбор
                "WHERE p.id = " + catalogId;

        try {
            cursor = AppDBHelper.getInstance().rawQuery(query);
            if (cursor != null && cursor.getCount() > 0) {
                // The item is built with setters instead of the cursor constructor. The catalog,
                // order, storage, price type and package unit ids come from the arguments.
                productOrderRequestedListItem = new ProductOrderRequestedListItem();
                productOrderRequestedListItem.setCatalogId(catalogId);
                productOrderRequestedListItem.setOrderId(orderId);
                productOrderRequestedListItem.setStorageId(storageId);
                productOrderRequestedListItem.setPriceTypeId(priceTypeId);
                productOrderRequestedListItem.setLastPackageId(DBHelper.readInt("last_package_id", cursor));
                productOrderRequestedListItem.setLastRequest(DBHelper.readDecimal(cursor, "last_request", 3));
                productOrderRequestedListItem.setLastPackageCount(DBHelper.readDecimal(cursor, "last_package_count", 3));
                productOrderRequestedListItem.setLastPackagePrice(DBHelper.readDecimal(cursor, "last_package_price", 3));
                productOrderRequestedListItem.setLastPackageName(DBHelper.readString("last_package_name", cursor));
                productOrderRequestedListItem.setUnitName(DBHelper.readString("unit_name", cursor));
                productOrderRequestedListItem.setRequest(DBHelper.readDecimal(cursor, "request", 3));
                productOrderRequestedListItem.setRest(DBHelper.readDecimal(cursor, "rest", 3));
                productOrderRequestedListItem.setPrice(DBHelper.readDecimal(cursor, "price", 3));
                productOrderRequestedListItem.setPriceWithoutVat(DBHelper.readDecimal(cursor, "price_without_vat", 3));
                productOrderRequestedListItem.setCatalogName(DBHelper.readString("c_name", cursor));
                productOrderRequestedListItem.setMarking(DBHelper.readString("c_marking", cursor));
                productOrderRequestedListItem.setBrand(DBHelper.readString("brand", cursor));
                productOrderRequestedListItem.setBarcode(DBHelper.readString("barcode", cursor));
                productOrderRequestedListItem.getOrderPackageUnit().setId(packageId);
                productOrderRequestedListItem.getOrderPackageUnit().setName(DBHelper.readString("package_name", cursor));
                productOrderRequestedListItem.getOrderPackageUnit().setCount(DBHelper.readDecimal(cursor, "package_count", 3));
                productOrderRequestedListItem.setPhotoPath(DBHelper.readString("photo_path", cursor));
                productOrderRequestedListItem.setTransportUnitId(DBHelper.readInt("transport_unit_id", cursor));
                productOrderRequestedListItem.setGrossWeight(DBHelper.readDouble("gross_weight", cursor));
                productOrderRequestedListItem.setWeight(DBHelper.readDouble("weight", cursor));
                productOrderRequestedListItem.setCategories(DBHelper.readString("categories", cursor));
                productOrderRequestedListItem.setCategoriesColors(DBHelper.readString("categories_colors", cursor));
                // total_request is the whole line's request, while request is only this package's
                // share, 0 when it has none.
                productOrderRequestedListItem.setTotalRequest(DBHelper.readDecimal(cursor, "total_request", 3));
            }
        } catch (Exception ex) {
            Log.e("OrderProductAgent", ex.getMessage(), ex);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return productOrderRequestedListItem;
    }

    //загружаем список групп и товаров каталога для заявки
    public final List<ProductOrderRequestedListItem> loadRequestedItems(Bundle params) {
        // Groups are added to requestedListItems first. Products go into orderedProducts and are
        // appended after optional category sorting.
        ArrayList<ProductOrderRequestedListItem> requestedListItems = new ArrayList<>();
        ArrayList<ProductOrderRequestedListItem> orderedProducts = new ArrayList<>();
        // A null Bundle returns an empty list.
        if (params != null) {
            boolean filterWithRest = params.getBoolean(KEY_FILTER_WITH_REST, false);
            // The price filter defaults to on, which keeps only products with a price of 0 or more
            // for the price type.
            boolean filterWithPrice = params.getBoolean(KEY_FILTER_WITH_PRICE, true);
            // Группы показываются, если каталог не отображается списком
            boolean showDirectoryItems = params.getInt(KEY_SHOW_CATALOG_AS) != SHOW_NAMES_AS_LIST;
            final boolean standardOnly = params.getBoolean(KEY_STANDARD_ONLY);
            final boolean alcoholOnly = params.getBoolean(KEY_STANDARD_ALCOHOL);
            final int orderId = params.getInt(KEY_ORDER_ID);
            final int storageId = params.getInt("storage_id");
            final int priceTypeId = params.getInt(KEY_PRICE_TYPE_ID);
            final int paymentTypeId = params.getInt("payment_type_id");
            final int tradePointId = params.getInt(KEY_TRADE_POINT_ID);
            // Parent 0 is the default and selects the top-level groups.
            int parentDirectoryId = params.getInt(KEY_PARENT_ID, 0);
            final ArrayList<Integer> channelIds = params.getIntegerArrayList(KEY_CHANNELS_FILTER_IDS);
            // Sort option 0 is the default.
            int options = params.getInt(FILTER_SORT_TYPE, 0);
            String filterText = params.getString(FILTER_TEXT, "");
            final boolean alterSearch = !TextUtils.isEmpty(filterText);
            if (alterSearch) {
                // This overload builds the filter over g.name_lower and g.marking_lower only.
                filterText = CatalogFilterHelper.buildTextFilter("g.name_lower", "g.marking_lower", filterText);
            }

            final boolean filterWithChannels = channelIds != null && channelIds.size() > 0;
            // При дополнительных критериях отбора группы товаров не показываются
            if (showDirectoryItems) {
                // Groups are hidden whenever a channel, standard, text or alcohol filter is
                // active, so a filtered catalog is a flat product list.
                showDirectoryItems = !filterWithChannels && !standardOnly && !alterSearch && !alcoholOnly;
            }
            // Фильтр по ценам
            String priceFilter = filterWithPrice ? "  AND gp.price >= 0    " : "";
            // Promo price types come from the point's contractor and the storage, as in
            // findFirstRequestedItem.
            ArrayList priceTypeIds = PriceAgent.getPriceTypeIds(TradePointAgent.getContractorId(tradePointId), tradePointId, storageId);
            // Количество доступных для выбора промо-типов цен
            String countPromoPriceTypes = priceTypeIds.size() > 0
                    ? "\t( \t\tSELECT \t\t\tCOUNT(DISTINCT pt.id) \t\tFROM price_types pt \t\tINNER JOIN product_prices gp ON gp.price_type_id = pt.id \t\t\tAND gp.product_id = g.id \t\tWHERE pt.is_deleted = 0 \t\t\tAND pt.id != "
                    + priceTypeId + " \t\t\tAND pt.id IN (" + TextUtils.join(",", priceTypeIds) + ") \t) AS promo_price_type_count, "
                    : " 0 AS promo_price_type_count, ";

            // Отбор остатков с учётом типа оплаты
            String settingValue = AppSettings.findSetting("rest_by_order_payment").getValue();
            // A non-numeric or missing setting keeps 1.
            int restByOrderPayment = 1;
            try {
                restByOrderPayment = Integer.parseInt(settingValue);
            } catch (NumberFormatException e) {
                // остаётся значение по умолчанию
            }
            String restableColumn;
            if (restByOrderPayment > 0 && OrderPaymentTypeAgent.isUseRemainAll(paymentTypeId)) {
                restableColumn = " gr.virtual_rest_all";
            } else {
                restableColumn = " gr.virtual_rest";
            }
            // Same rule as above: CAST(rest AS int) > 0 when zero-rest goods are hidden or a rest
            // filter is set.
            String nullRestGoodsVisible = AppSettings.isNullRestGoodsVisible() && !filterWithRest
                    ? " " : " AND CAST(" + restableColumn + " AS int) > 0 ";

            String directoryQuery = "";
            // Формируем запрос на выборку списка групп
            if (showDirectoryItems) {
                String nullDirectoryRestVisible;
                // Groups then need a positive rest in directory_products_rests for the storage and
                // price type.
                if (AppSettings.isNullRestGoodsVisible() && !filterWithRest) {
                    nullDirectoryRestVisible = "";
                } else {
                    nullDirectoryRestVisible = " AND dpr.virtual_rest > 0 ";
                }
                // Group rows fill the product columns with constants, so the same item constructor
                // can read them.
                directoryQuery = "SELECT " +
                        "\tg.id AS _id, " +
                        "\tg.name AS c_name, " +
                        "   '' AS c_marking, " +
                        "\t0 AS virtual_rest, " +
                        "\t'' AS unit_name, " +
                        "\tg.id AS product_id, " +
                        //НДС
                        "\tg.vat AS vat, " +
                        "\t0 AS price, " +
                        "\t0 AS price_without_vat, " +
                        "\tg.is_dir AS is_dir, " +
                        "\t0 AS request, " +
                        "   0 AS promo_price_type_count, " +
                        "   0 AS other_price_type_count, " +
                        "\t'' AS photo_path, " +
                        "\t'' AS categories, " +
                        "\t0 AS is_standard " +
                        "FROM products g " +
                        // Отбор по направлениям
                        " INNER JOIN product_product_directions ppd \t\tON g.id = ppd.product_id " +
                        " INNER JOIN  directory_products_rests dpr \t\tON dpr.directory_id = g.id " +
                        "\t\tAND dpr.storage_id = " + storageId + " " +
                        "\t\tAND dpr.price_type_id = " + priceTypeId + " ";

                // Groups are built only without a text search, so filterText is empty here and
                // appending it after GROUP BY adds nothing.
                directoryQuery += " WHERE g.is_deleted = 0 " +
                        "\tAND g.is_dir = 1 " +
                        "\tAND g.parent_id = " + parentDirectoryId + nullDirectoryRestVisible +
                        " GROUP BY g.id " + filterText;
            }
            // Формируем запрос на выборку списка товаров
            String query = "SELECT " +
                    "\tg.id AS _id, " +
                    "\tg.name AS c_name, " +
                    "   g.marking AS c_marking, " +
                    "\tIFNULL(" + restableColumn + ", 0) AS virtual_rest, " +
                    "\tIFNULL(GROUP_CONCAT(u.name), ou.name) AS unit_name, " +
                    "\tIFNULL(GROUP_CONCAT(u.name), '') AS transport_unit_name, " +
                    "\tIFNULL(GROUP_CONCAT(u.count), 0.0) AS transport_unit_count, " +
                    "\tIFNULL(GROUP_CONCAT(u.id), 0) AS transport_unit_id, " +
                    "\tg.id AS product_id, " +
                    "\tIFNULL(gp.price, -1.0) AS price, " +
                    "\tIFNULL(gp.price_without_vat, -1.0) AS price_without_vat, " +
                    "\tg.is_dir AS is_dir, " +
                    "\tg.vat AS vat, " +
                    "\tg.is_alcohol AS is_alcohol, " +
                    "\tg.brand AS brand, " +
                    "\tIFNULL(g.rating, '') AS rating," +
                    "\tIFNULL(g.manufacturer, '') AS manufacturer," +
                    "\tg.barcode AS barcode, " +
                    "   g.gross_weight AS gross_weight, " +
                    "   g.weight AS weight, " +
                    "\top.request AS request, " +
                    // Доступные для выбора промо-типы цен
                    countPromoPriceTypes +
                    // Количество доступных непромо-типов цен
                    "\t( " +
                    "\t\tSELECT " +
                    "\t\t\tCOUNT(DISTINCT pt.id) " +
                    "\t\tFROM price_types pt " +
                    "\t\tINNER JOIN product_prices gp ON gp.product_id = g.id " +
                    "\t\t\tAND gp.price_type_id = pt.id " +
                    "\t\tWHERE pt.is_deleted = 0 " +
                    "\t\t\tAND pt.is_promo = 0 " +
                    "\t) AS other_price_type_count, " +
                    "\tIFNULL(ir.path, '') AS photo_path, " +
                    "\t(" +
                    "\t\tSELECT " +
                    "\t\t\tGROUP_CONCAT(pc.name, ', ') " +
                    "\t\tFROM product_category_products pcp " +
                    "\t\tINNER JOIN product_categories pc ON pcp.product_id = g.id " +
                    "\t\t\tAND pcp.product_category_id = pc.id " +
                    "\t\t\tAND pc.is_deleted = 0 " +
                    "\t\tWHERE pcp.is_deleted = 0 " +
                    "\t\tORDER BY pc.name ASC " +
                    "\t) AS categories, " +
                    "\t(" +
                    "\t\tSELECT " +
                    "\t\t\tGROUP_CONCAT(IFNULL(pc.color,' '), ', ') " +
                    "\t\tFROM product_category_products pcp " +
                    "\t\tINNER JOIN product_categories pc ON pcp.product_id = g.id " +
                    "\t\t\tAND pcp.product_category_id = pc.id " +
                    "\t\t\tAND pc.is_deleted = 0 " +
                    "\t\tWHERE pcp.is_deleted = 0 " +
                    "\t\tORDER BY pc.name ASC " +
                    "\t) AS categories_colors, " +
                    "\tCASE WHEN SUM(IFNULL(gs.last_request, 0)) > 0 THEN 1 ELSE 0 END AS is_standard " +
                    "FROM products g " +
                    // Изображения товара
                    "\tLEFT JOIN image_registry ir ON ir.entity_id = g.id " +
                    "\t\tAND ir.entity = '.product' " +
                    "\t\tAND ir.type = '.original' " +
                    // Транспортная единица товара
                    "\tLEFT JOIN order_packages opa ON opa.product_id = g.id  " +
                    "\tLEFT JOIN order_package_units u ON u.id = opa.order_package_unit_id " +
                    "\t\tAND u.id = g.transport_unit_id " +
                    // Единицы списания на товар
                    "\tLEFT JOIN order_units ou ON ou.id = g.order_unit_id " +
                    "\tLEFT JOIN product_prices gp ON gp.product_id = g.id " +
                    "\t\tAND gp.price_type_id = " + priceTypeId +
                    "\tLEFT JOIN order_products op ON op.order_id = " + orderId +
                    "\t\tAND op.product_id = g.id " +
                    "\t\tAND op.storage_id = " + storageId + " " +
                    "\t\tAND op.price_type_id = " + priceTypeId + " ";

            // Товары из выбранных категорий
            if (filterWithChannels)
                query += " INNER JOIN product_category_products pcp ON pcp.product_id = g.id " +
                        "\tAND pcp.product_category_id IN (" + TextUtils.join(", ", channelIds) + ") " +
                        "\tAND pcp.is_deleted = 0 ";

            // Отбор по направлениям
            query += " INNER JOIN product_product_directions gpd ON gpd.product_id = g.id ";
            // A standard-only catalog keeps only products with a product_standard row for the
            // point.
            query += (standardOnly ? " INNER " : " LEFT ") +
                    " JOIN product_standard gs ON gs.product_id = g.id " +
                    "\tAND gs.trade_point_id = " + tradePointId + " ";
            // The rest join is always INNER here, so products without a rest row for the storage
            // never appear, whatever the zero-rest setting is.
            query += " INNER JOIN product_rests gr ON gr.product_id = g.id "
                    + "    AND gr.storage_id = " + storageId + " "
                    + nullRestGoodsVisible + " ";

            // Условия на отбор
            query += " WHERE g.is_deleted = 0 " +
                    "\tAND g.is_dir = 0 " +
                    priceFilter +
                    filterText;
            if (!AppSettings.isNullRestGoodsVisible() || filterWithRest) {
                // This WHERE condition uses the plain column compared with 0. The stricter CAST
                // condition in the join still applies.
                query += " AND " + restableColumn + " > 0 ";
            }

            // Product rows are limited to the current group only when groups are displayed.
            if (showDirectoryItems) {
                // Показываем товары только той группы, где находимся
                query += "  AND g.parent_id = " + parentDirectoryId;
            }
            if (alcoholOnly) {
                query += "  AND g.is_alcohol = 1 ";
            }

            // Grouping by product, rest row and line id keeps one row per product, while
            // GROUP_CONCAT gathers the transport unit values.
            query += " GROUP BY g.id, gr.product_id, op.product_id ";
            // Сортировка
            switch (options) {
                case 0:
                // Option 8 first sorts by name in SQL and is then reordered by category below.
                case 8:
                    if (!TextUtils.isEmpty(directoryQuery)) {
                        directoryQuery += " ORDER BY g.is_dir DESC, g.name_lower ASC";
                    }
                    query += " ORDER BY g.is_dir DESC, g.name_lower ASC";
                    break;
                case 1:
                    if (!TextUtils.isEmpty(directoryQuery)) {
                        directoryQuery += " ORDER BY g.is_dir DESC, g.name_lower DESC";
                    }
                    query += " ORDER BY g.is_dir DESC, g.name_lower DESC";
                    break;
                //по возрастанию цены
                case 2:
                    // Price sorts apply to products only. Group rows stay in the order SQLite
                    // returns them.
                    query += " ORDER BY gp.price ASC, g.name_lower";
                    break;
                //по убыванию цены
                case 3:
                    query += " ORDER BY gp.price DESC, g.name_lower";
                    break;
                //по возрастанию бренда
                case 4:
                    if (!TextUtils.isEmpty(directoryQuery)) {
                        directoryQuery += " ORDER BY g.brand ASC, g.name_lower ASC";
                    }
                    query += " ORDER BY g.brand ASC, g.name_lower ASC";
                    break;
                //по убыванию бренда
                case 5:
                    if (!TextUtils.isEmpty(directoryQuery)) {
                        directoryQuery += " ORDER BY g.brand DESC, g.name_lower DESC";
                    }
                    query += " ORDER BY g.brand DESC, g.name_lower DESC";
                    break;
                //по возрастанию артикула
                case 6:
                    if (!TextUtils.isEmpty(directoryQuery)) {
                        directoryQuery += " ORDER BY g.marking ASC, g.name_lower ASC";
                    }
                    query += " ORDER BY g.marking ASC, g.name_lower ASC";
                    break;
                //по убыванию артикула
                case 7:
                    if (!TextUtils.isEmpty(directoryQuery)) {
                        directoryQuery += " ORDER BY g.marking DESC, g.name_lower DESC";
                    }
                    query += " ORDER BY g.marking DESC, g.name_lower DESC";
                    break;
                default:
                    // Unknown options add no ORDER BY.
                    break;
            }
            Cursor cursor = null;
            try {
                // Сначала группы, затем товары
                if (!TextUtils.isEmpty(directoryQuery)) {
                    cursor = AppDBHelper.getInstance().rawQuery(directoryQuery);
                    if (cursor != null && cursor.getCount() > 0) {
                        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                            requestedListItems.add(new ProductOrderRequestedListItem(cursor));
                        }
                    }
                }
                // The product query runs even when no group query was built.
                cursor = AppDBHelper.getInstance().rawQuery(query);
                if (cursor != null && cursor.getCount() > 0) {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        orderedProducts.add(new ProductOrderRequestedListItem(cursor));
                    }
                }
            } catch (Exception ex) {
                Log.e("OrderProductAgent", ex.getMessage(), ex);
            } finally {
                DBHelper.closeCursor(cursor);
            }

            // 8 == сортировка по категориям товаров
            if (options == 8) {
                // The list is reordered only when it has products.
                if (!orderedProducts.isEmpty() && orderedProducts.size() > 0) {
                    // The names are lowercased before comparing, so the order ignores case.
                    Comparator<ProductOrderRequestedListItem> byName = new Comparator<ProductOrderRequestedListItem>() {
                        public int compare(ProductOrderRequestedListItem e1, ProductOrderRequestedListItem e2) {
                            return e1.getCatalogName().toLowerCase().compareTo(e2.getCatalogName().toLowerCase());
                        }
                    };
                    ArrayList<ProductOrderRequestedListItem> sortedItems = new ArrayList<>();
                    ArrayList<ProductCategory> allCategories = ProductCategoriesAgent.getProductCategories();
                    if (allCategories.size() > 0) {
                        for (ProductCategory category : allCategories) {
                            ArrayList<ProductOrderRequestedListItem> subItems = new ArrayList<>();
                            // Matching uses String.contains on the comma-joined categories, so a
                            // category "Tea" also matches "Green Tea". A product is taken by the
                            // first category, in list order, that matches, and is then removed
                            // from the pool.
                            for (ProductOrderRequestedListItem catalogItem : orderedProducts)
                                if (catalogItem.getCategories() != null && !catalogItem.getCategories().isEmpty() && catalogItem.getCategories().contains(category.getName()))
                                    subItems.add(catalogItem);
                            Collections.sort(subItems, byName);
                            orderedProducts.removeAll(subItems);
                            sortedItems.addAll(subItems);
                        }
                    }
                    // Товары без категорий - в конце списка
                    Collections.sort(orderedProducts, byName);
                    sortedItems.addAll(orderedProducts);
                    requestedListItems.addAll(sortedItems);
                }
            } else {
                // Every other option keeps the SQL order.
                requestedListItems.addAll(orderedProducts);
            }

            // Планы продаж по торговой точке для групп
            String planOfPointQuery =
                    "SELECT spi.name, spi.`plan`, spi.fact, spi.percentage, id AS _id" +
                            "\t FROM sales_plans sp" +
                            " LEFT JOIN sales_plans_items spi" +
                            " ON spi.sales_plan_id = sp.id" +
                            " WHERE tradepoint_id = " + tradePointId;

            // The sales plans of the trade point are read with their items for matching to groups.
            Cursor planCursor = AppDBHelper.getInstance().rawQuery(planOfPointQuery);
            ArrayList<RequestedItem> plans = new ArrayList<>();
            if (planCursor != null && planCursor.getCount() > 0) {
                for (planCursor.moveToFirst(); !planCursor.isAfterLast(); planCursor.moveToNext()) {
                    plans.add(new RequestedItem(planCursor));
                }
            }
            if (plans.size() != 0)
                for (int i = 0; i < requestedListItems.size(); i++) {
                    // Only group rows get plan values. A group is matched by exact name equality,
                    // and when several plans match, the last one wins.
                    if (requestedListItems.get(i).isDir())
                        // сопоставляем план с группой по наименованию
                        for (int j = 0; j < plans.size(); j++) {
                            if (plans.get(j).getNamePlanItem().equals(requestedListItems.get(i).getCatalogName())) {
                                requestedListItems.get(i).setPlan(plans.get(j).getPlanItem());
                                requestedListItems.get(i).setFact(plans.get(j).getFactItem());
                                requestedListItems.get(i).setEfficiency(plans.get(j).getPercentageItem());
                            }
                        }
                }
        }

        return requestedListItems;
    }

    // Единицы списания, запрошенные по товарной позиции заказа
    public static ArrayList loadPackageItems(ProductOrderRequestedListItem productRequestedItem) {
        // Returns one item per package unit of the non-bonus line with the item's order, product,
        // price type and storage.
        Cursor cursor = null;
        ArrayList<ProductOrderRequestedListItem> packageItems = new ArrayList<>();

        // request and price come from the order_products line, while package id, count and
        // delivered amount come from the package row.
        String queryPackages =
                "SELECT  " +
                        "\tog.request AS request, " +
                        "\togp.package_id AS package_id, " +
                        "\togp.package_count AS package_count, " +
                        "\tIFNULL(ogp.package_delivered, 0) AS package_delivered, " +
                        "\tIFNULL(og.price, 0) AS price, " +
                        "\tIFNULL(ou.name, '') AS unit_name, " +
                        "\tIFNULL(opu.name, '') AS package_name, " +
                        "\tIFNULL(s.name, '') AS storage_name, " +
                        "\tIFNULL(p.name, '') AS price_type_name " +
                        // Присоединяемые таблицы
                        "FROM order_products og " +
                        "INNER JOIN order_product_packages ogp ON ogp.order_product_id = og.id " +
                        "INNER JOIN products g ON g.id = og.product_id " +
                        "LEFT JOIN order_package_units opu ON opu.id = ogp.package_id " +
                        "\tAND opu.is_deleted = 0 " +
                        "LEFT JOIN order_units ou ON ou.id = g.order_unit_id " +
                        "LEFT JOIN storages s ON s.id = og.storage_id " +
                        "LEFT JOIN price_types p ON p.id = og.price_type_id " +
                        // Условия на отбор
                        "WHERE g.is_deleted = 0 " +
                        "\tAND og.order_id = " + productRequestedItem.getOrderId() + " " +
                        "\tAND og.product_id = " + productRequestedItem.getCatalogId() + " " +
                        "\tAND og.price_type_id = " + productRequestedItem.getPriceTypeId() + " " +
                        "\tAND og.storage_id = " + productRequestedItem.getStorageId() + " " +
                        "\tAND og.is_promo_bonus = 0 " +
                        "GROUP BY ogp.package_id " +
                        "ORDER BY s.name, p.name";
        try {
            cursor = AppDBHelper.getInstance().rawQuery(queryPackages);
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ProductOrderRequestedListItem requestedPackageItem = new ProductOrderRequestedListItem();
                    requestedPackageItem.setCatalogId(productRequestedItem.getCatalogId());
                    requestedPackageItem.setOrderId(productRequestedItem.getOrderId());
                    requestedPackageItem.setUnitName(DBHelper.readString("unit_name", cursor));
                    requestedPackageItem.setPrice(DBHelper.readDecimal(cursor, "price", 3));
                    requestedPackageItem.getOrderPackageUnit().setId(DBHelper.readInt("package_id", cursor));
                    requestedPackageItem.getOrderPackageUnit().setName(DBHelper.readString("package_name", cursor));
                    requestedPackageItem.getOrderPackageUnit().setCount(DBHelper.readDecimal(cursor, "package_count", 3));
                    requestedPackageItem.setRequest(DBHelper.readDecimal(cursor, "request", 3));
                    requestedPackageItem.setPackageDelivered(DBHelper.readDecimal(cursor, "package_delivered", 3));
                    // Each item is marked as requested and carries the ids of the line it belongs
                    // to.
                    requestedPackageItem.setIsRequested(true);
                    requestedPackageItem.setStorageId(productRequestedItem.getStorageId());
                    requestedPackageItem.setPriceTypeId(productRequestedItem.getPriceTypeId());
                    requestedPackageItem.setStorageName(DBHelper.readString("storage_name", cursor));
                    requestedPackageItem.setPriceTypeName(DBHelper.readString("price_type_name", cursor));
                    packageItems.add(requestedPackageItem);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
        } finally {
            // Exceptions are ignored without logging, and the cursor is closed, so a failure
            // returns the items read so far.
            DBHelper.closeCursor(cursor);
        }

        return packageItems;
    }

    /**
     * The JVM initializes this class once, on first access, which creates the single instance
     * lazily and without explicit locking.
     */
    public static class OrderRequestAgentHolder {
        public static final OrderProductAgent INSTANCE = new OrderProductAgent();
    }
}
