/*
 * Immutable event carrying one integer status code fixed at construction.
 */
package ru.ixvivex.flugersale.base.event;

public final class SyncStatusCode {
    public final int statusCode;

    public SyncStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}
