/*
 * Shows the totals of the order held in the shared OrderProduct.mRequest, and gates moving on from
 * this step against the minimum order amount. loadData reads the stored summary, decides whether
 * the minimum check applies, saves the volume discount back to the request and fills the total,
 * discounted total, minimum and next-volume-discount views. onUpdateSummary repeats this on any
 * BooleanEvent. onCheckMinOrderAmount later uses the stored summary and check flag to show a
 * dialog or post navigation action 2. The expanded state of the discount breakdown is kept in
 * mIsSummaryShown and survives recreation through StateSaver. loadData, the subscribers and
 * toggleSummary all use binding, so they need a live view.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.databinding.FragmentOrderProductRequestSummaryBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.discount.DiscountOnAmountDialogFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.OrderProductSummary;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.gesture.Airy;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

final public class OrderProductSummaryFragment extends BaseFragment {
    @State
    protected int mVisitId;
    @State
    protected int mTradePointId;

    /**
     * Restored in onCreateView, after the listeners are set, so a recreated fragment keeps whether
     * the breakdown was expanded.
     */
    @State
    boolean mIsSummaryShown;

    public FragmentOrderProductRequestSummaryBinding binding;

    /**
     * Set only by loadData and read by onCheckMinOrderAmount; it stays false until loadData has
     * run with a non-null request.
     */
    public boolean isMinAmountCheckRequired;
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    /**
     * Null until loadData finds a summary for the request, and it stays null if none is stored;
     * every later use checks it first.
     */
    public OrderProductSummary summary;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped here, so any event delivered after the view is gone would dereference null in
        // loadData or toggleSummary.
        binding = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        StateSaver.saveInstanceState(this, bundle);
    }

    @Override
    public final void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so absent ids become 0.
            mVisitId = bundle.getInt("v_id");
            mTradePointId = bundle.getInt("t_id");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        binding = FragmentOrderProductRequestSummaryBinding.inflate(getLayoutInflater());

        LinearLayout view = binding.getRoot();

        // Starts collapsed to match mIsSummaryShown being false before any state is restored.
        binding.ewlDiscountDescriptionContainer.collapse();

        view.findViewById(R.id.ll_total).setOnTouchListener(new Airy(getActivity()) {
            // gestures 2 and 7 hide the summary, gestures 1 and 6 show it
            @Override
            public final void onGesture(int event) {
                switch (event) {
                    case 2:
                    case 7:
                        // The check keeps a repeated swipe in the same direction from toggling the
                        // breakdown back.
                        if (mIsSummaryShown) {
                            toggleSummary();
                        }
                        break;
                    case 1:
                    case 6:
                        if (!mIsSummaryShown) {
                            toggleSummary();
                        }
                        break;
                }
            }
        });

        binding.ivSummaryHint.setOnClickListener(view1 -> toggleSummary());
        binding.tvNextVolumeDiscount.setOnClickListener(view1 -> showDiscountDialog());
        binding.ivPercentIcon.setOnClickListener(view1 -> showDiscountDialog());
        // Returning true consumes the long press, so the plain click handler does not fire after
        // it as well.
        binding.tvNextVolumeDiscount.setOnLongClickListener(view1 -> {
            showDiscountDialog();
            return true;
        });
        binding.ivPercentIcon.setOnLongClickListener(view1 -> {
            showDiscountDialog();
            return true;
        });

        StateSaver.restoreInstanceState(this, bundle);

        return view;
    }

    @Override
    public final void loadData() {
        if (OrderProduct.mRequest != null) {
            summary = OrderProductAgent.getInstance().getOrderProductSummaryById(OrderProduct.mRequest.getId());
            
            final boolean hasOrdersOnDate = OrderProductAgent.getInstance().hasOrderOnDate(OrderProduct.mRequest.getDate(),
                    OrderProduct.mRequest.getTradePointId());
            // Compared this way round, a null mode on the request yields false rather than
            // throwing.
            final boolean isMinAmountChecked = AppSettings.getMinOrderProductPricesBy().
                    equals(OrderProduct.mRequest.getMinimalAmountMode());

            // The check applies only when all of these hold: the request changed, it has items,
            // and its mode equals the app setting. The mode must also be "all", or "first" when
            // hasOrderOnDate is true for the request's date and trade point.
            this.isMinAmountCheckRequired = OrderProduct.mRequest.isChanged() &&
                    OrderProduct.mRequest.hasItems() && isMinAmountChecked
                    &&
                    (
                            (OrderProduct.mRequest.getMinimalAmountMode().equals("all")) ||
                            (OrderProduct.mRequest.getMinimalAmountMode().equals("first") &&
                                    hasOrdersOnDate)
                    );
            if(summary!=null) {
                if(OrderProduct.mMinOrderAmount!=null){
                    // BigDecimal.equals compares scale as well, so only a zero with scale 0 hides
                    // the row; a value such as 0.00 is formatted and shown like any other amount.
                    if(OrderProduct.mMinOrderAmount.equals(BigDecimal.ZERO)){
                        binding.llMinOrderContainer.setVisibility(View.GONE);
                    } else {
                        binding.tvMinOrderAmount.setText(moneyFormatter.format(OrderProduct.mMinOrderAmount));
                    }
                } else {
                    // A null minimum shows a dash here, and onCheckMinOrderAmount skips the
                    // comparison against it.
                    binding.tvMinOrderAmount.setText("-");
                }



                // The volume discount is recomputed from the current amount and persisted on every
                // load, so the stored request always matches the shown total.
                OrderProduct.mRequest.setSumDiscount(BigDecimal.valueOf(
                        OrderProductAgent.getInstance().getSumDiscount(summary.getAmount().doubleValue())));
                OrderProduct.mRequest.save();
                // The three discounts are added as fractions of the amount: 0.05 + 0.02 + 0.03
                // gives 0.10, and an amount of 1000 is shown as 1000 × (1 − 0.10) = 900.
                final double discount = OrderProduct.mRequest.getContractDiscount()
                        .add(OrderProduct.mRequest.getPaymentTypeDiscount())
                        .add(OrderProduct.mRequest.getSumDiscount()).doubleValue();

                if(NumberHelper.isZeroOrNull(summary.getRequested())){
                    binding.llRequestedContainer.setVisibility(View.GONE);
                } else {
                    binding.llRequestedContainer.setVisibility(View.VISIBLE);
                    binding.tvAmountWeight.setText(getString(R.string.value_pair, Formatter.formatWithSpaces(summary.getRequested()),
                            getString(R.string.unit_kg)));
                }
                binding.tvAmount.setText(
                        moneyFormatter.format(summary.getAmount())
                        );

                // new BigDecimal(double) keeps the exact binary value of 1 − discount, so the
                // product can carry extra fraction digits before the formatter rounds it for
                // display.
                binding.tvAmountWithDiscount.setText(moneyFormatter.format(summary.getAmount().
                        multiply(new BigDecimal(1 - discount))));

                // Both branches show the same hint. In the three-decimal branch the remaining
                // amount is printed at its own scale. The other branch rounds it up to two places,
                // so 5000 − 4321.456 = 678.544 is shown as 678.55. The percent is always rounded
                // up to two places, so 2.5 becomes "2.50%".
                if (AppSettings.isThreeDecimalPlaces()) {
                    if (summary.getNextVolumeDiscount().compareTo(BigDecimal.ZERO) > 0) {
                        binding.tvNextVolumeDiscount.setText(getString(R.string.hint_next_volume_discount, summary.getNextVolumeDiscount().setScale(2, RoundingMode.CEILING) + "%",
                                        summary.getNextVolumeAmount().subtract(summary.getAmount()).
                                                toPlainString(),
                                        AppSettings.getCurrencySymbol()));
                        binding.tvNextVolumeDiscount.setVisibility(View.VISIBLE);
                        binding.ivPercentIcon.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvNextVolumeDiscount.setVisibility(View.GONE);
                        binding.ivPercentIcon.setVisibility(View.GONE);
                    }
                } else {
                    if (summary.getNextVolumeDiscount().compareTo(BigDecimal.ZERO) > 0) {
                        binding.tvNextVolumeDiscount.setText(getString(R.string.hint_next_volume_discount, summary.getNextVolumeDiscount().setScale(2, RoundingMode.CEILING) + "%",
                                        summary.getNextVolumeAmount().subtract(summary.getAmount()).
                                                setScale(2, RoundingMode.CEILING).toPlainString(),
                                        AppSettings.getCurrencySymbol()));
                        binding.tvNextVolumeDiscount.setVisibility(View.VISIBLE);
                        binding.ivPercentIcon.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvNextVolumeDiscount.setVisibility(View.GONE);
                        binding.ivPercentIcon.setVisibility(View.GONE);
                    }
                }
                // After a reload in the expanded state, the breakdown values and the down icon are
                // refreshed to match the flag.
                if(mIsSummaryShown){
                    showDiscountValues();
                    binding.ivSummaryHint.setImageResource(R.drawable.ic_down);
                }

            }
        }
    }

    /**
     * Opened from both the percent icon and the hint text, by click or long press, on the
     * activity's fragment manager.
     */
    public final void showDiscountDialog() {
        DiscountOnAmountDialogFragment discountDialog = new DiscountOnAmountDialogFragment();
        discountDialog.setStyle(DialogFragment.STYLE_NORMAL,
                R.style.PinkDarkDialog);
        discountDialog.show(getActivity().getSupportFragmentManager(), "discount_dialog");
    }

    @Subscribe
    public void onCheckMinOrderAmount (FSEvent event){
        // Other event codes are ignored.
        if (event.code == 1000003) {

            String minOrderPrices;
            // An empty setting value falls back to "strict". A value other than "strict" or
            // "warning" runs neither branch, so no dialog is shown and no action event is posted.
            AppSetting orderAmountIsLessThanMinimum =
                    AppSettings.findSetting("order_amount_is_less_than_minimum");
            if(!orderAmountIsLessThanMinimum.getValue().isEmpty()){
                minOrderPrices = orderAmountIsLessThanMinimum.getValue();
            }else {
                minOrderPrices = "strict";
            }

            if (minOrderPrices.equals("strict")) {
                // When the check does not apply, or the amount meets the minimum, the flow moves
                // on by posting action 2 without asking.
                if (isMinAmountCheckRequired) {
                    // A null minimum skips the comparison, so the order moves on as if no
                    // minimum applied.
                    if (summary != null && OrderProduct.mMinOrderAmount != null && summary.getAmount().
                            compareTo(OrderProduct.mMinOrderAmount) < 0) {
                        AlertDialogFragment dlg = new AlertDialogFragment();
                        AlertDialog.Builder builder = dlg.createBuilder(this.getActivity());
                        builder.setTitle(R.string.lib_information);
                        builder.setIcon(R.drawable.ic_dialog_information_sangin);
                        builder.setMessage(getString(R.string.min_amount_not_reached_with_value, moneyFormatter.format(OrderProduct.mMinOrderAmount),
                                        ""));
                        // A null listener only dismisses the dialog, so Continue posts no action
                        // and the user stays on this step.
                        builder.setPositiveButton(R.string.continue_str, null);

                        // Delete removes the stored request and closes the activity instead of
                        // moving to the next step.
                        builder.setNegativeButton(R.string.delete, (dialogInterface, which) -> {
                            OrderProduct.mRequest.delete();
                            MessageHelper.showLongToast(this.getActivity(),
                                    this.getString(R.string.order_deleted));
                            this.getActivity().finish();
                        });
                        dlg.show(getParentFragmentManager(), "alert_dialog");
                    } else {
                        FragmentNavigator.postActionEvent(2,
                                eventBus);
                    }
                } else {
                    FragmentNavigator.postActionEvent(2,
                            eventBus);
                }

            }

            // Same test as the strict branch, but the second button saves the request and closes
            // the activity instead of deleting it.
            if (minOrderPrices.equals("warning")) {
                if (isMinAmountCheckRequired) {
                    if (summary != null && OrderProduct.mMinOrderAmount != null && summary.getAmount().
                            compareTo(OrderProduct.mMinOrderAmount) < 0) {
                        AlertDialogFragment dlg = new AlertDialogFragment();
                        AlertDialog.Builder builder = dlg.createBuilder(this.getActivity());
                        builder.setTitle(R.string.lib_information);
                        builder.setIcon(R.drawable.ic_dialog_information_sangin);
                        builder.setMessage(getString(R.string.warning_min_amount_not_reached_with_value, moneyFormatter.format(OrderProduct.mMinOrderAmount),
                                        ""));
                        builder.setPositiveButton(R.string.continue_str, null);

                        builder.setNegativeButton(R.string.complete, (dialogInterface, i) -> {
                            OrderProduct.mRequest.save();
                            MessageHelper.showLongToast(this.getActivity(),
                                    this.getString(R.string.order_saved));
                            this.getActivity().finish();
                        });
                        dlg.show(getParentFragmentManager(), "alert_dialog");
                    } else {
                        FragmentNavigator.postActionEvent(2,
                                eventBus);
                    }
                } else {
                    FragmentNavigator.postActionEvent(2,
                            eventBus);
                }
            }
        }
    }

    @Subscribe
    public void onUpdateSummary(BooleanEvent event){
        loadData();
    }

    /**
     * Flips the expanded flag and icon together; the container collapses or expands, which the
     * layout skips while an animation is running, but the flag changes anyway.
     */
    public final void toggleSummary() {
        if (mIsSummaryShown) {
            binding.ewlDiscountDescriptionContainer.collapse();
            binding.ivSummaryHint.setImageResource(R.drawable.ic_up);
            mIsSummaryShown = false;
        } else {
            showDiscountValues();
            binding.ewlDiscountDescriptionContainer.expand();
            binding.ivSummaryHint.setImageResource(R.drawable.ic_down);
            mIsSummaryShown = true;
        }
    }

    /**
     * Reads all three discounts straight from the shared request. With no request, the previous
     * texts are left as they are.
     */
    public final void showDiscountValues(){
        if (OrderProduct.mRequest != null) {
            binding.tvContractDiscount.setText(getString(R.string.percent_val, Formatter.formatPercent(OrderProduct.mRequest.getContractDiscount())));
            binding.tvPaymentTypeDiscount.setText(getString(R.string.percent_val, Formatter.formatPercent(OrderProduct.mRequest.getPaymentTypeDiscount())));
            binding.tvSumDiscount.setText(getString(R.string.percent_val, Formatter.formatPercent(OrderProduct.mRequest.getSumDiscount())));
        }

    }
}
