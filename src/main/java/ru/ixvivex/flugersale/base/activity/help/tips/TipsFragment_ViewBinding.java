/*
 * Connects a TipsFragment to its inflated layout: the constructor stores five Switch views in the
 * fragment's fields, then attaches click listeners to five other views that call the fragment's
 * matching handlers. unbind undoes this and clears the references, and it may run only once per
 * instance.
 */
package ru.ixvivex.flugersale.base.activity.help.tips;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TipsFragment_ViewBinding implements Unbinder {
	private TipsFragment target;

	/**
	 * Views given click listeners, kept only so unbind can detach them; the fragment itself holds
	 * no reference to these.
	 */
	private View viewOrderOnboarding;
	private View viewRefundmentOnboarding;
	private View viewEncashmentOnboarding;
	private View viewRegistryOnboarding;
	private View viewRouteListOnboarding;

	public TipsFragment_ViewBinding(final TipsFragment target, View source) {
		this.target = target;

		View view;
		// Each lookup throws IllegalStateException if the id is missing from source or the view is
		// not a Switch; the quoted text names the field in that message.
		target.mOrderOnboarding = Utils.findRequiredViewAsType(source, R.id.sw_order_onboarding, "field 'mOrderOnboarding'", Switch.class);
		target.mRefundmentOnboarding = Utils.findRequiredViewAsType(source, R.id.sw_refundment_onboarding, "field 'mRefundmentOnboarding'", Switch.class);
		target.mEncashmentOnboarding = Utils.findRequiredViewAsType(source, R.id.sw_encashment_onboarding, "field 'mEncashmentOnboarding'", Switch.class);
		target.mOrderRegistryOnboarding = Utils.findRequiredViewAsType(source, R.id.sw_order_registry_onboarding, "field 'mOrderRegistryOnboarding'", Switch.class);
		target.mRouteSheetOnboarding = Utils.findRequiredViewAsType(source, R.id.sw_route_sheet_onboarding, "field 'mRouteSheetOnboarding'", Switch.class);
		// The handlers are bound to the tv_ views, whose ids differ from the sw_ switches above.
		view = Utils.findRequiredView(source, R.id.tv_order_onboarding, "method 'onOrderOnboardingClick'");
		viewOrderOnboarding = view;
		// DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
		// after the previous one, so a rapid double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onOrderOnboardingClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_refundment_onboarding, "method 'onRefundmentOnboardingClick'");
		viewRefundmentOnboarding = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRefundmentOnboardingClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_encashment_onboarding, "method 'onEncashmentOnboardingClick'");
		viewEncashmentOnboarding = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onEncashmentOnboardingClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_registry_onboarding, "method 'onRegistryOnboardingClick'");
		viewRegistryOnboarding = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRegistryOnboardingClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_route_list_onboarding, "method 'onRouteListOnboardingClick'");
		viewRouteListOnboarding = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRouteListOnboardingClick();
			}
		});
	}

	@Override
	public void unbind() {
		TipsFragment target = this.target;
		// The field was copied and is nulled next, so a second unbind fails here instead of
		// clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mOrderOnboarding = null;
		target.mRefundmentOnboarding = null;
		target.mEncashmentOnboarding = null;
		target.mOrderRegistryOnboarding = null;
		target.mRouteSheetOnboarding = null;

		// The anonymous listeners capture target, so each is removed; otherwise the views would
		// keep the fragment reachable.
		viewOrderOnboarding.setOnClickListener(null);
		viewOrderOnboarding = null;
		viewRefundmentOnboarding.setOnClickListener(null);
		viewRefundmentOnboarding = null;
		viewEncashmentOnboarding.setOnClickListener(null);
		viewEncashmentOnboarding = null;
		viewRegistryOnboarding.setOnClickListener(null);
		viewRegistryOnboarding = null;
		viewRouteListOnboarding.setOnClickListener(null);
		viewRouteListOnboarding = null;
	}
}
