/*
 * Binds a list fragment layout, a ListView and an empty-state text under a LinearLayout root, by
 * finding both in bind and keeping them as final fields.
 */
package ru.ixvivex.framework.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentListBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ListView listView;
    @NonNull
    public final AppCompatTextView emptyView;

    public FragmentListBinding(@NonNull LinearLayout rootView,
                               @NonNull ListView listView,
                               @NonNull AppCompatTextView emptyView) {
        this.rootView = rootView;
        this.listView = listView;
        this.emptyView = emptyView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListBinding bind(@NonNull View rootView) {

        // Lookups run lv_object first and then tv_empty, and id keeps the one being tried, so the
        // thrown message names the first missing view. For example, it names tv_empty when only
        // the list exists.
        int id;
        missingId:
        {
            id = R.id.lv_object;
            ListView view = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (view != null) {
                id = R.id.tv_empty;
                AppCompatTextView emptyView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (emptyView != null) {
                    return new FragmentListBinding((LinearLayout) rootView, view, emptyView);
                }
            }
        }
        // getResourceName returns the full package:type/entry name and throws if the resources do
        // not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
