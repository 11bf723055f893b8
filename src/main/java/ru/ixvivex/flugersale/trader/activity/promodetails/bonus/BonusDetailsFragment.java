/*
 * Shows the bonus items of one promotion in a list. onCreateView inflates the shared details
 * layout, attaches a BonusItemAdapter and labels the screen with the promo name. onStart restarts
 * loader 0, which makes onCreateLoader build a fresh BonusesLoader and keep it in the loader
 * field. loadData then hands that loader the promo id and forces a load; results reach the adapter
 * through onLoadFinished, and a reset clears it.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.List;

import ru.ixvivex.flugersale.databinding.FragmentPromoDetailsConditionsBinding;
import ru.ixvivex.flugersale.trader.activity.promodetails.BaseDetailsFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoBonusItem;

public final class BonusDetailsFragment extends BaseDetailsFragment implements LoaderManager.LoaderCallbacks<List<PromoBonusItem>> {

    public FragmentPromoDetailsConditionsBinding binding;
    public BonusItemAdapter adapter;
    public BonusesLoader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPromoDetailsConditionsBinding.inflate(getLayoutInflater());

        FragmentActivity activity = getActivity();
        adapter = new BonusItemAdapter();
        adapter.attachActivity(activity);
        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);

        TextView labelView = binding.labelView;
        if (labelView != null) {
            labelView.setText(mPromoName);
        }

        View rootView = binding.rootLayout;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // restartLoader drops any earlier loader with id 0 and calls onCreateLoader again, so the
        // loader field points at the one made on the latest restart.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public Loader<List<PromoBonusItem>> onCreateLoader(int id, Bundle args) {
        return (loader = new BonusesLoader(getActivity()));
    }

    @Override
    public void onLoadFinished(Loader<List<PromoBonusItem>> loader, List<PromoBonusItem> data) {
        adapter.setItems(data);
    }

    @Override
    public void onLoaderReset(Loader<List<PromoBonusItem>> loader) {
        adapter.setItems(null);
    }

    @Override
    public void loadData() {
        Bundle bundle = new Bundle();
        // This key must match the one BonusesLoader reads; without params that loader returns null
        // and the list is emptied.
        bundle.putInt("p_promo_id", mPromoId);
        loader.params = bundle;
        loader.forceLoad();
    }
}
