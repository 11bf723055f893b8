/*
 * Binds a one-label list row by finding its tv_label text view. The binding keeps only that view,
 * not the root, so callers that need the row itself must hold on to the view they passed to bind.
 */
package ru.ixvivex.framework.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemTextBinding {
    @NonNull
    public final AppCompatTextView labelView;

    public ListItemTextBinding(@NonNull AppCompatTextView labelView) {
        this.labelView = labelView;
    }

    @NonNull
    public static ListItemTextBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            // If tv_label is absent, control leaves the block with id still holding it, and the
            // thrown message names that resource.
            id = R.id.tv_label;
            AppCompatTextView view = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (view != null) {
                // корневой элемент макета должен быть LinearLayout
                LinearLayout root = (LinearLayout) rootView;
                return new ListItemTextBinding(view);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
