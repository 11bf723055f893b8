/*
 * Builds thumbnails for one task's photos and opens a full-screen gallery when one is clicked.
 * Deleting in the gallery is allowed only when the carousel is deletable. Closing the gallery
 * refreshes the owning carousel so that it shows the current photos.
 */
package ru.ixvivex.flugersale.trader.activity.tasklist.report;

import java.io.File;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryHost;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryWidget;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ImageCarouselItemAdapter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TaskPhoto;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Экранная карусель
 * Класс для отображения миниатюр изображений в элементе карусели на экране
 */
public final class TaskImageCarouselItemAdapter extends ImageCarouselItemAdapter implements GalleryHost {

	// Fields
	///////////////////////////////////////////////////////////////////////////

	// task id, photos of which are displayed in this carousel
	public int taskId;

	// Events
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void onItemClick(final ImageItem item) {
		// If the file behind the thumbnail is missing, an error dialog is shown instead of the
		// gallery.
		if (new File(item.getPath()).exists()) {

			// The list is reloaded here so that the selected index refers to the same list that is
			// handed to the gallery.
			ArrayList<TaskPhoto> imageItems = TaskAgent.getInstance().getTaskPhotos(taskId);

			// The position is found by photo id: with no match it stays 0 and the first photo
			// opens, and with duplicate ids the last match wins.
			int itemIndex = 0;
			for (int i = 0; i < imageItems.size(); i++)
				if (imageItems.get(i).getId() == item.getId()) itemIndex = i;

			GalleryWidget.createBuilder()
					.setImages(imageItems)
                    .setAllowDescription(false)
					.setAllowDeleting(deletable)
					.setSelectedPosition(itemIndex)
					.setGalleryHost(this)
					.show(activity);
		} else
            MessageHelper.showErrorDialog(activity, activity.getString(R.string.image_viewer_image_corrupted), null);
	}

	// GalleryHost
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void onGalleryClosed() {
		// Reloads the task's photos from TaskAgent and rebuilds the carousel.
		carousel.refresh();
	}
}
