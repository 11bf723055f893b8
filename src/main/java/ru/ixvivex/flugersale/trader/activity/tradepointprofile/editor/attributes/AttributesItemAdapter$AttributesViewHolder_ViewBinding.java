/*
 * Looks up the views of an attributes row by resource id, stores them in the holder's fields, and
 * clears them again on unbind. Construction must come first, and unbind may run only once; after
 * it, all of the holder's view fields are null.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.attributes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public class AttributesItemAdapter$AttributesViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private AttributesItemAdapter$AttributesViewHolder target;

  public AttributesItemAdapter$AttributesViewHolder_ViewBinding(AttributesItemAdapter$AttributesViewHolder target, View source) {
    this.target = target;

    // This lookup is optional: if the layout has no view with this id, the field stays null. Code
    // that reads these fields must handle null for every one except title.
    target.icon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    // The label is the one required view. A row layout without it, or with a view other than a
    // TextView under this id, makes construction fail with an exception that names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'title'", TextView.class);
    target.mVisitAggregatedInfo = Utils.findOptionalViewAsType(source, R.id.ll_visit_order_info, "field 'mVisitAggregatedInfo'", LinearLayout.class);
    target.mTextContainer = Utils.findOptionalViewAsType(source, R.id.ll_fact_visit_route_percent, "field 'mTextContainer'", LinearLayout.class);
    target.tradePointOrders = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_orders, "field 'tradePointOrders'", TextView.class);
    target.tradePointOrdersPercent = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_orders_percent, "field 'tradePointOrdersPercent'", TextView.class);
    target.tradePointOrdersWithoutRoutePercent = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_orders_without_route_percent, "field 'tradePointOrdersWithoutRoutePercent'", TextView.class);
    target.tradePointOrdersWithoutRoute = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_orders_without_route, "field 'tradePointOrdersWithoutRoute'", TextView.class);
    target.tradePointVisitsPercent = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_visits_percent, "field 'tradePointVisitsPercent'", TextView.class);
    target.tradePointVisitsPercentWithoutRoute = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_visits_without_route_percent, "field 'tradePointVisitsPercentWithoutRoute'", TextView.class);
    target.tradePointVisitsWithoutRoute = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_visits_without_route, "field 'tradePointVisitsWithoutRoute'", TextView.class);
    target.tradePointVisits = Utils.findOptionalViewAsType(source, R.id.tv_trade_point_visits, "field 'tradePointVisits'", TextView.class);
    target.titleActions = Utils.findOptionalViewAsType(source, R.id.tv_title_actions, "field 'titleActions'", TextView.class);
    target.titleActionsRight = Utils.findOptionalViewAsType(source, R.id.tv_title_actions_right, "field 'titleActionsRight'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so it can be nulled before the holder's fields are cleared.
    AttributesItemAdapter$AttributesViewHolder target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's views be released even if the holder object is
    // still in use.
    target.icon = null;
    target.title = null;
    target.mVisitAggregatedInfo = null;
    target.mTextContainer = null;
    target.tradePointOrders = null;
    target.tradePointOrdersPercent = null;
    target.tradePointOrdersWithoutRoutePercent = null;
    target.tradePointOrdersWithoutRoute = null;
    target.tradePointVisitsPercent = null;
    target.tradePointVisitsPercentWithoutRoute = null;
    target.tradePointVisitsWithoutRoute = null;
    target.tradePointVisits = null;
    target.titleActions = null;
    target.titleActionsRight = null;
  }
}
