/*
 * Hosts the delivery screen: it reads the visit and trade point ids from the launching intent into
 * state-saved fields, then shows the delivery fragment with the same extras. What back does
 * depends on whether a visit id came in. With one, it posts action 1 on the shared bus and closes
 * the screen. Without one, it opens the trade point list in mode 0. A bus event with action 2 also
 * closes the screen.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;
import android.view.Menu;

import com.evernote.android.state.State;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.delivery.DeliveryFragment;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;

public final class Delivery extends BaseNoDrawerActivity
{
    @State
    int mCurrentVisitId;
    @State
    int mTradePointId;

    @Override
    public final int getLayoutId()
    {
        return R.menu.none;
    }

    @Override
    public final void onBackPressed()
    {
        // The selection list is static, so it outlives this activity; it is cleared on both back
        // paths before the next delivery screen can see it.
        DeliveryFragment.selectedItems.clear();
        // Bundle.getInt gives 0 for a missing key, so 0 here means no visit id was passed in.
        if (mCurrentVisitId != 0)
        {
            // Unlike the encashment screen, this branch does not wait for a reply: it posts the
            // event and closes at once.
            FragmentNavigator.postActionEvent(1, BaseActivity.bus);
            super.onBackPressed();
        }
        else
        {
            Bundle args = new Bundle();
            args.putInt("mode", 0);
            ActivityHelper.startActivity(this, TradePointList.class, args, true);
        }
    }

    @Subscribe
    public void onBackPressedChecked(ActionEvent actionEvent)
    {
        // Only action 2 closes the screen; every other action on the bus is ignored here.
        if (actionEvent.action == 2)
        {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            mCurrentVisitId = extras.getInt("v_id");
            mTradePointId = extras.getInt("t_id");
        }
        // The extras are passed through even when null, so the fragment must cope without
        // arguments.
        showFragment(DeliveryFragment.class, "delivery", getIntent().getExtras());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        AppMenuHelper.inflateMaterialMenuWithBar(this, R.menu.delivery, menu, false);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
