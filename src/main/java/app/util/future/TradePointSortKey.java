package app.util.future;

import java.util.function.Function;

import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;

/**
 * Maps a trade point list item to its signboard, the sort key of the demo trade point list.
 */
public final class TradePointSortKey implements Function<TradePointListItem, String> {
    @Override
    public final String apply(TradePointListItem item) {
        return item.getSignboard();
    }
}
