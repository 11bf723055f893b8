package ru.ixvivex.framework.eventbus.event;

/**
 * Событие с параметрами для показа во фрагменте.
 */
public final class FragmentArgsEvent {
}
