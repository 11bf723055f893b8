package ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog;

import android.os.Bundle;

import com.unnamed.b.atv.model.TreeNode;

import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.restproduct.edit.RestProductEditRequest;
import ru.ixvivex.flugersale.trader.pojo.entity.RestCatalogTreeItemHolder;
import ru.ixvivex.framework.helper.ActivityHelper;

class RestProductCatalogFragment$4 implements TreeNode.TreeNodeClickListener
{
 public final RestProductCatalogFragment fragment;
  
  public RestProductCatalogFragment$4(RestProductCatalogFragment fragment)
  {
    this.fragment = fragment;
  }  
  
  @Override
  public final void onClick(TreeNode node, Object value)
  {
    RestCatalogTreeItemHolder.CatalogTreeItem item = 
      (RestCatalogTreeItemHolder.CatalogTreeItem) value;
    if (!RestProductCatalogFragment.isConfirmedForNodeClick(fragment))
      if (item.requestedListItem.isDir())
      {
        fragment.currentNode = node;
        RequestActivity.sPendingSortId = item.requestedListItem.getCatalogId();
        // isLoaded stops reopening an expanded folder from querying again.
        if (!item.isLoaded)
          fragment.loadData(); 
      }
      else
      {
        Bundle args = new Bundle();
        args.putInt("visit_id", RestProductCatalogFragment.getVisitId(fragment));
        args.putInt("product_id", item.requestedListItem.getCatalogId());
        ActivityHelper.startActivity(fragment.getActivity(), RestProductEditRequest.class, args, false);
      }   
  }
}
