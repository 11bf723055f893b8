/*
 * Produces a random UUID as its standard 36-character string.
 */
package ru.ixvivex.framework.helper;

import java.util.UUID;

public final class UUIDHelper {
    public static String generate() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
}
