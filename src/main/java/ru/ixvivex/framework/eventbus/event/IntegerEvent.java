package ru.ixvivex.framework.eventbus.event;

/**
 * Событие с целым значением (например, код состояния синхронизации).
 */
public final class IntegerEvent {
    public final int value;

    /**
     * The field is final, so the value cannot change after the event is posted.
     */
    public IntegerEvent(int value) {
        this.value = value;
    }
}
