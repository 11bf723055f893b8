/*
 * Binds a card-style text row, keeping only its comment and name text views and no reference to
 * the root view itself.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemCustomTextItemBinding {
    @NonNull
    public final TextView commentText;

    @NonNull
    public final TextView nameText;

    public ListItemCustomTextItemBinding(@NonNull TextView commentTextId,
                                          @NonNull TextView nameTextId) {
        this.commentText = commentTextId;
        this.nameText = nameTextId;
    }

    @NonNull
    public static ListItemCustomTextItemBinding bind(@NonNull View rootView) {
        // tv_comment is looked up first, and tv_name is searched only if tv_comment was found.
        TextView commentText = ViewBindings.findChildViewById(rootView, R.id.tv_comment);
        if (commentText != null) {
            TextView nameText = ViewBindings.findChildViewById(rootView, R.id.tv_name);
            if (nameText != null) {
                // the root view is expected to be a CardView
                CardView rootView1 = (CardView) rootView;
                return new ListItemCustomTextItemBinding(commentText, nameText);
            }
        }
        // Reached when either lookup failed. A non-null commentText means tv_name was the missing
        // view; otherwise tv_comment is reported, even if tv_name would also have been absent.
        String missingId = rootView.getResources().getResourceName(commentText != null ? R.id.tv_name : R.id.tv_comment);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
