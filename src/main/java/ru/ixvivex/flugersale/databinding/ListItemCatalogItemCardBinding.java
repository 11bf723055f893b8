package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for list_item_catalog_item_card (written by hand like the generated ones: only the views the code uses).
 */
public final class ListItemCatalogItemCardBinding {
    @NonNull
    private final CardView rootView;
    /**
     * Typed ViewPager2 despite the iv prefix. The view with id iv_photo must be a ViewPager2, or
     * bind() throws ClassCastException.
     */
    @NonNull
    public final ViewPager2 ivPhoto;
    @NonNull
    public final ImageView emptyImageView;
    /**
     * The view with id indicator must be a CircleIndicator3 for the lookup to succeed.
     */
    @NonNull
    public final CircleIndicator3 indicator;
    /**
     * The tv fields are typed AppCompatTextView, so the inflated views with these ids must be
     * AppCompatTextView instances. A view of another class fails the cast in bind().
     */
    @NonNull
    public final AppCompatTextView tvName;
    @NonNull
    public final AppCompatTextView tvMarking;
    @NonNull
    public final AppCompatTextView tvCategories;
    @NonNull
    public final AppCompatTextView tvBrand;
    @NonNull
    public final AppCompatTextView tvProducer;
    @NonNull
    public final AppCompatTextView tvRating;
    @NonNull
    public final AppCompatTextView tvBarcode;
    @NonNull
    public final AppCompatTextView tvUnit;
    @NonNull
    public final AppCompatTextView tvVat;
    @NonNull
    public final AppCompatTextView tvPrice;
    @NonNull
    public final AppCompatTextView tvPriceWithoutVat;

    private ListItemCatalogItemCardBinding(@NonNull CardView rootView, @NonNull ViewPager2 ivPhoto, @NonNull ImageView emptyImageView, @NonNull CircleIndicator3 indicator, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvMarking, @NonNull AppCompatTextView tvCategories, @NonNull AppCompatTextView tvBrand, @NonNull AppCompatTextView tvProducer, @NonNull AppCompatTextView tvRating, @NonNull AppCompatTextView tvBarcode, @NonNull AppCompatTextView tvUnit, @NonNull AppCompatTextView tvVat, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvPriceWithoutVat) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
        this.emptyImageView = emptyImageView;
        this.indicator = indicator;
        this.tvName = tvName;
        this.tvMarking = tvMarking;
        this.tvCategories = tvCategories;
        this.tvBrand = tvBrand;
        this.tvProducer = tvProducer;
        this.tvRating = tvRating;
        this.tvBarcode = tvBarcode;
        this.tvUnit = tvUnit;
        this.tvVat = tvVat;
        this.tvPrice = tvPrice;
        this.tvPriceWithoutVat = tvPriceWithoutVat;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Builds an item with no parent, so the root's layout_* attributes are not applied.
     */
    @NonNull
    public static ListItemCatalogItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCatalogItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the card root. With true the inflater would return the
        // parent, and the CardView cast in bind() would fail.
        View root = inflater.inflate(R.layout.list_item_catalog_item_card, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent id in lookup order. Throws
     * ClassCastException when a view or the root has another class. Nothing is built until all
     * fourteen children are found.
     */
    @NonNull
    public static ListItemCatalogItemCardBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.iv_photo;
            ViewPager2 ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }
            id = R.id.empty_image_view;
            ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
            if (emptyImageView == null) {
                break missingId;
            }
            id = R.id.indicator;
            CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_marking;
            AppCompatTextView tvMarking = ViewBindings.findChildViewById(rootView, id);
            if (tvMarking == null) {
                break missingId;
            }
            id = R.id.tv_categories;
            AppCompatTextView tvCategories = ViewBindings.findChildViewById(rootView, id);
            if (tvCategories == null) {
                break missingId;
            }
            id = R.id.tv_brand;
            AppCompatTextView tvBrand = ViewBindings.findChildViewById(rootView, id);
            if (tvBrand == null) {
                break missingId;
            }
            id = R.id.tv_producer;
            AppCompatTextView tvProducer = ViewBindings.findChildViewById(rootView, id);
            if (tvProducer == null) {
                break missingId;
            }
            id = R.id.tv_rating;
            AppCompatTextView tvRating = ViewBindings.findChildViewById(rootView, id);
            if (tvRating == null) {
                break missingId;
            }
            id = R.id.tv_barcode;
            AppCompatTextView tvBarcode = ViewBindings.findChildViewById(rootView, id);
            if (tvBarcode == null) {
                break missingId;
            }
            id = R.id.tv_unit;
            AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }
            id = R.id.tv_vat;
            AppCompatTextView tvVat = ViewBindings.findChildViewById(rootView, id);
            if (tvVat == null) {
                break missingId;
            }
            id = R.id.tv_price;
            AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }
            id = R.id.tv_price_without_vat;
            AppCompatTextView tvPriceWithoutVat = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceWithoutVat == null) {
                break missingId;
            }
            // The layout root must be a CardView; this cast runs last.
            return new ListItemCatalogItemCardBinding((CardView) rootView, ivPhoto, emptyImageView, indicator, tvName, tvMarking, tvCategories, tvBrand, tvProducer, tvRating, tvBarcode, tvUnit, tvVat, tvPrice, tvPriceWithoutVat);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
