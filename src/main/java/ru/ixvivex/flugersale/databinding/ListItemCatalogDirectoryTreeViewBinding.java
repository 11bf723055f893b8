/*
 * Holds typed references to the child views of one catalog directory tree row, so callers can
 * reach its buttons, icons, containers and text fields directly. inflate builds the row from
 * list_item_catalog_directory_tree_view and hands it to bind. bind looks up each required child id
 * in a fixed order and constructs the object only when every lookup returns a view. If any lookup
 * fails, bind throws and names the id that was not found, so a layout edit that drops or renames
 * one of these ids shows up on the first bind. The root view has to be a LinearLayout, because
 * bind casts it.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Instances normally come from inflate or bind. The public constructor does no lookups or null
 * checks of its own, so a caller using it directly must supply every view itself.
 */
public final class ListItemCatalogDirectoryTreeViewBinding {
    /**
     * The row's top-level view, the same object bind received, cast to LinearLayout; getRoot
     * returns it.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Filled by bind from the child with id bt_add.
     */
    @NonNull
    public final ImageButton addButton;

    /**
     * Filled from bt_make_request, which bind expects to be an AppCompatTextView rather than an
     * ImageButton like the add and remove buttons.
     */
    @NonNull
    public final AppCompatTextView makeRequestButton;

    /**
     * Filled by bind from the child with id bt_remove.
     */
    @NonNull
    public final ImageButton removeButton;

    /**
     * Filled by bind from the child with id ic_arrow.
     */
    @NonNull
    public final MaterialIconView arrowIcon;

    /**
     * Filled from iv_photo, which is typed as a MaterialIconView, unlike productPhoto.
     */
    @NonNull
    public final MaterialIconView photoIcon;

    /**
     * Filled from iv_photo_product, the only plain ImageView among the row's images.
     */
    @NonNull
    public final ImageView productPhoto;

    /**
     * Filled by bind from the child with id iv_requested.
     */
    @NonNull
    public final MaterialIconView requestedIcon;

    /**
     * Filled by bind from the child with id iv_returned.
     */
    @NonNull
    public final MaterialIconView returnedIcon;

    /**
     * Filled by bind from the child with id ll_fields_container.
     */
    @NonNull
    public final LinearLayout fieldsContainer;

    /**
     * Filled by bind from the child with id ll_producer_rating.
     */
    @NonNull
    public final LinearLayout producerRatingContainer;

    /**
     * Filled by bind from the child with id tv_count.
     */
    @NonNull
    public final AppCompatTextView countText;

    /**
     * Filled by bind from the child with id tv_marking.
     */
    @NonNull
    public final AppCompatTextView markingText;

    /**
     * Filled from tv_name, the only text field typed as a plain TextView rather than
     * AppCompatTextView.
     */
    @NonNull
    public final TextView nameText;

    /**
     * Filled by bind from the child with id tv_price.
     */
    @NonNull
    public final AppCompatTextView priceText;

    /**
     * Filled by bind from the child with id tv_price_without_vat.
     */
    @NonNull
    public final AppCompatTextView priceWithoutVatText;

    /**
     * Filled by bind from the child with id tv_producer.
     */
    @NonNull
    public final AppCompatTextView producerText;

    /**
     * Filled by bind from the child with id tv_rating.
     */
    @NonNull
    public final AppCompatTextView ratingText;

    /**
     * Filled by bind from the child with id tv_rest.
     */
    @NonNull
    public final AppCompatTextView restText;

    /**
     * Filled by bind from the child with id tv_vat.
     */
    @NonNull
    public final AppCompatTextView vatText;

    /**
     * Filled by bind from the child with id vg_add_buttons.
     */
    @NonNull
    public final LinearLayout addButtonsContainer;

    /**
     * Filled by bind from the child with id vg_add_request.
     */
    @NonNull
    public final LinearLayout addRequestContainer;

    /**
     * Stores each argument in the field at the matching position. Many neighbouring parameters
     * share the type AppCompatTextView, so the argument order here and in the call inside bind
     * must stay aligned. Swapping, say, priceTextId and priceWithoutVatTextId would still compile
     * but would show each value in the other's view.
     */
    public ListItemCatalogDirectoryTreeViewBinding(@NonNull LinearLayout rootView,
                         @NonNull ImageButton addButtonLayout, @NonNull AppCompatTextView makeRequestButtonLayout,
                         @NonNull ImageButton removeButtonLayout, @NonNull MaterialIconView arrowIconLayout,
                         @NonNull MaterialIconView photoIconLayout, @NonNull ImageView productPhotoId,
                         @NonNull MaterialIconView requestedIconLayout, @NonNull MaterialIconView returnedIconLayout,
                         @NonNull LinearLayout fieldsContainerLayout, @NonNull LinearLayout producerRatingContainerLayout,
                         @NonNull AppCompatTextView countTextId, @NonNull AppCompatTextView markingTextId,
                         @NonNull TextView nameTextId, @NonNull AppCompatTextView priceTextId,
                         @NonNull AppCompatTextView priceWithoutVatTextId,
                         @NonNull AppCompatTextView producerTextId, @NonNull AppCompatTextView ratingTextId,
                         @NonNull AppCompatTextView restTextId, @NonNull AppCompatTextView vatTextId,
                         @NonNull LinearLayout addButtonsContainerLayout, @NonNull LinearLayout addRequestContainerLayout) {
        this.root = rootView;
        this.addButton = addButtonLayout;
        this.makeRequestButton = makeRequestButtonLayout;
        this.removeButton = removeButtonLayout;
        this.arrowIcon = arrowIconLayout;
        this.photoIcon = photoIconLayout;
        this.productPhoto = productPhotoId;
        this.requestedIcon = requestedIconLayout;
        this.returnedIcon = returnedIconLayout;
        this.fieldsContainer = fieldsContainerLayout;
        this.producerRatingContainer = producerRatingContainerLayout;
        this.countText = countTextId;
        this.markingText = markingTextId;
        this.nameText = nameTextId;
        this.priceText = priceTextId;
        this.priceWithoutVatText = priceWithoutVatTextId;
        this.producerText = producerTextId;
        this.ratingText = ratingTextId;
        this.restText = restTextId;
        this.vatText = vatTextId;
        this.addButtonsContainer = addButtonsContainerLayout;
        this.addRequestContainer = addRequestContainerLayout;
    }

    /**
     * Inflates the row layout with attachToRoot false, so parent only supplies layout parameters
     * and the new view is not added to it. The inflated view then goes through bind, so a missing
     * child id throws here.
     */
    @NonNull
    public static ListItemCatalogDirectoryTreeViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return bind(inflater.inflate(R.layout.list_item_catalog_directory_tree_view, parent, false));
    }

    /**
     * Returns the same LinearLayout that bind received, not a fresh lookup.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Looks up every required child of view by id and wraps them. None of these views is optional,
     * so one missing id aborts the whole bind with a NullPointerException rather than returning a
     * partly filled binding.
     */
    @NonNull
    public static ListItemCatalogDirectoryTreeViewBinding bind(@NonNull View view) {
        int id;
        // Before each lookup, id is set to the id about to be searched. When a lookup returns
        // null, control drops out of the nested ifs to the throw below while id still names the
        // missing view. For example, if bt_add and bt_make_request are found but bt_remove is not,
        // id is R.id.bt_remove when the throw runs.
        missingId: {
            id = R.id.bt_add;
            // findChildViewById searches the children below view rather than matching view itself.
            // Each check is nested inside the previous one, so the lookups stop at the first
            // absent id.
            ImageButton addButtonLayout = ViewBindings.findChildViewById(view, R.id.bt_add);
            if (addButtonLayout != null) {
                id = R.id.bt_make_request;
                AppCompatTextView makeRequestButtonLayout = ViewBindings.findChildViewById(view, R.id.bt_make_request);
                if (makeRequestButtonLayout != null) {
                    id = R.id.bt_remove;
                    ImageButton removeButtonLayout = ViewBindings.findChildViewById(view, R.id.bt_remove);
                    if (removeButtonLayout != null) {
                        id = R.id.ic_arrow;
                        MaterialIconView arrowIconLayout = ViewBindings.findChildViewById(view, R.id.ic_arrow);
                        if (arrowIconLayout != null) {
                            id = R.id.iv_photo;
                            MaterialIconView photoIconLayout = ViewBindings.findChildViewById(view, R.id.iv_photo);
                            if (photoIconLayout != null) {
                                id = R.id.iv_photo_product;
                                ImageView productPhotoId = ViewBindings.findChildViewById(view, R.id.iv_photo_product);
                                if (productPhotoId != null) {
                                    id = R.id.iv_requested;
                                    MaterialIconView requestedIconLayout = ViewBindings.findChildViewById(view, R.id.iv_requested);
                                    if (requestedIconLayout != null) {
                                        id = R.id.iv_returned;
                                        MaterialIconView returnedIconLayout = ViewBindings.findChildViewById(view, R.id.iv_returned);
                                        if (returnedIconLayout != null) {
                                            id = R.id.ll_fields_container;
                                            LinearLayout fieldsContainerLayout = ViewBindings.findChildViewById(view, R.id.ll_fields_container);
                                            if (fieldsContainerLayout != null) {
                                                id = R.id.ll_producer_rating;
                                                LinearLayout producerRatingContainerLayout = ViewBindings.findChildViewById(view, R.id.ll_producer_rating);
                                                if (producerRatingContainerLayout != null) {
                                                    id = R.id.tv_categories;
                                                    AppCompatTextView categoriesTextId = ViewBindings.findChildViewById(view, R.id.tv_categories);
                                                    if (categoriesTextId != null) {
                                                        id = R.id.tv_count;
                                                        AppCompatTextView countTextId = ViewBindings.findChildViewById(view, R.id.tv_count);
                                                        if (countTextId != null) {
                                                            id = R.id.tv_marking;
                                                            AppCompatTextView markingTextId = ViewBindings.findChildViewById(view, R.id.tv_marking);
                                                            if (markingTextId != null) {
                                                                id = R.id.tv_name;
                                                                TextView nameTextId = ViewBindings.findChildViewById(view, R.id.tv_name);
                                                                if (nameTextId != null) {
                                                                    id = R.id.tv_price;
                                                                    AppCompatTextView priceTextId = ViewBindings.findChildViewById(view, R.id.tv_price);
                                                                    if (priceTextId != null) {
                                                                        id = R.id.tv_price_without_vat;
                                                                        AppCompatTextView priceWithoutVatTextId = ViewBindings.findChildViewById(view, R.id.tv_price_without_vat);
                                                                        if (priceWithoutVatTextId != null) {
                                                                            id = R.id.tv_producer;
                                                                            AppCompatTextView producerTextId = ViewBindings.findChildViewById(view, R.id.tv_producer);
                                                                            if (producerTextId != null) {
                                                                                id = R.id.tv_rating;
                                                                                AppCompatTextView ratingTextId = ViewBindings.findChildViewById(view, R.id.tv_rating);
                                                                                if (ratingTextId != null) {
                                                                                    id = R.id.tv_rest;
                                                                                    AppCompatTextView restTextId = ViewBindings.findChildViewById(view, R.id.tv_rest);
                                                                                    if (restTextId != null) {
                                                                                        id = R.id.tv_vat;
                                                                                        AppCompatTextView vatTextId = ViewBindings.findChildViewById(view, R.id.tv_vat);
                                                                                        if (vatTextId != null) {
                                                                                            id = R.id.vg_add_buttons;
                                                                                            LinearLayout addButtonsContainerLayout = ViewBindings.findChildViewById(view, R.id.vg_add_buttons);
                                                                                            if (addButtonsContainerLayout != null) {
                                                                                                id = R.id.vg_add_request;
                                                                                                LinearLayout addRequestContainerLayout = ViewBindings.findChildViewById(view, R.id.vg_add_request);
                                                                                                if (addRequestContainerLayout != null) {
                                                                                                    // Reached only when every lookup above returned
                                                                                                    // non-null. The cast throws ClassCastException if
                                                                                                    // the layout root is not a LinearLayout, and the
                                                                                                    // found views are passed in constructor parameter
                                                                                                    // order.
                                                                                                    return new ListItemCatalogDirectoryTreeViewBinding((LinearLayout) view,
                                                                                                            addButtonLayout, makeRequestButtonLayout,
                                                                                                            removeButtonLayout, arrowIconLayout, photoIconLayout,
                                                                                                            productPhotoId, requestedIconLayout, returnedIconLayout,
                                                                                                            fieldsContainerLayout, producerRatingContainerLayout,
                                                                                                            countTextId, markingTextId, nameTextId, priceTextId,
                                                                                                            priceWithoutVatTextId, producerTextId, ratingTextId,
                                                                                                            restTextId, vatTextId, addButtonsContainerLayout,
                                                                                                            addRequestContainerLayout);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the numeric id into
        // its resource name, so the message identifies the missing view rather than giving a bare
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
