/*
 * Edits the shelf and storage remainders that a visit requested for one product, and saves them as
 * a rest request. setArguments takes the visit and product ids, loadData fetches the product
 * through RestProductAgent and labels the screen, and onResume fills both fields from the product.
 * Each edit is parsed by the text watchers into the product and into a @State copy, so loadData
 * can reapply values typed before the fragment was recreated. Saving starts from the button, from
 * the keyboard Done action, or from the back handshake with the host activity, which posts action
 * 1 and waits for action 2.
 */
package ru.ixvivex.flugersale.trader.activity.request.restproduct.edit;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.FragmentRestProductEditRequestBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.card.CatalogItemCard;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.RestProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestedListItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.filter.NumberFilter;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;

public final class RestProductEditRequestFragment extends BaseFragment {

    /**
     * Set by loadData. onResume and the title click skip their work while it is null.
     */
    public ProductRestRequestedListItem product;
    /**
     * Остаток запрошенный на полке.
     */
    @State
    Double mCurrentRequestShelfRest = 0.;
    /**
     * Остаток запрошенный в тара-складе.
     */
    @State
    Double mCurrentRequestStorageRest = 0.;
    @State
    int mVisitId;
    /**
     * Код товара.
     */
    @State
    int mProductId;
    /**
     * UI
     */
    public FragmentRestProductEditRequestBinding binding;

    /**
     * Resets the shelf copy to 0, not to the -1 empty marker. The clear-icon touch handler calls
     * this right after emptying the field, whose watcher has just set -1. loadData reapplies only
     * values above 0, so neither value is restored later.
     */
    public static void clearShelfRest(RestProductEditRequestFragment inst) {
        inst.mCurrentRequestShelfRest = 0.;
    }

    public static void clearStorageRest(RestProductEditRequestFragment inst) {
        inst.mCurrentRequestStorageRest = 0.;
    }

    /**
     * Parses user text with '.' as the decimal separator and no grouping, and returns null when
     * the text does not start with a number. DecimalFormat.parse reads from the start and stops at
     * the first character it cannot use. So "3.25" and "3.25x" both give 3.25, and "1,5" gives
     * 1.0.
     */
    public static Double parseAmount(@NonNull final String str) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        final DecimalFormat df = new DecimalFormat("0.0#", symbols);
        df.setGroupingUsed(false);
        df.setParseBigDecimal(true);
        Double res = null;
        try {
            final Number number = df.parse(str);
            res = number.doubleValue();
        } catch (ParseException ignored) {
            // нечисловой ввод: возвращаем null
        }
        return res;
    }

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        @SuppressLint("InflateParams")
        final View view = getLayoutInflater().inflate(R.layout.fragment_rest_product_edit_request, null, false);
        binding = FragmentRestProductEditRequestBinding.bind(view);

        // Restores the @State fields, including values typed before recreation, which loadData
        // then reapplies to the freshly loaded product.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // Добавляем иконку очистки в поля ввода
        ResourcesHelper.addClearIcon(binding.etShelfRest);
        ResourcesHelper.addClearIcon(binding.etStorageRest);

        // Opens the catalog card with the product's catalog fields as extras, with c_type always
        // 0. c_gross_weight is put only when it is positive, so for a zero or negative gross
        // weight the card finds the key missing.
        binding.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (product != null) {
                    Bundle args = new Bundle();
                    args.putInt("c_id", product.getCatalogId());
                    args.putInt("c_type", 0);
                    args.putString("c_name", product.getCatalogName());
                    args.putString("c_marking", product.getMarking());
                    args.putString("c_brand", product.getBrand());
                    args.putString("c_barcode", product.getBarcode());
                    args.putString("c_categories", product.getCategories());
                    args.putString("c_categories_colors", product.getCategoriesColors());
                    args.putString("c_unit_name", product.getUnitName());
                    args.putBoolean("c_is_alcohol", product.isAlcohol());
                    args.putDouble("c_weight", product.getWeight());
                    if (product.getGrossWeight() > 0) {
                        args.putDouble("c_gross_weight", product.getGrossWeight());
                    }
                    ActivityHelper.startActivity(getActivity(), CatalogItemCard.class, args, false);
                }
            }
        });

        // Both watchers act only in afterTextChanged. So every text change, including setText from
        // onResume and from the clear icon, goes through the shelf and storage parsers.
        binding.etShelfRest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // empty
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // empty
            }

            @Override
            public void afterTextChanged(Editable editable) {
                onShelfTextChanged(editable);
            }
        });

        binding.etStorageRest.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // empty
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // empty
            }

            @Override
            public void afterTextChanged(Editable editable) {
                onStorageTextChanged(editable);
            }
        });


        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRequest();
            }
        });

        // Done on the keyboard saves. Returning false keeps the default IME handling.
        binding.etShelfRest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveRequest();
                }
                return false;
            }
        });

        binding.etStorageRest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveRequest();
                }
                return false;
            }
        });

        binding.etShelfRest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. A release past
                    // the computed edge empties the field, which makes the watcher write -1, and
                    // then clearShelfRest sets the stored copy to 0.
                    if (event.getX() >= FragmentNavigator.remainingWidth(binding.etShelfRest.getCompoundDrawables()[2], binding.etShelfRest.getRight()) - binding.etShelfRest.getTotalPaddingRight()) {
                        binding.etShelfRest.setText("");
                        clearShelfRest(RestProductEditRequestFragment.this);
                    }
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                return false;
            }
        });
        binding.etStorageRest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= FragmentNavigator.remainingWidth(binding.etStorageRest.getCompoundDrawables()[2], binding.etStorageRest.getRight()) - binding.etStorageRest.getTotalPaddingRight()) {
                        binding.etStorageRest.setText("");
                        clearStorageRest(RestProductEditRequestFragment.this);
                    }
                }
                return false;
            }
        });

        // One NumberFilter instance is shared by both fields and replaces any filters they had
        // before.
        final InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new NumberFilter(8, 3);
        binding.etShelfRest.setFilters(filterArray);
        binding.etStorageRest.setFilters(filterArray);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding, so the fragment does not hold the destroyed view tree between
        // onDestroyView and the next onCreateView.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (product == null) {
            return;
        }

        // заполняем поле на полке
        if (product.getShelfRemainder() >= 0) {
            binding.etShelfRest.setText(Formatter.formatDecimal(new BigDecimal(product.getShelfRemainder()), 3, false));
            binding.etShelfRest.setSelection(binding.etShelfRest.getText().length());
        } else {
            binding.etShelfRest.setText("");
            binding.etShelfRest.setSelection(binding.etShelfRest.getText().length());
            product.setShelfRemainder(-1.0);
        }

        // заполняем поле в тара-складе
        if (product.getStorageRemainder() >= 0) {
            binding.etStorageRest.setText(Formatter.formatDecimal(new BigDecimal(product.getStorageRemainder()), 3, false));
            binding.etStorageRest.setSelection(binding.etStorageRest.getText().length());
        } else {
            binding.etStorageRest.setText("");
            binding.etStorageRest.setSelection(binding.etStorageRest.getText().length());
            product.setStorageRemainder(-1.0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(final Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A missing key reads as 0, because Bundle.getInt returns 0 by default.
            mVisitId = args.getInt("visit_id");
            mProductId = args.getInt("product_id");
        }
    }

    @Override
    public final void loadData() {
        // If no product is found, an error dialog is shown whose button finishes the activity, and
        // the method stops before touching the labels.
        product = RestProductAgent.getRestProduct(mVisitId, mProductId);
        if (product == null) {
            MessageHelper.showErrorDialog(
                    getActivity(),
                    getString(R.string.rest_product_failed_loading_product),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }
            );
            return;
        }
        // Если нужно сохранить запрошенный остаток, то присваиваем товару
        if (mCurrentRequestShelfRest > 0.)
            product.setShelfRemainder(mCurrentRequestShelfRest);
        if (mCurrentRequestStorageRest > 0.)
            product.setStorageRemainder(mCurrentRequestStorageRest);

        // Наименование товара
        binding.tvTitle.setText(product.getCatalogName());
        // Текстовые метки для остатков
        binding.tvShelfRest.setText(getString(R.string.rest_shelf, product.getUnitName()));
        binding.tvStorageRest.setText(getString(R.string.rest_storage, product.getUnitName()));
    }

    public final void saveRequest() {
        final boolean shelfNotFilled = TextUtils.isEmpty(binding.etShelfRest.getText().toString().trim());
        final boolean storageNotFilled = TextUtils.isEmpty(binding.etStorageRest.getText().toString().trim());

        // A field holding only spaces counts as empty. With both fields empty, a toast is shown
        // and nothing is saved.
        if (shelfNotFilled && storageNotFilled) {
            Toast.makeText(getActivity(), getString(R.string.refundment_product_failed_request_not_filled), Toast.LENGTH_SHORT).show();
            return;
        }

        final ArrayList<ProductRestRequestedListItem> requestedProducts = RestProductAgent.getRestProducts(product);
        // Existing requests are read before product.save(), so this test can tell an update from a
        // new request. contains relies on the item's equals.
        final boolean isProductRequestAlreadyExist = !requestedProducts.isEmpty() && requestedProducts.contains(product);
        // Writes the remainders the watchers last set, with -1 for an empty field.
        product.save();

        MessageHelper.showLongToast(
                getActivity(),
                isProductRequestAlreadyExist ? getString(R.string.rest_product_updated) : getString(R.string.rest_product_added)
        );

        getActivity().finish();
    }

    /**
     * Событие смены кол-ва запрошенного остатка на полке.
     *
     * @param editable текст нового остатка.
     */
    public final void onShelfTextChanged(final Editable editable) {
        final String value = editable.toString();
        // Empty text stores -1 in both the state copy and the product, the marker onResume reads
        // back as an empty field. Text that does not parse leaves both at their previous values.
        if (!TextUtils.isEmpty(value)) {
            final Double doubleValue = parseAmount(value);
            if (doubleValue != null) {
                mCurrentRequestShelfRest = doubleValue;
                product.setShelfRemainder(doubleValue);
            }
        } else {
            mCurrentRequestShelfRest = -1.;
            product.setShelfRemainder(-1.0);
        }
    }

    @Subscribe
    public void onBackAction(ActionEvent event) {
        // Action 1 comes from the host activity's back key. Saving happens only if at least one
        // field is filled, since otherwise saveRequest would show its not-filled toast. Then
        // action 2 is posted so the activity runs its default back.
        if (event.action == 1) {
            // Данные вероятно заполнены, поэтому сохраняем их перед закрытием
            if (!TextUtils.isEmpty(binding.etShelfRest.getText().toString().trim())
                    || !TextUtils.isEmpty(binding.etStorageRest.getText().toString().trim())) {
                saveRequest();
            }
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }
    }

    /**
     * Событие смены кол-ва запрошенного остатка в складе.
     *
     * @param editable текст нового остатка.
     */
    public final void onStorageTextChanged(final Editable editable) {
        final String value = editable.toString();
        // Same rules as the shelf handler: empty text sets -1 in both places, and text that does
        // not parse changes nothing.
        if (!TextUtils.isEmpty(value)) {
            final Double doubleValue = parseAmount(value);
            if (doubleValue != null) {
                mCurrentRequestStorageRest = doubleValue;
                product.setStorageRemainder(doubleValue);
            }
        } else {
            mCurrentRequestStorageRest = -1.;
            product.setStorageRemainder(-1.);
        }
    }
}
