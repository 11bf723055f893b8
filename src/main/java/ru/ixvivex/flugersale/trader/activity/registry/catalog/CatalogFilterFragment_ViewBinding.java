/*
 * Binds a CatalogFilterFragment to its filter layout. The constructor stores the
 * selected-categories text and the category launcher in the fragment. It attaches a debounced
 * click listener that passes the launcher view to onSelectCategories, and a checked-change
 * listener that passes the switch's new state to onFilterByProductDirection. It also attaches
 * click listeners for the reset and apply buttons. unbind() nulls the fragment's fields, removes
 * all four listeners, and throws if called a second time.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class CatalogFilterFragment_ViewBinding implements Unbinder {
    private CatalogFilterFragment target;

    /**
     * These are the views that carry listeners, kept so that unbind() can detach them.
     */
    private View categoriesSelectView;
    private View productDirectionView;
    private View resetFilterView;
    private View applyFilterView;

    public CatalogFilterFragment_ViewBinding(final CatalogFilterFragment target, View view) {
        this.target = target;

        target.mCategories = Utils.findRequiredViewAsType(view, R.id.tv_selected_categories, "field 'mCategories'", TextView.class);
        // This view is both stored as mCategoriesSelectLauncher and used as the click source. A
        // missing id throws here, with a message naming both uses.
        View viewC = Utils.findRequiredView(view, R.id.tv_edit_categories_filter, "field 'mCategoriesSelectLauncher' and method 'onSelectCategories'");
        target.mCategoriesSelectLauncher = Utils.castView(viewC, R.id.tv_edit_categories_filter, "field 'mCategoriesSelectLauncher'", TextView.class);
        categoriesSelectView = viewC;
        viewC.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectCategories(view);
            }
        });
        // The switch gets a checked-change listener rather than a click listener. The handler
        // therefore receives the new state directly, and it also fires when the state is changed
        // from code, not only by a tap.
        View viewC2 = Utils.findRequiredView(view, R.id.chk_filter_by_product_direction, "field 'mFilterByProductDirection' and method 'onFilterByProductDirection'");
        target.mFilterByProductDirection = Utils.castView(viewC2, R.id.chk_filter_by_product_direction, "field 'mFilterByProductDirection'", SwitchCompat.class);
        productDirectionView = viewC2;
        ((CompoundButton) viewC2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                target.onFilterByProductDirection(z);
            }
        });
        View viewC3 = Utils.findRequiredView(view, R.id.bt_reset_filter, "method 'onResetFilter'");
        resetFilterView = viewC3;
        viewC3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onResetFilter();
            }
        });
        View viewC6 = Utils.findRequiredView(view, R.id.bt_apply_filter, "method 'onApplyFilter'");
        applyFilterView = viewC6;
        viewC6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onApplyFilter();
            }
        });
    }

    @Override
    public void unbind() {
        CatalogFilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategories = null;
        target.mCategoriesSelectLauncher = null;
        target.mFilterByProductDirection = null;

        // Each listener is removed from the same view it was set on. The switch's checked-change
        // listener is cleared through a cast to CompoundButton, because View has no such setter.
        categoriesSelectView.setOnClickListener(null);
        categoriesSelectView = null;
        ((CompoundButton) productDirectionView).setOnCheckedChangeListener(null);
        productDirectionView = null;
        resetFilterView.setOnClickListener(null);
        resetFilterView = null;
        applyFilterView.setOnClickListener(null);
        applyFilterView = null;
    }
}
