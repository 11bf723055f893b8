/*
 * Event with a fixed integer code and an optional, reassignable payload that is null unless
 * supplied.
 */
package ru.ixvivex.flugersale.base.event;

public final class FSEvent {
    public final int code;
    public Object data;

    public FSEvent(int code) {
        this.code = code;
    }

    public FSEvent(final int code, final Object data) {
        this.code = code;
        this.data = data;
    }
}
