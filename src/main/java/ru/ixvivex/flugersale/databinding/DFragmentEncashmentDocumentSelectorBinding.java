/*
 * Holds the button, the recycler list and the text view of an encashment document selector layout
 * as final fields set by the constructor. It looks up no views, so callers pass in views they have
 * already found.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

/**
 * Layout binding
 */
public final class DFragmentEncashmentDocumentSelectorBinding {
    public final Button button;
    public final FamiliarRecyclerView recyclerView;
    public final TextView textView;

    public DFragmentEncashmentDocumentSelectorBinding(RelativeLayout rootLayout, Button button,
                                                      FamiliarRecyclerView recyclerView,
                                                      TextView textView) {
        this.button = button;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }
}
