/*
 * Runs an encashment tour of tap-target prompts, with one static method per step and all of them
 * sharing the static currentStep counter. Each method shows its prompt only when the counter
 * equals its own step number. The prompt listener then stores the next number; for step 4 the
 * method stores it itself. So screens can call any method at any time and only the matching one
 * acts. The steps here run 1 → 2, then 4 → 5 → 6 → 0.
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

public class EncashmentOnboarding {
    /**
     * Declared without an initializer, so it starts at 0, which no method here accepts, and the
     * tour stays idle until a step number is assigned. Being static, it keeps its value across
     * activities.
     */
    public static int currentStep;

    public static void showStep1(final FragmentActivity activity) {
        // Only a tap on the highlighted navigation icon moves the counter to 2. Closing the prompt
        // any other way leaves it at 1, so the next call shows the prompt again.
        if (currentStep != 1) return;

        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setPrimaryText(R.string.onboarding_encashment_step1_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_encashment_step1_secondary_text);
        promptOptions.setFocalPadding(R.dimen.dp40);
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.color_primary));
        promptOptions.setAnimationInterpolator(new FastOutSlowInInterpolator());
        promptOptions.setMaxTextWidth(R.dimen.tap_target_menu_max_width);
        promptOptions.setIcon(R.drawable.ic_menu);
        // Null turns off clipping to a parent view, so the prompt can draw across the whole window
        // instead of only inside the toolbar.
        promptOptions.setClipToView(null);
        // Needs a Toolbar with id R.id.toolbar in the activity layout. Its child at index 1 is
        // used as the navigation icon, and getChildAt returns null when the toolbar has fewer than
        // two children.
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
    public static void showStep4(FragmentActivity activity, View itemLayer) {
        if (currentStep != 4) return;
        // The counter moves to 5 before the prompt is shown rather than from a listener, so this
        // prompt appears at most once per visit to step 4. It also means showStep5 can run next
        // whatever the user does here, since this listener only dismisses and never advances.
        currentStep = 5;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setTarget(itemLayer);
        promptOptions.setPrimaryText(R.string.onboarding_encashment_step4_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_encashment_step4_secondary_text);
        promptOptions.setPromptBackground(new RectanglePromptBackground());
        promptOptions.setPromptFocal(new RectanglePromptFocal());
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.white));
        promptOptions.setPromptStateChangeListener((prompt, state) -> {
            if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                prompt.dismiss();
            }
        });
        promptOptions.show();
    }

    /**
     * Steps 5 and 6 are driven by the caller reaching them with the matching view; state 0 calls
     * dismiss() on the prompt instead of advancing.
     */
    public static void showStep5(FragmentActivity activity, View dragIcon) {
        // Dismissal, a tap on the drag icon and a tap elsewhere all move the counter to 6, so any
        // way of leaving this prompt lets showStep6 run.
        if (currentStep != 5) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setTarget(dragIcon);
        promptOptions.setPrimaryText(R.string.onboarding_encashment_step5_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_encashment_step5_secondary_text);
        promptOptions.setPromptBackground(new RectanglePromptBackground());
        promptOptions.setPromptFocal(new RectanglePromptFocal());
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.white));
        promptOptions.setPromptStateChangeListener((prompt, state) -> {
            if ((state == MaterialTapTargetPrompt.STATE_DISMISSED) ||
                    (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) ||
                    (state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED)) {
                currentStep = 6;
            } else if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                prompt.dismiss();
            }
        });
        promptOptions.show();
    }

    /**
     * Final step, aimed at the toolbar action with id action_confirm, which is looked up by id
     * rather than passed in. A tap on or off the target resets the counter to 0 and finish()
     * closes the prompt. For example, after step 5 has set 6, one tap here leaves 0, and every
     * show method then returns at once.
     */
    public static void showStep6(FragmentActivity activity) {
        if (currentStep != 6) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setPrimaryText(R.string.onboarding_encashment_step6_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_encashment_step6_secondary_text);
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
