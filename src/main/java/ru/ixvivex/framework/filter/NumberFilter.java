package ru.ixvivex.framework.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Ограничивает ввод числом не более чем из integerDigits цифр целой части и fractionDigits цифр
 * дробной (разделитель «.» или «,»). Правка, после которой текст перестаёт быть таким числом,
 * отклоняется.
 */
public final class NumberFilter implements InputFilter {
    final Pattern pattern;

    public NumberFilter(int integerDigits, int fractionDigits) {
        // Example: (5, 2) gives \d{0,5}([.,]\d{0,2})?, which accepts "", "123," and "12345.67" but
        // not "1.234". With 0 fraction digits, no separator is accepted.
        pattern = Pattern.compile("\\d{0," + integerDigits + "}"
                + (fractionDigits > 0 ? "([.,]\\d{0," + fractionDigits + "})?" : ""));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The edit is checked on the text as it would look afterwards. Returning null keeps the
        // edit and "" drops it, so partial input like "12." still passes.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return pattern.matcher(result).matches() ? null : "";
    }
}
