package ru.ixvivex.framework.eventbus.event;

/**
 * Событие об изменении данных: подписчики перечитывают свои списки.
 */
public final class BooleanEvent {
}
