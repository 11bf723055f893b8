/*
 * Binds the views of a BaseDetailsFragment layout into the fragment's fields and clears them
 * again. The constructor fills the fields from the given root view, and unbind nulls them once, so
 * the two must be called in that order.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public class BaseDetailsFragment_ViewBinding implements Unbinder {
    private BaseDetailsFragment mF;

    public BaseDetailsFragment_ViewBinding(BaseDetailsFragment f, View source) {
        mF = f;
        // The label may be absent from the layout and is then left null, while the list must exist
        // or the lookup throws.
        f.mLabelTextView = Utils.findOptionalViewAsType(
                source, R.id.tv_label, "field 'mLabelTextView'",
                TextView.class);
        f.mRecyclerView = Utils.findRequiredViewAsType(
                source, R.id.lv_object, "field 'mRecyclerView'",
                FamiliarRecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseDetailsFragment f = mF;
        if (f == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        mF = null;

        f.mLabelTextView = null;
        f.mRecyclerView = null;
    }
}
