/*
 * Butter Knife view binding for LegendFragment: it binds the required lv_object list to
 * target.mList and forwards each row click to target.onItemClick with the position only. unbind
 * undoes both, once.
 */
package ru.ixvivex.flugersale.base.activity.help.legend.tradepointlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class LegendFragment_ViewBinding implements Unbinder {

    private LegendFragment target;
    private View viewSource1;

    public LegendFragment_ViewBinding(final LegendFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup, so the listener is always attached and viewSource1 is never null
        // after binding.
        view = Utils.findRequiredView(source, R.id.lv_object, "field 'mList' and method 'onItemClick'");
        target.mList = Utils.castView(view, R.id.lv_object, "field 'mList'", ListView.class);
        viewSource1 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The row view and id are dropped.
                target.onItemClick(position);
            }
        });
    }

    @Override
    public void unbind() {
        LegendFragment target = this.target;
        // A repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;

        ((AdapterView<?>) viewSource1).setOnItemClickListener(null);
        viewSource1 = null;
    }
}
