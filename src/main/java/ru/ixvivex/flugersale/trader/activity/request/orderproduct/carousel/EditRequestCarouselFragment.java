/*
 * Edits the requested quantity of one product in an order, shown as one page of a swipeable
 * carousel. The product is identified by the arguments copied in setArguments. loadData fetches
 * the requested item, shows its photo and title, and wires swipe gestures that save it and move
 * the carousel. The quantity field, the +/- buttons and the package spinner all feed the item's
 * request, which is stored in base units and shown in the selected package. After each change,
 * updatePriceAndRest redraws price, rest and cost. saveProduct writes the item, creates the order
 * row when missing and applies promo bonuses.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.carousel;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentTransaction;

import app.sql.PhotoDownloadConsumer;
import app.task.photo.FragmentNavigator;
import app.request.CarouselQuantityConsumer;
import app.request.QuantityStepper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.databinding.FragmentOrderProductEditRequestCarouselBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.gallery.CatalogGalleryFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested.OrderProductRequested;
import ru.ixvivex.flugersale.trader.helper.PromoHelper;
import ru.ixvivex.flugersale.trader.onboarding.OnboardingDialogFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoOrderItem;
import ru.ixvivex.framework.adapter.WhiteSpinnerArrayAdapter;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.gesture.Airy;
import ru.ixvivex.framework.filter.NumberFilter;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public class EditRequestCarouselFragment extends BaseFragment {
    /**
     * Static, so the flag is shared by every instance of this fragment; both +/- button handlers
     * set it before starting a step.
     */
    public static boolean isQuantityChanged = false;
    /**
     * Working copy of the order line for the selected package; the fields, buttons and saveProduct
     * all read and change this object.
     */
    public ProductOrderRequestedListItem requestedItem;
    /**
     * Separate copy loaded from the database for the same keys. saveProduct deletes it when the
     * working copy is invalid. It is cleared whenever the package changes, so the next loadData
     * loads a fresh one.
     */
    public ProductOrderRequestedListItem originalItem;
    public FragmentOrderProductEditRequestCarouselBinding binding;
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    @State
    int mTradePointId;
    @State
    int mOrderId;
    @State
    int mProductId;
    @State
    int mPriceTypeId;
    @State
    int mStorageId;
    @State
    int mPackageId;
    @State
    boolean mIsRestByOrderPaymentType;
    /**
     * Cost of the current quantity, as last computed by updatePriceAndRest (packages × price per
     * package).
     */
    @State
    BigDecimal mCurrentInputAmount;
    /**
     * Last entered quantity in base units, restored with the instance state. updateRequestInput
     * prefers it over the value stored in the item, and it is reset to null when the package
     * changes.
     */
    @State
    BigDecimal mCurrentInputRequest;
    private TextView mRequestedCounter;

    public EditRequestCarouselFragment() {
        AppSettings.getInstance();
    }

    /**
     * Parses the typed quantity, converts it from package units to base units and stores it. For
     * example, input "2" with a package count of 12 gives 24. The separator is fixed to '.' and
     * grouping is off, so "1.5" parses the same in any locale. DecimalFormat.parse stops at the
     * first character it cannot read, so "1.5x" gives 1.5. Input that does not start with a number
     * throws ParseException, and the item is then left unchanged.
     */
    public static void applyRequestInput(EditRequestCarouselFragment fragment, String input) {
        String pattern = fragment.mPackageId == 0 ? "0.0##" : "0";
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat(pattern, symbols);
        format.setGroupingUsed(false);
        format.setParseBigDecimal(true);
        try {
            // The result is cached before it is written to the item, so updateRequestInput can
            // restore it after a reload or a configuration change.
            fragment.mCurrentInputRequest = OrderPackageAgent.multiplySafely((BigDecimal) format.parse(input),
                    fragment.requestedItem.getOrderPackageUnit().getCount());
            fragment.requestedItem.setRequest(fragment.mCurrentInputRequest);
            // Recomputes the cost right away, so the labels follow each keystroke.
            fragment.updatePriceAndRest();
        } catch (ParseException e) {
            // нечисловой ввод игнорируем
        }
    }

    /**
     * Spinner callback. Android also fires it when an adapter is first set, so re-selecting the
     * same package keeps the cached input. Only a real change resets the quantity and the original
     * snapshot before the item is reloaded for the new package.
     */
    public final void onPackageSelected(AdapterView<?> parent, int pos) {
        DefaultSpinnerItem item = (DefaultSpinnerItem) parent.getItemAtPosition(pos);
        if (mPackageId != item.itemId) {
            // Сохраняем выбранную упаковку
            mPackageId = item.itemId;

            // Если изменилась упаковка сбрасываем значение кол-ва
            mCurrentInputRequest = null;

            // Dropping the snapshot makes loadData fetch a new original for the new package, so a
            // later saveProduct cannot delete the row of the old package.
            originalItem = null;
        }
        InputFilter[] FilterArray = new InputFilter[1];
        if (mPackageId == 0) {
            FilterArray[0] = new NumberFilter(8, 3);
        } else {
            FilterArray[0] = new NumberFilter(8, 3);
        }
        // Filters are set before loadData and updateRequestInput, so the text written back to the
        // field already passes through the new filter.
        binding.etOrder.setFilters(FilterArray);
        loadData();
        updateRequestInput();
    }

    /**
     * Сохраняем продукт
     */
    public final void saveProduct() {
        // Zero-priced items pass this check because the limit is just below zero. A valid item
        // with a negative price falls through both branches and is neither saved nor deleted.
        if (requestedItem.isValid() && requestedItem.getPrice().doubleValue() > -0.0001) {
            // для всех валидных позиций
            if (AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM orders WHERE id = ?", OrderProduct.mRequest.getId()) <= 0) {
                OrderProductAgent.getInstance().createOrder(
                        OrderProduct.mRequest.getVisitId(),
                        mTradePointId,
                        OrderProduct.mRequest.getRouteTradePointId()
                );
            }
            ArrayList packageItems = OrderProductAgent.getInstance().loadPackageItems(requestedItem);
            // Checked before save(); after saving, the item would always be in the list, and the
            // toast could no longer tell an update from a new entry.
            boolean isUpdate = !packageItems.isEmpty() && packageItems.contains(requestedItem);
            boolean isSaved = requestedItem.save();
            if (isSaved) {
                updateRequestedTotal();
                MessageHelper.showToast(getActivity(), isUpdate
                        ? getString(R.string.order_product_product_updated)
                        : getString(R.string.order_product_product_added)
                        , Toast.LENGTH_SHORT);

                // Bonuses are computed from the whole order as reloaded after the save, so the
                // newly saved quantity is included.
                ArrayList orderProducts = OrderProductAgent.getInstance().loadOrderedProducts(OrderProduct.mRequest.getId());
                PromoOrderItem promoOrderItem = new PromoOrderItem(OrderProduct.mRequest, orderProducts);
                if (PromoHelper.applyPromoBonuses(promoOrderItem, mStorageId, mPriceTypeId))
                    Toast.makeText(getContext(),
                            getString(R.string.promo_bonus_added),
                            Toast.LENGTH_SHORT
                    ).show();
            } else {
                Toast.makeText(getContext(),
                        getString(R.string.order_product_failed_add_product),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (!requestedItem.isValid()) {
            // для некорректно заполненной позиции
            if (originalItem != null) {
                originalItem.delete();
                originalItem = null;
            }
        }

        // Runs on every path, valid or not, together with the event post, because a gesture calls
        // this right before switching product.
        UIHelper.setAdjustResizeMode(getActivity());
        FragmentNavigator.postFsEvent(1000010, BaseFragment.eventBus);
    }

    /**
     * Fills the quantity field in package units from base units: request 24 with a package count
     * of 12 shows "2". Because setText triggers afterTextChanged, applyRequestInput multiplies the
     * value back (2 × 12 = 24), so the round trip keeps the item consistent. Does nothing until
     * loadData has produced an item.
     */
    public final void updateRequestInput() {
        if (requestedItem == null) {
            return;
        }
        if (mCurrentInputRequest != null) {
            // Вводимое значение перезаписываем кэшированным или ненулевым из БД
            BigDecimal cached = OrderPackageAgent.divideSafely(mCurrentInputRequest, requestedItem.getOrderPackageUnit().getCount());
            binding.etOrder.setText(Formatter.toPlainString(cached));
            // The caret goes to the end so further typing appends to the shown number.
            binding.etOrder.setSelection(binding.etOrder.getText().length());
        } else if (!NumberHelper.isZeroOrNull(requestedItem.getRequest())) {
            // Вводимое значение перезаписываем кэшированным или ненулевым из БД
            BigDecimal cached = OrderPackageAgent.divideSafely(requestedItem.getRequest(), requestedItem.getOrderPackageUnit().getCount());
            binding.etOrder.setText(Formatter.toPlainString(cached));
            binding.etOrder.setSelection(binding.etOrder.getText().length());
        } else {
            // Вводимое значение перезаписываем 0
            binding.etOrder.setText("");
            requestedItem.setRequest(BigDecimal.ZERO);
            updatePriceAndRest();
        }
    }

    /**
     * Расчет стоимости и остатка для товарной позиции
     */
    public final void updatePriceAndRest() {
        AppSettings.isConsiderUnitsMultiplicity();

        // remaining quantity in the specified packaging
        BigDecimal rest = OrderPackageAgent.divideSafely(requestedItem.getRest(), requestedItem.getOrderPackageUnit().getCount());

        // With a non-positive package count the divided value is not in packages, so the base unit
        // name is used instead.
        String packageUnitName = OrderPackageAgent.isPositive(requestedItem.getOrderPackageUnit().getCount())
                ? requestedItem.getOrderPackageUnit().getName()
                : requestedItem.getUnitName();

        binding.tvRest.setText(getString(R.string.value_pair, Formatter.formatWithSpaces(rest), packageUnitName));

        requestedItem.getOrderPackageUnit().getId();
        if (binding.tvRest != null) {
            // Second pass over the rest label, which replaces the text set just above. The unit
            // name comes from the spinner's selected title when there is one.
            BigDecimal maxRest = new BigDecimal(AppSettings.getVirtualStorageMaxRest());
            String unitName = requestedItem.getUnitName();
            if ((binding.spPackage != null) && (binding.spPackage.getSelectedItem() != null)) {
                DefaultSpinnerItem packageItem = (DefaultSpinnerItem) binding.spPackage.getSelectedItem();
                unitName = packageItem.title;
            }
            // When the max-rest setting is non-negative and the stock is at or above it, the
            // setting itself is shown instead of the stock. For example, with a max of 100 and a
            // stock of 250 the label shows 100; with a stock of 40 it shows the divided stock.
            if ((AppSettings.getVirtualStorageMaxRest() >= 0)
                    && (NumberHelper.isNonPositive(maxRest.subtract(requestedItem.getRest())))) {
                binding.tvRest.setText(getString(R.string.value_pair, FormatHelper.groupedThreeFormat.format((double) AppSettings.getVirtualStorageMaxRest()), unitName));
            } else {
                binding.tvRest.setText(getString(R.string.value_pair, Formatter.formatWithSpaces(rest), unitName));
            }
        }
        // цена за указанную упаковку
        // (цена единицы товара в нижней единице * количество нижних единиц в указанной упаковке)
        BigDecimal commonTotal = OrderPackageAgent.multiplySafely(
                requestedItem.getPrice(),
                requestedItem.getOrderPackageUnit().getCount()
        );

        // A zero or negative package price shows the "no price" text instead of an amount.
        if (NumberHelper.isPositive(commonTotal.doubleValue())) {
            binding.tvPrice.setText(moneyFormatter.format(commonTotal));
        } else {
            binding.tvPrice.setText(R.string.ordered_product_no_price_settled);
        }

        // Despite the name, this is the quantity in packages: request 24 / count 12 = 2. With a
        // package price of 600 (50 × 12) the cost is 2 × 600 = 1200.
        BigDecimal quantityInBaseUnits =
                OrderPackageAgent.divideSafely(
                        requestedItem.getRequest(),
                        requestedItem.getOrderPackageUnit().getCount()
                );
        mCurrentInputAmount = quantityInBaseUnits.multiply(commonTotal);
        binding.tvCost.setText(moneyFormatter.format(mCurrentInputAmount));
    }

    /**
     * Walks every stored package line of this product. For each one it converts the request to
     * packages and the base price to a package price, then adds packages × package price to a
     * running sum.
     */
    public final void updateRequestedTotal() {
        ArrayList<ProductOrderRequestedListItem> orderProducts =
                OrderProductAgent.getInstance().loadPackageItems(requestedItem);
        BigDecimal orderTotal = BigDecimal.ZERO;
        if (orderProducts.size() > 0) {
            for (ProductOrderRequestedListItem item : orderProducts) {
                BigDecimal itemQuantity = OrderPackageAgent.divideSafely(
                        item.getRequest(),
                        item.getOrderPackageUnit().getCount()
                );
                BigDecimal itemPrice = OrderPackageAgent.multiplySafely(
                        item.getPrice(),
                        item.getOrderPackageUnit().getCount()
                );
                orderTotal = orderTotal.add(itemQuantity.multiply(itemPrice));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The counter badge lives inside the action view of the "requested" menu item, so it is
        // looked up there after inflating.
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_order_product_carousel, menu);
        View menuRequested = menu.findItem(R.id.action_requested).getActionView();
        mRequestedCounter = menuRequested.findViewById(R.id.tv_count);
        // Counts the stored lines of this order; onResume repeats the same badge logic, because
        // the menu may be built before or after resume.
        int count = OrderProductAgent.getInstance().loadOrderProducts(mOrderId).size();
        if (count >= 0) {
            if (mRequestedCounter != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // INVISIBLE keeps the badge's space in the layout. Above 99 a fixed text
                        // is shown at a smaller size, and other counts are shown as the number at
                        // 14sp.
                        if (count == 0) {
                            mRequestedCounter.setVisibility(View.INVISIBLE);
                        } else if (count > 99) {
                            mRequestedCounter.setVisibility(View.VISIBLE);
                            mRequestedCounter.setTextSize(10f);
                            mRequestedCounter.setText(R.string.item_count_over_99);
                        } else {
                            mRequestedCounter.setVisibility(View.VISIBLE);
                            mRequestedCounter.setText(String.valueOf(count));
                            mRequestedCounter.setTextSize(14f);
                        }
                    }
                });
            }
        }
        // Clicks on an action view bypass onOptionsItemSelected, so the same opener is attached to
        // both the view and the badge. It passes this fragment's arguments to the
        // requested-products screen.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.startActivity(getActivity(), OrderProductRequested.class, getArguments(), false);
            }
        };
        menuRequested.setOnClickListener(open);
        mRequestedCounter.setOnClickListener(open);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentOrderProductEditRequestCarouselBinding.inflate(getLayoutInflater());

        // Restores the @State fields before the listeners below read them. Any saved values
        // replace those copied earlier by setArguments.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // Блокируем клавиатуру
        binding.etOrder.setClickable(false);
        // TYPE_NULL stops the soft keyboard from opening for this field; the field keeps focus and
        // its text can still be changed by code.
        binding.etOrder.setInputType(InputType.TYPE_NULL);
        binding.etOrder.requestFocus();

        binding.btRequestDec.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stepping is blocked until an item is loaded and while it has no positive
                        // price.
                        if ((requestedItem == null)
                                || (NumberHelper.isNonPositive(requestedItem.getPrice()))) {
                            return;
                        }
                        isQuantityChanged = true;
                        double[] quantity = new double[]{0};
                        if (binding.etOrder.getText().length() > 0) {
                            // The field holds a package-unit number as written by
                            // updateRequestInput; an empty field counts as 0.
                            quantity[0] = Double.parseDouble(binding.etOrder.getText().toString());
                        }
                        // The quantity is passed in a one-element array, together with the
                        // transport and package unit ids and a direction flag (0 here, 1 for the +
                        // button).
                        QuantityStepper quantityStepper = new QuantityStepper(
                                requestedItem.getTransportUnitId(),
                                requestedItem.getOrderPackageUnit().getId(),
                                quantity,
                                0
                        );
                        // The step is computed on the io scheduler and handed to
                        // CarouselQuantityConsumer on the main thread, since that consumer
                        // receives this fragment and works with its views. Errors go to the second
                        // consumer.
                        Observable.create(quantityStepper)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new CarouselQuantityConsumer(
                                                EditRequestCarouselFragment.this,
                                                0
                                        ),
                                        new PhotoDownloadConsumer(17)
                                );
                    }
                }
        );

        binding.btRequestInc.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((requestedItem == null)
                                || (NumberHelper.isNonPositive(requestedItem.getPrice()))) {
                            return;
                        }
                        isQuantityChanged = true;
                        double[] quantity = new double[]{0};
                        if (binding.etOrder.getText().length() > 0) {
                            quantity[0] = Double.parseDouble(binding.etOrder.getText().toString());
                        }
                        QuantityStepper quantityStepper = new QuantityStepper(
                                requestedItem.getTransportUnitId(),
                                requestedItem.getOrderPackageUnit().getId(),
                                quantity,
                                1
                        );
                        Observable.create(quantityStepper)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new CarouselQuantityConsumer(
                                                EditRequestCarouselFragment.this,
                                                1
                                        ),
                                        new PhotoDownloadConsumer(18)
                                );
                    }
                }
        );

        // Any selection, including the first one made when onResume sets the adapter, goes through
        // onPackageSelected and so reloads the item.
        binding.spPackage.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        onPackageSelected(parent, pos);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );

        binding.etOrder.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        String input = s.toString();
                        // Empty text, such as the reset in updateRequestInput, is not parsed, so
                        // the item keeps the zero set there.
                        if (!TextUtils.isEmpty(input)) {
                            applyRequestInput(EditRequestCarouselFragment.this, input);
                        }
                    }
                }
        );
        InputFilter[] FilterArray = new InputFilter[1];
        if (mPackageId == 0) {
            FilterArray[0] = new NumberFilter(8, 3);
        } else {
            FilterArray[0] = new NumberFilter(8, 3);
        }
        binding.etOrder.setFilters(FilterArray);
        // The onboarding tip is shown while the stored setting is missing or is anything other
        // than "true".
        AppSetting isTipForCarouselShowed = AppSettings.findSetting("order.is_tip_for_carousel_showed");
        boolean showTip = (isTipForCarouselShowed.getValue() != null)
                ? !isTipForCarouselShowed.getValue().matches("true")
                : true;
        if (showTip) {
            OnboardingDialogFragment fragment = new OnboardingDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("primary_text", "Для того, чтобы добавить товар в корзину");
            bundle.putString("secondary_text", "просто введите необходимое количество товара");
            fragment.setArguments(bundle);
            fragment.show(getActivity().getSupportFragmentManager(), fragment.getTag());
            AppSetting setting = AppSettings.findSetting("order.is_tip_for_carousel_showed");
            // A setting without a key has not been stored yet, so it is inserted. Otherwise the
            // existing row is updated by key. Both paths also add it to the in-memory list, so
            // later lookups see "true".
            if (setting.getKey() == null) {
                setting.setKey("order.is_tip_for_carousel_showed");
                setting.setValue("true");
                AppDBHelper.getInstance().insertRow("settings", setting.extractContentValues());
            } else {
                setting.setValue("true");
                AppDBHelper.getInstance().updateRowsInTransaction("settings", "key=?", new String[]{"order.is_tip_for_carousel_showed"}, setting.extractContentValues());
            }
            App.settings.add(setting);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view hierarchy; binding-based code must not run between
        // this and the next onCreateView.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_requested) {
            ActivityHelper.startActivity(getActivity(), OrderProductRequested.class, getArguments(), false);
        }
        // Returns false even after starting the activity, so the event is still passed on to other
        // handlers.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the contractor of the trade point each time the page becomes visible.
        ContractorAgent.loadContractorByTradePoint(mTradePointId);

        int count = OrderProductAgent.getInstance().loadOrderProducts(mOrderId).size();
        if (count >= 0) {
            if (mRequestedCounter != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count == 0) {
                            mRequestedCounter.setVisibility(View.INVISIBLE);
                        } else if (count > 99) {
                            mRequestedCounter.setVisibility(View.VISIBLE);
                            mRequestedCounter.setTextSize(10f);
                            mRequestedCounter.setText(R.string.item_count_over_99);
                        } else {
                            mRequestedCounter.setVisibility(View.VISIBLE);
                            mRequestedCounter.setText(String.valueOf(count));
                            mRequestedCounter.setTextSize(14f);
                        }
                    }
                });
            }
        }

        if (requestedItem != null) {
            // Negative prices disable the field and dim both buttons; zero still allows typing,
            // while the buttons themselves ignore a non-positive price.
            boolean isEnabled = requestedItem.getPrice().doubleValue() >= 0;
            binding.etOrder.setEnabled(isEnabled);
            if (!isEnabled) {
                binding.btRequestInc.setTextColor(App.instance.getColor(R.color.white_transparent_100));
                binding.btRequestDec.setTextColor(App.instance.getColor(R.color.white_transparent_100));
            }

            // Упаковки для спинера
            ArrayList<DefaultSpinnerItem> packages = CatalogAgent.loadPackageItems(mProductId, 0, 0);
            DefaultSpinnerItem unit = new DefaultSpinnerItem(0, requestedItem.getUnitName());
            Context context = getActivity();
            AppCompatSpinner spinner = binding.spPackage;
            long selectedId = requestedItem.getTransportUnitId();
            packages.add(0, unit);
            int selectedPosition = 0;
            // There is no break, so a repeated id selects its last position; with no match the
            // base unit at position 0 stays selected.
            for (int position = 0; position < packages.size(); position++) {
                if (packages.get(position).itemId == selectedId) {
                    selectedPosition = position;
                }
            }
            WhiteSpinnerArrayAdapter adapter = new WhiteSpinnerArrayAdapter(context,
                    android.R.layout.simple_spinner_item, packages);
            adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            adapter.enabled = true;
            adapter.selectedPosition = selectedPosition;
            adapter.setNotifyOnChange(true);
            spinner.setAdapter(adapter);
            // Setting the adapter and selecting the item can fire onItemSelected, which reloads
            // the item through onPackageSelected.
            UIHelper.selectSpinnerItem(spinner, selectedId);
        }
        // Runs even when no item is loaded; updateRequestInput then returns at once.
        updateRequestInput();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        // StateSaver writes the @State fields into the bundle; restoreInstanceState in
        // onCreateView reads them back.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void setArguments(Bundle args) {
        // Copies the product keys into fields at construction time, before any view exists. A
        // missing package_id defaults to 0, the base unit.
        super.setArguments(args);
        if (args != null) {
            mTradePointId = args.getInt("trade_point_id");
            mOrderId = args.getInt("order_id");
            mProductId = args.getInt("product_id");
            mPriceTypeId = args.getInt("price_type_id");
            mStorageId = args.getInt("storage_id");
            mPackageId = args.getInt("package_id", 0);
            mIsRestByOrderPaymentType = args.getBoolean("rest_by_payment_type");
        }
    }

    @Override
    public final void loadData() {
        // Looks up the line by order, product, storage, price type and package; the last flag is
        // passed through to the lookup.
        requestedItem = OrderProductAgent.getInstance()
                .findRequestedItem(
                        mOrderId,
                        mProductId,
                        mStorageId,
                        mPriceTypeId,
                        mPackageId,
                        mIsRestByOrderPaymentType);
        if (requestedItem == null) {
            // Without an item the page cannot work, so the error dialog closes the hosting
            // activity when dismissed.
            MessageHelper.showErrorDialog(
                    getActivity(),
                    getString(R.string.order_product_failed_loading_product),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }
            );
        } else {
            if (originalItem == null) {
                // A second, independent lookup, so changes made to requestedItem are not seen in
                // the snapshot that saveProduct may delete.
                originalItem = OrderProductAgent.getInstance()
                        .findRequestedItem(
                                mOrderId,
                                mProductId,
                                mStorageId,
                                mPriceTypeId,
                                mPackageId,
                                mIsRestByOrderPaymentType);
            }
            if (!TextUtils.isEmpty(requestedItem.getPhotoPath())) {
                File catalogItemPhotoLocalUri = new File(requestedItem.getPhotoPath());
                // The file length is used as the cache signature, so a replaced photo of a
                // different size is reloaded instead of served from Glide's cache.
                RequestBuilder<Drawable> photoRequest = Glide.with(getActivity())
                        .load(Uri.fromFile(catalogItemPhotoLocalUri))
                        .signature(new ObjectKey(String.valueOf(
                                catalogItemPhotoLocalUri.length())));
                photoRequest.transition(DrawableTransitionOptions.withCrossFade())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.ivPhoto);
                // The host must be an EditRequestCarousel, because the gesture handlers call its
                // showNextProduct and showPreviousProduct methods.
                EditRequestCarousel activity = (EditRequestCarousel) getActivity();
                binding.flRoot.setOnTouchListener(
                        new Airy(getActivity()) {
                            @Override
                            public void onGesture(int gesture) {
                                // Gestures 1 and 6 save the line, post an event and move to the
                                // next product; 2 and 7 do the same and move to the previous one.
                                // Saving happens before the switch, so each page commits its
                                // quantity as it is left.
                                switch (gesture) {
                                    case 1:
                                    case 6:
                                        saveProduct();
                                        BaseFragment.eventBus.post(new FSEvent(1000007));
                                        activity.showNextProduct();
                                        break;

                                    case 2:
                                    case 7:
                                        saveProduct();
                                        BaseFragment.eventBus.post(new FSEvent(1000007));
                                        activity.showPreviousProduct();
                                        break;

                                    case 3:
                                    case 8:
                                        // Gestures 3 and 8 open the product's photo gallery only
                                        // when a photo path is set; the break sits inside the
                                        // check, which is harmless as this is the last case.
                                        if (!requestedItem.getPhotoPath().isEmpty()) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("catalog_id", mProductId);
                                            bundle.putInt("mode_id", 0);
                                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                            CatalogGalleryFragment fragment = new CatalogGalleryFragment();
                                            fragment.setArguments(bundle);
                                            fragment.show(ft, "CatalogGalleryFragment");
                                            fragment.setRetainInstance(true);
                                            break;
                                        }
                                }
                            }
                        }
                );
            } else {
                // Without a photo the placeholder drawable is shown, and the gesture handler below
                // supports only the next and previous moves, with no gallery.
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(getActivity())
                        .load(R.drawable.ic_photo_empty);
                drawableRequestBuilder.transition(DrawableTransitionOptions.withCrossFade())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.ivPhoto);
                EditRequestCarousel activity = (EditRequestCarousel) getActivity();
                binding.flRoot.setOnTouchListener(
                        new Airy(getActivity()) {
                            @Override
                            public void onGesture(int gesture) {
                                switch (gesture) {
                                    case 1:
                                    case 6:
                                        saveProduct();
                                        BaseFragment.eventBus.post(new FSEvent(1000007));
                                        activity.showNextProduct();
                                        break;

                                    case 2:
                                    case 7:
                                        saveProduct();
                                        BaseFragment.eventBus.post(new FSEvent(1000007));
                                        activity.showPreviousProduct();
                                        break;
                                }
                            }
                        }
                );
            }
            binding.tvTitle.setText(requestedItem.getCatalogName());
            // Labels are refreshed after each load, because a package change alters both the
            // package count and the price per package.
            updatePriceAndRest();
            updateRequestedTotal();
        }

    }

}
