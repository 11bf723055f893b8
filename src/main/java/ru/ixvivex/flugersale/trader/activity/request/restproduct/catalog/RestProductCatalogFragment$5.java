package ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog;

import com.unnamed.b.atv.model.TreeNode;

import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.pojo.entity.RestCatalogTreeItemHolder;

class RestProductCatalogFragment$5 implements TreeNode.TreeNodeLongClickListener
{
 public final RestProductCatalogFragment fragment;
  
  public RestProductCatalogFragment$5(RestProductCatalogFragment fragment)
  {
    this.fragment = fragment;
  } 

  @Override
  public final boolean onLongClick(TreeNode node, Object value)
  {
    if (!RestProductCatalogFragment.isConfirmedForNodeLongClick(fragment))
    {
      RestCatalogTreeItemHolder.CatalogTreeItem item = (RestCatalogTreeItemHolder.CatalogTreeItem) value;
      if (item.requestedListItem.isDir())
      {
        fragment.currentNode = node;
        RequestActivity.sPendingSortId = item.requestedListItem.getCatalogId();
        fragment.loadData();
      }
    }
    return true;
  }
}
