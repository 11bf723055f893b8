/*
 * Holds five constant int arrays, each sorted ascending; a and e begin with the same value. Their
 * final modifiers fix only the references, so the entries can still be written.
 */
package androidx.core;

public final class R$styleable {
    public static final int[] a = {16843173, 16843551, 16844359, 2130968635, 2130969268};
    public static final int[] b = {2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144};
    public static final int[] c = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969136, 2130969145, 2130969146,
            2130969147, 2130970007};
    public static final int[] d = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static final int[] e = {16843173, 16844052};
}
