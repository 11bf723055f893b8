/*
 * Renders one node of a product catalog tree used while building an order, and lets the user put
 * products into that order. createNodeView builds the row: directories show only a name and an
 * expand arrow, while products show photo, manufacturer, rating, VAT, price, stock and current
 * quantity, and get listeners for the make-request, add and remove buttons. add and remove pass
 * each quantity change through getItemData, which writes quantity, package unit, storage and price
 * type into the ProductOrderRequestedListItem and saves it; refreshSummary and an FSEvent then
 * update the rest of the screen. With the units-multiplicity setting on, quantities live in the
 * running double finalRequest and step by the transport unit ratio, with roundOrderedUnits
 * snapping them to multiples; otherwise mInputValue is used. add and remove rely on binding and
 * catalogTreeItem, so createNodeView must run first.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.unnamed.b.atv.model.TreeNode;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.helper.formatters.MoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryTreeViewBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.OrderProductSummaryFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog.OrderProductCatalogFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;

public class ProductCatalogTreeItemHolder extends TreeNode.BaseNodeViewHolder<ProductCatalogTreeItemHolder.CatalogTreeItem> {

    /**
     * Payload of one tree node: the catalog entry together with the order context (storage, price
     * type, order id) that is copied onto the entry whenever it is saved into the order. parent is
     * the ViewGroup the row layout is inflated against, and isLoaded starts false.
     */
    public static class CatalogTreeItem {
        public ProductOrderRequestedListItem requestedListItem;
        private ViewGroup parent;
        public int storageId;
        public int priceTypeId;
        public int requestId;
        public boolean isLoaded;

        public CatalogTreeItem(ProductOrderRequestedListItem requestedListItem, ViewGroup parent, int storageId, int priceTypeId, int requestId) {
            this.parent = parent;
            this.isLoaded = false;
            this.requestedListItem = requestedListItem;
            this.storageId = storageId;
            this.priceTypeId = priceTypeId;
            this.requestId = requestId;
        }
    }

    /**
     * Per-holder state, with one holder per tree node. binding and catalogTreeItem are assigned in
     * createNodeView and then read by every button handler.
     */
    private MoneyFormatter moneyFormatter;
    private ListItemCatalogDirectoryTreeViewBinding binding;
    /**
     * Working quantity when multiplicity rounding is off, seeded from the saved request when the
     * row is built.
     */
    private double mInputValue;
    private CatalogTreeItem catalogTreeItem;
    /**
     * Copied once from AppSettings in the constructor, so a later change to the setting does not
     * reach existing holders.
     */
    boolean isConsiderUnitsMultiplicity;
    /**
     * Last multiple computed by roundOrderedUnits; the make-request handler applies it only when
     * it is positive.
     */
    double currentRequest;
    /**
     * Running quantity in multiplicity mode; zero means "not yet initialised", and add and remove
     * then seed it from the saved request.
     */
    double finalRequest;
    BigDecimal finalRequestCompare;
    /**
     * Cleared by roundOrderedUnits when the product's transport unit is its order unit, which
     * switches add, remove and getItemData to the plain mInputValue path for the rest of this
     * holder's life.
     */
    public boolean needRounded = true;

    public ProductCatalogTreeItemHolder(Context context) {
        super(context);
        moneyFormatter = new DefaultMoneyFormatter();
        isConsiderUnitsMultiplicity = AppSettings.isConsiderUnitsMultiplicity();
    }

    /**
     * Called by the tree view when the node expands or collapses; a down chevron marks an expanded
     * directory and a right chevron a collapsed one.
     */
    @Override
    public void toggle(boolean active) {
        if (active) {
            binding.arrowIcon.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOWN);
        } else {
            binding.arrowIcon.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_RIGHT);
        }
    }

    @Override
    public View createNodeView(final TreeNode node, final CatalogTreeItem value) {
        // The binding is replaced on every call, so the add and remove handlers always act on the
        // most recently built row.
        binding = ListItemCatalogDirectoryTreeViewBinding.inflate(LayoutInflater.from(context), value.parent);
        binding.nameText.setText(value.requestedListItem.getCatalogName());
        // Directories show only the name and the expand arrow; all product fields, the request
        // buttons, the photo and the VAT line are hidden.
        if (value.requestedListItem.isDir()) {
            binding.photoIcon.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.VISIBLE);
            binding.fieldsContainer.setVisibility(View.GONE);
            binding.addRequestContainer.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.GONE);
            binding.vatText.setVisibility(View.GONE);
        } else {
            binding.photoIcon.setVisibility(View.INVISIBLE);
            binding.fieldsContainer.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.VISIBLE);
            // The stored request seeds mInputValue, and the order id is stamped onto the entry
            // before anything else can save it.
            mInputValue = value.requestedListItem.getRequest().doubleValue();
            value.requestedListItem.setOrderId(value.requestId);

            // A product already in the order shows the plus/minus container; otherwise only the
            // make-request button is shown.
            if (NumberHelper.isPositive(mInputValue)) {
                binding.makeRequestButton.setVisibility(View.GONE);
                binding.addButtonsContainer.setVisibility(View.VISIBLE);
            } else {
                binding.makeRequestButton.setVisibility(View.VISIBLE);
            }

            if (binding.productPhoto != null) {

                // Photo styling: 30dp rounded corners, a transparent 3dp border and a non-oval
                // shape, shared by both load branches.
                RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
                builder.borderColor(ColorStateList.valueOf(Color.TRANSPARENT));
                builder.borderWidthDp(3);
                builder.cornerRadiusDp(30);
                builder.oval(false);

                Transformation transformation = builder.build();
                // A non-empty photo path is loaded as a local file URI. With no path, Picasso is
                // given a null path, and the same error drawable and transformation are
                // configured.
                if (!TextUtils.isEmpty(value.requestedListItem.getPhotoPath())) {
                    RequestCreator creator = Picasso.get()
                            .load(Uri.fromFile(new File(value.requestedListItem.getPhotoPath())));
                    creator.error(R.drawable.image_load_error);
                    creator.transform(transformation);
                    creator.into(binding.productPhoto, null);
                } else {
                    RequestCreator creator = Picasso.get()
                            .load((String) null);
                    creator.error(R.drawable.image_load_error);
                    creator.transform(transformation);
                    creator.into(binding.productPhoto, null);
                }
            }

            // Manufacturer and rating each reveal the shared container when present; the container
            // is hidden again further down only if both are empty.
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
            // A non-empty VAT rate is shown in grey. Otherwise only the text is set to a dash, and
            // the view keeps whatever visibility the layout gives it.
            if (value.requestedListItem.getVat() != null && !value.requestedListItem.getVat().equals("")) {
                binding.vatText.setText(("Ставка НДС: " + value.requestedListItem.getVat()));
                binding.vatText.setTextColor(App.instance.getColor(R.color.grey_400));
                binding.vatText.setVisibility(View.VISIBLE);
            } else {
                binding.vatText.setText("Ставка НДС: - ");
            }

            if (TextUtils.isEmpty(value.requestedListItem.getRating()) && TextUtils.isEmpty(value.requestedListItem.getManufacturer())) {
                binding.producerRatingContainer.setVisibility(View.GONE);
            }
            // The count label is visible only while the stored quantity is positive.
            binding.countText.setVisibility(NumberHelper.isPositive(Double.valueOf(mInputValue)) ? View.VISIBLE : View.GONE);

            // With no transport unit, the count is formatted to three decimals. With one, the
            // integer parts are compared: request 7 and ratio 6 leave remainder 1, so the raw
            // BigDecimal "7" is shown, while request 12 leaves 0 and is formatted. toBigInteger
            // truncates, so a ratio of 2.5 is treated as 2.
            if (value.requestedListItem.getTransportUnitName().equals("")) {
                binding.countText.setText(Formatter.formatDecimal(value.requestedListItem.getRequest(), 3, true));
            } else {
                BigDecimal request = value.requestedListItem.getRequest();
                if (request.toBigInteger().mod((value.requestedListItem.getTransportUnitRatio().toBigInteger())).compareTo(BigInteger.ZERO) > 0) {
                    binding.countText.setText(String.valueOf(request));
                } else {
                    binding.countText.setText(Formatter.formatDecimal(value.requestedListItem.getRequest(), 3, true));
                }
            }
            // Adds the product to the order with a starting quantity. Alcohol first needs a trade
            // point (its id is read from the catalog fragment's static filter bundle under "t_id")
            // that is marked as working with EGAIS and has no ban on alcohol sales; otherwise a
            // warning is shown and nothing is saved.
            binding.makeRequestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Для алкогольного товара проверяем, работает ли торговая точка с ЕГАИС
                    if (value.requestedListItem.isAlcohol()) {
                        int tradePointId = OrderProductCatalogFragment.filterBundle.getInt("t_id");
                        TradePointItem tradePointItem = TradePointAgent.getInstance().getItem(tradePointId);
                        // If no trade point is found for the id, the click does nothing.
                        if (tradePointItem != null) {
                            if (!tradePointItem.isEguis()) {
                                //Если нет - предупреждаем пользователя и не добавляем в заказ
                                MessageHelper.showMessage((FragmentActivity) context, context.getString(R.string.order_warning_tradepoint_not_sale_alc));
                            } else {
                                if (tradePointItem.isAlcSaleNotAllowed()) {
                                    //Если да - проверяем, разрешена ли продажа алкоголя
                                    //Если нельзя - предупреждаем пользователя и не добавляем в заказ
                                    MessageHelper.showMessage((FragmentActivity) context, context.getString(R.string.order_warning_tradepoint_alc_sale_not_allowed));
                                } else {
                                    //Можно, добавляем дальше в заказ
                                    value.requestedListItem.setOrderId(value.requestId);
                                    // The default quantity is one base unit; when the product has
                                    // a transport unit, the package unit is set and the request
                                    // becomes one full transport unit, e.g. ratio 6 gives 6.
                                    value.requestedListItem.setRequest(BigDecimal.ONE);
                                    if (value.requestedListItem.getTransportUnitName().equals("")) {
                                        value.requestedListItem.getOrderPackageUnit().setId(0);
                                        value.requestedListItem.getOrderPackageUnit().setCount(BigDecimal.ZERO);
                                    } else {
                                        value.requestedListItem.getOrderPackageUnit().setId(value.requestedListItem.getTransportUnitsId());
                                        value.requestedListItem.getOrderPackageUnit().setCount(value.requestedListItem.getTransportUnitRatio());
                                        value.requestedListItem.setUnitName(value.requestedListItem.getTransportUnitName());
                                        value.requestedListItem.setRequest(value.requestedListItem.getTransportUnitRatio());
                                    }
                                    value.requestedListItem.setStorageId(value.storageId);
                                    value.requestedListItem.setPriceTypeId(value.priceTypeId);
                                    mInputValue = value.requestedListItem.getRequest().doubleValue();
                                    boolean quantityEnteredAccordingCriteria = true;
                                    // In multiplicity mode the starting quantity is snapped by
                                    // roundOrderedUnits, and a positive currentRequest replaces
                                    // it, e.g. request 1 with a transport count of 6 becomes 6.
                                    if (isConsiderUnitsMultiplicity && needRounded) {
                                        quantityEnteredAccordingCriteria = roundOrderedUnits(value.requestedListItem);
                                        if (NumberHelper.isPositive(currentRequest)) {
                                            value.requestedListItem.setRequest(new BigDecimal(currentRequest));
                                        }
                                    }
                                    if (quantityEnteredAccordingCriteria) {
                                        // The UI is updated only if the save reports success: a
                                        // short toast, the order-changed event, the count label,
                                        // swapping the make button for plus/minus, and a summary
                                        // refresh.
                                        if (value.requestedListItem.save()) {
                                            Toast.makeText(context, context.getString(R.string.order_product_product_added), Toast.LENGTH_SHORT).show();
                                            EventBus.reregisterAndPost(this, new FSEvent(1000010));
                                            binding.countText.setVisibility(View.VISIBLE);
                                            if (value.requestedListItem.getTransportUnitName().equals("")) {
                                                binding.countText.setText(context.getString(R.string.simple_value, Formatter.formatDecimal(value.requestedListItem.getRequest(), 3, true)));
                                            } else {
                                                value.requestedListItem.getRequest().divide(value.requestedListItem.getTransportUnitRatio(), 3, RoundingMode.DOWN);
                                                binding.countText.setText(context.getString(R.string.simple_value, Formatter.formatDecimal(value.requestedListItem.getRequest(), 3, true)));
                                            }
                                            binding.makeRequestButton.setVisibility(View.GONE);
                                            binding.addButtonsContainer.setVisibility(View.VISIBLE);
                                            refreshSummary();
                                        }
                                    } else {
                                        // A long toast, centered on screen and with its text
                                        // centered by an AlignmentSpan, tells the user that the
                                        // quantity was changed to match the unit multiplicity.
                                        String message = context.getString(R.string.quantity_in_order_changed_according_to_quantization);
                                        SpannableString spanString = new SpannableString(message);
                                        spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, message.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                        Toast toast = Toast.makeText(context, spanString, Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                }
                            }
                        }
                    } else {
                        //Заказ продолжается
                        value.requestedListItem.setOrderId(value.requestId);
                        // Same sequence as the alcohol branch once its trade point checks pass:
                        // quantity of one or one transport unit, storage and price type, optional
                        // rounding, then save and UI update.
                        value.requestedListItem.setRequest(BigDecimal.ONE);
                        if (value.requestedListItem.getTransportUnitName().equals("")) {
                            value.requestedListItem.getOrderPackageUnit().setId(0);
                            value.requestedListItem.getOrderPackageUnit().setCount(BigDecimal.ZERO);
                        } else {
                            value.requestedListItem.getOrderPackageUnit().setId(value.requestedListItem.getTransportUnitsId());
                            value.requestedListItem.getOrderPackageUnit().setCount(value.requestedListItem.getTransportUnitRatio());
                            value.requestedListItem.setUnitName(value.requestedListItem.getTransportUnitName());
                            value.requestedListItem.setRequest(value.requestedListItem.getTransportUnitRatio());
                        }
                        value.requestedListItem.setStorageId(value.storageId);
                        value.requestedListItem.setPriceTypeId(value.priceTypeId);
                        mInputValue = value.requestedListItem.getRequest().doubleValue();
                        boolean quantityEnteredAccordingCriteria = true;
                        if (isConsiderUnitsMultiplicity && needRounded) {
                            quantityEnteredAccordingCriteria = roundOrderedUnits(value.requestedListItem);
                            if (NumberHelper.isPositive(currentRequest)) {
                                value.requestedListItem.setRequest(new BigDecimal(currentRequest));
                            }
                        }
                        if (quantityEnteredAccordingCriteria) {
                            if (value.requestedListItem.save()) {
                                Toast.makeText(context, context.getString(R.string.order_product_product_added), Toast.LENGTH_SHORT).show();
                                EventBus.reregisterAndPost(this, new FSEvent(1000010));
                                binding.countText.setVisibility(View.VISIBLE);
                                if (value.requestedListItem.getTransportUnitName().equals("")) {
                                    binding.countText.setText(context.getString(R.string.simple_value, Formatter.formatDecimal(value.requestedListItem.getRequest(), 3, true)));
                                } else {
                                    value.requestedListItem.getRequest().divide(value.requestedListItem.getTransportUnitRatio(), 3, RoundingMode.DOWN);
                                    binding.countText.setText(context.getString(R.string.simple_value, Formatter.formatDecimal(value.requestedListItem.getRequest(), 3, true)));
                                }
                                binding.makeRequestButton.setVisibility(View.GONE);
                                binding.addButtonsContainer.setVisibility(View.VISIBLE);
                                refreshSummary();
                            }
                        } else {
                            String message = context.getString(R.string.quantity_in_order_changed_according_to_quantization);
                            SpannableString spanString = new SpannableString(message);
                            spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, message.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            Toast toast = Toast.makeText(context, spanString, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                }
            });
            // For products sold in transport units, the price shown is per transport unit: 12.50
            // per piece with a ratio of 6 is shown as 75.00.
            if (value.requestedListItem.getTransportUnitName().equals("")) {
                binding.priceText.setText(moneyFormatter.format(value.requestedListItem.getPrice()));
            } else {
                BigDecimal price = value.requestedListItem.getPrice().multiply(value.requestedListItem.getTransportUnitRatio());
                binding.priceText.setText(moneyFormatter.format(price));
            }
            // With no ratio, a positive price without VAT is shown as stored; with a ratio, it is
            // scaled by the ratio in the same way as the main price. A non-positive or missing
            // value hides the label but keeps its space.
            if (NumberHelper.isZeroOrNull(value.requestedListItem.getTransportUnitRatio()) && !NumberHelper.isNonPositive(value.requestedListItem.getPriceWithoutVat()) && value.requestedListItem.getPriceWithoutVat() != null) {
                binding.priceWithoutVatText.setVisibility(View.VISIBLE);
                binding.priceWithoutVatText.setText(moneyFormatter.format(value.requestedListItem.getPriceWithoutVat()));
                binding.priceWithoutVatText.setTextColor(App.instance.getColor(R.color.white));
            }else {
                if (!NumberHelper.isNonPositive(value.requestedListItem.getPriceWithoutVat()) && value.requestedListItem.getPriceWithoutVat() != null) {
                    BigDecimal priceWithoutVat = value.requestedListItem.getPriceWithoutVat().multiply(value.requestedListItem.getTransportUnitRatio());
                    binding.priceWithoutVatText.setVisibility(View.VISIBLE);
                    binding.priceWithoutVatText.setText(moneyFormatter.format(priceWithoutVat));
                    binding.priceWithoutVatText.setTextColor(App.instance.getColor(R.color.white));
                } else {
                    binding.priceWithoutVatText.setVisibility(View.INVISIBLE);
                }
            }

            // A non-negative virtual-storage maximum caps the displayed stock: with a maximum of
            // 100 and a real rest of 250, the label shows 100. A negative setting disables the
            // cap.
            BigDecimal virtualStorageRest = new BigDecimal(AppSettings.getVirtualStorageMaxRest());

            if (AppSettings.getVirtualStorageMaxRest() >= 0 && NumberHelper.isNonPositive(virtualStorageRest.subtract(value.requestedListItem.getRest()))) {
                binding.restText.setText(context.getString(R.string.value_pair, FormatHelper.groupedThreeFormat.format((double) AppSettings.getVirtualStorageMaxRest()), value.requestedListItem.getUnitName()));
            } else if (value.requestedListItem.getTransportUnitName().equals("")) {
                binding.restText.setText(context.getString(R.string.value_pair, Formatter.formatWithSpaces(value.requestedListItem.getRest()), value.requestedListItem.getUnitName()));
            } else {
                // Stock is shown in whole transport units, rounding down: a rest of 25 with a
                // ratio of 6 is shown as 4.
                BigDecimal restInTransportUnits = value.requestedListItem.getRest().divide(value.requestedListItem.getTransportUnitRatio(), 0, RoundingMode.DOWN);
                binding.restText.setText(context.getString(R.string.value_pair, Formatter.formatWithSpaces(restInTransportUnits), value.requestedListItem.getUnitName()));
            }
        }
        // A negative price greys out the name and stock of a product and hides its price; the
        // short-circuit keeps directories on the normal black style without reading their price.
        if (!value.requestedListItem.isDir() && value.requestedListItem.getPrice().doubleValue() < 0.0) {
            binding.nameText.setTextColor(App.instance.getColor(R.color.grey_400));
            binding.restText.setTextColor(App.instance.getColor(R.color.grey_400));
            binding.priceText.setVisibility(View.INVISIBLE);
        } else {
            binding.nameText.setTextColor(App.instance.getColor(R.color.black));
            binding.restText.setTextColor(App.instance.getColor(R.color.black));
            binding.priceText.setVisibility(View.VISIBLE);
        }

        // These listeners are attached to directory rows too, but the plus/minus container they
        // sit in is hidden there.
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        binding.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        // Stored last, so add and remove always refer to the item of the view returned here.
        catalogTreeItem = value;
        return binding.getRoot();
    }

    /**
     * Increases the quantity by one step and saves it. In multiplicity mode the step is the
     * transport unit ratio, applied to finalRequest; otherwise it is one base unit, or the ratio
     * when a transport unit is set, applied to mInputValue.
     */
    public void add() {
        // The equals check is scale-sensitive on BigDecimal, so only a request stored exactly as
        // ZERO triggers the re-rounding here.
        if (isConsiderUnitsMultiplicity && catalogTreeItem.requestedListItem.getRequest().equals(BigDecimal.ZERO)) {
            //Пересчитываем, если в текущем заказе нет такого товара
            roundOrderedUnits(catalogTreeItem.requestedListItem);
        }
        // finalRequest is seeded from the saved request, raised to at least one ratio, then
        // increased by a ratio: a saved 6 with ratio 6 becomes 12, and a saved 0 is first raised
        // to 6 and then becomes 12.
        if (isConsiderUnitsMultiplicity && needRounded) {
            currentRequest = catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue();
            if (NumberHelper.isZero(finalRequest)) {
                finalRequest = catalogTreeItem.requestedListItem.getRequest().doubleValue();
            }
            if (finalRequest < currentRequest) {
                finalRequest = currentRequest;
            }
            finalRequest = finalRequest + currentRequest;
            binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(finalRequest)));
        } else {
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                mInputValue++;
            } else {
                mInputValue = mInputValue + (catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue());
            }
            // The plain path saves and refreshes the summary here, and both paths save and refresh
            // again at the end of the method.
            getItemData();
            refreshSummary();
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(mInputValue)));
            } else {
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(mInputValue)));
            }
        }
        // Saves the quantity chosen by whichever branch ran and updates the summary panel.
        getItemData();
        refreshSummary();
    }

    /**
     * Decreases the quantity by one step, saves it and posts the order-changed event; when the
     * result is zero, refreshPanel brings back the make-request button.
     */
    public void remove() {
        if (isConsiderUnitsMultiplicity) {
            roundOrderedUnits(catalogTreeItem.requestedListItem);
        }
        // finalRequest is seeded from the saved request when zero and then reduced by one ratio
        // while it is positive: 12 with ratio 6 becomes 6, then 0, and the next call keeps it at
        // 0.
        if (isConsiderUnitsMultiplicity && needRounded) {
            if (NumberHelper.isZero(finalRequest)) {
                finalRequest = catalogTreeItem.requestedListItem.getRequest().doubleValue();
            }
            if(finalRequest > 0) {
                finalRequest = finalRequest - catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue();
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(finalRequest)));
            }else {
                finalRequest = 0;
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(finalRequest)));
            }
            getItemData();
            refreshSummary();
            refreshPanel(finalRequest);
            EventBus.reregisterAndPost(this, new FSEvent(1000010));
            finalRequestCompare = catalogTreeItem.requestedListItem.getTransportUnitRatio();
        } else {
            // Without multiplicity, a full transport unit is removed when the request holds at
            // least one and a transport unit is named; otherwise one base unit is removed, and
            // anything below one is cleared. For example, 2.5 with no transport unit becomes 1.5,
            // and 0.4 becomes 0.
            finalRequestCompare = catalogTreeItem.requestedListItem.getRequest();
            if (finalRequestCompare.compareTo(catalogTreeItem.requestedListItem.getTransportUnitRatio()) >= 0 && !catalogTreeItem.requestedListItem.getTransportUnitName().isEmpty()) {
                mInputValue = mInputValue - catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue();
            } else if (mInputValue >= 1) {
                mInputValue = mInputValue - 1;
            } else {
                mInputValue = mInputValue - mInputValue;
            }
            getItemData();
            refreshSummary();
            refreshPanel(mInputValue);
            EventBus.reregisterAndPost(this, new FSEvent(1000010));
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(mInputValue)));

            } else {
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(mInputValue)));
            }
            getItemData();
            refreshSummary();
            refreshPanel(mInputValue);
            EventBus.reregisterAndPost(this, new FSEvent(1000010));
        }
    }

    /**
     * Writes the current quantity into the item and saves it, taking finalRequest in multiplicity
     * mode and mInputValue otherwise. new BigDecimal(double) keeps the exact binary value of the
     * double. The package unit, unit name, storage and price type are refreshed so the saved row
     * matches the product's transport-unit setup.
     */
    private void getItemData() {
        if (isConsiderUnitsMultiplicity && needRounded) {
            catalogTreeItem.requestedListItem.setRequest(new BigDecimal(finalRequest));
        } else {
            catalogTreeItem.requestedListItem.setRequest(new BigDecimal(mInputValue));
        }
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
        catalogTreeItem.requestedListItem.save();
    }

    /**
     * Only a quantity of zero changes the panel: the order-changed event is posted and the row
     * goes back to showing the make-request button.
     */
    private void refreshPanel(double value) {
        if (NumberHelper.isZero(value)) {
            EventBus.reregisterAndPost(this, new FSEvent(1000010));
            binding.addButtonsContainer.setVisibility(View.GONE);
            binding.makeRequestButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes this holder's node from the tree view that owns it, using the node kept by the base
     * holder.
     */
    public void removeNode() {
        getTreeView().removeNode(mNode);
    }

    /**
     * Looks up the summary fragment in the hosting activity, so context must be an
     * AppCompatActivity; when the fragment is not attached, nothing is refreshed.
     */
    private void refreshSummary() {
        OrderProductSummaryFragment summaryFragment = (OrderProductSummaryFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.summary);
        if (summaryFragment != null) {
            summaryFragment.onUpdateSummary(new BooleanEvent());
        }
    }

    /**
     * Snaps the item's request to the transport unit count that OrderProductAgent holds for the
     * catalog id, storing the result in currentRequest and seeding finalRequest when it is zero.
     * Every path returns true.
     */
    private boolean roundOrderedUnits(ProductOrderRequestedListItem requestedListItem) {
        // When the transport unit and the order unit are the same, no rounding applies and
        // needRounded is switched off for good.
        if (OrderProductAgent.getInstance().getTransportUnitId(requestedListItem.getCatalogId()) == OrderProductAgent.getInstance().getOrderUnitId(requestedListItem.getCatalogId())) {
            needRounded = false;
            return true;
        }
        double requestCount = OrderProductAgent.getInstance().getTransportUnitCount(requestedListItem.getCatalogId());
        double request = requestedListItem.getRequest().doubleValue();
        double requestNew = request / requestCount;
        double remainder = request % requestCount;
        // An exact multiple other than a single unit (request 12, count 6), or a zero count, is
        // accepted unchanged; a zero request also lands here because 0 % count is 0.
        if ((NumberHelper.isZero(remainder) && request != requestCount) || NumberHelper.isZero(requestCount)) {
            return true;
        } else {
            // кратность больше заказанного количества
            if (requestCount > request) {
                // A request below one multiple is raised to one multiple: request 3 with count 6
                // gives 6.
                currentRequest = requestCount;
                if (NumberHelper.isZero(finalRequest)) {
                    finalRequest = currentRequest;
                }
                return true;//добавляем в заказ кратное количество
            }   else {
                // Округляем
                requestNew = NumberHelper.isPositive(Long.valueOf(Math.round(requestNew))) ? Math.round(requestNew) : 1.0;
                currentRequest = requestNew * requestCount;
                if (NumberHelper.isZero(finalRequest)) {
                    finalRequest = currentRequest;
                }
                return true;//добавляем в заказ округленное количество
            }
        }
    }
}
