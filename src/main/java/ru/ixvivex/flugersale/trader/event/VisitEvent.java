package ru.ixvivex.flugersale.trader.event;

/**
 * Event carrying the visit chosen in the visit chooser and its route trade point.
 */
public final class VisitEvent {
    /**
     * These are plain public fields, and both are 0 until the sender sets them.
     */
    public int visitId;

    public int routeTradePointId;
}
