/*
 * Butter Knife view binding for BaseNoDrawerActivity, mirroring the drawer variant. It binds the
 * optional sp_sort spinner to target.mSortCatalog, forwards item selections to
 * target.onPackageSelected, and unbind releases the field and listener exactly once.
 */
package ru.ixvivex.flugersale.base;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public class BaseNoDrawerActivity_ViewBinding implements Unbinder {

    private BaseNoDrawerActivity target;
    /**
     * Retained only to remove the listener in unbind.
     */
    private View viewSource1;

    public BaseNoDrawerActivity_ViewBinding(final BaseNoDrawerActivity target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.sp_sort);
        target.mSortCatalog = Utils.castView(view, R.id.sp_sort, "field 'mSortCatalog'", AppCompatSpinner.class);
        // Without sp_sort in the layout no listener is set and viewSource1 stays null.
        if (view != null) {
            viewSource1 = view;
            ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    // Nothing happens on an empty selection; only this callback does work.
                    target.onPackageSelected(parent, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    @Override
    public void unbind() {
        BaseNoDrawerActivity target = this.target;
        // Clearing this.target first makes repeated unbind calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSortCatalog = null;

        // Skips detaching when no spinner was bound.
        if (viewSource1 != null) {
            ((AdapterView<?>) viewSource1).setOnItemSelectedListener(null);
            viewSource1 = null;
        }
    }
}
