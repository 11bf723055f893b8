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

/**
 * Static step counter for the order walkthrough; there is no showStep for 2, 3 or 5 here, so those
 * steps are advanced from elsewhere.
 */
public class OrderOnboarding {
    public static int currentStep = 0;

    public static void showStep1(final FragmentActivity activity) {
        // Any other step makes this a no-op, so repeated calls are harmless.
        if (currentStep != 1) return;

        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.e(R.string.onboarding_order_step1_primary_text);
        promptOptions.f(R.string.onboarding_order_step1_secondary_text);
        promptOptions.a();
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        promptOptions.i = App.instance.getColor(R.color.color_primary);
        promptOptions.p = new FastOutSlowInInterpolator();
        promptOptions.d(R.dimen.tap_target_menu_max_width);
        promptOptions.b(R.drawable.ic_menu);
        promptOptions.c();
        // Relies on the navigation icon being the toolbar's second child; a different toolbar
        // layout would point the prompt at the wrong view.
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
    public static void showStep4(FragmentActivity activity, LinearLayout itemLayer) {
        // Unlike the encashment step 4, the counter is not advanced up front, so this prompt
        // reappears until state 6 or 3 is reached.
        if (currentStep != 4) return;

        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.h(itemLayer);
        promptOptions.e(R.string.onboarding_order_step4_primary_text);
        promptOptions.f(R.string.onboarding_order_step4_secondary_text);
        promptOptions.K = new RectanglePromptBackground();
        promptOptions.L = new RectanglePromptFocal();
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        // The transparent focal colour leaves the highlighted row visible through the rectangle.
        promptOptions.i = App.instance.getColor(R.color.transparent);
        promptOptions.s = (prompt, state) -> {
            if ((state == 6) ||
                    (state == 3)) {
                // Jumps to 5, which has no method in this class, so the tour waits for the caller
                // to move it to 6.
                currentStep = 5;
            } else if (state == 0) {
                prompt.g();
            }
        };
        promptOptions.i();
    }

    public static void showStep6(FragmentActivity activity, View itemLayer) {
        if (currentStep != 6) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.h(itemLayer);
        promptOptions.e(R.string.onboarding_order_step6_primary_text);
        promptOptions.f(R.string.onboarding_order_step6_secondary_text);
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

    /**
     * The drag-handle step; finishing it with state 6 or 3 moves to step 8.
     */
    public static void showStep7(FragmentActivity activity, View dragIcon) {
        if (currentStep != 7) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        promptOptions.h(dragIcon);
        promptOptions.e(R.string.onboarding_order_step7_primary_text);
        promptOptions.f(R.string.onboarding_order_step7_secondary_text);
        promptOptions.K = new RectanglePromptBackground();
        promptOptions.L = new RectanglePromptFocal();
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        promptOptions.i = App.instance.getColor(R.color.white);
        promptOptions.s = (prompt, state) -> {
            if ((state == 6) ||
                    (state == 3)) {
                currentStep = 8;
            } else if (state == 0) {
                prompt.g();
            }
        };
        promptOptions.i();
    }

    public static void showStep8(FragmentActivity activity) {
        if (currentStep != 8) return;
        PromptOptions promptOptions = new MaterialTapTargetPrompt.Builder(activity);
        // Step 8 reuses the step10 string resources, so renaming them must keep this pairing.
        promptOptions.e(R.string.onboarding_order_step10_primary_text);
        promptOptions.f(R.string.onboarding_order_step10_secondary_text);
        promptOptions.d(R.dimen.max_prompt_width);
        promptOptions.G = true;
        promptOptions.h = App.instance.getColor(R.color.color_primary_dark);
        promptOptions.i = App.instance.getColor(R.color.color_primary);
        // Needs the menu with action_confirm to be present, since the prompt targets it by id.
        promptOptions.g(R.id.action_confirm);
        promptOptions.s = (prompt, state) -> {
            if ((state == 3) ||
                    (state == 8)) {
                // 0 matches no step, so the tour stops until something sets it to 1 again.
                currentStep = 0; // Последний шаг
                prompt.c();
            } else if (state == 0) {
                prompt.g();
            }
        };
        promptOptions.i();
    }
}
