package ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog;

import android.view.View;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Счетчик числа позиций для запроса наличия ТП
 */
final class Counter implements Runnable {
    public final RestProductCatalogFragment fragment;
    public final int count;

    public Counter(RestProductCatalogFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        // Zero hides the badge; above 99 a fixed string at size 10 is shown, for example 150
        // becomes the over-99 text.
        if (count == 0) {
            RestProductCatalogFragment.getRequestedCounter(fragment).setVisibility(View.INVISIBLE);
        } else if (count > 99) {
            RestProductCatalogFragment.getRequestedCounter(fragment).setVisibility(View.VISIBLE);
            RestProductCatalogFragment.getRequestedCounter(fragment).setTextSize(10);
            RestProductCatalogFragment.getRequestedCounter(fragment).setText(R.string.item_count_over_99);
        } else {
            RestProductCatalogFragment.getRequestedCounter(fragment).setVisibility(View.VISIBLE);
            RestProductCatalogFragment.getRequestedCounter(fragment).setText(String.valueOf(count));
            RestProductCatalogFragment.getRequestedCounter(fragment).setTextSize(14);
        }
    }
}
