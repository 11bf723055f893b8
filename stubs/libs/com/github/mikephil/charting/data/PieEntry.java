// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// one slice of a pie: its value and an optional label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value) {
        super(0f, value);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
