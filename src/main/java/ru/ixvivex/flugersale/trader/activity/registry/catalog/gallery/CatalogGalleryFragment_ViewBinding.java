/*
 * Binds the catalog gallery fragment's view fields from its layout and releases them again in
 * unbind. Every lookup is required, so the constructor throws if an id is missing or its view has
 * another type; the vp_fixed view in particular must be a GalleryViewPager. Only field references
 * are set; no listeners are attached.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.base.widget.gallery.GalleryViewPager;
import ru.ixvivex.flugersale.playmarket.R;

public class CatalogGalleryFragment_ViewBinding implements Unbinder {
    /**
     * This stays non-null from construction until unbind, and its null state is what makes a
     * second unbind throw.
     */
    private CatalogGalleryFragment fragment;

    public CatalogGalleryFragment_ViewBinding(CatalogGalleryFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fixed, "field 'mViewPager'", GalleryViewPager.class);
        fragment.mBackButton = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mBackButton'", ImageView.class);
        fragment.mDescriptionButton = Utils.findRequiredViewAsType(source, R.id.ib_description, "field 'mDescriptionButton'", ImageView.class);
        fragment.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.ib_delete_photo, "field 'mDeleteButton'", ImageView.class);
        fragment.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
        fragment.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        fragment.mCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mCategory'", TextView.class);
    }

    @Override
    public void unbind() {
        CatalogGalleryFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // It is reset first so a repeated call fails at the check above; clearing the fields
        // afterwards means the fragment no longer holds these views.
        this.fragment = null;

        fragment.mViewPager = null;
        fragment.mBackButton = null;
        fragment.mDescriptionButton = null;
        fragment.mDeleteButton = null;
        fragment.mCount = null;
        fragment.mName = null;
        fragment.mCategory = null;
    }
}
