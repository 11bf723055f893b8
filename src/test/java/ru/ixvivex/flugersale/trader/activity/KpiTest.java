package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.playmarket.R;

/** The trader's own indicators, from the drawer, with the stand-in's data. */
public class KpiTest extends AppTestBase {

    /** For a chosen day, "My speed" sums that day's visits and orders and charts each visit. */
    @Test
    public void mySpeedChartsTheChosenDaysVisits() throws Exception {
        Activity mySpeed = drawer(loginAndSync(TRADER), 202);
        idle(500);
        // today the trader has made no visit yet
        assertEquals(View.GONE, mySpeed.findViewById(R.id.vg_chart).getVisibility());

        mySpeed.findViewById(R.id.tv_date_time).performClick();
        idle(200);
        DatePickerDialog picker = (DatePickerDialog) shownDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.getDatePicker().updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH));
        click(picker, DialogInterface.BUTTON_POSITIVE);
        idle(300);

        // yesterday's visit out of route, 12:00 to 13:00, with its order less the contract's 2 %
        assertTrue(text(mySpeed, R.id.tv_order_sum).startsWith("Сумма заказов: 5,455.70 ₽"));
        assertEquals("Вне маршрута: 1", text(mySpeed, R.id.tv_out_route));
        assertTrue(text(mySpeed, R.id.tv_avg_visit_time).startsWith("Среднее время визита: 60 мин."));
        IDataSet<?> visits = ((LineChart) mySpeed.findViewById(R.id.chart)).getData().getDataSetByIndex(0);
        assertEquals(1, visits.getEntryCount());
        Entry visit = visits.getEntryForIndex(0);
        assertEquals(12 * 60f, visit.getX(), 0f);
        assertEquals(60f, visit.getY(), 0f);
    }

    /** The scorecard shows the month's salary and bonuses and each task's plan and fact. */
    @Test
    public void bscShowsTheMonthsScorecard() throws Exception {
        Activity bsc = drawer(loginAndSync(TRADER), 6);
        idle(500);
        assertEquals("40,000.00 ₽", text(bsc, R.id.tv_salary_constant));
        assertEquals("15,000.00 ₽", text(bsc, R.id.tv_base_bonus_expected));
        assertEquals("11,200.00 ₽", text(bsc, R.id.tv_base_bonus_actual));
        assertEquals("75 %", text(bsc, R.id.tv_base_bonus_percent));
        // salary plus the three bonuses: planned and earned
        assertEquals("63,000.00 ₽", text(bsc, R.id.tv_salary_constant_total));
        assertEquals("56,200.00 ₽", text(bsc, R.id.tv_salary_total));
        assertEquals(List.of("План продаж, ₽", "АКБ, точек", "Визиты по маршруту, %"), texts(bsc.getWindow().getDecorView(), R.id.tv_caption));
        assertEquals(List.of("372,000.00 ₽", "33 шт.", "97 %"), texts(bsc.getWindow().getDecorView(), R.id.tv_fact));
        assertEquals(List.of("5,580.00 ₽", "3,710.00 ₽", "3,000.00 ₽"), texts(bsc.getWindow().getDecorView(), R.id.tv_bonus_actual));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
