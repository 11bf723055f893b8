/*
 * Click listener that builds an intent for the system location-source settings screen and passes
 * it to the owning fragment's h0; the dialog is not cancelled here.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Открывает системные настройки геолокации.
 */
class EncashmentFragment$23 implements DialogInterface.OnClickListener {

    /**
     * Owning fragment, set once in the constructor and used only to pass the intent on.
     */
    public final EncashmentFragment fragment;
    public EncashmentFragment$23(EncashmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.h0(viewIntent);

    }
}
