/*
 * Event object holding the id of a chosen deviation reason, fixed at construction.
 */
package ru.ixvivex.flugersale.trader.event;

public final class DeviationReasonSetEvent {
    public final int reasonId;

    public DeviationReasonSetEvent(int deviationReasonId) {
        reasonId = deviationReasonId;
    }
}
