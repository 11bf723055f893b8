/*
 * Watches a view that hosts a CarouselLayoutManager and, when the view's bounds change, posts a
 * Runnable built from b(2, manager) to that view.
 */
package app.ui.carousel;

import android.view.View;

import androidx.lifecycle.b;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager carouselLayoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager) {
        this.carouselLayoutManager = carouselLayoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CarouselLayoutManager carouselLayoutManager = this.carouselLayoutManager;
        carouselLayoutManager.getClass();
        // A pass with identical old and new bounds returns early, so a relayout that keeps size
        // and position posts nothing.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }
        // Posting moves the work to a later turn of the UI thread's message loop instead of
        // running it inside this layout callback.
        view.post(new b(2, carouselLayoutManager));
    }
}
