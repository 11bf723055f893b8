package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evernote.android.state.State;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.device.Device;

/**
 * Asks for a 1–5 star rating and an optional comment, then hands them to a mail app. "Later" and
 * "never" are stored in AppSettings instead.
 */
public class RateAppDialogFragment extends BaseDialogFragment {
    public static final String TAG = RateAppDialogFragment.class.getSimpleName();
    private static final int RATE_APP_SENDER_ID = 100;
    private boolean resumed = false;
    /**
     * Kept per instance and carried across recreation through the saved instance state.
     */
    @State
    int mRatingValue;
    @State
    String mRatingComment;
    @BindView(R.id.rb_rating)
    ScaleRatingBar mRatingBar;
    @BindView(R.id.tv_title)
    AppCompatTextView mTitle;
    @BindView(R.id.et_comment)
    MaterialEditText mComment;
    /**
     * Builds the mail body. For example, a rating of 4 gives the rating line with "4" and "5",
     * followed by the comment, or the "no" string when the comment is empty, then app, version and
     * device lines.
     */
    private String buildFeedbackBody() {
        String ratingLine = getString(R.string.email_app_rate,
                String.valueOf(mRatingValue), String.valueOf(5));
        String commentLine =
                getString(
                        R.string.email_app_comment,
                        mRatingComment.isEmpty() ? getString(R.string.no)
                                : mRatingComment
                );
        Device.Info info = Device.getInfo(requireContext());
        String appLine = AppSettings.getAppInfo() + "\n";
        String versionLine = getString(R.string.title_about_app_version, "6.1.257pm") + "\n";
        String deviceLine = info.vendor + ", " + info.model + ", " +
                info.platform + "\n";
        return ratingLine + commentLine + appLine + versionLine + deviceLine;
    }

    private void sendFeedbackEmail(String message, String emailAddress) {
        String subject = getString(R.string.app_rate_email_title,
                App.getCurrentUser().getName(),
                App.getCurrentUser().getRole(requireContext()));
        // The mailto URI sets the recipient, and the chooser lets the user pick a mail app. Its
        // result comes back to onActivityResult with RATE_APP_SENDER_ID.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", emailAddress, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_EMAIL, emailAddress);
        Intent chooser =
                Intent.createChooser(intent, getString(R.string.send_feedback));
        startActivityForResult(chooser, RATE_APP_SENDER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.d_fragment_rate_app, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears this instance's state. A recreated dialog gets its values back from the saved state.
        mRatingComment = null;
        mRatingValue = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag stays false until onStop runs, so a result that arrives before then does not
        // disable the prompt.
        resumed = false;
        Resources r = getResources();
        int width = r.getDimensionPixelSize(R.dimen.material_rate_app_dialog_width);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts back the comment and rating kept in the fields, for example after the dialog
        // is recreated.
        mComment.setText(mRatingComment);
        mRatingBar.setRating(mRatingValue);
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = true;
    }

    @OnClick(R.id.bt_later)
    public void onLater() {
        // Only postpones the prompt. onNever disables it for good.
        AppSettings.setRateAppPostponed(true);
        dismiss();
    }

    @OnClick(R.id.bt_never)
    public void onNever() {
        AppSettings.setRateAppDisabled(true);
        dismiss();
    }

    @OnClick(R.id.bt_rate)
    public void onRate() {
        // The thank-you toast appears before the mail app opens, even if the user later cancels
        // sending.
        Toast.makeText(requireContext(), R.string.thanks_for_feedback, Toast.LENGTH_SHORT).show();
        String message = buildFeedbackBody();
        String emailAddress = "support@vendor.example";
        sendFeedbackEmail(message, emailAddress);
    }

    @OnTextChanged(value = R.id.et_comment,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onRatingMessageEdited() {
        // Runs after every edit, so the field always matches the text box.
        mRatingComment = mComment.getText().toString();
    }

    @Override
    public void loadDialogData() {
        mTitle.setTypeface(null, Typeface.BOLD);
        mComment.setHint(R.string.rate_app_comment_hint);
        mRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // The cast drops the fraction: 3.5 stars is stored as 3.
                mRatingValue = (int) rating;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks both the request code and the resumed flag. Only a chooser this fragment started,
        // returning after the fragment has been stopped (onStop), disables the prompt and closes the
        // dialog.
        if (requestCode == RATE_APP_SENDER_ID && resumed) {
            // Once the mail chooser has returned, the rating dialog is no longer offered
            AppSettings.setRateAppDisabled(true);
            dismiss();
        }
    }
}
