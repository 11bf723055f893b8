/*
 * Immutable event carrying one integer progress value fixed at construction.
 */
package ru.ixvivex.flugersale.base.event;

public final class SyncEvent {
    public final int progress;

    public SyncEvent(int progress) {
        this.progress = progress;
    }
}
