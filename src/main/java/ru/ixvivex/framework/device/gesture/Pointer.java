/*
 * Holds one finger's down position and time and its last position and time, and sorts its movement
 * as a tap or a swipe against a square of half-width threshold around the down point.
 */
package ru.ixvivex.framework.device.gesture;

public class Pointer {

    public final int id;
    public final long downTime;
    public final float downX;
    public final float downY;
    public final float maxX;
    public final float minX;
    public final float maxY;
    public final float minY;
    public float lastX;
    public float lastY;
    public long lastTime;

    public Pointer(int id, long time, float x, float y, float threshold) {

        this.id = id;
        this.downTime = time;
        this.downX = x;
        this.downY = y;
        // With a down point at (100,100) and a threshold of 96 the box spans 4 to 196 on both
        // axes.
        this.maxX = x + threshold;
        this.minX = x - threshold;
        this.maxY = y + threshold;
        this.minY = y - threshold;

    }

    /**
     * Euclidean distance between (x1,y1) and (x2,y2).
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    /**
     * Strict bounds: landing exactly on an edge counts as a swipe, not a tap.
     */
    public final boolean isTap() {
        return lastX < maxX && lastX > minX
                && lastY < maxY && lastY > minY;
    }

    public final boolean isSwipeUp() {

        // Screen y grows downward, so up means lastY at or above minY.
        return lastX < maxX && lastX > minX && lastY <= minY;
    }

    public final boolean isSwipeDown() {
        return lastX < maxX && lastX > minX && lastY >= maxY;
    }

    public final boolean isSwipeLeft() {
        return lastX <= minX && lastY < maxY && lastY > minY;
    }

    public final boolean isSwipeRight() {
        return lastX >= maxX && lastY < maxY && lastY > minY;
    }

}
