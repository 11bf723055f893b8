/*
 * Lets the user turn on at most one of five onboarding switches: order, refundment, encashment,
 * order registry and route sheet. onCreateView inflates the layout and looks up each required
 * view, failing with the id of the first one absent, and then builds the binding by hand. Tapping
 * a label flips its switch. Turning a switch on turns the other four off through uncheckOthers,
 * writes 1 to its own static currentStep and writes 0 to the others; turning it off writes 0 to
 * its own. The binding is only usable between onCreateView and onDestroyView.
 */
package ru.ixvivex.flugersale.base.activity.help.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import ru.ixvivex.flugersale.databinding.FragmentTipsBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.onboarding.EncashmentOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OrderOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OrderRegistryOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.RefundmentOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.RouteSheetOnboarding;
import ru.ixvivex.framework.base.BaseFragment;

public final class TipsFragment extends BaseFragment {
    /**
     * Set in onCreateView and set to null in onDestroyView; uncheckOthers and the switch listeners
     * read it, so they must only run while the view exists.
     */
    public FragmentTipsBinding binding;

    /**
     * Turns off every switch except checkedSwitch. setChecked(false) fires a switch's listener
     * only when its state actually changes, so a switch that was on runs its else branch and
     * zeroes its own currentStep, while switches already off are left alone. It is called from a
     * listener as soon as that listener's switch turns on, which keeps at most one switch checked.
     */
    public static void uncheckOthers(TipsFragment fragment, Switch checkedSwitch) {
        // The list is rebuilt from the live binding on every call, so it always holds the switches
        // of the current view.
        for (Switch onboarding : new ArrayList<Switch>() {{
            add(fragment.binding.swOrderOnboarding);// order tip
            add(fragment.binding.swRefundmentOnboarding);// refundment tip
            add(fragment.binding.swEncashmentOnboarding);// encashment tip
            add(fragment.binding.swOrderRegistryOnboarding);//registry tip
            add(fragment.binding.swRouteSheetOnboarding);//route list tip
        }}) {
            // The kept switch is the very view object passed in; passing a switch that is not in
            // the list turns all five off.
            if (!onboarding.equals(checkedSwitch)) {
                onboarding.setChecked(false);
            }
        }
    }

    /**
     * Nothing to load: the screen's state lives only in its views and in the static currentStep
     * fields.
     */
    @Override
    public void loadData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by super is discarded; this method inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent and attachToRoot false, so the fragment machinery attaches root
        // itself once this method returns.
        View root = getLayoutInflater().inflate(R.layout.fragment_tips, null, false);

        // views are looked up one by one; the first missing one is reported below
        int missingId = R.id.sw_encashment_onboarding;
        // missingId is moved to each id before that view is looked up, so a null result falls out
        // of the nesting to the throw with that id. For example, if sw_order_onboarding is absent,
        // swEncashment is found, missingId becomes sw_order_onboarding, swOrder is null and the
        // exception names it.
        Switch swEncashment = ViewBindings.findChildViewById(root, R.id.sw_encashment_onboarding);
        if (swEncashment != null) {
            missingId = R.id.sw_order_onboarding;
            Switch swOrder = ViewBindings.findChildViewById(root, R.id.sw_order_onboarding);
            if (swOrder != null) {
                missingId = R.id.sw_order_registry_onboarding;
                Switch swOrderRegistry = ViewBindings.findChildViewById(root, R.id.sw_order_registry_onboarding);
                if (swOrderRegistry != null) {
                    missingId = R.id.sw_refundment_onboarding;
                    Switch swRefundment = ViewBindings.findChildViewById(root, R.id.sw_refundment_onboarding);
                    if (swRefundment != null) {
                        missingId = R.id.sw_route_sheet_onboarding;
                        Switch swRouteSheet = ViewBindings.findChildViewById(root, R.id.sw_route_sheet_onboarding);
                        if (swRouteSheet != null) {
                            missingId = R.id.tv_encashment_onboarding;
                            AppCompatTextView tvEncashment = ViewBindings.findChildViewById(root,
                                    R.id.tv_encashment_onboarding);
                            if (tvEncashment != null) {
                                missingId = R.id.tv_order_onboarding;
                                AppCompatTextView tvOrder = ViewBindings.findChildViewById(root,
                                        R.id.tv_order_onboarding);
                                if (tvOrder != null) {
                                    missingId = R.id.tv_refundment_onboarding;
                                    AppCompatTextView tvRefundment = ViewBindings.findChildViewById(root,
                                            R.id.tv_refundment_onboarding);
                                    if (tvRefundment != null) {
                                        missingId = R.id.tv_registry_onboarding;
                                        AppCompatTextView tvRegistry = ViewBindings.findChildViewById(root,
                                                R.id.tv_registry_onboarding);
                                        if (tvRegistry != null) {
                                            missingId = R.id.tv_route_list_onboarding;
                                            AppCompatTextView tvRouteList = ViewBindings.findChildViewById(root,
                                                    R.id.tv_route_list_onboarding);
                                            if (tvRouteList != null) {
                                                // Reached only when all ten views exist; the cast
                                                // needs the layout root to be a GridLayout and
                                                // throws ClassCastException otherwise.
                                                binding = new FragmentTipsBinding((GridLayout) root, swEncashment, swOrder,
                                                        swOrderRegistry, swRefundment, swRouteSheet, tvEncashment, tvOrder,
                                                        tvRefundment, tvRegistry, tvRouteList);

                                                // Each label flips its switch, so a tap on the text
                                                // goes through the same checked-change listener as a
                                                // tap on the switch; the registry label drives
                                                // swOrderRegistryOnboarding and the route list label
                                                // drives swRouteSheetOnboarding.
                                                tvOrder.setOnClickListener(view -> binding.swOrderOnboarding.setChecked(!binding.swOrderOnboarding.isChecked()));
                                                binding.tvRefundmentOnboarding.setOnClickListener(view -> binding.swRefundmentOnboarding.setChecked(!binding.swRefundmentOnboarding.isChecked()));
                                                binding.tvEncashmentOnboarding.setOnClickListener(view -> binding.swEncashmentOnboarding.setChecked(!binding.swEncashmentOnboarding.isChecked()));
                                                binding.tvRegistryOnboarding.setOnClickListener(view -> binding.swOrderRegistryOnboarding.setChecked(!binding.swOrderRegistryOnboarding.isChecked()));
                                                binding.tvRouteListOnboarding.setOnClickListener(view -> binding.swRouteSheetOnboarding.setChecked(!binding.swRouteSheetOnboarding.isChecked()));
                                                // Turning this switch on first unchecks the others,
                                                // whose own listeners zero their steps, and then
                                                // sets all five steps, with 1 only for order. The
                                                // explicit zeros also cover switches that were
                                                // already off, whose listeners do not fire. Turning
                                                // it off, by the user or through uncheckOthers, only
                                                // zeroes the order step.
                                                binding.swOrderOnboarding.setOnCheckedChangeListener((compoundButton, checked) -> {
                                                    if (checked) {
                                                        uncheckOthers(this, binding.swOrderOnboarding);
                                                        OrderOnboarding.currentStep = 1;
                                                        RefundmentOnboarding.currentStep = 0;
                                                        EncashmentOnboarding.currentStep = 0;
                                                        OrderRegistryOnboarding.currentStep = 0;
                                                        RouteSheetOnboarding.currentStep = 0;
                                                    } else {
                                                        OrderOnboarding.currentStep = 0;
                                                    }
                                                });
                                                // Same pattern as the order switch, with refundment
                                                // as the one step set to 1.
                                                binding.swRefundmentOnboarding.setOnCheckedChangeListener((compoundButton, checked) -> {
                                                    if (checked) {
                                                        uncheckOthers(this, binding.swRefundmentOnboarding);
                                                        OrderOnboarding.currentStep = 0;
                                                        RefundmentOnboarding.currentStep = 1;
                                                        EncashmentOnboarding.currentStep = 0;
                                                        OrderRegistryOnboarding.currentStep = 0;
                                                        RouteSheetOnboarding.currentStep = 0;
                                                    } else {
                                                        RefundmentOnboarding.currentStep = 0;
                                                    }
                                                });
                                                // Same pattern, with encashment as the one step set
                                                // to 1.
                                                binding.swEncashmentOnboarding.setOnCheckedChangeListener((compoundButton, checked) -> {
                                                    if (checked) {
                                                        uncheckOthers(this, binding.swEncashmentOnboarding);
                                                        OrderOnboarding.currentStep = 0;
                                                        RefundmentOnboarding.currentStep = 0;
                                                        EncashmentOnboarding.currentStep = 1;
                                                        OrderRegistryOnboarding.currentStep = 0;
                                                        RouteSheetOnboarding.currentStep = 0;
                                                    } else {
                                                        EncashmentOnboarding.currentStep = 0;
                                                    }
                                                });
                                                // Same pattern, with order registry as the one step
                                                // set to 1.
                                                binding.swOrderRegistryOnboarding.setOnCheckedChangeListener((compoundButton, checked) -> {
                                                    if (checked) {
                                                        uncheckOthers(this, binding.swOrderRegistryOnboarding);
                                                        OrderOnboarding.currentStep = 0;
                                                        RefundmentOnboarding.currentStep = 0;
                                                        EncashmentOnboarding.currentStep = 0;
                                                        OrderRegistryOnboarding.currentStep = 1;
                                                        RouteSheetOnboarding.currentStep = 0;
                                                    } else {
                                                        OrderRegistryOnboarding.currentStep = 0;
                                                    }
                                                });
                                                // Same pattern, with route sheet as the one step set
                                                // to 1.
                                                binding.swRouteSheetOnboarding.setOnCheckedChangeListener((compoundButton, checked) -> {
                                                    if (checked) {
                                                        uncheckOthers(this, binding.swRouteSheetOnboarding);
                                                        OrderOnboarding.currentStep = 0;
                                                        RefundmentOnboarding.currentStep = 0;
                                                        EncashmentOnboarding.currentStep = 0;
                                                        OrderRegistryOnboarding.currentStep = 0;
                                                        RouteSheetOnboarding.currentStep = 1;
                                                    } else {
                                                        RouteSheetOnboarding.currentStep = 0;
                                                    }
                                                });
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns missingId into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the views; uncheckOthers called on this fragment after
        // this point would dereference null.
        binding = null;
    }
}
