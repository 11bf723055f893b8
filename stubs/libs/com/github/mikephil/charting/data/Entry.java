// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// one point of a chart: x, y and an optional data object.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {

    private float x;

    public Entry() {
    }

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public Entry(float x, float y, android.graphics.drawable.Drawable icon, Object data) {
        super(y, icon, data);
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }
}
