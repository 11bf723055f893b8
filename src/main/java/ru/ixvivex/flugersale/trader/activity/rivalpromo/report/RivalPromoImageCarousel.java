/*
 * Photo strip for one rival's promo within a visit. refresh rebuilds the thumbnails from
 * RivalAgent.getRivalPromoPhotos(visitId, rivalId), so both fields must be set before it runs. It
 * then shows either the photo counter or the title, depending on whether photos exist and whether
 * loaded is set.
 */
package ru.ixvivex.flugersale.trader.activity.rivalpromo.report;

import android.view.View;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ImageCarousel;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.shelfspace.report.ShelfSpaceReportFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.RivalAgent;

public final class RivalPromoImageCarousel extends ImageCarousel {

    public int visitId;
    public int rivalId;

    @Override
    public void refresh() {
        // Old thumbnails are removed first so that repeated refresh calls do not stack duplicates.
        containerView.removeAllViews();
        items = RivalAgent.getRivalPromoPhotos(visitId, rivalId);
        if (dataSetChangedListener != null) {
            ((ShelfSpaceReportFragment) dataSetChangedListener).updatePhotoCount();
        }
        if (items != null && items.size() > 0) {
            for (ImageItem item : items) {
                View view = adapter.createView(containerView, item);
                containerView.addView(view);
            }

            // photos_count is formatted with the number of photos.
            counterView.setText(App.getInstance().getString(R.string.photos_count, items.size()));

            if (rootView.getVisibility() != View.VISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            }

            counterView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        } else {
            // With no photos, a loaded carousel shows its title instead of the counter. Before
            // loading, the root is made INVISIBLE, which hides it but keeps its space.
            if (loaded) {
                counterView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
