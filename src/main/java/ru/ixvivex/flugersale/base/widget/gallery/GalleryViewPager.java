package ru.ixvivex.flugersale.base.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Листалка изображений галереи.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    /**
     * The constructor used when the pager is inflated from XML.
     */
    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
