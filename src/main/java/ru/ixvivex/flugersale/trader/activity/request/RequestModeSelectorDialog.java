package ru.ixvivex.flugersale.trader.activity.request;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.ixvivex.flugersale.databinding.DFragmentOrderTypeSelectorBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderEquipment;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.RefundmentEquipment;
import ru.ixvivex.flugersale.trader.activity.RefundmentProduct;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog.OrderEquipmentCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.settings.OrderEquipmentSettingsFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog.OrderProductCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested.OrderProductRequestedItemAdapter;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings.OrderProductSettingsFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.catalog.RefundmentEquipmentCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog.RefundmentProductCatalogFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Диалог для выбора режима каталога: "Добавление", "Изменение" или "Копия" заявки.
 */

public class RequestModeSelectorDialog extends BaseDialogFragment {
    /**
     * Код режима диалога
     */
    public int dialogMode;

    /**
     * Код визита
     */
    public int visitId;

    /**
     * Код торговой точки
     */
    public int tradePointId;

    /**
     * Код прошлой заявки
     */
    public int lastRequestId;

    /**
     * Код заявки для изменения
     */
    public int entityId;

    /**
     * Тип возврата
     */
    public int refundmentTypeId;

    /**
     * Код склада
     */
    public int materialStockId;

    /**
     * Код типа цены
     */
    public int priceTypeId;

    /**
     * Идентификатор видимости пункта "Копия" в диалоге
     */
    public boolean sameEnabled;

    /**
     * Обработчик отмены диалога
     */
    public DialogInterface.OnCancelListener cancelListener;

    /**
     * Связывает макет диалога.
     */
    public DFragmentOrderTypeSelectorBinding binding;

    /**
     * Создает представление диалога.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DFragmentOrderTypeSelectorBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Устанавливает ширину диалога.
     */
    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // The width comes from a fixed dimension so the dialog does not shrink to its content. The
        // height still wraps the content.
        int width = getResources().getDimensionPixelSize(R.dimen.material_dialog_width);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Считывает параметры диалога из пакета.
     *
     * @param savedInstanceState пакет с параметрами диалога
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // With no bundle, every field keeps its current value, which may have been set directly on
        // the public fields before showing. Missing int keys read as 0.
        if (args != null) {
            dialogMode = args.getInt("dialog_mode");

            visitId = args.getInt("v_id");
            tradePointId = args.getInt("t_id");
            // A 0 here means no previous request, which hides the edit item in mode 0.
            lastRequestId = args.getInt("m_lst_rqst_id", 0);
            entityId = args.getInt("entity_id");
            refundmentTypeId = args.getInt("r_t_id");
            materialStockId = args.getInt("m_st_id");
            priceTypeId = args.getInt("m_pt_id");

            // Defaults to false so the copy item stays hidden unless it is explicitly enabled.
            sameEnabled = args.getBoolean("same_enabled", false);
        }
    }

    /**
     * Вызывается при закрытии диалога.
     *
     * @param dialog текущий диалог
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A listener is optional, so cancelling without one does nothing.
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
    }

    /**
     * Настраивает заголовок и пункты диалога в зависимости от режима.
     */
    @Override
    public void loadDialogData() {
        // One bundle is built per call and shared by every click handler below. Each handler adds
        // its own "entity_id" to it, so the key always holds the last clicked item's value. The
        // keys match those read back in setArguments.
        Bundle bundle = new Bundle();
        bundle.putInt("v_id", visitId);
        bundle.putInt("t_id", tradePointId);
        bundle.putInt("r_t_id", refundmentTypeId);
        bundle.putInt("m_st_id", materialStockId);
        bundle.putInt("m_pt_id", priceTypeId);

        // Only modes 0 to 3 are handled. Any other value leaves the title text and all items
        // without listeners, though the title is still made bold below.
        switch (dialogMode) {
            case 0:
                binding.tvTitle.setText(getString(R.string.title_activity_order_product));
                binding.llAdd.setOnClickListener(new View.OnClickListener() {
                    /**
                     * Ведет запрос на заказ основной продукци.
                     *
                     * @param v вид с информацией о пункте меню
                     */
                    @Override
                    public void onClick(View v) {
                        // "Add" passes entityId as the request to open. It clears the static
                        // catalog, search, sort and selection state first, so nothing from an
                        // earlier request leaks into the new screen.
                        bundle.putInt("entity_id", entityId);
                        RequestActivity.sFilterParams = bundle;
                        RequestActivity.sCatalogParentId = 0;
                        OrderProductCatalogFragment.filterBundle = null;
                        OrderProduct.mRequest = null;
                        OrderProductSettingsFragment.relativeOrders = null;
                        OrderProduct.sCatalogItems = null;
                        RequestActivity.sSearchQuery = "";
                        OrderProduct.requestDate = 0;
                        OrderProductRequestedItemAdapter.selectedItems = null;
                        OrderProduct.sIsTree = false;
                        OrderProduct.mMinOrderAmount = null;
                        ActivityHelper.startActivity(getActivity(), OrderProduct.class, bundle, false);
                        dismiss();
                    }
                });
                // The edit item is hidden only when no previous request is known, where
                // lastRequestId is 0. Modes 1 to 3 make no such check, so there it stays visible
                // and can pass 0.
                if (lastRequestId == 0)
                    binding.llEdit.setVisibility(View.GONE);
                else
                    binding.llEdit.setOnClickListener(new View.OnClickListener() {
                        /**
                         * Ведет запрос на заказ основной продукции по образцу.
                         *
                         * @param v вид с информацией о пункте меню
                         */
                        @Override
                        public void onClick(View v) {
                            // Editing by example opens the previous request and resets only the
                            // filter state. Other static fields such as OrderProduct.mRequest and
                            // the search query are kept as they are.
                            bundle.putInt("entity_id", lastRequestId);
                            OrderProductCatalogFragment.filterBundle = null;
                            RequestActivity.sFilterParams = bundle;
                            ActivityHelper.startActivity(getActivity(), OrderProduct.class, bundle, false);
                            dismiss();
                        }
                    });
                // The copy item is shown only when sameEnabled is set. setArguments defaults it to false
                // when the key is missing.
                if (sameEnabled) {
                    binding.llSameAsLast.setVisibility(View.VISIBLE);
                    binding.llSameAsLast.setOnClickListener(new View.OnClickListener() {
                        /**
                         * Ведет запрос на заказ основной продукции в режиме копии.
                         *
                         * @param v вид с информацией о пункте меню
                         */
                        @Override
                        public void onClick(View v) {
                            // The copy target is the document that loadDocument returns for
                            // tradePointId. When it returns null, "entity_id" becomes 0, and the current
                            // entityId goes in as "template_id".
                            DocumentItem document = OrderProductAgent.getInstance().loadDocument(null, tradePointId, false);
                            int id = document == null ? 0 : document.getId();
                            bundle.putInt("entity_id", id);
                            bundle.putInt("template_id", entityId);
                            // This flag stays in the shared bundle, and so does "template_id".
                            // Both also reach sFilterParams, because the same instance is stored
                            // there.
                            bundle.putBoolean("same_enabled", true);
                            OrderProductCatalogFragment.filterBundle = null;
                            RequestActivity.sFilterParams = bundle;
                            ActivityHelper.startActivity(getActivity(), OrderProduct.class, bundle, false);
                            dismiss();
                        }
                    });
                } else {
                    binding.llSameAsLast.setVisibility(View.GONE);
                }
                break;

            case 1:
                binding.tvTitle.setText(getString(R.string.title_activity_order_equipment));
                binding.llAdd.setOnClickListener(new View.OnClickListener() {
                    /**
                     * Ведет запрос на заказ тары и оборудования.
                     *
                     * @param v вид с информацией о пункте меню
                     */
                    @Override
                    public void onClick(View v) {
                        // Same reset pattern as mode 0, but only the equipment catalog arguments
                        // and related orders are cleared.
                        bundle.putInt("entity_id", entityId);
                        RequestActivity.sFilterParams = bundle;
                        RequestActivity.sCatalogParentId = 0;
                        OrderEquipmentCatalogFragment.requestArgs = null;
                        OrderEquipmentSettingsFragment.relativeOrders = null;
                        ActivityHelper.startActivity(getActivity(), OrderEquipment.class, bundle, false);
                        dismiss();
                    }
                });
                binding.llEdit.setOnClickListener(new View.OnClickListener() {
                    /**
                     * Ведет запрос на заказ оборудования по образцу.
                     *
                     * @param v вид с информацией о пункте меню
                     */
                    @Override
                    public void onClick(View v) {
                        // The previous request is opened here even when lastRequestId is 0, since
                        // this mode never hides the edit item.
                        bundle.putInt("entity_id", lastRequestId);
                        OrderEquipmentCatalogFragment.requestArgs = null;
                        RequestActivity.sFilterParams = bundle;
                        ActivityHelper.startActivity(getActivity(), OrderEquipment.class, bundle, false);
                        dismiss();
                    }
                });
                break;

            case 2:
                binding.tvTitle.setText(getString(R.string.title_activity_refundment_product));
                binding.llAdd.setOnClickListener(new View.OnClickListener() {
                    /**
                     * Ведет запрос на заявку возврата основной продукции.
                     *
                     * @param v вид с информацией о пункте меню
                     */
                    @Override
                    public void onClick(View v) {
                        // For product refunds, only the refund catalog filter arguments are reset
                        // before starting.
                        bundle.putInt("entity_id", entityId);
                        RequestActivity.sFilterParams = bundle;
                        RequestActivity.sCatalogParentId = 0;
                        RefundmentProductCatalogFragment.filterArgs = null;
                        ActivityHelper.startActivity(getActivity(), RefundmentProduct.class, bundle, false);
                        dismiss();
                    }
                });
                binding.llEdit.setOnClickListener(new View.OnClickListener() {
                    /**
                     * Ведет запрос на заявку возврата основной продукции по образцу.
                     *
                     * @param v вид с информацией о пункте меню
                     */
                    @Override
                    public void onClick(View v) {
                        bundle.putInt("entity_id", lastRequestId);
                        RefundmentProductCatalogFragment.filterArgs = null;
                        RequestActivity.sFilterParams = bundle;
                        ActivityHelper.startActivity(getActivity(), RefundmentProduct.class, bundle, false);
                        dismiss();
                    }
                });
                break;
            case 3:

                binding.tvTitle.setText(getString(R.string.title_activity_refundment_equipment));
                binding.llAdd.setOnClickListener(new View.OnClickListener() {
                    /**
                     * Ведет запрос подбор заявки возврата тары и оборудования.
                     *
                     * @param v вид с информацией о пункте меню
                     */
                    @Override
                    public void onClick(View v) {
                        // For equipment refunds, only the catalog arguments are reset before
                        // starting.
                        bundle.putInt("entity_id", entityId);
                        RequestActivity.sFilterParams = bundle;
                        RequestActivity.sCatalogParentId = 0;
                        RefundmentEquipmentCatalogFragment.catalogArgs = null;
                        ActivityHelper.startActivity(getActivity(), RefundmentEquipment.class, bundle, false);
                        dismiss();
                    }
                });

                binding.llEdit.setOnClickListener(new View.OnClickListener() {
                    /**
                     * Ведет запрос на заявку возврата оборудования по образцу.
                     *
                     * @param v вид с информацией о пункте меню
                     */
                    @Override
                    public void onClick(View v) {
                        bundle.putInt("entity_id", lastRequestId);
                        RefundmentEquipmentCatalogFragment.catalogArgs = null;
                        RequestActivity.sFilterParams = bundle;
                        ActivityHelper.startActivity(getActivity(), RefundmentEquipment.class, bundle, false);
                        dismiss();
                    }
                });
                break;
        }
        // Applied after the switch so every mode's title is bold.
        binding.tvTitle.setTypeface(null, Typeface.BOLD);
    }
}
