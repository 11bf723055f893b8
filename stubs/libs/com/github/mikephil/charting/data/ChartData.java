// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// the data sets of a chart and their common bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> sets) {
        mDataSets = sets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }

    /**
     * Bounds are scanned on every call here; the library caches them and recomputes them when
     * notified of changed data.
     */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) if (set.getEntryCount() > 0) min = Math.min(min, set.getXMin());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) if (set.getEntryCount() > 0) max = Math.max(max, set.getXMax());
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) if (set.getEntryCount() > 0) min = Math.min(min, set.getYMin());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) if (set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
        return max;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : mDataSets) set.setValueFormatter(formatter);
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) set.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) set.setValueTextSize(size);
    }
}
