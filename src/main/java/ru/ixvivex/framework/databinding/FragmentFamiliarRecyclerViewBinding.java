/*
 * Holds the views of the familiar recycler view fragment layout: a recycler list, a tree view
 * container and an empty-state text, all under a LinearLayout root. inflate builds the layout
 * without a parent and passes it to bind, which finds each child by id and throws as soon as one
 * is absent.
 */
package ru.ixvivex.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentFamiliarRecyclerViewBinding {
    @NonNull
    public final FamiliarRecyclerView recyclerView;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout treeView;
    @NonNull
    public final AppCompatTextView emptyView;

    public FragmentFamiliarRecyclerViewBinding(@NonNull LinearLayout rootView,
                                               @NonNull FamiliarRecyclerView recyclerView,
                                               @NonNull LinearLayout treeView,
                                               @NonNull AppCompatTextView emptyView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.treeView = treeView;
        this.emptyView = emptyView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFamiliarRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not applied, so the caller must
        // supply them when it attaches the view.
        return bind(inflater.inflate(R.layout.fragment_familiar_recycler_view, null, false));
    }

    @NonNull
    public static FragmentFamiliarRecyclerViewBinding bind(@NonNull View rootView) {

        // id always holds the id being looked up, so when a lookup fails and control leaves the
        // block, the exception names exactly that view. For example, a layout that has lv_object
        // but lacks lv_tree_view reports lv_tree_view.
        int id;
        missingId:
        {
            id = R.id.lv_object;
            FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.lv_tree_view;
                LinearLayout treeView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (treeView != null) {
                    id = R.id.tv_empty;
                    AppCompatTextView emptyView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (emptyView != null) {
                        // The root is cast to LinearLayout, so a layout with another root type
                        // fails here with ClassCastException.
                        return new FragmentFamiliarRecyclerViewBinding((LinearLayout) rootView, recyclerView,
                                treeView, emptyView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
