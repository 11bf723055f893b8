/*
 * Shows the photos attached to one special event of one visit as a row of item views with a count
 * label, built on the shared ImageCarousel base. The constructor wires the screen's views and a
 * SpecialEventImageCarouselItemAdapter that gets the same visit and event ids and the deletable
 * flag. refresh reloads the photo list from SpecialEventAgent and rebuilds every item view through
 * that adapter. The adapter calls refresh again when its gallery closes, so changes made there
 * show up in the row.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ICarouselDataSetChangedListener;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ImageCarousel;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.shelfspace.report.ShelfSpaceReportFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.SpecialEventAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;

/**
 * Родительский поставщик заявленных фотографий на спецмероприятие
 */
public final class SpecialEventImageCarousel extends ImageCarousel {

    /**
     * Visit and special event whose photos are loaded on each refresh; the same pair is copied
     * into the item adapter.
     */
    public int visitId;
    public int specialEventId;

    /**
     * Sets up the carousel views of the report screen and its item adapter; photos can be added
     * and deleted only while the visit is not confirmed.
     */
    public SpecialEventImageCarousel(AppCompatActivity activity, int visitId, int specialEventId,
                                     ViewGroup rootView, TextView counterView, ViewGroup containerView,
                                     TextView titleView, View newPhotoButton,
                                     ICarouselDataSetChangedListener listener) {
        this.visitId = visitId;
        this.specialEventId = specialEventId;
        this.rootView = rootView;
        this.counterView = counterView;
        this.containerView = containerView;
        this.titleView = titleView;
        // The title view doubles as the empty-state view, so the prompt and the empty state are
        // one view.
        this.emptyView = titleView;
        this.dataSetChangedListener = listener;
        // Photos are deletable only when VisitAgent does not report a regular visit for this id;
        // the same flag hides or shows the new-photo button.
        this.deletable = !VisitAgent.isRegularVisit(visitId);
        newPhotoButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
        SpecialEventImageCarouselItemAdapter itemAdapter = new SpecialEventImageCarouselItemAdapter();
        itemAdapter.visitId = visitId;
        itemAdapter.specialEventId = specialEventId;
        itemAdapter.init(activity, this, deletable);
        this.adapter = itemAdapter;
    }

    @Override
	public void refresh() {
		// Old item views are removed first, so each refresh rebuilds the row from scratch instead
		// of appending duplicates.
		this.containerView.removeAllViews();
		this.items = SpecialEventAgent.getSpecialEventPhotos(visitId, specialEventId);

        // The listener must be a ShelfSpaceReportFragment, because it is cast to that type before
        // the photo count is updated; any other listener type throws ClassCastException.
        if (dataSetChangedListener != null) {
            ((ShelfSpaceReportFragment) dataSetChangedListener).updatePhotoCount();
        }

		if (items != null && items.size() > 0) {
			for (final ImageItem item : items) {
				View view = adapter.createView(this.containerView, item);
				this.containerView.addView(view);
			}
			// The counter text uses the photos_count string with the list size, e.g. three photos
			// pass 3.
			this.counterView.setText(App.getInstance().getString(R.string.photos_count, items.size()));
			if (this.rootView.getVisibility() != View.VISIBLE) {
				this.rootView.setVisibility(View.VISIBLE);
			}
			this.counterView.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.GONE);
		} else {
			// With no photos, the prompt replaces the counter once loaded is set; before that the
			// whole carousel is made INVISIBLE, which hides it but keeps its layout space.
			if (loaded) {
				this.counterView.setVisibility(View.GONE);
				this.titleView.setVisibility(View.VISIBLE);
			} else {
				this.rootView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
