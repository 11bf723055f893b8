// Stand-in for org.buraktamturk.loadingview.LoadingView (served by no registry reached here): a FrameLayout that
// holds the content and, while setLoading(true), shows a centred progress indicator over it.
package org.buraktamturk.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingView extends FrameLayout {

    private final ProgressBar indicator;
    private boolean loading;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new ProgressBar(context);
        indicator.setVisibility(View.GONE);
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (indicator.getParent() == null) addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        indicator.bringToFront();
        indicator.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
