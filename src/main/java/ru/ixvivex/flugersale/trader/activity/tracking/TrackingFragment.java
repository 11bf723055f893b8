/*
 * Shows the latest track points in a list. When attached, the fragment registers itself as loader
 * callbacks under id 0. onCreateLoader supplies a TrackLoader, and onLoadFinished hands its result
 * to the adapter built in onCreateView while toggling the status text and a demo-mode label.
 * loadData forces the stored loader to load again.
 */
package ru.ixvivex.flugersale.trader.activity.tracking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.StateSaver;

import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.FragmentTrackingBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.base.BaseFragment;

/**
 * View list of geolocation data traces
 */
public final class TrackingFragment
        extends
        BaseFragment
        implements
        LoaderManager.LoaderCallbacks<List<TrackPoint>> {

    /**
     * Replaced on each onCreateView and used by the loader callbacks.
     */
    public TrackAdapter trackAdapter;
    /**
     * Assigned only in onCreateLoader, which loadData relies on.
     */
    public TrackLoader trackLoader;
    public FragmentTrackingBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // With no arguments, initLoader creates the loader through onCreateLoader only if none
        // with id 0 exists yet for this fragment.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent and wrapped in a binding; its root is what this method returns
        // as the fragment's view.
        binding = FragmentTrackingBinding.bind(getLayoutInflater().inflate(R.layout.fragment_tracking, null, false));
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // A new adapter is created each time the view is built and gets its context from requireActivity().
        trackAdapter = new TrackAdapter();
        trackAdapter.attachActivity(requireActivity());
        binding.recyclerViewBinding.recyclerView.setAdapter(trackAdapter);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    // LoaderCallbacks
    @NonNull
    @Override
    public Loader<List<TrackPoint>> onCreateLoader(int id, Bundle args) {
        trackLoader = new TrackLoader(requireActivity());
        return trackLoader;
    }

    @Override
    public void onLoaderReset(Loader<List<TrackPoint>> loader) {
        // Clears the list by passing null to the adapter when the loader is reset.
        trackAdapter.setItems(null);
    }

    @Override
    public void loadData() {
        // Starts a new background load even when the loader already holds a result; trackLoader
        // must already be set by onCreateLoader.
        trackLoader.forceLoad();
    }

    @Override
    public void onLoadFinished(Loader<List<TrackPoint>> loader, List<TrackPoint> data) {
        List<TrackPoint> tracks = data;
        trackAdapter.setItems(tracks);

        // The status text shows only for a non-null, non-empty result; a null or empty result
        // hides it.
        binding.statusText.setVisibility((tracks != null) && (!tracks.isEmpty()) ? View.VISIBLE : View.GONE);
        // The label is hidden first and shown again only in demo mode, carrying the not-available
        // message.
        binding.label.setVisibility(View.GONE);
        if (App.isDemo) {
            binding.label.setText(getString(R.string.not_available_in_demo));
            binding.label.setVisibility(View.VISIBLE);
        }
    }
}
