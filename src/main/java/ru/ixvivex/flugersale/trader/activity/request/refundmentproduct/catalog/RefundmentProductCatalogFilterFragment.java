/*
 * Filter screen for the refund product catalogue, holding a set of category ids and two flags,
 * with order and with sale. setArguments seeds the fields from the argument bundle and stores them
 * at once through OrderCatalogFilterAgent. The switches and the category dialog then edit the
 * fields, and loadData mirrors them on screen. applyFilter saves the filters and resetFilter
 * clears them; both write the fields back into the kept bundle and post it as event 1000008. An
 * incoming event 1000009 replaces the fields from its bundle and redraws.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.regex.Pattern;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.FragmentRefundmentProductCatalogFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ProductCategoriesAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Диалог установки фильтров
 */

public final class RefundmentProductCatalogFilterFragment extends BaseFragment {
    /**
     * Both flags follow their switches through the listeners set in onCreateView and survive
     * recreation through StateSaver.
     */
    @State
    public boolean mWithOrder;
    @State
    public boolean mWithSale;
    @State
    Bundle mParams;
    /**
     * Selected category ids. setArguments and updateFragment replace null with an empty list,
     * which resetFilter and the category dialog rely on when they clear the list or add to it.
     */
    @State
    ArrayList<Integer> mCategoryFilterIds;

    public FragmentRefundmentProductCatalogFilterBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        binding = FragmentRefundmentProductCatalogFilterBinding.inflate(getLayoutInflater());
        binding.applyButton.setOnClickListener(v -> applyFilter());

        binding.resetButton.setOnClickListener(v -> resetFilter());

        // The switch listeners only update the fields; nothing is saved until applyFilter runs.
        binding.withSaleSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                mWithSale = isChecked);

        binding.withOrderSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                mWithOrder = isChecked);

        binding.editCategoriesView.setOnClickListener(v -> showCategoryDialog());

        // When a saved state exists, it replaces the fields, so loadData shows the last edited
        // values rather than the argument values.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args == null) {
            return;
        }

        // The argument bundle is kept as mParams and later reused for the filter event. When
        // args is null, mParams stays unset, and applyFilter and resetFilter depend
        // on it being set.
        mParams = args;

        // A missing key gives null, which is replaced by an empty list below; both flags default
        // to false.
        mCategoryFilterIds = mParams.getIntegerArrayList("channels_filter_ids");
        mWithOrder = mParams.getBoolean("w_d_b_order", false);
        mWithSale = mParams.getBoolean("w_d_b_sale", false);

        if (mCategoryFilterIds == null) {
            mCategoryFilterIds = new ArrayList<>();
        }

        // The positional booleans and zeros are filters this screen does not offer, and both calls
        // pass them as off; only the categories and the two flags vary.
        OrderCatalogFilterAgent.saveFilters(
                mCategoryFilterIds, // список категорий
                false,
                false,
                false,
                false,
                0,
                0,
                mWithOrder, // с заказом
                mWithSale, // с акцией
                false,
                false);
    }

    @Override
    public void loadData() {
        // Any change made by setChecked goes through the switch listeners, which store the same
        // value back into the fields.
        binding.withOrderSwitch.setChecked(mWithOrder);
        binding.withSaleSwitch.setChecked(mWithSale);
        String names = ProductCategoriesAgent.getCategoryNames(mCategoryFilterIds);
        String colors = ProductCategoriesAgent.getCategoryColors(mCategoryFilterIds);

        if (binding.selectedCategoriesView != null) {
            // Empty names mean no category is selected: the list view is hidden and the edit
            // control turns into an add button.
            if (TextUtils.isEmpty(names)) {
                binding.selectedCategoriesView.setVisibility(View.GONE);

                binding.editCategoriesView.setText(getString(R.string.filter_products_categories_add));
                binding.editCategoriesView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_add_circle, 0, 0, 0);
            } else {
                // The colors pick the styling: none gives plain text, a comma list gives one color
                // per name, and a single value colors the whole text. For example, names "A,B"
                // with colors "#FF0000,#00FF00" split into 2 and 2 entries, so each name is
                // highlighted. With one color code and two names, no comma is found and both names
                // take that color.
                if (TextUtils.isEmpty(colors)) {
                    binding.selectedCategoriesView.setText(names);
                    binding.selectedCategoriesView.setVisibility(View.VISIBLE);
                } else if (colors.contains(",")) {
                    int[] colorsId = ResourcesHelper.parseColors(colors, ",");
                    String[] splitNames = names.split(Pattern.quote(","));
                    // On a count mismatch, for example three names and two colors, the names are
                    // shown without highlighting.
                    if (splitNames.length == colorsId.length) {
                        binding.selectedCategoriesView.setText(names);
                        StringHelper.highlightParts(binding.selectedCategoriesView,
                                names, ",", colorsId);
                        binding.selectedCategoriesView.setVisibility(View.VISIBLE);
                    } else {
                        binding.selectedCategoriesView.setText(names);
                        binding.selectedCategoriesView.setVisibility(View.VISIBLE);
                    }
                } else {
                    int colorId = Color.parseColor(colors);
                    binding.selectedCategoriesView.setText(names);
                    binding.selectedCategoriesView.setTextColor(colorId);
                    binding.selectedCategoriesView.setVisibility(View.VISIBLE);
                }

                binding.editCategoriesView.setText(getString(R.string.filter_products_categories_edit));
                binding.editCategoriesView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_pencil_circle_outline, 0, 0, 0);
            }
        }
    }

    /**
     * Saves the current fields as the catalogue filter and reports them through event 1000008.
     */
    public void applyFilter() {
        OrderCatalogFilterAgent.saveFilters(
                mCategoryFilterIds, // список категорий
                false,
                false,
                false,
                false,
                0,
                0,
                mWithOrder, // с заказом
                mWithSale, // с акцией
                false,
                false);

        // The same keys are written back that setArguments and updateFragment read, so listeners of event
        // 1000008 receive the current filter state.
        mParams.putIntegerArrayList("channels_filter_ids", mCategoryFilterIds);
        mParams.putBoolean("w_d_b_order", mWithOrder);
        mParams.putBoolean("w_d_b_sale", mWithSale);

        eventBus.post(new FSEvent(1000008, mParams));
    }

    /**
     * Clears the fields, the switches and the category list both on screen and in
     * OrderCatalogFilterAgent, then posts the emptied state as event 1000008, just as applyFilter
     * does.
     */
    public void resetFilter() {
        // ВНИМАНИЕ!!!
        // если добавите новые фильтры, то их тоже сбрасывать.
        mWithOrder = false;
        mWithSale = false;

        binding.withOrderSwitch.setChecked(false);
        binding.withSaleSwitch.setChecked(false);
        mCategoryFilterIds.clear();

        binding.selectedCategoriesView.setVisibility(View.GONE);
        binding.editCategoriesView.setText(getString(R.string.filter_products_categories_add));
        binding.editCategoriesView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_add_circle, 0, 0, 0);

        OrderCatalogFilterAgent.clearFilters();

        MessageHelper.showLongToast(getActivity(), getString(R.string.catalog_filter_reset));

        mParams.putIntegerArrayList("channels_filter_ids", mCategoryFilterIds);
        mParams.putBoolean("w_d_b_order", mWithOrder);
        mParams.putBoolean("w_d_b_sale", mWithSale);
        eventBus.post(new FSEvent(1000008, mParams));
    }

    /**
     * Собитие на обновление фрагмента
     */
    @Subscribe
    public void updateFragment(FSEvent event) {
        if (event.code == 1000009) {
            // The event data must be a Bundle. It is copied, and the three filter keys are read
            // from the copy with the same defaults as in setArguments.
            Bundle mParams = new Bundle((Bundle) event.data);

            mCategoryFilterIds = mParams.getIntegerArrayList("channels_filter_ids");
            mWithOrder = mParams.getBoolean("w_d_b_order", false);
            mWithSale = mParams.getBoolean("w_d_b_sale", false);

            if (mCategoryFilterIds == null) {
                mCategoryFilterIds = new ArrayList<>();
            }

            loadData();
        }
    }

    public void showCategoryDialog() {

        // загрузка и выделение чекед
        final Cursor cursor = ProductCategoriesAgent.getCheckedCategoryCursor(mCategoryFilterIds);

        AlertDialogFragment cdd = new AlertDialogFragment();
        AlertDialog.Builder builder = cdd.createBuilder(getActivity());
        builder.setTitle(getActivity().getString(R.string.not_select));
        builder.setPositiveButton(getActivity().getString(R.string.ok),
                (dialog, which) -> {
                    DBHelper.closeCursor(cursor);
                    loadData();
                });

        builder.setNegativeButton(getActivity().getString(R.string.all),
                (dialog, which) -> {
                    // The "All" button rebuilds the list from every row of the cursor, so every
                    // listed category becomes selected.
                    mCategoryFilterIds.clear();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        mCategoryFilterIds.add(DBHelper.readInt(BaseColumns._ID, cursor));
                        cursor.moveToNext();
                    }

                    DBHelper.closeCursor(cursor);
                    loadData();
                });

        builder.setNeutralButton(getActivity().getString(R.string.reset),
                (dialog, which) -> {
                    DBHelper.closeCursor(cursor);

                    mCategoryFilterIds.clear();

                    loadData();
                });

        // The "is_checked" column sets each row's initial tick, and "name" sets its label.
        builder.setMultiChoiceItems(cursor,
                "is_checked",
                "name",
                (dialog, which, isChecked) -> {
                    cursor.moveToPosition(which);
                    Integer categoryId = DBHelper.readInt(BaseColumns._ID, cursor);
                    // categoryId is an Integer, so remove(Object) drops it by value, not by index.
                    // Removing it first and re-adding it only when checked keeps each id in the
                    // list at most once. For ids [3, 7], unticking 7 gives [3], and ticking it
                    // again gives [3, 7].
                    mCategoryFilterIds.remove(categoryId);

                    //пишем только если, выставили
                    if (isChecked) {
                        mCategoryFilterIds.add(categoryId);
                    }
                });

        cdd.show(getParentFragmentManager(), "alert_dialog");
    }
}
