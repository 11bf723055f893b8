/*
 * Lets the user set how much of one product to return in a refundment. The basis can be an order
 * line, a sale line or no document, and the unit can be a package or the product's own unit.
 * setArguments and StateSaver supply the ids, and onCreateView binds the views, picks a starting
 * basis radio and wires the listeners. Each basis choice calls loadData, which queries the
 * product, its refundment row and the basis line into requestedItem. Spinner selections store ids
 * and reload, the quantity field is parsed into the item's request, updateTotals and
 * updateRefundmentSum show the sums, and saveRequest saves the line and finishes the activity.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.edit;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.databinding.FragmentRefundmentProductEditRequestBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.card.CatalogItemCard;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.onboarding.RefundmentOnboarding;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestedListItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.filter.NumberFilter;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class RefundmentProductEditRequestFragment extends BaseFragment {
    /**
     * Formats the per-package price, the line sum and the refundment total shown in tvPrice,
     * tvRefundmentSum and tvAmount.
     */
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    /**
     * Holds the views found in onCreateView. It is set to null in onDestroyView, so code that
     * reads it must run while the view exists.
     */
    public FragmentRefundmentProductEditRequestBinding binding;

    /**
     * Read from the order_id argument. When it is above zero and the screen opens for editing, the
     * order basis is preselected, and with several documents the basis spinner item with this id
     * is chosen.
     */
    @State
    int mEditableOrderId;

    /**
     * Read from the sale_id argument. It is used the same way as mEditableOrderId, but for the
     * sale basis, and it is only checked when no editable order id is set.
     */
    @State
    int mEditableSaleId;

    /**
     * Read from is_editable_refundment. onCreateView reads it once and then clears it. Because it
     * is a saved field, a recreated view uses the default basis choice instead of the editing one.
     */
    @State
    boolean mIsEditable;

    /**
     * The last number parsed from the quantity field, in the unit currently chosen: packages when
     * mPackageId is non-zero, otherwise the product's own unit. It stays null until something
     * parses. loadData multiplies it by the package count to rebuild the item's request after
     * every reload.
     */
    @State
    BigDecimal mCurrentRequest;
    /**
     * Id of the order_products row chosen in the basis spinner, where 0 means none. The sale and
     * no-basis choices clear it.
     */
    @State
    int mSelectedOrderProductId;
    /**
     * Id of the sale_products row chosen in the basis spinner, where 0 means none. It also selects
     * the matching refundment row in loadData.
     */
    @State
    int mSelectedSaleProductId;
    /**
     * Id of the chosen order_package_units row, or 0 for the product's own unit, which the package
     * spinner lists as its default item with id 0. loadData uses it to pick the refundment row and
     * the package count, and updateRequest uses it to pick the number pattern.
     */
    @State
    int mPackageId;
    /**
     * Refundment the line belongs to, taken from the refundment_id argument. It is used to match
     * the existing refundment_products row.
     */
    @State
    int mRefundmentId;
    /**
     * The active basis. The select methods set it to 1 for no basis, 2 for an order and 3 for a
     * sale. onBasisSelected, onResume and saveRequest branch on it.
     */
    @State
    int mCurrentTab;
    /**
     * Trade point from the t_id argument. Together with mProductId it decides which order and sale
     * documents can serve as a basis.
     */
    @State
    int mTradePointId;
    @State
    int mProductId;
    /**
     * The product line being edited, built by loadData. It is null until a query succeeds and is
     * set back to null when one fails. onResume and the title click check it for null; the other
     * handlers use it directly.
     */
    public ProductRefundmentRequestedListItem requestedItem;

    /**
     * Called by the quantity field's watcher for non-empty text. It parses the text into a
     * BigDecimal, using '.' as the separator and no grouping, and stores it in mCurrentRequest. It
     * then sets the item's request to that number times the package count and refreshes the line
     * totals. Text whose start cannot be parsed throws ParseException, which is ignored, so the
     * previous values stay.
     */
    public static void updateRequest(RefundmentProductEditRequestFragment fragment, String text) {
        String pattern;
        if (fragment.mPackageId == 0) {
            pattern = "0.0##";
        } else {
            pattern = "0";
        }
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat(pattern, decimalFormatSymbols);
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setParseBigDecimal(true);
        try {
            fragment.mCurrentRequest = (BigDecimal) decimalFormat.parse(text);
            // The typed number is also stored as delivered packages, but only when the package
            // count is non-zero.
            if (fragment.requestedItem.getOrderPackageUnit().getCount().doubleValue() != 0.0d) {
                fragment.requestedItem.setPackageDelivered(fragment.mCurrentRequest);
            }
            ProductRefundmentRequestedListItem productRefundmentRequestedListItem = fragment.requestedItem;
            // With a package count of 12, typing 3 stores multiplySafely(3, 12) as the request.
            // The request therefore counts base units while the field counts packages, and
            // onPackageSelected divides it back by the count for display.
            productRefundmentRequestedListItem.setRequest(OrderPackageAgent.multiplySafely(fragment.mCurrentRequest, productRefundmentRequestedListItem.getOrderPackageUnit().getCount()));
            fragment.updateTotals();
        } catch (ParseException ignored) {
        }
    }

    /**
     * Inflates the layout, checks that each required view exists and builds the binding. It then
     * restores saved state, chooses the starting basis radio, wires every listener and loads the
     * data for the checked basis. If a required view is missing it throws instead of returning a
     * view.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        setHasOptionsMenu(true);
        // Inflated with no parent, so the container does not supply the root's layout params.
        View root = getLayoutInflater().inflate(R.layout.fragment_refundment_product_edit_request, null, false);
        // id always holds the view currently being looked up. If a lookup returns null, the chain
        // falls through to the throw at the end, whose message names that view.
        int id = R.id.btn_repay;
        Button btnRepay = (Button) ViewBindings.findChildViewById(root, R.id.btn_repay);
        if (btnRepay != null) {
            id = R.id.et_refundment;
            EditText etRefundment = (EditText) ViewBindings.findChildViewById(root, R.id.et_refundment);
            if (etRefundment != null) {
                id = R.id.ll_available_request_container;
                LinearLayout llAvailableRequestContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_available_request_container);
                if (llAvailableRequestContainer != null) {
                    id = R.id.ll_basis;
                    LinearLayout llBasis = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_basis);
                    if (llBasis != null) {
                        id = R.id.ll_prices;
                        LinearLayout llPrices = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_prices);
                        if (llPrices != null) {
                            id = R.id.ll_total_container;
                            // This view, and a few others below, are only checked for presence and
                            // are not kept in the binding.
                            if (ViewBindings.findChildViewById(root, R.id.ll_total_container) != null) {
                                id = R.id.ll_units;
                                LinearLayout llUnits = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_units);
                                if (llUnits != null) {
                                    id = R.id.rb_order;
                                    RadioButton rbOrder = (RadioButton) ViewBindings.findChildViewById(root, R.id.rb_order);
                                    if (rbOrder != null) {
                                        id = R.id.rb_sale;
                                        RadioButton rbSale = (RadioButton) ViewBindings.findChildViewById(root, R.id.rb_sale);
                                        if (rbSale != null) {
                                            id = R.id.rb_without_basis;
                                            RadioButton rbWithoutBasis = (RadioButton) ViewBindings.findChildViewById(root, R.id.rb_without_basis);
                                            if (rbWithoutBasis != null) {
                                                id = R.id.rg_reason;
                                                if (ViewBindings.findChildViewById(root, R.id.rg_reason) != null) {
                                                    id = R.id.sp_basis;
                                                    AppCompatSpinner spBasis = (AppCompatSpinner) ViewBindings.findChildViewById(root, R.id.sp_basis);
                                                    if (spBasis != null) {
                                                        id = R.id.sp_package;
                                                        AppCompatSpinner spPackage = (AppCompatSpinner) ViewBindings.findChildViewById(root, R.id.sp_package);
                                                        if (spPackage != null) {
                                                            id = R.id.tv_amount;
                                                            AppCompatTextView tvAmount = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tv_amount);
                                                            if (tvAmount != null) {
                                                                id = R.id.tv_available;
                                                                AppCompatTextView tvAvailable = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tv_available);
                                                                if (tvAvailable != null) {
                                                                    id = R.id.tv_available_label;
                                                                    AppCompatTextView tvAvailableLabel = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tv_available_label);
                                                                    if (tvAvailableLabel != null) {
                                                                        id = R.id.tv_price;
                                                                        AppCompatTextView tvPrice = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tv_price);
                                                                        if (tvPrice != null) {
                                                                            id = R.id.tv_price_label;
                                                                            if (ViewBindings.findChildViewById(root, R.id.tv_price_label) != null) {
                                                                                id = R.id.tv_refundment;
                                                                                if (ViewBindings.findChildViewById(root, R.id.tv_refundment) != null) {
                                                                                    id = R.id.tv_refundment_sum;
                                                                                    AppCompatTextView tvRefundmentSum = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tv_refundment_sum);
                                                                                    if (tvRefundmentSum != null) {
                                                                                        id = R.id.tv_refundment_sum_label;
                                                                                        if (ViewBindings.findChildViewById(root, R.id.tv_refundment_sum_label) != null) {
                                                                                            id = R.id.tv_title;
                                                                                            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tv_title);
                                                                                            if (tvTitle != null) {
                                                                                                id = R.id.tv_unit;
                                                                                                if (ViewBindings.findChildViewById(root, R.id.tv_unit) != null) {
                                                                                                    // The binding is built from the views found above.
                                                                                                    // The inflated root must be a RelativeLayout for
                                                                                                    // this cast to succeed.
                                                                                                    this.binding = new FragmentRefundmentProductEditRequestBinding((RelativeLayout) root, btnRepay, etRefundment, llAvailableRequestContainer, llBasis, llPrices, llUnits, rbOrder, rbSale, rbWithoutBasis, spBasis, spPackage, tvAmount, tvAvailable, tvAvailableLabel, tvPrice, tvRefundmentSum, tvTitle);
                                                                                                    RefundmentOnboarding.showStep5(getActivity(), spPackage);
                                                                                                    // Saved @State fields are restored here, before the
                                                                                                    // code below reads mIsEditable, mTradePointId,
                                                                                                    // mProductId and the other ids. On a recreated view
                                                                                                    // the restored values therefore win over the values
                                                                                                    // set from the arguments.
                                                                                                    StateSaver.restoreInstanceState(this, bundle);
                                                                                                    ResourcesHelper.addClearIcon(etRefundment);
                                                                                                    // The keyboard's Done action saves the line, and any
                                                                                                    // other action is left alone. Returning false in
                                                                                                    // both cases lets the default editor handling run as
                                                                                                    // well.
                                                                                                    etRefundment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                                                                        public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                                                                                                            if (actionId != EditorInfo.IME_ACTION_DONE) {
                                                                                                                return false;
                                                                                                            }
                                                                                                            RefundmentProductEditRequestFragment.this.saveRequest();
                                                                                                            return false;
                                                                                                        }
                                                                                                    });
                                                                                                    // Tapping the title opens the catalog card for the
                                                                                                    // product, but only after requestedItem has loaded.
                                                                                                    // Gross weight is put in the bundle only when it is
                                                                                                    // positive, so otherwise the card receives no such
                                                                                                    // key.
                                                                                                    this.binding.tvTitle.setOnClickListener(new View.OnClickListener() {
                                                                                                        public final void onClick(View view) {
                                                                                                            RefundmentProductEditRequestFragment fragment = RefundmentProductEditRequestFragment.this;
                                                                                                            if (fragment.requestedItem != null) {
                                                                                                                Bundle bundle = new Bundle();
                                                                                                                bundle.putInt("c_id", fragment.requestedItem.getCatalogId());
                                                                                                                bundle.putInt("c_type", 0);
                                                                                                                bundle.putString("c_name", fragment.requestedItem.getCatalogName());
                                                                                                                bundle.putString("c_marking", fragment.requestedItem.getMarking());
                                                                                                                bundle.putString("c_brand", fragment.requestedItem.getBrand());
                                                                                                                bundle.putString("c_barcode", fragment.requestedItem.getBarcode());
                                                                                                                bundle.putString("c_categories", fragment.requestedItem.getCategories());
                                                                                                                bundle.putString("c_categories_colors", fragment.requestedItem.getCategoriesColors());
                                                                                                                bundle.putString("c_unit_name", fragment.requestedItem.getUnitName());
                                                                                                                bundle.putBoolean("c_is_alcohol", fragment.requestedItem.isAlcohol());
                                                                                                                bundle.putDouble("c_weight", fragment.requestedItem.getWeight());
                                                                                                                if (fragment.requestedItem.getGrossWeight() > 0.0d) {
                                                                                                                    bundle.putDouble("c_gross_weight", fragment.requestedItem.getGrossWeight());
                                                                                                                }
                                                                                                                ActivityHelper.startActivity(fragment.getActivity(), CatalogItemCard.class, bundle, false);
                                                                                                            }
                                                                                                        }
                                                                                                    });
                                                                                                    // Tapping the clear icon at the right edge empties the field.
                                                                                                    this.binding.etRefundment.setOnTouchListener(new View.OnTouchListener() {
                                                                                                        public final boolean onTouch(View view, MotionEvent motionEvent) {
                                                                                                            // Index 2 of getCompoundDrawables is the right-hand
                                                                                                            // drawable, which is the clear icon added above.
                                                                                                            // Returning false lets the EditText handle the touch
                                                                                                            // as usual.
                                                                                                            if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() >= FragmentNavigator.remainingWidth(RefundmentProductEditRequestFragment.this.binding.etRefundment.getCompoundDrawables()[2], RefundmentProductEditRequestFragment.this.binding.etRefundment.getRight())) {
                                                                                                                // Clearing the text fires the watcher with empty
                                                                                                                // text, which it skips. So mCurrentRequest keeps its
                                                                                                                // last value while the item's request is set to zero
                                                                                                                // on the next line.
                                                                                                                RefundmentProductEditRequestFragment.this.binding.etRefundment.setText("");
                                                                                                                RefundmentProductEditRequestFragment.this.requestedItem.setRequest(BigDecimal.ZERO);
                                                                                                            }
                                                                                                            return false;
                                                                                                        }
                                                                                                    });
                                                                                                    // Limits what can be typed into the quantity field
                                                                                                    // with a NumberFilter built from 8 and 3.
                                                                                                    // onPackageSelected applies the same filter again.
                                                                                                    this.binding.etRefundment.setFilters(new InputFilter[]{new NumberFilter(8, 3)});
                                                                                                    // Shows in tvAmount the total over the refundment's
                                                                                                    // requested lines. At this point requestedItem may
                                                                                                    // not have been loaded yet.
                                                                                                    updateRefundmentSum();
                                                                                                    boolean hasSaleBasis;
                                                                                                    // A sale basis is offered only when the trade point
                                                                                                    // has refundable sale lines for this product and the
                                                                                                    // setting for entering goods based on realization is
                                                                                                    // on.
                                                                                                    if (SaleProductAgent.getInstance().getRefundmentProducts(getActivity(), this.mTradePointId, this.mProductId).size() <= 0 || !AppSettings.isEnteringGoodsBasedOnRealization()) {
                                                                                                        hasSaleBasis = false;
                                                                                                    } else {
                                                                                                        hasSaleBasis = true;
                                                                                                    }
                                                                                                    boolean hasOrderBasis;
                                                                                                    // The same rule applies to orders: refund documents
                                                                                                    // must exist for the trade point and product, and
                                                                                                    // the order setting must be on.
                                                                                                    if (OrderProductAgent.getInstance().loadRefundDocuments(getActivity(), this.mTradePointId, this.mProductId).size() <= 0 || !AppSettings.isEnteringGoodsBasedOnOrder()) {
                                                                                                        hasOrderBasis = false;
                                                                                                    } else {
                                                                                                        hasOrderBasis = true;
                                                                                                    }
                                                                                                    boolean isEnteringGoodsWithoutFoundation = AppSettings.isEnteringGoodsWithoutFoundation();
                                                                                                    // A radio disabled here can still be checked by the
                                                                                                    // code below, because setChecked works regardless of
                                                                                                    // the enabled state.
                                                                                                    UIHelper.setTextViewEnabled(this.binding.rbSale, hasSaleBasis);
                                                                                                    UIHelper.setTextViewEnabled(this.binding.rbOrder, hasOrderBasis);
                                                                                                    UIHelper.setTextViewEnabled(this.binding.rbWithoutBasis, isEnteringGoodsWithoutFoundation);
                                                                                                    // When editing an existing line, the saved basis is
                                                                                                    // restored from the argument ids: order first, then
                                                                                                    // sale, otherwise no basis. The flag is cleared so
                                                                                                    // this happens only once per saved state.
                                                                                                    if (this.mIsEditable) {
                                                                                                        this.mIsEditable = false;
                                                                                                        if (this.mEditableOrderId > 0) {
                                                                                                            this.binding.rbOrder.setChecked(true);
                                                                                                        } else if (this.mEditableSaleId > 0) {
                                                                                                            this.binding.rbSale.setChecked(true);
                                                                                                        } else {
                                                                                                            this.binding.rbWithoutBasis.setChecked(true);
                                                                                                        }
                                                                                                    } else {
                                                                                                        // For a new line the first available basis wins, in
                                                                                                        // the order sale, order, no basis. If none is
                                                                                                        // available, no radio is checked and no data is
                                                                                                        // loaded below. mCurrentTab starts at 1 and is
                                                                                                        // replaced by whichever select method runs.
                                                                                                        this.binding.rbSale.setChecked(hasSaleBasis);
                                                                                                        this.binding.rbOrder.setChecked(hasOrderBasis && !hasSaleBasis);
                                                                                                        this.binding.rbWithoutBasis.setChecked(!hasOrderBasis && !hasSaleBasis && isEnteringGoodsWithoutFoundation);
                                                                                                        this.mCurrentTab = 1;
                                                                                                    }
                                                                                                    this.binding.btnRepay.setOnClickListener(new View.OnClickListener() {
                                                                                                        public final void onClick(View view) {
                                                                                                            RefundmentProductEditRequestFragment.this.saveRequest();
                                                                                                        }
                                                                                                    });
                                                                                                    // Each radio's click makes it the only checked one
                                                                                                    // of the three. The checked-change listeners below
                                                                                                    // then run the matching select method. Unchecking
                                                                                                    // the other radios reaches their select methods only
                                                                                                    // with false, which does nothing, so the calls do
                                                                                                    // not re-enter one another.
                                                                                                    this.binding.rbOrder.setOnClickListener(new View.OnClickListener() {
                                                                                                        public final void onClick(View view) {
                                                                                                            RefundmentProductEditRequestFragment fragment = RefundmentProductEditRequestFragment.this;
                                                                                                            fragment.binding.rbOrder.setChecked(true);
                                                                                                            fragment.binding.rbSale.setChecked(false);
                                                                                                            fragment.binding.rbWithoutBasis.setChecked(false);
                                                                                                        }
                                                                                                    });
                                                                                                    this.binding.rbSale.setOnClickListener(new View.OnClickListener() {
                                                                                                        public final void onClick(View view) {
                                                                                                            RefundmentProductEditRequestFragment fragment = RefundmentProductEditRequestFragment.this;
                                                                                                            fragment.binding.rbSale.setChecked(true);
                                                                                                            fragment.binding.rbOrder.setChecked(false);
                                                                                                            fragment.binding.rbWithoutBasis.setChecked(false);
                                                                                                        }
                                                                                                    });
                                                                                                    this.binding.rbWithoutBasis.setOnClickListener(new View.OnClickListener() {
                                                                                                        public final void onClick(View view) {
                                                                                                            RefundmentProductEditRequestFragment fragment = RefundmentProductEditRequestFragment.this;
                                                                                                            fragment.binding.rbWithoutBasis.setChecked(true);
                                                                                                            fragment.binding.rbSale.setChecked(false);
                                                                                                            fragment.binding.rbOrder.setChecked(false);
                                                                                                        }
                                                                                                    });
                                                                                                    // Each select method acts only when its radio
                                                                                                    // becomes checked. setChecked on a radio that
                                                                                                    // already has that state fires no callback.
                                                                                                    this.binding.rbWithoutBasis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                                                        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                                                                                            RefundmentProductEditRequestFragment.this.selectWithoutBasis(isChecked);
                                                                                                        }
                                                                                                    });
                                                                                                    this.binding.rbSale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                                                        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                                                                                            RefundmentProductEditRequestFragment.this.selectSaleBasis(isChecked);
                                                                                                        }
                                                                                                    });
                                                                                                    this.binding.rbOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                                                        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                                                                                            RefundmentProductEditRequestFragment.this.selectOrderBasis(isChecked);
                                                                                                        }
                                                                                                    });
                                                                                                    // Choosing a basis document stores its line id and
                                                                                                    // rebuilds the package spinner for that document.
                                                                                                    this.binding.spBasis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                        public final void onNothingSelected(AdapterView<?> adapterView) {
                                                                                                        }

                                                                                                        public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
                                                                                                            RefundmentProductEditRequestFragment.this.onBasisSelected(adapterView, position);
                                                                                                        }
                                                                                                    });
                                                                                                    // Choosing a package reloads the item for that
                                                                                                    // package and rewrites the quantity field.
                                                                                                    this.binding.spPackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                        public final void onNothingSelected(AdapterView<?> adapterView) {
                                                                                                        }

                                                                                                        public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
                                                                                                            RefundmentProductEditRequestFragment.this.onPackageSelected(adapterView, position);
                                                                                                        }
                                                                                                    });
                                                                                                    // The radio choice above was checked before the
                                                                                                    // listeners existed, so its basis is loaded here.
                                                                                                    if (this.binding.rbOrder.isChecked()) {
                                                                                                        selectOrderBasis(true);
                                                                                                    } else if (this.binding.rbSale.isChecked()) {
                                                                                                        selectSaleBasis(true);
                                                                                                    } else if (this.binding.rbWithoutBasis.isChecked()) {
                                                                                                        selectWithoutBasis(true);
                                                                                                    }
                                                                                                    // Every non-empty edit goes through updateRequest.
                                                                                                    // Empty text changes nothing, so deleting the digits
                                                                                                    // by hand leaves the previous request in place; only
                                                                                                    // the clear icon zeroes it.
                                                                                                    this.binding.etRefundment.addTextChangedListener(new TextWatcher() {
                                                                                                        public final void afterTextChanged(Editable editable) {
                                                                                                            String text = editable.toString();
                                                                                                            if (!TextUtils.isEmpty(text)) {
                                                                                                                RefundmentProductEditRequestFragment.updateRequest(RefundmentProductEditRequestFragment.this, text);
                                                                                                            }
                                                                                                        }

                                                                                                        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                                                                                                        }

                                                                                                        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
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
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns the id
        // into the view's resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * The binding is dropped with its view, so the fragment no longer refers to the old view tree.
     * The next onCreateView builds a new one.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * Once requestedItem is loaded, re-applies the radio and section visibility for mCurrentTab.
     * Tab 1 with the no-basis radio enabled shows only the unit section and rebinds the package
     * spinner with all the product's packages, keeping mPackageId selected. Tabs 2 and 3 check
     * their radio and show all three sections. Any other case, such as tab 1 with no-basis
     * disabled, hides all three sections.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.requestedItem != null) {
            int currentTab = this.mCurrentTab;
            if (currentTab != 1 || !this.binding.rbWithoutBasis.isEnabled()) {
                if (currentTab == 2) {
                    // If this radio is already checked nothing fires. If it was unchecked, its
                    // listener runs selectOrderBasis and reloads the data.
                    this.binding.rbOrder.setChecked(true);
                    this.binding.llUnits.setVisibility(View.VISIBLE);
                    this.binding.llPrices.setVisibility(View.VISIBLE);
                    this.binding.llBasis.setVisibility(View.VISIBLE);
                } else if (currentTab == 3) {
                    this.binding.rbSale.setChecked(true);
                    this.binding.llUnits.setVisibility(View.VISIBLE);
                    this.binding.llPrices.setVisibility(View.VISIBLE);
                    this.binding.llBasis.setVisibility(View.VISIBLE);
                } else {
                    this.binding.llUnits.setVisibility(View.GONE);
                    this.binding.llPrices.setVisibility(View.GONE);
                    this.binding.llBasis.setVisibility(View.GONE);
                }
            } else {
                this.binding.rbWithoutBasis.setChecked(true);
                this.binding.llUnits.setVisibility(View.VISIBLE);
                this.binding.llPrices.setVisibility(View.GONE);
                this.binding.llBasis.setVisibility(View.GONE);
                // The first spinner entry is the product's own unit with id 0, and the current
                // package is kept selected. Passing 0 for both document ids lists packages without
                // tying them to an order or sale.
                UIHelper.setDefaultSpinner(getActivity(), this.binding.spPackage, CatalogAgent.loadPackageItems(this.mProductId, 0, 0), new DefaultSpinnerItem(0, this.requestedItem.getUnitName()), this.mPackageId, true);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        StateSaver.saveInstanceState(this, bundle);
    }

    /**
     * Copies the launch arguments into the fields. Missing keys read as 0 or false, which the rest
     * of the code treats as no order, no sale and not editing. State restored later in
     * onCreateView replaces these values.
     */
    @Override
    public final void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            this.mTradePointId = bundle.getInt("t_id");
            this.mRefundmentId = bundle.getInt("refundment_id");
            this.mProductId = bundle.getInt("product_id");
            this.mEditableSaleId = bundle.getInt("sale_id");
            this.mEditableOrderId = bundle.getInt("order_id");
            this.mIsEditable = bundle.getBoolean("is_editable_refundment");
        }
    }

    /**
     * Reads the product, its refundment row for the current package and sale line, its unit and
     * the chosen package into a new requestedItem. When a basis line is selected it also reads
     * that line's price, storage, price type and quantity. The query is built by concatenating the
     * integer ids. On success it re-applies mCurrentRequest and updates the title, sums and
     * available quantity; on failure it shows an error that finishes the activity.
     */
    @Override
    public final void loadData() {
        RefundmentProductAgent refundmentProductAgent = RefundmentProductAgent.getInstance();
        int refundmentId = this.mRefundmentId;
        int productId = this.mProductId;
        int saleProductId = this.mSelectedSaleProductId;
        int orderProductId = this.mSelectedOrderProductId;
        int packageId = this.mPackageId;
        refundmentProductAgent.getClass();
        // Left as a single space when there is no basis, so the query text around it stays
        // separated.
        String basisJoin = " ";
        String basisColumns;
        // Price, storage and requested amount come from the selected basis document, if any.
        if (orderProductId != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("LEFT JOIN order_products op ON op.id = ");
            sb.append(orderProductId);
            sb.append(" ");
            basisJoin = sb.toString();
            // For an order line, the basis quantity is the line's requested amount. IFNULL turns a
            // line that is not found into zeros.
            basisColumns = "\tIFNULL(op.price, 0) AS price, \tIFNULL(op.storage_id, 0) AS storage_id, \tIFNULL(op.price_type_id, 0) AS price_type_id, \tIFNULL(op.request, 0) AS request_by_doc, ";
        } else if (saleProductId != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("LEFT JOIN sale_products sp ON sp.id = ");
            sb.append(saleProductId);
            sb.append(" ");
            basisJoin = sb.toString();
            // For a sale line, the basis quantity is the sold amount.
            basisColumns = "\tIFNULL(sp.price, 0) AS price, \tIFNULL(sp.storage_id, 0) AS storage_id, \tIFNULL(sp.price_type_id, 0) AS price_type_id, \tIFNULL(sp.amount, 0) AS request_by_doc, ";
        } else {
            // Without a basis every basis column is zero, so the price and the line sum come out
            // as zero.
            basisColumns = "\t0 AS price, \t0 AS storage_id, \t0 AS price_type_id, \t0 AS request_by_doc, ";
        }
        StringBuilder query = new StringBuilder();
        query.append("SELECT \tp.name AS c_name, \tp.brand AS brand, \tp.barcode AS barcode,    p.weight AS weight,    p.gross_weight AS gross_weight, \tIFNULL(rp.request, 0) AS request, ");
        query.append(basisColumns);
        // The two subqueries list the product's non-deleted categories and their colours, each
        // joined with ', '. A missing colour becomes a space, so the colour list keeps one entry
        // per category in the same order as the names.
        query.append("\tou.name AS unit_name, \tIFNULL(opu.count, 0) AS package_count, \t(\t\tSELECT \t\t\tGROUP_CONCAT(pc.name, ', ') \t\tFROM product_category_products pcp \t\tINNER JOIN product_categories pc ON pcp.product_id = p.id \t\t\tAND pcp.product_category_id = pc.id \t\t\tAND pc.is_deleted = 0 \t\tWHERE pcp.is_deleted = 0 \t\tORDER BY pc.name ASC \t) AS categories, \t(\t\tSELECT \t\t\tGROUP_CONCAT(IFNULL(pc.color,' '), ', ') \t\tFROM product_category_products pcp \t\tINNER JOIN product_categories pc ON pcp.product_id = p.id \t\t\tAND pcp.product_category_id = pc.id \t\t\tAND pc.is_deleted = 0 \t\tWHERE pcp.is_deleted = 0 \t\tORDER BY pc.name ASC \t) AS categories_colors, \tIFNULL(opu.name, '') AS package_name FROM products p LEFT JOIN refundment_products rp ON rp.product_id = p.id \tAND rp.refundment_id = ");
        query.append(refundmentId);
        // A refundment row matches on refundment, package and sale line, so each package and sale
        // line of a product has its own requested amount. The order line is not part of this
        // match.
        query.append(" \tAND rp.package_id = ");
        query.append(packageId);
        query.append("    AND rp.sales_product_id = ");
        query.append(saleProductId);
        // The package row joins only when it is not deleted. Otherwise IFNULL makes its count read
        // 0 and its name empty.
        query.append(" LEFT JOIN order_units ou ON ou.id = p.order_unit_id LEFT JOIN order_package_units opu ON opu.id = ");
        query.append(packageId);
        query.append(" \tAND opu.is_deleted = 0 ");
        query.append(basisJoin);
        query.append("WHERE p.id = ");
        query.append(productId);
        Cursor cursor = null;
        ProductRefundmentRequestedListItem item = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(query.toString());
            // An item is built only when the query returns at least one row. No row, or an
            // exception, leaves item null.
            if (cursor != null && cursor.getCount() > 0) {
                item = new ProductRefundmentRequestedListItem();
                item.setCatalogId(productId);
                item.setRefundmentId(refundmentId);
                // The basis line ids, and on a later line the package id, come from the fields
                // rather than from the query.
                item.setSaleCatalogId(saleProductId);
                item.setOrderCatalogId(orderProductId);
                item.setStorageId(DBHelper.readInt("storage_id", cursor));
                item.setPriceTypeId(DBHelper.readInt("price_type_id", cursor));
                item.setUnitName(DBHelper.readString("unit_name", cursor));
                item.setRequest(DBHelper.readDecimal(cursor, "request", 3));
                item.setRequestByDoc(DBHelper.readDecimal(cursor, "request_by_doc", 3));
                item.setPrice(DBHelper.readDecimal(cursor, "price", 3));
                item.setCatalogName(DBHelper.readString("c_name", cursor));
                item.setBrand(DBHelper.readString("brand", cursor));
                item.setBarcode(DBHelper.readString("barcode", cursor));
                item.setGrossWeight(DBHelper.readDouble("gross_weight", cursor));
                item.setWeight(DBHelper.readDouble("weight", cursor));
                item.setCategories(DBHelper.readString("categories", cursor));
                item.setCategoriesColors(DBHelper.readString("categories_colors", cursor));
                item.getOrderPackageUnit().setId(packageId);
                item.getOrderPackageUnit().setName(DBHelper.readString("package_name", cursor));
                item.getOrderPackageUnit().setCount(DBHelper.readDecimal(cursor, "package_count", 3));
            }
        } catch (Exception e) {
            // Query errors are logged and then handled the same way as an empty result.
            Log.e(RefundmentProductAgent.class.getSimpleName(), e.getMessage(), e);
        } finally {
            // The cursor is closed on every path, including after an exception.
            DBHelper.closeCursor(cursor);
        }
        // Assigned even when null. onResume and the title click check for null before using it.
        this.requestedItem = item;
        if (item == null) {
            // Without a product row the screen cannot continue, so the dialog's button finishes
            // the host activity.
            MessageHelper.showErrorDialog(getActivity(), getString(R.string.refundment_product_failed_loading_product), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int which) {
                    RefundmentProductEditRequestFragment.this.getActivity().finish();
                }
            });
            return;
        }
        // The number last typed is kept across reloads. For example, after an entry of 2, choosing
        // a package with count 6 sets the request to multiplySafely(2, 6), and onPackageSelected
        // then shows 2 again in the field.
        if (this.mCurrentRequest != null) {
            item.setRequest(OrderPackageAgent.multiplySafely(this.mCurrentRequest, item.getOrderPackageUnit().getCount()));
        }
        this.binding.tvTitle.setText(this.requestedItem.getCatalogName());
        updateRefundmentSum();
        updateTotals();
        String available;
        // The available quantity is shown in the unit the user enters in. With a package it is the
        // document quantity divided by the package count through divideSafely, and it is
        // labelled with the package name.
        if (this.mPackageId == 0) {
            available = Formatter.formatWithSpaces(this.requestedItem.getRequestByDoc());
        } else {
            available = Formatter.formatWithSpaces(OrderPackageAgent.divideSafely(this.requestedItem.getRequestByDoc(), this.requestedItem.getOrderPackageUnit().getCount()));
        }
        String unitName = this.mPackageId == 0 ? this.requestedItem.getUnitName() : this.requestedItem.getOrderPackageUnit().getName();
        this.binding.tvAvailable.setText(getString(R.string.value_pair, available, unitName));
    }

    /**
     * Switches to the order basis when isChecked is true; false does nothing. It reloads the item,
     * clears the sale line and package, and fills the basis spinner with the order refund
     * documents. It then shows the basis, unit and price sections, labelled with the ordered
     * quantity.
     */
    public final void selectOrderBasis(boolean isChecked) {
        if (isChecked) {
            this.mCurrentTab = 2;
            // loadData runs while the earlier sale line and package ids are still set, and they
            // are cleared afterwards. Later selections in the spinners set the order line and
            // package and load again.
            loadData();
            this.mSelectedSaleProductId = 0;
            this.mPackageId = 0;
            FragmentActivity activity = getActivity();
            AppCompatSpinner appCompatSpinner = this.binding.spBasis;
            OrderProductAgent orderProductAgent = OrderProductAgent.getInstance();
            // The current order line id is passed as the item to keep selected, and no default
            // item is added before the documents.
            UIHelper.setDefaultSpinner(activity, appCompatSpinner, orderProductAgent.loadRefundDocuments(getActivity(), this.mTradePointId, this.mProductId), (DefaultSpinnerItem) null, this.mSelectedOrderProductId, true);
            int size = OrderProductAgent.getInstance().loadRefundDocuments(getActivity(), this.mTradePointId, this.mProductId).size();
            // With exactly one document it is selected at position 0. With more, an editable order
            // id, when set, picks the item with that id. Because the size-1 case is handled first,
            // size >= 1 here means two or more, which matches the sale version.
            if (size == 1) {
                this.binding.spBasis.setSelection(0);
            } else if (size >= 1 && this.mEditableOrderId > 0) {
                UIHelper.selectSpinnerItem(this.binding.spBasis, this.mEditableOrderId);
            }
            this.binding.llBasis.setVisibility(View.VISIBLE);
            this.binding.llUnits.setVisibility(View.VISIBLE);
            this.binding.llPrices.setVisibility(View.VISIBLE);
            this.binding.rbOrder.setChecked(true);
            this.binding.rbSale.setChecked(false);
            this.binding.rbWithoutBasis.setChecked(false);
            this.binding.tvAvailableLabel.setText(R.string.refundment_ordered);
            this.binding.llAvailableRequestContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the chosen document line for the active basis and rebuilds the package spinner from
     * the packages tied to that document. An item id of 0 disables the package spinner and resets
     * the package to the base unit. The line's parent order or sale id is looked up first; if that
     * query fails, the id stays -1 and is still passed on. With mCurrentTab at 1, only the package
     * spinner's enabled state changes.
     */
    public final void onBasisSelected(AdapterView<?> adapterView, int position) {
        int basisDocumentId = -1;
        DefaultSpinnerItem defaultSpinnerItem = (DefaultSpinnerItem) adapterView.getItemAtPosition(position);
        int itemId = defaultSpinnerItem.itemId;
        if (itemId == 0) {
            this.mPackageId = 0;
            this.binding.spPackage.setEnabled(false);
        } else {
            this.binding.spPackage.setEnabled(true);
        }
        int currentTab = this.mCurrentTab;
        if (currentTab == 3) {
            this.mSelectedSaleProductId = itemId;
            // Only one basis line id is kept on the item at a time, so the other one is zeroed.
            this.requestedItem.setSaleCatalogId(itemId);
            this.requestedItem.setOrderCatalogId(0);
            FragmentActivity activity = getActivity();
            AppCompatSpinner appCompatSpinner = this.binding.spPackage;
            try {
                basisDocumentId = AppDBHelper.getInstance().queryInt("SELECT \tsale_id FROM sale_products WHERE id = ? ", this.mSelectedSaleProductId);
            } catch (Exception e) {
                Logger.getInstance().writeLog(new LogItem(e));
            }
            // The sale id goes in the second argument of loadPackageItems, and in the order branch
            // the order id goes in the third. The first spinner entry is the product's own unit
            // with id 0, and mPackageId stays selected.
            UIHelper.setDefaultSpinner(activity, appCompatSpinner, CatalogAgent.loadPackageItems(this.mProductId, basisDocumentId, 0), new DefaultSpinnerItem(0, this.requestedItem.getUnitName()), this.mPackageId, true);
        } else if (currentTab == 2) {
            this.mSelectedOrderProductId = itemId;
            this.requestedItem.setOrderCatalogId(itemId);
            this.requestedItem.setSaleCatalogId(0);
            FragmentActivity activity = getActivity();
            AppCompatSpinner appCompatSpinner = this.binding.spPackage;
            try {
                basisDocumentId = AppDBHelper.getInstance().queryInt("SELECT \torder_id FROM order_products WHERE id = ? ", this.mSelectedOrderProductId);
            } catch (Exception e) {
                Logger.getInstance().writeLog(new LogItem(e));
            }
            UIHelper.setDefaultSpinner(activity, appCompatSpinner, CatalogAgent.loadPackageItems(this.mProductId, 0, basisDocumentId), new DefaultSpinnerItem(0, this.requestedItem.getUnitName()), this.mPackageId, true);
        }
    }

    /**
     * Stores the package id, reloads the item for that package and rewrites the quantity field
     * from the stored request. Setting non-empty text fires the watcher, so updateRequest parses
     * the text back and recomputes the totals. For example, a request of 24 with a package count
     * of 12 shows 2 in the field.
     */
    public final void onPackageSelected(AdapterView<?> adapterView, int position) {
        this.mPackageId = ((DefaultSpinnerItem) adapterView.getItemAtPosition(position)).itemId;
        this.binding.etRefundment.setFilters(new InputFilter[]{new NumberFilter(8, 3)});
        loadData();
        if (!NumberHelper.isZeroOrNull(this.requestedItem.getRequest())) {
            BigDecimal packages = OrderPackageAgent.divideSafely(this.requestedItem.getRequest(), this.requestedItem.getOrderPackageUnit().getCount());
            this.binding.etRefundment.setText(Formatter.toPlainString(packages));
            EditText editText = this.binding.etRefundment;
            // Puts the cursor after the text so further typing appends to it.
            editText.setSelection(editText.getText().length());
        } else {
            // With no stored request the field is cleared. The watcher skips empty text, so the
            // request is zeroed and the totals refreshed here instead.
            this.binding.etRefundment.setText("");
            this.requestedItem.setRequest(BigDecimal.ZERO);
            updateTotals();
        }
        RefundmentOnboarding.showStep6(getActivity(), this.binding.etRefundment);
    }

    /**
     * Counterpart of selectOrderBasis for sale lines. It sets tab 3, reloads the item, clears the
     * order line and package, fills the basis spinner with refundable sale lines and labels the
     * available quantity as delivered.
     */
    public final void selectSaleBasis(boolean isChecked) {
        if (isChecked) {
            this.mCurrentTab = 3;
            loadData();
            this.mSelectedOrderProductId = 0;
            this.mPackageId = 0;
            FragmentActivity activity = getActivity();
            AppCompatSpinner appCompatSpinner = this.binding.spBasis;
            SaleProductAgent.getInstance();
            UIHelper.setDefaultSpinner(activity, appCompatSpinner, SaleProductAgent.getRefundmentProducts(getActivity(), this.mTradePointId, this.mProductId), (DefaultSpinnerItem) null, this.mSelectedSaleProductId, true);
            int size = SaleProductAgent.getInstance().getRefundmentProducts(getActivity(), this.mTradePointId, this.mProductId).size();
            // A single sale line is selected directly. With several, an editable sale id, when
            // set, picks its item.
            if (size == 1) {
                this.binding.spBasis.setSelection(0);
            } else if (size > 1 && this.mEditableSaleId > 0) {
                UIHelper.selectSpinnerItem(this.binding.spBasis, this.mEditableSaleId);
            }
            this.binding.llBasis.setVisibility(View.VISIBLE);
            this.binding.llUnits.setVisibility(View.VISIBLE);
            this.binding.llPrices.setVisibility(View.VISIBLE);
            this.binding.rbOrder.setChecked(false);
            this.binding.rbSale.setChecked(true);
            this.binding.rbWithoutBasis.setChecked(false);
            this.binding.tvAvailableLabel.setText(R.string.refundment_delivered);
            this.binding.llAvailableRequestContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles back events from the event bus. For action 1 it saves when the field has text, then
     * posts action 2 on the shared event bus. Other actions are ignored. saveRequest finishes the
     * activity whenever the field is non-empty, while an empty field skips saving entirely.
     */
    @Subscribe
    public void onBackAction(ActionEvent actionEvent) {
        if (actionEvent.action == 1) {
            if (!TextUtils.isEmpty(this.binding.etRefundment.getText().toString().trim())) {
                saveRequest();
            }
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }
    }

    /**
     * Switches to entry without a basis document. It sets tab 1, clears the basis and package ids
     * on both the fragment and the item, and lists every package of the product with the base unit
     * first. Only the unit section stays visible.
     */
    public final void selectWithoutBasis(boolean isChecked) {
        if (isChecked) {
            this.mCurrentTab = 1;
            loadData();
            this.mSelectedOrderProductId = 0;
            this.mSelectedSaleProductId = 0;
            this.mPackageId = 0;
            this.requestedItem.setOrderCatalogId(0);
            this.requestedItem.setSaleCatalogId(0);
            UIHelper.setDefaultSpinner(getActivity(), this.binding.spPackage, CatalogAgent.loadPackageItems(this.mProductId, 0, 0), new DefaultSpinnerItem(0, this.requestedItem.getUnitName()), this.mPackageId, true);
            this.binding.llUnits.setVisibility(View.VISIBLE);
            this.binding.llPrices.setVisibility(View.GONE);
            this.binding.llBasis.setVisibility(View.GONE);
            this.binding.rbOrder.setChecked(false);
            this.binding.rbSale.setChecked(false);
            this.binding.rbWithoutBasis.setChecked(true);
            // INVISIBLE keeps the row's space in the layout. The row is hidden because no document
            // quantity applies here.
            this.binding.llAvailableRequestContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty text sets an error on the field and keeps the screen open. Otherwise, an active basis
     * with no chosen line shows a message; if a line is chosen, a valid item is saved and a toast
     * says whether it was added or updated. After either outcome the activity is finished.
     */
    public final void saveRequest() {
        boolean isUpdate;
        if (!TextUtils.isEmpty(this.binding.etRefundment.getText().toString().trim())) {
            int currentTab = this.mCurrentTab;
            if ((currentTab == 2 && this.mSelectedOrderProductId == 0) || (currentTab == 3 && this.mSelectedSaleProductId == 0)) {
                MessageHelper.showInfo(getActivity(), getString(R.string.refundment_basis_not_selected));
            } else if (this.requestedItem.isValid()) {
                RefundmentProductAgent refundmentProductAgent = RefundmentProductAgent.getInstance();
                ProductRefundmentRequestedListItem productRefundmentRequestedListItem = this.requestedItem;
                refundmentProductAgent.getClass();
                ArrayList<ProductRefundmentRequestedListItem> requestedListItems = RefundmentProductAgent.getRequestedListItems(productRefundmentRequestedListItem);
                // Whether the item was already in the refundment is decided before saving, by
                // looking for it in the current list. This lets the toast say updated rather than
                // added.
                if (requestedListItems.isEmpty() || !requestedListItems.contains(this.requestedItem)) {
                    isUpdate = false;
                } else {
                    isUpdate = true;
                }
                if (this.requestedItem.save()) {
                    // Refreshes the refundment total after a successful save.
                    updateRefundmentSum();
                    MessageHelper.showLongToast(getActivity(), isUpdate ? getString(R.string.refundment_product_updated) : getString(R.string.refundment_product_added));
                } else {
                    MessageHelper.showLongToast(getActivity(), getString(R.string.refundment_product_failed_add_product));
                }
            }
            // Reached for every non-empty field, whichever branch above ran.
            getActivity().finish();
            return;
        }
        this.binding.etRefundment.setError(getString(R.string.refundment_product_failed_request_not_filled));
    }

    /**
     * Shows the price of one package and the line sum. The sum is the request divided by the
     * package count, times the package price. For example, price 5, count 10 and request 30 give a
     * package price of 50, 3 packages and a sum of 150. Nothing changes when the price or the
     * count is null.
     */
    public final void updateTotals() {
        if (!(this.requestedItem.getPrice() == null || this.requestedItem.getOrderPackageUnit().getCount() == null)) {
            BigDecimal packagePrice = OrderPackageAgent.multiplySafely(this.requestedItem.getPrice(), this.requestedItem.getOrderPackageUnit().getCount());
            this.binding.tvPrice.setText(this.moneyFormatter.format(packagePrice));
            this.binding.tvRefundmentSum.setText(this.moneyFormatter.format(OrderPackageAgent.divideSafely(this.requestedItem.getRequest(), this.requestedItem.getOrderPackageUnit().getCount()).multiply(packagePrice)));
        }
    }

    /**
     * Totals every requested line of the refundment that the current item belongs to, using the
     * same per-line formula as updateTotals, and shows the result in tvAmount. An empty list shows
     * zero. For example, lines of (price 5, count 10, request 30) and (price 2, count 1, request
     * 4) give 150 + 8 = 158.
     */
    public final void updateRefundmentSum() {
        RefundmentProductAgent refundmentProductAgent = RefundmentProductAgent.getInstance();
        ProductRefundmentRequestedListItem productRefundmentRequestedListItem = this.requestedItem;
        refundmentProductAgent.getClass();
        ArrayList<ProductRefundmentRequestedListItem> requestedListItems = RefundmentProductAgent.getRequestedListItems(productRefundmentRequestedListItem);
        BigDecimal total = BigDecimal.ZERO;
        if (requestedListItems.size() > 0) {
            Iterator<ProductRefundmentRequestedListItem> it = requestedListItems.iterator();
            while (it.hasNext()) {
                ProductRefundmentRequestedListItem next = it.next();
                total = total.add(OrderPackageAgent.divideSafely(next.getRequest(), next.getOrderPackageUnit().getCount()).multiply(OrderPackageAgent.multiplySafely(next.getPrice(), next.getOrderPackageUnit().getCount())));
            }
        }
        this.binding.tvAmount.setText(this.moneyFormatter.format(total));
    }
}
