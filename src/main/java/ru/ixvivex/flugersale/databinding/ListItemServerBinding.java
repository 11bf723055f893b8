/*
 * Binds one server row under a RelativeLayout root. inflate creates the row and passes it to bind,
 * which tests the four children with nested ifs rather than a labeled block and throws naming the
 * first that is missing.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of one server row: the two priority arrows and two text views.
 */
public final class ListItemServerBinding {
    /**
     * Unlike the public views, exposed only through getRoot.
     */
    private final RelativeLayout rootView;

    public final ImageView ivPushDown;

    public final ImageView ivPushUp;

    public final AppCompatTextView tvUrl;

    public final AppCompatTextView tvDescription;

    public ListItemServerBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivPushDown,
            @NonNull ImageView ivPushUp,
            @NonNull AppCompatTextView tvUrl,
            @NonNull AppCompatTextView tvDescription) {
        this.rootView = rootView;
        this.ivPushDown = ivPushDown;
        this.ivPushUp = ivPushUp;
        this.tvUrl = tvUrl;
        this.tvDescription = tvDescription;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists. attachToRoot is false so parent just gives layout
     * params, and addView below requires parent to be non-null when attachToParent is true.
     */
    public static ListItemServerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_server, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemServerBinding bind(View view) {
        // id is reassigned before each lookup. When any nested test fails, control falls through
        // to the throw with id still on the failing view, e.g. R.id.tv_url if both arrows were
        // found but the url view was not.
        int id = R.id.iv_push_down;
        ImageView ivPushDown = ViewBindings.findChildViewById(view, id);
        if (ivPushDown != null) {
            id = R.id.iv_push_up;
            ImageView ivPushUp = ViewBindings.findChildViewById(view, id);
            if (ivPushUp != null) {
                id = R.id.tv_url;
                AppCompatTextView tvUrl = ViewBindings.findChildViewById(view, id);
                if (tvUrl != null) {
                    id = R.id.tv_description;
                    AppCompatTextView tvDescription = ViewBindings.findChildViewById(view, id);
                    if (tvDescription != null) {
                        return new ListItemServerBinding((RelativeLayout) view, ivPushDown, ivPushUp, tvUrl, tvDescription);
                    }
                }
            }
        }
        // Only reached when a lookup returned null, because every success path returns above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
