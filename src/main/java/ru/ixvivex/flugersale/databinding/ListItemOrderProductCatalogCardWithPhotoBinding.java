package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for a product card row; only the views listed here are kept, other views checked in bind
 * are looked up but not stored.
 */
public final class ListItemOrderProductCatalogCardWithPhotoBinding {
    /**
     * bt1, bt2 and bt3 hold the add, make-request and remove controls, in that order, as assigned
     * in the constructor.
     */
    public final ImageButton bt1;
    public final AppCompatTextView bt2;
    public final ImageButton bt3;
    public final ImageView emptyImageView;
    public final CircleIndicator3 indicator;
    public final ViewPager2 ivPhoto;
    public final LinearLayout lastOrderContainer;
    public final AppCompatTextView tvBarcode;
    public final AppCompatTextView tvBrand;
    public final AppCompatTextView tvCount;
    public final AppCompatTextView tvLastOrderInfo;
    public final AppCompatTextView tvMarking;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvPrice;
    public final AppCompatTextView tvPriceWithoutVAT;
    public final AppCompatTextView tvProducer;
    public final AppCompatTextView tvRating;
    public final AppCompatTextView tvVAT;
    public final LinearLayout vgAddButtons;

    /**
     * Parameter order must match the call in bind exactly; several parameters share a type, so a
     * swap would compile but wire the wrong view.
     */
    public ListItemOrderProductCatalogCardWithPhotoBinding(
            @NonNull ImageButton btAdd,
            @NonNull AppCompatTextView btMakeRequest,
            @NonNull ImageButton btRemove,
            @NonNull ImageView emptyImageView,
            @NonNull CircleIndicator3 indicator,
            @NonNull ViewPager2 ivPhoto,
            @NonNull LinearLayout lastOrderContainer,
            @NonNull AppCompatTextView tvBarcode,
            @NonNull AppCompatTextView tvBrand,
            @NonNull AppCompatTextView tvCount,
            @NonNull AppCompatTextView tvLastOrderInfo,
            @NonNull AppCompatTextView tvMarking,
            @NonNull AppCompatTextView tvName,
            @NonNull AppCompatTextView tvPrice,
            @NonNull AppCompatTextView tvPriceWithoutVAT,
            @NonNull AppCompatTextView tvProducer,
            @NonNull AppCompatTextView tvRating,
            @NonNull AppCompatTextView tvVAT,
            @NonNull LinearLayout vgAddButtons) {
        this.bt1 = btAdd;
        this.bt2 = btMakeRequest;
        this.bt3 = btRemove;
        this.emptyImageView = emptyImageView;
        this.indicator = indicator;
        this.ivPhoto = ivPhoto;
        this.lastOrderContainer = lastOrderContainer;
        this.tvBarcode = tvBarcode;
        this.tvBrand = tvBrand;
        this.tvCount = tvCount;
        this.tvLastOrderInfo = tvLastOrderInfo;
        this.tvMarking = tvMarking;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvPriceWithoutVAT = tvPriceWithoutVAT;
        this.tvProducer = tvProducer;
        this.tvRating = tvRating;
        this.tvVAT = tvVAT;
        this.vgAddButtons = vgAddButtons;
    }

    /**
     * Looks up every required child by ID and throws if any is absent, so a layout missing one of
     * these IDs fails here instead of later.
     */
    public static ListItemOrderProductCatalogCardWithPhotoBinding bind(@NonNull View rootView) {
        // Holds the ID of the last lookup so the failure path can report which view was missing.
        int id;
        // Each failed lookup breaks out of this block to the shared error path below; reaching the
        // end of the block means every view was found.
        missingId:
        {
            id = R.id.bt_add;
            ImageButton btAdd = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btAdd == null) {
                break missingId;
            }

            id = R.id.bt_make_request;
            AppCompatTextView btMakeRequest = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btMakeRequest == null) {
                break missingId;
            }

            id = R.id.bt_remove;
            ImageButton btRemove = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btRemove == null) {
                break missingId;
            }

            // This container and the other views not passed to the constructor are still required:
            // removing one from the layout makes bind throw even though the binding does not keep
            // it.
            id = R.id.cl_gallery_container;
            ConstraintLayout clGalleryContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clGalleryContainer == null) {
                break missingId;
            }

            id = R.id.cl_images_container;
            ConstraintLayout clImagesContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clImagesContainer == null) {
                break missingId;
            }

            id = R.id.empty_image_view;
            ImageView emptyImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emptyImageView == null) {
                break missingId;
            }

            id = R.id.indicator;
            CircleIndicator3 indicator = (CircleIndicator3) ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.iv_discount;
            ImageView ivDiscount = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDiscount == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            ViewPager2 ivPhoto = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.iv_recommended;
            ImageView ivRecommended = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRecommended == null) {
                break missingId;
            }

            id = R.id.iv_standard;
            ImageView ivStandard = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivStandard == null) {
                break missingId;
            }

            id = R.id.last_order;
            AppCompatTextView tvLastOrder = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLastOrder == null) {
                break missingId;
            }

            id = R.id.last_order_container;
            LinearLayout lastOrderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lastOrderContainer == null) {
                break missingId;
            }

            id = R.id.ll_producer;
            RelativeLayout llProducer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (llProducer == null) {
                break missingId;
            }

            id = R.id.ll_producer_brand;
            RelativeLayout llProducerBrand = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (llProducerBrand == null) {
                break missingId;
            }

            id = R.id.ll_producer_rating;
            LinearLayout llProducerRating = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llProducerRating == null) {
                break missingId;
            }

            id = R.id.tv_barcode;
            AppCompatTextView tvBarcode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBarcode == null) {
                break missingId;
            }

            id = R.id.tv_brand;
            AppCompatTextView tvBrand = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBrand == null) {
                break missingId;
            }

            id = R.id.tv_categories;
            AppCompatTextView tvCategories = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCategories == null) {
                break missingId;
            }

            id = R.id.tv_count;
            AppCompatTextView tvCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_last_order_info;
            AppCompatTextView tvLastOrderInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLastOrderInfo == null) {
                break missingId;
            }

            id = R.id.tv_marking;
            AppCompatTextView tvMarking = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMarking == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_price;
            AppCompatTextView tvPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_price_without_vat;
            AppCompatTextView tvPriceWithoutVAT = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPriceWithoutVAT == null) {
                break missingId;
            }

            id = R.id.tv_producer;
            AppCompatTextView tvProducer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProducer == null) {
                break missingId;
            }

            id = R.id.tv_rating;
            AppCompatTextView tvRating = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRating == null) {
                break missingId;
            }

            id = R.id.tv_requested_value;
            AppCompatTextView tvRequestedValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRequestedValue == null) {
                break missingId;
            }

            id = R.id.tv_rest;
            AppCompatTextView tvRest = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRest == null) {
                break missingId;
            }

            id = R.id.tv_vat;
            AppCompatTextView tvVAT = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVAT == null) {
                break missingId;
            }

            id = R.id.vg_add_buttons;
            LinearLayout vgAddButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (vgAddButtons == null) {
                break missingId;
            }

            id = R.id.vg_add_request;
            LinearLayout vgAddRequest = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (vgAddRequest == null) {
                break missingId;
            }

            // The root view must be a CardView.
            CardView cardRoot = (CardView) rootView;
            // The argument order must follow the constructor parameters one to one.
            return new ListItemOrderProductCatalogCardWithPhotoBinding(btAdd, btMakeRequest, btRemove, emptyImageView, indicator, ivPhoto, lastOrderContainer, tvBarcode, tvBrand, tvCount, tvLastOrderInfo, tvMarking, tvName, tvPrice, tvPriceWithoutVAT, tvProducer, tvRating, tvVAT, vgAddButtons);
        }
        // Reached only after a break; id then holds the ID of the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported as NullPointerException with the resource name, not as a null
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
