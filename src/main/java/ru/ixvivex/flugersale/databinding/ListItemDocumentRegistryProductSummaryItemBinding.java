package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for list_item_document_registry_product_summary_item (written by hand like the generated ones: only the views the code uses).
 */
public final class ListItemDocumentRegistryProductSummaryItemBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvMarking;
    @NonNull
    public final TextView tvRequest;
    @NonNull
    public final TextView tvWeight;
    @NonNull
    public final TextView tvGrossWeight;
    @NonNull
    public final TextView tvCost;

    /**
     * Only bind() calls this, and only after every lookup has succeeded, so no field of this
     * binding is ever null.
     */
    private ListItemDocumentRegistryProductSummaryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvMarking, @NonNull TextView tvRequest, @NonNull TextView tvWeight, @NonNull TextView tvGrossWeight, @NonNull TextView tvCost) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvMarking = tvMarking;
        this.tvRequest = tvRequest;
        this.tvWeight = tvWeight;
        this.tvGrossWeight = tvGrossWeight;
        this.tvCost = tvCost;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemDocumentRegistryProductSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved against any container and
        // the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemDocumentRegistryProductSummaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here, and the parent only supplies layout params. If
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.list_item_document_registry_product_summary_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemDocumentRegistryProductSummaryItemBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first absent view, so only that one is
            // reported even when several are missing.
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_marking;
            TextView tvMarking = ViewBindings.findChildViewById(rootView, id);
            if (tvMarking == null) {
                break missingId;
            }
            id = R.id.tv_request;
            TextView tvRequest = ViewBindings.findChildViewById(rootView, id);
            if (tvRequest == null) {
                break missingId;
            }
            id = R.id.tv_weight;
            TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvWeight == null) {
                break missingId;
            }
            id = R.id.tv_gross_weight;
            TextView tvGrossWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvGrossWeight == null) {
                break missingId;
            }
            id = R.id.tv_cost;
            TextView tvCost = ViewBindings.findChildViewById(rootView, id);
            if (tvCost == null) {
                break missingId;
            }
            // The layout root must be a LinearLayout; any other root type makes this cast throw
            // ClassCastException.
            return new ListItemDocumentRegistryProductSummaryItemBinding((LinearLayout) rootView, tvName, tvMarking, tvRequest, tvWeight, tvGrossWeight, tvCost);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
