/*
 * Handles taps on the thumbnails of one rival's promo photos for a visit. If the tapped image's
 * file exists, the gallery opens over the full photo list, positioned at the tapped photo. If the
 * file is missing, an error dialog is shown instead. The adapter is also the gallery host, so
 * closing the gallery refreshes the carousel.
 */
package ru.ixvivex.flugersale.trader.activity.rivalpromo.report;

import java.io.File;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryHost;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryWidget;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ImageCarouselItemAdapter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.RivalAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RivalPromoPhoto;
import ru.ixvivex.framework.helper.MessageHelper;

public final class RivalPromoImageCarouselItemAdapter extends ImageCarouselItemAdapter implements GalleryHost {
    public int visitId, rivalId;

    @Override
    public void onItemClick(ImageItem item) {
        // The check uses the item's file path on disk, not the database record.
        if (new File(item.getPath()).exists()) {
            ArrayList<RivalPromoPhoto> photos = RivalAgent.getRivalPromoPhotos(visitId, rivalId);
            // If no photo id matches, the gallery opens at index 0. Otherwise the last match wins:
            // for ids 5, 8, 9 and a tap on 8, position becomes 1.
            int position = 0;
            for (int i = 0; i < photos.size(); i++) {
                RivalPromoPhoto photo = photos.get(i);
                if (photo.getId() == item.getId()) position = i;
            }
            GalleryWidget.Builder builder = GalleryWidget.createBuilder();
            builder.setImages(photos);
            builder.setAllowDescription(false);
            // Deletion in the gallery follows the base adapter's deletable flag.
            builder.setAllowDeleting(deletable);
            builder.setSelectedPosition(position);
            builder.setGalleryHost(this);
            builder.show(activity);
        } else {
            MessageHelper.showErrorDialog(activity, activity.getString(R.string.image_viewer_image_corrupted), null);
        }
    }

    @Override
    public void onGalleryClosed() {
        // Re-reads the photos from RivalAgent, so changes made while the gallery was open appear
        // in the strip.
        carousel.refresh();
    }

}
