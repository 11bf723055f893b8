/*
 * Stores the two FamiliarRecyclerView lists of a GroupFragment in its fields, failing with
 * IllegalStateException if either id is missing or has another type; unbind nulls them and throws
 * if called again.
 */
package ru.ixvivex.flugersale.base.activity.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class GroupFragment_ViewBinding implements Unbinder {
	private GroupFragment target;

	public GroupFragment_ViewBinding(GroupFragment target, View source) {
		this.target = target;

		target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
		target.mButtonsList = Utils.findRequiredViewAsType(source, R.id.lv_buttons_list, "field 'mButtonsList'", FamiliarRecyclerView.class);
	}

	/**
	 * No listeners were attached here, so unbind only has to clear the fragment's fields.
	 */
	@Override
	public void unbind() {
		GroupFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mList = null;
		target.mButtonsList = null;
	}
}
