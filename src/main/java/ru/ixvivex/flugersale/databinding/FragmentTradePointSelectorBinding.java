/*
 * Binds layout fragment_trade_point_selector, whose top element is a LinearLayout. inflate builds
 * the tree detached, adds it to the parent when asked, and passes it to bind. bind finds the
 * checkbox and the included recycler layout, wrapping the latter with
 * FragmentFamiliarRecyclerViewBinding. The first absent view stops the lookups and raises a
 * NullPointerException naming its resource.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Binding for fragment_trade_point_selector: the select-all box and the trade point list.
 */
public final class FragmentTradePointSelectorBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Found with R.id.bt_selector.
     */
    @NonNull
    public final CheckBox btSelector;
    /**
     * Built from the view with R.id.fragment_familiar_recycler_view.
     */
    @NonNull
    public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

    /**
     * Private, so instances come only from bind once both lookups have passed.
     */
    private FragmentTradePointSelectorBinding(@NonNull LinearLayout rootView, @NonNull CheckBox btSelector, @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding) {
        this.rootView = rootView;
        this.btSelector = btSelector;
        this.recyclerViewBinding = recyclerViewBinding;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTradePointSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller attaches getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTradePointSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the layout's own root is returned. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_trade_point_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTradePointSelectorBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.bt_selector;
            CheckBox btSelector = ViewBindings.findChildViewById(rootView, id);
            if (btSelector == null) {
                break missingId;
            }
            id = R.id.fragment_familiar_recycler_view;
            View recyclerViewBindingView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewBindingView == null) {
                break missingId;
            }
            // The nested bind runs after both lookups succeed, and any exception it throws
            // propagates unchanged.
            FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(recyclerViewBindingView);
            return new FragmentTradePointSelectorBinding((LinearLayout) rootView, btSelector, recyclerViewBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
