/*
 * Turns raw touch events into gesture codes: onTouch records where and when each finger went down
 * and up, and once the last finger lifts it classifies the recorded pointers and passes a single
 * code to onGesture. Codes 0 to 4 are one-finger tap and swipe up, down, left and right, codes 5
 * to 9 are the same for two fingers, 10 and 11 are fingers spreading apart or closing together,
 * and -1 means nothing recognised.
 */
package ru.ixvivex.framework.device.gesture;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class Airy implements View.OnTouchListener {
    // hold the data for each pointer.
    public ArrayList<Pointer> pointers;

    /**
     * Minimum movement in pixels for a swipe or pinch, also the half-width of each Pointer's tap
     * box.
     */
    public final float swipeThreshold;

    public Airy(FragmentActivity activity) {
        // determine the minimum desired displacement for a swipe
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 48 density-independent pixels scaled to pixels, so with density 2.0 the threshold is 96
        // px.
        swipeThreshold = dm.density * 48.0F;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // index and id of the pointer that triggered the event
        int index = event.getActionIndex();
        // The id stays the same for a finger across events, while its index can shift as other
        // fingers go down or up.
        int pid = event.getPointerId(index);

        //grab event time, x and y
        long time = event.getEventTime();
        float x = event.getX(index);
        float y = event.getY(index);

        switch (event.getActionMasked()) {
            // finger press event behavior.
            case MotionEvent.ACTION_DOWN:
                pointers = new ArrayList<>();
                pointers.add(new Pointer(pid, time, x, y, swipeThreshold));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointers.add(new Pointer(pid, time, x, y, swipeThreshold));
                break;
            // finger lifted from screen event behavior
            case MotionEvent.ACTION_POINTER_UP:
                // Searching from the end finds the newest entry if an id has been reused within
                // the same gesture.
                for (int i = pointers.size() - 1; i >= 0; i--) {
                    if (pointers.get(i).id == pid) {
                        pointers.get(i).lastTime = time;
                        pointers.get(i).lastX = x;
                        pointers.get(i).lastY = y;
                        break;
                    }
                }
                break;
            // The last finger has lifted, so the gesture is complete and is classified now.
            case MotionEvent.ACTION_UP:
                for (int i = pointers.size() - 1; i >= 0; i--) {
                    if (pointers.get(i).id == pid) {
                        pointers.get(i).lastTime = time;
                        pointers.get(i).lastX = x;
                        pointers.get(i).lastY = y;
                        break;
                    }
                }
                // parsing behavior
                int gesture;
                switch (pointers.size()) {
                    // one finger gesture parsing
                    case 1:
                        Pointer pointer = pointers.get(0);
                        // Event times are in milliseconds, so touches longer than 300 ms are
                        // rejected whatever their movement.
                        if (pointer.lastTime - pointer.downTime > 300) {
                            gesture = -1;
                            break;
                        }
                        // The tap box and the swipe ranges do not overlap, so at most one of these
                        // checks holds; a diagonal move past both bounds matches none and gives
                        // -1.
                        if (pointer.isTap()) {
                            gesture = 0;
                        } else if (pointer.isSwipeUp()) {
                            gesture = 1;
                        } else if (pointer.isSwipeDown()) {
                            gesture = 2;
                        } else if (pointer.isSwipeLeft()) {
                            gesture = 3;
                        } else if (pointer.isSwipeRight()) {
                            gesture = 4;
                        } else
                            gesture = -1;
                        break;
                    // two finger gesture parsing
                    case 2:
                        Pointer p1 = pointers.get(0);
                        Pointer p2 = pointers.get(1);
                        // Both fingers must finish within 300 ms of their own down time.
                        if (p1.lastTime - p1.downTime > 300
                                || p2.lastTime - p2.downTime > 300) {
                            gesture = -1;
                            break;
                        }
                        if (p1.isTap() && p2.isTap()) {
                            gesture = 5;
                        } else if (p1.isSwipeUp() && p2.isSwipeUp()) {
                            gesture = 6;
                        } else if (p1.isSwipeDown() && p2.isSwipeDown()) {
                            gesture = 7;
                        } else if (p1.isSwipeLeft() && p2.isSwipeLeft()) {
                            gesture = 8;
                        } else if (p1.isSwipeRight() && p2.isSwipeRight()) {
                            gesture = 9;
                        } else if (Pointer.distance(p1.downX, p1.downY, p2.downX,
                                p2.downY) + swipeThreshold <= Pointer.distance(
                                p1.lastX, p1.lastY, p2.lastX, p2.lastY)) {
                            // The gap between the fingers grew by at least the threshold, e.g.
                            // from 200 to 300 px with a 96 px threshold.
                            gesture = 10;
                        } else if (Pointer.distance(p1.downX, p1.downY, p2.downX,
                                p2.downY) - swipeThreshold >= Pointer.distance(
                                p1.lastX, p1.lastY, p2.lastX, p2.lastY)) {
                            // The gap shrank by at least the threshold, e.g. from 300 to 200 px.
                            gesture = 11;
                        } else {
                            gesture = -1;
                        }
                        break;

                    // Three or more fingers are not classified.
                    default:
                        gesture = -1;
                        break;
                }
                // Called once per gesture, including when the code is -1.
                onGesture(gesture);
                break;
        }
        // Consuming the event keeps later events of the gesture coming to this listener.
        return true;
    }

    // handled by subclasses
    public void onGesture(int gesture) {
        // The base body throws, so a subclass must override this to receive the codes.
        throw null;
    }
}
