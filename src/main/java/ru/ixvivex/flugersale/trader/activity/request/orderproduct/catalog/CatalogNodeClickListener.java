/*
 * Handles a tap on a node of the catalog tree. A folder node becomes the fragment's selectedNode
 * and the current catalog parent, and its children load only if they were not loaded before. A
 * product node runs the same rest, price, price-type and alcohol checks as the list row tap, then
 * opens OrderProductEditRequest or the price type selector. The tap does nothing while the
 * fragment's mIsConfirmed flag is set, although the value is cast first in every case.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.unnamed.b.atv.model.TreeNode;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.edit.OrderProductEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.pricetypeselector.PriceTypeSelectorDialogFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPaymentTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.ProductCatalogTreeItemHolder;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;

class CatalogNodeClickListener implements TreeNode.TreeNodeClickListener {

  /**
   * Fragment whose selectedNode, loader and ids are used on each tap; it is set once in the
   * constructor.
   */
  public final OrderProductCatalogFragment fragment;

  public CatalogNodeClickListener(OrderProductCatalogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(TreeNode node, Object value) {
    // Tree node values are CatalogTreeItem objects built in onLoadFinished(), which is why the
    // cast holds.
    ProductCatalogTreeItemHolder.CatalogTreeItem item = (ProductCatalogTreeItemHolder.CatalogTreeItem) value;
    if (!OrderProductCatalogFragment.isConfirmedForNodeClick(fragment)) {
      if (item.requestedListItem.isDir()) {
        // The selected node must be set before loadData, because onLoadFinished() attaches the loaded children
        // to it.
        fragment.selectedNode = node;
        // loadData() copies this id into the parent_id parameter, so it is set before the load
        // starts.
        RequestActivity.sCatalogParentId = item.requestedListItem.getCatalogId();
        // A folder whose children are already attached gets selected but is not reloaded;
        // onLoadFinished() sets isLoaded after attaching children and clears it when it collapses
        // a node.
        if (!item.isLoaded) {
          fragment.loadData();
        }
      } else if (fragment.checkRestAllowed(item.requestedListItem)) {
        // A zero price is accepted; a negative one shows the no-price toast.
        if (item.requestedListItem.getPrice().doubleValue() >= 0.0) {
          Bundle bundle = new Bundle();
          bundle.putInt("visit_id", OrderProductCatalogFragment.getVisitIdForNodeClick(fragment));
          // Same short keys t_id and c_id as the list row tap, for OrderProductEditRequest.
          bundle.putInt("t_id", OrderProductCatalogFragment.getTradePointIdForNodeClick(fragment));
          bundle.putInt("order_id", OrderProductCatalogFragment.getEntityIdForNodeClick(fragment));
          bundle.putInt("c_id", item.requestedListItem.getCatalogId());
          bundle.putInt("storage_id", OrderProductCatalogFragment.getStorageIdForNodeClick(fragment));
          bundle.putBoolean("rest_by_payment_type", OrderPaymentTypeAgent.isUseRemainAll(OrderProduct.mRequest.getOrderPaymentTypeId()));
          // Skips the selector for promo 0, or for promo 1 with no other price types. For example,
          // promo 1 with other 4 opens the selector.
          if ((item.requestedListItem.getPromoPriceTypeCount() <= 1) && ((item.requestedListItem.getPromoPriceTypeCount() <= 0) || (item.requestedListItem.getOtherPriceTypeCount() <= 0))) {
            bundle.putInt("price_type_id", OrderProductCatalogFragment.getPriceTypeIdForNodeClick(fragment));
            if (item.requestedListItem.isAlcohol()) {
              TradePointAgent instance = TradePointAgent.getInstance();
              int tradePointId = OrderProductCatalogFragment.getAlcoholTradePointIdForNodeClick(fragment);
              instance.getClass();
              // If the trade point is not found, the tap ends without a message or a screen.
              TradePointItem tradePointItem = TradePointAgent.getItem(tradePointId);
              if (tradePointItem != null) {
                if (!tradePointItem.isEguis()) {
                  MessageHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.order_warning_tradepoint_not_sale_alc));
                } else if (tradePointItem.isAlcSaleNotAllowed()) {
                  MessageHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.order_warning_tradepoint_alc_sale_not_allowed));
                } else {
                  ActivityHelper.startActivity(fragment.getActivity(), OrderProductEditRequest.class, bundle, false);
                }
              }
            } else {
              ActivityHelper.startActivity(fragment.getActivity(), OrderProductEditRequest.class, bundle, false);
            }
          } else {
            // The selector receives the main price type and product id under pts_ keys alongside
            // the ids above.
            bundle.putInt("pts_main_price_type_id", OrderProductCatalogFragment.getSelectorPriceTypeIdForNodeClick(fragment));
            bundle.putInt("pts_product_id", item.requestedListItem.getCatalogId());
            PriceTypeSelectorDialogFragment dialogFragment = new PriceTypeSelectorDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            dialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "price_type_dialog");
          }
        } else {
          Toast.makeText(fragment.getContext(), R.string.no_price_for_this_product, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
