package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.os.Bundle;

import com.unnamed.b.atv.model.TreeNode;

import ru.ixvivex.flugersale.trader.activity.registry.Catalog;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.card.CatalogItemCard;
import ru.ixvivex.flugersale.trader.pojo.entity.CatalogEquipmentTreeItemHolder;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Tap on a tree node: a folder becomes the current node and loads its children, and an item opens
 * its card.
 */
class CatalogEquipmentFragment$2 implements TreeNode.TreeNodeClickListener {
    public final CatalogEquipmentFragment fragment;

    public CatalogEquipmentFragment$2(CatalogEquipmentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(final TreeNode node, final Object value) {
        final CatalogEquipmentTreeItemHolder.CatalogTreeItem item = (CatalogEquipmentTreeItemHolder.CatalogTreeItem) value;
        if (item.requestedListItem.isDir()) {
            fragment.currentNode = node;
            fragment.mParentId = item.requestedListItem.getId();
            Catalog.cachedCatalogIndex = item.requestedListItem.getCatalogId();
            // A folder that has loaded once only expands or collapses and is not fetched again.
            if (!item.isLoaded) {
                fragment.loadData();
            }
        } else {
            // The card arguments match the list tap, but the alcohol flag is not passed from the
            // tree.
            final Bundle args = new Bundle();
            args.putInt("c_type", fragment.entityType);
            args.putInt("c_id", item.requestedListItem.getId());
            args.putString("d_name", item.requestedListItem.getParentName());
            args.putString("c_name", item.requestedListItem.getName());
            args.putString("c_marking", item.requestedListItem.getMarking());
            args.putString("c_categories", item.requestedListItem.getCategories());
            args.putString("c_categories_colors", item.requestedListItem.getCategoriesColors());
            args.putString("c_brand", item.requestedListItem.getBrand());
            args.putString("c_barcode", item.requestedListItem.getBarcode());
            args.putString("c_description", item.requestedListItem.getDescription());
            args.putString("c_unit_name", item.requestedListItem.getUnitName());
            args.putString("vat", item.requestedListItem.getVat());
            args.putDouble("c_weight", item.requestedListItem.getWeight());
            // Gross weight is only passed when positive, as in the list handler.
            if (item.requestedListItem.getGrossWeight() > 0.0) {
                args.putDouble("c_gross_weight", item.requestedListItem.getGrossWeight());
            }
            ActivityHelper.startActivity(fragment.requireActivity(), CatalogItemCard.class, args, false);
        }
    }
}
