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

/**
 * One object serves several callback roles; the int type picks which behaviour accept runs, so the
 * same instance can be reused across subscriptions.
 */
public final class PhotoDownloadConsumer implements Consumer {

    public final int type;

    public PhotoDownloadConsumer(int type) {
        this.type = type;
    }

    /**
     * Maps value from a frame starting at origin into one scaled and shifted by offset, e.g. value
     * 5, origin 1, scale 2, offset 3 gives 11.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    public static int lengthPlus(int extra, String s) {
        // String.valueOf turns a null s into "null", so a null adds 4 rather than throwing.
        return String.valueOf(s).length() + extra;
    }

    /**
     * offset counts back from the end: 1 returns the last element, and 0 or a value above size
     * throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, ArrayList list) {
        return list.get(list.size() - offset);
    }

    public static String concatInt(int i, String s) {
        return new StringBuilder(s).append(i).toString();
    }

    public static String concatIntWithSuffix(int i, String prefix, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix).toString();
    }

    public static String concatUri(Uri uri, String s) {
        return new StringBuilder(s).append(uri).toString();
    }

    /**
     * Appends to the caller's builder, so the builder keeps the added text after the call.
     */
    public static String appendRecyclerView(RecyclerView view, StringBuilder builder) {
        builder.append(" ").append(view).append(", adapter:").append(view.getAdapter())
                .append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        return builder.toString();
    }

    public static String concatObject(Object o, String s) {
        return new StringBuilder(s).append(o).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatClass(String s, Class type) {
        return new StringBuilder(s).append(type).toString();
    }

    public static String concat(String s, String s1) {
        return s + s1;
    }

    public static String appendIntAndBuild(StringBuilder builder, int i, String s) {
        builder.append(i);
        builder.append(s);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String s, String s1) {
        builder.append(s);
        builder.append(s1);
        return builder.toString();
    }

    public static StringBuilder builderWithInt(int i, String prefix, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix);
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder buildPair(String s, String s1) {
        return new StringBuilder().append(s).append(s1);
    }

    public static StringBuilder builderOfThree(String s, String s1, String s2) {
        return new StringBuilder(s).append(s1).append(s2);
    }

    // Ends the open transactions on both databases.
    public static void endDatabaseTransactions() {
        AppDBHelper.getInstance().getWritableDatabase().endTransaction();
        ExchangeDBHelper.getInstance().getWritableDatabase().endTransaction();
    }

    /**
     * The trace text is the class name followed by s, added to the exception rather than thrown.
     */
    public static void addKryoTrace(Class type, StringBuilder builder, String s, KryoException e) {
        builder.append(type.getName());
        builder.append(s);
        e.addTrace(builder.toString());
    }

    public static void appendAll(StringBuilder builder, String s, String s1, String s2, String s3) {
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
    }

    public static String concatWithBuilder(String s, String s1) {
        return new StringBuilder(s).append(s1).toString();
    }

    // Shares one focus-change listener between all given fields.
    public static void bindFocusListeners(EditText... editTexts) {
        // The material date picker's shared focus listener: the keyboard hides once no field has
        // focus, and the first field gets the focus and keyboard 100 ms later.
        DateSelector.showKeyboardWithAutoHideBehavior(editTexts);
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        String str;
        // Types 1 and 20 expect an Integer; every other type, including 17 and 18, expects a
        // Throwable, so a mismatched value throws ClassCastException.
        switch (this.type) {
            case 1:
                ImageAgent.getInstance().updateRegistryTimestamp(((Integer) obj).intValue(), ".product");
                return;
            case 2:
                Throwable th = (Throwable) obj;
                // A Throwable with no message is logged as "Unknown error", since Log.e needs a
                // message.
                if (th.getMessage() != null) {
                    str = th.getMessage();
                } else {
                    str = "Unknown error";
                }
                Log.e("DownloadPhotoTask", str);
                return;
            case 17:
                ((Throwable) obj).printStackTrace();
                return;
            case 18:
                ((Throwable) obj).printStackTrace();
                return;
            case 20:
                ImageAgent.getInstance().updateRegistryTimestamp(((Integer) obj).intValue(), ".product");
                return;
            default:
                Throwable throwable = (Throwable) obj;
                if (throwable.getMessage() != null) {
                    str = throwable.getMessage();
                } else {
                    str = "Unknown error";
                }
                Log.e("DownloadPhotoTask", str);
                return;
        }
    }
}
