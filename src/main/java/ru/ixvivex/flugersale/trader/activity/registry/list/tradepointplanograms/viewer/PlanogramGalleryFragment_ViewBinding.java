/*
 * Binds the planogram gallery's view pager, its back, description and delete image buttons, and
 * its count and comment labels into a PlanogramGalleryFragment, then nulls them all on unbind.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.viewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.base.widget.gallery.GalleryViewPager;
import ru.ixvivex.flugersale.playmarket.R;

public class PlanogramGalleryFragment_ViewBinding implements Unbinder {
    private PlanogramGalleryFragment target;

    public PlanogramGalleryFragment_ViewBinding(PlanogramGalleryFragment target, View view) {
        this.target = target;

        // The pager is bound as GalleryViewPager, so the view under vp_fixed must be that class or
        // a subclass, or binding throws.
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.vp_fixed, "field 'mViewPager'", GalleryViewPager.class);
        target.mBackButton = Utils.findRequiredViewAsType(view, R.id.ib_back, "field 'mBackButton'", ImageView.class);
        target.mDescriptionButton = Utils.findRequiredViewAsType(view, R.id.ib_description, "field 'mDescriptionButton'", ImageView.class);
        target.mDeleteButton = Utils.findRequiredViewAsType(view, R.id.ib_delete_photo, "field 'mDeleteButton'", ImageView.class);
        target.mCount = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'mCount'", TextView.class);
        // mComment comes from tv_name, not a comment-specific id, so renaming that id in the
        // layout means changing it here.
        target.mComment = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mComment'", TextView.class);
    }

    @Override
    public void unbind() {
        PlanogramGalleryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Set to null before the fields are cleared, so a second unbind throws instead of nulling
        // the fields again.
        this.target = null;

        target.mViewPager = null;
        target.mBackButton = null;
        target.mDescriptionButton = null;
        target.mDeleteButton = null;
        target.mCount = null;
        target.mComment = null;
    }
}
