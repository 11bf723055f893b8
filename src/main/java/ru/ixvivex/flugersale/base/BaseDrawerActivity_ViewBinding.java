/*
 * Butter Knife view binding for BaseDrawerActivity. The constructor looks up the optional sp_sort
 * spinner in the source view, stores it in target.mSortCatalog and routes item selections to
 * target.onPackageSelected. unbind undoes both and may run only once per binding.
 */
package ru.ixvivex.flugersale.base;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public class BaseDrawerActivity_ViewBinding implements Unbinder {

    private BaseDrawerActivity target;
    /**
     * Keeps the spinner so unbind can detach the listener after target has been cleared.
     */
    private View viewSource1;

    public BaseDrawerActivity_ViewBinding(final BaseDrawerActivity target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.sp_sort);
        target.mSortCatalog = Utils.castView(view, R.id.sp_sort, "field 'mSortCatalog'", AppCompatSpinner.class);
        // The spinner is optional, so the listener is attached only when the layout contains
        // sp_sort.
        if (view != null) {
            viewSource1 = view;
            ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    // Only the adapter view and position are passed on; the row view and id are
                    // dropped.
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
        BaseDrawerActivity target = this.target;
        // A second call fails here instead of clearing an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSortCatalog = null;

        // Null when the spinner was absent at bind time, so there is nothing to detach.
        if (viewSource1 != null) {
            ((AdapterView<?>) viewSource1).setOnItemSelectedListener(null);
            viewSource1 = null;
        }
    }
}
