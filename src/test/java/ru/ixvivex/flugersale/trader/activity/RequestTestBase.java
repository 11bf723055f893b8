package ru.ixvivex.flugersale.trader.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.playmarket.R;

/** Base of the visit-stage document tests (orders, rests, refundments): the trader's visit, taps, the upload. */
public abstract class RequestTestBase extends AppTestBase {

    /** Logged in and synchronized, the trader starts a visit of this client from the day's route. */
    protected Activity visit(String client) throws Exception {
        Activity list = loginAndSync(TRADER);
        ((Spinner) list.findViewById(R.id.sp_toolbar_spinner)).setSelection(1); // "Маршрут"
        // The route list loads after the spinner changes, so the test idles before looking for the
        // client.
        idle(300);
        tapText(list, client);
        return next(list);
    }

    /**
     * Confirms the visit from its menu with the confirmation dialog's "Синхронизация" (each required stage left
     * empty is refused first, with its reason): the documents go to the stand-in. Returns when the run has ended.
     */
    protected void confirmAndSync(Activity visit) throws Exception {
        clickAction(visit, R.id.action_confirm);
        // Each pass refuses one required stage left empty. The loop ends once the dialog names
        // none, which means the confirmation proper is shown.
        while (texts(dialog().getWindow().getDecorView()).contains("обязателен")) {
            click(shownDialog(), DialogInterface.BUTTON_NEUTRAL); // "Отказаться"
            dialog().findViewById(R.id.bt_save).performClick();
            idle(300); // the visit reloads its stages
            clickAction(visit, R.id.action_confirm);
        }
        click(shownDialog(), DialogInterface.BUTTON_NEUTRAL); // "Синхронизация"
        // Confirming opens the synchronization screen, and next moves the test onto it.
        next(visit);
        // The test waits for the run to start first. Otherwise the second wait could see "not
        // running" before the run began and return at once.
        waitFor(() -> SynchronizationWorker.getInstance().running, 5000);
        waitFor(() -> !SynchronizationWorker.getInstance().running, 60000);
        idle(300);
    }

    /** Back to the catalogue, which reloads its list as it shows again: returns when the list has loaded (its preloader stopped). */
    protected void backToCatalog(Activity from, Activity catalog) throws InterruptedException {
        back(from, catalog);
        LoadingView preloader = catalog.findViewById(R.id.pb_preloader);
        // Without this wait the caller could read the catalogue's old list, or tap a row that is
        // being replaced.
        waitFor(() -> !preloader.getLoading(), 10000);
    }

    /** The dialog the app shows (dialog fragments show after the main looper has run). */
    protected static android.app.Dialog dialog() throws InterruptedException {
        idle(200);
        waitFor(() -> shownDialog() != null, 5000);
        return shownDialog();
    }

    /** A finger's tap on the text once it is shown (lists load in the background; their clicks come from touch). */
    protected static void tapText(Activity screen, String text) throws InterruptedException {
        tapText(screen.getWindow().getDecorView(), text);
    }

    protected static void tapText(View root, String text) throws InterruptedException {
        // The test looks again after waiting. If the text never showed, find gives null, and the
        // error lists what the screen does show.
        waitFor(() -> find(root, text) != null, 5000);
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in" + texts(root));
        tap(v);
    }

    /** The text shown in the row (the list item) that shows this text. */
    protected static String row(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> find(root, text) != null, 5000);
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return texts(v);
    }
}
