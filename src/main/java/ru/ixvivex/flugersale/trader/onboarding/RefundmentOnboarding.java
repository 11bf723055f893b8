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

/**
 * Static step counter for the refund walkthrough; steps 2 to 4 have no method here and are
 * advanced by callers.
 */
public class RefundmentOnboarding {
    public static int currentStep = 0;

    public static void showStep1(final FragmentActivity activity) {
        // Does nothing unless the tour is exactly at step 1.
        if (currentStep != 1) return;

        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.e(R.string.onboarding_refundment_step1_primary_text);
        promptOptions.f(R.string.onboarding_refundment_step1_secondary_text);
        promptOptions.a();
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        promptOptions.i = App.instance.getColor(R.color.color_primary);
        promptOptions.p = new FastOutSlowInInterpolator();
        promptOptions.d(R.dimen.tap_target_menu_max_width);
        promptOptions.b(R.drawable.ic_menu);
        promptOptions.c();
        // The prompt points at the toolbar's second child, assumed to be the navigation icon.
        View navIcon = ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(1);
        promptOptions.h(navIcon);
        promptOptions.s = (prompt, state) -> {
            if (state == 3) {
                currentStep = 2;
            }
        };
        promptOptions.i();
    }

    /**
     * @param activity  - текущее activity
     * @param itemLayer - view, на который указывает подсказка
     */
    public static void showStep5(FragmentActivity activity, View itemLayer) {
        // The counter is only advanced by the listener, so this prompt shows on every call until
        // state 6 or 3.
        if (currentStep != 5) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.h(itemLayer);
        promptOptions.e(R.string.onboarding_refundment_step5_primary_text);
        promptOptions.f(R.string.onboarding_refundment_step5_secondary_text);
        promptOptions.K = new RectanglePromptBackground();
        promptOptions.L = new RectanglePromptFocal();
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        promptOptions.i = App.instance.getColor(R.color.white);
        promptOptions.s = (prompt, state) -> {
            if ((state == 6) ||
                    (state == 3)) {
                currentStep = 6;
            } else if (state == 0) {
                prompt.g();
            }
        };
        promptOptions.i();
    }

    /**
     * The drag-icon step; finishing it moves to 7, the confirm step.
     */
    public static void showStep6(FragmentActivity activity, View dragIcon) {
        if (currentStep != 6) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.h(dragIcon);
        promptOptions.e(R.string.onboarding_refundment_step6_primary_text);
        promptOptions.f(R.string.onboarding_refundment_step6_secondary_text);
        promptOptions.K = new RectanglePromptBackground();
        promptOptions.L = new RectanglePromptFocal();
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        promptOptions.i = App.instance.getColor(R.color.white);
        promptOptions.s = (prompt, state) -> {
            if ((state == 6) ||
                    (state == 3)) {
                currentStep = 7;
            } else if (state == 0) {
                prompt.g();
            }
        };
        promptOptions.i();
    }

    public static void showStep7(FragmentActivity activity) {
        if (currentStep != 7) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        // Step 7 uses the step9 string resources; keep the pair in sync when editing texts.
        promptOptions.e(R.string.onboarding_refundment_step9_primary_text);
        promptOptions.f(R.string.onboarding_refundment_step9_secondary_text);
        promptOptions.d(R.dimen.max_prompt_width);
        promptOptions.G = true;
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        promptOptions.i = App.instance.getColor(R.color.color_primary);
        promptOptions.g(R.id.action_confirm);
        promptOptions.s = (prompt, state) -> {
            if ((state == 3) ||
                    (state == 8)) {
                // Setting 0 ends the tour because no method accepts step 0.
                currentStep = 0; // Последний шаг
                prompt.c();
            } else if (state == 0) {
                prompt.g();
            }
        };
        promptOptions.i();
    }
}
