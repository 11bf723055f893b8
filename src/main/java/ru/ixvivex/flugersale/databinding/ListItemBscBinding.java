package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for list_item_bsc (written by hand like the generated ones: only the views the code uses).
 */
public final class ListItemBscBinding {
    /**
     * Kept private and reached through getRoot(); it is typed CardView because bind() casts the
     * layout root to that class.
     */
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView tvCaption;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final TextView tvMain;
    @NonNull
    public final TextView tvWeight;
    @NonNull
    public final TextView tvPlan;
    @NonNull
    public final TextView tvFact;
    @NonNull
    public final TextView tvBonusExpected;
    @NonNull
    public final TextView tvBonusActual;

    private ListItemBscBinding(@NonNull CardView rootView, @NonNull TextView tvCaption, @NonNull ImageView ivStatus, @NonNull TextView tvMain, @NonNull TextView tvWeight, @NonNull TextView tvPlan, @NonNull TextView tvFact, @NonNull TextView tvBonusExpected, @NonNull TextView tvBonusActual) {
        this.rootView = rootView;
        this.tvCaption = tvCaption;
        this.ivStatus = ivStatus;
        this.tvMain = tvMain;
        this.tvWeight = tvWeight;
        this.tvPlan = tvPlan;
        this.tvFact = tvFact;
        this.tvBonusExpected = tvBonusExpected;
        this.tvBonusActual = tvBonusActual;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Builds an item with no parent, so the root's layout_* attributes are not turned into layout
     * params.
     */
    @NonNull
    public static ListItemBscBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBscBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the item root, and the parent only supplies layout params.
        // With true the inflater would return the parent, and bind() would search and cast the
        // wrong view.
        View root = inflater.inflate(R.layout.list_item_bsc, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent id in lookup order. Throws
     * ClassCastException if a found view or the root is not of the declared class.
     */
    @NonNull
    public static ListItemBscBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.tv_caption;
            TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
            if (tvCaption == null) {
                break missingId;
            }
            id = R.id.iv_status;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }
            id = R.id.tv_main;
            TextView tvMain = ViewBindings.findChildViewById(rootView, id);
            if (tvMain == null) {
                break missingId;
            }
            id = R.id.tv_weight;
            TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvWeight == null) {
                break missingId;
            }
            id = R.id.tv_plan;
            TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
            if (tvPlan == null) {
                break missingId;
            }
            id = R.id.tv_fact;
            TextView tvFact = ViewBindings.findChildViewById(rootView, id);
            if (tvFact == null) {
                break missingId;
            }
            id = R.id.tv_bonus_expected;
            TextView tvBonusExpected = ViewBindings.findChildViewById(rootView, id);
            if (tvBonusExpected == null) {
                break missingId;
            }
            id = R.id.tv_bonus_actual;
            TextView tvBonusActual = ViewBindings.findChildViewById(rootView, id);
            if (tvBonusActual == null) {
                break missingId;
            }
            // The cast runs only after every child was found, so a non-CardView root fails here,
            // not earlier.
            return new ListItemBscBinding((CardView) rootView, tvCaption, ivStatus, tvMain, tvWeight, tvPlan, tvFact, tvBonusExpected, tvBonusActual);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
