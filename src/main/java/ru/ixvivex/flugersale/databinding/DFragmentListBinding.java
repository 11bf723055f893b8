/*
 * Inflates d_fragment_list with no parent and wraps its root LinearLayout together with the
 * lv_object list. inflate throws a NullPointerException naming lv_object when the list is absent.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding
 */
public final class DFragmentListBinding {
    public final LinearLayout rootLayout;
    public final ListView listView;

    public DFragmentListBinding(LinearLayout rootLayout, ListView listView) {
        this.rootLayout = rootLayout;
        this.listView = listView;
    }


    public static DFragmentListBinding inflate(LayoutInflater inflater) {
        // A null parent makes inflate return the layout root itself, which is cast below.
        View view = inflater.inflate(R.layout.d_fragment_list, null, false);
        ListView listView = ViewBindings.findChildViewById(view, R.id.lv_object);
        if (listView == null) {
            String missingId = view.getResources().getResourceName(R.id.lv_object);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        // If the root is not a LinearLayout, this cast throws a ClassCastException.
        return new DFragmentListBinding((LinearLayout) view, listView);
    }
}
