/*
 * Shows the trade points of one promo in a list. onStart restarts loader 0, which makes
 * onCreateLoader build a TerritoryLoader and keep it in a field. loadData later hands that loader
 * the promo id and forces a load. Results go to the adapter in onLoadFinished, and a reset clears
 * it.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails.territory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.List;

import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentPromoDetailsConditionsBinding;
import ru.ixvivex.flugersale.trader.activity.promodetails.BaseDetailsFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;

public final class TerritoryDetailsFragment extends BaseDetailsFragment implements LoaderManager.LoaderCallbacks<List<TradePointListItem>> {
    public FragmentPromoDetailsConditionsBinding binding;
    /**
     * Set only in onCreateLoader and used by loadData, so loadData must run after onStart has
     * created the loader.
     */
    public TerritoryLoader loader;
    public TradePointListItemAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentPromoDetailsConditionsBinding.inflate(getLayoutInflater());

        this.adapter = new TradePointListItemAdapter();
        this.adapter.moneyFormatter = new DefaultMoneyFormatter();
        this.adapter.attachActivity(getActivity());
        this.adapter.useContractorName = AppSettings.isUseContractorAsTradePointTitle();

        this.binding.recyclerViewBinding.recyclerView.setAdapter(this.adapter);

        // labelView is nullable in the binding, so the inherited promo name is set only when the
        // layout contains that view.
        if (this.binding.labelView != null) {
            this.binding.labelView.setText(this.mPromoName);
        }

        return this.binding.rootLayout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        this.binding = null;
    }

    @Override
    public final void onStart() {
        // restartLoader discards any earlier loader with id 0, so each start gets a fresh
        // TerritoryLoader that has no params until loadData runs.
        super.onStart();
        // Подготавливаем лоадер к работе
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public final Loader<List<TradePointListItem>> onCreateLoader(int id, Bundle args) {
        this.loader = new TerritoryLoader(getContext());
        return this.loader;
    }

    @Override
    public final void onLoaderReset(Loader<List<TradePointListItem>> loader) {
        // Clearing the adapter when the loader's data is dropped keeps the list from showing stale
        // rows.
        this.adapter.setItems(null);
    }

    @Override
    public final void onLoadFinished(Loader<List<TradePointListItem>> loader, final List<TradePointListItem> data) {
        this.adapter.setItems(data);
    }

    @Override
    public final void loadData() {
        // Передаём параметры лоадеру и запускаем загрузку
        var bundle = new Bundle();
        // The key must match the one TerritoryLoader reads, and restartLoader was given null args,
        // so the parameters reach the loader through its field instead.
        bundle.putInt("p_promo_id", this.mPromoId);
        this.loader.params = bundle;
        this.loader.forceLoad();
    }
}
