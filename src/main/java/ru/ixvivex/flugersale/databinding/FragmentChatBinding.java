package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Binding for fragment_chat (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentChatBinding {
    /**
     * bind casts the root to LinearLayout, so fragment_chat must keep a LinearLayout at the top.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivReceiverPhoto;
    @NonNull
    public final TextView tvReceiverName;
    @NonNull
    public final TextView tvReceiverRole;
    /**
     * This field holds a binding of another layout, not a view. Its root is found by the id
     * fragment_familiar_recycler_view and then bound by its own class.
     */
    @NonNull
    public final FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView;
    @NonNull
    public final LinearLayout llMessage;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final ImageButton ibSend;

    /**
     * Two TextView parameters sit next to each other (name, then role). Swapping them here or in
     * bind compiles but shows each value in the other's field.
     */
    private FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivReceiverPhoto, @NonNull TextView tvReceiverName, @NonNull TextView tvReceiverRole, @NonNull FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView, @NonNull LinearLayout llMessage, @NonNull EditText etMessage, @NonNull ImageButton ibSend) {
        this.rootView = rootView;
        this.ivReceiverPhoto = ivReceiverPhoto;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverRole = tvReceiverRole;
        this.fragmentFamiliarRecyclerView = fragmentFamiliarRecyclerView;
        this.llMessage = llMessage;
        this.etMessage = etMessage;
        this.ibSend = ibSend;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All seven lookups are required, in field order. The first null ends binding with an error
     * that names that view.
     */
    @NonNull
    public static FragmentChatBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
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
            id = R.id.fragment_familiar_recycler_view;
            // The container is typed as plain View because it is only a handle for the nested
            // binding.
            View fragmentFamiliarRecyclerViewView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFamiliarRecyclerViewView == null) {
                break missingId;
            }
            // This call sits outside the null checks. An exception from it propagates as is, not
            // through the missing-id error, and id still names fragment_familiar_recycler_view
            // until the next lookup.
            FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView = FragmentFamiliarRecyclerViewBinding.bind(fragmentFamiliarRecyclerViewView);
            id = R.id.ll_message;
            LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
            if (llMessage == null) {
                break missingId;
            }
            id = R.id.et_message;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }
            id = R.id.ib_send;
            ImageButton ibSend = ViewBindings.findChildViewById(rootView, id);
            if (ibSend == null) {
                break missingId;
            }
            return new FragmentChatBinding((LinearLayout) rootView, ivReceiverPhoto, tvReceiverName, tvReceiverRole, fragmentFamiliarRecyclerView, llMessage, etMessage, ibSend);
        }
        // The name is built from the last id assigned, e.g. "<package>:id/ib_send" when only the
        // send button is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
