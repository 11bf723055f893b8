/*
 * Edits the order product catalog filter: the category set, the standard-only, alcohol-only,
 * with-rest and with-price flags, the storage and the price type. Values come in through the
 * argument bundle or an FSEvent with code 1000009. They are held in @State fields that the
 * checkbox and spinner listeners update, and loadData shows them. Choosing a storage reloads the
 * price types that fit it, and the category dialog edits the id list in place. applyFilter and
 * resetFilter save the values through OrderCatalogFilterAgent and post them in the shared mParams
 * bundle as a 1000008 event.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.regex.Pattern;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentOrderProductCatalogFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.PriceAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ProductCategoriesAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.StorageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class OrderProductCatalogFilterFragment extends BaseFragment {

    // Данные
    @State
    Bundle mParams;
    /**
     * Read from the "t_id" argument; together with mContractorId it scopes every price-type lookup
     * in this fragment.
     */
    @State
    int mTradepointId;
    /**
     * Looked up from the trade point once in setArguments; updateFragment does not change it.
     */
    @State
    int mContractorId;

    /**
     * The flags follow their checkboxes through the listeners set in onCreateView, and are saved
     * and published only on apply or reset.
     */
    @State
    boolean mFilterWithRestVal;
    @State
    boolean mStandardOnlyVal;
    @State
    boolean mAlcoholOnlyVal;
    @State
    boolean mFilterWithPriceVal;
    /**
     * Reads as 0 when the argument lacks "m_st_id"; onStorageSelected only accepts a storage that
     * offers at least one price type.
     */
    @State
    int mStorageId;
    /**
     * Set directly by the price spinner; onStorageSelected keeps it when the new storage still
     * offers the same id.
     */
    @State
    int mPriceTypeId;

    /**
     * Not null once setArguments or updateFragment has run; the dialog edits it in place, reset
     * clears it, and this list is put into mParams.
     */
    @State
    ArrayList<Integer> mCategoryFilterIds;


    /**
     * Set in onCreateView and cleared in onDestroyView; every method that updates widgets reads
     * it.
     */
    public FragmentOrderProductCatalogFilterBinding binding;

    /**
     * Runs before the view exists, so it only fills fields and saves the starting filter. Missing
     * booleans fall back to the app settings or to fixed defaults, and missing ids read as 0. The
     * saveFilters call passes the same fixed false values as applyFilter and resetFilter, so all
     * three save the same shape of filter.
     */
    @Override
    public void setArguments(final Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The argument bundle is kept as mParams and reused as the outgoing event payload, so
            // later puts in applyFilter and resetFilter write into this same bundle.
            mParams = args;
            mTradepointId = args.getInt("t_id");
            mContractorId = TradePointAgent.getInstance().getContractorId(mTradepointId);
            mCategoryFilterIds = args.getIntegerArrayList("channels_filter_ids");
            mStandardOnlyVal = args.getBoolean("standard_only"
                    , AppSettings.isStandardOnlyGoodsShown());
            mAlcoholOnlyVal = args.getBoolean("alcohol_only"
                    , false);
            mFilterWithRestVal = args.getBoolean("filter_with_rest"
                    , AppSettings.isFilterWithRest());
            mFilterWithPriceVal = args.getBoolean("filter_with_price"
                    , true);
            mStorageId = args.getInt("m_st_id");
            mPriceTypeId = args.getInt("m_pt_id");

            // The dialog, reset and loadData call clear, add and remove on this list, so it must
            // exist even when no ids were passed.
            if (mCategoryFilterIds == null) {
                mCategoryFilterIds = new ArrayList<>();
            }
            OrderCatalogFilterAgent.saveFilters(
                    mCategoryFilterIds,
                    mStandardOnlyVal,
                    mFilterWithRestVal,
                    mAlcoholOnlyVal,
                    false,
                    mStorageId,
                    mPriceTypeId,
                    false,
                    false,
                    mFilterWithPriceVal,
                    false);

        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        @SuppressLint("InflateParams") final View view =
                getLayoutInflater().inflate(R.layout.fragment_order_product_catalog_filter, null,
                        false);
        binding = FragmentOrderProductCatalogFilterBinding.bind(view);
        // Restores the @State fields after recreation, so the saved values replace what
        // setArguments read.
        StateSaver.restoreInstanceState(this, savedInstanceState);


        // A malformed setting value leaves the option allowed
        String storageSelectValue = AppSettings.findSetting("allow_storage_select").getValue();
        int storageSelectSetting = 1;
        try {
            storageSelectSetting = Integer.parseInt(storageSelectValue);
        } catch (NumberFormatException e) {
        }
        // Example: "0" or "-1" disables the storage spinner, while "1" or "2" enables it.
        boolean allowStorageSelect = (storageSelectSetting > 0);


        String changePriceValue = AppSettings.findSetting("is_allow_change_price").getValue();
        int changePriceSetting = 1;
        try {
            changePriceSetting = Integer.parseInt(changePriceValue);
        } catch (NumberFormatException e) {
        }
        // The same rule applies to price types: only a value above zero lets the user change the
        // price spinner.
        boolean allowChangePrices = (changePriceSetting > 0);


        // The storage spinner preselects mStorageId, and the price list below is built for that
        // same storage, so both spinners start in agreement.
        UIHelper.setDefaultSpinner(
                getActivity(),
                binding.spStorage,
                StorageAgent.getStorageItems(),
                null,
                mStorageId,
                allowStorageSelect);
        binding.spStorage.setEnabled(allowStorageSelect);

        UIHelper.setDefaultSpinner(
                getActivity(),
                binding.spPriceType,
                PriceAgent.getPriceTypes(
                        mContractorId,
                        mTradepointId,
                        mStorageId,
                        false),
                null,
                mPriceTypeId,
                allowChangePrices);
        binding.spPriceType.setEnabled(allowChangePrices);


        binding.tvEditCategoriesFilter.setOnClickListener(v -> OrderProductCatalogFilterFragment.this.showCategoryDialog());


        // Обработка событий
        binding.btApplyFilter.setOnClickListener(v -> {
            OrderProductCatalogFilterFragment.this.applyFilter();
        });

        binding.btResetFilter.setOnClickListener(v -> {
            OrderProductCatalogFilterFragment.this.resetFilter();
        });

        // Each checkbox writes straight into its field, so setChecked calls in loadData and
        // resetFilter also pass through these listeners.
        binding.chkAlcohol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            OrderProductCatalogFilterFragment.this.setAlcoholOnlyVal(isChecked);
        });

        binding.chkWithRest.setOnCheckedChangeListener((buttonView, isChecked) -> {
            OrderProductCatalogFilterFragment.this.setFilterWithRestVal(isChecked);
        });

        binding.chkWithPrice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            OrderProductCatalogFilterFragment.this.setFilterWithPriceVal(isChecked);
        });

        binding.chkStandard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            OrderProductCatalogFilterFragment.this.setStandardOnlyVal(isChecked);
        });

        // A price choice is taken as it is; only onStorageSelected rebuilds this list.
        binding.spPriceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }


            @Override
            public void onItemSelected(final AdapterView<?> parent, final View selectedView,
                                       final int position, final long rowId) {

                int id = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
                mPriceTypeId = id;

            }
        });

        // Storage changes go through onStorageSelected, which may refuse the storage and move the
        // spinner back.
        binding.spStorage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }


            @Override
            public void onItemSelected(final AdapterView<?> parent, final View selectedView,
                                       final int position, final long rowId) {
                OrderProductCatalogFilterFragment.this.onStorageSelected(parent, position);

            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so that the fragment does not keep the destroyed layout alive.
        binding = null;
    }


    /**
     * Restores defaults from the app settings and the first spinner entries, updates the widgets,
     * then saves and publishes like applyFilter. mAlcoholOnlyVal is not assigned here: when the
     * box was checked, unchecking it fires its listener, which sets the field to false before
     * saveFilters reads it.
     */
    public void resetFilter() {
        mStandardOnlyVal = AppSettings.isStandardOnlyGoodsShown();
        mFilterWithRestVal = AppSettings.isFilterWithRest();
        mFilterWithPriceVal = true;
        // Position 0 is taken as the default storage and price type, so both spinners must hold at
        // least one item.
        mStorageId = ((DefaultSpinnerItem) binding.spStorage.getItemAtPosition(0)).itemId;
        mPriceTypeId = ((DefaultSpinnerItem) binding.spPriceType.getItemAtPosition(0)).itemId;
        mCategoryFilterIds.clear();

        binding.chkWithRest.setChecked(AppSettings.isFilterWithRest());
        binding.chkStandard.setChecked(AppSettings.isStandardOnlyGoodsShown());
        binding.chkAlcohol.setChecked(false);
        // A selection change here also reaches the spinners' selection listeners, so
        // onStorageSelected may rebuild the price list for the first storage.
        binding.spStorage.setSelection(0);
        binding.spPriceType.setSelection(0);
        binding.tvSelectedCategories.setVisibility(View.GONE);
        binding.tvEditCategoriesFilter.setText(getString(R.string.filter_products_categories_add));
        binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);

        MessageHelper.showLongToast(getActivity(), getString(R.string.catalog_filter_reset));

        OrderCatalogFilterAgent.saveFilters(
                mCategoryFilterIds,
                mStandardOnlyVal,
                mFilterWithRestVal,
                mAlcoholOnlyVal,
                false,
                mStorageId,
                mPriceTypeId,
                false,
                false,
                mFilterWithPriceVal,
                false);

        // The ids are stored under "m_st_id" and "m_pt_id", as in applyFilter and the restore
        // path.
        mParams.putInt("m_st_id", mStorageId);
        mParams.putInt("m_pt_id", mPriceTypeId);
        mParams.putBoolean("standard_only", mStandardOnlyVal);
        mParams.putBoolean("filter_with_rest", mFilterWithRestVal);
        mParams.putBoolean("filter_with_price", mFilterWithPriceVal);
        mParams.putBoolean("alcohol_only", mAlcoholOnlyVal);
        mParams.putIntegerArrayList("channels_filter_ids", mCategoryFilterIds);
        // Uses the same code and bundle keys as applyFilter, so a reset is delivered like any
        // applied filter.
        eventBus.post(
                new FSEvent(
                        1000008,
                        mParams));
    }

    /**
     * Shows a multi-choice list over a category cursor whose "is_checked" column marks the current
     * selection. The cursor stays open while the dialog reads it, and each of the three button
     * handlers closes it. The id list changes as boxes are toggled, so the buttons only settle the
     * final set and redraw the summary.
     */
    public void showCategoryDialog() {
        final Cursor cursor = ProductCategoriesAgent.getCheckedCategoryCursor(mCategoryFilterIds);        /*
         * Формируем диалог для выбора подкатегорий товаров
         */
        final AlertDialogFragment dialog = new AlertDialogFragment();
        final AlertDialog.Builder builderFrom = dialog.createBuilder(this.getActivity());
        builderFrom.setTitle(this.getActivity().getString(R.string.select));

        builderFrom.setPositiveButton(
                this.getActivity().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        DBHelper.closeCursor(cursor);
                        loadData();
                    }
                });

        builderFrom.setNegativeButton(
                this.getActivity().getString(R.string.all),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // "All" replaces the selection with every _id in the cursor, walking it
                        // from the first row before the cursor is closed.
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

        builderFrom.setNeutralButton(
                this.getActivity().getString(R.string.reset),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Reset empties the selection before the summary is redrawn.
                        DBHelper.closeCursor(cursor);
                        mCategoryFilterIds.clear();
                        loadData();
                    }
                });

        builderFrom.setMultiChoiceItems(
                cursor,
                "is_checked",
                "name",
                new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which,
                                        final boolean isChecked) {
                        // Cursor rows line up with list positions, so which selects the toggled
                        // category row.
                        cursor.moveToPosition(which);
                        Integer categoryId = DBHelper.readInt("_id", cursor);
                        // categoryId is an Integer, so remove(Object) drops that id and not the
                        // element at that index. Example: toggling id 3 off in [7, 3] leaves [7].
                        // Removing first and adding only when checked keeps each id in the list at
                        // most once.
                        mCategoryFilterIds.remove(categoryId);
                        if (isChecked) {
                            mCategoryFilterIds.add(categoryId);
                        }
                    }
                });

        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
        dialog.show(OrderProductCatalogFilterFragment.this.getParentFragmentManager(), "alert_dialog");
    }


    @Override
    public void loadData() {
        final String selectedCategories =
                ProductCategoriesAgent.getCategoryNames(mCategoryFilterIds);
        @SuppressWarnings("LocalVariableNamingConvention")
        final String selectedCategoriesColors =
                ProductCategoriesAgent.getCategoryColors(mCategoryFilterIds);
        if (binding.tvSelectedCategories != null) {
            // An empty name string means no category is shown: the summary is hidden and the link
            // reads as "add".
            if (TextUtils.isEmpty(selectedCategories)) {
                binding.tvSelectedCategories.setVisibility(View.GONE);
                binding.tvEditCategoriesFilter.setText(
                        getString(R.string.filter_products_categories_add));
                binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
            } else {
                if (!TextUtils.isEmpty(selectedCategoriesColors)) {
                    // With several colors, each comma-separated name gets its own color only when
                    // the counts match. Example: two names and two colors are highlighted part by
                    // part, while three names and two colors fall back to plain text.
                    if (selectedCategoriesColors.contains(",")) {

                        final int[] colors = ResourcesHelper
                                .parseColors(selectedCategoriesColors, ",");
                        final String[] names = selectedCategories.split(
                                Pattern.quote(","));
                        if (names.length == colors.length) {
                            binding.tvSelectedCategories.setText(selectedCategories);
                            StringHelper.highlightParts(
                                    binding.tvSelectedCategories,
                                    selectedCategories,
                                    ",",
                                    colors);
                            binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvSelectedCategories.setText(selectedCategories);
                            binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A single color string colors the whole text; Color.parseColor throws
                        // IllegalArgumentException for a format it does not recognise.
                        int color = Color.parseColor(selectedCategoriesColors);
                        binding.tvSelectedCategories.setText(selectedCategories);
                        binding.tvSelectedCategories.setTextColor(color);
                        binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                    }

                } else {
                    binding.tvSelectedCategories.setText(selectedCategories);
                    binding.tvSelectedCategories.setVisibility(View.VISIBLE);
                }
                binding.tvEditCategoriesFilter.setText(
                        getString(R.string.filter_products_categories_edit));
                binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_pencil_circle_outline,
                        0,
                        0,
                        0);
            }
        }


        // When goods with zero rest may not be shown, the with-rest filter is forced on and its
        // checkbox hidden so that it cannot be turned off.
        if (AppSettings.isNullRestGoodsVisible()) {
            binding.chkWithRest.setChecked(mFilterWithRestVal);
        } else {
            mFilterWithRestVal = true;
            binding.chkWithRest.setChecked(!AppSettings.isNullRestGoodsVisible());
            binding.chkWithRest.setVisibility(View.GONE);
        }


        // In the hidden case the field is already true here, so the box stays checked.
        binding.chkWithRest.setChecked(mFilterWithRestVal);
        binding.chkStandard.setChecked(mStandardOnlyVal);
        binding.chkAlcohol.setChecked(mAlcoholOnlyVal);
        // Both spinners are matched by item id, not by position.
        UIHelper.selectSpinnerItem(binding.spStorage, mStorageId);
        UIHelper.selectSpinnerItem(binding.spPriceType, mPriceTypeId);
    }


    /**
     * Accepts a storage only if it offers at least one price type. The current price type is kept
     * when the new list contains it; otherwise the default for the contractor, trade point and
     * storage is used, and the price spinner is rebuilt with changes allowed. Example: a current 5
     * with new list 3, 5 keeps 5, while list 3, 7 takes the default.
     */
    public void onStorageSelected(final AdapterView<?> adapterView, final int position) {

        final DefaultSpinnerItem storageItem =
                ((DefaultSpinnerItem) adapterView.getItemAtPosition(position));
        ArrayList<DefaultSpinnerItem> listPriceTypesTemp =
                PriceAgent.getPriceTypes(
                        mContractorId,
                        mTradepointId,
                        storageItem.itemId,
                        false);
        if (listPriceTypesTemp.size() > 0) {
            // 0 means "not found", so a current price type id of 0 also falls through to the
            // default lookup.
            int priceTypeId = 0;
            mStorageId = storageItem.itemId;
            for (final DefaultSpinnerItem priceType : listPriceTypesTemp) {
                if (priceType.itemId == mPriceTypeId) {
                    priceTypeId = mPriceTypeId;
                    break;
                }
            }
            if (priceTypeId == 0) {
                priceTypeId =
                        PriceAgent.findDefaultPriceType(
                                mContractorId,
                                mTradepointId,
                                mStorageId);
            }
            UIHelper.setDefaultSpinner(
                    getActivity(),
                    binding.spPriceType,
                    listPriceTypesTemp,
                    null,
                    priceTypeId,
                    true);

        } else {
            // On refusal the spinner goes back to mStorageId, which was left unchanged.
            MessageHelper.showLongToast(getActivity(), getString(R.string.no_price_type));
            UIHelper.selectSpinnerItem(binding.spStorage, mStorageId);
        }

    }


    /**
     * The checkbox listeners call these setters; they change only the fields, and nothing is saved
     * until apply or reset.
     */
    public void setStandardOnlyVal(boolean standardOnlyVal) {
        mStandardOnlyVal = standardOnlyVal;
    }

    public void setFilterWithRestVal(boolean filterWithRestVal) {
        mFilterWithRestVal = filterWithRestVal;
    }

    public void setFilterWithPriceVal(boolean filterWithPriceVal) {
        mFilterWithPriceVal = filterWithPriceVal;
    }

    public void setAlcoholOnlyVal(boolean alcoholOnlyVal) {
        mAlcoholOnlyVal = alcoholOnlyVal;
    }

    /**
     * Saves the current fields, writes them into mParams under the keys that setArguments reads,
     * and posts the bundle with code 1000008.
     */
    public void applyFilter() {
        OrderCatalogFilterAgent.saveFilters(
                mCategoryFilterIds,
                mStandardOnlyVal,
                mFilterWithRestVal,
                mAlcoholOnlyVal,
                false,
                mStorageId,
                mPriceTypeId,
                false,
                false,
                mFilterWithPriceVal,
                false);

        mParams.putInt("m_st_id", mStorageId);
        mParams.putInt("m_pt_id", mPriceTypeId);
        mParams.putBoolean("standard_only", mStandardOnlyVal);
        mParams.putBoolean("filter_with_rest", mFilterWithRestVal);
        mParams.putBoolean("filter_with_price", mFilterWithPriceVal);
        mParams.putBoolean("alcohol_only", mAlcoholOnlyVal);
        mParams.putIntegerArrayList("channels_filter_ids", mCategoryFilterIds);
        eventBus.post(
                new FSEvent(1000008, mParams));
    }


    /**
     * Receives filter values through Otto; only code 1000009 is handled, and other codes are
     * ignored.
     */
    @Subscribe
    public void updateFragment(final FSEvent event) {
        if (event.code == 1000009) {
            // Reads from a copy of the payload. mParams is not replaced, so later apply and reset
            // calls still write into the argument bundle.
            final Bundle params = new Bundle((Bundle) event.data);
            mCategoryFilterIds = params.getIntegerArrayList("channels_filter_ids");
            mStandardOnlyVal = params.getBoolean(
                    "standard_only",
                    AppSettings.isStandardOnlyGoodsShown());
            mAlcoholOnlyVal = params.getBoolean(
                    "alcohol_only",
                    false);
            mFilterWithRestVal = params.getBoolean(
                    "filter_with_rest",
                    AppSettings.isFilterWithRest());
            mFilterWithPriceVal = params.getBoolean(
                    "filter_with_price",
                    true);
            // Missing ids read as 0, and the trade point and contractor kept from setArguments
            // stay in use.
            mStorageId = params.getInt("m_st_id");
            mPriceTypeId = params.getInt("m_pt_id");

            if (mCategoryFilterIds == null) {
                mCategoryFilterIds = new ArrayList<>();
            }
            // Pushes the new values into the summary, checkboxes and spinners.
            loadData();
        }
    }
}
