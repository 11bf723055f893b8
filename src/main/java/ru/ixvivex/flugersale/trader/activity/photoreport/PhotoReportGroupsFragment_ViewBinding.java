/*
 * Binds the fragment's photo group list to its field and nulls it on unbind. The id lv_object is
 * also looked up by the POS fragment's binding, there as a ListView, but each lookup searches only
 * the view tree it is given.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class PhotoReportGroupsFragment_ViewBinding implements Unbinder {

    private PhotoReportGroupsFragment target;

    public PhotoReportGroupsFragment_ViewBinding(PhotoReportGroupsFragment target, View source) {
        this.target = target;
        // Throws if lv_object is missing or is not a FamiliarRecyclerView.
        target.mPhotoGroups = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mPhotoGroups'", FamiliarRecyclerView.class);
    }

    @Override
    public void unbind() {
        PhotoReportGroupsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoGroups = null;
    }
}
