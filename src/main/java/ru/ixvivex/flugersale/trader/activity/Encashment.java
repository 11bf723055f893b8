/*
 * Shows the encashment fragment only when the activity is started with extras; with none it stays
 * empty, and back closes it at once.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.encashment.EncashmentFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.EncashmentItem;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

public final class Encashment extends BaseNoDrawerActivity
{
    /**
     * Static, so one value is shared by every instance and stays after this activity is gone.
     */
    public static EncashmentItem encashmentItem;

    @Override
    public final int getLayoutId()
    {
        return R.menu.none;
    }

    @Override
    public final void onBackPressed()
    {
        // Every back press asks bus subscribers first; the screen closes once they reply, or at
        // once when no fragment is shown.
        if (getIntent().getExtras() == null)
        {
            super.onBackPressed();
            return;
        }
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
    }

    @Subscribe
    public void onBackPressedChecked(ActionEvent actionEvent)
    {
        // This reply to the action 1 event posted from onBackPressed is what finally closes the
        // screen.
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
            showFragment(EncashmentFragment.class, "encashment", extras);
        }
    }
}
