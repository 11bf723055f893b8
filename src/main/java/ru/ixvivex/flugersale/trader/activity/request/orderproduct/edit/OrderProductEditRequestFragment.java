package ru.ixvivex.flugersale.trader.activity.request.orderproduct.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.task.photo.FragmentNavigator;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.FragmentOrderProductEditRequestBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.helper.PromoHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoOrderItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.filter.NumberFilter;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Ввод количества товара в заказ: упаковка, количество, цена, остаток и стоимость позиции.
 * Позиция сохраняется кнопкой "Заказать" или при выходе с экрана, если количество введено.
 */
public final class OrderProductEditRequestFragment extends BaseFragment {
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

    public FragmentOrderProductEditRequestBinding binding;
    public ProductOrderRequestedListItem requestedItem;
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mTradePointId = args.getInt("t_id");
            mOrderId = args.getInt("order_id");
            mProductId = args.getInt("c_id");
            mPriceTypeId = args.getInt("price_type_id");
            mStorageId = args.getInt("storage_id");
            // Package id 0 stands for the base unit.
            mPackageId = args.getInt("package_id", 0);
            mIsRestByOrderPaymentType = args.getBoolean("rest_by_payment_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentOrderProductEditRequestBinding.inflate(getLayoutInflater());
        // This runs after setArguments, so the saved state, such as a package changed on screen,
        // wins over the original arguments.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        binding.etOrder.setFilters(new InputFilter[]{new NumberFilter(8, 3)});
        binding.etOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The typed quantity is in the selected package; the request is kept in base units.
                if (requestedItem != null) {
                    // For example, 2 typed with 12 in the package gives a request of 24 base
                    // units.
                    requestedItem.setRequest(OrderPackageAgent.multiplySafely(NumberHelper.parseDecimal(s.toString()),
                            requestedItem.getOrderPackageUnit().getCount()));
                    updatePriceAndRest();
                }
            }
        });
        binding.spPackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onPackageSelected(parent, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.btnTakeOrder.setOnClickListener(v -> {
            // The screen closes only on a successful save. A failure leaves it open with the field
            // error or the toast.
            if (saveRequest()) {
                getActivity().finish();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is null between this call and the next onCreateView.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void loadData() {
        // The item depends on mPackageId, so it is loaded again whenever the package changes.
        requestedItem = OrderProductAgent.findRequestedItem(mOrderId, mProductId, mStorageId, mPriceTypeId,
                mPackageId, mIsRestByOrderPaymentType);
        // Without an item the screen cannot work, so the error dialog closes the activity.
        if (requestedItem == null) {
            MessageHelper.showErrorDialog(getActivity(), getString(R.string.order_product_failed_loading_product),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    });
            return;
        }
        binding.tvTitle.setText(requestedItem.getCatalogName());
        // The spinner is filled only once. Filling it again on a package reload would reset the
        // selection.
        if (binding.spPackage.getAdapter() == null) {
            // The base unit (id 0) comes first, then the product's packages.
            UIHelper.setDefaultSpinner(getActivity(), binding.spPackage, CatalogAgent.loadPackageItems(mProductId, 0, 0),
                    new DefaultSpinnerItem(0, requestedItem.getUnitName()), mPackageId, true);
        }
        // The last request is shown in base units, and only when it is not zero.
        if (!NumberHelper.isZeroOrNull(requestedItem.getLastRequest())) {
            binding.llLastRequest.setVisibility(View.VISIBLE);
            binding.tvLastRequest.setText(getString(R.string.value_pair,
                    Formatter.formatWithSpaces(requestedItem.getLastRequest()), requestedItem.getUnitName()));
        } else {
            binding.llLastRequest.setVisibility(View.GONE);
        }
        if (!NumberHelper.isZeroOrNull(requestedItem.getRequest())) {
            // The stored request is in base units and is shown in the package: 24 with 12 per
            // package shows 2.
            BigDecimal input = OrderPackageAgent.divideSafely(requestedItem.getRequest(), requestedItem.getOrderPackageUnit().getCount());
            binding.etOrder.setText(Formatter.toPlainString(input));
            // The cursor is put at the end so typing continues after the shown number.
            binding.etOrder.setSelection(binding.etOrder.getText().length());
        }
        updatePriceAndRest();
    }

    /** A new package reloads the item for it; the typed quantity is kept. */
    public void onPackageSelected(AdapterView<?> parent, int position) {
        DefaultSpinnerItem item = (DefaultSpinnerItem) parent.getItemAtPosition(position);
        // Reselecting the current package is ignored, so the spinner's own selection report does
        // not trigger a reload.
        if (item != null && mPackageId != item.itemId) {
            mPackageId = item.itemId;
            // loadData can refill the field from the stored request. Putting the typed text back
            // makes afterTextChanged recompute it in the new package: 5 typed moves from pieces to
            // 5 boxes of 12, that is 60.
            String input = binding.etOrder.getText().toString();
            loadData();
            binding.etOrder.setText(input);
        }
    }

    /** Price, rest and cost in the selected package: price 10 with 12 in a package shows 120. */
    public void updatePriceAndRest() {
        BigDecimal count = requestedItem.getOrderPackageUnit().getCount();
        // A count that is not positive means the base unit, whose name is used instead.
        String unitName = OrderPackageAgent.isPositive(count)
                ? requestedItem.getOrderPackageUnit().getName()
                : requestedItem.getUnitName();
        BigDecimal packagePrice = OrderPackageAgent.multiplySafely(requestedItem.getPrice(), count);
        BigDecimal quantity = OrderPackageAgent.divideSafely(requestedItem.getRequest(), count);
        binding.tvRest.setText(getString(R.string.value_pair,
                Formatter.formatWithSpaces(OrderPackageAgent.divideSafely(requestedItem.getRest(), count)), unitName));
        // A zero or negative price shows the "no price" text instead of an amount.
        if (NumberHelper.isPositive(packagePrice.doubleValue())) {
            binding.tvPrice.setText(moneyFormatter.format(packagePrice));
        } else {
            binding.tvPrice.setText(R.string.ordered_product_no_price_settled);
        }
        binding.tvAmount.setText(getString(R.string.value_pair, Formatter.formatWithSpaces(quantity), unitName));
        // For example, 3 packages at 120 each cost 360.
        binding.tvCost.setText(moneyFormatter.format(quantity.multiply(packagePrice)));
    }

    /**
     * Saves a filled, valid item with a price that is not negative, creating the order first when
     * it is not in the database yet; promo bonuses are then recalculated for the whole order.
     */
    public boolean saveRequest() {
        // An empty field is reported on the field itself and nothing is saved.
        if (TextUtils.isEmpty(binding.etOrder.getText().toString().trim())) {
            binding.etOrder.setError(getString(R.string.order_product_failed_request_not_filled));
            return false;
        }
        // An invalid item or a negative price fails without any message.
        if (!requestedItem.isValid() || requestedItem.getPrice().doubleValue() < 0) {
            return false;
        }
        // A new order may not be in the database yet, so it is created before the item is saved.
        if (AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM orders WHERE id = ?", OrderProduct.mRequest.getId()) <= 0) {
            OrderProductAgent.createOrder(OrderProduct.mRequest.getVisitId(), mTradePointId,
                    OrderProduct.mRequest.getRouteTradePointId());
        }
        // This is checked before the save so the toast can tell an updated item from a new one.
        ArrayList packageItems = OrderProductAgent.loadPackageItems(requestedItem);
        boolean isUpdate = !packageItems.isEmpty() && packageItems.contains(requestedItem);
        if (!requestedItem.save()) {
            MessageHelper.showLongToast(getActivity(), getString(R.string.order_product_failed_add_product));
            return false;
        }
        MessageHelper.showLongToast(getActivity(), isUpdate
                ? getString(R.string.order_product_product_updated)
                : getString(R.string.order_product_product_added));
        // Bonuses are recalculated over all ordered products, loaded after the save so they
        // include this item.
        PromoOrderItem promoOrderItem = new PromoOrderItem(OrderProduct.mRequest,
                OrderProductAgent.loadOrderedProducts(OrderProduct.mRequest.getId()));
        if (PromoHelper.applyPromoBonuses(promoOrderItem, mStorageId, mPriceTypeId)) {
            MessageHelper.showLongToast(getActivity(), getString(R.string.promo_bonus_added));
        }
        // The field is cleared after a save, so a later back press finds it empty and does not
        // save again.
        binding.etOrder.setText("");
        FragmentNavigator.postFsEvent(1000010, BaseFragment.eventBus);
        return true;
    }

    /** Back (action 1) saves a filled field and answers with action 2. */
    @Subscribe
    public void onBackAction(ActionEvent actionEvent) {
        if (actionEvent.action == 1) {
            // Leaving is not blocked by a failed save; action 2 is posted either way.
            if (!TextUtils.isEmpty(binding.etOrder.getText().toString().trim())) {
                saveRequest();
            }
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }
    }
}
