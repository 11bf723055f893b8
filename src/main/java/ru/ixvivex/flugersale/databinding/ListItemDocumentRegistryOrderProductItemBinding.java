package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for list_item_document_registry_order_product_item (written by hand like the generated ones: only the views the code uses).
 */
public final class ListItemDocumentRegistryOrderProductItemBinding {
    /**
     * Kept private and reached through getRoot(); it is typed LinearLayout because bind() casts
     * the root to that class.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Field names here do not follow the layout ids, for example date is tv_document_date.
     * Renaming an id means changing its lookup in bind(), not the field.
     */
    @NonNull
    public final TextView date;
    @NonNull
    public final ImageView changedMark;
    @NonNull
    public final ImageView locationMark;
    @NonNull
    public final ImageView bonusMark;
    /**
     * inRouteMark and notInRouteMark are TextViews although their ids carry an iv prefix. The
     * layout must keep them TextViews.
     */
    @NonNull
    public final TextView inRouteMark;
    @NonNull
    public final TextView notInRouteMark;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView customer;
    @NonNull
    public final TextView address;
    @NonNull
    public final LinearLayout categoryRow;
    @NonNull
    public final TextView tradePointCategory;
    @NonNull
    public final TextView tradePointType;
    @NonNull
    public final LinearLayout statusRow;
    @NonNull
    public final TextView tradePointStatus;
    @NonNull
    public final TextView tradePointChannel;
    @NonNull
    public final TextView businessRegion;
    @NonNull
    public final TextView orderCode;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView requestedLabel;
    @NonNull
    public final TextView requested;
    @NonNull
    public final TextView totalLabel;
    @NonNull
    public final TextView totalAmount;

    private ListItemDocumentRegistryOrderProductItemBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull ImageView changedMark, @NonNull ImageView locationMark, @NonNull ImageView bonusMark, @NonNull TextView inRouteMark, @NonNull TextView notInRouteMark, @NonNull ImageView menuButton, @NonNull TextView title, @NonNull TextView customer, @NonNull TextView address, @NonNull LinearLayout categoryRow, @NonNull TextView tradePointCategory, @NonNull TextView tradePointType, @NonNull LinearLayout statusRow, @NonNull TextView tradePointStatus, @NonNull TextView tradePointChannel, @NonNull TextView businessRegion, @NonNull TextView orderCode, @NonNull TextView status, @NonNull TextView amount, @NonNull TextView requestedLabel, @NonNull TextView requested, @NonNull TextView totalLabel, @NonNull TextView totalAmount) {
        this.rootView = rootView;
        this.date = date;
        this.changedMark = changedMark;
        this.locationMark = locationMark;
        this.bonusMark = bonusMark;
        this.inRouteMark = inRouteMark;
        this.notInRouteMark = notInRouteMark;
        this.menuButton = menuButton;
        this.title = title;
        this.customer = customer;
        this.address = address;
        this.categoryRow = categoryRow;
        this.tradePointCategory = tradePointCategory;
        this.tradePointType = tradePointType;
        this.statusRow = statusRow;
        this.tradePointStatus = tradePointStatus;
        this.tradePointChannel = tradePointChannel;
        this.businessRegion = businessRegion;
        this.orderCode = orderCode;
        this.status = status;
        this.amount = amount;
        this.requestedLabel = requestedLabel;
        this.requested = requested;
        this.totalLabel = totalLabel;
        this.totalAmount = totalAmount;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds an item with no parent, so the root's layout_* attributes are not applied.
     */
    @NonNull
    public static ListItemDocumentRegistryOrderProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemDocumentRegistryOrderProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the item root. With true the inflater would return the
        // parent, and bind() would search and cast the wrong view.
        View root = inflater.inflate(R.layout.list_item_document_registry_order_product_item, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent id in lookup order. Throws
     * ClassCastException when a view or the root has another class. Nothing is built until all
     * twenty-four children are found.
     */
    @NonNull
    public static ListItemDocumentRegistryOrderProductItemBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            // The error message reports the id tv_document_date, not the field name date.
            id = R.id.tv_document_date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }
            id = R.id.iv_changed;
            ImageView changedMark = ViewBindings.findChildViewById(rootView, id);
            if (changedMark == null) {
                break missingId;
            }
            id = R.id.iv_place_marker;
            ImageView locationMark = ViewBindings.findChildViewById(rootView, id);
            if (locationMark == null) {
                break missingId;
            }
            id = R.id.iv_bonus;
            ImageView bonusMark = ViewBindings.findChildViewById(rootView, id);
            if (bonusMark == null) {
                break missingId;
            }
            // findChildViewById is generic, so a view of the wrong class fails with
            // ClassCastException at this assignment, not inside the lookup.
            id = R.id.iv_sticker_order_route_marker;
            TextView inRouteMark = ViewBindings.findChildViewById(rootView, id);
            if (inRouteMark == null) {
                break missingId;
            }
            id = R.id.iv_sticker_order_without_route_marker;
            TextView notInRouteMark = ViewBindings.findChildViewById(rootView, id);
            if (notInRouteMark == null) {
                break missingId;
            }
            id = R.id.iv_menu;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tv_customer;
            TextView customer = ViewBindings.findChildViewById(rootView, id);
            if (customer == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }
            id = R.id.ll_trade_point_category_type;
            LinearLayout categoryRow = ViewBindings.findChildViewById(rootView, id);
            if (categoryRow == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_category;
            TextView tradePointCategory = ViewBindings.findChildViewById(rootView, id);
            if (tradePointCategory == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_type;
            TextView tradePointType = ViewBindings.findChildViewById(rootView, id);
            if (tradePointType == null) {
                break missingId;
            }
            id = R.id.ll_trade_point_channel_statuses;
            LinearLayout statusRow = ViewBindings.findChildViewById(rootView, id);
            if (statusRow == null) {
                break missingId;
            }
            id = R.id.tv_trade_point_statuses;
            TextView tradePointStatus = ViewBindings.findChildViewById(rootView, id);
            if (tradePointStatus == null) {
                break missingId;
            }
            id = R.id.tv_channel;
            TextView tradePointChannel = ViewBindings.findChildViewById(rootView, id);
            if (tradePointChannel == null) {
                break missingId;
            }
            id = R.id.tv_business_region;
            TextView businessRegion = ViewBindings.findChildViewById(rootView, id);
            if (businessRegion == null) {
                break missingId;
            }
            id = R.id.tv_order_code;
            TextView orderCode = ViewBindings.findChildViewById(rootView, id);
            if (orderCode == null) {
                break missingId;
            }
            // The field status maps to tv_operation_status.
            id = R.id.tv_operation_status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            // The field amount maps to tv_sum, not to an id containing "amount"; totalAmount below
            // maps to tv_total_amount.
            id = R.id.tv_sum;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }
            id = R.id.tv_requested_label;
            TextView requestedLabel = ViewBindings.findChildViewById(rootView, id);
            if (requestedLabel == null) {
                break missingId;
            }
            id = R.id.tv_requested;
            TextView requested = ViewBindings.findChildViewById(rootView, id);
            if (requested == null) {
                break missingId;
            }
            id = R.id.tv_total_label;
            TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
            if (totalLabel == null) {
                break missingId;
            }
            id = R.id.tv_total_amount;
            TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
            if (totalAmount == null) {
                break missingId;
            }
            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new ListItemDocumentRegistryOrderProductItemBinding((LinearLayout) rootView, date, changedMark, locationMark, bonusMark, inRouteMark, notInRouteMark, menuButton, title, customer, address, categoryRow, tradePointCategory, tradePointType, statusRow, tradePointStatus, tradePointChannel, businessRegion, orderCode, status, amount, requestedLabel, requested, totalLabel, totalAmount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
