/*
 * Builds the row view for one catalog node in an AndroidTreeView tree. The tree calls
 * createNodeView with a CatalogTreeItem. A product row shows its photo, its price when the setting
 * allows, its price without VAT and its VAT rate. A directory row shows a folder icon and an
 * expand arrow. The tree calls toggle to swap the arrow icon on expand and collapse. The binding
 * made in createNodeView is kept in a field for toggle, so toggle works only once a view exists.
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
import java.math.BigDecimal;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.helper.formatters.MoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryTreeViewBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.framework.helper.NumberHelper;

public class CatalogProductTreeItemHolder extends TreeNode.BaseNodeViewHolder<CatalogProductTreeItemHolder.CatalogTreeItem> {
    /**
     * Always a DefaultMoneyFormatter built in the constructor. It formats both the price and the
     * price without VAT.
     */
    private MoneyFormatter moneyFormatter;
    /**
     * Refers to the view from the latest createNodeView call and is read by toggle. It is null
     * before the first view is built.
     */
    private ListItemCatalogDirectoryTreeViewBinding binding;
    private CatalogTreeItem catalogTreeItem;

    public CatalogProductTreeItemHolder(Context context) {
        super(context);
        this.moneyFormatter = new DefaultMoneyFormatter();
    }

    /**
     * Asks the owning tree view to remove this holder's node (mNode from the base class).
     */
    public void removeNode() {
        getTreeView().removeNode(mNode);
    }

    /**
     * Changes only the arrow icon: down when expanded, right when collapsed.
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
        // The parent group comes from the node value and is null if the item was built without
        // one.
        binding = ListItemCatalogDirectoryTreeViewBinding.inflate(LayoutInflater.from(context), CatalogTreeItem.getParent(value));

        String name = value.requestedListItem.getName();
        binding.nameText.setText(name);
        // The add-request block is hidden on every row.
        binding.addRequestContainer.setVisibility(View.GONE);

        // Product row: fields and photo are shown, and the arrow is removed.
        if (!value.requestedListItem.isDir()) {
            binding.photoIcon.setVisibility(View.INVISIBLE);
            binding.fieldsContainer.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.GONE);
            binding.productPhoto.setVisibility(View.VISIBLE);

            // Writes the request id into the catalog item as its catalog id, so building the view
            // changes the model.
            value.requestedListItem.setCatalogId(value.requestId);

            // With the setting off, priceText keeps the visibility it has in the layout.
            if (AppSettings.isPriceAndBalanceShownInCatalog()) {
                // The price shows only when it is present and not negative. For example, 0 is
                // shown and -1 is hidden.
                if (value.requestedListItem.getPrice() != null && !NumberHelper.isNegative(value.requestedListItem.getPrice())) {
                    binding.priceText.setVisibility(View.VISIBLE);
                    binding.priceText.setText(moneyFormatter.format(value.requestedListItem.getPrice()));
                } else {
                    binding.priceText.setVisibility(View.GONE);
                }
            }

            BigDecimal priceWithoutVat = value.requestedListItem.getPriceWithoutVat();
            // The price without VAT shows only when it is above zero. 0 and negative values leave
            // the space INVISIBLE, so the row layout does not shift.
            if (!NumberHelper.isNonPositive(value.requestedListItem.getPriceWithoutVat())) {
                binding.priceWithoutVatText.setVisibility(View.VISIBLE);
                binding.priceWithoutVatText.setText(moneyFormatter.format(priceWithoutVat));
                binding.priceWithoutVatText.setTextColor(App.instance.getColor(R.color.white));
            } else {
                binding.priceWithoutVatText.setVisibility(View.INVISIBLE);
            }

            String vat = value.requestedListItem.getVat();
            // With a VAT rate, the text reads "Ставка НДС: " followed by the rate, in grey. With
            // an empty rate, only the text is set to a dash, and the visibility and colour stay as
            // they were.
            if (!TextUtils.isEmpty(value.requestedListItem.getVat())) {
                binding.vatText.setVisibility(View.VISIBLE);
                binding.vatText.setText("Ставка НДС: " + vat);
                binding.vatText.setTextColor(App.instance.getColor(R.color.grey_400));
            } else {
                binding.vatText.setText("Ставка НДС: - ");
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

                // A non-empty path loads the local file. Otherwise Picasso gets a null path, makes
                // no request, and only clears any pending load on this image view.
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
            // Directory row: folder icon and arrow are shown, and fields, photo and VAT text are
            // hidden. The visibility of priceWithoutVatText is not changed here.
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
     * Value stored in each tree node: the catalog item plus the storage, price type and request
     * ids. isLoaded starts false for every new item.
     */
    public static class CatalogTreeItem {
        private ViewGroup parent;
        public int priceTypeId;
        public CatalogItem requestedListItem;
        public int storageId;
        public int requestId;
        public boolean isLoaded;

        public CatalogTreeItem(CatalogItem requestedListItem, ViewGroup parent, int storageId,
                               int priceTypeId, int requestId) {
            this.parent = parent;
            this.isLoaded = false;
            this.requestedListItem = requestedListItem;
            this.storageId = storageId;
            this.priceTypeId = priceTypeId;
            this.requestId = requestId;
        }

        /**
         * Static getter for the private parent, which createNodeView uses when inflating the row.
         */
        public static ViewGroup getParent(CatalogTreeItem catalogTreeItem) {
            return catalogTreeItem.parent;
        }
    }
}
