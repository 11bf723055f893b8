/*
 * Shows one day's visit statistics. selectedDate holds that day in Unix seconds, and calendar
 * holds the same day for the route-list query. onCreateView sets up both and then calls loadData.
 * loadData summarises that day's visits through MySpeedAgent and fills the text views, adding
 * trend arrows against the summary over getVisits(null). It also builds a line chart of visit
 * start versus duration and a doughnut of the route completion percentage, kept in routePercent.
 * It then picks a motivation text and sticker from the route status. showDatePicker swaps in
 * another non-future day and calls loadData again, which rebuilds every view from the shared
 * fields.
 */
package ru.ixvivex.flugersale.trader.activity.myspeed;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.StateSaver;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.EntryXComparator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.FragmentMySpeedBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.MySpeedAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RouteListAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.myspeed.MySpeedResultItem;
import ru.ixvivex.flugersale.trader.pojo.entity.myspeed.MySpeedVisitItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.DatePickerDialogFragment;

public class MySpeedFragment extends BaseFragment {

    public FragmentMySpeedBinding binding;
    /**
     * Selected day as Unix seconds. A value of 0 means not chosen yet, and onCreateView replaces
     * it with the current time.
     */
    public int selectedDate;
    /**
     * Carries the selected day's year, month and day into the route-list arguments in loadData.
     * The date picker also writes the picked day into it.
     */
    public Calendar calendar;
    /**
     * Share of the day's route trade points that were visited, as a whole percentage from integer
     * division. It drives the doughnut slices, its colour band and the centre text.
     */
    public int routePercent;
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

    /**
     * Показать тренд стрелочкой
     */
    public static void appendTrendArrow(TextView tv, boolean isUpTrend) {
        // Appends an up or down arrow entity to the view's current text. It then hands that text,
        // the ": " separator and a two-colour array (black first, trend colour second) to
        // highlightParts. The up arrow uses the complementary colour and the down arrow uses
        // primary.
        if (isUpTrend) {
            int[] colorsFromTrend = {App.instance.getColor(R.color.black), App.instance.getColor(R.color.complementary)};
            Spanned ts = Html.fromHtml("&uarr");
            StringHelper.highlightParts(tv, tv.getText().toString() + ts, ": ", colorsFromTrend);
        } else {
            int[] colorsDownTrend = {App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)};
            Spanned ts = Html.fromHtml("&darr");
            StringHelper.highlightParts(tv, tv.getText().toString() + ts, ": ", colorsDownTrend);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        // Inflates without a parent view. The layout's root parameters from the XML are therefore
        // not applied here.
        View view = getLayoutInflater().inflate(R.layout.fragment_my_speed, null, false);
        binding = FragmentMySpeedBinding.bind(view);

        // Keeps a non-zero selectedDate already stored in the field and falls back to now only for
        // the initial 0.
        if (selectedDate == 0) { selectedDate = DateHelper.nowSeconds();  }

        binding.tvDateTime.setText(String.valueOf(DateHelper.dayMonthCenturyFormat.format(DateHelper.fromSeconds(selectedDate))));

        // заранее установим фильтр для даты
        calendar = Calendar.getInstance();
        // calendar must be set before loadData runs, because loadData reads its year, month and
        // day for the route-list arguments.
        calendar.setTime(DateHelper.fromSeconds(selectedDate));
        routePercent = 0;
        // binding, selectedDate and calendar must all be ready before this call, since loadData
        // reads each of them.
        loadData();
        // Восстановим экран если перевернули его
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // The calendar icon and the date text both open the same picker.
        binding.ivDate.setOnClickListener((View v) -> showDatePicker());
        binding.tvDateTime.setOnClickListener((View v) -> showDatePicker());
        return view;
    }

    @Override
    public final void loadData() {
        // All visits on the selected day. The list size decides which groups are shown and whether
        // the charts are built.
        ArrayList<MySpeedVisitItem> visits = MySpeedAgent.getInstance().getVisits(selectedDate);
        MySpeedResultItem resultItem = MySpeedAgent.summarizeVisits(visits);

        // отключаем все ненужное когда нет визитов
        if (visits.size() == 0) {
            binding.vgInfo.setVisibility(View.GONE);
            binding.vgChart.setVisibility(View.GONE);
            binding.vgMotivation.setVisibility(View.VISIBLE);
        } else {
            binding.vgInfo.setVisibility(View.VISIBLE);
            binding.vgChart.setVisibility(View.VISIBLE);
            binding.vgMotivation.setVisibility(View.VISIBLE);
        }

        Bundle args = new Bundle();
        // Calendar.MONTH is zero-based, so +1 is needed. In year Y, March (MONTH 2) is packed as
        // Y*100+3, with the day of month passed separately.
        args.putInt("r_ym", calendar.get(Calendar.YEAR)*100+calendar.get(Calendar.MONTH)+1);
        args.putInt("r_d", calendar.get(Calendar.DAY_OF_MONTH));
        args.putBoolean("is_contract_ee", false);
        // Number of trade points on that day's route list. It is the denominator of routePercent
        // and the total in the trade point count text.
        int countTradePoint = RouteListAgent.getTradePointList(args).size();

        if (visits.size() > 0) {
            binding.tvAvgVisitTime.setText(getString(R.string.my_speed_average_visit_time, new Object[]{String.valueOf(resultItem.getAverageVisitTime())}));
            // Rounds the order total to two decimals, half up, before formatting. For example,
            // 12.345 becomes 12.35.
            BigDecimal summOrder = resultItem.getAmountOrders().setScale(2, RoundingMode.HALF_UP);
            binding.tvOrderSum.setText(getString(R.string.my_speed_total_amount_orders, new Object[]{moneyFormatter.format(summOrder)}));
            // The out-of-route line appears only for a positive count. INVISIBLE, unlike GONE,
            // keeps its space in the layout.
            if (resultItem.getOutRouteVisitsCount() > 0) {
                binding.tvOutRoute.setText(getString(R.string.my_speed_outroute_trade_points, new Object[]{String.valueOf(resultItem.getOutRouteVisitsCount())}));
                binding.tvOutRoute.setVisibility(View.VISIBLE);
            } else {
                binding.tvOutRoute.setVisibility(View.INVISIBLE);
            }

            // With no in-route visits the division is skipped and the percentage is 0. Otherwise
            // integer division truncates: 3 of 8 points gives 300/8 = 37.
            if (resultItem.getInRouteVisitsCount() != 0) {
                routePercent = (resultItem.getInRouteVisitsCount() * 100) / countTradePoint;
            } else {
                routePercent = 0;
            }
            binding.tvTpCount.setText(getString(R.string.my_speed_route_trade_point_count, new Object[]{String.valueOf(resultItem.getInRouteVisitsCount()), String.valueOf(countTradePoint)}));

            // текущий по всем дням тренд по среднему и сумме заказа
            MySpeedResultItem average = MySpeedAgent.summarizeVisits(MySpeedAgent.getInstance().getVisits(null));
            // A shorter average visit than the getVisits(null) average counts as an upward trend,
            // and so does an equal one. The order total is upward when it is at or above that
            // summary's total.
            appendTrendArrow(binding.tvAvgVisitTime, (resultItem.getAverageVisitTime() <= average.getAverageVisitTime()));
            appendTrendArrow(binding.tvOrderSum, (resultItem.getAmountOrders().compareTo(average.getAmountOrders()) >= 0));

            int date = selectedDate;

            // точки графика: x - начало визита в минутах от полуночи, y - длительность визита
            ArrayList<Entry> yVals1 = new ArrayList<>();
            // Visits for the same day are fetched again here to build the chart points, separately
            // from the list used for the summary.
            ArrayList<MySpeedVisitItem> listVisits = MySpeedAgent.getInstance().getVisits(date);
            Calendar c = Calendar.getInstance();
            Drawable drawable;
            for (MySpeedVisitItem visitItem : listVisits) {
                // Start and end become minutes from midnight, and y is their difference. For
                // example, 9:30–10:05 gives x = 570 and y = 35.
                c.setTime(DateHelper.fromSeconds(visitItem.getDateStart()));
                int visitTimeStart = (c.get(Calendar.HOUR_OF_DAY) * 60) + c.get(Calendar.MINUTE);
                c.setTime(DateHelper.fromSeconds(visitItem.getDateEnd()));
                int visitTimeEnd = (c.get(Calendar.HOUR_OF_DAY) * 60) + c.get(Calendar.MINUTE);
                float x = visitTimeStart;
                float y = visitTimeEnd - visitTimeStart;
                // A positive route trade point id marks a planned route visit and gets the route
                // flag icon. Any other value gets the off-route flag.
                if (visitItem.getRouteTradePointId() > 0) {
                    drawable = ResourcesHelper.getDrawableById(R.drawable.ic_map_flag_trade_point_route_visited);
                } else {
                    drawable = ResourcesHelper.getDrawableById(R.drawable.ic_map_flag_trade_point_no_route_visited);
                }
                // The visit item is attached as entry data, which ChartMarkerView casts back when
                // a point is highlighted.
                Entry entry = new Entry(x, y, drawable, visitItem);
                yVals1.add(entry);
            }

            // MPAndroidChart line data sets look up and draw entries assuming ascending x, so
            // visits are ordered by start minute here.
            Collections.sort(yVals1, new EntryXComparator());
            // создаем набор данных и даем имя
            LineDataSet set1 = new LineDataSet(yVals1, "");

            // The line is drawn dashed, 10 px on and 10 px off, starting at phase 0.
            set1.enableDashedLine(10f, 10f, 0f);

            set1.setColor(App.instance.getColor(R.color.primary));
            set1.setHighLightColor(App.instance.getColor(R.color.color_primary_dark));

            set1.setFillColor(App.instance.getColor(R.color.orange_300));
            // With alpha 0 the fill area is enabled but fully transparent.
            set1.setFillAlpha(0);
            set1.setDrawFilled(true);

            set1.setDrawValues(false);
            set1.setLineWidth(4f);
            set1.setDrawCircles(false);

            ILineDataSet[] dataSets = {set1}; // добавляем все наборы данных по линии

            // создаем линейный набор данных
            LineData data = new LineData(dataSets);
            binding.chart.setData(data);
            binding.chart.setActivated(true);

            binding.chart.setScaleEnabled(true);

            // Both value axes and the x axis are hidden, so the chart shows only the line and its
            // icons.
            binding.chart.getXAxis().setEnabled(false);
            binding.chart.getXAxis().setDrawGridLines(false);
            binding.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

            binding.chart.getAxisLeft().setEnabled(false);
            binding.chart.getAxisRight().setEnabled(false);
            binding.chart.getAxisLeft().setDrawGridLines(false);
            binding.chart.setClipValuesToContent(false);

            // включаем / выключаем серую заливку
            binding.chart.setDrawGridBackground(false);

            // выделение значения по нажатию, но не при перетаскивании
            binding.chart.setHighlightPerTapEnabled(true);
            binding.chart.setHighlightPerDragEnabled(false);

            // включаем масштабирование
            binding.chart.setPinchZoom(true);

            // устанавливаем как замедлится скорость прокрутки
            binding.chart.setDragDecelerationFrictionCoef(0.9f);

            // отключаем описание
            binding.chart.getDescription().setEnabled(false);

            // отключаем легенду т.к. это не требуется для линейного набора данных
            binding.chart.getLegend().setEnabled(false);
            // Flips each set's mode. A newly built set starts in LINEAR mode and therefore ends up
            // drawn as a horizontal bezier curve.
            for (ILineDataSet dataSet : binding.chart.getData().getDataSets()) {
                LineDataSet current = (LineDataSet) dataSet;
                current.setMode(current.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER ? LineDataSet.Mode.LINEAR : LineDataSet.Mode.HORIZONTAL_BEZIER);
            }

            // The x-axis reveal animation runs for 1800 ms.
            binding.chart.animateX(1800, Easing.EasingOption.EaseInCubic);

            MarkerView mv = new ChartMarkerView(requireActivity()); // контекст
            mv.setChartView(binding.chart); // устанавливаем диаграмму
            binding.chart.setMarker(mv);

            // When a point is tapped, the viewport is centred on it using the axis dependency of
            // the data set the highlight belongs to.
            binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    float entryX = e.getX();
                    float entryY = e.getY();
                    binding.chart.centerViewTo(entryX, entryY, binding.chart.getData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency());
                }

                @Override
                public void onNothingSelected() {
                }

            });

            // The no-data text applies only if the re-fetched visit list produced no entries.
            if (yVals1.size() == 0) {
                binding.chart.setNoDataText(getString(R.string.list_empty));
            }
            // The background uses grey_200, the same colour later given to the doughnut hole.
            binding.chart.setBackgroundColor(App.instance.getColor(R.color.grey_200));
            binding.chart.invalidate();

            //#################################################################################
            // создаем записи
            ArrayList<PieEntry> entries = new ArrayList<>();
            // The two slices always sum to 100: the completed percentage and the remainder. For
            // example, 37 gives slices of 37 and 63.
            entries.add(new PieEntry((routePercent)));
            entries.add(new PieEntry((100f - routePercent)));
            // создаем набор данных и даем имя
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setDrawIcons(false);

            // цвет выполненной части зависит от процента, остаток прозрачный
            ArrayList<Integer> colors = new ArrayList<>();
            // The first colour falls into one of three bands: up to 30, 31 to 60, and above 60.
            if(routePercent <= 30) {
                colors.add(Color.argb(255,211,47,47));
            } else if(routePercent <= 60){
                colors.add(Color.argb(255,255,152,0));
            } else {
                colors.add(Color.argb(255,124,179,66));
            }
            colors.add(Color.argb(0,0,0,0));
            // The out-of-route text takes the same colour as the completed slice.
            binding.tvOutRoute.setTextColor(colors.get(0));
            dataSet.setColors(colors);

            dataSet.setDrawValues(false);
            IPieDataSet[] pieDataSets = {dataSet}; // добавляем все наборы данных

            // создаем объект данных
            PieData pieData = new PieData(dataSet);
            // Values are formatted to one decimal place with grouping, such as 1,234.5, followed
            // by a percent sign.
            PercentFormatter percentFormatter = new PercentFormatter(new DecimalFormat("###,###,##0.0"));

            pieData.setValueFormatter(percentFormatter);
            pieData.setValueTextSize(11f);
            pieData.setValueTextColor(Color.WHITE);

            binding.progressChart.setData(pieData);

            // сбрасываем выделение и перерисовываем
            binding.progressChart.highlightValues(null);
            binding.progressChart.setLastHighlighted(null);
            binding.progressChart.invalidate();

            // отрисовка полой диаграммы
            binding.progressChart.setDrawHoleEnabled(true);
            // отверстие в центре диаграммы
            binding.progressChart.setHoleColor(Color.WHITE);
            // текст по центру
            binding.progressChart.setCenterText(String.valueOf(routePercent) + "%");
            binding.progressChart.setCenterTextSize(18f);
            // цвет половинчатого радиуса
            binding.progressChart.setTransparentCircleColor(Color.WHITE);
            // степень прозрачности круга
            binding.progressChart.setTransparentCircleAlpha(110);
            // Установим радиус прозрачного кольца
            binding.progressChart.setHoleRadius(58f);
            binding.progressChart.setTransparentCircleRadius(61f);
            // кое что рисуем по центру
            binding.progressChart.setDrawCenterText(true);
            // цвет отверстия под цвет фона
            binding.progressChart.setHoleColor(App.instance.getColor(R.color.grey_200));
            // установка угла начального вращения (0° справа)
            binding.progressChart.setRotationAngle(0f);
            // включаем / отключаем вращение диаграммы
            binding.progressChart.setRotationEnabled(false);
            // отключаем выделение значения
            binding.progressChart.setHighlightPerTapEnabled(false);
            // The doughnut animates over 1400 ms.
            binding.progressChart.animateX(1400, Easing.EasingOption.EaseInOutQuad);

            // цвет текста
            binding.progressChart.setEntryLabelColor(Color.WHITE);
            // размер текста значений
            binding.progressChart.setEntryLabelTextSize(12f);
            binding.progressChart.getDescription().setEnabled(false);

            // отключаем легенду
            binding.progressChart.getLegend().setEnabled(false);
            binding.progressChart.invalidate();
        }

        // A status code from the agent for the selected day. Codes 1 to 8 each pick a message, and
        // any other value leaves the text empty.
        int status = MySpeedAgent.getInstance().getRouteStatus(selectedDate);

        String motivationTextString = "";
        String userName = App.getCurrentUser().getName();
        // Finds the latest day before today's start that has a visit with a positive route trade
        // point id, returned as seconds. Its day and month name go into the messages that compare
        // with a previous day.
        Date date = DateHelper.fromSeconds(AppDBHelper.getInstance().queryInt("SELECT  v.date  FROM visits v  WHERE  v.date < ?  AND v.route_trade_point_id > 0  GROUP BY v.date  ORDER BY v.date DESC LIMIT 1 ", DateHelper.startOfDay(DateHelper.nowSeconds())));
        String dayMonth = String.valueOf(DateHelper.dayMonthNameFormat.format(date));
        switch (status) {
            case 1:
                motivationTextString = App.instance.getString(R.string.motivation_plan_completed, userName);
                break;
            case 2:
                motivationTextString = App.instance.getString(R.string.motivation_plan_not_completed, userName);
                break;
            case 3:
                motivationTextString = App.instance.getString(R.string.motivation_welcome, userName);
                break;
            case 4:
                // Only the date is passed here, while case 5 passes the date twice after the user
                // name.
                motivationTextString = App.instance.getString(R.string.motivation_yesterday_good_today_can_good, dayMonth);
                break;
            case 5:
                motivationTextString = App.instance.getString(R.string.motivation_yesterday_bad_today_as_yesterday, userName, dayMonth, dayMonth);
                break;
            case 6:
                motivationTextString = App.instance.getString(R.string.motivation_today_better_than_yesterday, userName, dayMonth);
                break;
            case 7:
                motivationTextString = App.instance.getString(R.string.motivation_yesterday_bad_today_better, userName, dayMonth);
                break;
            case 8:
                motivationTextString = App.instance.getString(R.string.motivation_yesterday_better_than_today_at_this_time, userName, dayMonth);
                break;
            default:
                break;
        }

        binding.tvMotivationText.setText(motivationTextString);

        // The load-error image stays as the sticker when the status matches none of the cases.
        Drawable stickerDrawable = ResourcesHelper.getDrawableById(R.drawable.image_load_error);
        ImageView sticker = binding.ivSticker;
        // The status is read again for the same selectedDate, and each code picks its own sticker.
        int routeStatus = MySpeedAgent.getInstance().getRouteStatus(selectedDate);
        switch (routeStatus) {
            case 1:
                stickerDrawable = ResourcesHelper.getDrawableById(R.drawable.iv_sticker_6);
                break;
            case 2:
                stickerDrawable = ResourcesHelper.getDrawableById(R.drawable.iv_sticker_7);
                break;
            case 3:
                stickerDrawable = ResourcesHelper.getDrawableById(R.drawable.iv_sticker_8);
                break;
            case 4:
                stickerDrawable = ResourcesHelper.getDrawableById(R.drawable.iv_sticker_1);
                break;
            case 5:
                stickerDrawable = ResourcesHelper.getDrawableById(R.drawable.iv_sticker_2);
                break;
            case 6:
                stickerDrawable = ResourcesHelper.getDrawableById(R.drawable.iv_sticker_4);
                break;
            case 7:
                stickerDrawable = ResourcesHelper.getDrawableById(R.drawable.iv_sticker_5);
                break;
            case 8:
                stickerDrawable = ResourcesHelper.getDrawableById(R.drawable.iv_sticker_3);
                break;
            default:
                break;
        }
        sticker.setImageDrawable(stickerDrawable);

    }

    public final void showDatePicker() {
        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        // Runs when the user confirms a day. The picked year, month and day are written straight
        // into the shared calendar.
        DatePickerDialog.OnDateSetListener onDateSetListener = (DatePicker view, int year, int month, int day) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // время берём из текущей выбранной даты
            Calendar def = Calendar.getInstance();
            // Multiplying by 1000L does the multiplication in long. Seconds near 1.7e9 times 1000
            // would overflow an int.
            def.setTimeInMillis(selectedDate * 1000L);
            // The hour and minute are copied from the current selection, so only the day changes.
            calendar.set(Calendar.HOUR_OF_DAY, def.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, def.get(Calendar.MINUTE));
            int ts = (int) (calendar.getTimeInMillis() / 1000);
            // This local shadows the field, which is why the assignment below has to use
            // this.selectedDate.
            Date selectedDate = DateHelper.fromSeconds(ts);
            // A day later than now triggers a warning, and the label and selectedDate are left
            // unchanged.
            if (DateHelper.isBefore(new Date(), selectedDate)) {
                MessageHelper.showWarningDialog(requireActivity(), getString(R.string.my_speed_date_not_valid));
            } else {
                binding.tvDateTime.setText(String.valueOf(DateHelper.dayMonthCenturyFormat.format(DateHelper.fromSeconds(ts))));
                // The field must be updated before loadData, which reads selectedDate for every
                // query.
                this.selectedDate = ts;
                loadData();
            }
        };

        datePicker.dateSetListener = onDateSetListener;
        // Preselects the currently shown day in the dialog.
        datePicker.timeSeconds = selectedDate;
        datePicker.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
        // The dialog is shown through the activity's fragment manager under a fixed tag.
        datePicker.show(requireActivity().getSupportFragmentManager(), "date_picker_dialog");
    }
}
