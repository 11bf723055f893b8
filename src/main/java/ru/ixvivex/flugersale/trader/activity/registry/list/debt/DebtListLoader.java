/*
 * Loads in the background the debt list for one trade point and one contractor. Both ids come from
 * the loader params and default to 0 when absent. BillDebtAgent does the loading and also receives
 * the whole params bundle.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.debt;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.BillDebtAgent;
import ru.ixvivex.framework.base.BaseListLoader;

/**
 * Загрузчик списка задолженностей
 */

public final class DebtListLoader extends BaseListLoader {

    public int tradePointId;

    public int contractorId;

    public DebtListLoader(Context context) {
        super(context);
    }

    @Override
    public final Object loadInBackground() {
        // The fields are overwritten on each load, so they always hold the ids of the most recent
        // request.
        tradePointId = params.getInt("trade_point_id", 0);
        contractorId = params.getInt("contractor_id", 0);
        // Получаем список задолженностей по торговой точке и контрагенту
        return BillDebtAgent.getInstance().
            loadRequestedItems(tradePointId, contractorId, params);
    }
}
