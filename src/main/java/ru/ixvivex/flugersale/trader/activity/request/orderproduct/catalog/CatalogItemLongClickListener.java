/*
 * Handles a long press on a row of the catalog's flat list. It follows the same checks as a short
 * tap: folder rows reload the list under that folder, and product rows go through the rest, price,
 * price-type and alcohol checks. Product rows open EditRequestCarousel instead of the single edit
 * screen, and they use trade_point_id and product_id as bundle keys. The press is ignored while
 * the fragment's mIsConfirmed flag is set.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.carousel.EditRequestCarousel;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.pricetypeselector.PriceTypeSelectorDialogFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPaymentTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;

class CatalogItemLongClickListener implements FamiliarRecyclerView.OnItemLongClickListener {

  /**
   * Fragment supplying the adapter, ids and loadData(); it is set once in the constructor.
   */
  public final OrderProductCatalogFragment fragment;

  public CatalogItemLongClickListener(OrderProductCatalogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onItemLongClick(int position) {
    if (!OrderProductCatalogFragment.isConfirmedForItemLongClick(fragment)) {
      // The position indexes the fragment's adapter; the cast relies on every adapter item being a
      // ProductOrderRequestedListItem.
      ProductOrderRequestedListItem item = (ProductOrderRequestedListItem) fragment.adapter.getItem(position);
      if (item.isDir()) {
        // This must be set before loadData(), which reads RequestActivity.sCatalogParentId into
        // the parent_id filter.
        RequestActivity.sCatalogParentId = item.getCatalogId();
        fragment.loadData();
      } else if (fragment.checkRestAllowed(item)) {
        // Zero counts as a price; only a negative value shows the no-price toast.
        if (item.getPrice().doubleValue() >= 0.0) {
          Bundle bundle = new Bundle();
          bundle.putInt("visit_id", OrderProductCatalogFragment.getVisitIdForItemLongClick(fragment));
          // The carousel reads trade_point_id and product_id, unlike the t_id and c_id keys of the
          // short-tap path.
          bundle.putInt("trade_point_id", OrderProductCatalogFragment.getTradePointIdForItemLongClick(fragment));
          bundle.putInt("order_id", OrderProductCatalogFragment.getEntityIdForItemLongClick(fragment));
          bundle.putInt("product_id", item.getCatalogId());
          bundle.putInt("storage_id", OrderProductCatalogFragment.getStorageIdForItemLongClick(fragment));
          bundle.putBoolean("rest_by_payment_type", OrderPaymentTypeAgent.isUseRemainAll(OrderProduct.mRequest.getOrderPaymentTypeId()));
          // Opens the carousel directly only for at most one promo price type and no
          // promo-plus-other mix. With promo 1 and other 0 it opens directly; with promo 1 and
          // other 3 it shows the selector.
          if ((item.getPromoPriceTypeCount() <= 1) && ((item.getPromoPriceTypeCount() <= 0) || (item.getOtherPriceTypeCount() <= 0))) {
            bundle.putInt("price_type_id", OrderProductCatalogFragment.getPriceTypeIdForItemLongClick(fragment));
            if (item.isAlcohol()) {
              TradePointAgent instance = TradePointAgent.getInstance();
              int tradePointId = OrderProductCatalogFragment.getAlcoholTradePointIdForItemLongClick(fragment);
              instance.getClass();
              // A null trade point leaves the press without a message or a screen.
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
            // The selector dialog receives everything above plus the main price type and product
            // id under pts_ keys.
            bundle.putInt("pts_main_price_type_id", OrderProductCatalogFragment.getSelectorPriceTypeIdForItemLongClick(fragment));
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
    // The press is reported as not consumed on every path.
    return false;
  }
}
