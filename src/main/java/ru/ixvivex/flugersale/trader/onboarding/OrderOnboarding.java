/*
 * Runs an order tour of tap-target prompts sequenced by the static currentStep counter. Each
 * showStepN returns unless the counter equals N, and its prompt listener writes the next step, or
 * 0 after the last one. Screens can therefore call the methods at every chance and only the
 * matching one shows. The steps here are 1 → 2, 4 → 5, 6 → 7 → 8 → 0. Steps 4, 6 and 7 highlight
 * caller-given views with rectangles, while steps 1 and 8 target the toolbar.
 */
package ru.ixvivex.flugersale.trader.onboarding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class OrderOnboarding {
    /**
     * A value of 0 matches no method, so no prompt is shown until a caller stores a step number.
     */
    public static int currentStep = 0;

    public static void showStep1(final FragmentActivity activity) {
        // Highlights toolbar child 1 as the navigation icon and moves to step 2 only when that
        // icon is tapped. Dismissing the prompt another way keeps the counter at 1, so it
        // reappears on the next call.
        if (currentStep != 1) return;

        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setPrimaryText(R.string.onboarding_order_step1_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_order_step1_secondary_text);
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
    public static void showStep4(FragmentActivity activity, LinearLayout itemLayer) {
        // The row is highlighted with a rectangular background and focal. The transparent focal
        // colour gives the focal area no fill of its own.
        if (currentStep != 4) return;

        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setTarget(itemLayer);
        promptOptions.setPrimaryText(R.string.onboarding_order_step4_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_order_step4_secondary_text);
        promptOptions.setPromptBackground(new RectanglePromptBackground());
        promptOptions.setPromptFocal(new RectanglePromptFocal());
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.transparent));
        promptOptions.setPromptStateChangeListener((prompt, state) -> {
            // Only dismissal or a tap on the row advances the counter to 5. The not-shown state
            // dismisses the prompt and leaves the counter at 4.
            if ((state == MaterialTapTargetPrompt.STATE_DISMISSED) ||
                    (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED)) {
                currentStep = 5;
            } else if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                prompt.dismiss();
            }
        });
        promptOptions.show();
    }

    public static void showStep6(FragmentActivity activity, View itemLayer) {
        // Uses the same rectangle prompt as step 4 but with a white focal on the caller's item
        // view. Leaving it by dismissal or by tapping the item moves the counter to 7.
        if (currentStep != 6) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setTarget(itemLayer);
        promptOptions.setPrimaryText(R.string.onboarding_order_step6_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_order_step6_secondary_text);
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

    public static void showStep7(FragmentActivity activity, View dragIcon) {
        // Targets the drag handle view given by the caller. Dismissal or a tap on it sets 8, which
        // lets showStep8 run next.
        if (currentStep != 7) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setTarget(dragIcon);
        promptOptions.setPrimaryText(R.string.onboarding_order_step7_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_order_step7_secondary_text);
        promptOptions.setPromptBackground(new RectanglePromptBackground());
        promptOptions.setPromptFocal(new RectanglePromptFocal());
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.white));
        promptOptions.setPromptStateChangeListener((prompt, state) -> {
            if ((state == MaterialTapTargetPrompt.STATE_DISMISSED) ||
                    (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED)) {
                currentStep = 8;
            } else if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                prompt.dismiss();
            }
        });
        promptOptions.show();
    }

    public static void showStep8(FragmentActivity activity) {
        // Last step, which uses the step10 string resources and targets the action_confirm toolbar
        // item by id. Any tap, on or off the target, resets the counter to 0, and finish() closes
        // the prompt. For example, with currentStep at 8 a single tap leaves 0, after which every
        // show method returns at once until the counter is set to 1 again.
        if (currentStep != 8) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setPrimaryText(R.string.onboarding_order_step10_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_order_step10_secondary_text);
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
