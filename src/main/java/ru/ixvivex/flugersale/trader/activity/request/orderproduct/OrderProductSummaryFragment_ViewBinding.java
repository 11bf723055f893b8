/*
 * Binds the order summary fragment to its layout. The constructor looks up each required view in
 * source, stores it in a fragment field, and wires click and long-click handlers that call back
 * into the fragment. Views that carry listeners are also kept in this object's own fields, so
 * unbind can detach those listeners after it has cleared the fragment's fields. unbind may run
 * only once after construction; a second call throws.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import ru.ixvivex.flugersale.playmarket.R;

public final class OrderProductSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private OrderProductSummaryFragment fragment;

  /**
   * Kept apart from the fragment's field so its click and long-click listeners can still be
   * removed after unbind has nulled mPercentIcon.
   */
  private View percentIconView;

  private View nextVolumeDiscountView;

  private View summaryHintView;

  public OrderProductSummaryFragment_ViewBinding(final OrderProductSummaryFragment fragment,
      View source) {
    this.fragment = fragment;
    // A required lookup throws an exception naming the quoted field if the layout lacks the id or
    // holds a view of an incompatible type, so the layout and the fragment must change together.
    fragment.mAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmount'",
        TextView.class);
    fragment.mAmountWeight = Utils.findRequiredViewAsType(source, R.id.tv_amount_weight,
        "field 'mAmountWeight'", TextView.class);
    fragment.mAmountWithDiscount = Utils.findRequiredViewAsType(source,
        R.id.tv_amount_with_discount, "field 'mAmountWithDiscount'", TextView.class);
    View view;
    // The description lists the field and both handler methods, so an error about a missing view
    // names everything bound to this id.
    view = Utils.findRequiredView(source, R.id.iv_percent_icon, "field 'mPercentIcon', method 'showDiscountOnAmountTable', and method 'showDiscountOnAmountTableLongClick'");
    // The layout must supply a TextView or a subclass for this id, otherwise the cast check
    // throws.
    fragment.mPercentIcon = Utils.castView(view, R.id.iv_percent_icon, "field 'mPercentIcon'", TextView.class);
    percentIconView = view;
    // The debouncing listener ignores further clicks on any debounced view until the current click
    // has been handled, so a double tap opens the table only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.showDiscountOnAmountTable();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The fragment's return value decides whether the long press is consumed; returning false
        // lets Android also deliver the ordinary click when the press ends.
        return fragment.showDiscountOnAmountTableLongClick();
      }
    });
    // The next-volume hint shares both handlers with the percent icon, so tapping either view
    // shows the same discount table.
    view = Utils.findRequiredView(source, R.id.tv_next_volume_discount, "field 'mNextVolumeDiscountHint', method 'showDiscountOnAmountTable', and method 'showDiscountOnAmountTableLongClick'");
    fragment.mNextVolumeDiscountHint = Utils.castView(view, R.id.tv_next_volume_discount, "field 'mNextVolumeDiscountHint'", TextView.class);
    nextVolumeDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.showDiscountOnAmountTable();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return fragment.showDiscountOnAmountTableLongClick();
      }
    });
    fragment.mContractDiscount = Utils.findRequiredViewAsType(source, R.id.tv_contract_discount,
        "field 'mContractDiscount'", TextView.class);
    fragment.mPaymentTypeDiscount = Utils.findRequiredViewAsType(source,
        R.id.tv_payment_type_discount, "field 'mPaymentTypeDiscount'", TextView.class);
    fragment.mSumDiscount = Utils.findRequiredViewAsType(source, R.id.tv_sum_discount,
        "field 'mSumDiscount'", TextView.class);
    fragment.mMinOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_min_order_amount,
        "field 'mMinOrderAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_summary_hint, "field 'mShow' and method 'onSummaryHintClicked'");
    fragment.mShow = Utils.castView(view, R.id.iv_summary_hint, "field 'mShow'", ImageView.class);
    summaryHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers here, this one passes the clicked view through to the
        // fragment.
        fragment.onSummaryHintClicked(p0);
      }
    });
    fragment.mDiscountDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.ewl_discount_description_container, "field 'mDiscountDescriptionContainer'", ExpandableRelativeLayout.class);
    fragment.mRequestedContainer = Utils.findRequiredViewAsType(source, R.id.ll_requested_container, "field 'mRequestedContainer'", LinearLayout.class);
    fragment.mMinOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_min_order_container, "field 'mMinOrderContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderProductSummaryFragment fragment = this.fragment;
    // After this check the binding cannot be reused; a second unbind throws instead of doing
    // nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mAmount = null;
    fragment.mAmountWeight = null;
    fragment.mAmountWithDiscount = null;
    fragment.mPercentIcon = null;
    fragment.mNextVolumeDiscountHint = null;
    fragment.mContractDiscount = null;
    fragment.mPaymentTypeDiscount = null;
    fragment.mSumDiscount = null;
    fragment.mMinOrderAmount = null;
    fragment.mShow = null;
    fragment.mDiscountDescriptionContainer = null;
    fragment.mRequestedContainer = null;
    fragment.mMinOrderContainer = null;

    // Removing the listeners drops the anonymous handlers, which hold the fragment, from views
    // that may outlive it.
    percentIconView.setOnClickListener(null);
    percentIconView.setOnLongClickListener(null);
    percentIconView = null;
    nextVolumeDiscountView.setOnClickListener(null);
    nextVolumeDiscountView.setOnLongClickListener(null);
    nextVolumeDiscountView = null;
    summaryHintView.setOnClickListener(null);
    summaryHintView = null;
  }
}
