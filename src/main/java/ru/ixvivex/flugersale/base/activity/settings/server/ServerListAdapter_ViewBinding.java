/*
 * Binds a ServerListAdapter to a row view: URL and description text views and the push-up and
 * push-down images are stored on the adapter, and the two images forward clicks to onPushUp and
 * onPushDown. Each binding writes into the adapter's own fields, so a later binding with the same
 * adapter replaces these references; unbind clears them once and throws if repeated.
 */
package ru.ixvivex.flugersale.base.activity.settings.server;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class ServerListAdapter_ViewBinding implements Unbinder {
	private ServerListAdapter target;

	private View viewPushUp;
	private View viewPushDown;

	public ServerListAdapter_ViewBinding(final ServerListAdapter target, View source) {
		this.target = target;

		View view;
		target.URL = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'URL'", AppCompatTextView.class);
		target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", AppCompatTextView.class);
		// One lookup serves both the pushUp field and its click listener; castView then checks
		// that the view is an ImageView.
		view = Utils.findRequiredView(source, R.id.iv_push_up, "field 'pushUp' and method 'onPushUp'");
		target.pushUp = Utils.castView(view, R.id.iv_push_up, "field 'pushUp'", ImageView.class);
		viewPushUp = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Unlike the other handlers in these bindings, the clicked view v is passed
				// through to the target.
				target.onPushUp(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_push_down, "field 'pushDown' and method 'onPushDown'");
		target.pushDown = Utils.castView(view, R.id.iv_push_down, "field 'pushDown'", ImageView.class);
		viewPushDown = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPushDown(v);
			}
		});
	}

	@Override
	public void unbind() {
		ServerListAdapter target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.URL = null;
		target.description = null;
		target.pushUp = null;
		target.pushDown = null;

		viewPushUp.setOnClickListener(null);
		viewPushUp = null;
		viewPushDown.setOnClickListener(null);
		viewPushDown = null;
	}
}
