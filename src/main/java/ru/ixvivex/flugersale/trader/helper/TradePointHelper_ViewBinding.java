/*
 * Binds the ImageView with id iv_place_marker in the source view to the target's mPlaceMarker
 * field, and releases that reference again on unbind.
 */
package ru.ixvivex.flugersale.trader.helper;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointHelper_ViewBinding implements Unbinder {
	private TradePointHelper target;

	public TradePointHelper_ViewBinding(TradePointHelper target, View source) {
		this.target = target;

		// A "required" lookup fails instead of leaving the field null when the view is absent from
		// the source.
		target.mPlaceMarker = Utils.findRequiredViewAsType(source,
				R.id.iv_place_marker, "field 'mPlaceMarker'",
				ImageView.class);
	}

	@Override
	public void unbind() {
		TradePointHelper target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mPlaceMarker = null;
	}
}
