/*
 * Null-safe helpers that turn a BigDecimal into text, each returning an empty string for null. The
 * options are a fixed-decimal string with '.' as the separator, the plain toString form, a
 * percentage scaled by 100, or a default-pattern number grouped with spaces.
 */
package ru.ixvivex.flugersale.base.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import ru.ixvivex.framework.helper.FormatHelper;

/**
 * Хелпер для общего использования форматирования строковых значений
 */
public final class Formatter {
    public static String formatDecimal(BigDecimal value, int pricePrecision, boolean useGrouping) {
        if (value == null)
            return "";
        else {
            String formatPattern;
            // Precisions 0, 2 and 3 all use three decimals; any other value pads that many zeros,
            // so 4 gives 0.0000 and 1 gives 0.0.
            if ((pricePrecision == 0) || (pricePrecision == 2) || (pricePrecision == 3))
                formatPattern = "0.000";
            else {
                formatPattern = "0.";
                int index = 0;
                while (index < pricePrecision) {
                    formatPattern += "0";
                    index++;
                }
            }

            DecimalFormat formatterToStr = new DecimalFormat(formatPattern);
            // Uses default-locale symbols with the decimal separator forced to '.'; the grouping
            // separator stays locale-specific.
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator('.');
            formatterToStr.setGroupingUsed(useGrouping);
            formatterToStr.setDecimalFormatSymbols(dfs);
            // HALF_DOWN rounds exact ties toward zero, so 2.0625 at three decimals gives 2.062.
            formatterToStr.setRoundingMode(RoundingMode.HALF_DOWN);
            // The value is converted to double first, so digits beyond double precision are lost
            // before rounding.
            return formatterToStr.format(value.doubleValue());
        }
    }

    public static String toPlainString(BigDecimal value) {
        return (value != null) ? value.toString() : "";
    }

    public static String formatPercent(BigDecimal value) {
        // For example, 0.125 becomes 12.5 before the shared percent format is applied.
        return (value != null) ? FormatHelper.percentFormat.format(value.doubleValue() * 100.0) : "";
    }

    public static String formatWithSpaces(BigDecimal value) {
        if (value == null)
            return "";
        else {
            // The default pattern groups digits in threes and keeps up to three fraction digits,
            // so 1234567.891 becomes 1 234 567.891 in a locale using '.' as its decimal separator.
            DecimalFormat decimalFormat = new DecimalFormat();
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(' ');
            decimalFormat.setDecimalFormatSymbols(symbols);
            return decimalFormat.format(value);
        }
    }
}
