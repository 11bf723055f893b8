/*
 * Handles a long press on a node of the catalog tree. A folder node always becomes the selected
 * node and is reloaded, even if its children were loaded before. onLoadFinished() then removes the
 * old children and attaches the new ones. A product node passes the same rest, price, price-type
 * and alcohol checks as the other listeners and opens EditRequestCarousel or the price type
 * selector. The press is ignored while the fragment's mIsConfirmed flag is set.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.unnamed.b.atv.model.TreeNode;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.carousel.EditRequestCarousel;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.pricetypeselector.PriceTypeSelectorDialogFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPaymentTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.ProductCatalogTreeItemHolder;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;

class CatalogNodeLongClickListener implements TreeNode.TreeNodeLongClickListener {

  /**
   * Fragment receiving selectedNode and providing ids and loadData(); it is set once in the
   * constructor.
   */
  public final OrderProductCatalogFragment fragment;

  public CatalogNodeLongClickListener(OrderProductCatalogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onLongClick(TreeNode node, Object value) {
    if (!OrderProductCatalogFragment.isConfirmedForNodeLongClick(fragment)) {
      // Node values are the CatalogTreeItem objects that onLoadFinished() wraps around each loaded
      // item.
      ProductCatalogTreeItemHolder.CatalogTreeItem item = (ProductCatalogTreeItemHolder.CatalogTreeItem) value;
      if (item.requestedListItem.isDir()) {
        // selectedNode is assigned before loadData() so that onLoadFinished() clears and refills
        // this node's children.
        fragment.selectedNode = node;
        RequestActivity.sCatalogParentId = item.requestedListItem.getCatalogId();
        // Unlike the short tap, there is no isLoaded check here, so a long press re-fetches an
        // already expanded folder.
        fragment.loadData();
      } else if (fragment.checkRestAllowed(item.requestedListItem)) {
        // Zero passes; only a negative price reaches the toast.
        if (item.requestedListItem.getPrice().doubleValue() >= 0.0) {
          Bundle bundle = new Bundle();
          bundle.putInt("visit_id", OrderProductCatalogFragment.getVisitIdForNodeLongClick(fragment));
          // The carousel keys trade_point_id and product_id match the list long-press path.
          bundle.putInt("trade_point_id", OrderProductCatalogFragment.getTradePointIdForNodeLongClick(fragment));
          bundle.putInt("order_id", OrderProductCatalogFragment.getEntityIdForNodeLongClick(fragment));
          bundle.putInt("product_id", item.requestedListItem.getCatalogId());
          bundle.putInt("storage_id", OrderProductCatalogFragment.getStorageIdForNodeLongClick(fragment));
          bundle.putBoolean("rest_by_payment_type", OrderPaymentTypeAgent.isUseRemainAll(OrderProduct.mRequest.getOrderPaymentTypeId()));
          // Direct opening needs at most one promo price type and no promo-plus-other mix. Promo 0
          // with other 2 opens the carousel; promo 1 with other 2 opens the selector.
          if ((item.requestedListItem.getPromoPriceTypeCount() <= 1) && ((item.requestedListItem.getPromoPriceTypeCount() <= 0) || (item.requestedListItem.getOtherPriceTypeCount() <= 0))) {
            bundle.putInt("price_type_id", OrderProductCatalogFragment.getPriceTypeIdForNodeLongClick(fragment));
            if (item.requestedListItem.isAlcohol()) {
              TradePointAgent instance = TradePointAgent.getInstance();
              int tradePointId = OrderProductCatalogFragment.getAlcoholTradePointIdForNodeLongClick(fragment);
              instance.getClass();
              // A missing trade point ends the press silently.
              TradePointItem tradePointItem = TradePointAgent.getItem(tradePointId);
              if (tradePointItem != null) {
                if (!tradePointItem.isEguis()) {
                  MessageHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.order_warning_tradepoint_not_sale_alc));
                } else if (tradePointItem.isAlcSaleNotAllowed()) {
                  MessageHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.order_warning_tradepoint_alc_sale_not_allowed));
                } else {
                  ActivityHelper.startActivity(fragment.getActivity(), EditRequestCarousel.class, bundle, false);
                }
              }
            } else {
              ActivityHelper.startActivity(fragment.getActivity(), EditRequestCarousel.class, bundle, false);
            }
          } else {
            // The selector gets the main price type and product id under pts_ keys in addition to
            // the ids above.
            bundle.putInt("pts_main_price_type_id", OrderProductCatalogFragment.getSelectorPriceTypeIdForNodeLongClick(fragment));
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
      // The long press is reported as consumed on every path, including ignored ones.
      return true;
  }
}
