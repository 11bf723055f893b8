/*
 * Connects a rating dialog's layout to its fragment. The constructor finds the title, rating bar
 * and comment field in the given root view and stores them on the fragment, then sends comment
 * edits and three button clicks to fragment callbacks. Each view that gets a listener is also kept
 * here, so unbind can detach it after the fragment's fields are cleared. Unbind works once and
 * throws on a repeat call.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.willy.ratingbar.ScaleRatingBar;

import ru.ixvivex.flugersale.playmarket.R;

public class RateAppDialogFragment_ViewBinding implements Unbinder {
    private RateAppDialogFragment target;

    /**
     * Kept apart from target.mComment so that unbind can still reach the view to remove the
     * watcher after the fragment field has been nulled.
     */
    private View commentView;
    private TextWatcher commentTextWatcher;
    private View neverButton;
    private View laterButton;
    private View rateButton;

    public RateAppDialogFragment_ViewBinding(final RateAppDialogFragment target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", AppCompatTextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'mRatingBar'", ScaleRatingBar.class);
        // One view serves as both the field and the source of edit callbacks; castView throws if
        // the view under this id is not a MaterialEditText.
        target.mComment = Utils.castView(commentView = Utils.findRequiredView(source, R.id.et_comment,
                "field 'mComment' and method 'onRatingMessageEdited'"), R.id.et_comment, "field 'mComment'", MaterialEditText.class);
        // Only afterTextChanged forwards, so the fragment hears once per edit, after the text has
        // changed, and gets no arguments.
        commentTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onRatingMessageEdited();
            }
        };
        ((TextView) commentView).addTextChangedListener(commentTextWatcher);
        neverButton = Utils.findRequiredView(source, R.id.bt_never, "method 'onNever'");
        // A debouncing listener, so a tap that arrives before an earlier debounced click has
        // finished is ignored rather than calling onNever again.
        neverButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNever();
            }
        });
        laterButton = Utils.findRequiredView(source, R.id.bt_later, "method 'onLater'");
        laterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLater();
            }
        });
        rateButton = Utils.findRequiredView(source, R.id.bt_rate, "method 'onRate'");
        rateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRate();
            }
        });
    }

    @Override
    public void unbind() {
        RateAppDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind hits the guard above.
        this.target = null;

        target.mTitle = null;
        target.mRatingBar = null;
        target.mComment = null;

        ((TextView) commentView).removeTextChangedListener(commentTextWatcher);
        commentTextWatcher = null;
        commentView = null;
        neverButton.setOnClickListener(null);
        neverButton = null;
        laterButton.setOnClickListener(null);
        laterButton = null;
        rateButton.setOnClickListener(null);
        rateButton = null;
    }
}
