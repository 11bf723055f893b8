package ru.ixvivex.flugersale.trader.onboarding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import ru.ixvivex.flugersale.base.activity.Help;
import ru.ixvivex.flugersale.base.activity.help.tips.TipsActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.activity.Visit;
import ru.ixvivex.flugersale.trader.activity.VisitTestBase;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * The order walkthrough chosen in Help's tips leads the trader with hints: the menu prompt in
 * Help, then the hint sheets on the client list and on the visit.
 */
public class OnboardingDialogFragmentTest extends VisitTestBase {

    @After
    public void endWalkthrough() {
        OrderOnboarding.currentStep = 0;
    }

    @Test
    public void orderWalkthroughShowsItsHints() throws Exception {
        Activity list = loginAndSync(TRADER);
        clickDrawerItem(list, 201);
        Activity help = next(list);
        assertEquals(Help.class, help.getClass());
        tap(withText(help.getWindow().getDecorView(), "Подсказки"));
        settle();
        Activity tips = next(help);
        assertEquals(TipsActivity.class, tips.getClass());
        tips.findViewById(R.id.tv_order_onboarding).performClick();
        tips.onBackPressed(); // Tips: Back opens the trade point list
        list = next(tips);
        assertEquals(TradePointList.class, list.getClass());

        // Help points at the menu button; the trader taps it
        clickDrawerItem(list, 201);
        help = next(list);
        settle();
        MaterialTapTargetPrompt.PromptView prompt = prompt(help.getWindow().getDecorView());
        assertEquals("Заказ товара", prompt.getPromptOptions().getPrimaryText().toString());
        View nav = ((Toolbar) help.findViewById(R.id.toolbar)).getChildAt(1);
        press(prompt, nav);

        // the client list shows the next hint in a sheet
        clickDrawerItem(help, 2);
        list = next(help);
        settle();
        Dialog sheet = shownDialog();
        prompt = prompt(sheet.getWindow().getDecorView());
        assertEquals("Выберите клиента", prompt.getPromptOptions().getPrimaryText().toString());
        press(prompt, sheet.findViewById(R.id.bs_done));
        assertEquals(false, sheet.isShowing());

        // and the visit the one after it
        tap(scrolledTo(list.findViewById(R.id.lv_object), "ООО «Ромашка»"));
        Activity visit = next(list);
        assertEquals(Visit.class, visit.getClass());
        settle();
        prompt = prompt(shownDialog().getWindow().getDecorView());
        assertEquals("Визит", prompt.getPromptOptions().getPrimaryText().toString());
    }

    /**
     * The trader's finger on the prompt's focal circle over this target (the prompt covers its window;
     * under Robolectric its first measure leaves it 0x0, so the touch goes to it directly).
     */
    private static void press(MaterialTapTargetPrompt.PromptView prompt, View target) throws InterruptedException {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        prompt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        prompt.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The prompt's reveal runs on the clock. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The tap target prompt shown in this window. */
    private static MaterialTapTargetPrompt.PromptView prompt(View root) {
        MaterialTapTargetPrompt.PromptView found = find(root);
        if (found == null) throw new AssertionError("no prompt shown");
        return found;
    }

    private static MaterialTapTargetPrompt.PromptView find(View v) {
        if (v instanceof MaterialTapTargetPrompt.PromptView) return (MaterialTapTargetPrompt.PromptView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MaterialTapTargetPrompt.PromptView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
