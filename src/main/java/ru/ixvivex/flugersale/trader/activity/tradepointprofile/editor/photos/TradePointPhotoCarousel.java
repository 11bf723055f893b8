/*
 * Shows the photos of one trade point as a strip of image views with a counter, a title and an
 * empty-view button. The constructor fills the inherited view fields, creates a
 * TradePointPhotoCarouselItemAdapter bound to this carousel, and then calls refresh. refresh
 * rebuilds the strip from TradePointAgent's current photo list, and the item adapter calls it
 * again when its gallery closes.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.photos;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import java.io.File;
import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ImageCarousel;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.shelfspace.report.ShelfSpaceReportFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;

public final class TradePointPhotoCarousel extends ImageCarousel {
    public final int tradePointId;
    public TradePointPhotoCarouselItemAdapter itemAdapter;

    public TradePointPhotoCarousel(AppCompatActivity activity, ViewGroup rootView,
                                   AppCompatTextView title, ImageButton emptyView, int tradePointId) {
        this.tradePointId = tradePointId;
        this.rootView = rootView;
        this.titleView = title;
        this.emptyView = emptyView;
        // Marked loaded up front so that an empty photo list in refresh shows the title instead of
        // hiding the root.
        this.loaded = true;

        this.containerView = rootView.findViewById(R.id.ll_photo_carousel);
        this.counterView = rootView.findViewById(R.id.tv_count);

        this.emptyView.setVisibility(View.VISIBLE);

        this.dataSetChangedListener = null;

        // itemAdapter is still null while the constructor runs, so a new adapter is built here. It
        // is stored both in itemAdapter and in the inherited adapter field that refresh uses to
        // create item views.
        TradePointPhotoCarouselItemAdapter adapter = itemAdapter;
        if (adapter == null) {
            adapter = new TradePointPhotoCarouselItemAdapter();
            adapter.tradePointId = tradePointId;
            adapter.loaded = loaded;
            adapter.init(activity, this, loaded);
            this.itemAdapter = adapter;
        }
        this.adapter = adapter;

        // The bundle is built but not passed anywhere; the photo path is only added when
        // ExternalStorageHelper.isAvailable() returns true.
        this.emptyView.setOnClickListener(v -> {
            Bundle b = new Bundle();
            if (ExternalStorageHelper.isAvailable()) {
                File photoDir = AppPathsHelper.getAppStorageDir(".Photoreports");
                b.putString("photo_path", photoDir.getAbsolutePath());
            }
        });

        // Must come last, because refresh reads containerView, counterView and adapter, which are
        // all set above.
        refresh();
    }

    @Override
    public void refresh() {
        // Old item views are removed first so that repeated refreshes don't stack duplicate
        // photos.
        containerView.removeAllViews();
        this.items = TradePointAgent.getInstance()
                .getPhotos(tradePointId);

        if (dataSetChangedListener != null) {
            ((ShelfSpaceReportFragment) dataSetChangedListener).updatePhotoCount();
        }
        // The counter text is still set below, but the counter stays hidden in every branch.
        counterView.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {
            //noinspection unchecked
            for (ImageItem item : (ArrayList<ImageItem>) items) {
                View view = adapter.createView(containerView, item);
                containerView.addView(view);
            }
            counterView.setText(App.instance.getString(R.string.photos_count, items.size()));
            if (rootView.getVisibility() != View.VISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            }
            titleView.setVisibility(View.GONE);
        } else {
            // With loaded false, the root becomes INVISIBLE and keeps its layout space. With
            // loaded true, only the title is shown and the root keeps its current visibility.
            if (loaded) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
