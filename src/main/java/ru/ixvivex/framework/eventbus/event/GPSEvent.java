package ru.ixvivex.framework.eventbus.event;

/**
 * Команда для GPS-трекинга (1 - остановить).
 */
public final class GPSEvent {
    public final int code;

    /**
     * The code is final, so one event carries exactly one command.
     */
    public GPSEvent(int code) {
        this.code = code;
    }
}
