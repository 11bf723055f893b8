/*
 * Shows a bottom sheet dialog with a single tap-target prompt over its done button. The texts come
 * from the fragment arguments or the public fields. The prompt is rebuilt each time the dialog is
 * shown, and pressing the highlighted button closes the whole sheet.
 */
package ru.ixvivex.flugersale.trader.onboarding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;

import uk.co.samuelwall.materialtaptargetprompt.DialogResourceFinder;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

public class OnboardingDialogFragment extends BottomSheetDialogFragment {
    public String primaryText;
    public String secondaryText;

    /**
     * Copies the texts from the arguments under the keys primary_text and secondary_text. A null
     * bundle leaves both fields as they were, and a missing key sets its field to null.
     */
    @Override
    public final void setArguments(Bundle savedInstanceState) {
        super.setArguments(savedInstanceState);
        if (savedInstanceState != null) {
            primaryText = savedInstanceState.getString("primary_text");
            secondaryText = savedInstanceState.getString("secondary_text");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The inflated layout must contain the view with id bs_done, because the prompt targets
        // it.
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);
        dialog.setContentView(contentView);
        // The prompt is built in the show listener because its target has to exist in the dialog's
        // window. DialogResourceFinder makes the library find bs_done and attach the prompt inside
        // this dialog rather than the activity.
        dialog.setOnShowListener(dialogInterface -> {
            PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(
                    new DialogResourceFinder(getDialog()), 0);
            promptOptions.setPrimaryText(primaryText);
            promptOptions.setSecondaryText(secondaryText);
            promptOptions.setMaxTextWidth(R.dimen.tap_target_menu_max_width);
            promptOptions.setIcon(R.drawable.ic_done);
            // With auto-dismiss and auto-finish off and outside touches captured, taps away from
            // the target neither close the prompt nor reach the sheet. Pressing the done button is
            // the only way on.
            promptOptions.setAutoDismiss(false);
            promptOptions.setAutoFinish(false);
            promptOptions.setCaptureTouchEventOutsidePrompt(true);

            promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
            promptOptions.setFocalColour(App.instance.getColor(R.color.color_primary));
            promptOptions.setTarget(R.id.bs_done);
            promptOptions.setClipToView(null);

            promptOptions.setPromptStateChangeListener((prompt, state) -> {
                if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                    Dialog bsDialog = OnboardingDialogFragment.this.getDialog();
                    if (bsDialog instanceof BottomSheetDialog) {
                        // getBehavior creates the behavior when it does not exist yet.
                        boolean behaviorFlag = ((BottomSheetDialog) bsDialog).getBehavior().isHideable();
                    }
                    dismiss();
                }
            });
            promptOptions.show();
        });
        return dialog;
    }
}
