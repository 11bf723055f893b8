package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for list_item_trade_point_planogram (written by hand like the generated ones: only the views the code uses).
 */
public final class ListItemTradePointPlanogramBinding {
    /**
     * Private; callers reach the card only through getRoot.
     */
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvImagesCount;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final LinearLayout llTradePointInfo;
    @NonNull
    public final TextView tvTradePointName;
    @NonNull
    public final TextView tvTradePointAddress;
    @NonNull
    public final TextView tvTradePointCategory;
    @NonNull
    public final TextView tvTradePointType;
    @NonNull
    public final TextView tvBusinessRegion;

    private ListItemTradePointPlanogramBinding(@NonNull CardView rootView, @NonNull TextView tvName, @NonNull TextView tvImagesCount, @NonNull TextView tvDate, @NonNull LinearLayout llTradePointInfo, @NonNull TextView tvTradePointName, @NonNull TextView tvTradePointAddress, @NonNull TextView tvTradePointCategory, @NonNull TextView tvTradePointType, @NonNull TextView tvBusinessRegion) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvImagesCount = tvImagesCount;
        this.tvDate = tvDate;
        this.llTradePointInfo = llTradePointInfo;
        this.tvTradePointName = tvTradePointName;
        this.tvTradePointAddress = tvTradePointAddress;
        this.tvTradePointCategory = tvTradePointCategory;
        this.tvTradePointType = tvTradePointType;
        this.tvBusinessRegion = tvBusinessRegion;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_* attributes of the card's root are ignored.
     */
    @NonNull
    public static ListItemTradePointPlanogramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is only valid with a non-null parent. Passing the parent even when
     * attachToParent is false still turns the root's layout_* attributes into layout params.
     */
    @NonNull
    public static ListItemTradePointPlanogramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so this returns the card itself, which bind needs as its
        // root. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.list_item_trade_point_planogram, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the nine views in the order below and throws NullPointerException naming the first
     * one that is missing under rootView. Only the views the code uses are required, so other
     * views in the layout may change freely. rootView must be a CardView, or the cast at the end
     * throws ClassCastException.
     */
    @NonNull
    public static ListItemTradePointPlanogramBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_images_count;
            TextView tvImagesCount = ViewBindings.findChildViewById(rootView, id);
            if (tvImagesCount == null) {
                break missingId;
            }
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            // Container of the trade point text views below; it is found separately so the whole
            // block can be toggled at once.
            id = R.id.ll_trade_point_info;
            LinearLayout llTradePointInfo = ViewBindings.findChildViewById(rootView, id);
            if (llTradePointInfo == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_name;
            TextView tvTradePointName = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointName == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_address;
            TextView tvTradePointAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointAddress == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_category;
            TextView tvTradePointCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointCategory == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_type;
            TextView tvTradePointType = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointType == null) {
                break missingId;
            }
            id = R.id.tv_business_region;
            TextView tvBusinessRegion = ViewBindings.findChildViewById(rootView, id);
            if (tvBusinessRegion == null) {
                break missingId;
            }
            // Reached only when all nine views were found.
            return new ListItemTradePointPlanogramBinding((CardView) rootView, tvName, tvImagesCount, tvDate, llTradePointInfo, tvTradePointName, tvTradePointAddress, tvTradePointCategory, tvTradePointType, tvBusinessRegion);
        }
        // The name has the form package:id/name and names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
