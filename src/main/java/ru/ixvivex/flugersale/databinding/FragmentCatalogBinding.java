package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Layout binding
 */
public final class FragmentCatalogBinding {
    /**
     * Keeps the nested list binding, two layouts and the loading view; the root layout is accepted
     * but not stored.
     */
    public final FragmentFamiliarRecyclerViewBinding listBinding;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LoadingView loadingView;

    public FragmentCatalogBinding(LinearLayout rootLayout, FragmentFamiliarRecyclerViewBinding list,
                                  LinearLayout firstLayout, LinearLayout secondLayout,
                                  LoadingView loadingView) {
        this.listBinding = list;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.loadingView = loadingView;
    }
}
