/*
 * Connects a contractor editor fragment to its layout: every view lookup here is required, so a
 * missing id or wrong type aborts binding. Three text fields, for name, ITN and comment, each get
 * their own watcher. Each watcher forwards the edited text to a matching fragment callback once a
 * change is done. `unbind` releases the fields and removes all three watchers, and it throws if
 * run twice.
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

public final class ContractorEditorFragment_ViewBinding extends BaseTradePointProfileEditorFragment_ViewBinding {
    /**
     * Set in the constructor and nulled in `unbind`. A null value is how a repeated `unbind` is
     * detected.
     */
    private ContractorEditorFragment target;
    /**
     * Each watched view is stored alongside its watcher so `unbind` can remove the right listener
     * from the right view.
     */
    private View nameView;
    private TextWatcher nameWatcher;
    private View itnView;
    private TextWatcher itnWatcher;
    private View commentView;
    private TextWatcher commentWatcher;

    /**
     * The parent binding runs first. Then the fields are filled and the watchers attached, in
     * layout-lookup order.
     */
    public ContractorEditorFragment_ViewBinding(final ContractorEditorFragment target, View source) {
        super(target, source);
        this.target = target;
        // Unlike the contract binding, the edit-mode group and button are required here. A layout
        // without them fails at construction instead of leaving the fields null.
        target.mContractorEditMode = Utils.findRequiredViewAsType(source, R.id.rg_contractor_editor_mode, "field 'mContractorEditMode'", RadioGroup.class);
        target.mContractorEditModeExisting = Utils.findRequiredViewAsType(source, R.id.rb_contractor_editor_mode_existing, "field 'mContractorEditModeExisting'", RadioButton.class);
        target.mNameRequired = Utils.findRequiredViewAsType(source, R.id.tv_contractor_name_required, "field 'mNameRequired'", TextView.class);
        // Found once as a plain view so the same object can be both cast into `mName` and used to
        // host the name watcher.
        View view = Utils.findRequiredView(source, R.id.et_contractor_name, "field 'mName' and method 'nameValueChanged'");
        target.mName = Utils.castView(view, R.id.et_contractor_name, "field 'mName'", MaterialAutoCompleteTextView.class);
        this.nameView = view;
        this.nameWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                target.nameValueChanged(editable);
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
        ((TextView) view).addTextChangedListener(this.nameWatcher);
        // The taxpayer-number field is bound the same way as the name. Its watcher reports to
        // `ITNValueChanged` after each completed edit.
        View view2 = Utils.findRequiredView(source, R.id.et_individual_taxpayer_number, "field 'mITN' and method 'ITNValueChanged'");
        target.mITN = Utils.castView(view2, R.id.et_individual_taxpayer_number, "field 'mITN'", MaterialEditText.class);
        this.itnView = view2;
        this.itnWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                target.ITNValueChanged(editable);
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
        ((TextView) view2).addTextChangedListener(this.itnWatcher);
        target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.vg_comment, "field 'mCommentContainer'", LinearLayout.class);
        target.mCommentRequired = Utils.findRequiredViewAsType(source, R.id.tv_comment_required, "field 'mCommentRequired'", TextView.class);
        target.mITNRequired = Utils.findRequiredViewAsType(source, R.id.tv_individual_taxpayer_number_required, "field 'mITNRequired'", TextView.class);
        // The comment field is required here, and its changes go to `commentValueChanged`.
        View view3 = Utils.findRequiredView(source, R.id.et_comment, "field 'mComment' and method 'commentValueChanged'");
        target.mComment = Utils.castView(view3, R.id.et_comment, "field 'mComment'", MaterialEditText.class);
        this.commentView = view3;
        this.commentWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                target.commentValueChanged(editable);
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
        ((TextView) view3).addTextChangedListener(this.commentWatcher);
        // The info container is taken from the generic `include` id and must be a `FrameLayout`.
        target.mTradePointInfoContainer = Utils.findRequiredViewAsType(source, R.id.include, "field 'mTradePointInfoContainer'", FrameLayout.class);
    }

    /**
     * Nulls the fragment's fields, then detaches each of the three watchers before dropping its
     * references, and finally defers to the parent.
     */
    public void unbind() {
        ContractorEditorFragment contractorEditorFragment = this.target;
        if (contractorEditorFragment != null) {
            // Clearing `target` first means any later call takes the exception path at the end.
            this.target = null;
            contractorEditorFragment.mContractorEditMode = null;
            contractorEditorFragment.mContractorEditModeExisting = null;
            contractorEditorFragment.mNameRequired = null;
            contractorEditorFragment.mName = null;
            contractorEditorFragment.mITN = null;
            contractorEditorFragment.mCommentContainer = null;
            contractorEditorFragment.mCommentRequired = null;
            contractorEditorFragment.mITNRequired = null;
            contractorEditorFragment.mComment = null;
            contractorEditorFragment.mTradePointInfoContainer = null;
            ((TextView) this.nameView).removeTextChangedListener(this.nameWatcher);
            // Each pair is nulled only after its listener was removed on the preceding line. Doing
            // it the other way round would lose the reference needed for removal.
            this.nameWatcher = null;
            this.nameView = null;
            ((TextView) this.itnView).removeTextChangedListener(this.itnWatcher);
            this.itnWatcher = null;
            this.itnView = null;
            ((TextView) this.commentView).removeTextChangedListener(this.commentWatcher);
            this.commentWatcher = null;
            this.commentView = null;
            // The parent's `unbind` runs only after every watcher of this class is gone.
            super.unbind();
            return;
        }
        // Thrown when `unbind` is called again after the bindings were already released.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
