/*
 * Final marker event class with no fields; only its type carries meaning.
 */
package ru.ixvivex.flugersale.base.event;

public final class ReloadDataEvent {
}
