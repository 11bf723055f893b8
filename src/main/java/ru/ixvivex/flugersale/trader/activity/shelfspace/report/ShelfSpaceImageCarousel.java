/*
 * Refreshes a carousel of rival photos for one visit and shelf space, reloading the photo list and
 * rebuilding every item view each time it runs. Before refresh is called, visitId and shelfSpaceId
 * must be set and any data-set listener must be a ShelfSpaceReportFragment, which is told to
 * update its photo count.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace.report;

import android.view.View;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ICarouselDataSetChangedListener;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ImageCarousel;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.ShelfSpaceAgent;

public final class ShelfSpaceImageCarousel extends ImageCarousel {
    public int visitId;
    public int shelfSpaceId;

    @Override
    public void refresh() {
        // Old item views are removed first so that repeated refreshes do not stack duplicate
        // photos.
        containerView.removeAllViews();

        items = ShelfSpaceAgent.getRivalPhotos(visitId, shelfSpaceId);
        ICarouselDataSetChangedListener listener = dataSetChangedListener;
        if (listener != null) {
            ((ShelfSpaceReportFragment) listener).updatePhotoCount();
        }
        if (items != null && items.size() > 0) {
            View view;
            for (ImageItem item : items) {
                view = adapter.createView(containerView, item);

                containerView.addView(view);
            }
            counterView.setText(App.instance.getString(R.string.photos_count, items.size()));

            if (rootView.getVisibility() != View.VISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            }
            counterView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        } else if (loaded) {
            counterView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.INVISIBLE);
        }
    }
}
