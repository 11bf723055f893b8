package ru.ixvivex.flugersale.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Views of fragment_route_sheet_editor; RouteSheetEditorFragment looks them up and builds this
 * binding itself.
 */
public final class FragmentRouteSheetEditorBinding {
    /**
     * Unlike the other bindings here, the root is a public field and there is no getRoot, inflate
     * or bind.
     */
    public final LinearLayout rootView;
    public final CheckBox btSelector;
    public final FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView;
    public final ImageView ivRejectReason;
    public final AppCompatTextView tvCounter;
    public final AppCompatTextView tvDate;
    public final AppCompatTextView tvStatus;

    public FragmentRouteSheetEditorBinding(@NonNull LinearLayout rootView, @NonNull CheckBox btSelector,
                                           @NonNull FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView,
                                           @NonNull ImageView ivRejectReason, @NonNull AppCompatTextView tvCounter,
                                           @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvStatus) {
        this.rootView = rootView;
        this.btSelector = btSelector;
        this.fragmentFamiliarRecyclerView = fragmentFamiliarRecyclerView;
        this.ivRejectReason = ivRejectReason;
        this.tvCounter = tvCounter;
        this.tvDate = tvDate;
        this.tvStatus = tvStatus;
    }
}
