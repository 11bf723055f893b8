/*
 * Immutable event carrying one message string fixed at construction.
 */
package ru.ixvivex.flugersale.base.event;

public final class SyncStatus {
    public final String message;

    public SyncStatus(String message) {
        this.message = message;
    }
}
