package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for list_item_group_message_user_chooser (written by hand like the generated ones).
 */
public final class ListItemGroupMessageUserChooserBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llMainContainer;
    @NonNull
    public final ImageView ivReceiverPhoto;
    @NonNull
    public final TextView tvReceiverName;
    @NonNull
    public final TextView tvReceiverRole;
    @NonNull
    public final CheckBox chkValue;

    /**
     * The private constructor is reached only from bind() after every lookup succeeds, so none of
     * these fields is ever null.
     */
    private ListItemGroupMessageUserChooserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMainContainer, @NonNull ImageView ivReceiverPhoto, @NonNull TextView tvReceiverName, @NonNull TextView tvReceiverRole, @NonNull CheckBox chkValue) {
        this.rootView = rootView;
        this.llMainContainer = llMainContainer;
        this.ivReceiverPhoto = ivReceiverPhoto;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverRole = tvReceiverRole;
        this.chkValue = chkValue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemGroupMessageUserChooserBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemGroupMessageUserChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params here. If attachToParent is true while parent is
        // null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.list_item_group_message_user_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemGroupMessageUserChooserBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            // The search starts below rootView, so ll_main_container has to be a child container
            // rather than the root itself.
            id = R.id.ll_main_container;
            LinearLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
            if (llMainContainer == null) {
                break missingId;
            }
            id = R.id.iv_receiver_photo;
            ImageView ivReceiverPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivReceiverPhoto == null) {
                break missingId;
            }
            id = R.id.tv_receiver_name;
            TextView tvReceiverName = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiverName == null) {
                break missingId;
            }
            id = R.id.tv_receiver_role;
            TextView tvReceiverRole = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiverRole == null) {
                break missingId;
            }
            id = R.id.chk_value;
            CheckBox chkValue = ViewBindings.findChildViewById(rootView, id);
            if (chkValue == null) {
                break missingId;
            }
            // tvReceiverName and tvReceiverRole are both TextViews, so passing them in swapped
            // order would still compile. The root must be a LinearLayout or the cast throws.
            return new ListItemGroupMessageUserChooserBinding((LinearLayout) rootView, llMainContainer, ivReceiverPhoto, tvReceiverName, tvReceiverRole, chkValue);
        }
        // The message carries the full resource name of the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
