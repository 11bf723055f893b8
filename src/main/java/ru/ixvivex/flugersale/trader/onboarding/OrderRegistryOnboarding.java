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
 * Static step counter for the order registry walkthrough; step 2 has no method here and must be
 * advanced to 3 by the caller.
 */
public class OrderRegistryOnboarding {
    public static int currentStep = 0;

    public static void showStep1(final FragmentActivity activity) {
        if (currentStep != 1) return;

        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.e(R.string.onboarding_order_registry_step1_primary_text);
        promptOptions.f(R.string.onboarding_order_registry_step1_secondary_text);
        promptOptions.a();
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        promptOptions.i = App.instance.getColor(R.color.color_primary);
        promptOptions.p = new FastOutSlowInInterpolator();
        promptOptions.d(R.dimen.tap_target_menu_max_width);
        promptOptions.b(R.drawable.ic_menu);
        promptOptions.c();
        // Uses the toolbar's second child as the menu icon, which depends on the toolbar's child
        // order.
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
     * targetResId is passed in because the item to highlight differs by screen; it must exist when
     * the prompt is shown.
     */
    public static void showStep3(FragmentActivity activity, int targetResId) {
        if (currentStep != 3) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.e(R.string.onboarding_order_registry_step3_primary_text);
        promptOptions.f(R.string.onboarding_order_registry_step3_secondary_text);
        promptOptions.d(R.dimen.max_prompt_width);
        promptOptions.G = true;
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        promptOptions.i = App.instance.getColor(R.color.primary);
        promptOptions.g(targetResId);
        promptOptions.s = (prompt, state) -> {
            // States 3 and 8 both finish this step; c closes the prompt after the counter moves to
            // 4.
            if ((state == 3) ||
                    (state == 8)) {
                // переходим на следующий шаг, закрываем этот
                currentStep = 4;
                prompt.c();
            } else if (state == 0) {
                prompt.g();
            }
        };
        promptOptions.i();
    }

    /**
     * The last step here: finishing leaves the counter at 5, which no method in this class
     * handles, so the tour stays inert until reset.
     */
    public static void showStep4(FragmentActivity activity, View itemLayer) {
        if (currentStep != 4) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.h(itemLayer);
        promptOptions.e(R.string.onboarding_order_registry_step4_primary_text);
        promptOptions.f(R.string.onboarding_order_registry_step4_secondary_text);
        promptOptions.K = new RectanglePromptBackground();
        promptOptions.L = new RectanglePromptFocal();
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        promptOptions.i = App.instance.getColor(R.color.white);
        promptOptions.s = (prompt, state) -> {
            if ((state == 3) ||
                    (state == 8)) {
                // переходим на следующий шаг, закрываем этот
                currentStep = 5;
                prompt.c();
            } else if (state == 0) {
                prompt.g();
            }
        };
        promptOptions.i();
    }
}
