/*
 * Holds a one-entry constant int array; only the reference is final.
 */
package androidx.drawerlayout;

public final class R$styleable {
    public static final int[] a = {2130969034};
}
