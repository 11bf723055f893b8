package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_catalog_filter (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentCatalogFilterBinding {
    /**
     * bind casts the root to ScrollView, so the top element of fragment_catalog_filter must stay a
     * ScrollView or binding fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final AppCompatTextView tvSelectedCategories;
    @NonNull
    public final AppCompatTextView tvEditCategoriesFilter;
    @NonNull
    public final SwitchCompat chkFilterByProductDirection;
    @NonNull
    public final Button btResetFilter;
    @NonNull
    public final Button btApplyFilter;

    /**
     * Two text views and two buttons share types, so swapping their order here or in bind still
     * compiles but wires the wrong view to a field.
     */
    private FragmentCatalogFilterBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView tvSelectedCategories, @NonNull AppCompatTextView tvEditCategoriesFilter, @NonNull SwitchCompat chkFilterByProductDirection, @NonNull Button btResetFilter, @NonNull Button btApplyFilter) {
        this.rootView = rootView;
        this.tvSelectedCategories = tvSelectedCategories;
        this.tvEditCategoriesFilter = tvEditCategoriesFilter;
        this.chkFilterByProductDirection = chkFilterByProductDirection;
        this.btResetFilter = btResetFilter;
        this.btApplyFilter = btApplyFilter;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * No parent is used, so layout_ attributes on the XML root are not resolved against any
     * container.
     */
    @NonNull
    public static FragmentCatalogFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, so the parent only supplies layout params and attaching is
     * done by addView. When attachToParent is true, parent must be non-null or addView throws
     * NullPointerException.
     */
    @NonNull
    public static FragmentCatalogFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_catalog_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required. The first lookup that returns null ends the search, and the error
     * names that view, e.g. "Missing required view with ID: <package>:id/bt_apply_filter" when
     * only the apply button is absent.
     */
    @NonNull
    public static FragmentCatalogFilterBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Each break skips the return and lands on the error path, so the return at the end is the
        // only normal exit.
        missingId: {
            id = R.id.tv_selected_categories;
            AppCompatTextView tvSelectedCategories = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCategories == null) {
                break missingId;
            }
            id = R.id.tv_edit_categories_filter;
            AppCompatTextView tvEditCategoriesFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvEditCategoriesFilter == null) {
                break missingId;
            }
            id = R.id.chk_filter_by_product_direction;
            SwitchCompat chkFilterByProductDirection = ViewBindings.findChildViewById(rootView, id);
            if (chkFilterByProductDirection == null) {
                break missingId;
            }
            id = R.id.bt_reset_filter;
            Button btResetFilter = ViewBindings.findChildViewById(rootView, id);
            if (btResetFilter == null) {
                break missingId;
            }
            id = R.id.bt_apply_filter;
            Button btApplyFilter = ViewBindings.findChildViewById(rootView, id);
            if (btApplyFilter == null) {
                break missingId;
            }
            return new FragmentCatalogFilterBinding((ScrollView) rootView, tvSelectedCategories, tvEditCategoriesFilter, chkFilterByProductDirection, btResetFilter, btApplyFilter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
