// Stand-in for AAkira's com.github.aakira.expandablelayout.ExpandableRelativeLayout (1.6, served by no registry
// reached here): a vertical RelativeLayout whose height animates between 0 (collapse) and its content's height
// (expand). Only the members that the app calls.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    private static final long DURATION = 300;
    private boolean animating;

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        // The ael_ XML attributes (duration, interpolator, initial state) are ignored here, while
        // the library reads them.
        super(context, attrs);
    }

    public void expand() {
        measure(getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY) : MeasureSpec.UNSPECIFIED,
                MeasureSpec.UNSPECIFIED);
        moveTo(getMeasuredHeight());
    }

    public void collapse() {
        moveTo(0);
    }

    public int getCurrentPosition() {
        return getHeight();
    }

    private void moveTo(int height) {
        if (animating) return;
        animating = true;
        ValueAnimator animator = ValueAnimator.ofInt(getCurrentPosition(), height);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (Integer) a.getAnimatedValue();
            setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        animator.start();
    }
}
