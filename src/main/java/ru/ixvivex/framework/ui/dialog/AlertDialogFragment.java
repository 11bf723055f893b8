/*
 * Shows an AlertDialog prepared by the caller: call createBuilder, configure the returned builder,
 * then show the fragment. onCreateDialog builds from that stored builder, or from a bare one in
 * the same style if none was set, and retaining the instance keeps the builder across recreation.
 */
package ru.ixvivex.framework.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Класс, работа с AlertDialog
 */
public final class AlertDialogFragment extends DialogFragment {

    public AlertDialog.Builder builder;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (builder == null) builder = new AlertDialog.Builder(requireActivity(), R.style.PinkDarkDialog);
        return builder.create();
    }

    public final AlertDialog.Builder createBuilder(FragmentActivity activity) {
        builder = new AlertDialog.Builder(activity, R.style.PinkDarkDialog);
        return builder;
    }

    @Override
    public final void onDestroyView() {
        // Clearing the dismiss message stops teardown of the retained fragment's view from being
        // reported as a dismissal of the dialog.
        if ((getDialog() != null) && getRetainInstance()) getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
