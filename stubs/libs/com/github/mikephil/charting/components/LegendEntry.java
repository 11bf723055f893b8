// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// one legend line: a label and the colour of its square.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;

    public LegendEntry() {
    }

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
