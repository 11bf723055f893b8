/*
 * Base for visit stage fragments. It reads the visit, trade point and route trade point ids from
 * its arguments, enables an options menu, and keeps the instance across configuration changes so
 * those fields survive.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.os.Bundle;

import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.framework.base.BaseFragment;

/**
 * Класс {@code BaseVisitStageFragment} <p>
 * Базовый класс фрагментов стадии посещения {@link VisitFragment}
 */
public abstract class BaseVisitStageFragment extends BaseFragment {
    public int visitId;
    public int tradePointId;
    public int routeTradePointId;
    public boolean hasDeviation;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            visitId = bundle.getInt("v_id");
            tradePointId = bundle.getInt("t_id");
            routeTradePointId = bundle.getInt("r_t_id");
            // Derived from the visit id read just above. A missing "v_id" key makes getInt return
            // 0, and that 0 is what gets passed here.
            hasDeviation = VisitAgent.isRegularVisit(visitId);
        }
    }
}
