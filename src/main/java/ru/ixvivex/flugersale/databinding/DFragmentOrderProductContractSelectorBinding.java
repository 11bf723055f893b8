package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

/**
 * Layout binding
 */
public final class DFragmentOrderProductContractSelectorBinding {
    public final FamiliarRecyclerView recyclerView;
    public final TextView textView;

    /**
     * Only the recycler list and text view are kept; the root layout and firstButton are accepted
     * but dropped.
     */
    public DFragmentOrderProductContractSelectorBinding(RelativeLayout rootLayout,
                                                        Button firstButton,
                                                        FamiliarRecyclerView recyclerView,
                                                        TextView textView) {
        this.recyclerView = recyclerView;
        this.textView = textView;
    }
}
