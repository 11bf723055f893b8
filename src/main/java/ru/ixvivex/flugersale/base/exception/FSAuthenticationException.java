/*
 * Checked exception with no extra state and only the default constructor.
 */
package ru.ixvivex.flugersale.base.exception;

public final class FSAuthenticationException extends Exception {
}
