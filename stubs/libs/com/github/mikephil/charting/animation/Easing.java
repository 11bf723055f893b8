// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// the easing curves of the chart animations that the app uses.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInCubic, EaseInOutQuad;

        /** The eased fraction for t in [0, 1]. */
        public float getInterpolation(float t) {
            if (this == EaseInCubic) return t * t * t;
            return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
        }
    }
}
