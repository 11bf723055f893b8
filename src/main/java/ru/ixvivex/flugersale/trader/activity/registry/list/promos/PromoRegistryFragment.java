/*
 * Displays the list of active promos in a RecyclerView. onCreateView builds a PromoItemAdapter
 * tied to the host activity. Each resume restarts loader 0, and onCreateLoader keeps the new
 * PromosLoader in a field so loadData can force it to run. Finished results are handed to the
 * adapter, and a loader reset passes null to it.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.promos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.List;

import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

public final class PromoRegistryFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<List<PromoItem>> {
    /**
     * This field is assigned only in onCreateLoader, so it stays null until the loader has been
     * created.
     */
    public PromosLoader promosLoader;
    public PromoItemAdapter adapter;

    public FragmentFamiliarRecyclerViewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is inflated without a parent, and the root it returns becomes the fragment's
        // view.
        binding = FragmentFamiliarRecyclerViewBinding.inflate(getLayoutInflater());
        // создаем новый адаптер
        adapter = new PromoItemAdapter();
        // The activity has to be attached before rows are bound, because the adapter uses it for
        // popup menus and for starting PromoDetails.
        adapter.attachActivity(requireActivity());
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding stops the fragment from holding on to views after they are
        // destroyed, since the fragment can outlive its view.
        binding = null;
    }

    @Override
    public void onResume() {
        // The loader is (re)started on every resume, so the list refreshes each time the screen
        // returns; before super.onResume(), whose loadData() uses it.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
        super.onResume();
    }

    @Override
    public Loader<List<PromoItem>> onCreateLoader(int id, Bundle args) {
        // A restart creates a fresh loader, and this field is replaced so loadData always targets
        // the current one.
        promosLoader = new PromosLoader(requireActivity());
        return promosLoader;
    }

    @Override
    public void onLoadFinished(Loader<List<PromoItem>> listLoader, List<PromoItem> data) {
        adapter.setItems(data);
    }

    @Override
    public void onLoaderReset(Loader<List<PromoItem>> listLoader) {
        // Null is passed so the adapter stops referring to data from a loader that is being reset.
        adapter.setItems(null);
    }

    @Override
    public void loadData() {
        // forceLoad starts a new background load even when the loader already holds a result.
        promosLoader.forceLoad();
    }
}
