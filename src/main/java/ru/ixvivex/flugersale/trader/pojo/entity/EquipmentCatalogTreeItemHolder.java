/*
 * Renders one node of an equipment catalog tree and lets the user change the requested quantity of
 * a leaf item. createNodeView inflates the row into the parent carried by CatalogTreeItem, fills
 * it from the EquipmentOrderRequestedListItem and wires the buttons. add, remove and toggle all
 * use the binding it creates, so it must run first. mInputValue tracks the count being edited and
 * mRequestValue the count last loaded, and the make-request button shows only while the two
 * differ. Pressing that button writes the count into the item, saves it and posts an event.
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
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.unnamed.b.atv.model.TreeNode;

import java.io.File;
import java.math.BigDecimal;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryTreeViewBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestedListItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.FormatHelper;

public class EquipmentCatalogTreeItemHolder extends TreeNode.BaseNodeViewHolder<EquipmentCatalogTreeItemHolder.CatalogTreeItem> {

    /**
     * Count shown and edited with the add and remove buttons; remove never takes it below zero.
     */
    private int mInputValue;
    /**
     * Count loaded from the item when the view was built; user edits leave it unchanged.
     */
    private int mRequestValue;
    private String mUnitName;
    private ListItemCatalogDirectoryTreeViewBinding binding;

    public EquipmentCatalogTreeItemHolder(Context context) {
        super(context);
    }

    /**
     * Static accessor that the anonymous click listener uses to read this holder's current count.
     */
    public static int getInputValue(EquipmentCatalogTreeItemHolder holder) {
        return holder.mInputValue;
    }

    /**
     * Increments the count and refreshes the row. The count text shows only while the count is
     * positive, formatted here without the unit name, and the make-request button shows only while
     * the count differs from the loaded request. Example: with a loaded request of 2, remove gives
     * 1 and shows the button, and add back to 2 hides it again.
     */
    public void add() {
        mInputValue++;
        binding.countText.setVisibility(mInputValue > 0 ? View.VISIBLE : View.GONE);
        if (mInputValue > 0) {
            binding.countText.setText(context.getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format((double) mInputValue)));
            if (mInputValue != mRequestValue) {
                binding.makeRequestButton.setVisibility(View.VISIBLE);
            } else {
                binding.makeRequestButton.setVisibility(View.GONE);
            }
        } else {
            binding.countText.setText("");
            binding.makeRequestButton.setVisibility(View.GONE);
        }
    }

    /**
     * Decrements only while the count is positive, then refreshes the row like add, but with the
     * unit name appended.
     */
    public void remove() {
        if (mInputValue > 0) mInputValue--;

        binding.countText.setVisibility(mInputValue > 0 ? View.VISIBLE : View.GONE);
        if (mInputValue > 0) {
            binding.countText.setText(context.getString(R.string.value_pair, FormatHelper.groupedThreeFormat.format((double) mInputValue), mUnitName));
            if (mInputValue != mRequestValue) {
                binding.makeRequestButton.setVisibility(View.VISIBLE);
            } else {
                binding.makeRequestButton.setVisibility(View.GONE);
            }
        } else {
            binding.countText.setText("");
            binding.makeRequestButton.setVisibility(View.GONE);
        }
    }

    public void removeNode() {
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
    public View createNodeView(TreeNode treeNode, final CatalogTreeItem value) {
        binding = ListItemCatalogDirectoryTreeViewBinding.inflate(LayoutInflater.from(context), CatalogTreeItem.getParent(value));
        String name = value.requestedListItem.getCatalogName();
        binding.nameText.setText(name);
        mUnitName = value.requestedListItem.getUnitName();
        binding.markingText.setText(value.requestedListItem.getMarking());
        // Leaf items get the photo, marking and quantity fields, with the price hidden. Directory
        // items instead show the folder icon and arrow, and hide the fields, request controls, VAT
        // text and photo.
        if (!value.requestedListItem.isDir()) {
            binding.photoIcon.setVisibility(View.INVISIBLE);
            binding.fieldsContainer.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.VISIBLE);
            binding.markingText.setVisibility(View.VISIBLE);
            binding.priceText.setVisibility(View.INVISIBLE);

            if (binding.productPhoto != null) {
                //region Photo
                RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
                builder.borderColor(ColorStateList.valueOf(Color.TRANSPARENT));
                builder.borderWidthDp(3);
                builder.cornerRadiusDp(30);
                builder.oval(false);
                Transformation transformation = builder.build();

                // A null or empty path loads a null path instead of a file Uri.
                if (!TextUtils.isEmpty(value.requestedListItem.getPhotoPath())) {
                    File file = new File(value.requestedListItem.getPhotoPath());
                    Uri photoUri = Uri.fromFile(file);
                    RequestCreator creator = Picasso.get().load(photoUri);
                    creator.error(R.drawable.image_load_error);
                    creator.transform(transformation);
                    creator.into(binding.productPhoto, null);
                } else {
                    RequestCreator creator = Picasso.get().load((String) null);
                    creator.error(R.drawable.image_load_error);
                    creator.transform(transformation);
                    creator.into(binding.productPhoto, null);
                }
            }
            //endregion
            mInputValue = value.requestedListItem.getRequest().intValue();
            mRequestValue = value.requestedListItem.getRequest().intValue();

            binding.countText.setVisibility(mInputValue > 0 ? View.VISIBLE : View.GONE);
            binding.countText.setText(context.getString(R.string.value_pair, FormatHelper.groupedThreeFormat.format((double) mInputValue), mUnitName));
            binding.makeRequestButton.setVisibility(View.GONE);
            binding.makeRequestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the order id, the current count and the storage id into the item
                    // before saving; the toast and the event follow only when save reports
                    // success.
                    value.requestedListItem.setOrderId(value.requestId);
                    value.requestedListItem.setRequest(new BigDecimal(getInputValue(EquipmentCatalogTreeItemHolder.this)));
                    value.requestedListItem.setStorageId(value.storageId);
                    if (value.requestedListItem.save()) {
                        Toast.makeText(context, context.getString(R.string.order_product_product_updated), Toast.LENGTH_SHORT).show();

                        EventBus.reregisterAndPost(this, new FSEvent(1000007));
                    }
                }
            });

            // The rest value is shown with the item's unit name.
            if (binding.restText != null)
                binding.restText.setText(context.getString(R.string.value_pair,
                        Formatter.formatWithSpaces(value.requestedListItem.getRest()),
                        value.requestedListItem.getUnitName()));
        } else {
            binding.photoIcon.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.VISIBLE);
            binding.fieldsContainer.setVisibility(View.GONE);
            binding.addRequestContainer.setVisibility(View.GONE);
            binding.vatText.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.GONE);
        }

        // The add and remove listeners are set for leaves and directories alike.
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
        return binding.getRoot();
    }

    /**
     * Data for each tree node: the item to show, the request and storage ids that saving writes
     * into it, and the parent view the row is inflated into. isLoaded starts false, and the
     * constructor does not set priceTypeId, so it stays 0 until assigned.
     */
    public static class CatalogTreeItem {
        public EquipmentOrderRequestedListItem requestedListItem;
        public boolean isLoaded;
        public int requestId;
        public int storageId;
        public int priceTypeId;

        private ViewGroup parent;

        public CatalogTreeItem(EquipmentOrderRequestedListItem requestedListItem, ViewGroup parent, int storageId, int requestId) {
            this.parent = parent;
            this.isLoaded = false;
            this.requestedListItem = requestedListItem;
            this.storageId = storageId;
            this.requestId = requestId;
        }

        public static ViewGroup getParent(CatalogTreeItem item) {
            return item.parent;
        }
    }
}
