package app.util.future;

import java.util.function.Function;

import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;

/**
 * Maps a trade point list item to its signboard. Other input types fail the cast.
 */
public final class TradePointSortKey implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((TradePointListItem) obj).getSignboard();
    }
}
