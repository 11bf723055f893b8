package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_registry_expandable_list_equipment (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentRegistryExpandableListEquipmentBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final ExpandableListView expandableList;
    /**
     * A nested binding built over the view with id fl_summary.
     */
    @NonNull
    public final RegistrySummaryEquipmentBinding summary;

    private FragmentRegistryExpandableListEquipmentBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loadingView, @NonNull ExpandableListView expandableList, @NonNull RegistrySummaryEquipmentBinding summary) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.expandableList = expandableList;
        this.summary = summary;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegistryExpandableListEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegistryExpandableListEquipmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached by hand below only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_registry_expandable_list_equipment, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegistryExpandableListEquipmentBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.vsw_pre_loader;
            // A view with this id but not a LoadingView throws ClassCastException here, before the
            // missing-view check.
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.elv_list;
            ExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);
            if (expandableList == null) {
                break missingId;
            }
            id = R.id.fl_summary;
            // Fetched as a plain View. Its contents are checked only by the nested bind.
            View summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }
            // Runs only after both outer views were found. A failure inside this call bypasses the
            // missingId error below.
            RegistrySummaryEquipmentBinding summary = RegistrySummaryEquipmentBinding.bind(summaryView);
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new FragmentRegistryExpandableListEquipmentBinding((LinearLayout) rootView, loadingView, expandableList, summary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
