/*
 * Extends the base trade-point-list binding with the button shown for an empty list, storing it on
 * the fragment and sending its clicks to goToClients. Unbind releases this class's field and
 * listener first, then hands over to the base.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class RouteSheetFragment_ViewBinding extends BaseTradePointListFragment_ViewBinding {
    private RouteSheetFragment target;

    private View listEmptyButton;

    public RouteSheetFragment_ViewBinding(final RouteSheetFragment target, View source) {
        // The base constructor binds its own views first, so this constructor only adds the
        // empty-list button.
        super(target, source);
        this.target = target;

        target.mBtEmpty = Utils.castView(listEmptyButton = Utils.findRequiredView(source, R.id.bt_list_empty,
                "field 'mBtEmpty' and method 'goToClients'"), R.id.bt_list_empty, "field 'mBtEmpty'", Button.class);
        listEmptyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToClients();
            }
        });
    }

    @Override
    public void unbind() {
        RouteSheetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtEmpty = null;

        listEmptyButton.setOnClickListener(null);
        listEmptyButton = null;

        // Called last, so the base releases its views only after this class's are cleared.
        super.unbind();
    }
}
