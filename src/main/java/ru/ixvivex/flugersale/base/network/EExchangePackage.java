package ru.ixvivex.flugersale.base.network;

import ru.ixvivex.flugersale.base.exchange.LogDataProvider;
import ru.ixvivex.flugersale.trader.exchange.ContractorDataProvider;
import ru.ixvivex.flugersale.trader.exchange.MessageDataProvider;
import ru.ixvivex.flugersale.trader.exchange.RouteSheetDataProvider;
import ru.ixvivex.flugersale.trader.exchange.TaskDataProvider;
import ru.ixvivex.flugersale.trader.exchange.TrackDataProvider;
import ru.ixvivex.flugersale.trader.exchange.TradePointNotVisitedDataProvider;
import ru.ixvivex.flugersale.trader.exchange.VisitDataProvider;

/**
 * Exchange packages, each pairing a numeric id with the provider class that handles its data.
 */
public enum EExchangePackage {
    /** Треки. */
    GPS(1, TrackDataProvider.class),
    /** Логи. */
    LOG(2, LogDataProvider.class),
    /** Посещения. */
    VISIT(3, VisitDataProvider.class),
    /** Не посещено. */
    TRADE_POINT_NOT_VISITED(4, TradePointNotVisitedDataProvider.class),
    /** Контрагенты. */
    CONTRACTOR(5, ContractorDataProvider.class),
    /** Задания. */
    TASK(6, TaskDataProvider.class),
    /** Маршрутные листы. */
    ROUTE_SHEET(7, RouteSheetDataProvider.class),
    /** Сообщения. */
    MESSAGE(8, MessageDataProvider.class);

    private int id;
    private Class<? extends ExchangeDataProviderBase> processor;

    /**
     * Ids run 1 to 8 in declaration order and are expected to be unique.
     */
    EExchangePackage(int aId, Class<? extends ExchangeDataProviderBase> aProcessor) {
        this.id = aId;
        this.processor = aProcessor;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns the class only; callers create the provider instance themselves.
     */
    public Class<? extends ExchangeDataProviderBase> getProcessor() {
        return this.processor;
    }
}
