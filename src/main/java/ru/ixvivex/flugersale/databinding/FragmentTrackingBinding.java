/*
 * Binds layout fragment_tracking, whose top element is a LinearLayout. inflate builds the tree
 * detached, adds it to the parent when asked, and passes it to bind. bind looks up the status
 * text, the label and the included recycler layout, wrapping the last with
 * FragmentFamiliarRecyclerViewBinding. The first absent view stops the lookups and raises a
 * NullPointerException naming its resource, so a returned binding always holds every part.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Binding for fragment_tracking: the track list, the demo label and the status text.
 */
public final class FragmentTrackingBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Found with R.id.tv_tracking_details.
     */
    @NonNull
    public final AppCompatTextView statusText;
    /**
     * Found with R.id.tv_label.
     */
    @NonNull
    public final TextView label;
    /**
     * Built by binding the view found with R.id.fragment_familiar_recycler_view.
     */
    @NonNull
    public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

    /**
     * Private, so instances come only from bind once all lookups have passed.
     */
    private FragmentTrackingBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView statusText, @NonNull TextView label, @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.label = label;
        this.recyclerViewBinding = recyclerViewBinding;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the layout's own root is returned. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrackingBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.tv_tracking_details;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.tv_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = R.id.fragment_familiar_recycler_view;
            View recyclerViewBindingView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewBindingView == null) {
                break missingId;
            }
            // The nested bind runs only after all three lookups succeed, and any exception it
            // throws propagates unchanged.
            FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(recyclerViewBindingView);
            return new FragmentTrackingBinding((LinearLayout) rootView, statusText, label, recyclerViewBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
