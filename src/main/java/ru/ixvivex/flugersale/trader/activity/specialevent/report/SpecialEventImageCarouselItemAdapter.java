/*
 * Opens the gallery widget on a tapped carousel photo, listing every stored photo of the same
 * visit and special event and starting at the tapped one, with deleting allowed only when the
 * deletable flag is set. When the gallery closes it calls refresh on the owning carousel, which
 * reloads the photos so the row matches what was kept.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent.report;

import java.io.File;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryHost;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryWidget;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ImageCarouselItemAdapter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.SpecialEventAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.SpecialEventPhoto;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Адаптер изображений из карусели (ImageCarousel)
 * Обрабатывает нажатие по изображению: открывает галерею {@link ru.ixvivex.flugersale.base.widget.gallery.GalleryWidget}
 */
public final class SpecialEventImageCarouselItemAdapter extends ImageCarouselItemAdapter implements GalleryHost {

    public int visitId;
    public int specialEventId;

    @Override
    public void onItemClick(final ImageItem item) {
        // A photo whose file is missing on disk shows an error dialog instead of opening the
        // gallery.
        final File file = new File(item.getPath());
        if (file.exists()) {
            ArrayList<SpecialEventPhoto> images;
            // The list is read again from SpecialEventAgent rather than taken from the carousel,
            // so the gallery sees the current stored photos.
            images = SpecialEventAgent.getSpecialEventPhotos(visitId, specialEventId);

            int index = 0;

            GalleryWidget.Builder galleryBuilder = GalleryWidget.createBuilder()
                    .setImages(images)
                    .setAllowDeleting(deletable)
                    .setAllowDescription(false)
                    .setGalleryHost(this);
            // Finds the tapped photo by id. If none matches, the gallery opens at the first photo,
            // and if several match, the last one wins. For example, ids [7, 9, 12] with item id 9
            // give index 1.
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).getId() == item.getId()) {
                    index = i;
                }
            }
            galleryBuilder.setSelectedPosition(index).show(activity);
        } else {
            MessageHelper.showErrorDialog(activity, activity.getString(R.string.image_viewer_image_corrupted), null);
        }
    }

    @Override
    public void onGalleryClosed() {
        carousel.refresh();
    }
}
