package ru.ixvivex.flugersale.databinding;

import android.widget.GridLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Layout binding of fragment_tips: the five tip switches and their labels; the root is not kept.
 */
public final class FragmentTipsBinding {
    /**
     * These fields carry no annotations and are never checked. Whatever the caller passes, null
     * included, is stored as is.
     */
    public final Switch swEncashmentOnboarding;
    public final Switch swOrderOnboarding;
    public final Switch swOrderRegistryOnboarding;
    public final Switch swRefundmentOnboarding;
    public final Switch swRouteSheetOnboarding;
    public final AppCompatTextView tvEncashmentOnboarding;
    public final AppCompatTextView tvOrderOnboarding;
    public final AppCompatTextView tvRefundmentOnboarding;
    public final AppCompatTextView tvRegistryOnboarding;
    public final AppCompatTextView tvRouteListOnboarding;

    /**
     * rootView is accepted but never stored, so this binding has no getRoot, and it offers no
     * inflate or bind either. Callers build it from views they already hold.
     */
    public FragmentTipsBinding(GridLayout rootView, Switch swEncashmentOnboarding, Switch swOrderOnboarding,
                               Switch swOrderRegistryOnboarding, Switch swRefundmentOnboarding,
                               Switch swRouteSheetOnboarding, AppCompatTextView tvEncashmentOnboarding,
                               AppCompatTextView tvOrderOnboarding, AppCompatTextView tvRefundmentOnboarding,
                               AppCompatTextView tvRegistryOnboarding, AppCompatTextView tvRouteListOnboarding) {
        this.swEncashmentOnboarding = swEncashmentOnboarding;
        this.swOrderOnboarding = swOrderOnboarding;
        this.swOrderRegistryOnboarding = swOrderRegistryOnboarding;
        this.swRefundmentOnboarding = swRefundmentOnboarding;
        this.swRouteSheetOnboarding = swRouteSheetOnboarding;
        this.tvEncashmentOnboarding = tvEncashmentOnboarding;
        this.tvOrderOnboarding = tvOrderOnboarding;
        this.tvRefundmentOnboarding = tvRefundmentOnboarding;
        this.tvRegistryOnboarding = tvRegistryOnboarding;
        this.tvRouteListOnboarding = tvRouteListOnboarding;
    }
}
