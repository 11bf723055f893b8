/*
 * Handles taps on trade point photos in the carousel. If the photo's file exists, a gallery opens
 * over all of the point's photos at the tapped one, with deleting and descriptions enabled; if the
 * file is missing, an error dialog is shown instead. As the gallery's host, it refreshes the
 * carousel when the gallery closes, rebuilding the strip from the agent's current list.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.photos;

import java.io.File;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryHost;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryWidget;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ImageCarouselItemAdapter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointPhoto;
import ru.ixvivex.framework.helper.MessageHelper;

@SuppressWarnings("rawtypes")
public final class TradePointPhotoCarouselItemAdapter
        extends ImageCarouselItemAdapter implements GalleryHost {
    public int tradePointId;

    @Override
    public void onItemClick(ImageItem item) {
        if (new File(item.getPath()).exists()) {
            ArrayList images = TradePointAgent.getInstance()
                    .getPhotos(tradePointId);
            // Keeps the index of the last photo whose id matches the tapped item, and opens the
            // gallery at 0 if none matches. For example, ids [4, 9, 12] with tapped id 9 give
            // position 1.
            int position = 0;
            for (int i = 0; i < images.size(); i++) {
                if (((TradePointPhoto) images.get(i)).getId() == item.getId()) {
                    position = i;
                }
            }
            GalleryWidget.Builder builder = GalleryWidget.createBuilder()
                    .setImages(images)
                    .setAllowDeleting(true)
                    .setAllowDescription(true)
                    .setSelectedPosition(position);
            builder.setGalleryHost(this);
            builder.show(activity);
        } else {
            MessageHelper.showErrorDialog(activity,
                    activity.getString(R.string.image_viewer_image_corrupted),
                    null);
        }
    }

    @Override
    public void onGalleryClosed() {
        carousel.refresh();
    }
}
