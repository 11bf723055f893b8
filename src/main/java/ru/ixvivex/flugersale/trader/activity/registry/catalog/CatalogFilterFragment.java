/*
 * A screen that edits a catalog filter made of chosen category ids and a product-direction flag,
 * and returns it to the host activity. setArguments copies the incoming bundle into @State fields,
 * and onCreateView builds the layout from them and wires the buttons. loadData then draws the
 * chosen categories, and showCategoriesDialog edits mCategoryFilterIds in place through a
 * checklist dialog. applyFilter stores the filter through OrderCatalogFilterAgent, puts it back
 * into the arguments bundle, sets it as the activity result and finishes the activity. The star
 * menu item toggles mSaveFilter, which decides whether the filter is cleared before it is stored.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.regex.Pattern;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.FragmentCatalogFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ProductCategoriesAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Фильтр товаров каталога товаров
 */
public final class CatalogFilterFragment extends BaseFragment {
    /**
     * Star state: true keeps the filter on apply, false resets it first. It is set to true on each
     * view creation unless a saved state replaces it.
     */
    @State
    public boolean mSaveFilter;
    /**
     * Ids of the selected categories. The dialog callbacks and resetFilter change this list in
     * place instead of replacing it.
     */
    @State
    ArrayList<Integer> mCategoryFilterIds;
    /**
     * Catalog type read from "c_type", defaulting to 0. Only CatalogItem.CATALOG_TYPE_PRODUCT
     * shows the category controls.
     */
    @State
    int mCatalogType;
    /**
     * The arguments bundle itself. It is updated with the current selections and reused as the
     * result extras, so setArguments must receive a non-null bundle before the menu or apply are
     * used.
     */
    @State
    Bundle mParams;
    @State
    boolean mFilterByProductDirectionVal;

    public FragmentCatalogFilterBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Устанавливаем для этого фрагмента собственное меню
        setHasOptionsMenu(true);

        // Создаем Layout
        binding = FragmentCatalogFilterBinding.inflate(getLayoutInflater());
        // Both category views are hidden for any catalog type other than product, so only the
        // product-direction checkbox remains.
        binding.tvSelectedCategories.setVisibility(mCatalogType == CatalogItem.CATALOG_TYPE_PRODUCT ? View.VISIBLE : View.GONE);
        binding.tvEditCategoriesFilter.setVisibility(mCatalogType == CatalogItem.CATALOG_TYPE_PRODUCT ? View.VISIBLE : View.GONE);

        mSaveFilter = true;
        binding.btApplyFilter.setOnClickListener(view -> applyFilter());
        binding.btResetFilter.setOnClickListener(view -> resetFilter());
        binding.chkFilterByProductDirection.setOnCheckedChangeListener((compoundButton, checked) ->
                mFilterByProductDirectionVal = checked);
        binding.tvEditCategoriesFilter.setOnClickListener(view -> showCategoriesDialog());
        // State is restored after the defaults and listeners are set, so after recreation the
        // saved mSaveFilter and the edited selections replace the values taken from the arguments.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view, so binding-based methods must not run between
        // onDestroyView and the next onCreateView.
        binding = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Инфлейтим меню
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_catalog_filter, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Only the saved case swaps the icon, to a filled white 24dp star. Otherwise the icon from
        // the menu resource stays. Item 0 is assumed to be the save action.
        if (mSaveFilter) {
            //указываем заполненную звезду
            MenuItem menuItem = menu.getItem(0);
            MaterialDrawableBuilder builder = new MaterialDrawableBuilder(requireActivity());
            builder.setIcon(MaterialDrawableBuilder.IconValue.STAR);
            builder.setColor(Color.WHITE);
            builder.setSizeDp(24);
            menuItem.setIcon(builder.build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Обрабатываем нажатие на кнопку основного меню
        mParams.putIntegerArrayList("channels_filter_ids", mCategoryFilterIds);
        // The current selections are written into mParams on every menu click, before the id
        // check, so other menu items also see the up-to-date bundle.
        mParams.putBoolean("filter_by_pd", mFilterByProductDirectionVal);
        int id = menuItem.getItemId();
        if (id == R.id.action_save) {
            // Each press flips the flag, sets the matching icon (filled star when saving, outline
            // when not) and shows a toast.
            mSaveFilter = !mSaveFilter;
            if (mSaveFilter) {
                MaterialDrawableBuilder builder = new MaterialDrawableBuilder(requireActivity());
                builder.setIcon(MaterialDrawableBuilder.IconValue.STAR);
                builder.setColor(Color.WHITE);
                builder.setSizeDp(24);
                menuItem.setIcon(builder.build());
                MessageHelper.showLongToast(requireActivity(), getString(R.string.catalog_filter_saved));
            } else {
                MaterialDrawableBuilder builder = new MaterialDrawableBuilder(requireActivity());
                builder.setIcon(MaterialDrawableBuilder.IconValue.STAR_OUTLINE);
                builder.setColor(Color.WHITE);
                builder.setSizeDp(24);
                menuItem.setIcon(builder.build());
                MessageHelper.showLongToast(requireActivity(), getString(R.string.catalog_filter_deleted));
            }
        }
        // Returning false lets normal menu processing continue, so other handlers such as the
        // activity still receive the click.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // With a null bundle all fields keep their defaults and mParams stays null.
        if (bundle != null) {
            // Получаем параметры
            mParams = bundle;
            // Тип каталога
            mCatalogType = mParams.getInt("c_type", 0);
            // Фильтр по товарному направлению
            mFilterByProductDirectionVal = mParams.getBoolean("filter_by_pd", false);
            // Идентификаторы выбранных категорий
            mCategoryFilterIds = mParams.getIntegerArrayList("channels_filter_ids");
            // A missing key yields an empty list, so clear, add and remove later always have a
            // list to work on.
            if (mCategoryFilterIds == null) {
                mCategoryFilterIds = new ArrayList<>();
            }
        }
    }

    @Override
    public void loadData() {
        // Names and colors come back as comma-separated strings built from the same ids.
        String fltCategories = ProductCategoriesAgent.getCategoryNames(mCategoryFilterIds);
        String colors = ProductCategoriesAgent.getCategoryColors(mCategoryFilterIds);

        if (binding.tvSelectedCategories != null) {
            // No names means no selection: the list is hidden and the edit link reads "add" with a
            // plus icon.
            if (TextUtils.isEmpty(fltCategories)) {
                binding.tvSelectedCategories.setVisibility(View.GONE);
                binding.tvEditCategoriesFilter.setText(getString(R.string.filter_products_categories_add));
                binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
            } else {
                // Without colors the names are shown as plain text.
                if (TextUtils.isEmpty(colors)) {
                    binding.tvSelectedCategories.setText(fltCategories);
                    binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                } else {
                    if (colors.contains(",")) {
                        int[] fltCategoriesColors = ResourcesHelper.parseColors(colors, ",");
                        // Part colors are applied only when the counts match. For example, "A,B"
                        // with two parsed colors highlights A and B each in its own color, while
                        // two names with three colors fall back to plain text.
                        if (fltCategories.split(Pattern.quote(",")).length == fltCategoriesColors.length) {
                            binding.tvSelectedCategories.setText(fltCategories);
                            StringHelper.highlightParts(
                                    binding.tvSelectedCategories,
                                    fltCategories,
                                    ",",
                                    fltCategoriesColors);
                            binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvSelectedCategories.setText(fltCategories);
                            binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A single color is applied to the whole text. Color.parseColor throws
                        // IllegalArgumentException for a string it cannot parse.
                        int fltCategoryColor = Color.parseColor(colors);
                        binding.tvSelectedCategories.setText(fltCategories);
                        binding.tvSelectedCategories.setTextColor(fltCategoryColor);
                        binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                    }
                }
                // Once anything is selected, the edit link switches to "edit" with a pencil icon.
                binding.tvEditCategoriesFilter.setText(getString(R.string.filter_products_categories_edit));
                binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pencil_circle_outline, 0, 0, 0);
            }
        } else {
            binding.tvSelectedCategories.setVisibility(View.GONE);
            binding.tvEditCategoriesFilter.setText(getString(R.string.filter_products_categories_add));
            binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
        }

        // Calling setChecked also fires the checkbox listener, which writes the same value back to
        // mFilterByProductDirectionVal.
        binding.chkFilterByProductDirection.setChecked(mFilterByProductDirectionVal);
    }

    /**
     * Применение фильтра.
     */
    public void applyFilter() {
        // With the star off, the selections are reset (which also shows the reset toast) and
        // stored filters are cleared. The following save then stores the emptied list and a false
        // flag.
        if (!mSaveFilter) {
            resetFilter();
            OrderCatalogFilterAgent.clearFilters();
        }
        // Only the category ids and the product-direction flag come from this screen. The other
        // arguments are fixed values.
        OrderCatalogFilterAgent.saveFilters(mCategoryFilterIds, false, false, false, mFilterByProductDirectionVal, 0, 0,
                false, false, true, false);
        Intent resIntent = new Intent();
        mParams.putIntegerArrayList("channels_filter_ids", mCategoryFilterIds);
        mParams.putBoolean("filter_by_pd", mFilterByProductDirectionVal);
        resIntent.putExtras(mParams);
        // The caller reads "channels_filter_ids" and "filter_by_pd" from the result extras before
        // the activity closes.
        requireActivity().setResult(Activity.RESULT_OK, resIntent);
        requireActivity().finish();
    }

    /**
     * Сброс фильтра.
     */
    public void resetFilter() {
        mFilterByProductDirectionVal = false;
        // Clearing in place keeps the same list object that the dialog callbacks and mParams refer
        // to.
        mCategoryFilterIds.clear();
        binding.chkFilterByProductDirection.setChecked(false);
        binding.tvSelectedCategories.setVisibility(View.GONE);
        binding.tvEditCategoriesFilter.setText(getString(R.string.filter_products_categories_add));
        binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
        MessageHelper.showLongToast(requireActivity(), getString(R.string.catalog_filter_reset));
    }

    /**
     * Диалог редактирования категорий товаров
     */
    public void showCategoriesDialog() {
        // The cursor must provide "_id", "name" and "is_checked" columns, which the checklist and
        // the button handlers read.
        final Cursor cursor = ProductCategoriesAgent.getCheckedCategoryCursor(mCategoryFilterIds);
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        AlertDialog.Builder builder = alertDialog.createBuilder(requireActivity());
        builder.setTitle(getString(R.string.select));
        // The checkbox callback has already updated the selection, so OK only closes the cursor
        // and redraws.
        builder.setPositiveButton(getString(R.string.ok), (dialog, id) -> {
            // Закрыть курсор
            DBHelper.closeCursor(cursor);
            loadData();
        });
        builder.setNegativeButton(requireActivity().getString(R.string.reset), (dialogInterface, i) -> {
            // Закрыть курсор
            DBHelper.closeCursor(cursor);
            mCategoryFilterIds.clear();
            loadData();
        });
        // "All" replaces the selection with every row id in cursor order, then closes the cursor.
        builder.setNeutralButton(requireActivity().getString(R.string.all), (dialogInterface, i) -> {
            mCategoryFilterIds.clear();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                mCategoryFilterIds.add(DBHelper.readInt("_id", cursor));
            }
            // Закрыть курсор
            DBHelper.closeCursor(cursor);
            loadData();
        });
        builder.setMultiChoiceItems(cursor, "is_checked", "name", (dialog, which, isChecked) -> {
            // which is the row position in the list, so the cursor is moved there to read that
            // row's id.
            cursor.moveToPosition(which);
            Integer id = DBHelper.readInt("_id", cursor);
            // id is an Integer, so remove(Object) drops the value rather than an index. Removing
            // it before a possible add keeps the list free of duplicates; for example, checking id
            // 7 twice leaves a single 7.
            mCategoryFilterIds.remove(id);
            if (isChecked) {
                mCategoryFilterIds.add(id);
            }
        });
        // The dialog is shown through the parent fragment manager under the tag "alert_dialog".
        alertDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
        alertDialog.show(getParentFragmentManager(), "alert_dialog");
    }
}
