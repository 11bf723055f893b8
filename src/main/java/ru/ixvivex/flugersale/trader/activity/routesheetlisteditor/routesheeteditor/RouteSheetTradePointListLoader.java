/*
 * Loads the trade point list on a background thread by calling
 * TradePointListAgent.getTradePointList with a new, empty Bundle, so no arguments are passed to
 * the query.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheeteditor;

import android.content.Context;
import android.os.Bundle;

import ru.ixvivex.flugersale.trader.pojo.agent.TradePointListAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class RouteSheetTradePointListLoader extends BaseListLoader {

    public RouteSheetTradePointListLoader(final Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        final Bundle args = new Bundle();
        return TradePointListAgent.getTradePointList(args);
    }
}
