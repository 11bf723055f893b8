/*
 * Renders one node of an equipment refund catalog tree and lets the user step a returned quantity
 * up or down. createNodeView builds the row from a CatalogTreeItem: a position gets a photo and
 * quantity controls, and a directory gets a chevron. It then wires the add and remove buttons.
 * With the multiplicity setting on, roundOrderedUnits derives one step (currentRequest) from the
 * product's transport-unit count, and add or remove moves the running total finalRequest by that
 * step. Changes are written back to the requested item, saved and pushed to the host activity's
 * summary fragment.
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
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestedListItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.NumberHelper;

public class RefundmentEquipmentCatalogTreeItemHolder  extends TreeNode.BaseNodeViewHolder<RefundmentEquipmentCatalogTreeItemHolder.CatalogTreeItem> {

    private ListItemCatalogDirectoryTreeViewBinding binding;
    private double mInputValue;
    private CatalogTreeItem catalogTreeItem;
    private MoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    /**
     * Read once when the holder is built, so a later settings change does not reach an existing
     * row.
     */
    boolean isConsiderUnitsMultiplicity = AppSettings.isConsiderUnitsMultiplicity(); /* учитывать кратность и фасовку */
    /**
     * One add or remove step, set by roundOrderedUnits; a count of 6 and a request of 14 give 12.
     */
    double currentRequest; /* текущее округленное значение */
    /**
     * Total shown in countText and written to the item by getItemData; it is seeded with
     * currentRequest only while it is zero.
     */
    double finalRequest; /* значение равное сумме всех округленных заказов */
    /**
     * Cleared by roundOrderedUnits when the transport and order units match; nothing in this class
     * sets it back, so from then on that row does not round.
     */
    public boolean needRounded = true;

    public RefundmentEquipmentCatalogTreeItemHolder(Context context) {
        super(context);
    }

    /**
     * Payload of one tree node: the item being returned, the storage and refund ids the holder
     * writes into it, and the parent used for inflation.
     */
    public static class CatalogTreeItem {

        private ViewGroup parent;
        public boolean isLoaded;
        public EquipmentRefundmentRequestedListItem requestedListItem;
        public int storageId;
        public int priceTypeId;
        public int requestId;

        public CatalogTreeItem(EquipmentRefundmentRequestedListItem requestedListItem, ViewGroup parent,
                               int storageId, int priceTypeId, int requestId) {
            this.parent = parent;
            this.isLoaded = false;
            this.requestedListItem = requestedListItem;
            this.storageId = storageId;
            this.priceTypeId = priceTypeId;
            this.requestId = requestId;
        }

        public static ViewGroup getParent(CatalogTreeItem catalogTreeItem) {
            return catalogTreeItem.parent;
        }
    }


    /**
     * Copies the rounded total into the item only while rounding is active, then stamps the
     * storage id and saves, so each step is persisted.
     */
    private void getItemData() {
        if (isConsiderUnitsMultiplicity && needRounded) {
            catalogTreeItem.requestedListItem.setRequest(new BigDecimal(finalRequest));
        }
        catalogTreeItem.requestedListItem.setStorageId(catalogTreeItem.storageId);
        catalogTreeItem.requestedListItem.save();
    }


    /**
     * At a zero total, posts the event and swaps the quantity buttons for the request button; any
     * other total leaves the panel as it is.
     */
    private void refreshPanel(double newCount) {
        if (NumberHelper.isZero(newCount)) {
            EventBus.reregisterAndPost(this, new FSEvent(1000010));
            binding.addButtonsContainer.setVisibility(View.GONE);
            binding.makeRequestButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The holder's context must be an AppCompatActivity or the cast throws; without an attached
     * summary fragment nothing is refreshed.
     */
    private void refreshSummary() {
        androidx.fragment.app.FragmentManager fm = ((AppCompatActivity) this.context).getSupportFragmentManager();
        OrderProductSummaryFragment summaryFragment;
        summaryFragment = (OrderProductSummaryFragment) fm.findFragmentById(R.id.summary);
        if (summaryFragment != null) {
            summaryFragment.onUpdateSummary(new BooleanEvent());
        }
    }

    /**
     * Sets currentRequest to one step for the item, and seeds finalRequest with it only while the
     * total is zero.
     */
    private boolean roundOrderedUnits(EquipmentRefundmentRequestedListItem item) {
        double add;
        /* точная запрошенная позиция */
        double exactAmount;

        /* запрос по неделимой позиции */
        if (OrderProductAgent.getInstance().getTransportUnitId(item.getCatalogId()) ==
                OrderProductAgent.getInstance().getOrderUnitId(item.getCatalogId())) {
            // Equal unit ids mean no rounding, and currentRequest and finalRequest keep their
            // values.
            needRounded = false;
            return true;
        }
        /* количество транспортных единиц в упаковке */
        double transportUnitCount = OrderProductAgent.getInstance().getTransportUnitCount(item.getCatalogId());
        /* введенное значение */
        double orderedValue = item.getRequest().doubleValue();
        /* ненулевой запрос кратен или в упаковке 0 */
        if ((!NumberHelper.isZero(orderedValue) && NumberHelper.isZero(orderedValue % transportUnitCount) && orderedValue != transportUnitCount) ||
                NumberHelper.isZero(transportUnitCount)) return true;
        /* запрос меньше округленного */
        else if (transportUnitCount > orderedValue) {
            // A non-zero exact multiple other than the count itself (12 of 6), or a zero count,
            // has already returned with the step unchanged; a request below one unit, including 0,
            // becomes one full unit, so count 6 gives a step of 6.
            currentRequest = transportUnitCount;
            /* устанавливаем текущее значение, если итого - 0 */
            if (NumberHelper.isZero(finalRequest)) finalRequest = currentRequest;
            return true;
        }
        /* округляем только положительное число упаковок*/
        else {
            // Otherwise the request is rounded to whole units: 14 of 6 gives 2.33, which rounds to
            // 2 for a step of 12, and 6 of 6 lands here as 6.
            exactAmount = orderedValue / transportUnitCount;
            // A non-positive rounded count falls back to 1, so the step is at least one unit.
            add = NumberHelper.isPositive(Math.round(exactAmount)) ? Math.round(exactAmount) : 1;
            /* количество заказанных единиц */
            currentRequest = transportUnitCount * add;
            /* устанавливаем текущее значение, если итого - 0 */
            if (NumberHelper.isZero(finalRequest)) finalRequest = currentRequest;
            return true;
        }

    }

    /**
     * Rounding is recomputed only while the stored request equals BigDecimal.ZERO, which equals
     * matches only at scale 0; otherwise the last step is reused.
     */
    public void add () {
        /* если кол-во еще не было добавлено, т.е. карточка создается впервые */
        if (isConsiderUnitsMultiplicity && catalogTreeItem.requestedListItem.getRequest().equals(BigDecimal.ZERO)) {
            roundOrderedUnits(catalogTreeItem.requestedListItem);
        }
        /* округленная запрошенная кратность */
        if (isConsiderUnitsMultiplicity && needRounded) {
            /* в случае перехода через 0 */
            if (finalRequest < currentRequest) finalRequest = currentRequest;
            // A total below one step, such as 0 after remove, is first lifted to the step; with a
            // step of 6, 12 becomes 18.
            finalRequest += currentRequest;
            binding.countText.setText(context.getString(R.string.simple_value,
                    FormatHelper.groupedThreeFormat.format(finalRequest)));
        }
        // Runs even without rounding, so every add saves the storage id.
        getItemData();
        refreshSummary();
    }

    /**
     * Recomputes the step on every press before subtracting it; with multiplicity off or rounding
     * disabled it changes nothing.
     */
    public void remove () {
        if (isConsiderUnitsMultiplicity) roundOrderedUnits(catalogTreeItem.requestedListItem);

        /* округленная запрошенная кратность */
        if (isConsiderUnitsMultiplicity && needRounded) {
            finalRequest -= currentRequest;
            binding.countText.setText(context.getString(R.string.simple_value,
                    FormatHelper.groupedThreeFormat.format(finalRequest)));
            getItemData();
            refreshSummary();
            refreshPanel(finalRequest);
        }
    }

    public void removeNode () {
        getTreeView().removeNode(mNode);
    }

    @Override
    public void toggle(boolean active) {
        if (active) {
            binding.arrowIcon.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOWN);
        } else {
            binding.arrowIcon.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_RIGHT);
        }
    }



    @Override
    public View createNodeView(final TreeNode node, final CatalogTreeItem catalogTreeItem) {
        // The parent comes from the item, so each CatalogTreeItem must carry the tree's container.
        binding = ListItemCatalogDirectoryTreeViewBinding.inflate(
                LayoutInflater.from(context), CatalogTreeItem.getParent(catalogTreeItem));

        binding.nameText.setText(catalogTreeItem.requestedListItem.getCatalogName());

        binding.makeRequestButton.setText("Вернуть");


        /* позиция */
        if (!catalogTreeItem.requestedListItem.isDir()) {
            // Positions show the photo and the quantity fields; the directory branch does the
            // reverse and also hides the request and VAT views.
            binding.photoIcon.setVisibility(View.INVISIBLE);
            binding.fieldsContainer.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.VISIBLE);

            /* запрошенное количество */
            mInputValue = catalogTreeItem.requestedListItem.getRequest().doubleValue();
            /* установка id возврата */
            catalogTreeItem.requestedListItem.setRefundmentId(catalogTreeItem.requestId);

            /* если для позиции создана карточка */
            if (NumberHelper.isPositive(mInputValue)) {
                // A positive stored request means a refund card already exists, so the returned
                // icon replaces the quantity and request buttons.
                binding.returnedIcon.setVisibility(View.VISIBLE);
                binding.addButtonsContainer.setVisibility(View.GONE);
                binding.makeRequestButton.setVisibility(View.GONE);
            }
            else {
                binding.returnedIcon.setVisibility(View.GONE);
                binding.makeRequestButton.setVisibility(View.GONE);
            }

            // Rounded corners of 30 dp with a 3 dp transparent border, not a circle.
            if (binding.productPhoto != null) {
                /* формируем трансформацию для изображения */
                RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
                builder.borderColor(ColorStateList.valueOf(Color.TRANSPARENT));
                builder.borderWidthDp(3);
                builder.cornerRadiusDp(30);
                builder.oval(false);
                Transformation transformation = builder.build();

                /* если путь к фото не пустой, загружаем фото из файла */
                if (!TextUtils.isEmpty(catalogTreeItem.requestedListItem.getPhotoPath())) {
                    RequestCreator requestCreator =
                            Picasso.get().load(Uri.fromFile(new File(catalogTreeItem.requestedListItem.getPhotoPath())));
                    requestCreator.error(R.drawable.image_load_error);
                    requestCreator.transform(transformation);
                    requestCreator.into(binding.productPhoto, null);
                } else { /* иначе устанавливаем плейсхолдер */
                    // A null path gets the same transformation and error drawable as a file load.
                    RequestCreator requestCreator = Picasso.get().load((String) null);
                    requestCreator.error(R.drawable.image_load_error);
                    requestCreator.transform(transformation);
                    requestCreator.into(binding.productPhoto, null);
                }
            }
        } else {
            binding.photoIcon.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.VISIBLE);
            binding.fieldsContainer.setVisibility(View.GONE);
            binding.addRequestContainer.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.GONE);
            binding.vatText.setVisibility(View.GONE);
        }

        // Stored after the view is built; add and remove read it, and their click listeners are
        // attached only after this line.
        this.catalogTreeItem = catalogTreeItem;

        binding.removeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                remove();
            }
        });

        binding.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                add();
            }
        });
        return binding.root;
    }
}
