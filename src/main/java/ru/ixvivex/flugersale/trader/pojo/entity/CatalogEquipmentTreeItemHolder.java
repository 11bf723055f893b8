/*
 * Builds the row view for one catalog node in a tree from the AndroidTreeView library. The tree
 * calls createNodeView with a CatalogTreeItem: a product row shows its photo and, if the setting
 * allows, its price, while a directory row shows a folder icon and an expand arrow. The tree calls
 * toggle to switch the arrow icon when a node is expanded or collapsed. The binding created in
 * createNodeView is kept in a field and reused by toggle, so toggle works only after a view has
 * been created.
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

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.unnamed.b.atv.model.TreeNode;

import java.io.File;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.helper.formatters.MoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryTreeViewBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.framework.helper.NumberHelper;

public class CatalogEquipmentTreeItemHolder extends TreeNode.BaseNodeViewHolder<CatalogEquipmentTreeItemHolder.CatalogTreeItem> {
    /**
     * Formats the price text. It is always a DefaultMoneyFormatter built in the constructor.
     */
    private MoneyFormatter moneyFormatter;
    /**
     * Refers to the view made by the latest createNodeView call. toggle reads it, so it is null
     * until a view has been created.
     */
    private ListItemCatalogDirectoryTreeViewBinding binding;
    private CatalogTreeItem catalogTreeItem;

    public CatalogEquipmentTreeItemHolder(Context context) {
        super(context);
        this.moneyFormatter = new DefaultMoneyFormatter();
    }

    /**
     * Removes the node this holder is attached to (mNode, from the base class) through the tree
     * view that owns it.
     */
    public void removeNode() {
        getTreeView().removeNode(mNode);
    }

    /**
     * Only the arrow icon changes: chevron down when the node is expanded and chevron right when
     * it is collapsed.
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
    public View createNodeView(TreeNode node, CatalogTreeItem value) {
        // The parent group comes from the node value and may be null when the item was built
        // without one.
        binding = ListItemCatalogDirectoryTreeViewBinding.inflate(LayoutInflater.from(context), CatalogTreeItem.getParent(value));

        String name = value.requestedListItem.getName();
        binding.nameText.setText(name);
        // The add-request block is hidden on every row, whether product or directory.
        binding.addRequestContainer.setVisibility(View.GONE);

        // Product row: the fields and photo are shown, and the arrow is removed because a product
        // has no children.
        if (!value.requestedListItem.isDir()) {
            binding.photoIcon.setVisibility(View.INVISIBLE);
            binding.fieldsContainer.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.VISIBLE);

            // Building the view writes the request id into the catalog item as its catalog id, so
            // the model changes as a side effect of display.
            value.requestedListItem.setCatalogId(value.requestId);

            // When the setting is off, priceText keeps the visibility it has in the layout.
            if (AppSettings.isPriceAndBalanceShownInCatalog()) {
                // A price shows only when it is present and not negative. For example, 0 is shown
                // and -1 is hidden.
                if (value.requestedListItem.getPrice() != null && !NumberHelper.isNegative(value.requestedListItem.getPrice())) {
                    binding.priceText.setVisibility(View.VISIBLE);
                    binding.priceText.setText(moneyFormatter.format(value.requestedListItem.getPrice()));
                } else {
                    binding.priceText.setVisibility(View.GONE);
                }
            }

            if (binding.productPhoto != null) {
                // Rounds the photo corners to 30dp with a 3dp transparent border. Setting oval to
                // false keeps the corners rounded rather than making the image a circle.
                RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
                builder.borderColor(ColorStateList.valueOf(Color.TRANSPARENT));
                builder.borderWidthDp(3);
                builder.cornerRadiusDp(30);
                builder.oval(false);
                Transformation avatarTransform = builder.build();

                // An empty or null path skips the file load. Picasso makes no request for a null
                // path. It clears any pending load on this image view and shows a placeholder only
                // if one is set, and none is set here.
                if (!TextUtils.isEmpty(value.requestedListItem.getPhotoPath())) {
                    RequestCreator creator = Picasso.get()
                            .load(Uri.fromFile(new File(value.requestedListItem.getPhotoPath())));
                    creator.error(R.drawable.image_load_error);
                    creator.transform(avatarTransform);
                    creator.into(binding.productPhoto, null);
                } else {
                    RequestCreator creator = Picasso.get().load((String) null);
                    creator.error(R.drawable.image_load_error);
                    creator.transform(avatarTransform);
                    creator.into(binding.productPhoto, null);
                }
            }
        } else {
            // Directory row: folder icon and arrow are shown, and the product fields, photo and
            // VAT text are hidden.
            binding.photoIcon.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.VISIBLE);
            binding.fieldsContainer.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.GONE);

            binding.vatText.setVisibility(View.GONE);
        }

        catalogTreeItem = value;
        return binding.getRoot();
    }

    /**
     * Value stored in each tree node. It carries the catalog item plus the storage, price type and
     * request ids. isLoaded starts false for every new item.
     */
    public static class CatalogTreeItem {
        private ViewGroup parent;
        public int priceTypeId;
        public CatalogItem requestedListItem;
        public int storageId;
        public int requestId;
        public boolean isLoaded;

        /**
         * Static getter for the private parent, which createNodeView uses as the parent group when
         * inflating the row.
         */
        public static ViewGroup getParent(CatalogTreeItem catalogTreeItem) {
            return catalogTreeItem.parent;
        }

        public CatalogTreeItem(CatalogItem requestedListItem, ViewGroup parent, int storageId,
                               int priceTypeId, int requestId) {
            this.parent = parent;
            this.isLoaded = false;
            this.requestedListItem = requestedListItem;
            this.storageId = storageId;
            this.priceTypeId = priceTypeId;
            this.requestId = requestId;
        }
    }
}
