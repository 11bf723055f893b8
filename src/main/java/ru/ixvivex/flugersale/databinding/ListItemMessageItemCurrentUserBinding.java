/*
 * Binds the message text and date views of one chat row under a LinearLayout root. inflate always
 * uses the current-user layout. bind takes any already inflated root that has both ids, and throws
 * naming whichever of tv_message or tv_message_date it fails to find first.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for the message rows (list_item_message_item_current_user and list_item_message_item_user have the same ids).
 */
public final class ListItemMessageItemCurrentUserBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvMessageDate;

    /**
     * Private, so instances come only from bind, after both children were found.
     */
    private ListItemMessageItemCurrentUserBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage, @NonNull TextView tvMessageDate) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
        this.tvMessageDate = tvMessageDate;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMessageItemCurrentUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMessageItemCurrentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater only borrows parent's layout params. The
        // addView below attaches the row, and needs parent to be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.list_item_message_item_current_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMessageItemCurrentUserBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tv_message_date;
            TextView tvMessageDate = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageDate == null) {
                break missingId;
            }
            // If tv_message is present but tv_message_date is not, this line is never reached and
            // the error names tv_message_date. The cast fails with ClassCastException for a root
            // that is not a LinearLayout.
            return new ListItemMessageItemCurrentUserBinding((LinearLayout) rootView, tvMessage, tvMessageDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
