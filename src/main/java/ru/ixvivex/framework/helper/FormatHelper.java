package ru.ixvivex.framework.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Форматы чисел: разделитель дробной части «.», разряды группируются пробелом.
 */
public final class FormatHelper {
    /** 1 234 567.125 */
    public static final DecimalFormat groupedThreeFormat = create("#,##0.###");
    /** 1 234 567 */
    public static final DecimalFormat groupedIntFormat = create("#,##0");
    /** 1234.50 */
    public static final DecimalFormat plainTwoFormat = create("0.00");
    /** 1234.125 */
    public static final DecimalFormat NUMBER_FORMAT = create("0.###");
    /** 12.5 (значение уже в процентах) */
    public static final DecimalFormat percentFormat = create("0.##");

    static DecimalFormat create(String pattern) {
        // US symbols fix "." as the decimal separator whatever the device locale is. Grouping is
        // then switched to a plain space.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(' ');
        // DecimalFormat rounds half-even by default, so plainTwoFormat turns 0.125 into "0.12".
        return new DecimalFormat(pattern, symbols);
    }
}
