/*
 * Event object carrying a task status id and task type id for filtering.
 */
package ru.ixvivex.flugersale.trader.event;

public final class TaskFilterEvent {
    public int taskStatusId;

    public int taskTypeId;
}
