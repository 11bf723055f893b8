// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// the chart's description text; this stand-in draws none, it only keeps the switch.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
