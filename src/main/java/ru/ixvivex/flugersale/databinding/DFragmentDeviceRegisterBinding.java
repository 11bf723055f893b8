/*
 * Inflates d_fragment_device_register with no parent. It requires four child views in a fixed
 * order: cancel button, register button, message input and error label, and wraps them with the
 * root RelativeLayout. Each nested check sets id before its lookup, so a missing view ends in a
 * NullPointerException that carries that view's resource name.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding of d_fragment_device_register: the two buttons, the message field and the error
 * label.
 */
public final class DFragmentDeviceRegisterBinding {
    private final RelativeLayout rootLayout;
    public final Button btCancel;
    public final Button btRegister;
    public final AppCompatEditText etRegistrationMessage;
    public final TextView tvErrorMessage;

    public DFragmentDeviceRegisterBinding(RelativeLayout rootLayout, Button btCancel,
                                          Button btRegister, AppCompatEditText etRegistrationMessage,
                                          TextView tvErrorMessage) {
        this.rootLayout = rootLayout;
        this.btCancel = btCancel;
        this.btRegister = btRegister;
        this.etRegistrationMessage = etRegistrationMessage;
        this.tvErrorMessage = tvErrorMessage;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static DFragmentDeviceRegisterBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root is returned directly and no container layout
        // params are applied.
        View view = inflater.inflate(R.layout.d_fragment_device_register, null, false);
        int id = R.id.bt_cancel;
        Button btCancel = ViewBindings.findChildViewById(view, id);
        if (btCancel != null) {
            id = R.id.bt_register;
            Button btRegister = ViewBindings.findChildViewById(view, id);
            if (btRegister != null) {
                id = R.id.et_registration_message;
                AppCompatEditText etRegistrationMessage = ViewBindings.findChildViewById(view, id);
                if (etRegistrationMessage != null) {
                    id = R.id.tv_error_message;
                    TextView tvErrorMessage = ViewBindings.findChildViewById(view, id);
                    if (tvErrorMessage != null) {
                        // The root has to be a RelativeLayout, or this cast throws a
                        // ClassCastException.
                        return new DFragmentDeviceRegisterBinding((RelativeLayout) view, btCancel, btRegister,
                                etRegistrationMessage, tvErrorMessage);
                    }
                }
            }
        }
        // Example: if bt_register is missing, id was set to bt_register just before the failed
        // lookup, so the message names bt_register and not bt_cancel.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
