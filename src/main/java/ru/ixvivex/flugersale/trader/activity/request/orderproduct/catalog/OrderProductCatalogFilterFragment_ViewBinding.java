/*
 * Binds the catalog filter panel: a category summary with a launcher, four switches, two spinners,
 * and reset and apply buttons. Each control's change is forwarded at once to a matching fragment
 * method, while reset and apply are plain debounced clicks. The binding keeps every view that has
 * a listener in its own fields, so unbind can detach those listeners after clearing the fragment's
 * fields. A second unbind throws.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class OrderProductCatalogFilterFragment_ViewBinding implements Unbinder {
  private OrderProductCatalogFilterFragment fragment;

  /**
   * Each view field here matches one listener registered in the constructor and is cleared in
   * unbind. A new control with a handler needs a field here, a listener below and a removal in
   * unbind.
   */
  private View categoriesSelectLauncherView;

  private View filterWithPriceView;

  private View filterWithRestView;

  private View standardOnlyView;

  private View alcoholOnlyView;

  private View storageSpinner;

  private View priceTypeSpinner;

  private View resetFilterButton;

  private View applyFilterButton;

  public OrderProductCatalogFilterFragment_ViewBinding(
      final OrderProductCatalogFilterFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mCategories = Utils.findRequiredViewAsType(source, R.id.tv_selected_categories,
        "field 'mCategories'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_edit_categories_filter, "field 'mCategoriesSelectLauncher' and method 'onSelectCategories'");
    fragment.mCategoriesSelectLauncher = Utils.castView(view, R.id.tv_edit_categories_filter, "field 'mCategoriesSelectLauncher'", TextView.class);
    categoriesSelectLauncherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment receives the clicked view itself, not just a notice of the click.
        fragment.onSelectCategories(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_with_price, "field 'mFilterWithPrice' and method 'onWithPriceOnly'");
    fragment.mFilterWithPrice = Utils.castView(view, R.id.chk_with_price, "field 'mFilterWithPrice'", SwitchCompat.class);
    filterWithPriceView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is forwarded, not the switch, so each switch needs its own
        // handler method.
        fragment.onWithPriceOnly(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_with_rest, "field 'mFilterWithRest' and method 'onWithRestOnly'");
    fragment.mFilterWithRest = Utils.castView(view, R.id.chk_with_rest, "field 'mFilterWithRest'", SwitchCompat.class);
    filterWithRestView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        fragment.onWithRestOnly(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_standard, "field 'mStandardOnly' and method 'onStandardOnly'");
    fragment.mStandardOnly = Utils.castView(view, R.id.chk_standard, "field 'mStandardOnly'", SwitchCompat.class);
    standardOnlyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        fragment.onStandardOnly(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_alcohol, "field 'mAlcoholOnly' and method 'onAlcoholOnly'");
    fragment.mAlcoholOnly = Utils.castView(view, R.id.chk_alcohol, "field 'mAlcoholOnly'", SwitchCompat.class);
    alcoholOnlyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        fragment.onAlcoholOnly(p1);
      }
    });
    // Spinners forward all four callback arguments, and onNothingSelected is left empty, so the
    // fragment is not told when a spinner loses its selection.
    view = Utils.findRequiredView(source, R.id.sp_storage, "field 'mStorage' and method 'onStorageSelected'");
    fragment.mStorage = Utils.castView(view, R.id.sp_storage, "field 'mStorage'", Spinner.class);
    storageSpinner = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        fragment.onStorageSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_price_type, "field 'mPriceType' and method 'onPriceTypeSelected'");
    fragment.mPriceType = Utils.castView(view, R.id.sp_price_type, "field 'mPriceType'", Spinner.class);
    priceTypeSpinner = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        fragment.onPriceTypeSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The reset and apply buttons bind no fragment field, only a click handler, so the fragment
    // cannot reach these views through its own fields.
    view = Utils.findRequiredView(source, R.id.bt_reset_filter, "method 'onResetFilter'");
    resetFilterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onResetFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_apply_filter, "method 'onApplyFilter'");
    applyFilterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onApplyFilter();
      }
    });
  }

  @Override
  public void unbind() {
    OrderProductCatalogFilterFragment fragment = this.fragment;
    // Nulling the reference just after this check makes any later unbind call throw.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mCategories = null;
    fragment.mCategoriesSelectLauncher = null;
    fragment.mFilterWithPrice = null;
    fragment.mFilterWithRest = null;
    fragment.mStandardOnly = null;
    fragment.mAlcoholOnly = null;
    fragment.mStorage = null;
    fragment.mPriceType = null;

    // Listeners are removed after the fragment's fields are nulled; this works because the views
    // are held here and not read back from the fragment.
    categoriesSelectLauncherView.setOnClickListener(null);
    categoriesSelectLauncherView = null;
    ((CompoundButton) filterWithPriceView).setOnCheckedChangeListener(null);
    filterWithPriceView = null;
    ((CompoundButton) filterWithRestView).setOnCheckedChangeListener(null);
    filterWithRestView = null;
    ((CompoundButton) standardOnlyView).setOnCheckedChangeListener(null);
    standardOnlyView = null;
    ((CompoundButton) alcoholOnlyView).setOnCheckedChangeListener(null);
    alcoholOnlyView = null;
    ((AdapterView<?>) storageSpinner).setOnItemSelectedListener(null);
    storageSpinner = null;
    ((AdapterView<?>) priceTypeSpinner).setOnItemSelectedListener(null);
    priceTypeSpinner = null;
    resetFilterButton.setOnClickListener(null);
    resetFilterButton = null;
    applyFilterButton.setOnClickListener(null);
    applyFilterButton = null;
  }
}
