/*
 * Detects a horizontal fling that is at least 100 pixels long and moves faster than 100 pixels per
 * second, in either direction.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener
{
    // Reports a fast horizontal swipe in either direction.
    @Override
    public final boolean onFling(MotionEvent event1,
                                 MotionEvent event2, float velocityX, float velocityY)
    {
        // Example: x goes from 300 to 150 with velocityX of -500, so 150 > 100 and 500 > 100,
        // giving true; a 50 pixel move gives false at any speed.
        return event1.getX() - event2.getX() > 100.0f && Math.abs(velocityX) > 100.0f ||
                event2.getX() - event1.getX() > 100.0f && Math.abs(velocityX) > 100.0f;
    }
}
