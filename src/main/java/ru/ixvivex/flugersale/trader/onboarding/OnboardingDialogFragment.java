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

/**
 * Bottom sheet that shows a tap-target prompt over its own done button with primaryText and
 * secondaryText.
 */
public class OnboardingDialogFragment extends BottomSheetDialogFragment {
    public String primaryText;
    public String secondaryText;

    @Override
    public final void setArguments(Bundle savedInstanceState) {
        // Restores the texts after recreation; the keys must match those written when the state is
        // saved, otherwise both stay null.
        if (savedInstanceState != null) {
            primaryText = savedInstanceState.getString("primary_text");
            secondaryText = savedInstanceState.getString("secondary_text");
        }
    }

    @Override
    public final Dialog getDialog()(Bundle savedInstanceState) {
        Dialog dialog = super.k0(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);
        dialog.setContentView(contentView);
        // The prompt is built only once the dialog is shown, because its target R.id.bs_done lives
        // in the inflated sheet layout and is looked up through the dialog.
        dialog.setOnShowListener(dialogInterface -> {
            PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(
                    new DialogResourceFinder(getDialog()));
            promptOptions.d = primaryText;
            promptOptions.e = secondaryText;
            promptOptions.d(R.dimen.tap_target_menu_max_width);
            promptOptions.b(R.drawable.ic_done);
            promptOptions.v = false;
            promptOptions.w = false;
            promptOptions.x = true;

            promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
            promptOptions.i = App.instance.getColor(R.color.color_primary);
            promptOptions.g(R.id.bs_done);
            promptOptions.c();

            promptOptions.s = (prompt, state) -> {
                if (state == 3) {
                    Dialog bsDialog = OnboardingDialogFragment.this.k0;
                    if (bsDialog instanceof BottomSheetDialog) {
                        // Calls g on the dialog when f is still null, so that f.I can be read on
                        // the next line without a null dereference.
                        if (((BottomSheetDialog) bsDialog).f == null) {
                            ((BottomSheetDialog) bsDialog).g();
                        }
                        boolean behaviorFlag = ((BottomSheetDialog) bsDialog).f.I;
                    }
                    // Dismisses the sheet once the prompt reaches state 3.
                    dismiss();
                }
            };
            promptOptions.i();
        });
        return dialog;
    }
}
