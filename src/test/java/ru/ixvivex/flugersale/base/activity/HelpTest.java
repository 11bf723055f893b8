package ru.ixvivex.flugersale.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.activity.help.legend.Legend;
import ru.ixvivex.flugersale.base.activity.help.tips.TipsActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.onboarding.EncashmentOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OrderOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OrderRegistryOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.RefundmentOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.RouteSheetOnboarding;

/** Help leads to the legends of the list and map icons and to the tips, of which one tour runs at a time. */
public class HelpTest extends AppTestBase {

    @After
    public void noTour() {
        OrderOnboarding.currentStep = RefundmentOnboarding.currentStep = EncashmentOnboarding.currentStep =
                OrderRegistryOnboarding.currentStep = RouteSheetOnboarding.currentStep = 0;
    }

    @Test
    public void legendsAndTips() throws Exception {
        Activity help = drawer(loginAndSync(TRADER), 201);
        assertEquals(Help.class, help.getClass());
        idle(300);
        ListView entries = help.findViewById(R.id.lv_object);
        assertEquals(List.of("Легенда", "Подсказки"), texts(entries.getAdapter(), entries));

        // the legend: the trade point list's icons, then the map's
        entries.performItemClick(null, 0, 0);
        Activity legend = next(help);
        assertEquals(Legend.class, legend.getClass());
        idle(300);
        ListView legends = legend.findViewById(R.id.lv_object);
        assertEquals(List.of("Список ТТ", "Карта"), texts(legends.getAdapter(), legends));
        legends.performItemClick(null, 0, 0);
        List<String> icons = texts(legendDialog(legend));
        assertEquals(9, icons.size());
        assertEquals("ТТ в стоп-листе", icons.get(0));
        assertEquals("Визит отправлен", icons.get(8));
        legendDialog(legend).findViewById(R.id.bt_exit).performClick();
        idle(300);
        legends.performItemClick(null, 1, 1);
        assertEquals(8, texts(legendDialog(legend)).size());

        // the tips: a switch starts its tour at step 1; another switch turns the first one off
        legend.finish();
        entries.performItemClick(null, 1, 1);
        Activity tips = next(help);
        assertEquals(TipsActivity.class, tips.getClass());
        idle(300);
        tips.findViewById(R.id.tv_encashment_onboarding).performClick();
        assertTrue(((CompoundButton) tips.findViewById(R.id.sw_encashment_onboarding)).isChecked());
        assertEquals(1, EncashmentOnboarding.currentStep);
        tips.findViewById(R.id.tv_order_onboarding).performClick();
        assertFalse(((CompoundButton) tips.findViewById(R.id.sw_encashment_onboarding)).isChecked());
        assertEquals(0, EncashmentOnboarding.currentStep);
        assertEquals(1, OrderOnboarding.currentStep);

        // back from the tips goes to the trade point list
        tips.onBackPressed();
        assertEquals(TradePointList.class, next(tips).getClass());
    }

    private static Dialog legendDialog(Activity legend) throws InterruptedException {
        idle(300);
        DialogFragment f = (DialogFragment) ((FragmentActivity) legend).getSupportFragmentManager().findFragmentByTag("legend_dialog");
        return f == null ? null : f.getDialog();
    }

    private static List<String> texts(Dialog dialog) {
        ListView list = dialog.findViewById(R.id.lv_legend);
        return texts(list.getAdapter(), list);
    }

    /** The first text of every row the adapter gives. */
    private static List<String> texts(Adapter adapter, ViewGroup parent) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) result.add(firstText(adapter.getView(i, null, parent)));
        return result;
    }

    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
