/*
 * Groups stateless static helpers that build strings, post events to an Otto bus and touch the
 * shared AppDBHelper instance, alongside an RxJava Consumer whose behaviour is chosen by the type
 * given at construction. The helpers work only on their arguments or on singletons they fetch, so
 * they can be called in any order. As a Consumer, accept treats its value either as an Integer to
 * pass to ImageAgent or as a Throwable to log, so each value must match the type chosen.
 */
package app.task.photo;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.squareup.otto.Bus;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.StringHelper;

public final class FragmentNavigator implements Consumer {
    /**
     * Fixed at construction and read on every accept call; 17 selects the ImageAgent branch and
     * any other value selects the error-logging branch.
     */
    public final int type;

    public FragmentNavigator(int type) {
        this.type = type;
    }

    /**
     * The string's hash is added before multiplying, so chained calls fold several strings into
     * one int, with overflow wrapping silently; for example, a value hash of 5, a hash of 2 and a
     * multiplier of 31 give 217. A null value throws NullPointerException.
     */
    public static int combineHash(int hash, int multiplier, String value) {
        return (value.hashCode() + hash) * multiplier;
    }

    /**
     * The result goes negative when the drawable's bounds are wider than width; for example, width
     * 100 and bounds width 40 give 60.
     */
    public static int remainingWidth(Drawable drawable, int width) {
        return width - drawable.getBounds().width();
    }

    public static String concatWithLong(String prefix, long number) {
        return new StringBuilder(prefix).append(number).toString();
    }

    public static String concatStrings(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Mutates the caller's builder, so repeated calls on the same builder keep appending to
     * earlier text.
     */
    public static String appendTradePointId(StringBuilder builder, String suffix) {
        builder.append(ReportParams.getTradePointId());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendJoined(ArrayList list, String separator, StringBuilder builder, String suffix) {
        builder.append(StringHelper.join(separator, list));
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * The value is put before the helper is returned, so a caller can fill and then write the
     * values in one expression; the int is boxed because ContentValues stores objects.
     */
    public static AppDBHelper putIntAndGetDb(String key, int value, ContentValues values) {
        values.put(key, Integer.valueOf(value));
        return AppDBHelper.getInstance();
    }

    public static void throwNull() {
        throw null;
    }

    public static void postActionEvent(int action, Bus bus) {
        bus.post(new ActionEvent(action));
    }

    public static void appendAndSetText(StringBuilder builder, String suffix, AppCompatTextView view) {
        builder.append(suffix);
        view.setText(builder.toString());
    }

    public static String appendUserId(StringBuilder builder, String suffix) {
        builder.append(App.getCurrentUser().getId());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Pairs with an earlier beginTransaction on the same writable database; SQLite commits only if
     * setTransactionSuccessful was called before this.
     */
    public static void endTransaction() {
        AppDBHelper.getInstance().getWritableDatabase().endTransaction();
    }

    public static void postFsEvent(int action, Bus bus) {
        bus.post(new FSEvent(action));
    }

    @Override
    public void accept(Object value) {
        switch (type) {
            case 17:
                ImageAgent.getInstance().updateRegistryTimestamp((Integer) value, ".product");
                break;
            default: {
                // Any type other than 17 casts the value to Throwable, so a value of another class
                // throws ClassCastException here.
                Throwable throwable = (Throwable) value;
                // getMessage can return null, and the fixed fallback text keeps the log entry
                // readable.
                String message = throwable.getMessage() != null ? throwable.getMessage() : "Unknown error";
                Log.e("DownloadPhotoTask", message);
                break;
            }
        }
    }
}
