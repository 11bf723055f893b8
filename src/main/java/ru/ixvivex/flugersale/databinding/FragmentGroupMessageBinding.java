/*
 * Binds the group message layout: a counter text view, an included recycler layout with its own
 * binding, a MaterialEditText for input and an ImageButton for sending. The constructor is
 * private, so instances come only from bind, called directly or through either inflate overload.
 * bind checks views in a fixed order and throws a NullPointerException naming the first missing
 * id. A root that is not a LinearLayout fails with a ClassCastException.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Binding for fragment_group_message; emptyView is the counter of chosen receivers (tv_counter).
 */
public final class FragmentGroupMessageBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView emptyView;
    @NonNull
    public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;
    @NonNull
    public final MaterialEditText messageInput;
    @NonNull
    public final ImageButton sendButton;

    private FragmentGroupMessageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView emptyView, @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding, @NonNull MaterialEditText messageInput, @NonNull ImageButton sendButton) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerViewBinding = recyclerViewBinding;
        this.messageInput = messageInput;
        this.sendButton = sendButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout params are not resolved against one and the
        // view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params; addView below attaches the view and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_group_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupMessageBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.tv_counter;
            AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.fragment_familiar_recycler_view;
            View recyclerViewBindingView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewBindingView == null) {
                break missingId;
            }
            // The include is bound immediately, before the message input and send button are
            // looked up.
            FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(recyclerViewBindingView);
            id = R.id.et_message;
            MaterialEditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }
            id = R.id.ib_send;
            ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }
            // Every argument has passed a null check above, which is what lets the fields carry
            // @NonNull.
            return new FragmentGroupMessageBinding((LinearLayout) rootView, emptyView, recyclerViewBinding, messageInput, sendButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
