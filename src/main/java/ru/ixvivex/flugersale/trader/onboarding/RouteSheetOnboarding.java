/*
 * Walks the user through a sequence of MaterialTapTargetPrompt overlays on a screen with a
 * toolbar, driven by the shared static counter currentStep. Each show method first checks that the
 * counter holds the value it expects and otherwise returns without showing anything, so calling a
 * step out of order does nothing. The prompt listeners advance the counter when the user presses,
 * so the next step appears only if the caller invokes its show method after that press has been
 * handled. Setting currentStep to 1 starts the sequence, and showStep6 sets it back to 0.
 */
package ru.ixvivex.flugersale.trader.onboarding;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class RouteSheetOnboarding {

    /**
     * Static, so all steps and all activities share it; it lives only in memory, and 0 means no
     * step is active.
     */
    public static int currentStep;

    public static void showStep1(FragmentActivity activity) {
        if (currentStep != 1)
            return;

        PromptOptions options = new MaterialTapTargetPrompt.Builder(activity);
        options.setPrimaryText(R.string.onboarding_route_sheet_step1_primary_text);
        options.setSecondaryText(R.string.onboarding_route_sheet_step1_secondary_text);
        options.setFocalPadding(R.dimen.dp40);
        options.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        options.setFocalColour(App.instance.getColor(R.color.color_primary));
        options.setAnimationInterpolator(new FastOutSlowInInterpolator());
        options.setMaxTextWidth(R.dimen.tap_target_menu_max_width);
        options.setIcon(R.drawable.ic_menu);
        options.setClipToView(null);
        // Targets the second child view of the toolbar rather than the toolbar itself; the cast
        // throws ClassCastException if the view with that id is not a Toolbar, and getChildAt
        // returns null when the toolbar has fewer than two children.
        options.setTarget(((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(1));
        // Only a press on the focal area advances to step 2; a press elsewhere leaves the counter
        // at 1, so the next call to showStep1 shows this prompt again.
        options.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
            @Override
            public final void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                // переход к следующему шагу
                if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED)
                    currentStep = 2;
            }
        });
        options.show();
    }

    public static void showStep2(FragmentActivity activity) {
        if (currentStep != 2)
            return;

        PromptOptions options = new MaterialTapTargetPrompt.Builder(activity);
        options.setPrimaryText(R.string.onboarding_route_sheet_step2_primary_text);
        options.setSecondaryText(R.string.onboarding_route_sheet_step2_secondary_text);
        options.setMaxTextWidth(R.dimen.max_prompt_width);
        options.setIdleAnimationEnabled(false);
        // A rectangular background and focal make the highlight cover the whole toolbar, which is
        // set as the target below, instead of a circle around one view.
        options.setPromptBackground(new RectanglePromptBackground());
        options.setPromptFocal(new RectanglePromptFocal());
        options.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        options.setFocalColour(App.instance.getColor(R.color.white_transparent_50));
        options.setTarget(R.id.toolbar);
        options.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
            @Override
            public final void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                // States 3 and 8 both advance to step 3 and call finish() on the prompt; state 0
                // calls dismiss() on it. Any other state leaves the counter unchanged.
                if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED || state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                    currentStep = 3;
                    prompt.finish();
                } else if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                    prompt.dismiss();
                }
            }
        });
        options.show();
    }

    public static void showStep6(FragmentActivity activity) {
        // Runs only when the counter is 5; any press inside or outside the focal area sets it to
        // 0, so no step method shows anything again until a caller resets the counter.
        if (currentStep != 5)
            return;

        PromptOptions options = new MaterialTapTargetPrompt.Builder(activity);
        options.setPrimaryText(R.string.onboarding_route_sheet_step6_primary_text);
        options.setSecondaryText(R.string.onboarding_route_sheet_step6_secondary_text);
        options.setMaxTextWidth(R.dimen.max_prompt_width);
        options.setIdleAnimationEnabled(true);
        options.setBackgroundColour(App.instance.getColor(R.color.color_primary_dark));
        options.setFocalColour(App.instance.getColor(R.color.primary));
        options.setTarget(R.id.action_confirm);
        options.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
            @Override
            public final void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED || state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                    // последний шаг: обучение завершено
                    currentStep = 0;
                    prompt.finish();
                } else if (state == MaterialTapTargetPrompt.STATE_NOT_SHOWN) {
                    prompt.dismiss();
                }
            }
        });
        options.show();
    }
}
