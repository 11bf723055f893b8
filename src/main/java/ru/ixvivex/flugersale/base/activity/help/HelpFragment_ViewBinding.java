/*
 * Butter Knife view binding for HelpFragment: the constructor binds the required lv_object list to
 * target.mList and forwards row clicks to target.onItemClick with the row position. unbind clears
 * the field and detaches the listener, and may run once.
 */
package ru.ixvivex.flugersale.base.activity.help;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class HelpFragment_ViewBinding implements Unbinder {

    private HelpFragment target;
    private View viewSource1;

    public HelpFragment_ViewBinding(final HelpFragment target, View source) {
        this.target = target;

        View view;
        // Required lookup, so viewSource1 is always set once the constructor returns.
        view = Utils.findRequiredView(source, R.id.lv_object, "field 'mList' and method 'onItemClick'");
        target.mList = Utils.castView(view, R.id.lv_object, "field 'mList'", ListView.class);
        viewSource1 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position reaches the fragment.
                target.onItemClick(position);
            }
        });
    }

    @Override
    public void unbind() {
        HelpFragment target = this.target;
        // Guards against releasing the binding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;

        ((AdapterView<?>) viewSource1).setOnItemClickListener(null);
        viewSource1 = null;
    }
}
