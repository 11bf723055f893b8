/*
 * Inflates d_fragment_developer_token with no parent and exposes its root together with the cancel
 * button, the save button and the token input. Instead of a labelled block, inflate uses nested
 * null checks. id is updated before every lookup, so when a check fails the thrown
 * NullPointerException names the view that was not found.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding of d_fragment_developer_token: cancel (first) and save (second) buttons and the
 * token input.
 */
public final class DFragmentDeveloperTokenBinding {
    private final RelativeLayout rootLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final MaterialEditText tokenInput;

    public DFragmentDeveloperTokenBinding(RelativeLayout rootLayout, Button firstButton,
                                          Button secondButton, MaterialEditText tokenInput) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.tokenInput = tokenInput;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static DFragmentDeveloperTokenBinding inflate(LayoutInflater inflater) {
        // A null parent means no container layout params are applied and the returned view is the
        // layout root itself.
        View view = inflater.inflate(R.layout.d_fragment_developer_token, null, false);
        int id = R.id.bt_cancel;
        Button firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {
            id = R.id.bt_save;
            Button secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                id = R.id.et_developer_key;
                MaterialEditText tokenInput = ViewBindings.findChildViewById(view, id);
                if (tokenInput != null) {
                    // The root is cast to RelativeLayout; a different root type fails with a
                    // ClassCastException.
                    return new DFragmentDeveloperTokenBinding((RelativeLayout) view, firstButton, secondButton, tokenInput);
                }
            }
        }
        // Reached only when one of the lookups returns null. Example: if et_developer_key is
        // absent, id still holds that ID, so the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
