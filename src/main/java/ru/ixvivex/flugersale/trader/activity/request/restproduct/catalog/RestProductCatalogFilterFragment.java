/*
 * Edits the catalog filter for products by rest: four boolean flags and a list of selected
 * category ids, kept in @State fields so they survive recreation. setArguments seeds the fields
 * from the argument Bundle and saves them at once through OrderCatalogFilterAgent. The checkboxes
 * and the category dialog change only the fields; loadData draws them. Apply saves the filters,
 * reset clears them. Both write the values back into the argument Bundle and post FSEvent 1000008.
 * An incoming FSEvent 1000009 replaces the fields and redraws.
 */
package ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.regex.Pattern;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.FragmentRestProductCatalogFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ProductCategoriesAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Фрагмент фильтра для каталога товаров по остаткам
 *
 * @see BaseFragment
 */
public final class RestProductCatalogFilterFragment extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; loadData, resetFilter and the dialog
     * buttons all use it, so they need a live view.
     */
    public FragmentRestProductCatalogFilterBinding binding;

    /**
     * The same Bundle object passed to setArguments, reused as the payload of outgoing events.
     * onApplyFilter and resetFilter call put on it, so arguments must have been set first.
     */
    @State
    Bundle mParams; //аргументы

    /**
     * Stored under the "channels_filter_ids" key; setArguments and updateFragment replace a
     * missing list with an empty one.
     */
    @State
    ArrayList<Integer> mCategoryFilterIds; //массив идентификаторов выбранных категорий

    @State
    boolean mStandardOnlyVal;   // значение фильтра
    @State
    boolean mAlcoholOnlyVal;  // значение фильтра
    @State
    boolean mFilterWithSaleVal;  // значение фильтра
    @State
    boolean mFilterWithRestVal;  // значение фильтра


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        super.onCreateView(inflater, container, inState);

        setHasOptionsMenu(true);
        binding = FragmentRestProductCatalogFilterBinding.inflate(getLayoutInflater());
        // Runs after inflation and, when a saved state exists, overwrites the field values that
        // setArguments derived.
        StateSaver.restoreInstanceState(this, inState);

        // The checkbox listeners only change fields; nothing is saved until apply or reset.
        binding.chkWithRest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setFilterWithRestVal(isChecked);
            }
        });
        binding.chkStandard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setStandardOnlyVal(isChecked);
            }
        });
        binding.chkAlcohol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAlcoholOnlyVal(isChecked);
            }
        });
        binding.chkWithSale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setFilterWithSaleVal(isChecked);
            }
        });

        binding.tvEditCategoriesFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCategoriesDialog();
            }
        });
        binding.btResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetFilter();
            }
        });

        binding.btApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onApplyFilter();
            }
        });

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * Чтение аргументов
     */
    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);

        // Null arguments are ignored, leaving mParams and the category list null.
        if (args != null) {
            mParams = args;
            mCategoryFilterIds = mParams.getIntegerArrayList("channels_filter_ids");

            mStandardOnlyVal = mParams.getBoolean("standard_only", false);
            mAlcoholOnlyVal = mParams.getBoolean("alcohol_only", false);
            mFilterWithSaleVal = mParams.getBoolean("filter_with_sale", false);
            mFilterWithRestVal = mParams.getBoolean("filter_with_rest", false);

            // Replacing null with an empty list lets saveFilters and the later clear/add/remove
            // calls work without null checks.
            if (mCategoryFilterIds == null) {
                mCategoryFilterIds = new ArrayList<>();
            }
            // установка фильтра
            OrderCatalogFilterAgent.saveFilters(mCategoryFilterIds, mStandardOnlyVal, mFilterWithRestVal,
                    mAlcoholOnlyVal, false, 0,
                    0, false, false, false,
                    mFilterWithSaleVal);
        }
    }

    /**
     * Загрузка данных
     * <p class="note"><b>Note:</b> Использовать внутри основного
     * (<strong>ui</strong>) потока!</p>
     */
    @Override
    public final void loadData() {
        // Names and colors come as comma-separated strings matched by position.
        String categoryNames = ProductCategoriesAgent.getCategoryNames(mCategoryFilterIds); //выбранные категории
        String categoryColors = ProductCategoriesAgent.getCategoryColors(mCategoryFilterIds);

        if (binding.tvSelectedCategories != null) {
            // With no names, the list is hidden and the edit link shows the "add" text and icon;
            // otherwise it switches to "edit".
            if (TextUtils.isEmpty(categoryNames)) {
                binding.tvSelectedCategories.setVisibility(View.GONE);
                binding.tvEditCategoriesFilter.setText(getString(R.string.filter_products_categories_add));
                binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
            } else {
                if (TextUtils.isEmpty(categoryColors)) { // если цвета категорий не заданы
                    binding.tvSelectedCategories.setText(categoryNames);
                    binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                } else if (categoryColors.contains(",")) {
                    int[] colors = ResourcesHelper.parseColors(categoryColors, ","); //получаем массив цветов категорий
                    String[] parts = categoryNames.split(Pattern.quote(",")); //получаем массив подстрок категорий

                    if (parts.length == colors.length) {//если кол-во цветов и подстрок сопадают, то раскрашиваем эти строки
                        binding.tvSelectedCategories.setText(categoryNames);
                        StringHelper.highlightParts(binding.tvSelectedCategories, categoryNames, ",", colors);
                        binding.tvSelectedCategories.setVisibility(View.VISIBLE);

                    } else { //иначе выводим без раскраски
                        binding.tvSelectedCategories.setText(categoryNames);
                        binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A single color without a comma is applied to the whole text.
                    int color = Color.parseColor(categoryColors);   //если значение цвета только одно
                    binding.tvSelectedCategories.setText(categoryNames);
                    binding.tvSelectedCategories.setTextColor(color);   // сетим в единственный дискрипшн его цвет
                    binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                }

                binding.tvEditCategoriesFilter.setText(getString(R.string.filter_products_categories_edit));
                binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pencil_circle_outline, 0, 0, 0);

            }
        }

        // setChecked fires the listeners set in onCreateView; they write the same values back into
        // the fields.
        binding.chkWithRest.setChecked(mFilterWithRestVal);
        binding.chkStandard.setChecked(mStandardOnlyVal);
        binding.chkAlcohol.setChecked(mAlcoholOnlyVal);
        binding.chkWithSale.setChecked(mFilterWithSaleVal);
    }

    public final void setAlcoholOnlyVal(boolean alcoholOnlyVal) {
        this.mAlcoholOnlyVal = alcoholOnlyVal;
    }

    /**
     * Применение фильтра
     */
    public final void onApplyFilter() {
        // сохранение фильтров
        OrderCatalogFilterAgent.saveFilters(mCategoryFilterIds, mStandardOnlyVal, mFilterWithRestVal,
                mAlcoholOnlyVal, false, 0,
                0, false, false, false,
                mFilterWithSaleVal);

        // передача параметров фильтра
        mParams.putIntegerArrayList("channels_filter_ids", mCategoryFilterIds);
        // Writing into mParams also updates the fragment's own arguments, because it is the same
        // Bundle.
        mParams.putBoolean("standard_only", mStandardOnlyVal);
        mParams.putBoolean("filter_with_rest", mFilterWithRestVal);
        mParams.putBoolean("alcohol_only", mAlcoholOnlyVal);
        mParams.putBoolean("filter_with_sale", mFilterWithSaleVal);

        // Subscribers receive mParams itself, not a copy.
        eventBus.post(new FSEvent(1000008, mParams));
    }

    /**
     * Сброс фильтра
     */
    public final void resetFilter() {
        // mAlcoholOnlyVal is not assigned here. It becomes false through chkAlcohol's listener
        // when setChecked(false) below changes the box.
        mStandardOnlyVal = false;
        mFilterWithRestVal = false;
        mFilterWithSaleVal = false;
        // The list is cleared in place, so every holder of this list object sees it empty.
        mCategoryFilterIds.clear();

        binding.chkWithRest.setChecked(false);
        binding.chkStandard.setChecked(false);
        binding.chkAlcohol.setChecked(false);
        binding.chkWithSale.setChecked(false);

        binding.tvSelectedCategories.setVisibility(View.GONE);
        binding.tvEditCategoriesFilter.setText(getString(R.string.filter_products_categories_add));
        binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);

        // The stored filters are cleared outright rather than saved with the reset values.
        OrderCatalogFilterAgent.clearFilters();
        MessageHelper.showLongToast(getActivity(), getString(R.string.catalog_filter_reset));

        // The reset values go out with the same event code as apply, so subscribers handle reset
        // and apply the same way.
        mParams.putIntegerArrayList("channels_filter_ids", mCategoryFilterIds);
        mParams.putBoolean("standard_only", mStandardOnlyVal);
        mParams.putBoolean("filter_with_rest", mFilterWithRestVal);
        mParams.putBoolean("alcohol_only", mAlcoholOnlyVal);
        mParams.putBoolean("filter_with_sale", mFilterWithSaleVal);

        eventBus.post(new FSEvent(1000008, mParams));
    }


    /**
     * Вызов диалога множественного выбора категорий
     */
    public final void showCategoriesDialog() {
        // Rows carry "_id", "name" and an "is_checked" column built from the current list. One
        // cursor is shared by all the handlers below, and each button closes it before redrawing.
        final Cursor cursor = ProductCategoriesAgent.getCheckedCategoryCursor(mCategoryFilterIds);

        AlertDialogFragment fragment = new AlertDialogFragment();
        AlertDialog.Builder builder = fragment.createBuilder(getActivity());
        // заголовок диалога
        String title = getActivity().getString(R.string.not_select);
        builder.setTitle(title);
        // кнопка Ok
        String btPositiveCaption = getActivity().getString(R.string.ok);
        builder.setPositiveButton(btPositiveCaption,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        DBHelper.closeCursor(cursor);
                        loadData();
                    }
                });
        // кнопка Все
        String btAllCaption = getActivity().getString(R.string.all);
        builder.setNegativeButton(btAllCaption,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // "All" rebuilds the list from every row: rows with ids 4, 7 and 9 give
                        // [4, 7, 9].
                        mCategoryFilterIds.clear();

                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            mCategoryFilterIds.add(DBHelper.readInt("_id", cursor));
                            cursor.moveToNext();
                        }
                        DBHelper.closeCursor(cursor);
                        loadData();
                    }
                });
        // кнопка Сброс
        String btNegative2Caption = getActivity().getString(R.string.reset);
        builder.setNeutralButton(btNegative2Caption,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // Empties the selection without reading the cursor.
                        DBHelper.closeCursor(cursor);
                        mCategoryFilterIds.clear();
                        loadData();
                    }
                });
        // The "is_checked" column sets the initial ticks and "name" gives the labels. Ticks change
        // only the field list; the summary is redrawn when a button closes the dialog.
        builder.setMultiChoiceItems(cursor,
                "is_checked", "name", new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int position, boolean checked) {
                        // получаем идентификатор выбранной категории
                        cursor.moveToPosition(position);
                        final Integer channelID = DBHelper.readInt("_id", cursor);

                        // channelID is an Integer, so remove(Object) deletes by value rather than
                        // by index. Removing first keeps ids unique: from [4, 7], unticking 7
                        // gives [4], and ticking 9 gives [4, 9].
                        mCategoryFilterIds.remove(channelID);

                        // вилка при выюоре set or unset
                        if (checked) {
                            mCategoryFilterIds.add(channelID);
                        }
                    }
                });
        // Стиль диалога - PinkDarkDialog
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
        // Отображение диалога
        fragment.show(getParentFragmentManager(), "alert_dialog");
    }

    public final void setStandardOnlyVal(boolean standardOnlyVal) {
        this.mStandardOnlyVal = standardOnlyVal;
    }

    public final void setFilterWithRestVal(boolean filterWithRestVal) {
        this.mFilterWithRestVal = filterWithRestVal;
    }

    public final void setFilterWithSaleVal(boolean filterWithSaleVal) {
        this.mFilterWithSaleVal = filterWithSaleVal;
    }

    @Subscribe
    public void updateFragment(FSEvent event) {
        // Only code 1000009 is handled. The Bundle is copied before reading, and mParams is left
        // as is, so a later apply still writes into the original arguments.
        if (event.code == 1000009) {
            // получаем данные из контейнера данных
            Bundle bundle = new Bundle((Bundle) event.data);

            // Unlike setArguments, nothing is saved to OrderCatalogFilterAgent here; the state is
            // only redrawn.
            mCategoryFilterIds = bundle.getIntegerArrayList("channels_filter_ids");

            mStandardOnlyVal = bundle.getBoolean("standard_only", false);
            mAlcoholOnlyVal = bundle.getBoolean("alcohol_only", false);
            mFilterWithSaleVal = bundle.getBoolean("filter_with_sale", false);
            mFilterWithRestVal = bundle.getBoolean("filter_with_rest", false);

            if (mCategoryFilterIds == null) {
                mCategoryFilterIds = new ArrayList<>();
            }
            loadData();
        }
    }
}
