/*
 * Runs an order registry tour of tap-target prompts sequenced by the static currentStep counter.
 * Each method acts only when the counter holds its own step number, and its listener stores the
 * next one. The counter goes from 1 to 2 on a tap on the navigation icon, then 3 → 4 → 5. Steps 3
 * and 4 advance on any tap, on or off the target, and close their prompt with finish().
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

public class OrderRegistryOnboarding {
    /**
     * A value of 0 matches no method here, so nothing is shown until a caller sets a step.
     */
    public static int currentStep = 0;

    public static void showStep1(final FragmentActivity activity) {
        // Highlights toolbar child 1 as the navigation icon inside the Toolbar found under
        // R.id.toolbar. Only a tap on the icon itself moves the counter to 2.
        if (currentStep != 1) return;

        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setPrimaryText(R.string.onboarding_order_registry_step1_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_order_registry_step1_secondary_text);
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

    public static void showStep3(FragmentActivity activity, int targetResId) {
        // The target is a view resource id chosen by the caller and looked up when the prompt is
        // shown. The idle animation keeps running while the prompt waits, and the focal colour
        // comes from R.color.primary.
        if (currentStep != 3) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setPrimaryText(R.string.onboarding_order_registry_step3_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_order_registry_step3_secondary_text);
        promptOptions.setMaxTextWidth(R.dimen.max_prompt_width);
        promptOptions.setIdleAnimationEnabled(true);
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.primary));
        promptOptions.setTarget(targetResId);
        promptOptions.setPromptStateChangeListener((prompt, state) -> {
            if ((state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) ||
                    (state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED)) {
                // переходим на следующий шаг, закрываем этот
                currentStep = 4;
                // The counter is written before finish(), so step 4 is already current when the
                // prompt closes.
                prompt.finish();
            } else if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                // When the library reports the not-shown state, the prompt is dismissed and the
                // counter stays at 3.
                prompt.dismiss();
            }
        });
        promptOptions.show();
    }

    public static void showStep4(FragmentActivity activity, View itemLayer) {
        // Shows a rectangle prompt with a white focal on the item view given by the caller. A tap
        // on or off the item moves the counter to 5 and finishes the prompt, while the not-shown
        // state dismisses it without advancing.
        if (currentStep != 4) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.setTarget(itemLayer);
        promptOptions.setPrimaryText(R.string.onboarding_order_registry_step4_primary_text);
        promptOptions.setSecondaryText(R.string.onboarding_order_registry_step4_secondary_text);
        promptOptions.setPromptBackground(new RectanglePromptBackground());
        promptOptions.setPromptFocal(new RectanglePromptFocal());
        promptOptions.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        promptOptions.setFocalColour(App.instance.getColor(R.color.white));
        promptOptions.setPromptStateChangeListener((prompt, state) -> {
            if ((state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) ||
                    (state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED)) {
                // переходим на следующий шаг, закрываем этот
                currentStep = 5;
                prompt.finish();
            } else if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                prompt.dismiss();
            }
        });
        promptOptions.show();
    }
}
