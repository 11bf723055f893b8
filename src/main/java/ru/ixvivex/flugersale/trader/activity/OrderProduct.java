/*
 * Runs the order-taking screen: the order being edited, catalog display mode, filters and cached
 * catalog items live in static fields, so the catalog, summary and requested-item screens share
 * them and they outlive this activity until clearState resets them. init reads the copy extras,
 * then initViews loads the order, applies the contract discount and minimum amount, and may move
 * the current items onto a template order; the catalog and summary fragments are then shown. A
 * scanned barcode goes through onActivityResult to a price-type dialog or the item edit screen.
 * Back is routed over the event bus: onBackPressed posts action 1, and onBackPressedChecked acts
 * on action 2 by saving, deleting or refusing. Pull-to-refresh uses OrderProductRefreshListener
 * outside tree mode, and SyncStatusCode 300 ends it.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evernote.android.state.State;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncStatusCode;
import ru.ixvivex.flugersale.base.filterdrawer.FSFilterDrawerFragment;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.OrderProductSummaryFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog.OrderProductCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.edit.OrderProductEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.pricetypeselector.PriceTypeSelectorDialogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested.OrderProductRequested;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested.OrderProductRequestedItemAdapter;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings.OrderProductSettingsFragment;
import ru.ixvivex.flugersale.trader.helper.PromoHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPaymentTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.ProductPriceItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoOrderItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.pojo.entity.ExtendedSpinnerItem;

/**
 * Активность заказа товаров
 */
public final class OrderProduct extends RequestActivity {
    /**
     * Search parameters for barcode lookups, set through setBarcodeSearchParams and read in
     * onActivityResult under the keys "text_filter", "v_id", "t_id", "m_st_id" and "m_pt_id". They
     * must be set before a scan result arrives, because onActivityResult writes to them without a
     * null check.
     */
    private static Bundle sBarcodeSearchParams;
    /**
     * {@code true} - справочник отображается в виде дерева
     */
    public static boolean sIsTree;
    /**
     * Список товаров в справочнике
     */
    public static List<ProductOrderRequestedListItem> sCatalogItems;
    /**
     * Объект заказа
     */
    public static ProductOrderRequestItem mRequest;
    /**
     * Дата заявки
     */
    public static int requestDate;
    /**
     * Признак наличия отличий в актуальных ценах от цен в заявке
     */
    public static boolean pricesUpdated;
    /**
     * Минимальная сумма заказа
     */
    public static BigDecimal mMinOrderAmount;
    /**
     * Copy mode flag from the "same_enabled" extra, read in init and acted on in initViews.
     */
    public boolean sameEnabled;
    /**
     * Target order id for copy mode from the "template_id" extra; init defaults it to 1.
     */
    public int templateId;
    /**
     * Текущая активность
     */
    private FragmentActivity mCurrentActivity;

    /**
     * Sets the contract discount as a fraction with two decimals, rounded up: an extraValue of 5
     * gives 0.05, and 7.5 gives 0.075, which rounds up to 0.08. The null check is on the argument,
     * but the contracts are looked up for mRequest and the discount is written to mRequest, so the
     * static must hold the order the caller means. No contracts for the trade point leaves the
     * discount unchanged.
     */
    public static void applyContractDiscount(ProductOrderRequestItem order) {
        if (order != null) {
            ArrayList<ExtendedSpinnerItem> contractSpinnerItems = ContractAgent.getInstance().getContractSpinnerItems(mRequest.getTradePointId());
            if (contractSpinnerItems.size() > 0) {
                // With manual selection the discount is set only when exactly one contract exists;
                // with several, the choice is left to the user.
                if (AppSettings.isManualContractSelection()) {
                    if (contractSpinnerItems.size() == 1) {
                        ExtendedSpinnerItem contractSpinnerItem = contractSpinnerItems.get(0);
                        if (contractSpinnerItem.itemId > 0) {
                            BigDecimal contractDiscount = new BigDecimal(String.valueOf(contractSpinnerItem.extraValue));
                            mRequest.setContractDiscount(contractDiscount.divide(BigDecimal.valueOf(100L), 2, BigDecimal.ROUND_CEILING));
                        }
                    }
                } else {
                    ExtendedSpinnerItem contractSpinnerItem;
                    // With automatic selection and several contracts, the agent's chosen contract
                    // for the trade point is used; with one, that one is used. An itemId of 0 or
                    // less means no real contract, so no discount is set.
                    if (contractSpinnerItems.size() > 1) {
                        contractSpinnerItem = ContractAgent.getInstance().getContractSpinnerItem(mRequest.getTradePointId());
                    } else {
                        contractSpinnerItem = contractSpinnerItems.get(0);
                    }
                    if (contractSpinnerItem.itemId > 0) {
                        BigDecimal contractDiscount = new BigDecimal(String.valueOf(contractSpinnerItem.extraValue));

                        mRequest.setContractDiscount(contractDiscount.divide(BigDecimal.valueOf(100L), 2, BigDecimal.ROUND_CEILING));
                    }
                }
            }
        }
    }

    /**
     * Static accessor for the stored activity reference, used by the sync runnable and by
     * syncFinished to show messages.
     */
    public static FragmentActivity getCurrentActivity(OrderProduct activity) {
        return activity.mCurrentActivity;
    }

    /**
     * Установить параметры поиска для сканера штрих-кода
     *
     * @param args аргументы
     */
    public static void setBarcodeSearchParams(Bundle args) {
        sBarcodeSearchParams = args;
    }

    /**
     * Resets all static order state so the next order starts from scratch. It must run after
     * saving or deleting, and on leaving a confirmed order, because the statics outlive this
     * activity.
     */
    public static void clearState() {
        // Each static the screens share is reset here, including the fields of the catalog,
        // settings and adapter classes, so the next order does not start with another order's
        // filters, selection or cached catalog.
        sSearchQuery = "";
        sFilterParams = null;
        sIsTree = false;
        sCatalogItems = null;
        sCatalogParentId = 0;
        requestDate = 0;
        mRequest = null;
        mMinOrderAmount = null;
        OrderProductCatalogFragment.filterBundle = null;
        OrderProductSettingsFragment.relativeOrders = null;
        OrderProductRequestedItemAdapter.selectedItems = null;
    }

    /**
     * Switches the catalog between list (display mode 1), tree (2) and hierarchy (3) and shows
     * only the matching mode icon. The parent id is reset to 0 so the new mode opens at the
     * catalog root.
     */
    public void changeCatalogType(View v) {
        sCatalogParentId = 0;
        switch (v.getId()) {
            case R.id.ic_show_catalog_as_tree: {
                binding.treeModeIcon.setVisibility(View.VISIBLE);
                binding.listModeIcon.setVisibility(View.GONE);
                binding.hierarchyModeIcon.setVisibility(View.GONE);

                sDisplayMode = 2;
                sIsTree = true;
                sShowAsHierarchy = false;
                break;
            }
            case R.id.ic_show_catalog_as_hierarchy: {
                binding.treeModeIcon.setVisibility(View.GONE);
                binding.listModeIcon.setVisibility(View.GONE);
                binding.hierarchyModeIcon.setVisibility(View.VISIBLE);

                sDisplayMode = 3;
                sIsTree = false;
                sShowAsHierarchy = true;
                break;
            }
            case R.id.ic_show_catalog_as_list: {
                binding.treeModeIcon.setVisibility(View.GONE);
                binding.listModeIcon.setVisibility(View.VISIBLE);

                sDisplayMode = 1;
                binding.hierarchyModeIcon.setVisibility(View.GONE);
                sIsTree = false;
                sShowAsHierarchy = false;
                break;
            }
        }
        // Pull-to-refresh depends on sIsTree, so it must be updated after the flag changes; event
        // 1000006 then tells listeners whether hierarchy mode is on.
        updateRefreshState();
        BaseActivity.bus.post(new FSEvent(1000006, sShowAsHierarchy));
    }

    @Override
    public final void initViews() {
        // Инициализируем заказ, если еще не был инициализирован
        if (mRequest == null) {
            // The order is loaded only when no static order exists yet, so after recreation the
            // order being edited is kept rather than reloaded from storage.
            mRequest = OrderProductAgent.getInstance().loadOrder(mEntityId);
        }

        // Применяем скидку из договора
        applyContractDiscount(mRequest);

        // The minimum amount is looked up once for the order's trade point and cached until
        // clearState.
        if (mMinOrderAmount == null && mRequest != null) {
            mMinOrderAmount = OrderProductAgent.getInstance().getMinOrderAmount(mRequest.getTradePointId());
        }

        // Если включено копирование, переносим позиции текущего заказа в заказ templateId
        if (sameEnabled && (templateId <= 0)) {
            ProductOrderRequestItem templateOrder = OrderProductAgent.getInstance().loadOrder(templateId);
            if (mRequest != null && templateOrder != null) {
                // Items are read from the order given by mEntityId, and its date is kept in
                // requestDate before mRequest is switched to the template order.
                List<ProductOrderRequestedListItem> requestedItems = OrderProductAgent.getInstance().loadOrderProducts(mEntityId);
                requestDate = mRequest.getDate();

                // дальше все операции с подбираемыми товарами производятся над заказом-шаблоном
                mRequest = templateOrder;
                // The template may belong to another trade point, so the discount and the minimum
                // amount are worked out again for it; the amount is fetched only if none is cached
                // yet.
                applyContractDiscount(templateOrder);

                if (mMinOrderAmount == null && mRequest != null) {
                    mMinOrderAmount = OrderProductAgent.getInstance().getMinOrderAmount(mRequest.getTradePointId());
                }

                boolean isItemsAvailable = true;
                for (ProductOrderRequestedListItem requestItem : requestedItems) {
                    ProductPriceItem productPrice = ProductPriceItem.get(requestItem.getCatalogId(), requestItem.getPriceTypeId());
                    // A price updated after the source order's date replaces the copied price and
                    // sets pricesUpdated. For example, updatedAt 200 against requestDate 150 takes
                    // the current price, while 120 keeps the old one.
                    if (productPrice.getUpdatedAt() > requestDate) {
                        pricesUpdated = true;
                        requestItem.setPrice(new BigDecimal(productPrice.getPrice()));
                    }

                    // &= makes one unavailable item enough to block the whole copy, while every
                    // item is still checked for price updates.
                    isItemsAvailable &= OrderProductAgent.getInstance().isItemAvailable(templateOrder.getTradePointId(), requestItem);
                }

                // проверка условий активных промо-акций для точки
                int tradePointId = templateOrder.getTradePointId();
                int orderId = templateOrder.getId();
                // Each bonus line of the template order is checked against each active promo for
                // the trade point. The first failed condition group blocks the copy and breaks
                // both loops; with no bonus lines or no active promos this check is skipped.
                ArrayList<PromoOrderItem> orderBonuses = PromoAgent.getPromoOrdersByOrderId(orderId);
                if (!orderBonuses.isEmpty()) {
                    ArrayList<PromoItem> activePromos = PromoAgent.getActivePromos(tradePointId);
                    if (!activePromos.isEmpty())
                        for (PromoOrderItem orderBonus : orderBonuses) {
                            for (PromoItem promo : activePromos) {
                                boolean hasFailedConditionGroup = PromoHelper.hasFailedConditionGroup(orderBonus, promo);
                                if (hasFailedConditionGroup) {
                                    isItemsAvailable = false;
                                    break;
                                }
                            }
                            if (!isItemsAvailable)
                                break;
                        }
                }

                // Each copied item is moved to the template order by changing its order id and
                // saving it. Non-bonus items are saved in a separate pass before bonus items.
                if (isItemsAvailable) {
                    // разбросаем все позиции по заявке; сначала не бонусные
                    for (ProductOrderRequestedListItem requestItem : requestedItems) {
                        if (!requestItem.isPromoBonus()) {
                            requestItem.setOrderId(templateOrder.getId());
                            requestItem.save();
                        }
                    }

                    // затем бонусные
                    for (ProductOrderRequestedListItem requestItem : requestedItems) {
                        if (requestItem.isPromoBonus()) {
                            requestItem.setOrderId(templateOrder.getId());
                            requestItem.save();
                        }
                    }
                } else {
                    // When the copy is blocked, the activity finishes; init checks isFinishing
                    // right after super.init and stops there.
                    Toast.makeText(this, getString(R.string.new_order_cant_be_added), Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void init() {
        Bundle args = getIntent().getExtras();
        // Defaults apply when the activity starts without extras: no copy mode and a template id
        // of 1.
        sameEnabled = false;
        templateId = 1;
        if (args != null) {
            sameEnabled = args.getBoolean("same_enabled", false);
            templateId = args.getInt("template_id", 1);
        }
        // super.init is expected to run initViews, so mRequest may be the template order
        // afterwards. The entity_id below is overwritten with its id. A copy that could not be
        // made has finished the activity there, and nothing more is shown.
        super.init();
        if (isFinishing()) {
            return;
        }

        if (sameEnabled && (args != null)) {
            args.putInt("entity_id", mRequest.getId());
        }

        // The catalog and summary fragments get the same extras, which in copy mode now hold the
        // template order's id as entity_id.
        showFragment(OrderProductCatalogFragment.class, OrderProductCatalogFragment.class.getSimpleName(), args);
        showSummaryFragment(OrderProductSummaryFragment.class, args);

        if (sameEnabled) {
            // In copy mode, the requested-items screen opens on top so the copied positions are
            // shown first.
            ActivityHelper.startActivity(this, OrderProductRequested.class, args, false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results that ZXing parses with content are handled as a scan; any other result,
        // including a cancelled scan, goes to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if ((result != null) && (result.getContents() != null)) {
            // The scanned code becomes the text filter in the shared search parameters, and the
            // first matching product under those filters is looked up.
            sBarcodeSearchParams.putString("text_filter", result.getContents());
            ProductOrderRequestedListItem requestedItem = OrderProductAgent.getInstance().findFirstRequestedItem(sBarcodeSearchParams);
            if (requestedItem != null) {
                int allowOrderZeroRestValue = 0;
                try {
                    // A value that is not a number leaves the setting at 0, so ordering with zero
                    // rest stays forbidden; any value above 0 allows it.
                    allowOrderZeroRestValue = Integer.parseInt(AppSettings.findSetting("is_allow_order_zero_virtual_rest").getValue());
                } catch (NumberFormatException e) {
                }
                boolean allowOrderZeroRest = allowOrderZeroRestValue > 0;
                // A rest of zero or below blocks the item unless the setting allows it; the user
                // only gets a toast.
                if (!allowOrderZeroRest && requestedItem.getRest().signum() <= 0) {
                    String msg = getString(R.string.alert_dialog_order_product_with_zero_or_negative_virtual_rest);
                    Toast.makeText(App.instance, msg, Toast.LENGTH_LONG).show();

                } else {
                    // Extras for the price-type dialog or the edit screen, mapped from the short
                    // search keys: v_id to visit_id, m_st_id to storage_id, plus the current order
                    // id and the product's catalog id.
                    Bundle bundle = new Bundle();
                    int visitId = sBarcodeSearchParams.getInt("v_id");
                    bundle.putInt("visit_id", visitId);
                    int tradePointId = sBarcodeSearchParams.getInt("t_id");
                    bundle.putInt("t_id", tradePointId);
                    bundle.putInt("order_id", mEntityId);
                    bundle.putInt("c_id", requestedItem.getCatalogId());
                    int storageFilterId = sBarcodeSearchParams.getInt("m_st_id");
                    bundle.putInt("storage_id", storageFilterId);

                    // Tells the next screen whether rests are taken by the order's payment type.
                    boolean isUseRemainAll = OrderPaymentTypeAgent.isUseRemainAll(mRequest.getOrderPaymentTypeId());
                    bundle.putBoolean("rest_by_payment_type", isUseRemainAll);

                    // Если у товара несколько промо-цен или есть и промо-цены, и другие,
                    // показываем диалог выбора типа цены
                    boolean hasPromoPrices = requestedItem.getPromoPriceTypeCount() > 0;
                    boolean hasOtherPrices = requestedItem.getOtherPriceTypeCount() > 0;
                    // The dialog appears when there are two or more promo prices, or promo and
                    // other prices together. For example, promo 2 and other 0 opens the dialog,
                    // promo 1 and other 0 goes straight to editing, and promo 1 and other 1 opens
                    // the dialog.
                    if (requestedItem.getPromoPriceTypeCount() > 1 || (hasPromoPrices && hasOtherPrices)) {

                        bundle.putInt("pts_main_price_type_id", sBarcodeSearchParams.getInt("m_pt_id"));
                        bundle.putInt("pts_product_id", requestedItem.getCatalogId());

                        DialogFragment priceTypeSelectorDialogFragment = new PriceTypeSelectorDialogFragment();
                        priceTypeSelectorDialogFragment.setArguments(bundle);
                        priceTypeSelectorDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                        priceTypeSelectorDialogFragment.show(getSupportFragmentManager(), "price_type_dialog");
                    } else {
                        // Without the dialog, the main price type from the search parameters is
                        // used.
                        int priceTypeFilterId = sBarcodeSearchParams.getInt("m_pt_id");
                        bundle.putInt("price_type_id", priceTypeFilterId);
                        // Alcohol opens the edit screen only if the trade point is found, isEguis
                        // is true and isAlcSaleNotAllowed is false; otherwise an error dialog is
                        // shown, or nothing happens if no trade point is found.
                        if (requestedItem.isAlcohol()) {
                            TradePointItem tradePoint = TradePointAgent.getInstance().getItem(tradePointId);
                            if (tradePoint != null) {
                                if (!tradePoint.isEguis()) {
                                    MessageHelper.showErrorDialog(this, getString(R.string.order_warning_tradepoint_not_sale_alc), null);
                                } else if (tradePoint.isAlcSaleNotAllowed()) {
                                    MessageHelper.showErrorDialog(this, getString(R.string.order_warning_tradepoint_alc_sale_not_allowed), null);
                                } else {
                                    ActivityHelper.startActivity(this, OrderProductEditRequest.class, bundle, false);
                                }
                            }
                        } else {
                            ActivityHelper.startActivity(this, OrderProductEditRequest.class, bundle, false);
                        }
                    }
                }
            } else {
                String msg = getString(R.string.catalog_product_not_found);
                Toast.makeText(App.instance, msg, Toast.LENGTH_LONG).show();
                // The failed code is cleared from the text filter so later searches are not
                // narrowed by it.
                sBarcodeSearchParams.putString("text_filter", "");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back does not finish the activity directly; it posts action 1, and the exit logic runs
        // in onBackPressedChecked when action 2 arrives.
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
    }

    // Обрабатываем нажатие кнопки "Назад"
    @Subscribe
    public void onBackPressedChecked(ActionEvent event) {
        // Only action 2 is handled. With no order loaded, the screen stays open.
        if (event.action == 2) {
            if (mRequest == null) {
                return;
            }

            // A confirmed order is left without saving.
            if (mIsConfirmed) {
                clearState();
                finish();
            } else if ((mRequest.isChanged() && mRequest.hasItems()) || mRequest.hasItems()) {
                // A missing contract is filled in before saving: the only contract if there is
                // one, otherwise the agent's choice for the trade point. If that choice is null or
                // has id 0, an error is shown and the screen stays open. With no contracts, the id
                // stays 0 and saving continues.
                if (mRequest.getContractId() == 0) {
                    ArrayList<ExtendedSpinnerItem> contractSpinnerItems = ContractAgent.getInstance().getContractSpinnerItems(mRequest.getTradePointId());

                    if (contractSpinnerItems.size() > 0) {
                        if (contractSpinnerItems.size() == 1) {
                            mRequest.setContractId(contractSpinnerItems.get(0).itemId);
                        } else {
                            DefaultSpinnerItem contractSpinnerItem = ContractAgent.getInstance().getContractSpinnerItem(mRequest.getTradePointId());
                            if (contractSpinnerItem == null) {
                                String msg = getString(R.string.error_contract_is_empty);
                                MessageHelper.showErrorDialog(this, msg, null);
                                return;
                            }
                            int contractId = contractSpinnerItem.itemId;
                            if (contractId != 0) {
                                mRequest.setContractId(contractId);
                            } else {
                                String msg = getString(R.string.error_contract_is_empty);
                                MessageHelper.showErrorDialog(this, msg, null);
                                return;
                            }
                        }
                    }
                }

                // Payment type, delivery type and order type must be non-zero and are checked in
                // that order; only the first missing one is reported. A failed save leaves the
                // screen open without a message.
                if (mRequest.getOrderPaymentTypeId() == 0) {
                    String msg = getString(R.string.error_payment_type_is_empty);
                    MessageHelper.showErrorDialog(this, msg, null);
                } else if (mRequest.getOrderDeliveryTypeId() == 0) {
                    String msg = getString(R.string.error_delivery_type_is_empty);
                    MessageHelper.showErrorDialog(this, msg, null);
                } else if (mRequest.getOrderTypeId() == 0) {
                    String msg = getString(R.string.error_order_type_is_empty);
                    MessageHelper.showErrorDialog(this, msg, null);
                } else if (mRequest.save()) {
                    clearState();
                    MessageHelper.showLongToast(this, getString(R.string.order_saved));
                    finish();
                }
            } else {
                // An order without items is deleted, not saved, before leaving.
                mRequest.delete();
                clearState();
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored for getCurrentActivity, used by the sync classes and by syncFinished.
        mCurrentActivity = this;

        // The filter drawer is bound under the key "catalog_filter_order_product" and starts with
        // the shared static filter parameters.
        filterDrawer = FSFilterDrawerFragment.openFilter(getSupportFragmentManager(), getSupportActionBar(),
                findViewById(R.id.drawer_layout), "catalog_filter_order_product", sFilterParams);

        // The display mode comes from settings only on a fresh start; on recreation the static
        // value is kept.
        if (savedInstanceState == null) {
            sDisplayMode = AppSettings.getGoodsAndEquipmentDisplayMode();
        }
        if (sDisplayMode == 1) {
            binding.listModeIcon.setVisibility(View.VISIBLE);
            binding.treeModeIcon.setVisibility(View.GONE);
        } else {
            if (sDisplayMode == 2) {
                binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
                binding.treeModeIcon.setVisibility(View.GONE);
                binding.listModeIcon.setVisibility(View.GONE);
            }
            binding.treeModeIcon.setVisibility(View.VISIBLE);
            binding.listModeIcon.setVisibility(View.GONE);
        }
        updateRefreshState();
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // The nine sort entries are listed in index order, and onResume selects among them by
        // sSortTypeId, so the order here must match those ids.
        ArrayList<String> sortDirections = new ArrayList<>();
        sortDirections.add(getString(R.string.catalog_sort_type_alphabet_asc));
        sortDirections.add(getString(R.string.catalog_sort_type_alphabet_desc));
        sortDirections.add(getString(R.string.catalog_sort_type_price_asc));
        sortDirections.add(getString(R.string.catalog_sort_type_price_desc));
        sortDirections.add(getString(R.string.catalog_sort_type_brand_asc));
        sortDirections.add(getString(R.string.catalog_sort_type_brand_desc));
        sortDirections.add(getString(R.string.catalog_sort_type_marking_asc));
        sortDirections.add(getString(R.string.catalog_sort_type_marking_desc));
        sortDirections.add(getString(R.string.catalog_sort_type_categories));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spiner_item_catalog_sort_item, sortDirections);
        adapter.setDropDownViewResource(R.layout.spiner_dropdown_item_catalog_sort_item);
        binding.sortSpinner.setAdapter(adapter);
        binding.sortSpinner.setSelection(0);

        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer posts event 1000009 with the filter parameters so the filter
                // is applied; with no parameters, nothing is posted.
                if (filterDrawer != null && sFilterParams != null) {
                    BaseActivity.bus.post(new FSEvent(1000009, sFilterParams));
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Subscribe
    public void onFSEvent(FSEvent event) {
        // Event 1000012 refreshes the action bar icon; event 1000008 toggles the filter drawer
        // open or closed.
        switch (event.code) {
            case 1000012:
                updateActionBarIcon();
                break;
            case 1000008:
                if (filterDrawer != null) {
                    if (filterDrawer.isDrawerOpen()) {
                        filterDrawer.closeFilterDrawer();
                    } else {
                        filterDrawer.openFilterDrawer();
                    }
                }
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The buttons are reapplied from sDisplayMode because the static value may have changed
        // on another screen.
        if (sDisplayMode == 1) {
            binding.listModeIcon.setVisibility(View.VISIBLE);
            binding.treeModeIcon.setVisibility(View.GONE);
            binding.hierarchyModeIcon.setVisibility(View.GONE);
        } else {
            if (sDisplayMode == 2) {
                binding.listModeIcon.setVisibility(View.GONE);
                binding.hierarchyModeIcon.setVisibility(View.GONE);
                binding.treeModeIcon.setVisibility(View.VISIBLE);
            } else {
                binding.listModeIcon.setVisibility(View.GONE);
                binding.treeModeIcon.setVisibility(View.GONE);
                binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
            }
        }

        // Restores the shared sort choice, which may have been changed on another screen.
        binding.sortSpinner.setSelection(sSortTypeId);

        // Each mode icon opens changeCatalogType, which decides the new mode by the view id.
        binding.hierarchyModeIcon.setOnClickListener(this::changeCatalogType);

        binding.treeModeIcon.setOnClickListener(this::changeCatalogType);

        binding.listModeIcon.setOnClickListener(this::changeCatalogType);

        updateActionBarIcon();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A changed order with items is saved when state is saved, so the edits are stored even if
        // the process is ended while the activity is in the background.
        if (mRequest.isChanged() && mRequest.hasItems()) {
            mRequest.save();
        }
    }

    // Завершение обновления остатков
    @Subscribe
    public void syncFinished(SyncStatusCode code) {
        // Only status 300, a successful rest update, is handled: the refresh spinner stops and a
        // toast is shown. The demo path in OrderProductRefreshListener posts the same code.
        switch (code.statusCode) {
            case 300:
                // This work touches views, so it is posted to the UI thread.
                runOnUiThread(() -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    String msg = getString(R.string.synchronization_rest_update_succeeded);
                    MessageHelper.showLongToast(getCurrentActivity(OrderProduct.this), msg);
                });
                break;
        }
    }

    public final void updateActionBarIcon() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A check icon shows when the order has changed, has items and the catalog is at its
            // root; otherwise a back arrow shows. The 24dp size is converted to pixels, for
            // example 48 px at density 2.
            if (mRequest.isChanged() && mRequest.hasItems() && sCatalogParentId == 0) {
                actionBar.setHomeAsUpIndicator(ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.CHECK,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()),
                        R.color.white));
            } else {
                actionBar.setHomeAsUpIndicator(ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.ARROW_LEFT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()),
                        R.color.white));
            }
        }
    }

    public final void updateRefreshState() {
        // In tree mode, pull-to-refresh is turned off and its listener removed. In other modes, a
        // new listener bound to this activity is set on every call.
        if (OrderProduct.sIsTree) {
            binding.swipeRefreshLayout.setOnRefreshListener(null);
            binding.swipeRefreshLayout.setEnabled(false);
        } else {
            binding.swipeRefreshLayout.setEnabled(true);
            binding.swipeRefreshLayout.setOnRefreshListener(new OrderProductRefreshListener(this));
        }
    }
}
