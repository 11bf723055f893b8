package ru.ixvivex.framework.helper;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Проверки и разбор чисел. Строки разбираются без учёта пробелов, «,» считается десятичным
 * разделителем наравне с «.»; строка, которая не является числом, даёт 0.
 */
public final class NumberHelper {

    public static boolean isZero(Number value) {
        return value != null && signum(value) == 0;
    }

    public static boolean isNotZero(Number value) {
        return !isZero(value);
    }

    /**
     * true для null и для 0.
     */
    public static boolean isZeroOrNull(Number value) {
        return value == null || signum(value) == 0;
    }

    public static boolean isPositive(Number value) {
        return value != null && signum(value) > 0;
    }

    public static boolean isNegative(Number value) {
        return value != null && signum(value) < 0;
    }

    /**
     * true для null, 0 и отрицательных значений.
     */
    public static boolean isNonPositive(Number value) {
        return !isPositive(value);
    }

    static int signum(Number value) {
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).signum();
        }
        if (value instanceof BigInteger) {
            return ((BigInteger) value).signum();
        }
        // Other Number types go through double, so a NaN gives 0 here and counts as zero, and a
        // long past 2^53 keeps its sign but not its exact value.
        return (int) Math.signum(value.doubleValue());
    }

    static String clean(String value) {
        return value == null ? "" : value.replaceAll("[\\s\u00A0]", "").replace(',', '.');
    }

    /**
     * A fractional string such as "1.5" is not an int and gives 0, not 1; so does anything past
     * the int range.
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(clean(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Double.parseDouble also accepts forms like "1e3", "NaN" and "Infinity".
     */
    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(clean(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static BigDecimal parseDecimal(String value) {
        String text = clean(value);
        if (TextUtils.isEmpty(text)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Переводит шаг current из total в значение на отрезке [start, end], например, для полосы
     * прогресса: (25, 75, 1, 2) даёт 50. Без известного total (0) шаги отсчитываются от start.
     * Результат не выходит за пределы отрезка.
     */
    public static int interpolate(int start, int end, int current, int total) {
        // The multiplication is done in long, so (end - start) * current cannot overflow int. For
        // example, (25, 75, 1, 2) gives 25 + 50 * 1 / 2 = 50, and (10, 20, 3, 0) gives 13.
        long value = total > 0 ? start + (long) (end - start) * current / total : (long) start + current;
        // Clamps to the lower and higher of start and end, so a falling range (start > end) is
        // clamped too.
        return (int) Math.max(Math.min(start, end), Math.min(Math.max(start, end), value));
    }
}
