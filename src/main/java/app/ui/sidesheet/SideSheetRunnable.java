/*
 * Holds one deferred call that carries an int. Type 0 treats target as a
 * ResourcesCompat.FontCallback and calls b with value. Any other type treats target as a
 * SideSheetBehavior and, when p.get() returns a view, calls z with that view, value and false.
 */
package app.ui.sidesheet;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    /**
     * The parameter order differs from the field order: target, value, then type.
     */
    public SideSheetRunnable(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((ResourcesCompat.FontCallback) target).b(value);
                break;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                View nestedScrollingChild = (View) sideSheetBehavior.p.get();
                // A null result from p.get() turns the run into a no-op.
                if (nestedScrollingChild != null) {
                    sideSheetBehavior.z(nestedScrollingChild, value, false);
                }
                break;
        }
    }
}
