/*
 * Shows one catalog tree node as a row and keeps a product's requested quantity in step with its
 * plus and minus buttons. A folder row gets an expand chevron; a product row gets a photo,
 * producer, rating and the buttons. createNodeView builds the row and stores the item. add and
 * remove change the count and show it. They then pass it to getItemData, which writes the request
 * and packaging unit onto the item and saves it, and refreshSummary updates the summary fragment.
 * With the units-multiplicity setting on, roundOrderedUnits picks a step from the transport unit
 * count and the count runs in finalRequest; otherwise it runs in mInputValue.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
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
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestedListItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * add, remove and refreshPanel use binding and catalogTreeItem, which are set only in
 * createNodeView, so the row view must exist before they run.
 */
public class RestCatalogTreeItemHolder extends TreeNode.BaseNodeViewHolder<RestCatalogTreeItemHolder.CatalogTreeItem> {
    private ListItemCatalogDirectoryTreeViewBinding binding;
    /**
     * Quantity in base units used when rounding is off; createNodeView seeds it from the item's
     * shelf remainder, and add and remove step it by 1 or by the transport unit ratio.
     */
    private double mInputValue;
    private double mInputValueStorage;
    private MoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    /**
     * Running requested quantity in rounding mode; it starts at zero, so the first
     * roundOrderedUnits call that computes a step also copies that step here.
     */
    double finalRequest;
    /**
     * Step size in rounding mode, a whole number of transport units as computed by
     * roundOrderedUnits.
     */
    double currentRequest;
    /**
     * Starts true and is only cleared by roundOrderedUnits when the transport and order units are
     * the same unit, which moves add and remove onto the plain counter path for good.
     */
    public boolean needRounded = true;
    /**
     * Read once when the holder is built, so a later change of the setting does not reach rows
     * already created.
     */
    boolean isConsiderUnitsMultiplicity = AppSettings.isConsiderUnitsMultiplicity();
    private CatalogTreeItem catalogTreeItem;

    public RestCatalogTreeItemHolder(final Context context) {
        super(context);
    }

    /**
     * Copies the current count onto the item and saves it: the rounded total in rounding mode,
     * otherwise mInputValue. An empty transport unit name means no packaging unit, so its id and
     * count are zeroed. Otherwise the transport unit id, ratio and name are copied over. Storage
     * and price type are always stamped from the tree item before the save.
     */
    private void getItemData() {
        if (isConsiderUnitsMultiplicity && needRounded) {
            catalogTreeItem.requestedListItem.setRequest(new BigDecimal(finalRequest));
        } else {
            catalogTreeItem.requestedListItem.setRequest(new BigDecimal(mInputValue));
        }
        if (catalogTreeItem.requestedListItem.getTransportUnitName().equals(""))  {
            catalogTreeItem.requestedListItem.getOrderPackageUnit().setId(0);
            catalogTreeItem.requestedListItem.getOrderPackageUnit().setCount(BigDecimal.ZERO);
        } else {
            catalogTreeItem.requestedListItem.getOrderPackageUnit().
                    setId(catalogTreeItem.requestedListItem.getTransportUnitsId());
            catalogTreeItem.requestedListItem.getOrderPackageUnit().
                    setCount(catalogTreeItem.requestedListItem.getTransportUnitRatio());
            catalogTreeItem.requestedListItem.setUnitName(catalogTreeItem.requestedListItem.getTransportUnitName());
        }
        catalogTreeItem.requestedListItem.setStorageId(catalogTreeItem.storageId);
        catalogTreeItem.requestedListItem.setPriceTypeId(catalogTreeItem.priceTypeId);
        catalogTreeItem.requestedListItem.save();
    }

    /**
     * Only a zero quantity changes anything: it posts the event and swaps the plus/minus buttons
     * for the make-request button; a non-zero value leaves the panel as it is.
     */
    private void refreshPanel(double request) {
        if (NumberHelper.isZero(request)) {
            EventBus.reregisterAndPost(this, new FSEvent(1000010));
            binding.addButtonsContainer.setVisibility(View.GONE);
            binding.makeRequestButton.setVisibility(View.VISIBLE);
        }
    }

    private void refreshSummary() {
        // The cast needs the holder's context to be an AppCompatActivity; when no summary fragment
        // sits in R.id.summary, nothing is refreshed.
        OrderProductSummaryFragment fragment = (OrderProductSummaryFragment) ((AppCompatActivity) context)
                .getSupportFragmentManager()
                .findFragmentById(R.id.summary);
        if (fragment != null) {
            fragment.onUpdateSummary(new BooleanEvent());
        }
    }

    /**
     * Works out the rounding step for the item's catalog entry. Every path returns true, so
     * callers rely only on its effects on needRounded, currentRequest and finalRequest, and
     * finalRequest is only set while it is still zero.
     */
    private boolean roundOrderedUnits(ProductRestRequestedListItem item) {
        if (OrderProductAgent.getInstance().getTransportUnitId(item.getCatalogId()) ==
                OrderProductAgent.getInstance().getOrderUnitId(item.getCatalogId())) {
            needRounded = false;
            return true;
        }
        double ratio = OrderProductAgent.getInstance().getTransportUnitCount(item.getCatalogId());
        double initialValue = item.getRequest().doubleValue();
        // A non-zero exact multiple other than the ratio itself, or a zero ratio, leaves the step
        // unchanged. Example: 20 with ratio 10 keeps the step.
        if (NumberHelper.isZero(initialValue % ratio) && initialValue != ratio
                && !NumberHelper.isZero(initialValue)
                || NumberHelper.isZero(ratio)) {
            return true;
         } else if (ratio > initialValue) {
            currentRequest = ratio;
            if (NumberHelper.isZero(finalRequest)) {
                finalRequest = currentRequest;
            }
            return true;
        } else {
            // Otherwise the request is rounded to the nearest count of units, at least one.
            // Example: request 25 with ratio 10 gives 2.5, rounded to 3, so the step is 30;
            // request 10 with ratio 10 skips the first branch and gives 1 unit, a step of 10.
            double rowCount = initialValue / ratio;
            long roundeRatio;
            if (NumberHelper.isPositive(Math.round(rowCount))) {
                roundeRatio = Math.round(rowCount);
            } else {
                roundeRatio = 1;
            }
            currentRequest = roundeRatio* ratio;
            if (NumberHelper.isZero(finalRequest)) {
                finalRequest = currentRequest;
            }
            return true;
        }
    }


    public void add() {
        // The step is worked out here only while the saved request equals zero; BigDecimal.equals
        // also compares scale, so a zero with another scale, such as 0.00, does not match.
        if (isConsiderUnitsMultiplicity && catalogTreeItem.requestedListItem.getRequest().equals(BigDecimal.ZERO)) {
            roundOrderedUnits(catalogTreeItem.requestedListItem);
        }
        if (isConsiderUnitsMultiplicity && needRounded) {
            // The total is first raised to one step if it is below that, then one step is added.
            // Example: finalRequest 12 and step 12 give 24.
            if (finalRequest < currentRequest) {
                finalRequest = currentRequest;
            }
            finalRequest = finalRequest + currentRequest;
            binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(finalRequest)));
        } else {
            // Without a transport unit name each press adds one base unit; with one it adds the
            // transport ratio in base units.
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                mInputValue += 1;
            } else {
                mInputValue = mInputValue + catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue();
            }
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(mInputValue)));
            } else {
                // The display shows packages, not base units. Example: ratio 6 and mInputValue 18
                // show 3.
                double inPackUnits = mInputValue / catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue();
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(inPackUnits)));
            }
        }
        // Each press is saved before the summary is refreshed.
        getItemData();
        refreshSummary();
    }

    /**
     * Unlike add, rounding is recomputed on every press. The value is floored at zero, where
     * refreshPanel resets the panel.
     */
    public void remove() {
        if (isConsiderUnitsMultiplicity) {
            roundOrderedUnits(catalogTreeItem.requestedListItem);
        }
        if (isConsiderUnitsMultiplicity && needRounded) {
            // Example: finalRequest 24 and step 12 give 12, then 0, at which point refreshPanel
            // brings back the make-request button.
            finalRequest = Math.max(0, finalRequest - currentRequest);
            binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(finalRequest)));
            getItemData();
            refreshSummary();
            refreshPanel(finalRequest);
        } else {
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                mInputValue = Math.max(0, mInputValue - 1);
            } else {
                // Floored at zero. Example: mInputValue 4 with ratio 6 becomes 0, not -2.
                mInputValue = Math.max(0, mInputValue - catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue());
            }
            if (catalogTreeItem.requestedListItem.getTransportUnitName().equals("")) {
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(mInputValue)));
            } else {
                double inPackUnits = mInputValue / catalogTreeItem.requestedListItem.getTransportUnitRatio().doubleValue();
                binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(inPackUnits)));
            }
            getItemData();
            refreshSummary();
            refreshPanel(mInputValue);
        }
    }


    /**
     * Detaches this holder's node from the tree view that owns it.
     */
    public void removeNode() {
        getTreeView().removeNode(mNode);
    }

    /**
     * The tree view calls this on expand and collapse: the chevron points down when expanded and
     * right when collapsed.
     */
    @Override
    public void toggle(boolean active) {
        if (active) {
            binding.arrowIcon.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOWN);
        } else {
            binding.arrowIcon.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_RIGHT);
        }
    }

    /**
     * Products show the detail fields and seed mInputValue and mInputValueStorage from the item's
     * remainders. Folders show the folder icon and chevron and hide the product-only views. Both
     * kinds get the plus and minus listeners. The item is stored before the view is returned, so
     * it is set before any click can reach add or remove.
     */
    @Override
    public View createNodeView(TreeNode node, final CatalogTreeItem catalogTreeItem) {
        ListItemCatalogDirectoryTreeViewBinding binding = ListItemCatalogDirectoryTreeViewBinding.inflate(LayoutInflater.from(context),
                CatalogTreeItem.getParent(catalogTreeItem));
        // Kept in the field because toggle, refreshPanel, add and remove update this row's views
        // later.
        this.binding = binding;

        String name = catalogTreeItem.requestedListItem.getCatalogName();
        binding.nameText.setText(name);


        if (!catalogTreeItem.requestedListItem.isDir()) {
            binding.photoIcon.setVisibility(View.INVISIBLE);

            binding.fieldsContainer.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.GONE);

            binding.productPhoto.setVisibility(View.VISIBLE);

            mInputValue = catalogTreeItem.requestedListItem.getShelfRemainder();
            mInputValueStorage = catalogTreeItem.requestedListItem.getStorageRemainder();

            // A requested product shows only the requested icon and hides both the add buttons and
            // the make-request button; otherwise the add buttons keep their layout visibility.
            if (catalogTreeItem.requestedListItem.isRequested()) {
                this.binding.returnedIcon.setVisibility(View.GONE);
                this.binding.requestedIcon.setVisibility(View.VISIBLE);
                this.binding.makeRequestButton.setVisibility(View.GONE);
                this.binding.addButtonsContainer.setVisibility(View.GONE);
            } else {
                this.binding.returnedIcon.setVisibility(View.GONE);
                this.binding.requestedIcon.setVisibility(View.GONE);
                this.binding.makeRequestButton.setVisibility(View.GONE);
            }

            if (this.binding.productPhoto != null) {
                // Rounded corners of 30dp with a 3dp transparent border, not an oval.
                RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
                builder.borderColor(Color.TRANSPARENT);
                builder.borderWidthDp(3);
                builder.cornerRadiusDp(30);
                builder.oval(false);
                Transformation roundedTransformation = builder.build();

                if (!TextUtils.isEmpty(catalogTreeItem.requestedListItem.getPhotoPath())) {
                    Picasso.get()
                            .load(Uri.fromFile(new File(catalogTreeItem.requestedListItem.getPhotoPath())))
                            .error(R.drawable.image_load_error)
                            .transform(roundedTransformation).into(this.binding.productPhoto, null);
                } else {
                    // With no photo path Picasso is given null, which cancels any pending load
                    // into this view instead of loading an image.
                    Picasso.get()
                            .load((String) null)
                            .error(R.drawable.image_load_error)
                            .transform(roundedTransformation).into(this.binding.productPhoto, null);
                }
            }

            // The shared producer/rating container is shown when either value is present; a
            // missing value hides only its own text.
            if (catalogTreeItem.requestedListItem.getManufacturer() != null) {
                this.binding.producerText.setText(catalogTreeItem.requestedListItem.getManufacturer());
                this.binding.producerRatingContainer.setVisibility(View.VISIBLE);
            } else {
                this.binding.producerText.setVisibility(View.GONE);
            }
            if (catalogTreeItem.requestedListItem.getRating() != null) {
                this.binding.ratingText.setText(catalogTreeItem.requestedListItem.getRating());
                this.binding.producerRatingContainer.setVisibility(View.VISIBLE);
            } else {
                this.binding.ratingText.setVisibility(View.GONE);
            }

        } else {
            binding.photoIcon.setVisibility(View.VISIBLE);

            binding.arrowIcon.setVisibility(View.VISIBLE);

            binding.fieldsContainer.setVisibility(View.GONE);
            binding.addRequestContainer.setVisibility(View.GONE);

            binding.productPhoto.setVisibility(View.GONE);
            binding.vatText.setVisibility(View.GONE);
        }

        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add();
            }
        });

        binding.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });
        this.catalogTreeItem = catalogTreeItem;
        return binding.getRoot();
    }

    /**
     * Payload of one tree node: the product record, the storage and price type that getItemData
     * stamps on it when saving, and the parent ViewGroup used when inflating the row.
     */
    public static class CatalogTreeItem {
        public ProductRestRequestedListItem requestedListItem;
        public boolean isLoaded;
        private ViewGroup parent;
        public int storageId;
        public int priceTypeId;
        public int requestId;

        public CatalogTreeItem(ProductRestRequestedListItem requestedListItem, ViewGroup parent,
                               int storageId, int priceTypeId, int requestId) {
            this.parent = parent;
            isLoaded = false;
            this.requestedListItem = requestedListItem;
            this.storageId = storageId;
            this.priceTypeId = priceTypeId;
            this.requestId = requestId;
        }

        /**
         * Static accessor for the private parent, used by createNodeView when inflating.
         */
        public static ViewGroup getParent(CatalogTreeItem catalogTreeItem) {
            return catalogTreeItem.parent;
        }
    }
}
