/*
 * A Consumer for photo download streams, plus static helpers for strings, builders, database
 * transactions, Kryo traces and focus listeners. accept acts on type: 1 and 20 update a product
 * image timestamp from an Integer, 17 and 18 print a Throwable's stack trace, and every other type
 * logs a Throwable's message under the tag DownloadPhotoTask. The static helpers share no state
 * with the consumer.
 */
package app.sql;

import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.esotericsoftware.kryo.KryoException;
import com.google.android.material.datepicker.DateSelector;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;

public final class PhotoDownloadConsumer implements Consumer {

    public final int type;

    public PhotoDownloadConsumer(int type) {
        this.type = type;
    }

    /**
     * Maps value linearly as its distance from origin, times scale, plus offset; value 5, origin
     * 2, scale 3 and offset 1 give 10.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * Adds extra to the length of the text; "abc" with extra 2 gives 5.
     */
    public static int lengthPlus(int extra, String text) {
        // String.valueOf turns a null text into "null", so a null adds 4 rather than throwing.
        return String.valueOf(text).length() + extra;
    }

    /**
     * offset counts back from the end: 1 is the last element, and 0 points one past the end and
     * throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, ArrayList list) {
        return list.get(list.size() - offset);
    }

    /**
     * prefix comes first despite the argument order, so 7 and "id=" give "id=7"; a null prefix
     * makes the StringBuilder constructor throw NullPointerException.
     */
    public static String concatInt(int number, String prefix) {
        return new StringBuilder(prefix).append(number).toString();
    }

    /**
     * 3 with "[" and "]" gives "[3]".
     */
    public static String concatIntWithSuffix(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    public static String concatUri(Uri uri, String prefix) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    /**
     * Appends the view and its adapter, layout manager and context after a space, changing the
     * caller's builder, and returns its whole text including anything it held before.
     */
    public static String appendRecyclerView(RecyclerView view, StringBuilder builder) {
        builder.append(" ").append(view).append(", adapter:").append(view.getAdapter())
                .append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        return builder.toString();
    }

    public static String concatObject(Object value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatClass(String prefix, Class type) {
        return new StringBuilder(prefix).append(type).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Changes builder in place and returns its full text, earlier content included.
     */
    public static String appendIntAndBuild(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Returns the builder itself so the caller can keep appending.
     */
    public static StringBuilder builderWithInt(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder buildPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder builderOfThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    // Ends the open transactions on both databases.
    public static void endDatabaseTransactions() {
        // The app database is ended before the exchange one, so if the first endTransaction
        // throws, the second never runs; each commits only if setTransactionSuccessful was called
        // on it.
        AppDBHelper.getInstance().getWritableDatabase().endTransaction();
        ExchangeDBHelper.getInstance().getWritableDatabase().endTransaction();
    }

    /**
     * The trace text is the class name followed by suffix, added to the exception rather than
     * thrown.
     */
    public static void addKryoTrace(Class type, StringBuilder builder, String suffix, KryoException e) {
        builder.append(type.getName());
        builder.append(suffix);
        // The trace also holds anything builder already contained, and builder keeps the appended
        // text afterwards.
        e.addTrace(builder.toString());
    }

    /**
     * Appends the four strings in order and returns nothing; the caller reads builder afterwards.
     */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static String concatWithBuilder(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    // Shares one focus-change listener between all given fields.
    public static void bindFocusListeners(EditText... editTexts) {
        // The material date picker's shared focus listener: the keyboard hides once no field has
        // focus, and the first field gets the focus and keyboard 100 ms later.
        DateSelector.showKeyboardWithAutoHideBehavior(editTexts);
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object value) {
        String message;
        switch (this.type) {
            case 1:
                // value must be an Integer, and unboxing a null throws NullPointerException.
                ImageAgent.getInstance().updateRegistryTimestamp(((Integer) value).intValue(), ".product");
                return;
            case 2:
                Throwable th = (Throwable) value;
                // A null message falls back to fixed text, so Log.e always gets a non-null
                // message.
                if (th.getMessage() != null) {
                    message = th.getMessage();
                } else {
                    message = "Unknown error";
                }
                Log.e("DownloadPhotoTask", message);
                return;
            case 17:
                ((Throwable) value).printStackTrace();
                return;
            case 18:
                ((Throwable) value).printStackTrace();
                return;
            case 20:
                // Same as type 1.
                ImageAgent.getInstance().updateRegistryTimestamp(((Integer) value).intValue(), ".product");
                return;
            default:
                // Every type not listed, 0 included, logs in the same way as type 2.
                Throwable throwable = (Throwable) value;
                if (throwable.getMessage() != null) {
                    message = throwable.getMessage();
                } else {
                    message = "Unknown error";
                }
                Log.e("DownloadPhotoTask", message);
                return;
        }
    }
}
