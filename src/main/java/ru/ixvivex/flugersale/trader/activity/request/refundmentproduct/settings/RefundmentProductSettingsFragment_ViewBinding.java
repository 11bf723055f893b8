/*
 * Wires a refundment settings fragment to its layout. The reason and type spinners report
 * selections to two fragment handlers, and the comment field reports each text change. The binding
 * keeps the two spinner views, the comment view and the watcher so that unbind can remove exactly
 * those listeners. unbind then nulls its own references and the fragment's three view fields. A
 * second call to unbind throws IllegalStateException.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class RefundmentProductSettingsFragment_ViewBinding implements Unbinder {
    private RefundmentProductSettingsFragment targetFragment;
    private View reasonSpinnerView;
    private View typeSpinnerView;
    private TextWatcher commentTextWatcher;
    private View commentView;

    public RefundmentProductSettingsFragment_ViewBinding(final RefundmentProductSettingsFragment targetFragment, View source) {
        this.targetFragment = targetFragment;

        // Throws with this description at bind time if sp_reason_refundment is missing from the
        // layout or is not a Spinner.
        View view = Utils.findRequiredView(source, R.id.sp_reason_refundment, "field 'spReasonRefundment' and method 'onReasonRefundmentSelected'");
        targetFragment.spReasonRefundment = Utils.castView(view, R.id.sp_reason_refundment, "field 'spReasonRefundment'", Spinner.class);
        reasonSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                targetFragment.onReasonRefundmentSelected(adapterView, view, i, l);
            }

            // A cleared selection is not reported; only onItemSelected reaches the fragment.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        view = Utils.findRequiredView(source, R.id.sp_type_refundment, "field 'spTypeRefundment' and method 'onTypeRefundmentSelected'");
        targetFragment.spTypeRefundment = Utils.castView(view, R.id.sp_type_refundment, "field 'spTypeRefundment'", Spinner.class);
        typeSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                targetFragment.onTypeRefundmentSelected(adapterView, view, i, l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        view = Utils.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onTextChanged'");
        targetFragment.etComment = Utils.castView(view, R.id.et_comment, "field 'etComment'", EditText.class);
        // This watcher forwards onTextChanged, which runs during each edit, and it passes only the
        // new text, not start, before or count; afterTextChanged and beforeTextChanged do nothing.
        commentTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                targetFragment.onTextChanged(s);
            }
        };
        // The view is saved so that unbind can later remove this same watcher instance from it.
        commentView = view;
        ((TextView) view).addTextChangedListener(commentTextWatcher);
    }

    @Override
    public void unbind() {
        // The field is nulled before cleanup, so a repeated call fails at once instead of touching
        // views that were already released.
        RefundmentProductSettingsFragment targetFragment = this.targetFragment;
        if (targetFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.targetFragment = null;

        // The fragment fields are nulled first; listener removal below goes through the binding's
        // own view references, which are still set at this point.
        targetFragment.spReasonRefundment = null;
        targetFragment.spTypeRefundment = null;
        targetFragment.etComment = null;

        ((AdapterView<?>) reasonSpinnerView).setOnItemSelectedListener(null);
        reasonSpinnerView = null;

        ((AdapterView<?>) typeSpinnerView).setOnItemSelectedListener(null);
        typeSpinnerView = null;

        ((TextView) commentView).removeTextChangedListener(commentTextWatcher);
        // The watcher and view references are dropped only after removeTextChangedListener,
        // because removal needs both.
        commentTextWatcher = null;
        commentView = null;
    }
}
