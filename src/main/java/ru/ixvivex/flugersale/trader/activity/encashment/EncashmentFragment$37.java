/*
 * Runnable that stops the progress button's loading state and shows an AlertDialogFragment with a
 * warning title and icon and the supplied message. The dialog has a save-without-UDS button, which
 * recomputes amountLimit from the fragment's static mSelectedDocuments and then calls
 * validateBeforeSave, and a close button with no listener.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Показывает предупреждение UDS с возможностью сохранить инкассацию без UDS.
 */
class EncashmentFragment$37 implements Runnable {

    public final EncashmentFragment fragment;
    public final String message;
    public EncashmentFragment$37(EncashmentFragment fragment, String message) {
        this.fragment = fragment;
        // Message text shown as the dialog body; it is kept from construction until run executes.
        this.message = message;
    }

    @Override
    public final void run() {
        fragment.binding.progressButton.setLoading(false);

        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        AlertDialog.Builder adb = dialogFragment.createBuilder(fragment.i());

        String title = fragment.q(R.string.lib_warning);
        AlertController.AlertParams params = adb.a;
        params.e = title;
        params.g = message;
        params.d = ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning);
        adb.h(fragment.q(R.string.save_without_uds), (dialog, which) -> {
            // applySelectedDocuments runs first, so its result is already in amountLimit when
            // validateBeforeSave is called.
            fragment.amountLimit = fragment.applySelectedDocuments(EncashmentFragment.mSelectedDocuments);
            fragment.validateBeforeSave();
        });
        adb.e(fragment.q(R.string.close), null);
        dialogFragment.o0(fragment.n(), "alert_dialog");
    }
}
