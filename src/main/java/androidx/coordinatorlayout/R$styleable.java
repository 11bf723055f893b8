/*
 * Holds two constant int arrays; final fixes only each reference, not the entries.
 */
package androidx.coordinatorlayout;

public final class R$styleable {
    public static final int[] a = {2130969267, 2130969798};
    public static final int[] b = {16842931, 2130969279, 2130969280, 2130969281, 2130969330, 2130969340, 2130969341};
}
