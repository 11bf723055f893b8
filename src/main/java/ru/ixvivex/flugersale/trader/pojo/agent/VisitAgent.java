/*
 * Static helpers for visit records: they read and write the visits table and its child tables
 * through the app database, copy visit photos into the exchange database, and build the JSON sent
 * from there. saveVisitPhotos reads photo rows from the app database, encodes each file at its
 * stored path and writes the body into the matching exchange table. The get...PhotosJson methods
 * and getVisitJson later read those exchange rows back. createVisit picks an id and goes through
 * insertVisit, which inserts the row and starts the locating service for that id. Several methods
 * catch exceptions and log them, or return null, false or a partial result instead of throwing.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.task.photo.FragmentNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.helper.PromoHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.ProductPriceItem;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.thread.visitlocating.VisitLocatingIntentService;
import ru.ixvivex.framework.device.camera.PhotoUtils;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

@SuppressWarnings("PMD.LocalVariableCouldBeFinal")
public final class VisitAgent {
    /**
     * Copies the photo rows of the given visits from the app database into the exchange database,
     * replacing the stored file path with the file's encoded body. Four tables are handled in a
     * fixed order: rival photos, special-event photos, rival promo photos and visit photos. All
     * four share one try block, so an exception in an earlier table stops the later ones. The
     * exception is logged and not rethrown.
     */
    public static void saveVisitPhotos(final ArrayList visitIds) {
        Cursor cursor = null;
        try {
            // The ids are joined into an SQL IN list that all four queries reuse. For example,
            // visitIds [-2, -5] gives " visit_id IN (-2, -5)".
            final String condition = " visit_id IN (" + StringHelper.join(", ", visitIds) + ")";

            cursor = AppDBHelper.getInstance().rawQuery("SELECT " +
                    "\tid, " +
                    "\tunique_id, " +
                    "\tvisit_id, " +
                    "\ttrademark_id, " +
                    "\tphoto_path, " +
                    "\tphoto_date " +
                    "FROM visit_rival_photos WHERE " + condition);
            // The same cursor check and walk repeats for each table: move to the first row, handle
            // it, then step with moveToNext until isAfterLast.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String photoPath = DBHelper.readString("photo_path", cursor);
                    String photoBody = PhotoUtils.encodeFile(new File(photoPath));
                    // A photo whose file encodes to an empty or null body is skipped, so no
                    // exchange row is written for it and the loop moves on to the next row.
                    if (!TextUtils.isEmpty(photoBody)) {
                        ContentValues cv = new ContentValues();
                        cv.put("id", DBHelper.readInt("id", cursor));
                        cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                        cv.put("visit_id", DBHelper.readInt("visit_id", cursor));
                        cv.put("trademark_id", DBHelper.readInt("trademark_id", cursor));
                        cv.put("photo_date", DBHelper.readInt("photo_date", cursor));
                        cv.put("photo_body", photoBody);
                        ExchangeDBHelper.getInstance().replaceRow("visit_rival_photos", cv);
                    }
                    cursor.moveToNext();
                }
            }

            // The cursor variable is reassigned for each table; the finally block closes the
            // cursor held at the end.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT " +
                    "\tid, " +
                    "\tunique_id, " +
                    "\tvisit_id, " +
                    "\tspecial_event_id, " +
                    "\tphoto_path, " +
                    "\tphoto_date " +
                    "FROM special_event_photos  WHERE " + condition);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String photoPath = DBHelper.readString("photo_path", cursor);
                    String photoBody = PhotoUtils.encodeFile(new File(photoPath));
                    if (!TextUtils.isEmpty(photoBody)) {
                        ContentValues cv = new ContentValues();
                        cv.put("id", DBHelper.readInt("id", cursor));
                        cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                        cv.put("visit_id", DBHelper.readInt("visit_id", cursor));
                        cv.put("special_event_id", DBHelper.readInt("special_event_id", cursor));
                        cv.put("photo_date", DBHelper.readInt("photo_date", cursor));
                        cv.put("photo_body", photoBody);
                        ExchangeDBHelper.getInstance().replaceRow("special_event_photos", cv);
                    }
                    cursor.moveToNext();
                }
            }

            // Rival promo photos carry rival_id where the other tables carry trademark_id or
            // special_event_id. The remaining columns are copied the same way.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT " +
                    "\tid, " +
                    "\tunique_id, " +
                    "\tvisit_id, " +
                    "\trival_id, " +
                    "\tphoto_path, " +
                    "\tphoto_date " +
                    "FROM rival_promo_photos WHERE " + condition);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String photoPath = DBHelper.readString("photo_path", cursor);
                    String photoBody = PhotoUtils.encodeFile(new File(photoPath));
                    if (!TextUtils.isEmpty(photoBody)) {
                        ContentValues cv = new ContentValues();
                        cv.put("id", DBHelper.readInt("id", cursor));
                        cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                        cv.put("visit_id", DBHelper.readInt("visit_id", cursor));
                        cv.put("rival_id", DBHelper.readInt("rival_id", cursor));
                        cv.put("photo_date", DBHelper.readInt("photo_date", cursor));
                        cv.put("photo_body", photoBody);
                        ExchangeDBHelper.getInstance().replaceRow("rival_promo_photos", cv);
                    }
                    cursor.moveToNext();
                }
            }

            // Visit photos are the only table that also copies photo_title alongside
            // photo_group_id.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT " +
                    "\tid, " +
                    "\tunique_id, " +
                    "\tvisit_id, " +
                    "\tphoto_group_id, " +
                    "\tphoto_title, " +
                    "\tphoto_date, " +
                    "\tphoto_path " +
                    "FROM visit_photos WHERE " + condition);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String photoPath = DBHelper.readString("photo_path", cursor);
                    String photoBody = PhotoUtils.encodeFile(new File(photoPath));
                    if (!TextUtils.isEmpty(photoBody)) {
                        ContentValues cv = new ContentValues();
                        cv.put("id", DBHelper.readInt("id", cursor));
                        cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                        cv.put("visit_id", DBHelper.readInt("visit_id", cursor));
                        cv.put("photo_group_id", DBHelper.readInt("photo_group_id", cursor));
                        cv.put("photo_date", DBHelper.readInt("photo_date", cursor));
                        cv.put("photo_title", DBHelper.readString("photo_title", cursor));
                        cv.put("photo_body", photoBody);
                        ExchangeDBHelper.getInstance().replaceRow("visit_photos", cv);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (final Exception e) {
            // An encode or database failure on any row ends the whole copy, and the rows already
            // written to the exchange database stay there.
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
    }

    /**
     * Шаблон для новоиспеченного визита
     */
    public static TradePointListItem findTemplateVisit(final TradePointListItem tp) {
        // groupBy holds extra INNER JOIN clauses rather than a GROUP BY. routeCondition restricts
        // the template to routed or unrouted visits so that it matches the kind of tp.
        String routeCondition;
        String groupBy;
        // For a routed trade point, the joins keep only trade points that appear on a route list
        // dated today. Today runs from DateHelper.startOfDay to DateHelper.endOfDay of nowSeconds,
        // so a template whose point is routed only on another day is not found.
        if (tp.getRouteTradePointId() > 0) {
            final int today = DateHelper.nowSeconds();
            groupBy = " INNER JOIN route_trade_points rt " +
                    "ON rt.trade_point_id = t.id " +
                    " INNER JOIN route_list r " +
                    "ON r.id = rt.route_list_id " +
                    " AND r.date BETWEEN " + DateHelper.startOfDay(today) + " " +
                    "AND " + DateHelper.endOfDay(today);
            routeCondition = " AND v.route_trade_point_id > 0 ";
        } else {
            groupBy = "";
            // Without a route, nothing is joined and route_trade_point_id is selected as the
            // constant 0, so the returned item reads as unrouted.
            routeCondition = " AND v.route_trade_point_id = 0 ";
        }
        Cursor cursor = null;
        try {
            // Looks for a visit flagged is_template = 1 at a different trade point than tp,
            // together with its contractor name and address. The single bound argument is tp's
            // trade point id, used in the <> test.
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT " + (tp.getRouteTradePointId() > 0
                            ? " rt.id AS route_trade_point_id, "
                            : " 0 AS route_trade_point_id, ") +
                            "   v.id AS visit_id, " +
                            "   v.trade_point_id AS trade_point_id, " +
                            "   c.name AS contractor_name, " +
                            "\tta.address AS trade_point_address " +
                            "FROM visits v " +
                            "INNER JOIN trade_points t " +
                            "ON v.trade_point_id = t.id " +
                            "INNER JOIN address ta " +
                            "ON ta.id = t.address_id " +
                            "INNER JOIN contractors c " +
                            "ON c.id = t.contractor_id " +
                            groupBy +
                            " WHERE v.is_template = 1 " +
                            "\tAND v.trade_point_id <> ? " +
                            routeCondition,
                    tp.getTradePointId());
            // Only the row the cursor is positioned on is read, so when several templates match,
            // the query's row order decides which one is returned.
            if (cursor != null && cursor.getCount() > 0) {
                TradePointListItem templateVisit = new TradePointListItem();
                templateVisit.setTradePointId(DBHelper.readInt("trade_point_id", cursor));
                templateVisit.setVisitId(DBHelper.readInt("visit_id", cursor));
                templateVisit.setRouteTradePointId(DBHelper.readInt("route_trade_point_id", cursor));
                templateVisit.setContractorName(DBHelper.readString("contractor_name", cursor));
                templateVisit.setTradePointAddress(DBHelper.readString("trade_point_address", cursor));
                return templateVisit;
            }
        } catch (Exception e) {
            // Any query or read failure is turned into a null result, the same value returned when
            // nothing matches. Callers cannot tell the two cases apart.
            return null;
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Получение id причины отсутствия заказа в посещении
     *
     * @param visitId id посещения
     */
    public static int getReasonNoOrderId(final int visitId) {
        // Reads the reason code stored on the visit row; setReasonNoOrderId writes the same
        // column.
        return AppDBHelper.getInstance().queryInt(
                "SELECT reason_no_order_id FROM visits WHERE id = ?",
                visitId);
    }

    /**
     * Регулярный визит
     */
    public static boolean isRegularVisit(final int visitId) {
        // In demo mode every visit counts as non-regular. Otherwise a visit is regular when its
        // is_template column is 0, which is the opposite of the template visits that
        // findTemplateVisit looks for.
        if (App.isDemo) return false;
        return AppDBHelper.getInstance().queryInt(
                "SELECT is_template FROM visits WHERE id = ?",
                visitId) == 0;
    }

    /**
     * Проверка визита на окончание
     */
    public static boolean isVisitEnded(final int visitId) {
        // In demo mode a visit counts as ended as soon as it exists. Otherwise any non-zero
        // date_end marks it ended.
        if (App.isDemo) return visitExists(visitId);
        return AppDBHelper.getInstance().queryInt(
                "SELECT date_end FROM visits WHERE id = ?",
                visitId) != 0;
    }

    /**
     * Проверка геолокации визита
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isVisitLocated(final int visitId) {
        // Visit id 0 is never queried and is reported as not located. An exception during the
        // query also leaves the result false.
        boolean located = false;
        if (!(visitId == 0)) {
            Cursor cursor = null;
            try {
                // IFNULL maps a missing coordinate to -1000, which lies outside the ±90 and ±180
                // degree ranges of real latitudes and longitudes. That lets the validity check
                // handle NULL the same way as a bad value.
                cursor = AppDBHelper.getInstance().rawQuery(
                        "SELECT " +
                                "\tIFNULL(latitude, -1000) AS latitude, " +
                                "\tIFNULL(longitude, -1000) AS longitude " +
                                " FROM visits WHERE id = ?",
                        visitId);
                if (cursor != null && cursor.getCount() > 0) {
                    final double latitude = DBHelper.readDouble("latitude", cursor);
                    final double longitude = DBHelper.readDouble("longitude", cursor);
                    located = LocationHelper.isValidCoordinates(latitude, longitude);
                }
            } catch (final Exception ignored) {
            }
            DBHelper.closeCursor(cursor);
        }
        return located;
    }

    /**
     * Проверка заказа на валидность
     *
     * @return true|false
     */
    public static boolean isProductOrderValid(final int visitId, final int orderId) {
        // Starts as false, so the method returns false unless the order, the visit's document and
        // its document order all load.
        boolean valid = false;

        final OrderProductAgent agent = OrderProductAgent.OrderRequestAgentHolder.INSTANCE;
        // The visit's order document is loaded first; with no document the check fails at once.
        final DocumentItem document = agent.loadDocument(null, visitId, false);

        if (document == null) return false;

        // Both the order passed in and the order stored under the document's id must exist before
        // any product is checked. Only the document's products are checked, not those of orderId.
        ProductOrderRequestItem order = agent.loadOrder(orderId);
        ProductOrderRequestItem documentOrder = agent.loadOrder(document.getId());

        if (order != null && documentOrder != null) {
            final List<ProductOrderRequestedListItem> requested = agent.loadOrderProducts(document.getId());

            // Если в заказе есть акция по ТТ или условию VisitId
            valid = !PromoHelper.hasApplicablePromo(document.getVisitId(), document.getTradePointId());

            // Each product line can only clear the flag, never set it again. One failing line
            // makes the whole order invalid, and an empty product list leaves only the promo
            // result.
            for (ProductOrderRequestedListItem item : requested) {

                // количество в заказе и количество на складе
                if (StorageAgent.getVirtualRest(item.getCatalogId(), item.getStorageId())
                        < item.getRequest().floatValue())
                    valid = false;

                // наличие склада
                if (!StorageAgent.hasStorage(item.getStorageId())) {
                    // A product whose storage is unknown fails even when its stock check passed.
                    valid = false;
                }

                // выбранный вид цены в заказе и виды цен для данного клиента и склада
                boolean hasPriceType = false;
                // The allowed price types are recomputed for every product line from the
                // contractor, the visit and that line's storage. The line's own price type must be
                // among them.
                for (DefaultSpinnerItem priceItem : PriceAgent.getPriceTypes(ContractorAgent.getContractorIdByTradePoint(visitId), visitId, item.getStorageId(), false)) {
                    if (priceItem.itemId == item.getPriceTypeId())
                        hasPriceType = true;
                }

                // цена из заказа и цены в каталоге
                if (!hasPriceType || ProductPriceItem.get(item.getCatalogId(), item.getPriceTypeId()) == null) {
                    // The line fails when its price type is not allowed or when the catalog has no
                    // price for that product and price type.
                    valid = false;
                }
            }
        }
        // For example, with no applicable promo and two lines, where the second asks for 5 units
        // against a virtual rest of 3, the first line leaves true and the second sets false, so
        // false is returned.
        return valid;
    }

    /**
     * Проверка, есть ли такой визит
     */
    public static boolean visitExists(final int visitId) {
        // COUNT(*) always yields one row, so the result is simply whether at least one visits row
        // has this id.
        return AppDBHelper.getInstance().queryInt(
                "SELECT \tCOUNT(*) " +
                        " FROM visits WHERE id = ?",
                visitId) > 0;
    }

    /**
     * Собирает данные визита в JSON
     */
    public static JSONObject getVisitJson(final int visitId) {
        // Stays null when the visit row is missing or the first query fails. Once created, it is
        // returned even if a later step throws, so callers may receive a visit with some child
        // arrays missing.
        JSONObject result = null;
        Cursor cursor = null;

        try {
            // Reads the visit header from the exchange database, not the app database. The visit
            // therefore has to have been copied there before it can be serialized.
            cursor = ExchangeDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\tunique_id, " +
                            "\troute_trade_point_id, " +
                            "\ttrade_point_id, " +
                            "\tdate, " +
                            "\tdate_start, " +
                            "\tdate_end, " +
                            "\tgps_date, " +
                            "\tlatitude, " +
                            "\tlongitude, " +
                            "\tzone_id, " +
                            "\treason_no_order_id, " +
                            "\treason_unroute_visit_id, " +
                            "\tis_gps_failed, " +
                            "\thas_pos " +
                            "FROM visits WHERE id = ?", visitId);
            if (cursor != null && cursor.getCount() > 0) {

                // The visit id is an int concatenated into the child-table filters, so each child
                // query below selects only this visit's rows.
                final String condition = " visit_id = " + visitId + " ";
                final int tradePointId = DBHelper.readInt("trade_point_id", cursor);

                result = new JSONObject();
                result.put("id", visitId);
                result.put("unique_id", DBHelper.readString("unique_id", cursor));
                result.put("route_trade_point_id", DBHelper.readInt("route_trade_point_id", cursor));
                result.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                result.put("date", DBHelper.readInt("date", cursor));
                result.put("date_start", DBHelper.readInt("date_start", cursor));
                result.put("date_end", DBHelper.readInt("date_end", cursor));
                result.put("gps_date", DBHelper.readInt("gps_date", cursor));
                result.put("latitude", DBHelper.readDouble("latitude", cursor));
                result.put("longitude", DBHelper.readDouble("longitude", cursor));
                result.put("zone_id", DBHelper.readInt("zone_id", cursor));
                result.put("reason_no_order_id", DBHelper.readInt("reason_no_order_id", cursor));
                result.put("reason_unroute_visit_id", DBHelper.readInt("reason_unroute_visit_id", cursor));
                result.put("is_gps_failed", DBHelper.readInt("is_gps_failed", cursor));
                result.put("has_pos", DBHelper.readInt("has_pos", cursor));

                // Each child table goes into an array under its table name. An array key is added
                // only when the table has rows, so a visit with no POS records has no visit_pos
                // key at all.
                cursor = ExchangeDBHelper.getInstance().rawQuery(
                        "SELECT " +
                                "\tvisit_id, " +
                                "\tpos_id, " +
                                "\tcount_pos, " +
                                "\tpos_allocation " +
                                "FROM visit_pos WHERE " + condition);
                if (cursor != null && cursor.getCount() > 0) {
                    final JSONArray visitPos = new JSONArray();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject jObject = new JSONObject();
                        jObject.put("visit_id", DBHelper.readInt("visit_id", cursor));
                        jObject.put("pos_id", DBHelper.readInt("pos_id", cursor));
                        jObject.put("count_pos", DBHelper.readInt("count_pos", cursor));
                        jObject.put("pos_allocation", DBHelper.readInt("pos_allocation", cursor));
                        visitPos.put(jObject);
                        cursor.moveToNext();
                    }
                    result.put("visit_pos", visitPos);
                }

                // make_date is read as a string while the other rival fields are numbers, and
                // amount is read as a double.
                cursor = ExchangeDBHelper.getInstance().rawQuery(
                        "SELECT " +
                                "\tvisit_id, " +
                                "\ttrademark_id, " +
                                "\tmake_date, " +
                                "\titems_present, " +
                                "\tamount " +
                                "FROM visit_rivals WHERE " + condition);
                if (cursor != null && cursor.getCount() > 0) {
                    final JSONArray visitRivals = new JSONArray();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject jObject = new JSONObject();
                        jObject.put("visit_id", DBHelper.readInt("visit_id", cursor));
                        jObject.put("trademark_id", DBHelper.readInt("trademark_id", cursor));
                        jObject.put("make_date", DBHelper.readString("make_date", cursor));
                        jObject.put("items_present", DBHelper.readInt("items_present", cursor));
                        jObject.put("amount", DBHelper.readDouble("amount", cursor));
                        visitRivals.put(jObject);
                        cursor.moveToNext();
                    }
                    result.put("visit_rivals", visitRivals);
                }

                // Special events are nested: each event object gets the answers whose
                // special_event_id equals its own.
                cursor = ExchangeDBHelper.getInstance().rawQuery("SELECT " +
                        "\tvisit_id, " +
                        "\tspecial_event_id, " +
                        "\tcomment " +
                        "FROM visit_special_events WHERE " + condition
                );
                if (cursor != null && cursor.getCount() > 0) {
                    JSONArray events = new JSONArray();
                    Cursor answerCursor = null;
                    try {
                        // All answers of the visit are loaded once. The inner loop below then
                        // rescans them from the start for each event, so 3 events and 10 answers
                        // mean 30 row visits.
                        answerCursor = ExchangeDBHelper.getInstance().rawQuery("SELECT " +
                                "\tvisit_id, " +
                                "\tspecial_event_id, " +
                                "\tspecial_event_question_id, " +
                                "\tanswer " +
                                "FROM visit_special_event_answers WHERE " + condition
                        );
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            final int event_id = DBHelper.readInt("special_event_id", cursor);
                            JSONObject event = new JSONObject();
                            event.put("special_event_id", event_id);
                            event.put("visit_id", DBHelper.readInt("visit_id", cursor));
                            event.put("comment", DBHelper.readString("comment", cursor));

                            // An event with no matching answers gets no
                            // visit_special_event_answers key rather than an empty array.
                            if (answerCursor != null && answerCursor.getCount() > 0) {
                                JSONArray answers = new JSONArray();
                                answerCursor.moveToFirst();
                                while (!answerCursor.isAfterLast()) {
                                    final int answer_id = DBHelper.readInt("special_event_id", answerCursor);
                                    if (event_id == answer_id) {
                                        JSONObject answer = new JSONObject();
                                        // Question ids are read as strings here, though the event
                                        // id is compared as an int.
                                        answer.put("special_event_question_id", DBHelper.readString("special_event_question_id", answerCursor));
                                        answer.put("answer", DBHelper.readString("answer", answerCursor));
                                        answers.put(answer);
                                    }
                                    answerCursor.moveToNext();
                                }

                                if (answers.length() > 0) {
                                    event.put("visit_special_event_answers", answers);
                                }
                            }

                            events.put(event);
                            cursor.moveToNext();
                        }
                        // A failure inside this block is logged and the visit_special_events key
                        // is left out, but serialization continues with the rival promos.
                        result.put("visit_special_events", events);
                    } catch (final Exception e) {
                        Logger.getInstance().writeLog(new LogItem(e));
                    } finally {
                        DBHelper.closeCursor(answerCursor);
                    }
                }

                // Rival promos are built the same way as special events, with values matched to
                // each promo by rival_id.
                cursor = ExchangeDBHelper.getInstance().rawQuery("SELECT " +
                        "\tvisit_id, " +
                        "\trival_id, " +
                        "\tcomment " +
                        "FROM visit_rival_promos WHERE " + condition
                );

                if (cursor != null && cursor.getCount() > 0) {
                    Cursor valuesCursor = null;
                    JSONArray rivalPromos = new JSONArray();
                    try {
                        // All promo values of the visit are loaded once and reused for every promo
                        // row.
                        valuesCursor = ExchangeDBHelper.getInstance().rawQuery("SELECT " +
                                "\trival_id, " +
                                "\trival_promo_id, " +
                                "\tvalue " +
                                "FROM visit_rival_promo_values WHERE " + condition
                        );
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            // Values are grouped under each
                            // promo by rival_id, using the same rescan pattern as the event
                            // answers.
                            final int rivalId = DBHelper.readInt("rival_id", cursor);
                            JSONObject rivalPromo = new JSONObject();
                            rivalPromo.put("rival_id", rivalId);
                            rivalPromo.put("visit_id", DBHelper.readInt("visit_id", cursor));
                            rivalPromo.put("comment", DBHelper.readString("comment", cursor));

                            if (valuesCursor != null && valuesCursor.getCount() > 0) {
                                JSONArray values = new JSONArray();
                                valuesCursor.moveToFirst();
                                while (!valuesCursor.isAfterLast()) {
                                    final int valueRivalId = DBHelper.readInt("rival_id", valuesCursor);
                                    if (rivalId == valueRivalId) {
                                        JSONObject value = new JSONObject();
                                        value.put("rival_promo_id", DBHelper.readString("rival_promo_id", valuesCursor));
                                        value.put("value", DBHelper.readString("value", valuesCursor));
                                        values.put(value);
                                    }
                                    valuesCursor.moveToNext();
                                }

                                if (values.length() > 0) {
                                    rivalPromo.put("visit_rival_promo_values", values);
                                }
                            }

                            rivalPromos.put(rivalPromo);
                            cursor.moveToNext();
                        }
                        result.put("visit_rival_promos", rivalPromos);

                    } catch (final Exception e) {
                        Logger.getInstance().writeLog(new LogItem(e));
                    } finally {
                        DBHelper.closeCursor(valuesCursor);
                    }
                }

                // Deviations are read from the app database, where addDeviation writes them,
                // unlike the child tables above, which come from the exchange database.
                cursor = AppDBHelper.getInstance().rawQuery("SELECT " +
                        "\tvisit_id, " +
                        "\tdeviation_reason_type_id, " +
                        "\tdeviation_reason_id " +
                        "FROM visit_deviations WHERE " + condition);
                if (cursor != null && cursor.getCount() > 0) {
                    final JSONArray visitDeviations = new JSONArray();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject jObject = new JSONObject();
                        jObject.put("visit_id", DBHelper.readInt("visit_id", cursor));
                        jObject.put("deviation_reason_type_id", DBHelper.readInt("deviation_reason_type_id", cursor));
                        jObject.put("deviation_reason_id", DBHelper.readInt("deviation_reason_id", cursor));
                        visitDeviations.put(jObject);
                        cursor.moveToNext();
                    }
                    result.put("visit_deviations", visitDeviations);
                }

                // Trade point photos are attached by the trade point id read from the visit
                // header, not by visit id. They therefore cover the whole trade point.
                result.put("trade_point_photos", TradePointAgent.getInstance().getPhotosJson(tradePointId));
            }
        } catch (final Exception e) {
            // A failure here keeps whatever was already put into result; the method still returns
            // it.
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Возврат фотографий опросов конкурентов нужных посещений в JSON массиве
     *
     * @param aVisitId ID посещения
     */
    public static JSONArray getRivalPromoPhotosJson(final int aVisitId) {
        // Returns null rather than an empty array when the visit has no rival promo photos or the
        // query fails, so callers must handle null.
        JSONArray jArray = null;
        Cursor cursor = null;
        try {
            cursor = ExchangeDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\tid, " +
                            "\tunique_id, " +
                            "\tvisit_id, " +
                            "\trival_id, " +
                            "\tphoto_body, " +
                            "\tphoto_date " +
                            "FROM rival_promo_photos WHERE visit_id = ?", aVisitId);
            // The bodies read here are the encoded files that saveVisitPhotos stored, so photos
            // not yet copied for this visit do not appear.
            if (cursor != null && cursor.getCount() > 0) {
                jArray = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject jObject = new JSONObject();
                    jObject.put("id", DBHelper.readInt("id", cursor));
                    jObject.put("unique_id", DBHelper.readString("unique_id", cursor));
                    jObject.put("visit_id", DBHelper.readInt("visit_id", cursor));
                    jObject.put("rival_id", DBHelper.readInt("rival_id", cursor));
                    jObject.put("photo_date", DBHelper.readInt("photo_date", cursor));
                    jObject.put("photo_body", DBHelper.readString("photo_body", cursor));
                    jArray.put(jObject);
                    cursor.moveToNext();
                }
            }
        } catch (final Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return jArray;
    }

    /**
     * Возврат фотографий дополнительных мероприятий для нужных посещений в JSON массиве
     *
     * @param aVisitId ID посещения
     */
    public static JSONArray getSpecialEventPhotosJson(final int aVisitId) {
        // Same pattern as the rival promo photos, for special-event photos keyed by
        // special_event_id. It returns null when there are no rows.
        JSONArray jArray = null;
        Cursor cursor = null;
        try {
            cursor = ExchangeDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\tid, " +
                            "\tunique_id, " +
                            "\tvisit_id, " +
                            "\tspecial_event_id, " +
                            "\tphoto_body, " +
                            "\tphoto_date " +
                            "FROM special_event_photos WHERE visit_id = ?", aVisitId);
            if (cursor != null && cursor.getCount() > 0) {
                jArray = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject jObject = new JSONObject();
                    jObject.put("id", DBHelper.readInt("id", cursor));
                    jObject.put("unique_id", DBHelper.readString("unique_id", cursor));
                    jObject.put("visit_id", DBHelper.readInt("visit_id", cursor));
                    jObject.put("special_event_id", DBHelper.readInt("special_event_id", cursor));
                    jObject.put("photo_date", DBHelper.readInt("photo_date", cursor));
                    jObject.put("photo_body", DBHelper.readString("photo_body", cursor));
                    jArray.put(jObject);
                    cursor.moveToNext();
                }
            }
        } catch (final Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return jArray;
    }

    /**
     * Возврат фотографий документов нужных посещений в JSON массиве
     *
     * @param aVisitId ID посещения
     */
    public static JSONArray getVisitPhotosJson(final int aVisitId) {
        // Same pattern for document photos. These also carry photo_group_id and photo_title, and
        // null means no rows or a failed query.
        JSONArray jArray = null;
        Cursor cursor = null;
        try {
            cursor = ExchangeDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\tid, " +
                            "\tunique_id, " +
                            "\tvisit_id, " +
                            "\tphoto_group_id, " +
                            "\tphoto_title, " +
                            "\tphoto_date, " +
                            "\tphoto_body " +
                            "FROM visit_photos WHERE visit_id = ?", aVisitId);
            if (cursor != null && cursor.getCount() > 0) {
                jArray = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject jObject = new JSONObject();
                    jObject.put("id", DBHelper.readInt("id", cursor));
                    jObject.put("unique_id", DBHelper.readString("unique_id", cursor));
                    jObject.put("visit_id", DBHelper.readInt("visit_id", cursor));
                    jObject.put("photo_group_id", DBHelper.readInt("photo_group_id", cursor));
                    jObject.put("photo_date", DBHelper.readInt("photo_date", cursor));
                    jObject.put("photo_title", DBHelper.readString("photo_title", cursor));
                    jObject.put("photo_body", DBHelper.readString("photo_body", cursor));
                    jArray.put(jObject);
                    cursor.moveToNext();
                }
            }
        } catch (final Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return jArray;
    }

    /**
     * Возврат фотографий конкурентов нужных посещений в JSON массиве
     *
     * @param aVisitId ID посещения
     */
    public static JSONArray getVisitRivalPhotosJson(final int aVisitId) {
        // Same pattern for rival photos keyed by trademark_id. It returns null when the visit has
        // none.
        JSONArray jArray = null;
        Cursor cursor = null;
        try {
            cursor = ExchangeDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\tid, " +
                            "\tunique_id, " +
                            "\tvisit_id, " +
                            "\ttrademark_id, " +
                            "\tphoto_body, " +
                            "\tphoto_date " +
                            "FROM visit_rival_photos WHERE visit_id = ?", aVisitId);
            if (cursor != null && cursor.getCount() > 0) {
                jArray = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject jObject = new JSONObject();
                    jObject.put("id", DBHelper.readInt("id", cursor));
                    jObject.put("unique_id", DBHelper.readString("unique_id", cursor));
                    jObject.put("visit_id", DBHelper.readInt("visit_id", cursor));
                    jObject.put("trademark_id", DBHelper.readInt("trademark_id", cursor));
                    jObject.put("photo_date", DBHelper.readInt("photo_date", cursor));
                    jObject.put("photo_body", DBHelper.readString("photo_body", cursor));
                    jArray.put(jObject);
                    cursor.moveToNext();
                }
            }
        } catch (final Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return jArray;
    }

    /**
     * Удаляет визит и связанные записи
     *
     * @param visitId id удаляемого визита
     */
    public static void deleteVisit(final int visitId) {
        // These order and refundment cleanups run before the transaction and outside it, so they
        // take effect even if the visit deletion below fails.
        OrderProductAgent.OrderRequestAgentHolder.INSTANCE.deleteEmptyOrders();
        OrderEquipmentAgent.OrderRequestAgentHolder.INSTANCE.deleteOrphanOrders();
        RefundmentProductAgent.Holder.INSTANCE.deleteUnsavedRefundments();
        RefundmentEquipmentAgent.Holder.INSTANCE.deleteOrphanRefundments();

        // Deletes the visit row and its document and rival photos together. Only these three
        // tables are touched here.
        AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
        try {
            // удаляем посещение
            AppDBHelper.getInstance().tryDeleteRows("visits", "id = ?", new String[]{String.valueOf(visitId)});
            // удаляем фото посещения
            AppDBHelper.getInstance().tryDeleteRows("visit_photos", "visit_id = ?", new String[]{String.valueOf(visitId)});
            // удаляем фото конкурентов посещения
            AppDBHelper.getInstance().tryDeleteRows("visit_rival_photos", "visit_id = ?", new String[]{String.valueOf(visitId)});
            // Marked successful only when all three deletes complete. A SQLiteException skips this
            // line and is then ignored.
            AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
        } catch (SQLiteException ignored) {
        } finally {
            FragmentNavigator.endTransaction();
        }
    }

    /**
     * Records one deviation reason for the visit through replaceRow. getVisitJson later reads
     * these rows from the app database.
     */
    public static void addDeviation(final int visitId, final int typeId, final int reasonId) {
        final ContentValues cv = new ContentValues();
        cv.put("visit_id", visitId);
        cv.put("deviation_reason_type_id", typeId);
        cv.put("deviation_reason_id", reasonId);
        AppDBHelper.getInstance().replaceRow("visit_deviations", cv);
    }

    /**
     * Создание нового посещения
     *
     * @param cv {@link ContentValues}
     */
    public static int insertVisit(final ContentValues cv) {
        // The caller must put an "id" into cv; a missing value makes the unboxing to int throw
        // before anything is inserted.
        final int visitId = cv.getAsInteger("id");
        AppDBHelper.getInstance().getWritableDatabase().insert("visits", "", cv);
        // The new visit's id is handed to VisitLocatingIntentService under the extra "v_id", and
        // the service is started right after the insert.
        final Intent intent = new Intent(App.instance, VisitLocatingIntentService.class);
        intent.putExtra("v_id", visitId);
        App.instance.startService(intent);
        // The id returned comes from cv, not from the insert's own return value.
        return cv.getAsInteger("id");
    }

    public static void setReasonNoOrderId(final int visitId, final int reasonId) {
        final ContentValues cv = new ContentValues();
        // putIntAndGetDb puts reasonId into cv under reason_no_order_id. updateRows is then called
        // on its result to update only the visits row with this id.
        FragmentNavigator.putIntAndGetDb("reason_no_order_id", reasonId, cv).updateRows("visits", "id = ?", new String[]{String.valueOf(visitId)}, cv);
    }

    public static int createVisit(final int tradePointId, final int routeTradePointId) {
        // The new id is one below the smallest id in visits. For example, if the lowest existing
        // id is -3, the new visit gets -4, so it never matches an existing row.
        final int id = AppDBHelper.getInstance().getMinId("visits") - 1;
        final VisitItem visit = new VisitItem(id, tradePointId, routeTradePointId);
        // Goes through insertVisit, so creating a visit also starts the locating service for it.
        return insertVisit(visit.extractContentValues());
    }
}
