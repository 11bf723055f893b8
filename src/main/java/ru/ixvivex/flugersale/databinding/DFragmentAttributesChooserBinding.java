/*
 * Inflates d_fragment_attributes_chooser with no parent and wraps its close and save buttons, its
 * reason spinner and its root RelativeLayout. inflate checks each required child in a fixed order
 * and throws a NullPointerException naming the first missing ID. The scroll view and the header
 * are also required, though the binding keeps no field for them.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding
 */
public final class DFragmentAttributesChooserBinding {
    public final RelativeLayout rootLayout;
    public final Button closeButton;
    public final Button saveButton;
    public final AppCompatSpinner reasonSpinner;

    public DFragmentAttributesChooserBinding(RelativeLayout rootLayout, Button closeButton,
                                             Button saveButton, AppCompatSpinner reasonSpinner) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.saveButton = saveButton;
        this.reasonSpinner = reasonSpinner;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static DFragmentAttributesChooserBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout params are not applied and the root view
        // itself is returned, ready to be cast below.
        View view = inflater.inflate(R.layout.d_fragment_attributes_chooser, null, false);
        int id;
        // Each check writes its ID to id before the lookup, so a break out of this block leaves id
        // naming the view that was not found.
        missingId:
        {
            id = R.id.bt_close;
            Button closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.bt_save;
            Button saveButton = ViewBindings.findChildViewById(view, id);
            if (saveButton == null) {
                break missingId;
            }

            // The cast runs after both button checks; a root that is not a RelativeLayout fails
            // here with a ClassCastException, not the NullPointerException below.
            RelativeLayout rootLayout = (RelativeLayout) view;

            id = R.id.sp_not_visited_reason;
            AppCompatSpinner reasonSpinner = ViewBindings.findChildViewById(view, id);
            if (reasonSpinner == null) {
                break missingId;
            }

            // sv_dialog_info and tv_header must both be present for inflate to succeed, even
            // though only their presence is checked.
            id = R.id.sv_dialog_info;
            ScrollView svDialogInfo = ViewBindings.findChildViewById(view, id);
            if (svDialogInfo == null) {
                break missingId;
            }

            id = R.id.tv_header;
            TextView header = ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }

            return new DFragmentAttributesChooserBinding(rootLayout, closeButton,
                                                         saveButton, reasonSpinner);
        }
        // The failed ID is turned into its resource name, so the message says which view is
        // missing.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
