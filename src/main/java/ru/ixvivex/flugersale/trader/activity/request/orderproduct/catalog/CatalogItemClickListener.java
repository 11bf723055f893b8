/*
 * Handles a tap on a row of the catalog's flat list. A folder row becomes the current catalog
 * parent, and the fragment's list reloads. A product row must first pass the fragment's rest check
 * and have a non-negative price. It then opens OrderProductEditRequest, or the price type selector
 * dialog when its promo and other price types need a choice. All ids come from the fragment's
 * static accessors, and nothing happens while the fragment's mIsConfirmed flag is set.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.edit.OrderProductEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.pricetypeselector.PriceTypeSelectorDialogFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPaymentTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;

class CatalogItemClickListener implements FamiliarRecyclerView.OnItemClickListener {

  /**
   * Fragment whose adapter, ids and loader are read on every tap; it is set once in the
   * constructor.
   */
  public final OrderProductCatalogFragment fragment;

  public CatalogItemClickListener(OrderProductCatalogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(FamiliarRecyclerView recyclerView, int position) {
    if (!OrderProductCatalogFragment.isConfirmedForItemClick(fragment)) {
      // The position indexes the fragment's adapter directly, so the cast relies on every adapter
      // item being a ProductOrderRequestedListItem.
      ProductOrderRequestedListItem item = (ProductOrderRequestedListItem) fragment.adapter.getItem(position);
      if (item.isDir()) {
        // The parent id is stored before loadData() because loadData() copies
        // RequestActivity.sCatalogParentId into the loader's parent_id parameter.
        RequestActivity.sCatalogParentId = item.getCatalogId();
        fragment.loadData();
      } else if (fragment.checkRestAllowed(item)) {
        // A zero price passes; only a negative price ends in the no-price toast below.
        if (item.getPrice().doubleValue() >= 0.0) {
          Bundle bundle = new Bundle();
          // The edit screen gets the trade point and product under the keys t_id and c_id, while
          // the long-click path uses trade_point_id and product_id.
          bundle.putInt("visit_id", OrderProductCatalogFragment.getVisitIdForItemClick(fragment));
          bundle.putInt("t_id", OrderProductCatalogFragment.getTradePointIdForItemClick(fragment));
          bundle.putInt("order_id", OrderProductCatalogFragment.getEntityIdForItemClick(fragment));
          bundle.putInt("c_id", item.getCatalogId());
          bundle.putInt("storage_id", OrderProductCatalogFragment.getStorageIdForItemClick(fragment));
          bundle.putBoolean("rest_by_payment_type", OrderPaymentTypeAgent.isUseRemainAll(OrderProduct.mRequest.getOrderPaymentTypeId()));
          // Edits directly when there is at most one promo price type and no mix of promo and
          // other types. Promo 0 with other 5 passes, and so does promo 1 with other 0. Promo 1
          // with other 2 goes to the selector, as does promo 2.
          if ((item.getPromoPriceTypeCount() <= 1) && ((item.getPromoPriceTypeCount() <= 0) || (item.getOtherPriceTypeCount() <= 0))) {
            bundle.putInt("price_type_id", OrderProductCatalogFragment.getPriceTypeIdForItemClick(fragment));
            if (item.isAlcohol()) {
              TradePointAgent instance = TradePointAgent.getInstance();
              int tradePointId = OrderProductCatalogFragment.getAlcoholTradePointIdForItemClick(fragment);
              instance.getClass();
              // When no trade point is found for the id, no message is shown and no screen opens.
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
            // The selector gets the same bundle plus the main price type and product under pts_
            // keys, in place of price_type_id.
            bundle.putInt("pts_main_price_type_id", OrderProductCatalogFragment.getSelectorPriceTypeIdForItemClick(fragment));
            bundle.putInt("pts_product_id", item.getCatalogId());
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
