package ru.ixvivex.flugersale.trader.activity.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RegistryNoDrawer;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.card.CatalogItemCard;
import ru.ixvivex.flugersale.trader.activity.registry.chooser.PeriodChooser;
import ru.ixvivex.flugersale.trader.activity.registry.list.contracts.ContractViewer;
import ru.ixvivex.flugersale.trader.activity.registry.list.contracts.Contracts;
import ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.TradePointPlanograms;
import ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.viewer.TradePointPlanogramViewer;
import ru.ixvivex.flugersale.trader.activity.saleshistory.SalesHistory;
import ru.ixvivex.flugersale.trader.pojo.agent.BillDebtAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.thread.downloadcatalogphotos.DownloadPhotoWorker;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * The document registry (drawer item 3) and what it opens, with the stand-in's documents
 * of the trader's first synchronization. That synchronization brings an unviewed order of yesterday,
 * so the app sets the registry period to yesterday and today (SynchronizationWorker).
 */
public class RegistryTest extends AppTestBase {

    /** The hub lists the document kinds with the period's totals and opens the report of an item. */
    @Test
    public void registryListsDocumentKindsAndOpensTheirReports() throws Exception {
        Activity registry = registry();
        List<String> labels = labels(registry);
        assertEquals(List.of("Каталог товаров", "Заказы товаров", "Продажи товаров", "Возвраты товаров", "Остатки в ТТ",
                "Каталог оборудования", "Заказы оборудования", "Продажи оборудования", "Рекламации оборудования",
                "Визиты", "Дебиторская задолженность", "Оплаты", "Планы продаж", "Акции", "Планограммы"), labels);
        // yesterday's order (out of route), the only one of the period
        View orders = row(registry, "Заказы товаров");
        assertEquals("5,567.04 ₽", text(orders, R.id.tv_trade_point_orders_without_route));
        assertEquals("1", text(orders, R.id.tv_trade_point_visits_without_route));

        Activity report = open(registry, "Заказы оборудования");
        assertEquals(Report.class, report.getClass());
        assertEquals(14, report.getIntent().getIntExtra("report_key", 0));
        assertEquals(List.of("ООО «Продукты 24»"), texts(report.getWindow().getDecorView(), R.id.tv_contractor_name));
        assertEquals("1 шт.", text(report.getWindow().getDecorView(), R.id.tv_document_registry_amount_summary));
    }

    /** The reports show the period's documents with their sums; promotions list the active ones. */
    @Test
    public void reportsShowThePeriodsDocuments() throws Exception {
        Activity registry = registry();
        Activity orders = open(registry, "Заказы товаров");
        View list = orders.getWindow().getDecorView();
        assertEquals("ООО «Продукты 24»", text(list, R.id.tv_title));
        assertEquals("З-001002", text(list, R.id.tv_order_code));
        assertEquals("5,567.04 ₽", text(list, R.id.tv_sum));
        // the contract's 2 % discount off the lines' 120 × 27.81 + 24 × 92.91
        assertEquals("5,455.70 ₽", text(list, R.id.tv_total_amount));
        assertEquals("5,567.04 ₽", text(list, R.id.tv_document_registry_amount_summary));
        back(orders, registry);

        Activity sales = open(registry, "Продажи товаров");
        String today = DateHelper.formatDate(DateHelper.today());
        assertEquals(List.of("Заказ № 1102 от " + today, "Заказ № 1101 от " + today),
                texts(sales.getWindow().getDecorView(), R.id.tv_reason_date_and_number));
        // 36 × 64.00 less 5 %, and 24 × 89.90 + 12 × 79.00
        assertEquals(List.of("2,188.80 ₽", "3,105.60 ₽"), texts(sales.getWindow().getDecorView(), R.id.tv_sum));
        back(sales, registry);

        Activity debts = open(registry, "Дебиторская задолженность");
        waitFor(() -> texts(debts.getWindow().getDecorView()).contains("ООО «Семейный»"), 10000);
        // ИП Гусев and ООО «Семейный» have no overdue date: none is shown for them
        assertFalse(texts(debts.getWindow().getDecorView()), texts(debts.getWindow().getDecorView()).contains("01.01.1970"));
        List<String> overdue = texts(contractor(debts, "ООО «Продукты 24»"), R.id.tv_contractor_debt_overdue_date);
        assertEquals(1, overdue.size());
        // opened, a bill with no overdue date shows none
        tap(contractor(debts, "ИП Гусев Олег Викторович"));
        tap(contractor(debts, "ООО «Продукты 24»"));
        assertFalse(texts(debts.getWindow().getDecorView()), texts(debts.getWindow().getDecorView()).contains("01.01.1970"));
        // a row that showed ИП Гусев, handed on to ООО «Продукты 24» (the second contractor) as the list
        // recycles its rows, shows that contractor's date
        android.widget.ExpandableListView contractors = debts.findViewById(R.id.elv_list);
        View row = contractor(debts, "ИП Гусев Олег Викторович");
        contractors.getExpandableListAdapter().getGroupView(1, true, row, contractors);
        assertEquals(overdue, texts(row, R.id.tv_contractor_debt_overdue_date));
        // a point's bills are found by its client's name as well
        int point = AppDBHelper.getInstance().queryInt("SELECT trade_point_id FROM bills WHERE trade_point_id > 0 ORDER BY number LIMIT 1");
        int client = AppDBHelper.getInstance().queryInt("SELECT contractor_id FROM bills WHERE trade_point_id = ?", point);
        Bundle byName = new Bundle();
        byName.putString("tp_name_contractor", AppDBHelper.getInstance().queryString("SELECT name FROM contractors WHERE id = ?", client));
        int bills = BillDebtAgent.loadRequestedItems(point, client, new Bundle()).size();
        assertTrue(bills > 0);
        assertEquals(bills, BillDebtAgent.loadRequestedItems(point, client, byName).size());
        back(debts, registry);

        Activity promos = open(registry, "Акции");
        assertEquals(List.of("Заказ от 10 000 ₽ — шоколад в подарок", "Соки: 10 + 1 в подарок"),
                texts(promos.getWindow().getDecorView(), R.id.tv_promo_name));
    }

    /**
     * A product line of an order opens the product's sales history for that order, whichever order was drawn last;
     * the orders show their trade points' statuses, also with an empty or malformed status colour.
     */
    @Test
    public void orderLineOpensItsOwnSalesHistory() throws Exception {
        Activity registry = registry();
        AppDBHelper db = AppDBHelper.getInstance();
        db.execSQL("UPDATE tradepoint_statuses SET color = '' WHERE id = 1");
        db.execSQL("UPDATE tradepoint_statuses SET color = 'F57C00' WHERE id = 2");
        db.execSQL("UPDATE trade_points SET trade_point_status_id = 2 WHERE id = 201");
        // the last week: yesterday's order, then the one of three days ago
        pickPeriod(registry, -7, 0).findViewById(R.id.bt_apply).performClick();
        idle(200);
        Activity orders = open(registry, "Заказы товаров");
        android.widget.ExpandableListView list = orders.findViewById(R.id.elv_list);
        assertEquals(List.of("Действующий", "Потенциальный"), texts(list, R.id.tv_trade_point_statuses));
        list.expandGroup(0);
        list.expandGroup(1);
        idle(300);
        tap(find(list, "Вода питьевая 0,5 л"));
        Activity history = next(orders);
        assertEquals(SalesHistory.class, history.getClass());
        assertEquals(1002, history.getIntent().getIntExtra("order_id", 0));
        assertEquals(2004, history.getIntent().getIntExtra("c_id", 0));
    }

    /**
     * A period longer than the registry keeps asks to download the documents; the download asks the
     * stand-in for that period's documents, and the registry shows the chosen period.
     */
    @Test
    public void periodChooserDownloadsTheDocumentHistory() throws Exception {
        Activity registry = registry();
        AppDBHelper db = AppDBHelper.getInstance();
        db.getWritableDatabase().execSQL("DELETE FROM orders");
        db.getWritableDatabase().execSQL("DELETE FROM order_products");

        Dialog chooser = pickPeriod(registry, -30, -2);
        chooser.findViewById(R.id.bt_apply).performClick();
        idle(200);
        Dialog confirm = shownDialog();
        assertEquals(registry.getString(R.string.document_registry_docs_download_confirmation),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> db.queryInt("SELECT COUNT(*) FROM orders") > 0 && !SynchronizationWorker.getInstance().running, 60000);

        // the order of three days ago came back with its lines; yesterday's is after the period
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM orders"));
        assertEquals("З-001001", db.queryString("SELECT code FROM orders WHERE id = 1001"));
        assertEquals(2, db.queryInt("SELECT COUNT(*) FROM order_products WHERE order_id = 1001"));
        assertEquals(dayStart(-30), ReportParams.getPeriodStart());
        assertEquals(dayStart(-1) - 1, ReportParams.getPeriodEnd());
        idle(500);
        assertEquals("с " + DateHelper.formatDate(DateHelper.fromSeconds(dayStart(-30))) + " по "
                        + DateHelper.formatDate(DateHelper.fromSeconds(dayStart(-2))),
                ((TextView) registry.findViewById(R.id.tv_period_details)).getText().toString());
    }

    /** The catalogue's groups lead to the priced products and a product's card; its photos download. */
    @Test
    public void catalogueLeadsToProductCardsAndDownloadsPhotos() throws Exception {
        Activity catalog = open(registry(), "Каталог товаров");
        RecyclerView list = catalog.findViewById(R.id.lv_object);
        assertEquals(List.of("Кондитерские изделия", "Напитки"), texts(list, R.id.tv_name));
        tapRow(list, "Напитки");
        tapRow(list, "Вода");
        assertEquals(List.of("Вода минеральная 1,5 л", "Вода питьевая 0,5 л"), texts(list, R.id.tv_name));
        assertEquals(List.of("64.00 ₽", "29.90 ₽"), texts(list, R.id.tv_price));

        shadowOf(catalog).clickMenuItem(R.id.action_download);
        AppDBHelper db = AppDBHelper.getInstance();
        // done when the download's time is kept for the next one
        waitFor(() -> db.queryInt("SELECT COUNT(*) FROM image_registry_updates WHERE entity = '.product'") > 0, 30000);
        String photo = db.queryString("SELECT path FROM image_registry WHERE entity = '.product' AND entity_id = 2004 AND type = '.original'");
        assertTrue(photo, new File(photo).isFile());
        // its thumbnail is registered under the product's id, as the lists join it
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM image_registry WHERE entity = '.product' AND entity_id = 2004 AND type = '.preview'"));

        tapRow(list, "Вода питьевая 0,5 л");
        Activity card = next(catalog);
        assertEquals(CatalogItemCard.class, card.getClass());
        assertEquals(2004, card.getIntent().getIntExtra("c_id", 0));
        idle(500);
        List<String> shown = texts(card.getWindow().getDecorView(), 0);
        assertTrue(shown.toString(), shown.containsAll(List.of("Вода питьевая 0,5 л (шт)", "Артикул: АРТ-2004",
                "Штрихкод: 4601234000042", "Срок годности: 12 месяцев")));
    }

    /** A photo download whose archive came empty (no answer from the server) keeps the photos there were. */
    @Test
    public void emptyPhotoArchiveKeepsThePhotos() throws Exception {
        Activity catalog = open(registry(), "Каталог товаров");
        shadowOf(catalog).clickMenuItem(R.id.action_download);
        AppDBHelper db = AppDBHelper.getInstance();
        waitFor(() -> db.queryInt("SELECT COUNT(*) FROM image_registry_updates WHERE entity = '.product'") > 0, 30000);
        File photo = new File(db.queryString("SELECT path FROM image_registry WHERE entity = '.product' AND entity_id = 2004 AND type = '.original'"));
        assertTrue(photo.isFile());

        DownloadPhotoWorker worker = new DownloadPhotoWorker(catalog.getApplicationContext());
        worker.targetDir = new File(ImageAgent.getImageDir(0, ".original"));
        File archive = new File(catalog.getFilesDir(), "product_images_archive.zip");
        assertTrue(archive.createNewFile());
        assertThrows(IOException.class, () -> worker.unzipArchive(archive));
        assertTrue(photo.isFile());
    }

    /** Each of the four charts gets the period's documents or debts. */
    @Test
    public void chartsGetTheDocuments() throws Exception {
        Activity registry = registry();
        // the last week, within what the registry keeps: no download, the period is applied
        pickPeriod(registry, -7, 0).findViewById(R.id.bt_apply).performClick();
        idle(200);
        shadowOf(registry).clickMenuItem(R.id.action_charts);
        Activity charts = next(registry);
        idle(500);
        Spinner kind = charts.findViewById(R.id.sp_toolbar_spinner);

        // products: the two orders' sums, three days ago and yesterday
        IDataSet<?> set = chart(charts).getData().getDataSetByIndex(0);
        assertEquals("Заказы товаров", set.getLabel());
        assertEquals(List.of(3105.6f, 5567.04f), yValues(set));
        kind.setSelection(1);
        idle(500);
        assertEquals(List.of(1f), yValues(chart(charts).getData().getDataSetByIndex(0)));
        // debts: debt and overdue debt stacked per contractor
        kind.setSelection(2);
        idle(500);
        List<String> debts = new ArrayList<>();
        IDataSet<?> bars = chart(charts).getData().getDataSetByIndex(0);
        for (int i = 0; i < bars.getEntryCount(); i++) {
            float[] v = ((BarEntry) bars.getEntryForIndex(i)).getYVals();
            debts.add(v[0] + "+" + v[1]);
        }
        assertEquals(List.of("22500.0+0.0", "40000.0+40000.0", "18200.0+6500.0", "22100.0+0.0"), debts);
        kind.setSelection(3);
        idle(500);
        assertEquals(List.of(30000f), yValues(chart(charts).getData().getDataSetByIndex(0)));
    }

    /** From a visit's registry, the trade point's contracts and a contract's card. */
    @Test
    public void contractsOfTheVisitedTradePoint() throws Exception {
        loginAndSync(TRADER);
        // as the visit's menu opens it (VisitFragment, action_registry)
        ReportParams.setFilterParams(201, DateHelper.nowSeconds(), DateHelper.nowSeconds());
        Bundle args = new Bundle();
        args.putInt("t_id", 201);
        Activity registry = open(RegistryNoDrawer.class, args);
        assertFalse(labels(registry).contains("Каталог товаров"));
        Activity contracts = open(registry, "Договоры");
        assertEquals(Contracts.class, contracts.getClass());
        ListView list = contracts.findViewById(R.id.lv_object);
        assertEquals(1, list.getCount());
        assertTrue(texts(list, 0).contains("Д-101/2024"));
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Activity contract = next(contracts);
        assertEquals(ContractViewer.class, contract.getClass());
        idle(500);
        assertEquals("Д-101/2024", ((TextView) contract.findViewById(R.id.tv_contract_number)).getText().toString());
        assertEquals("ООО «Ромашка»", ((TextView) contract.findViewById(R.id.tv_contragent_name)).getText().toString());
        assertEquals(DateHelper.formatDate(DateHelper.fromSeconds(dayStart(300))),
                ((TextView) contract.findViewById(R.id.tv_end_date)).getText().toString());

        // ИП Гусев's registry: his own sale of today (36 × 64.00), not every point's
        ReportParams.setFilterParams(202, DateHelper.nowSeconds(), DateHelper.nowSeconds());
        args.putInt("t_id", 202);
        View sales = row(open(RegistryNoDrawer.class, args), "Продажи товаров");
        assertEquals(List.of("2,304.00 ₽", "1"), List.of(text(sales, R.id.tv_trade_point_orders_without_route),
                text(sales, R.id.tv_trade_point_visits_without_route)));
    }

    /** The planograms and, for one, its images from the archive that the synchronization downloaded. */
    @Test
    public void planogramsShowTheDownloadedImages() throws Exception {
        Activity planograms = open(registry(), "Планограммы");
        assertEquals(TradePointPlanograms.class, planograms.getClass());
        ListView list = planograms.findViewById(R.id.lv_object);
        assertEquals(List.of("Прикассовая зона", "Выкладка соков"), texts(list, R.id.tv_name));
        assertEquals(List.of("1", "2"), texts(list, R.id.tv_images_count));
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Activity viewer = next(planograms);
        assertEquals(TradePointPlanogramViewer.class, viewer.getClass());
        idle(500);
        assertEquals("Соки на уровне глаз", ((TextView) viewer.findViewById(R.id.tv_comment)).getText().toString());
        // one picture per image of the planogram, each a file unpacked from the stand-in's archive
        android.widget.GridView grid = viewer.findViewById(R.id.gv_object);
        assertEquals(2, grid.getCount());
        for (int i = 0; i < grid.getCount(); i++) {
            android.database.Cursor image = (android.database.Cursor) grid.getItemAtPosition(i);
            assertTrue(new File(image.getString(image.getColumnIndexOrThrow("photo_path"))).isFile());
        }
        // a product's photo under the id of the first image is no page of the gallery that a tapped image opens
        AppDBHelper.getInstance().execSQL("INSERT INTO image_registry (entity, entity_id, path, type) VALUES ('.product', 11, '/none', '.original')");
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(R.id.tv_count) != null, 5000);
        assertEquals("2 из 2", ((TextView) shownDialog().findViewById(R.id.tv_count)).getText().toString());
    }

    /** The order report's analysis sums the period's orders by top product group, discounts off. */
    @Test
    public void corporateUnitReportSumsOrdersByGroup() throws Exception {
        Activity orders = open(registry(), "Заказы товаров");
        shadowOf(orders).clickMenuItem(R.id.action_order_analysis);
        idle(1000);
        View report = orders.getWindow().getDecorView();
        assertEquals(List.of("Кондитерские изделия", "Напитки"), texts(report, R.id.tv_name));
        assertEquals(List.of("0.00", "5,455.70"), texts(report, R.id.tv_amount));
        assertEquals("5,455.70 ₽", text(report, R.id.tv_total_amount));
    }

    /** The returns report names the order that a return rests on, with the order's date. */
    @Test
    public void returnsReportNamesTheOrderOfAReturn() throws Exception {
        Activity registry = registry();
        // today's return of 3 from yesterday's order line 10022, as the trader makes one (RefundmentProductTest)
        AppDBHelper.getInstance().execSQL("INSERT INTO refundments (id, trade_point_id, date, user_id, status_id) VALUES (-1, 203, ?, 1, 1)",
                DateHelper.nowSeconds());
        AppDBHelper.getInstance().execSQL("INSERT INTO refundment_products (refundment_id, product_id, base_type, orders_product_id,"
                + " sales_product_id, request, price, package_id) VALUES (-1, 2002, 'order', 10022, 0, 3, 92.91, 1)");
        Activity returns = open(registry, "Возвраты товаров");
        View list = returns.getWindow().getDecorView();
        waitFor(() -> !texts(list, R.id.tv_reason_date_and_number).isEmpty(), 10000);
        assertEquals(List.of("Заказ № З-001002 от " + DateHelper.formatDate(DateHelper.fromSeconds(dayStart(-1)))),
                texts(list, R.id.tv_reason_date_and_number));
    }

    /**
     * The rule the download rests on: a period that reaches back more days than the registry keeps (14 here)
     * needs a download; an inverted period or one still to come does not.
     */
    @Test
    public void periodWithinTheRegistryLimit() {
        int today = DateHelper.startOfDay(DateHelper.nowSeconds());
        ReportParams.params = new Bundle();
        ReportParams.params.putInt("period_start", today - 14 * 86400);
        ReportParams.params.putInt("period_end", today + 86399);
        assertTrue(PeriodChooser.isPeriodWithinLimit());
        ReportParams.params.putInt("period_start", today - 15 * 86400);
        assertFalse(PeriodChooser.isPeriodWithinLimit());
        // a running period counts up to now, not to its end
        ReportParams.params.putInt("period_start", today - 10 * 86400);
        ReportParams.params.putInt("period_end", today + 10 * 86400);
        assertTrue("running", PeriodChooser.isPeriodWithinLimit());
        ReportParams.params.putInt("period_start", today - 15 * 86400);
        // an ended period counts up to now
        ReportParams.params.putInt("period_end", today - 10 * 86400);
        assertFalse(PeriodChooser.isPeriodWithinLimit());
        ReportParams.params.putInt("period_start", today - 10 * 86400);
        assertTrue(PeriodChooser.isPeriodWithinLimit());
        ReportParams.params.putInt("period_end", today - 30 * 86400);
        assertTrue("inverted", PeriodChooser.isPeriodWithinLimit());
        ReportParams.params.putInt("period_start", today + 86400);
        ReportParams.params.putInt("period_end", today + 40 * 86400);
        assertTrue("to come", PeriodChooser.isPeriodWithinLimit());
    }

    // ---- walking the screens

    /** The trader, synchronized once, opens the registry from the drawer. */
    private Activity registry() throws Exception {
        Activity registry = drawer(loginAndSync(TRADER), 3);
        idle(300);
        return registry;
    }

    /** Taps the registry's item with this label; the screen it opens. */
    private Activity open(Activity registry, String label) throws Exception {
        tap(row(registry, label));
        Activity opened = next(registry);
        idle(500);
        return opened;
    }

    /** The debt report's contractor row that shows this name, scrolled into view. */
    private static View contractor(Activity debts, String name) throws InterruptedException {
        android.widget.ExpandableListView list = debts.findViewById(R.id.elv_list);
        View v = find(list, name);
        for (int i = 0; v == null && i < list.getCount(); i++) {
            list.setSelection(i);
            idle(20);
            v = find(list, name);
        }
        if (v == null) throw new AssertionError("no contractor " + name);
        while (!(v.getParent() instanceof android.widget.ExpandableListView)) v = (View) v.getParent();
        return v;
    }

    private static View row(Activity registry, String label) {
        RecyclerView list = registry.findViewById(R.id.lv_object);
        return rowWith(list, R.id.tv_label, label);
    }

    /** Taps the list row that shows this text (scrolled into view); the list shows what the tap leads to. */
    private static void tapRow(RecyclerView list, String text) throws Exception {
        tap(rowWith(list, R.id.tv_name, text));
        idle(500);
    }

    private static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView, id).contains(text)) return holder.itemView;
        }
        throw new AssertionError("no row " + text);
    }

    private static List<String> labels(Activity registry) {
        RecyclerView list = registry.findViewById(R.id.lv_object);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            List<String> label = texts(holder.itemView, R.id.tv_label);
            if (!label.isEmpty()) labels.add(label.get(0));
        }
        return labels;
    }

    /** The chooser of the registry's menu with its pickers set to these days from today. */
    private static Dialog pickPeriod(Activity registry, int fromDay, int toDay) throws Exception {
        shadowOf(registry).clickMenuItem(R.id.action_pick_period);
        idle(200);
        Dialog chooser = shownDialog();
        setDate(chooser.findViewById(R.id.start_period), fromDay);
        setDate(chooser.findViewById(R.id.end_period), toDay);
        return chooser;
    }

    private static void setDate(DatePicker picker, int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static int dayStart(int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        return DateHelper.startOfDay((int) (c.getTimeInMillis() / 1000));
    }

    private static Chart<?> chart(Activity charts) {
        List<Chart<?>> found = new ArrayList<>();
        collect(charts.findViewById(R.id.container), Chart.class, found);
        for (Chart<?> c : found) if (c.isShown()) return c;
        throw new AssertionError("no chart shown");
    }

    private static List<Float> yValues(IDataSet<?> set) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) values.add(set.getEntryForIndex(i).getY());
        return values;
    }

    private static String text(View root, int id) {
        return texts(root, id).get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> void collect(View v, Class<? super T> type, List<T> into) {
        if (type.isInstance(v)) into.add((T) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, into);
        }
    }
}
