// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// a y axis (left or right) and its zero line.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private boolean drawZeroLine;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
