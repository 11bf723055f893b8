// Stand-in for SimpleRatingBar's com.willy.ratingbar.BaseRatingBar (1.4.x, served by no registry reached here): a
// row of five stars; a tap or drag sets the rating to the touched star and tells the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private static final int NUM_STARS = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUM_STARS; i++) {
            TextView star = new TextView(context);
            star.setGravity(Gravity.CENTER);
            star.setTextSize(32);
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        fill();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        fill();
        if (listener != null) listener.onRatingChange(this, this.rating);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only whole stars here, rounded up from the touch; the library also allows fractional
            // steps set by its step size.
            float stars = (float) Math.ceil(event.getX() * NUM_STARS / getWidth());
            if (stars != rating) setRating(stars);
        }
        return true;
    }

    private void fill() {
        for (int i = 0; i < NUM_STARS; i++) {
            TextView star = (TextView) getChildAt(i);
            star.setText(i < rating ? "\u2605" : "\u2606");
            star.setTextColor(i < rating ? Color.rgb(255, 160, 0) : Color.GRAY);
        }
    }
}
