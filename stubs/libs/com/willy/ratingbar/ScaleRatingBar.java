// Stand-in for SimpleRatingBar's com.willy.ratingbar.ScaleRatingBar (1.4.x, served by no registry reached here):
// the real one adds a scale animation to the stars of BaseRatingBar; this one draws them plainly.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
