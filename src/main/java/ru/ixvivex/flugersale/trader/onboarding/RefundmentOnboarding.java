/*
 * Runs a refund tour of tap-target prompts sequenced by the static currentStep counter. Each show
 * method returns unless the counter holds its own number, and it leaves the next number to its
 * prompt listener. The counter goes from 1 to 2 on a tap on the toolbar navigation icon, then 5 →
 * 6 → 7 → 0. Steps 5 and 6 highlight caller-provided views with rectangles, and step 7 points at
 * the confirm action. For example, a caller that sets 5 and then calls showStep5, showStep6 and
 * showStep7 as each prompt closes ends with the counter back at 0.
 */
package ru.ixvivex.flugersale.trader.onboarding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class RefundmentOnboarding {
    /**
     * Shared step counter; 0 means idle because no method here checks for 0.
     */
    public static int currentStep = 0;

    public static void showStep1(final FragmentActivity activity) {
        // Highlights toolbar child 1 as the navigation icon, with focal padding from R.dimen.dp40,
        // and advances to 2 only when the icon itself is tapped. Any other way out leaves the
        // counter at 1.
        if (currentStep != 1) return;

        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setPrimaryText(R.string.onboarding_refundment_step1_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_refundment_step1_secondary_text);
        promptOptions.setFocalPadding(R.dimen.dp40);
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.color_primary));
        promptOptions.setAnimationInterpolator(new FastOutSlowInInterpolator());
        promptOptions.setMaxTextWidth(R.dimen.tap_target_menu_max_width);
        promptOptions.setIcon(R.drawable.ic_menu);
        promptOptions.setClipToView(null);
        View navIcon = ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(1);
        promptOptions.setTarget(navIcon);
        promptOptions.setPromptStateChangeListener((prompt, state) -> {
            if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                currentStep = 2;
            }
        });
        promptOptions.show();
    }

    /**
     * @param activity  - текущее activity
     * @param itemLayer - view, на который указывает подсказка
     */
    public static void showStep5(FragmentActivity activity, View itemLayer) {
        // Dismissal or a tap on the item view moves the counter to 6. A tap elsewhere is not one
        // of the advancing states here, and the not-shown state only dismisses the prompt.
        if (currentStep != 5) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setTarget(itemLayer);
        promptOptions.setPrimaryText(R.string.onboarding_refundment_step5_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_refundment_step5_secondary_text);
        promptOptions.setPromptBackground(new RectanglePromptBackground());
        promptOptions.setPromptFocal(new RectanglePromptFocal());
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.white));
        promptOptions.setPromptStateChangeListener((prompt, state) -> {
            if ((state == MaterialTapTargetPrompt.STATE_DISMISSED) ||
                    (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED)) {
                currentStep = 6;
            } else if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                prompt.dismiss();
            }
        });
        promptOptions.show();
    }

    public static void showStep6(FragmentActivity activity, View dragIcon) {
        // Uses the same rectangle prompt shape for the drag icon. Leaving it by dismissal or by
        // tapping the icon sets 7, so showStep7 can run.
        if (currentStep != 6) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setTarget(dragIcon);
        promptOptions.setPrimaryText(R.string.onboarding_refundment_step6_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_refundment_step6_secondary_text);
        promptOptions.setPromptBackground(new RectanglePromptBackground());
        promptOptions.setPromptFocal(new RectanglePromptFocal());
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.white));
        promptOptions.setPromptStateChangeListener((prompt, state) -> {
            if ((state == MaterialTapTargetPrompt.STATE_DISMISSED) ||
                    (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED)) {
                currentStep = 7;
            } else if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                prompt.dismiss();
            }
        });
        promptOptions.show();
    }

    public static void showStep7(FragmentActivity activity) {
        // Final step, built from the step9 string resources and aimed at the action_confirm item
        // by id. Any tap resets the counter to 0 and finish() closes the prompt, so every show
        // method returns until a new step is set.
        if (currentStep != 7) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setPrimaryText(R.string.onboarding_refundment_step9_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_refundment_step9_secondary_text);
        promptOptions.setMaxTextWidth(R.dimen.max_prompt_width);
        promptOptions.setIdleAnimationEnabled(true);
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.color_primary));
        promptOptions.setTarget(R.id.action_confirm);
        promptOptions.setPromptStateChangeListener((prompt, state) -> {
            if ((state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) ||
                    (state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED)) {
                currentStep = 0; // Последний шаг
                prompt.finish();
            } else if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                prompt.dismiss();
            }
        });
        promptOptions.show();
    }
}
