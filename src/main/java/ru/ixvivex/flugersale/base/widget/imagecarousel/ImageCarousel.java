/*
 * Holds the shared state of an image carousel: its root and container views, the adapter that
 * builds item views, the item list, the title, counter and empty views, and flags. Subclasses
 * supply refresh, which the item adapter calls after an item is deleted.
 */
package ru.ixvivex.flugersale.base.widget.imagecarousel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;

abstract public class ImageCarousel {
    public ICarouselDataSetChangedListener dataSetChangedListener;
    public ViewGroup rootView;
    public ViewGroup containerView;
    public ImageCarouselItemAdapter adapter;
    public ArrayList<? extends ImageItem> items;
    public TextView titleView;
    public TextView counterView;
    public View emptyView;
    public boolean deletable;
    /**
     * With no items, true shows the title and false leaves the carousel invisible.
     */
    public boolean loaded;

    /**
     * Called by ImageCarouselItemAdapter only after item.delete() returns true, so implementations
     * redraw from the current item state.
     */
    public abstract void refresh();
}
