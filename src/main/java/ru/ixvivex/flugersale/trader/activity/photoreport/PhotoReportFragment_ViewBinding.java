/*
 * Binds a photo report fragment's minimum-count text, its grid of photo groups and its new-photo
 * button. It forwards the grid's item taps and long presses, and the button's click, to fragment
 * methods. The grid and button views are also kept in this binding, so unbind can detach their
 * listeners after nulling the fragment's fields. Unbind may run only once.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.ixvivex.flugersale.playmarket.R;

public final class PhotoReportFragment_ViewBinding implements Unbinder {

    private PhotoReportFragment target;

    private View photoGroupsView;
    private View newPhotoView;

    public PhotoReportFragment_ViewBinding(final PhotoReportFragment target, View source) {
        this.target = target;
        target.mMinCount = Utils.findRequiredViewAsType(source, R.id.tv_min_count, "field 'mMinCount'", TextView.class);
        // The grid is looked up once as a plain view. The same view is then cast for the field and
        // used as an AdapterView for both listeners.
        View view = Utils.findRequiredView(source, R.id.gv_object, "field 'mPhotoGroups'"
                + ", method 'onItemSelected', and method 'onItemLongClick'");
        target.mPhotoGroups = Utils.castView(view, R.id.gv_object, "field 'mPhotoGroups'", GridView.class);
        photoGroupsView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemSelected(parent, itemView, position, id);
            }
        });
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The fragment's boolean is passed back unchanged; returning true marks the long
                // press as handled, so the press is not also delivered as an item click.
                return target.onItemLongClick(parent, itemView, position, id);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_new_photo, "field 'mNewPhoto'"
                + " and method 'onPhotoRequested'");
        target.mNewPhoto = Utils.castView(view, R.id.fab_new_photo, "field 'mNewPhoto'", FloatingActionButton.class);
        newPhotoView = view;
        // Only the button's click is debounced, so rapid repeat taps reach onPhotoRequested once,
        // while grid item taps are forwarded every time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoRequested();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMinCount = null;
        target.mPhotoGroups = null;
        target.mNewPhoto = null;

        ((AdapterView<?>) photoGroupsView).setOnItemClickListener(null);
        ((AdapterView<?>) photoGroupsView).setOnItemLongClickListener(null);
        photoGroupsView = null;
        // Listeners reference the fragment, so each is detached before its view reference is
        // dropped; the grid needs both its click and long-click listeners removed.
        newPhotoView.setOnClickListener(null);
        newPhotoView = null;
    }
}
