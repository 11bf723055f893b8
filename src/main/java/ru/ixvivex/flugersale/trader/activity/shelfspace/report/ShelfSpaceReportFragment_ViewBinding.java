/*
 * Finds the shelf-space report screen's views inside a root view, stores them in the fragment's
 * fields, and routes clicks on the new-photo button to the fragment's onPhotoRequested. unbind
 * later reverses both steps. The constructor runs once the layout exists, and unbind runs once
 * when those views go away. A second unbind throws, because target is already null by then.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

public final class ShelfSpaceReportFragment_ViewBinding implements Unbinder {
    private ShelfSpaceReportFragment target;
    /**
     * The new-photo button is kept here, apart from the fragment's field, so that unbind can still
     * detach its click listener after that field has been nulled.
     */
    private View newPhotoView;

    public ShelfSpaceReportFragment_ViewBinding(final ShelfSpaceReportFragment target, View source) {
        this.target = target;
        // Each lookup throws with the field name in its message if the layout lacks that id or the
        // view has another type, so the layout and these fields must stay in step.
        target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'mRootContainer'", ViewGroup.class);
        target.mCarouselContainer = Utils.findRequiredViewAsType(source, R.id.ll_carousel_container, "field 'mCarouselContainer'", LinearLayout.class);
        target.mRepresented = Utils.findRequiredViewAsType(source, R.id.et_represented, "field 'mRepresented'", AppCompatEditText.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mPrice'", MaterialEditText.class);
        target.mProductionDate = Utils.findRequiredViewAsType(source, R.id.et_production_date, "field 'mProductionDate'", MaterialEditText.class);
        target.mTrademarkName = Utils.findRequiredViewAsType(source, R.id.tv_trademark_name, "field 'mTrademarkName'", AppCompatTextView.class);
        target.mEmptyCarousel = Utils.findRequiredViewAsType(source, R.id.tv_empty_photo_report, "field 'mEmptyCarousel'", AppCompatTextView.class);
        // The button is found first as a plain View and cast in a separate step, because the same
        // view serves both the field and the click handler.
        View view = Utils.findRequiredView(source, R.id.ib_new_photo, "field 'mNewPhoto' and method 'onPhotoRequested'");
        target.mNewPhoto = Utils.castView(view, R.id.ib_new_photo, "field 'mNewPhoto'", ImageButton.class);
        this.newPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoRequested();
            }
        });
    }

    @Override
    public void unbind() {
        ShelfSpaceReportFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRootContainer = null;
        target.mCarouselContainer = null;
        target.mRepresented = null;
        target.mPrice = null;
        target.mProductionDate = null;
        target.mTrademarkName = null;
        target.mEmptyCarousel = null;
        target.mNewPhoto = null;
        // Removing the listener drops the anonymous class's reference to target, which would
        // remain even after all the fields were cleared.
        newPhotoView.setOnClickListener(null);
        newPhotoView = null;
    }
}
