/*
 * Event with a mutable integer task id that stays zero until assigned.
 */
package ru.ixvivex.flugersale.base.event;

public final class SyncTaskEvent {
    public int taskId;
}
