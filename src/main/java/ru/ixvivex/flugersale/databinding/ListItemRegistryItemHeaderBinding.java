/*
 * Wraps the single header text view of a registry list, found by the id tv_header.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemRegistryItemHeaderBinding {

    public final AppCompatTextView text;

    public ListItemRegistryItemHeaderBinding(
            @NonNull AppCompatTextView text) {
        this.text = text;
    }

    @NonNull
    public static ListItemRegistryItemHeaderBinding bind(@NonNull View rootView) {
        // With one child, no labeled block is needed: a missing tv_header throws at once with its
        // resource name. The root is not stored or cast, so any root type works.
        AppCompatTextView text = ViewBindings.findChildViewById(rootView, R.id.tv_header);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tv_header)));
        }
        return new ListItemRegistryItemHeaderBinding(text);
    }
}
