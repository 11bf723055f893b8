/*
 * On each frame of a ValueAnimator, passes the animated Float to n on the shape drawable and, when
 * the AppBarLayout's field v holds a MaterialShapeDrawable, to that drawable too, then calls a on
 * every lift-on-scroll listener of the layout.
 */
package app.ui.appbar;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.Iterator;

public final class AppBarShapeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout appBarLayout;
    public final MaterialShapeDrawable shapeDrawable;

    public AppBarShapeAnimatorListener(AppBarLayout appBarLayout, MaterialShapeDrawable shapeDrawable) {
        this.appBarLayout = appBarLayout;
        this.shapeDrawable = shapeDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i2 = AppBarLayout.z;
        AppBarLayout appBarLayout = this.appBarLayout;
        appBarLayout.getClass();
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        this.shapeDrawable.n(floatValue);
        Drawable drawable = appBarLayout.v;
        // instanceof is false for a null v, so no separate null check is needed.
        if (drawable instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) drawable).n(floatValue);
        }

        Iterator it = appBarLayout.r.iterator();
        while (it.hasNext()) {
            ((AppBarLayout.LiftOnScrollListener) it.next()).a();
        }
    }
}
