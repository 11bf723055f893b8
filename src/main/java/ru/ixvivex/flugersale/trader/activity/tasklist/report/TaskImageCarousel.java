/*
 * Shows one task's photos as a row of thumbnails with a counter, a title label and a new-photo
 * button. The constructor fills the base carousel fields, binds an item adapter to the same task
 * id and ends with refresh. Refresh reloads the photos from TaskAgent and rebuilds every thumbnail
 * view. The adapter calls refresh again whenever its gallery closes.
 */
package ru.ixvivex.flugersale.trader.activity.tasklist.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ImageCarousel;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.shelfspace.report.ShelfSpaceReportFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;

/**
 * Экранная карусель
 * Показывает миниатюры изображений с элементами управления
 */
public final class TaskImageCarousel extends ImageCarousel {

    // Fields
    ///////////////////////////////////////////////////////////////////////////

    // task id, photos of which are displayed in this carousel
    public int taskId;

    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public TaskImageCarousel(AppCompatActivity activity, int taskId, ViewGroup rootView, AppCompatTextView counterView,
                             ViewGroup containerView, AppCompatTextView titleView, ImageButton newPhotoButton,
                             boolean deletable) {
        this.taskId = taskId;
        this.rootView = rootView;
        this.counterView = counterView;
        this.containerView = containerView;
        this.titleView = titleView;
        // The new-photo button also serves as the base carousel's empty view.
        this.emptyView = newPhotoButton;
        this.deletable = deletable;
        // With loaded true, an empty photo list shows the title label instead of making the root
        // view invisible.
        this.loaded = true;
        newPhotoButton.setOnClickListener(new PhotoPathClickListener());
        TaskImageCarouselItemAdapter itemAdapter = new TaskImageCarouselItemAdapter();
        // The adapter gets the same taskId so its gallery looks up this task's photos.
        itemAdapter.taskId = taskId;
        itemAdapter.init(activity, this, deletable);
        this.adapter = itemAdapter;
        // Must come after adapter is assigned, because refresh calls adapter.createView for each
        // photo.
        refresh();
    }

    // Public
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void refresh() {
        // Remove all previous views from internal container
        containerView.removeAllViews();
        // Reset internal items collection
        items = TaskAgent.getInstance().getTaskPhotos(taskId);

        // A registered listener is cast to ShelfSpaceReportFragment and told to update its photo
        // count before the views are rebuilt.
        if (dataSetChangedListener != null)
            ((ShelfSpaceReportFragment) dataSetChangedListener).updatePhotoCount();

        // A null or empty list skips thumbnail creation and falls to the branches below.
        if (items != null && items.size() > 0) {
            for (ImageItem item : items) {
                View view = adapter.createView(containerView, item);
                containerView.addView(view);
            }
            // For example, three photos put photos_count formatted with 3 into the counter.
            counterView.setText(App.instance.getString(R.string.photos_count, items.size()));

            if (rootView.getVisibility() != View.VISIBLE) rootView.setVisibility(View.VISIBLE);
            // Show counter
            counterView.setVisibility(View.VISIBLE);
            // Hide label
            titleView.setVisibility(View.GONE);

        } else if (loaded) {
            // The root view's visibility is left as it was; only the counter and the label switch.
            counterView.setVisibility(View.GONE);
            // Show label
            titleView.setVisibility(View.VISIBLE);

        } else {
            // Reached only when loaded is false; INVISIBLE keeps the carousel's layout space,
            // unlike GONE.
            rootView.setVisibility(View.INVISIBLE);
        }
    }
}
