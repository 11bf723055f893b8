package ru.ixvivex.framework.device.gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// App (the manifest's application) is not in the build yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AiryTest {

    /** The order screens page with one-finger swipes; short taps and slow presses must not page. */
    @Test
    public void oneFingerGestures() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // MIN_VALUE marks that no gesture has been reported yet.
        int[] last = {Integer.MIN_VALUE};
        Airy airy = new Airy(activity) {
            @Override
            public void onGesture(int gesture) {
                last[0] = gesture;
            }
        };
        View view = new View(activity);
        float step = airy.swipeThreshold;

        // A move of half the threshold reports 0.
        touch(airy, view, 200, 200, 200 + step / 2, 200, 100);
        assertEquals(0, last[0]);
        // 5 px of vertical drift does not stop a horizontal swipe: left gives 3 and right gives 4.
        touch(airy, view, 200, 200, 200 - step, 205, 100);
        assertEquals(3, last[0]);
        touch(airy, view, 200, 200, 200 + step, 195, 100);
        assertEquals(4, last[0]);
        // Up by two thresholds in 250 ms gives 1.
        touch(airy, view, 200, 200, 200, 200 - 2 * step, 250);
        assertEquals(1, last[0]);
        // a diagonal move leaves the box on both axes: no swipe
        touch(airy, view, 200, 200, 200 + step, 200 + step, 100);
        assertEquals(-1, last[0]);
        // held longer than 300 ms
        touch(airy, view, 200, 200, 200 - step, 200, 301);
        assertEquals(-1, last[0]);
    }

    static void touch(Airy airy, View view, float x0, float y0, float x1, float y1, long millis) {
        // Both events share the down time, so the event times differ by exactly millis.
        MotionEvent down = MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, x0, y0, 0);
        MotionEvent up = MotionEvent.obtain(1000, 1000 + millis, MotionEvent.ACTION_UP, x1, y1, 0);
        airy.onTouch(view, down);
        airy.onTouch(view, up);
        // Returns the events to the pool once the gesture has been handled.
        down.recycle();
        up.recycle();
    }
}
