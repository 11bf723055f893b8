/*
 * Loads contractor debt items and draws each one as a stacked bar of debt and overdue debt, then
 * opens a bottom sheet with the figures when a bar is tapped. loadData asks ContractorDebtAgent
 * for the items using mParams, turns them into entries through toBarEntryValues, and sets up the
 * chart, its axes and its legend. Bars sit at x = list position + 1 + mOffset, and
 * DebtBarFormatter subtracts the same offset, so the axis reads 1, 2, 3 and so on. All drawing
 * goes through mBinding, which exists only between onCreateView and onDestroyView.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.debt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentHorizontalChartBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.registry.charts.product.CurrencyFormatter;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorDebtAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseFragment;

@SuppressWarnings("unchecked")
public class DebtChartFragment extends BaseFragment {

    /**
     * Holds the inflated views. It is null after onDestroyView, so loadData must run only while
     * the view exists.
     */
    public FragmentHorizontalChartBinding mBinding;
    public final DefaultMoneyFormatter mMoneyFormatter = new DefaultMoneyFormatter();
    /**
     * Shift added to every bar's x and subtracted again by the axis labels. It must be set before
     * toBarEntryValues runs.
     */
    public int mOffset;
    /**
     * Raw Vector whose elements are cast to DocumentItem, both in toBarEntryValues and in the tap
     * handler.
     */
    public Vector mDebts;

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        mBinding = FragmentHorizontalChartBinding.inflate(getLayoutInflater());
        View rootView = mBinding.getRoot();

        ReportParams.setTradePointId(ReportParams.getTradePointId());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void loadData() {
        final ArrayList<BarEntry> entries = new ArrayList<>();

        mDebts = ContractorDebtAgent.getInstance().loadDebtItems(mParams);
        // Set here so that toBarEntryValues reads it below, and the formatter then copies the same
        // value.
        mOffset = 2;

        // With items, the title, currency unit and chart are shown; with none, only valueView is
        // shown in their place.
        if (mDebts.size() > 0) {
            mBinding.titleView.setVisibility(View.VISIBLE);
            mBinding.unitView.setVisibility(View.VISIBLE);
            mBinding.titleView.setText("Контрагенты");
            mBinding.unitView.setText(AppSettings.getCurrencySymbol());
            mBinding.chart.setVisibility(View.VISIBLE);
            mBinding.valueView.setVisibility(View.GONE);
        } else {
            mBinding.titleView.setVisibility(View.GONE);
            mBinding.unitView.setVisibility(View.GONE);
            mBinding.chart.setVisibility(View.GONE);
            mBinding.valueView.setVisibility(View.VISIBLE);
        }

        if ((mDebts != null) && (mDebts.size() > 0)) {
            entries.addAll(toBarEntryValues(mDebts));

            // toBarEntryValues builds entries from the highest x down, and the chart library
            // expects entries in ascending x, so they are sorted before the data set is made.
            Collections.sort(entries, new EntryXComparator());

            BarDataSet set1;
            set1 = new BarDataSet(entries, "");
            set1.setHighLightColor(Color.rgb(0, 0, 0));

            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            // Stack colors apply by position inside each bar: the first value, debt, gets the
            // lighter red and the second, overdue debt, the darker one. The two stack labels below
            // follow the same order in the legend.
            int[] STACK_COLOR = {App.context.getColor(R.color.red_100), App.context.getColor(R.color.red_500)};
            ArrayList<Integer> colors = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                colors.add(Integer.valueOf(STACK_COLOR[i]));
            }
            set1.setColors(colors);
            set1.setStackLabels(new String[]{"ДЗ", "ПДЗ"});
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            // Bars stand one x unit apart, so a width of 0.85 leaves a small gap between
            // neighbours.
            data.setBarWidth(0.85f);

            mBinding.chart.setData(data);
        }
        mBinding.chart.setPinchZoom(false);

        mBinding.chart.setDoubleTapToZoomEnabled(false);

        // With full-bar highlighting off, a tap highlights only the stack segment that was
        // touched.
        mBinding.chart.setHighlightFullBarEnabled(false);
        mBinding.chart.setHighlightPerDragEnabled(false);
        mBinding.chart.setDrawGridBackground(false);
        mBinding.chart.setDrawBarShadow(false);
        mBinding.chart.setDrawValueAboveBar(false);

        mBinding.chart.setHighlightFullBarEnabled(false);

        mBinding.chart.getDescription().setEnabled(false);

        // Axes are set up only when there is something to plot.
        if (entries.size() > 0) {
            XAxis xAxis = mBinding.chart.getXAxis();

            DebtBarFormatter formatter = new DebtBarFormatter();
            formatter.offset = mOffset;
            formatter.entries = entries;
            xAxis.setValueFormatter(formatter);
            // One extra unit past the last bar leaves room after it at the right edge.
            xAxis.setAxisMaximum(mBinding.chart.getData().getXMax() + 1.0f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawLabels(true);
            // Asks for one label per entry; DebtBarFormatter leaves any label that falls between
            // bars blank.
            xAxis.setLabelCount(mBinding.chart.getData().getEntryCount());
            xAxis.setDrawAxisLine(true);

            // The right axis is turned off and the same variable is then reused for the left axis,
            // which shows amounts through CurrencyFormatter starting from zero.
            YAxis leftAxis = mBinding.chart.getAxisRight();
            leftAxis.setEnabled(false);

            leftAxis = mBinding.chart.getAxisLeft();
            leftAxis.setEnabled(true);
            leftAxis.setValueFormatter(new CurrencyFormatter());
            leftAxis.setDrawGridLines(false);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawZeroLine(true);
            leftAxis.setDrawAxisLine(true);
        }
        mBinding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The highlight is cleared at once. The tapped entry's data is the DocumentItem
                // attached in toBarEntryValues.
                mBinding.chart.highlightValues(null);
                DocumentItem debtItem = (DocumentItem) e.getData();

                LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View bottomSheetView = inflater.inflate(R.layout.d_fragment_debt_chart, null);

                TextView contractorView = (AppCompatTextView) bottomSheetView.findViewById(R.id.tv_contractor_name);
                TextView debtView = (AppCompatTextView) bottomSheetView.findViewById(R.id.tv_debt);
                TextView overdueDebtView = (AppCompatTextView) bottomSheetView.findViewById(R.id.tv_overdue_debt);

                contractorView.setText(debtItem.getContractorName());
                // Both amounts fill the same string resource, each with its value formatted by
                // mMoneyFormatter.
                debtView.setText(getString(R.string.debt_for_val, new Object[]{mMoneyFormatter.format(debtItem.getDebt())}));
                overdueDebtView.setText(getString(R.string.debt_for_val, new Object[]{mMoneyFormatter.format(debtItem.getOverdueDebt())}));

                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity());
                // Clearing the dim flag keeps the chart behind the sheet at full brightness.
                bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                bottomSheetDialog.setContentView(bottomSheetView);

                // On dismiss the highlight is cleared again; the false argument keeps this from
                // calling the selection listener.
                bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mBinding.chart.highlightValue(null, false);
                    }
                });

                bottomSheetDialog.show();
                // Posted so it runs after layout, when the sheet's measured height is known. The
                // peek height is set to that height so the whole content shows when the sheet
                // opens, and the sheet's container background is made transparent.
                bottomSheetView.post(new Runnable() {
                    @Override
                    public void run() {
                        View parent = (View) bottomSheetView.getParent();
                        BottomSheetBehavior<?> bsb = (BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) parent.getLayoutParams()).getBehavior();
                        bsb.setPeekHeight(bottomSheetView.getMeasuredHeight());
                        parent.setBackgroundColor(Color.TRANSPARENT);
                    }
                });
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // The legend lists the two stack labels and is drawn outside the plot, in the bottom-right
        // corner.
        Legend l = mBinding.chart.getLegend();
        l.setDrawInside(false);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);

        // Fitting bars widens the x range so the first and last bars are drawn whole; invalidate
        // then redraws with all the settings above.
        mBinding.chart.setFitBars(true);
        mBinding.chart.invalidate();
    }

    /**
     * Walks the items from last to first. index runs from size down to 1, and the item at position
     * index - 1 gets x = index + mOffset. With three items and mOffset 2, positions 2, 1 and 0 get
     * x 5, 4 and 3, labelled 3, 2 and 1. A null or empty vector gives an empty list.
     */
    private ArrayList<BarEntry> toBarEntryValues(Vector debts) {
        ArrayList<BarEntry> entries = new ArrayList<>();

        if ((debts == null) || (debts.size() == 0)) return entries;

        int index = debts.size();
        while (index > 0) {
            BarEntry barEntry;
            DocumentItem debt = (DocumentItem) debts.get(index - 1);
            float debtValue = debt.getDebt().floatValue();
            float overdueDebtValue = debt.getOverdueDebt().floatValue();
            float x = index + mOffset;
            float[] values = new float[]{debtValue, overdueDebtValue};

            // The bar stacks debt and overdue debt; the item rides along as the entry data for the
            // tap handler.
            barEntry = new BarEntry(x, values, debt);
            entries.add(barEntry);

            index--;
        }
        return entries;
    }

    /**
     * Adds up the values of one stack; an empty array gives 0.
     */
    private float calculateSum(float[] vals) {
        float sum = 0f;
        for (float temp : vals) {
            sum = sum + temp;
        }
        return sum;
    }
}
