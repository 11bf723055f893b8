package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.TradePointListFragment;
import ru.ixvivex.flugersale.trader.activity.visit.VisitFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitStageItem;

/**
 * Base of the visit tests (not a *Test): the trader's way to a visit and its stages, by taps on
 * what the screens show.
 */
public abstract class VisitTestBase extends AppTestBase {

    /**
     * Logged in and synchronized, the app started again (its start screen, the trade point list, then
     * opens once with the downloaded data) and its mode spinner set to all clients (the route's visits
     * have other required stages); the visit screen the app opens on a tap of this contractor's trade point.
     */
    protected Activity openVisit(String password, String contractor) throws Exception {
        // Synchronizes first, so the app started next opens its trade point list with the
        // downloaded data.
        loginAndSync(password);
        Activity list = startApp();
        ((Spinner) list.findViewById(R.id.sp_toolbar_spinner)).setSelection(0);
        waitFor(() -> ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("clients")
                instanceof TradePointListFragment, 5000);
        // The list loads in the background, so the row is scrolled to and waited for before the
        // tap.
        tap(scrolledTo(list.findViewById(R.id.lv_object), contractor));
        Activity visit = next(list);
        // Gives the visit screen time to attach its fragment before fragment(visit) looks it up.
        idle(300);
        return visit;
    }

    /** The stages that the visit screen lists. */
    protected static List<VisitStageItem> stages(Activity visit) {
        return fragment(visit).visitStageAdapter.items;
    }

    /**
     * Looked up by the tag "VisitFragment". Until the fragment is attached this yields null.
     */
    protected static VisitFragment fragment(Activity visit) {
        return (VisitFragment) ((FragmentActivity) visit).getSupportFragmentManager().findFragmentByTag("VisitFragment");
    }

    /** Taps the row of the stage with this name on the visit screen; the screen the app opens for it. */
    protected Activity openStage(Activity visit, String name) throws Exception {
        tap(scrolledTo(fragment(visit).binding.recyclerView, name));
        idle(300);
        return next(visit);
    }

    /**
     * The camera app: takes the capture request that this screen has just sent, writes a photo
     * where the request asks (a small JPEG made here) and answers OK; the photo's file.
     */
    protected File takePhoto(Activity screen) throws Exception {
        // Peeks without taking the request, so the same intent is the one answered below. If the
        // screen started nothing, this fails with a null.
        Intent capture = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name comes from the last segment of the output Uri, inside the app's
        // ".Photoreports" storage folder, so the photo lands where the app expects it.
        File photo = new File(AppPathsHelper.getAppStorageDir(".Photoreports"), output.getLastPathSegment());
        // Any valid JPEG will do. This one is a plain 64 × 48 fill.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(46, 125, 50));
        try (OutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result data: with EXTRA_OUTPUT set, the picture is the written file.
        answer(screen, capture, Activity.RESULT_OK, null);
        idle(300);
        return photo;
    }

    /** The list scrolled until a row shows this text; that text's view. */
    protected static View scrolledTo(RecyclerView list, String text) throws InterruptedException {
        // An array, so the lambda can advance the position.
        int[] next = {0};
        waitFor(() -> {
            if (find(list, text) != null) return true;
            int count = list.getAdapter().getItemCount();
            // Wraps back to row 0 after the last row. The count is read again on each pass because
            // rows keep loading. An empty list is not scrolled.
            if (count > 0) list.scrollToPosition(next[0]++ % count);
            return false;
        }, 10000);
        return withText(list, text);
    }

    /** The shown view whose text (or an empty field's hint) is this one, under root, once shown (lists load in the background). */
    protected static View withText(View root, String text) throws InterruptedException {
        // Waits up to 10 s. The second lookup below reports a text that never showed as an
        // AssertionError naming it.
        waitFor(() -> find(root, text) != null, 10000);
        View found = find(root, text);
        if (found == null) throw new AssertionError("no \"" + text + "\" shown");
        return found;
    }
}
