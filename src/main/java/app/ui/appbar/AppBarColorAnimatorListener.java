/*
 * Runs on each frame of a ValueAnimator that changes an app bar's colour. It passes the animated
 * Float and the default colours of the two ColorStateLists to MaterialColors.e, wraps the
 * resulting int in a ColorStateList for the shape drawable, and may apply the same int to a
 * drawable of the AppBarLayout before calling the layout's lift-on-scroll listeners.
 */
package app.ui.appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppBarColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ColorStateList fromColors;
    public final ColorStateList toColors;
    public final MaterialShapeDrawable shapeDrawable;
    public final Integer targetTint;

    public AppBarColorAnimatorListener(AppBarLayout appBarLayout, ColorStateList fromColors, ColorStateList toColors, MaterialShapeDrawable shapeDrawable, Integer targetTint) {
        this.appBarLayout = appBarLayout;
        this.fromColors = fromColors;
        this.toColors = toColors;
        this.shapeDrawable = shapeDrawable;
        this.targetTint = targetTint;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = AppBarLayout.z;
        AppBarLayout appBarLayout = this.appBarLayout;
        // getClass() only forces a NullPointerException when appBarLayout is null, before any
        // drawable is changed.
        appBarLayout.getClass();
        // The animator must produce Float values, or this cast throws ClassCastException. Only the
        // default colours are read, so per-state colours in fromColors and toColors have no
        // effect.
        int e = MaterialColors.e(
                (Float) valueAnimator.getAnimatedValue(),
                this.fromColors.getDefaultColor(),
                this.toColors.getDefaultColor()
        );
        ColorStateList valueOf = ColorStateList.valueOf(e);
        MaterialShapeDrawable materialShapeDrawable = this.shapeDrawable;
        materialShapeDrawable.o(valueOf);
        Integer num;
        // The int reaches the layout's drawable only when fields v and w are both set and w equals
        // targetTint; a null targetTint never matches a non-null w.
        if (appBarLayout.v != null && (num = appBarLayout.w) != null && num.equals(this.targetTint)) {
            DrawableCompat.i(appBarLayout.v, e);
        }
        ArrayList arrayList = appBarLayout.r;
        if (arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            AppBarLayout.LiftOnScrollListener liftOnScrollListener = (AppBarLayout.LiftOnScrollListener) it.next();
            // The condition depends only on the shape drawable, so within one frame either every
            // listener is called or none is.
            if (materialShapeDrawable.a.c != null) {
                liftOnScrollListener.a();
            }
        }
    }
}
