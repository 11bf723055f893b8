/*
 * Hosts the screen for an order's requested products. When the launching intent carries extras, it
 * puts a summary fragment tagged "summary" into the R.id.summary container and shows the
 * requested-products list fragment with the same extras. The tag lookup runs first, so an existing
 * summary fragment, as after a recreation, is reattached rather than added a second time. A new
 * one is created with the extras as its arguments only when no tagged fragment exists.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.OrderProductSummaryFragment;

public final class OrderProductRequested extends BaseNoDrawerActivity
{
    @Override
    public final int getLayoutId()
    {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_requested);
        init();
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is placed or shown, and only the content view set above remains.
        if (extras != null)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("summary");
            if (fragment == null)
            {
                try
                {
                    // Creation goes through reflection, so any failure is caught and leaves the
                    // fragment null, which skips the add below.
                    fragment = OrderProductSummaryFragment.class.newInstance();
                }
                catch (Exception exception)
                {
                    fragment = null;
                }
                if (fragment != null)
                {
                    // a failed transaction still keeps the created fragment
                    try
                    {
                        fragment.setArguments(extras);
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.summary, fragment, "summary");
                        fragmentTransaction.commit();
                    }
                    catch (Exception exception)
                    {
                    }
                }
            }
            else
            {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.attach(fragment);
                fragmentTransaction.commit();
            }
            // currentFragment ends up as the summary fragment, or null if it could not be created;
            // the list fragment is shown either way.
            currentFragment = fragment;
            showFragment(OrderProductRequestedListFragment.class, "order_product_requested_fragment", extras);
        }
    }
}
