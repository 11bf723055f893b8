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
 * Binding for list_item_document_registry_visits_expandable_list (written by hand like the generated ones: only the views the code uses).
 */
public final class ListItemDocumentRegistryVisitsExpandableListBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvAgentListItemSignboard;
    @NonNull
    public final ImageView ivGps;
    @NonNull
    public final TextView tvTradePointAddress;
    @NonNull
    public final TextView tvAgentListItemCategoryForAd;
    @NonNull
    public final TextView tvAgentListItemCategory;
    @NonNull
    public final TextView tstvStatus;
    @NonNull
    public final TextView tvAgentListItemChannel;
    @NonNull
    public final TextView totalPlanVisits;
    @NonNull
    public final TextView percentPlanVisits;
    @NonNull
    public final TextView totalVisitOut;
    @NonNull
    public final TextView percentVisitOut;
    @NonNull
    public final TextView orders;
    @NonNull
    public final TextView percentOrders;
    @NonNull
    public final TextView noOrders;
    @NonNull
    public final TextView percentNoOrders;

    /**
     * Sixteen views are passed by position. ivGps is the only non-TextView among them, so moving
     * it is a compile error, but swapping two TextViews is not.
     */
    private ListItemDocumentRegistryVisitsExpandableListBinding(@NonNull CardView rootView, @NonNull TextView tvId, @NonNull TextView tvAgentListItemSignboard, @NonNull ImageView ivGps, @NonNull TextView tvTradePointAddress, @NonNull TextView tvAgentListItemCategoryForAd, @NonNull TextView tvAgentListItemCategory, @NonNull TextView tstvStatus, @NonNull TextView tvAgentListItemChannel, @NonNull TextView totalPlanVisits, @NonNull TextView percentPlanVisits, @NonNull TextView totalVisitOut, @NonNull TextView percentVisitOut, @NonNull TextView orders, @NonNull TextView percentOrders, @NonNull TextView noOrders, @NonNull TextView percentNoOrders) {
        this.rootView = rootView;
        this.tvId = tvId;
        this.tvAgentListItemSignboard = tvAgentListItemSignboard;
        this.ivGps = ivGps;
        this.tvTradePointAddress = tvTradePointAddress;
        this.tvAgentListItemCategoryForAd = tvAgentListItemCategoryForAd;
        this.tvAgentListItemCategory = tvAgentListItemCategory;
        this.tstvStatus = tstvStatus;
        this.tvAgentListItemChannel = tvAgentListItemChannel;
        this.totalPlanVisits = totalPlanVisits;
        this.percentPlanVisits = percentPlanVisits;
        this.totalVisitOut = totalVisitOut;
        this.percentVisitOut = percentVisitOut;
        this.orders = orders;
        this.percentOrders = percentOrders;
        this.noOrders = noOrders;
        this.percentNoOrders = percentNoOrders;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemDocumentRegistryVisitsExpandableListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the CardView root's layout_ attributes are not applied, and the card
        // comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemDocumentRegistryVisitsExpandableListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view; parent only shapes layout params. attachToParent
        // with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.list_item_document_registry_visits_expandable_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemDocumentRegistryVisitsExpandableListBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            // The views are checked in this order, and only the first one found missing is named
            // in the exception.
            id = R.id.tv_id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }
            // The field tvAgentListItemSignboard holds the view with id tv_signboard.
            id = R.id.tv_signboard;
            TextView tvAgentListItemSignboard = ViewBindings.findChildViewById(rootView, id);
            if (tvAgentListItemSignboard == null) {
                break missingId;
            }
            id = R.id.iv_gps;
            ImageView ivGps = ViewBindings.findChildViewById(rootView, id);
            if (ivGps == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_address;
            TextView tvTradePointAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointAddress == null) {
                break missingId;
            }
            // The field tvAgentListItemCategoryForAd holds tv_trade_point_category, and
            // tvAgentListItemCategory (next) holds tv_trade_point_type. When writing to them, go
            // by the id, not the field name.
            id = R.id.tv_trade_point_category;
            TextView tvAgentListItemCategoryForAd = ViewBindings.findChildViewById(rootView, id);
            if (tvAgentListItemCategoryForAd == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_type;
            TextView tvAgentListItemCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvAgentListItemCategory == null) {
                break missingId;
            }
            // tstvStatus is bound to the plural id tv_trade_point_statuses. The sales plan item
            // uses tv_trade_point_status, so the two ids are not interchangeable.
            id = R.id.tv_trade_point_statuses;
            TextView tstvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tstvStatus == null) {
                break missingId;
            }
            // The field tvAgentListItemChannel holds the view with id tv_channel.
            id = R.id.tv_channel;
            TextView tvAgentListItemChannel = ViewBindings.findChildViewById(rootView, id);
            if (tvAgentListItemChannel == null) {
                break missingId;
            }
            id = R.id.tv_total_plan_visits;
            TextView totalPlanVisits = ViewBindings.findChildViewById(rootView, id);
            if (totalPlanVisits == null) {
                break missingId;
            }
            id = R.id.tv_percent_plan_visits;
            TextView percentPlanVisits = ViewBindings.findChildViewById(rootView, id);
            if (percentPlanVisits == null) {
                break missingId;
            }
            id = R.id.tv_total_visit_out;
            TextView totalVisitOut = ViewBindings.findChildViewById(rootView, id);
            if (totalVisitOut == null) {
                break missingId;
            }
            id = R.id.tv_percent_visit_out;
            TextView percentVisitOut = ViewBindings.findChildViewById(rootView, id);
            if (percentVisitOut == null) {
                break missingId;
            }
            id = R.id.tv_orders;
            TextView orders = ViewBindings.findChildViewById(rootView, id);
            if (orders == null) {
                break missingId;
            }
            id = R.id.tv_percent_orders;
            TextView percentOrders = ViewBindings.findChildViewById(rootView, id);
            if (percentOrders == null) {
                break missingId;
            }
            id = R.id.tv_no_orders;
            TextView noOrders = ViewBindings.findChildViewById(rootView, id);
            if (noOrders == null) {
                break missingId;
            }
            id = R.id.tv_percent_no_orders;
            TextView percentNoOrders = ViewBindings.findChildViewById(rootView, id);
            if (percentNoOrders == null) {
                break missingId;
            }
            // The layout root must be a CardView or this cast throws ClassCastException. The
            // argument order must match the constructor, where most neighbours share the TextView
            // type.
            return new ListItemDocumentRegistryVisitsExpandableListBinding((CardView) rootView, tvId, tvAgentListItemSignboard, ivGps, tvTradePointAddress, tvAgentListItemCategoryForAd, tvAgentListItemCategory, tstvStatus, tvAgentListItemChannel, totalPlanVisits, percentPlanVisits, totalVisitOut, percentVisitOut, orders, percentOrders, noOrders, percentNoOrders);
        }
        // Only the first missing id reaches this message; later views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
