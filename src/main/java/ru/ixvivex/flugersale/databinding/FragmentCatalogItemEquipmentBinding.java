package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_catalog_item_equipment (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentCatalogItemEquipmentBinding {
    /**
     * bind casts the root to ScrollView, so changing the top element of the layout breaks binding
     * at runtime, not at compile time.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvMarking;
    @NonNull
    public final LinearLayout llBrandContainer;
    @NonNull
    public final AppCompatTextView tvBrand;
    @NonNull
    public final LinearLayout llBarcodeContainer;
    @NonNull
    public final AppCompatTextView tvBarcode;
    @NonNull
    public final LinearLayout llPropertiesList;

    /**
     * Four text views and three containers share types. Parameter order here and argument order in
     * bind must match the field order by hand, because the compiler cannot catch a swap between
     * views of the same type.
     */
    private FragmentCatalogItemEquipmentBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvMarking, @NonNull LinearLayout llBrandContainer, @NonNull AppCompatTextView tvBrand, @NonNull LinearLayout llBarcodeContainer, @NonNull AppCompatTextView tvBarcode, @NonNull LinearLayout llPropertiesList) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvMarking = tvMarking;
        this.llBrandContainer = llBrandContainer;
        this.tvBrand = tvBrand;
        this.llBarcodeContainer = llBarcodeContainer;
        this.tvBarcode = tvBarcode;
        this.llPropertiesList = llPropertiesList;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCatalogItemEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent only decides whether addView runs afterwards. A null parent with
     * attachToParent true throws NullPointerException at addView.
     */
    @NonNull
    public static FragmentCatalogItemEquipmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_catalog_item_equipment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first miss, so only one absent view is reported
     * even when several are missing. Each container and the text view inside it are looked up
     * separately, and both must exist.
     */
    @NonNull
    public static FragmentCatalogItemEquipmentBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Any break jumps past the return to the error below, with id still holding the view that
        // failed.
        missingId: {
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_marking;
            AppCompatTextView tvMarking = ViewBindings.findChildViewById(rootView, id);
            if (tvMarking == null) {
                break missingId;
            }
            id = R.id.ll_brand_container;
            LinearLayout llBrandContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBrandContainer == null) {
                break missingId;
            }
            id = R.id.tv_brand;
            AppCompatTextView tvBrand = ViewBindings.findChildViewById(rootView, id);
            if (tvBrand == null) {
                break missingId;
            }
            id = R.id.ll_barcode_container;
            LinearLayout llBarcodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBarcodeContainer == null) {
                break missingId;
            }
            id = R.id.tv_barcode;
            AppCompatTextView tvBarcode = ViewBindings.findChildViewById(rootView, id);
            if (tvBarcode == null) {
                break missingId;
            }
            id = R.id.ll_properties_list;
            LinearLayout llPropertiesList = ViewBindings.findChildViewById(rootView, id);
            if (llPropertiesList == null) {
                break missingId;
            }
            return new FragmentCatalogItemEquipmentBinding((ScrollView) rootView, tvTitle, tvMarking, llBrandContainer, tvBrand, llBarcodeContainer, tvBarcode, llPropertiesList);
        }
        // getResourceName yields "package:type/entry", e.g. "<package>:id/ll_properties_list" when
        // the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
