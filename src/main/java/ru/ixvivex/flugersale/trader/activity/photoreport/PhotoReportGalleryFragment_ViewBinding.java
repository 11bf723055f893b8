/*
 * Binds the views of a photo report gallery screen into the fragment's fields. These are the
 * gallery pager, three image views for back, description and delete, and text views for count,
 * name and category. No listeners are attached, so unbind only nulls the seven fields. A second
 * unbind throws.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.base.widget.gallery.GalleryViewPager;
import ru.ixvivex.flugersale.playmarket.R;

public class PhotoReportGalleryFragment_ViewBinding implements Unbinder {

    private PhotoReportGalleryFragment target;

    public PhotoReportGalleryFragment_ViewBinding(PhotoReportGalleryFragment target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fixed, "field 'mViewPager'", GalleryViewPager.class);
        // The three buttons are bound as plain ImageView, and this binding sets no click listener
        // on any of them.
        target.mBackButton = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mBackButton'", ImageView.class);
        target.mDescriptionButton = Utils.findRequiredViewAsType(source, R.id.ib_description, "field 'mDescriptionButton'", ImageView.class);
        target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.ib_delete_photo, "field 'mDeleteButton'", ImageView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mCategory'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoReportGalleryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Released before the fields are cleared, so the binding stops referring to the fragment.
        this.target = null;

        target.mViewPager = null;
        target.mBackButton = null;
        target.mDescriptionButton = null;
        target.mDeleteButton = null;
        target.mCount = null;
        target.mName = null;
        target.mCategory = null;
    }
}
