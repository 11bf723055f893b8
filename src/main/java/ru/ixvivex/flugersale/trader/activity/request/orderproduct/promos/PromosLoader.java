package ru.ixvivex.flugersale.trader.activity.request.orderproduct.promos;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;
import ru.ixvivex.framework.base.BaseListLoader;

/** Загрузчик данных в списке Действующих акций */
public final class PromosLoader extends BaseListLoader {

  /**
   * Конструирование нового загрузчика действующих акций
   *
   * @param context {@link Context} : контекст
   */
  public PromosLoader(Context context) {
    super(context);
  }

  /** Загрузка данных из БД */
  @Override
  public final Object loadInBackground() {
    // The loader returns null before any params are assigned, so callers must treat a null result
    // as no data.
    if (params == null) {
      return null;
    }

    // A missing trade point key reads as 0.
    int tradePoint = params.getInt("p_trade_point_id");

    return PromoAgent.getActivePromos(tradePoint);
  }
}
