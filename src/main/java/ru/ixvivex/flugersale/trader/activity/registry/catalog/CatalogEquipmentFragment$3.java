package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import com.unnamed.b.atv.model.TreeNode;

import ru.ixvivex.flugersale.trader.activity.registry.Catalog;
import ru.ixvivex.flugersale.trader.pojo.entity.CatalogEquipmentTreeItemHolder;

/**
 * Long press on a folder always reloads its children, even if they were loaded before.
 */
class CatalogEquipmentFragment$3 implements TreeNode.TreeNodeLongClickListener {
    public final CatalogEquipmentFragment fragment;

    public CatalogEquipmentFragment$3(CatalogEquipmentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(final TreeNode node, final Object value) {
        final CatalogEquipmentTreeItemHolder.CatalogTreeItem item = (CatalogEquipmentTreeItemHolder.CatalogTreeItem) value;
        if (item.requestedListItem.isDir()) {
            fragment.currentNode = node;
            fragment.mParentId = item.requestedListItem.getId();
            Catalog.cachedCatalogIndex = item.requestedListItem.getCatalogId();
            fragment.loadData();
        }
        return true;
    }
}
