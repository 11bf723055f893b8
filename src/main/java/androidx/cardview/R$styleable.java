/*
 * Holds one constant int array of thirteen ascending entries; final fixes only the reference, not
 * the entries.
 */
package androidx.cardview;

public final class R$styleable {
    public static final int[] a = {16843071, 16843072, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750,
            2130968751, 2130968932, 2130968933, 2130968935, 2130968936, 2130968938};
}
