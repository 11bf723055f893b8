// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// the bars of a bar chart; stacked bars take one colour and one legend label per stack value.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private String[] stackLabels = {"Stack"};

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** The most values that one bar of this set stacks. */
    public int getStackSize() {
        int size = 1;
        for (BarEntry e : mValues) if (e.getYVals() != null) size = Math.max(size, e.getYVals().length);
        return size;
    }

    public boolean isStacked() {
        return getStackSize() > 1;
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }
}
