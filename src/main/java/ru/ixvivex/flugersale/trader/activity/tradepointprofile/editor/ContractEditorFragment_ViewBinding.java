/*
 * Wires a contract editor fragment to the views of its inflated layout and later detaches them
 * again. The constructor first lets the parent binding handle its share, then fills each view
 * field on the fragment from `source` by resource id. It also hooks a text watcher onto the
 * contractor name field so every finished edit is forwarded to the fragment. `unbind` undoes all
 * of this and may be called only once per binding. Most lookups are optional and may leave fields
 * null, while the editable fields are required and stop construction if absent.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

public final class ContractEditorFragment_ViewBinding extends BaseTradePointProfileEditorFragment_ViewBinding {
    /**
     * The fragment whose fields are filled in. It stays set until `unbind`, and null afterwards
     * marks this binding as already cleared.
     */
    private ContractEditorFragment target;
    /**
     * The name view and its watcher are kept so that `unbind` can remove exactly the listener that
     * was added here.
     */
    private View nameView;
    private TextWatcher nameWatcher;

    /**
     * `super` runs before any field here is set, so base-class bindings exist before this class
     * binds its own views.
     */
    public ContractEditorFragment_ViewBinding(final ContractEditorFragment target, View source) {
        super(target, source);
        this.target = target;
        // Optional lookups return null instead of failing when the layout has no view with that
        // id. Any of these fields, from the edit-mode group down to the sales-channel group, may
        // therefore be null in the fragment, and its code must check before use.
        target.mContractorEditMode = Utils.findOptionalViewAsType(source, R.id.rg_contractor_editor_mode, "field 'mContractorEditMode'", RadioGroup.class);
        target.mContractorEditModeExisting = Utils.findOptionalViewAsType(source, R.id.rb_contractor_editor_mode_existing, "field 'mContractorEditModeExisting'", RadioButton.class);
        target.mNameRequired = Utils.findOptionalViewAsType(source, R.id.tv_contractor_name_required, "field 'mNameRequired'", TextView.class);
        target.mDateEndRequired = Utils.findOptionalViewAsType(source, R.id.tv_date_end_required, "field 'mDateEndRequired'", TextView.class);
        target.mMainContractRequired = Utils.findOptionalViewAsType(source, R.id.tv_main_contract_required, "field 'mMainContractRequired'", TextView.class);
        target.mPaymentDefermentRequired = Utils.findOptionalViewAsType(source, R.id.tv_payment_deferment_required, "field 'mPaymentDefermentRequired'", TextView.class);
        target.mDiscountRequired = Utils.findOptionalViewAsType(source, R.id.tv_discount_required, "field 'mDiscountRequired'", TextView.class);
        target.mContractCommentRequired = Utils.findOptionalViewAsType(source, R.id.tv_contract_comment_required, "field 'mContractCommentRequired'", TextView.class);
        target.mResponsibilityZoneRequired = Utils.findOptionalViewAsType(source, R.id.tv_responsibility_zone_required, "field 'mResponsibilityZoneRequired'", TextView.class);
        target.mSalesChannelRequired = Utils.findOptionalViewAsType(source, R.id.tv_sales_channels_required, "field 'mSalesChannelRequired'", TextView.class);
        target.mProductLinesRequired = Utils.findOptionalViewAsType(source, R.id.tv_product_lines_required, "field 'mProductLinesRequired'", TextView.class);
        target.mGroupProductLines = Utils.findOptionalViewAsType(source, R.id.vg_product_lines, "field 'mGroupProductLines'", LinearLayout.class);
        target.mGroupComments = Utils.findOptionalViewAsType(source, R.id.vg_contract_comment, "field 'mGroupComments'", LinearLayout.class);
        target.mGroupContractNumber = Utils.findOptionalViewAsType(source, R.id.vg_contractor_name, "field 'mGroupContractNumber'", LinearLayout.class);
        target.mGroupMainContracts = Utils.findOptionalViewAsType(source, R.id.vg_main_contracts, "field 'mGroupMainContracts'", LinearLayout.class);
        target.mGroupDateEnds = Utils.findOptionalViewAsType(source, R.id.vg_date_end, "field 'mGroupDateEnds'", LinearLayout.class);
        target.mGroupPaymentDelays = Utils.findOptionalViewAsType(source, R.id.vg_payment_delay, "field 'mGroupPaymentDelays'", LinearLayout.class);
        target.mGroupDiscounts = Utils.findOptionalViewAsType(source, R.id.vg_discount, "field 'mGroupDiscounts'", LinearLayout.class);
        target.mGroupResponsibilityZones = Utils.findOptionalViewAsType(source, R.id.vg_responsibility_zone, "field 'mGroupResponsibilityZones'", LinearLayout.class);
        target.mGroupSalesChannels = Utils.findOptionalViewAsType(source, R.id.vg_sales_channels, "field 'mGroupSalesChannels'", LinearLayout.class);
        // A required lookup throws `IllegalStateException` when the id is missing, and the quoted
        // description ends up in that message. The raw view is fetched once because it serves both
        // as the field value and as the watcher host.
        View view = Utils.findRequiredView(source, R.id.et_contractor_name, "field 'mName' and method 'nameValueChanged'");
        // `castView` checks the found view against the expected class and fails on a mismatch.
        // This check is what makes the later `(TextView)` cast on the same view hold.
        target.mName = Utils.castView(view, R.id.et_contractor_name, "field 'mName'", MaterialAutoCompleteTextView.class);
        this.nameView = view;
        // Only `afterTextChanged` forwards anything. The fragment receives the live `Editable`
        // after each change, including changes the fragment makes to the text itself.
        this.nameWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                target.nameValueChanged(editable);
            }

            // Left empty on purpose. `TextWatcher` requires these callbacks, but the fragment only
            // reacts once a change is complete.
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
        ((TextView) view).addTextChangedListener(this.nameWatcher);
        // From here to the product-line field every lookup is required, so a layout lacking any of
        // these ids aborts binding with an exception. No watchers are attached to these fields.
        target.mDateEnd = Utils.findRequiredViewAsType(source, R.id.et_date_end, "field 'mDateEnd'", MaterialAutoCompleteTextView.class);
        target.mMainContract = Utils.findRequiredViewAsType(source, R.id.et_main_contract, "field 'mMainContract'", MaterialAutoCompleteTextView.class);
        target.mPaymentDeferment = Utils.findRequiredViewAsType(source, R.id.et_payment_deferment, "field 'mPaymentDeferment'", MaterialAutoCompleteTextView.class);
        target.mDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'mDiscount'", MaterialAutoCompleteTextView.class);
        target.mContractComment = Utils.findRequiredViewAsType(source, R.id.et_contract_comment, "field 'mContractComment'", MaterialAutoCompleteTextView.class);
        target.mResponsibilityZone = Utils.findRequiredViewAsType(source, R.id.et_responsibility_zone, "field 'mResponsibilityZone'", MaterialAutoCompleteTextView.class);
        target.mSalesChannel = Utils.findRequiredViewAsType(source, R.id.et_sales_channels, "field 'mSalesChannel'", MaterialAutoCompleteTextView.class);
        target.mProductLine = Utils.findRequiredViewAsType(source, R.id.et_tv_product_lines, "field 'mProductLine'", MaterialAutoCompleteTextView.class);
        // The comment container, its required marker and its edit field are looked up optionally
        // and can be null.
        target.mCommentContainer = Utils.findOptionalViewAsType(source, R.id.vg_comment, "field 'mCommentContainer'", LinearLayout.class);
        target.mCommentRequired = Utils.findOptionalViewAsType(source, R.id.tv_comment_required, "field 'mCommentRequired'", TextView.class);
        target.mComment = Utils.findOptionalViewAsType(source, R.id.et_comment, "field 'mComment'", MaterialEditText.class);
        target.mBox = Utils.findRequiredViewAsType(source, R.id.ll_box, "field 'mBox'", LinearLayout.class);
        // The trade-point info container is found under the generic `include` id and must be a
        // `FrameLayout`.
        target.mTradePointInfoContainer = Utils.findRequiredViewAsType(source, R.id.include, "field 'mTradePointInfoContainer'", FrameLayout.class);
    }

    /**
     * Clears every field this class set, detaches the name watcher and then lets the parent clear
     * its part. A second call finds `target` null and throws.
     */
    public void unbind() {
        ContractEditorFragment contractEditorFragment = this.target;
        if (contractEditorFragment != null) {
            // `target` is cleared before any other work, so a repeated call falls through to the
            // exception rather than clearing twice.
            this.target = null;
            contractEditorFragment.mContractorEditMode = null;
            contractEditorFragment.mContractorEditModeExisting = null;
            contractEditorFragment.mNameRequired = null;
            contractEditorFragment.mDateEndRequired = null;
            contractEditorFragment.mMainContractRequired = null;
            contractEditorFragment.mPaymentDefermentRequired = null;
            contractEditorFragment.mDiscountRequired = null;
            contractEditorFragment.mContractCommentRequired = null;
            contractEditorFragment.mResponsibilityZoneRequired = null;
            contractEditorFragment.mSalesChannelRequired = null;
            contractEditorFragment.mProductLinesRequired = null;
            contractEditorFragment.mGroupProductLines = null;
            contractEditorFragment.mGroupComments = null;
            contractEditorFragment.mGroupContractNumber = null;
            contractEditorFragment.mGroupMainContracts = null;
            contractEditorFragment.mGroupDateEnds = null;
            contractEditorFragment.mGroupPaymentDelays = null;
            contractEditorFragment.mGroupDiscounts = null;
            contractEditorFragment.mGroupResponsibilityZones = null;
            contractEditorFragment.mGroupSalesChannels = null;
            contractEditorFragment.mName = null;
            contractEditorFragment.mDateEnd = null;
            contractEditorFragment.mMainContract = null;
            contractEditorFragment.mPaymentDeferment = null;
            contractEditorFragment.mDiscount = null;
            contractEditorFragment.mContractComment = null;
            contractEditorFragment.mResponsibilityZone = null;
            contractEditorFragment.mSalesChannel = null;
            contractEditorFragment.mProductLine = null;
            contractEditorFragment.mCommentContainer = null;
            contractEditorFragment.mCommentRequired = null;
            contractEditorFragment.mComment = null;
            contractEditorFragment.mBox = null;
            contractEditorFragment.mTradePointInfoContainer = null;
            ((TextView) this.nameView).removeTextChangedListener(this.nameWatcher);
            // The watcher and view references are dropped only after `removeTextChangedListener`
            // above has used them. Dropping them earlier would leave the listener attached with no
            // way to detach it.
            this.nameWatcher = null;
            this.nameView = null;
            // Called last, so the parent clears its bindings only after this class has released
            // its own.
            super.unbind();
            return;
        }
        // Reached when `unbind` runs on a binding whose `target` is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
