/*
 * Fills three view fields of BaseTradePointListFragment from its layout and clears them on unbind.
 * No listeners are attached, so unbind only has to null the fields, and it may run only once.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import ru.ixvivex.flugersale.playmarket.R;

public class BaseTradePointListFragment_ViewBinding implements Unbinder {
    private BaseTradePointListFragment target;

    public BaseTradePointListFragment_ViewBinding(BaseTradePointListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // mismatched layout fails here instead of surfacing later as a null field.
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgress'", NumberProgressBar.class);
        target.mTradePointCount = Utils.findRequiredViewAsType(source, R.id.tv_trade_point_count, "field 'mTradePointCount'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        BaseTradePointListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a second unbind throw.
        this.target = null;

        target.mList = null;
        target.mProgress = null;
        target.mTradePointCount = null;
    }
}
