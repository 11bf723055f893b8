/*
 * Builds and drives one node view in a catalog tree used for a product return. createNodeView
 * inflates the row and stores the item, which add and remove later rely on, so it must run before
 * either click handler. Directory rows show an arrow and hide the quantity fields, while product
 * rows show a photo, producer, rating and the plus and minus buttons. add and remove change the
 * quantity in one of two ways. If the multiplicity setting is on and needRounded is still true,
 * they move in transport-unit steps kept in currentRequest and finalRequest. Otherwise they move
 * in single units or transport ratios kept in mInputValue. Each change is written into the
 * requested item and saved through getItemData, and then the summary fragment is refreshed.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.unnamed.b.atv.model.TreeNode;

import java.io.File;
import java.math.BigDecimal;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.helper.formatters.MoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryTreeViewBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.OrderProductSummaryFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestedListItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Элемент дерева каталога для возврата товара.
 */
public class RefundmentCatalogTreeItemHolder extends TreeNode.BaseNodeViewHolder<RefundmentCatalogTreeItemHolder.CatalogTreeItem> {
    /**
     * Quantity in base units for the non-rounded path. createNodeView seeds it from the item's
     * stored request.
     */
    private double mInputValue;
    private MoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    /**
     * Set only in createNodeView. Before that, toggle, add and remove would hit null.
     */
    private ListItemCatalogDirectoryTreeViewBinding binding;
    private CatalogTreeItem catalogTreeItem;
    boolean isConsiderUnitsMultiplicity;                       //учитывать кратность единиц при заказе
    /**
     * Starts true. roundOrderedUnits switches it off when the transport and order unit ids match,
     * and nothing in this class sets it back to true.
     */
    public boolean needRounded;                                //нужно ли округление при вводе
    /**
     * In rounded mode this is the step added or removed per click, as set by roundOrderedUnits.
     */
    double currentRequest;                                   //текущий заказ
    double finalRequest;                                     //итоговый заказ

    /**
     * The multiplicity setting is read once here, so this holder does not see later changes to it.
     */
    public RefundmentCatalogTreeItemHolder(Context context) {
        super(context);
        isConsiderUnitsMultiplicity = AppSettings.isConsiderUnitsMultiplicity();
        needRounded = true;
    }

    /**
     * Сохранение объекта в базе данных.
     */
    private void getItemData() {
        // Chooses the rounded total or the plain input as the quantity. new BigDecimal(double)
        // keeps the exact binary value, so whole numbers convert exactly but a fraction such as
        // 0.1 does not.
        if (isConsiderUnitsMultiplicity && needRounded) {
            catalogTreeItem.requestedListItem.setRequest(new BigDecimal(finalRequest));
        } else {
            catalogTreeItem.requestedListItem.setRequest(new BigDecimal(mInputValue));
        }
        // An empty transport unit name means no package unit, so the id is 0 and the count zero.
        // Otherwise the package unit takes the transport unit's id and ratio, and the unit name is
        // replaced by the transport unit name.
        if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
            catalogTreeItem.requestedListItem.getOrderPackageUnit().setId(0);
            catalogTreeItem.requestedListItem.getOrderPackageUnit().setCount(BigDecimal.ZERO);
        } else {
            catalogTreeItem.requestedListItem.getOrderPackageUnit().setId(catalogTreeItem.requestedListItem.getTransportUnitsId());
            catalogTreeItem.requestedListItem.getOrderPackageUnit().setCount(catalogTreeItem.requestedListItem.getTransportUnitRatio());
            catalogTreeItem.requestedListItem.setUnitName(catalogTreeItem.requestedListItem.getTransportUnitName());
        }
        catalogTreeItem.requestedListItem.setStorageId(catalogTreeItem.storageId);
        catalogTreeItem.requestedListItem.setPriceTypeId(catalogTreeItem.priceTypeId);
        // Persists the item with its storage and price type from the tree item. The result of save
        // is not checked.
        catalogTreeItem.requestedListItem.save();
    }

    /**
     * Управление видимостью панели инструментов.
     *
     * @param amount Текущее значение
     */
    private void refreshPanel(double amount) {
        // Acts only at zero. It posts the event, hides the plus and minus container and shows the
        // request button. A non-zero amount leaves the panel as it is.
        if (NumberHelper.isZero(amount)) {
            EventBus.reregisterAndPost(this, new FSEvent(1000010));
            binding.addButtonsContainer.setVisibility(View.GONE);
            binding.makeRequestButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Перерисовка итогов заголовка
     */
    private void refreshSummary() {
        // The context must be an AppCompatActivity, and the fragment under R.id.summary must be an
        // OrderProductSummaryFragment, or the casts throw. If no such fragment is found, nothing
        // happens.
        OrderProductSummaryFragment fragment = (OrderProductSummaryFragment) (((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.summary));
        if (fragment != null) {
            fragment.onUpdateSummary(new BooleanEvent());
        }
    }

    /**
     * Computes the step used in rounded mode and returns true on every path. When the transport
     * and order unit ids are equal, rounding is switched off for this holder.
     */
    private boolean roundOrderedUnits(ProductRefundmentRequestedListItem item) {
        double countUnits;
        double transportUnitId = OrderProductAgent.getInstance().getTransportUnitId(item.getCatalogId());
        double orderUnitId = OrderProductAgent.getInstance().getOrderUnitId(item.getCatalogId());
        if (transportUnitId == orderUnitId) {
            needRounded = false;
            return true;
        }
        countUnits = OrderProductAgent.getInstance().getTransportUnitCount(item.getCatalogId());
        double currentValue = item.getRequest().doubleValue();
        // A non-zero quantity that is already a multiple of the count (and not equal to it) keeps the old
        // step. In double arithmetic, % by zero gives NaN instead of throwing, and the explicit
        // zero test then returns.
        if ((!NumberHelper.isZero(currentValue) && NumberHelper.isZero(currentValue % countUnits) && currentValue != countUnits) || NumberHelper.isZero(countUnits)) {
            return true;
        }
        // A quantity below one pack makes the step one pack. For example, with a count of 6 and a
        // quantity of 2, currentRequest becomes 6. finalRequest is seeded only while it is still
        // zero.
        if (countUnits > currentValue) {
            currentRequest = countUnits;
            if (NumberHelper.isZero(finalRequest)) {
                finalRequest = currentRequest;
            }
            return true;
        }
        // Rounds the quantity to the nearest whole number of packs. For example, a quantity of 14
        // with a count of 6 gives 2.33, which rounds to 2, so the step becomes 12. A quantity of 6
        // gives a step of 6. The fallback of 1 keeps the step at least one pack.
        double value = currentValue / countUnits;
        double res;
        if (NumberHelper.isPositive(Long.valueOf(Math.round(value)))) {
            res = Math.round(value);
        } else {
            res = 1;
        }
        double totalOrder = res * countUnits;
        currentRequest = totalOrder;
        if (NumberHelper.isZero(finalRequest)) {
            finalRequest = currentRequest;
        }
        return true;
    }

    /**
     * Добавление/синхронизация заказа.
     */
    public void add() {
        // The step is recomputed here only while the stored request equals BigDecimal.ZERO.
        // BigDecimal.equals also compares scale, so a zero such as 0.00 does not match.
        if (isConsiderUnitsMultiplicity && catalogTreeItem.requestedListItem.getRequest().equals(BigDecimal.ZERO)) {
            roundOrderedUnits(catalogTreeItem.requestedListItem);
        }
        double currentCount = finalRequest;
        // A total below the step is first raised to the step, and then the step is added. For
        // example, with a step of 6 a total of 18 becomes 24.
        if (isConsiderUnitsMultiplicity && needRounded) {
            if (currentCount < currentRequest) {
                finalRequest = currentRequest;
            }
            finalRequest = finalRequest + currentRequest;
            //Выводим результат
            binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.NUMBER_FORMAT.format(finalRequest)));
        } else {
            // Without a transport unit each click adds 1. With one, it adds the ratio, and the
            // display divides by the ratio to show packs. For example, with a ratio of 12, 24
            // becomes 36 and the row shows 3.
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                mInputValue += 1;
            } else {
                mInputValue += catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue();
            }
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                //Выводим результат
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.NUMBER_FORMAT.format(mInputValue)));
            } else {
                //Выводим результат
                double resVal = mInputValue / catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue();
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.NUMBER_FORMAT.format(resVal)));
            }
        }
        // Both paths persist the quantity and refresh the summary. add does not call refreshPanel.
        getItemData();
        refreshSummary();
    }

    public void removeNode() {
        // mNode and getTreeView come from the base view holder.
        getTreeView().removeNode(mNode);
    }

    /**
     * Вычитание/синхронизация количества товара.
     */
    public void remove() {
        if (isConsiderUnitsMultiplicity) {
            // Unlike add, this recomputes the step on every click in multiplicity mode, using the
            // request that getItemData last wrote. For example, with a count of 6 and a total of
            // 12 the step stays 6 and the total drops to 6. The next click computes a step of 6
            // again and the total reaches 0.
            roundOrderedUnits(catalogTreeItem.requestedListItem);
        }
        double currentCount = finalRequest;   //текущий заказ

        if (isConsiderUnitsMultiplicity && needRounded) {
            // The total is floored at zero, where the panel resets.
            currentCount = Math.max(0, currentCount - currentRequest);
            finalRequest = currentCount;
            binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.NUMBER_FORMAT.format(currentCount)));
            getItemData();
            refreshSummary();
            refreshPanel(currentCount);
        } else {
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                // The total is floored at zero. For example, with a ratio of 12 and an input of
                // 10, the result is 0, not -2.
                mInputValue = Math.max(0, mInputValue - 1);
            } else {
                mInputValue = Math.max(0, mInputValue - catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue());
            }
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                //Выводим результат
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.NUMBER_FORMAT.format(mInputValue)));
            } else {
                //Выводим результат
                double resVal = mInputValue / catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue();
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.NUMBER_FORMAT.format(resVal)));
            }
            getItemData();
            refreshSummary();
            // The panel is reset only when the amount has reached zero.
            refreshPanel(mInputValue);
        }
    }

    @Override
    public void toggle(boolean active) {
        // Chevron down means expanded and chevron right means collapsed. This needs binding from
        // createNodeView.
        if (active) {
            binding.arrowIcon.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOWN);
        } else {
            binding.arrowIcon.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_RIGHT);
        }
    }

    @Override
    public View createNodeView(final TreeNode node, CatalogTreeItem value) {

        // The row is inflated against the parent group stored in the tree item.
        binding = ListItemCatalogDirectoryTreeViewBinding.inflate(LayoutInflater.from(context), CatalogTreeItem.getParent(value));
        String name = value.requestedListItem.getCatalogName();
        binding.nameText.setText(name);
        binding.makeRequestButton.setText("Вернуть");
        if (!value.requestedListItem.isDir()) {
            binding.photoIcon.setVisibility(View.INVISIBLE);
            binding.fieldsContainer.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.VISIBLE);
            // Seeds the plain-mode quantity from the stored request. The refundment id is set on
            // the item here and reaches the database on the next getItemData.
            mInputValue = value.requestedListItem.getRequest().doubleValue();
            value.requestedListItem.setRefundmentId(value.requestId);
            // A positive stored quantity shows the returned mark and hides both the plus and minus
            // container and the request button. Otherwise only the mark and the request button are
            // hidden.
            if (NumberHelper.isPositive(mInputValue)) {
                binding.returnedIcon.setVisibility(View.VISIBLE);
                binding.addButtonsContainer.setVisibility(View.GONE);
                binding.makeRequestButton.setVisibility(View.GONE);
            } else {
                binding.returnedIcon.setVisibility(View.GONE);
                binding.makeRequestButton.setVisibility(View.GONE);
            }
            //Установка изображения товара
            if (binding.productPhoto != null) {
                RoundedTransformationBuilder transformationBuilder = new RoundedTransformationBuilder();
                transformationBuilder.borderColor(ColorStateList.valueOf(Color.TRANSPARENT));
                transformationBuilder.borderWidthDp(3);
                transformationBuilder.cornerRadiusDp(30);
                transformationBuilder.oval(false);
                final Transformation transformation = transformationBuilder.build();
                // Both branches set the same error drawable and rounded transformation. Only the
                // source differs: a file URI built from the photo path, or a null string when the
                // path is empty.
                if (!TextUtils.isEmpty(value.requestedListItem.getPhotoPath())) {
                    RequestCreator request = Picasso.get().load(Uri.fromFile(new File(value.requestedListItem.getPhotoPath())));
                    request.error(R.drawable.image_load_error);
                    request.transform(transformation);
                    request.into(binding.productPhoto, null);
                } else {
                    RequestCreator request = Picasso.get().load((String) null);
                    request.error(R.drawable.image_load_error);
                    request.transform(transformation);
                    request.into(binding.productPhoto, null);
                }
            }
            // Producer and rating are each shown when non-null, and either one makes the shared
            // container visible. A null value hides only its own text.
            if (value.requestedListItem.getManufacturer() != null) {
                binding.producerText.setText(value.requestedListItem.getManufacturer());
                binding.producerRatingContainer.setVisibility(View.VISIBLE);
            } else {
                binding.producerText.setVisibility(View.GONE);
            }
            if (value.requestedListItem.getRating() != null) {
                binding.ratingText.setText(value.requestedListItem.getRating());
                binding.producerRatingContainer.setVisibility(View.VISIBLE);
            } else {
                binding.ratingText.setVisibility(View.GONE);
            }
        } else {
            // Directory rows hide the quantity, request, photo and VAT views and show the expand
            // arrow.
            binding.photoIcon.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.VISIBLE);
            binding.fieldsContainer.setVisibility(View.GONE);
            binding.addRequestContainer.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.GONE);
            binding.vatText.setVisibility(View.GONE);
        }
        binding.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });

        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add();
            }
        });
        // The item is stored last, so add and remove can reach it only through clicks made after
        // this method returns.
        this.catalogTreeItem = value;
        return binding.root;
    }

    /**
     * Bundles the requested item with the return, storage and price type ids that getItemData
     * copies onto it. The parent is reachable only through the static getParent. isLoaded starts
     * false and is not read in this class.
     */
    static public class CatalogTreeItem {
        public ProductRefundmentRequestedListItem requestedListItem;
        public int requestId;
        public int storageId;
        public int priceTypeId;
        private ViewGroup parent;
        public boolean isLoaded;

        public CatalogTreeItem(ProductRefundmentRequestedListItem requestedListItem, ViewGroup parent, int storageId, int priceTypeId, int requestId) {
            this.parent = parent;
            this.isLoaded = false;
            this.requestedListItem = requestedListItem;
            this.storageId = storageId;
            this.priceTypeId = priceTypeId;
            this.requestId = requestId;
        }

        public static ViewGroup getParent(CatalogTreeItem item) {
            return item.parent;
        }
    }
}
