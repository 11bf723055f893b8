package ru.ixvivex.framework.eventbus.event;

/**
 * Событие о смене отчётного периода.
 */
public final class PeriodEvent {
}
