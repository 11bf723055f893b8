/*
 * Binds the views of one expandable document-registry list item, whose root is a CardView, to
 * typed fields so callers can read them without searching the view tree themselves. The static
 * bind method looks up a fixed sequence of resource ids beneath the given root, and every id must
 * resolve or binding fails. When all lookups succeed, it passes a chosen set of the found views,
 * together with the root cast to CardView, to the constructor, which only stores them in public
 * final fields. A failed lookup leaves the labeled block early, and the shared id variable still
 * holds the id being sought, so the thrown exception can name it.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * All fields are final and set once by the constructor, so a binding describes one inflated item
 * for its whole lifetime; binding a different root view needs a new call to bind.
 */
public final class ListItemDocumentRegistryExpandableListBinding {
    /**
     * The same object that was passed to bind, cast to CardView, so bind only works for a layout
     * whose root element is a CardView.
     */
    public final CardView rootView;
    /**
     * Each text field is filled from the view with the matching tv_ id, for example businessRegion
     * from tv_business_region; the local variable names in bind sometimes differ, as
     * tradePointAddress comes from a local named address.
     */
    public final AppCompatTextView businessRegion;
    public final AppCompatTextView channel;
    public final AppCompatTextView contractorName;
    public final AppCompatTextView descriptionNumberAndDate;
    public final AppCompatTextView documentDate;
    /**
     * Filled from the ConstraintLayout with id cl_status_info_container.
     */
    public final ConstraintLayout statusInfoContainer;
    /**
     * Filled from the MaterialIconView with id iv_menu.
     */
    public final MaterialIconView menuIcon;
    public final AppCompatTextView netWeight;
    public final AppCompatTextView operationStatus;
    public final AppCompatTextView reason;
    public final AppCompatTextView reasonDateAndNumber;
    public final AppCompatTextView sum;
    public final AppCompatTextView sumWeight;
    public final AppCompatTextView titleActions;
    public final AppCompatTextView titleActionsRight;
    public final AppCompatTextView tradePointAddress;
    public final AppCompatTextView tradePointCategory;
    public final AppCompatTextView tradePointContractNumber;
    public final AppCompatTextView tradePointContractZone;
    public final AppCompatTextView tradePointStatuses;
    public final AppCompatTextView tradePointType;
    public final AppCompatTextView userName;
    public final ImageView placeMarker;
    /**
     * Filled from the TextView with id iv_sticker_order_route_marker, not from the ImageView
     * iv_sticker_order_route, despite the iv_ prefix on both ids.
     */
    public final TextView orderRouteMarker;
    public final TextView orderWithoutRouteMarker;
    /**
     * Filled from ll_trade_point_category_type; tradePointChannelStatuses and visitOrderInfo below
     * come likewise from ll_trade_point_channel_statuses and ll_visit_order_info.
     */
    public final LinearLayout tradePointCategoryType;
    public final LinearLayout tradePointChannelStatuses;
    public final LinearLayout visitOrderInfo;

    /**
     * Parameters follow a different order from the field declarations: the root, then eight
     * non-text views, then twenty AppCompatTextView parameters in alphabetical order of name.
     * Because those twenty share one type, a call that swaps two of them still compiles and
     * silently shows text in the wrong view, so any caller must keep exactly this order.
     */
    public ListItemDocumentRegistryExpandableListBinding(CardView rootView,
                                                         ConstraintLayout statusInfoContainer,
                                                         MaterialIconView menuIcon,
                                                         ImageView placeMarker,
                                                         TextView orderRouteMarker,
                                                         TextView orderWithoutRouteMarker,
                                                         LinearLayout tradePointCategoryType,
                                                         LinearLayout tradePointChannelStatuses,
                                                         LinearLayout visitOrderInfo,
                                                         AppCompatTextView businessRegion,
                                                         AppCompatTextView channel,
                                                         AppCompatTextView contractorName,
                                                         AppCompatTextView descriptionNumberAndDate,
                                                         AppCompatTextView documentDate,
                                                         AppCompatTextView netWeight,
                                                         AppCompatTextView operationStatus,
                                                         AppCompatTextView reason,
                                                         AppCompatTextView reasonDateAndNumber,
                                                         AppCompatTextView sum,
                                                         AppCompatTextView sumWeight,
                                                         AppCompatTextView titleActions,
                                                         AppCompatTextView titleActionsRight,
                                                         AppCompatTextView tradePointAddress,
                                                         AppCompatTextView tradePointCategory,
                                                         AppCompatTextView tradePointContractNumber,
                                                         AppCompatTextView tradePointContractZone,
                                                         AppCompatTextView tradePointStatuses,
                                                         AppCompatTextView tradePointType,
                                                         AppCompatTextView userName) {
        // Plain assignments with no null checks: a direct caller passing null stores null, while
        // bind only ever passes views that its lookups found.
        this.rootView = rootView;
        this.statusInfoContainer = statusInfoContainer;
        this.menuIcon = menuIcon;
        this.placeMarker = placeMarker;
        this.orderRouteMarker = orderRouteMarker;
        this.orderWithoutRouteMarker = orderWithoutRouteMarker;
        this.tradePointCategoryType = tradePointCategoryType;
        this.tradePointChannelStatuses = tradePointChannelStatuses;
        this.visitOrderInfo = visitOrderInfo;
        this.businessRegion = businessRegion;
        this.channel = channel;
        this.contractorName = contractorName;
        this.descriptionNumberAndDate = descriptionNumberAndDate;
        this.documentDate = documentDate;
        this.netWeight = netWeight;
        this.operationStatus = operationStatus;
        this.reason = reason;
        this.reasonDateAndNumber = reasonDateAndNumber;
        this.sum = sum;
        this.sumWeight = sumWeight;
        this.titleActions = titleActions;
        this.titleActionsRight = titleActionsRight;
        this.tradePointAddress = tradePointAddress;
        this.tradePointCategory = tradePointCategory;
        this.tradePointContractNumber = tradePointContractNumber;
        this.tradePointContractZone = tradePointContractZone;
        this.tradePointStatuses = tradePointStatuses;
        this.tradePointType = tradePointType;
        this.userName = userName;
    }

    /**
     * Never returns null: either every required id resolves under rootView and a new binding is
     * returned, or an exception is thrown. Each call builds a fresh binding, even for the same
     * root.
     */
    public static ListItemDocumentRegistryExpandableListBinding bind(View rootView) {
        // Declared outside the labeled block so that its last assigned value survives a break and
        // can be read by the throw at the end of the method.
        int id;
        // Every break missingId jumps to the first statement after this block, the throw; the
        // block can never finish normally, because its last statement is a return.
        missingId:
        {
            // Lookups run in this fixed order and stop at the first miss, so when several ids are
            // absent only the earliest in the sequence is reported. For example, if both
            // cl_status_info_container and tv_user_name are missing, the exception names
            // cl_status_info_container.
            id = R.id.cl_status_info_container;
            ConstraintLayout statusInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (statusInfoContainer == null) {
                break missingId;
            }

            // Every id in the sequence is mandatory whether or not its view ends up in a field: a
            // layout without contractor_and_user_name makes bind throw.
            id = R.id.contractor_and_user_name;
            LinearLayout layoutUserName = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserName == null) {
                break missingId;
            }

            id = R.id.iv_menu;
            MaterialIconView iconMenu = ViewBindings.findChildViewById(rootView, id);
            if (iconMenu == null) {
                break missingId;
            }

            id = R.id.iv_place_marker;
            ImageView placeMarker = ViewBindings.findChildViewById(rootView, id);
            if (placeMarker == null) {
                break missingId;
            }

            // findChildViewById is generic, so the type of the local variable decides the cast. A
            // view of an unrelated class at this id therefore fails with ClassCastException rather
            // than with the missing-view exception.
            id = R.id.iv_sticker_order_route;
            ImageView iconOrderRouteMarker = ViewBindings.findChildViewById(rootView, id);
            if (iconOrderRouteMarker == null) {
                break missingId;
            }

            // This TextView becomes the orderRouteMarker field; the next pair of ids,
            // iv_sticker_order_without_route and iv_sticker_order_without_route_marker, follows
            // the same ImageView-then-TextView pattern for orderWithoutRouteMarker.
            id = R.id.iv_sticker_order_route_marker;
            TextView tvOrderRouteMarker = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderRouteMarker == null) {
                break missingId;
            }

            id = R.id.iv_sticker_order_without_route;
            ImageView iconOrderWithoutRouteMarker = ViewBindings.findChildViewById(rootView, id);
            if (iconOrderWithoutRouteMarker == null) {
                break missingId;
            }

            id = R.id.iv_sticker_order_without_route_marker;
            TextView tvOrderWithoutRouteMarker = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderWithoutRouteMarker == null) {
                break missingId;
            }

            id = R.id.iv_sticker_visit_route;
            ImageView iconVisitRouteMarker = ViewBindings.findChildViewById(rootView, id);
            if (iconVisitRouteMarker == null) {
                break missingId;
            }

            id = R.id.iv_sticker_visit_without_route;
            ImageView iconVisitWithoutRouteMarker = ViewBindings.findChildViewById(rootView, id);
            if (iconVisitWithoutRouteMarker == null) {
                break missingId;
            }

            // Starts a run of eight ll_fact_ containers, each of which must exist under the root
            // for binding to succeed.
            id = R.id.ll_fact_order_route_percent;
            LinearLayout layoutOrderRouteFactPercent = ViewBindings.findChildViewById(rootView, id);
            if (layoutOrderRouteFactPercent == null) {
                break missingId;
            }

            id = R.id.ll_fact_orders_route;
            LinearLayout linearLayoutOrders = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutOrders == null) {
                break missingId;
            }

            id = R.id.ll_fact_orders_without_route;
            LinearLayout linearLayoutOrdersWithoutRoute = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutOrdersWithoutRoute == null) {
                break missingId;
            }

            id = R.id.ll_fact_orders_without_route_percent;
            LinearLayout linearLayoutOrdersWithoutRoutePercent = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutOrdersWithoutRoutePercent == null) {
                break missingId;
            }

            id = R.id.ll_fact_visit_route;
            LinearLayout linearLayoutVisits = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutVisits == null) {
                break missingId;
            }

            id = R.id.ll_fact_visit_route_percent;
            LinearLayout linearLayoutVisitsPercent = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutVisitsPercent == null) {
                break missingId;
            }

            id = R.id.ll_fact_visit_without_route;
            LinearLayout linearLayoutVisitWithoutRoute = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutVisitWithoutRoute == null) {
                break missingId;
            }

            id = R.id.ll_fact_visit_without_route_percent;
            LinearLayout linearLayoutVisitWithoutRoutePercent = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutVisitWithoutRoutePercent == null) {
                break missingId;
            }

            id = R.id.ll_route_marker_container;
            LinearLayout layoutRouteMarkerContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutRouteMarkerContainer == null) {
                break missingId;
            }

            // One of the LinearLayouts that is kept: it is passed to the constructor as its
            // seventh argument.
            id = R.id.ll_trade_point_category_type;
            LinearLayout tradePointCategoryType = ViewBindings.findChildViewById(rootView, id);
            if (tradePointCategoryType == null) {
                break missingId;
            }

            id = R.id.ll_trade_point_channel_statuses;
            LinearLayout tradePointChannelStatuses = ViewBindings.findChildViewById(rootView, id);
            if (tradePointChannelStatuses == null) {
                break missingId;
            }

            id = R.id.ll_trade_status_and_route_marker;
            LinearLayout layoutTradeStatusAndOrderRouteMarker = ViewBindings.findChildViewById(rootView, id);
            if (layoutTradeStatusAndOrderRouteMarker == null) {
                break missingId;
            }

            // The local name layoutVisitOrderInfo differs from the field visitOrderInfo it fills,
            // so follow the argument position in the constructor call rather than the names.
            id = R.id.ll_visit_order_info;
            LinearLayout layoutVisitOrderInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisitOrderInfo == null) {
                break missingId;
            }

            id = R.id.tv_business_region;
            AppCompatTextView tvBusinessRegion = ViewBindings.findChildViewById(rootView, id);
            if (tvBusinessRegion == null) {
                break missingId;
            }

            id = R.id.tv_channel;
            AppCompatTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
            if (tvChannel == null) {
                break missingId;
            }

            id = R.id.tv_contractor_name;
            AppCompatTextView tvContractorName = ViewBindings.findChildViewById(rootView, id);
            if (tvContractorName == null) {
                break missingId;
            }

            id = R.id.tv_description_number_and_date;
            AppCompatTextView descriptionNumberAndDate = ViewBindings.findChildViewById(rootView, id);
            if (descriptionNumberAndDate == null) {
                break missingId;
            }

            id = R.id.tv_document_date;
            AppCompatTextView documentDate = ViewBindings.findChildViewById(rootView, id);
            if (documentDate == null) {
                break missingId;
            }

            id = R.id.tv_net_weight;
            AppCompatTextView tvNetWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvNetWeight == null) {
                break missingId;
            }

            id = R.id.tv_operation_status;
            AppCompatTextView operationStatus = ViewBindings.findChildViewById(rootView, id);
            if (operationStatus == null) {
                break missingId;
            }

            // Looked up as a plain TextView, not an AppCompatTextView like its neighbours; as with
            // every id here, absence makes bind throw.
            id = R.id.tv_period_details;
            TextView tvPeriodDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriodDetails == null) {
                break missingId;
            }

            id = R.id.tv_reason;
            AppCompatTextView reason = ViewBindings.findChildViewById(rootView, id);
            if (reason == null) {
                break missingId;
            }

            id = R.id.tv_reason_date_and_number;
            AppCompatTextView tvReasonDateAndNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvReasonDateAndNumber == null) {
                break missingId;
            }

            id = R.id.tv_sum;
            AppCompatTextView sum = ViewBindings.findChildViewById(rootView, id);
            if (sum == null) {
                break missingId;
            }

            id = R.id.tv_sum_weight;
            AppCompatTextView sumWeight = ViewBindings.findChildViewById(rootView, id);
            if (sumWeight == null) {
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

            // The local address fills the tradePointAddress field, and contractNumber below fills
            // tradePointContractNumber.
            id = R.id.tv_trade_point_address;
            AppCompatTextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_category;
            AppCompatTextView tradePointCategory = ViewBindings.findChildViewById(rootView, id);
            if (tradePointCategory == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_contract_number;
            AppCompatTextView contractNumber = ViewBindings.findChildViewById(rootView, id);
            if (contractNumber == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_contract_zone;
            AppCompatTextView tvTradePointContractZone = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointContractZone == null) {
                break missingId;
            }

            // Starts the tv_trade_point_orders and tv_trade_point_visits lookups: eight text views
            // whose ids pair a count with a _percent variant, each of which is required.
            id = R.id.tv_trade_point_orders;
            AppCompatTextView tvFactNumOrders = ViewBindings.findChildViewById(rootView, id);
            if (tvFactNumOrders == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_orders_percent;
            AppCompatTextView tvOrderRoutePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderRoutePercent == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_orders_without_route;
            AppCompatTextView tvFactNumOrdersWithoutRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvFactNumOrdersWithoutRoute == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_orders_without_route_percent;
            AppCompatTextView tvOrdersWithoutRoutePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvOrdersWithoutRoutePercent == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_statuses;
            AppCompatTextView tvTradePointStatuses = ViewBindings.findChildViewById(rootView, id);
            if (tvTradePointStatuses == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_type;
            AppCompatTextView tradePointType = ViewBindings.findChildViewById(rootView, id);
            if (tradePointType == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_visits;
            AppCompatTextView tvFactNumVisits = ViewBindings.findChildViewById(rootView, id);
            if (tvFactNumVisits == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_visits_percent;
            AppCompatTextView tvVisitPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitPercent == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_visits_without_route;
            AppCompatTextView tvFactNumVisitsWithoutRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvFactNumVisitsWithoutRoute == null) {
                break missingId;
            }

            id = R.id.tv_trade_point_visits_without_route_percent;
            AppCompatTextView tvVisitPercentWithoutRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitPercentWithoutRoute == null) {
                break missingId;
            }

            // The last required id; reaching the return below means every lookup in the sequence
            // found its view.
            id = R.id.tv_user_name;
            AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded, so a root that is not a
            // CardView throws ClassCastException here instead of the missing-view exception.
            // Arguments are positional: layoutVisitOrderInfo is ninth, matching visitOrderInfo,
            // and address is twenty-third, matching tradePointAddress.
            return new ListItemDocumentRegistryExpandableListBinding((CardView) rootView,
                    statusInfoContainer, iconMenu, placeMarker, tvOrderRouteMarker,
                    tvOrderWithoutRouteMarker, tradePointCategoryType, tradePointChannelStatuses,
                    layoutVisitOrderInfo, tvBusinessRegion, tvChannel, tvContractorName,
                    descriptionNumberAndDate, documentDate, tvNetWeight, operationStatus, reason,
                    tvReasonDateAndNumber, sum, sumWeight, tvTitleActions, tvTitleActionsRight,
                    address, tradePointCategory, contractNumber, tvTradePointContractZone,
                    tvTradePointStatuses, tradePointType, tvUserName);
        }
        // Reached only through a break. id still holds the id whose lookup returned null, and
        // getResourceName turns that integer into its resource name, so the message shows which
        // view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
