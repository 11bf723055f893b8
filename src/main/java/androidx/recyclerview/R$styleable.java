/*
 * Holds one constant int array of twelve ascending entries; only the reference is final.
 */
package androidx.recyclerview;

public final class R$styleable {
    public static final int[] a = {16842948, 16842987, 16842993, 2130969094, 2130969095, 2130969096, 2130969097,
            2130969098, 2130969278, 2130969674, 2130969752, 2130969780};
}
