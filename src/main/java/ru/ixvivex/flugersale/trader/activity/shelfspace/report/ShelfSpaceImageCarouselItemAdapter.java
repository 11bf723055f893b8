/*
 * Opens a full-screen gallery when a carousel photo is tapped, with the gallery positioned on that
 * photo, and acts as the gallery's host. When the gallery closes, the carousel is refreshed so
 * that photos deleted in the gallery disappear from it. visitId and shelfSpaceId must match the
 * carousel's values, because the gallery list is reloaded from them.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace.report;

import java.io.File;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryHost;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryWidget;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ImageCarouselItemAdapter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.ShelfSpaceAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.ShelfSpacePhoto;
import ru.ixvivex.framework.helper.MessageHelper;

public final class ShelfSpaceImageCarouselItemAdapter extends ImageCarouselItemAdapter implements GalleryHost {
    public int visitId;
    public int shelfSpaceId;

    @Override
    public void onGalleryClosed() {
        carousel.refresh();
    }

    @Override
    public void onItemClick(ImageItem item) {
        File file = new File(item.getPath());
        // The gallery opens only if the image file is still on disk; otherwise a corrupted-image
        // message is shown.
        if (file.exists()) {
            int pos = 0;
            int index;
            ArrayList<ShelfSpacePhoto> photos = ShelfSpaceAgent.getRivalPhotos(visitId, shelfSpaceId);
            // Finds the tapped photo's index by id. If nothing matches, pos stays 0 and the
            // gallery opens on the first photo; if ids repeat, the last match wins.
            for (index = 0; index < photos.size(); index++) {
                if (photos.get(index).getId() == item.getId()) {
                    pos = index;
                }
            }

            GalleryWidget
                    .createBuilder()
                    .setImages(photos)
                    .setAllowDeleting(deletable)
                    .setAllowDescription(false)
                    .setGalleryHost(this)
                    .setSelectedPosition(pos)
                    .show(activity);
        } else {
            MessageHelper.showMessage(activity, activity.getString(R.string.image_viewer_image_corrupted), null);

        }
    }
}
