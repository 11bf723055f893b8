package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for list_item_registry_item (written by hand like the generated ones: only the views the code uses).
 */
public final class ListItemRegistryItemBinding {
    /**
     * Every field is required, so a layout that lacks any of these views makes bind throw.
     * Removing a view means removing its field, its constructor parameter and its lookup together.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final AppCompatTextView tvLabel;
    /**
     * The view with id ll_visit_order_info must be a LinearLayout or a subclass, or bind throws
     * ClassCastException when it assigns the lookup result.
     */
    @NonNull
    public final LinearLayout llVisitOrderInfo;
    @NonNull
    public final AppCompatTextView tvTitleActions;
    @NonNull
    public final AppCompatTextView tvTitleActionsRight;
    @NonNull
    public final AppCompatTextView tvTradePointOrders;
    @NonNull
    public final AppCompatTextView tvTradePointVisitsPercent;
    @NonNull
    public final AppCompatTextView tvTradePointVisits;
    @NonNull
    public final AppCompatTextView tvTradePointOrdersPercent;
    @NonNull
    public final AppCompatTextView tvTradePointOrdersWithoutRoute;
    @NonNull
    public final AppCompatTextView tvTradePointVisitsWithoutRoutePercent;
    @NonNull
    public final AppCompatTextView tvTradePointVisitsWithoutRoute;
    @NonNull
    public final AppCompatTextView tvTradePointOrdersWithoutRoutePercent;
    @NonNull
    public final LinearLayout llVisitInfo;
    /**
     * These fields use their own ids (tv_visits_..., tv_orders_without_route...), separate from
     * the trade point ids above. Pointing a lookup at the wrong set binds a different text view
     * with no error, because all of them are AppCompatTextView.
     */
    @NonNull
    public final AppCompatTextView tvVisitsTradePointOrders;
    @NonNull
    public final AppCompatTextView tvVisitsTradePointVisitsPercent;
    @NonNull
    public final AppCompatTextView tvRightTradePointVisits;
    @NonNull
    public final AppCompatTextView tvVisitsOrdersPercent;
    @NonNull
    public final AppCompatTextView tvOrdersWithoutRoute;
    @NonNull
    public final AppCompatTextView tvOrdersWithoutRoutePercent;
    @NonNull
    public final AppCompatTextView tvVisitsWithoutRoute;
    @NonNull
    public final AppCompatTextView tvVisitsWithoutRoutePercent;

    /**
     * Parameters are positional, and 19 of them are AppCompatTextView, so a reordered call in bind
     * still compiles and silently swaps views. The order interleaves orders and visits fields, so
     * it has to be followed exactly rather than by name pattern.
     */
    private ListItemRegistryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull AppCompatTextView tvLabel, @NonNull LinearLayout llVisitOrderInfo, @NonNull AppCompatTextView tvTitleActions, @NonNull AppCompatTextView tvTitleActionsRight, @NonNull AppCompatTextView tvTradePointOrders, @NonNull AppCompatTextView tvTradePointVisitsPercent, @NonNull AppCompatTextView tvTradePointVisits, @NonNull AppCompatTextView tvTradePointOrdersPercent, @NonNull AppCompatTextView tvTradePointOrdersWithoutRoute, @NonNull AppCompatTextView tvTradePointVisitsWithoutRoutePercent, @NonNull AppCompatTextView tvTradePointVisitsWithoutRoute, @NonNull AppCompatTextView tvTradePointOrdersWithoutRoutePercent, @NonNull LinearLayout llVisitInfo, @NonNull AppCompatTextView tvVisitsTradePointOrders, @NonNull AppCompatTextView tvVisitsTradePointVisitsPercent, @NonNull AppCompatTextView tvRightTradePointVisits, @NonNull AppCompatTextView tvVisitsOrdersPercent, @NonNull AppCompatTextView tvOrdersWithoutRoute, @NonNull AppCompatTextView tvOrdersWithoutRoutePercent, @NonNull AppCompatTextView tvVisitsWithoutRoute, @NonNull AppCompatTextView tvVisitsWithoutRoutePercent) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvLabel = tvLabel;
        this.llVisitOrderInfo = llVisitOrderInfo;
        this.tvTitleActions = tvTitleActions;
        this.tvTitleActionsRight = tvTitleActionsRight;
        this.tvTradePointOrders = tvTradePointOrders;
        this.tvTradePointVisitsPercent = tvTradePointVisitsPercent;
        this.tvTradePointVisits = tvTradePointVisits;
        this.tvTradePointOrdersPercent = tvTradePointOrdersPercent;
        this.tvTradePointOrdersWithoutRoute = tvTradePointOrdersWithoutRoute;
        this.tvTradePointVisitsWithoutRoutePercent = tvTradePointVisitsWithoutRoutePercent;
        this.tvTradePointVisitsWithoutRoute = tvTradePointVisitsWithoutRoute;
        this.tvTradePointOrdersWithoutRoutePercent = tvTradePointOrdersWithoutRoutePercent;
        this.llVisitInfo = llVisitInfo;
        this.tvVisitsTradePointOrders = tvVisitsTradePointOrders;
        this.tvVisitsTradePointVisitsPercent = tvVisitsTradePointVisitsPercent;
        this.tvRightTradePointVisits = tvRightTradePointVisits;
        this.tvVisitsOrdersPercent = tvVisitsOrdersPercent;
        this.tvOrdersWithoutRoute = tvOrdersWithoutRoute;
        this.tvOrdersWithoutRoutePercent = tvOrdersWithoutRoutePercent;
        this.tvVisitsWithoutRoute = tvVisitsWithoutRoute;
        this.tvVisitsWithoutRoutePercent = tvVisitsWithoutRoutePercent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout_* attributes on the root element get no layout params until the
     * view is added to a container.
     */
    @NonNull
    public static ListItemRegistryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is marked Nullable but must be non-null when attachToParent is true, because addView
     * is called on it directly. Passing it to inflate only supplies layout params, since
     * attachment is always false there.
     */
    @NonNull
    public static ListItemRegistryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_registry_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches only the children of rootView, so an id placed on the root
     * element itself is never found. Lookups run in declaration order, so the reported view is the
     * first missing one, not necessarily the only one.
     */
    @NonNull
    public static ListItemRegistryItemBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.iv_icon;
            // The result is cast to the declared type without a check. A view of another type
            // under this id throws ClassCastException here instead of taking the break.
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tv_label;
            AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }
            id = R.id.ll_visit_order_info;
            LinearLayout llVisitOrderInfo = ViewBindings.findChildViewById(rootView, id);
            if (llVisitOrderInfo == null) {
                break missingId;
            }
            id = R.id.tv_title_actions;
            AppCompatTextView tvTitleActions = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleActions == null) {
                break missingId;
            }
            id = R.id.tv_title_actions_right;
            AppCompatTextView tvTitleActionsRight = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleActionsRight == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_orders;
            AppCompatTextView tvTradePointOrders = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointOrders == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_visits_percent;
            AppCompatTextView tvTradePointVisitsPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointVisitsPercent == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_visits;
            AppCompatTextView tvTradePointVisits = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointVisits == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_orders_percent;
            AppCompatTextView tvTradePointOrdersPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointOrdersPercent == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_orders_without_route;
            AppCompatTextView tvTradePointOrdersWithoutRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointOrdersWithoutRoute == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_visits_without_route_percent;
            AppCompatTextView tvTradePointVisitsWithoutRoutePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointVisitsWithoutRoutePercent == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_visits_without_route;
            AppCompatTextView tvTradePointVisitsWithoutRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointVisitsWithoutRoute == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_orders_without_route_percent;
            AppCompatTextView tvTradePointOrdersWithoutRoutePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointOrdersWithoutRoutePercent == null) {
                break missingId;
            }
            id = R.id.ll_visit_info;
            LinearLayout llVisitInfo = ViewBindings.findChildViewById(rootView, id);
            if (llVisitInfo == null) {
                break missingId;
            }
            id = R.id.tv_visits_trade_point_orders;
            AppCompatTextView tvVisitsTradePointOrders = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitsTradePointOrders == null) {
                break missingId;
            }
            id = R.id.tv_visits_trade_point_visits_percent;
            AppCompatTextView tvVisitsTradePointVisitsPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitsTradePointVisitsPercent == null) {
                break missingId;
            }
            id = R.id.tv_right_trade_point_visits;
            AppCompatTextView tvRightTradePointVisits = ViewBindings.findChildViewById(rootView, id);
            if (tvRightTradePointVisits == null) {
                break missingId;
            }
            id = R.id.tv_visits_orders_percent;
            AppCompatTextView tvVisitsOrdersPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitsOrdersPercent == null) {
                break missingId;
            }
            id = R.id.tv_orders_without_route;
            AppCompatTextView tvOrdersWithoutRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvOrdersWithoutRoute == null) {
                break missingId;
            }
            id = R.id.tv_orders_without_route_percent;
            AppCompatTextView tvOrdersWithoutRoutePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvOrdersWithoutRoutePercent == null) {
                break missingId;
            }
            id = R.id.tv_visits_without_route;
            AppCompatTextView tvVisitsWithoutRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitsWithoutRoute == null) {
                break missingId;
            }
            id = R.id.tv_visits_without_route_percent;
            AppCompatTextView tvVisitsWithoutRoutePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitsWithoutRoutePercent == null) {
                break missingId;
            }
            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ListItemRegistryItemBinding((LinearLayout) rootView, ivIcon, tvLabel, llVisitOrderInfo, tvTitleActions, tvTitleActionsRight, tvTradePointOrders, tvTradePointVisitsPercent, tvTradePointVisits, tvTradePointOrdersPercent, tvTradePointOrdersWithoutRoute, tvTradePointVisitsWithoutRoutePercent, tvTradePointVisitsWithoutRoute, tvTradePointOrdersWithoutRoutePercent, llVisitInfo, tvVisitsTradePointOrders, tvVisitsTradePointVisitsPercent, tvRightTradePointVisits, tvVisitsOrdersPercent, tvOrdersWithoutRoute, tvOrdersWithoutRoutePercent, tvVisitsWithoutRoute, tvVisitsWithoutRoutePercent);
        }
        // This line is reached only through a break. getResourceName gives the package:type/name
        // form, so the message shows the layout id instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
