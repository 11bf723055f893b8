/*
 * Background loader for the picker: loadInBackground passes the params bundle that the fragment
 * fills in loadData to TradePointListAgent.getTradePointList and returns that result.
 */
package ru.ixvivex.flugersale.supervisor.activity.tasklist.editor.tradepointselector;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.TradePointListAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public class TradePointSelectorListLoader extends BaseListLoader {

    public TradePointSelectorListLoader(Context context) {
        super(context);
    }

    @Override
    public final Object loadInBackground() {
        return TradePointListAgent.getTradePointList(params);
    }
}
