/*
 * Makes a pager page vertically by exchanging each touch event's X and Y, scaled to the view's
 * size, before the parent's horizontal paging logic sees the event. Both constructors call init,
 * which installs an empty page transformer with reverse drawing order and turns off overscroll.
 */
package ru.ixvivex.flugersale.base.widget.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ru.ixvivex.flugersale.base.widget.gallery.GalleryViewPager;

public class VerticalViewPager extends GalleryViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setPageTransformer(true, new PageTransformer());
        setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    }

    // Swaps the X and Y coordinates so horizontal paging logic handles vertical swipes
    public final void swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Example on a 1000x2000 view: a touch at (200, 500) becomes (500/2000*1000,
        // 200/1000*2000) = (250, 400), so vertical travel is read as horizontal travel.
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        swapAxes(ev);
        boolean intercept = super.onInterceptTouchEvent(ev);
        // Applying the mapping again restores the original point, e.g. (250, 400) goes back to
        // (200, 500), so the event keeps its real coordinates after the intercept check.
        swapAxes(ev);
        return intercept;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        swapAxes(ev);
        // Here the event is not swapped back after the parent has handled it.
        return super.onTouchEvent(ev);
    }

    public class PageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
        }
    }
}
