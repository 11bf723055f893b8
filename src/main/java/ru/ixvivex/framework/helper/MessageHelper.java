package ru.ixvivex.framework.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Сообщения пользователю: всплывающие подсказки и диалоги с одной кнопкой.
 */
public final class MessageHelper {

    public static void showLongToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Может вызываться из любого потока: подсказка показывается в главном.
     */
    public static void showToast(final Context context, final String message, final int duration) {
        // A Toast needs a thread with a looper. Off the main thread the call is posted, so the
        // toast appears after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, duration).show());
        }
    }

    /**
     * Сообщение без заголовка.
     */
    public static void showMessage(FragmentActivity activity, String message) {
        showMessage(activity, message, null);
    }

    public static void showMessage(FragmentActivity activity, String message, DialogInterface.OnClickListener listener) {
        // A title id of 0 means the dialog has no title and no icon.
        showDialog(activity, 0, 0, message, listener);
    }

    public static void showInfo(FragmentActivity activity, String message) {
        showInfo(activity, message, null);
    }

    public static void showInfo(FragmentActivity activity, String message, DialogInterface.OnClickListener listener) {
        showDialog(activity, R.string.lib_information, R.drawable.ic_dialog_information_sangin, message, listener);
    }

    public static void showWarningDialog(FragmentActivity activity, String message) {
        showDialog(activity, R.string.lib_warning, R.drawable.ic_dialog_warning, message, null);
    }

    public static void showErrorDialog(FragmentActivity activity, String message) {
        showErrorDialog(activity, message, null);
    }

    public static void showErrorDialog(FragmentActivity activity, String message, DialogInterface.OnClickListener listener) {
        // Errors use the same icon as warnings; only the title differs.
        showDialog(activity, R.string.lib_error, R.drawable.ic_dialog_warning, message, listener);
    }

    /**
     * Предупреждение о незаполненном обязательном поле fieldName.
     */
    public static void showRequiredFieldDialog(FragmentActivity activity, String fieldName) {
        // fieldName fills the placeholder of lib_required_field.
        showWarningDialog(activity, activity.getString(R.string.lib_required_field, fieldName));
    }

    /**
     * Диалог с кнопкой «Закрыть», которая вызывает listener (если он задан).
     */
    static void showDialog(FragmentActivity activity, int titleId, int iconId, String message,
                           DialogInterface.OnClickListener listener) {
        // Each call adds a new fragment under the same tag without replacing the old one, so
        // several messages can be open at once.
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        AlertDialog.Builder builder = dialogFragment.createBuilder(activity);
        // The icon is set only together with a title, so iconId is ignored when titleId is 0.
        if (titleId != 0) {
            builder.setTitle(titleId);
            builder.setIcon(iconId);
        }
        builder.setMessage(message);
        // A null listener leaves a button that only closes the dialog.
        builder.setPositiveButton(R.string.lib_close, listener);
        // Allowing state loss lets a result that arrives while the screen is stopped still be
        // shown when it returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(dialogFragment, "message_dialog").commitAllowingStateLoss();
    }
}
