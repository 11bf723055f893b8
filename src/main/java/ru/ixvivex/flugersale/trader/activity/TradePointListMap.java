/*
 * Shows trade points on a map in a map fragment built from the launch extras, with search queries
 * kept in a static field.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.BaseNoDrawerNoMarginActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.map.TradePointListMapFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Активность со списком ТТ, отображенных на карте
 */
public final class TradePointListMap extends BaseNoDrawerNoMarginActivity {

    /**
     * Null until an ACTION_SEARCH intent arrives.
     */
    public static String searchQuery;

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("ТТ на карте");
        Bundle extras = getIntent().getExtras();
        // With no extras the map fragment is not shown.
        if (extras != null) {
            showFragment(TradePointListMapFragment.class, "map", extras);
        }
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent below returns the new intent's extras.
        setIntent(intent);

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchQuery = intent.getStringExtra(SearchManager.QUERY);
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                showFragment(TradePointListMapFragment.class, "map", extras);
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Обработка нажатия "Назад" для обычных экранов, не являющихся корневыми.
     */
    @Override
    public final void onBackPressed() {
        // A logged-in user goes back to TradePointList through ActivityHelper; otherwise the
        // screen just finishes.
        if (App.getCurrentUser() != null && App.getCurrentUser().isLoggedIn()) {
            ActivityHelper.startActivity(this, TradePointList.class, null, true);
            return;
        }
        finish();
    }
}
