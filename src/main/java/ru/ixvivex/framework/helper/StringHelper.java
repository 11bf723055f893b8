package ru.ixvivex.framework.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Работа со строками и оформление текста.
 */
public final class StringHelper {

    /**
     * Показывает text, раскрашивая части между разделителями: i-я часть получает цвет
     * colors[i], при нехватке цветов они повторяются по кругу. Например, ("Вес: 5 кг", ": ",
     * чёрный, синий) даёт чёрное «Вес» и синее «5 кг».
     */
    public static void highlightParts(TextView view, String text, String delimiter, int... colors) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        if (colors != null && colors.length > 0 && !TextUtils.isEmpty(delimiter)) {
            // Pattern.quote makes a delimiter like "." literal. Limit -1 keeps trailing empty
            // parts, so part i still lines up with colors[i] and with its offsets in text.
            String[] parts = text.split(Pattern.quote(delimiter), -1);
            int start = 0;
            for (int i = 0; i < parts.length; i++) {
                int end = start + parts[i].length();
                // Empty parts get no span, because a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span is
                // rejected by setSpan.
                if (end > start) {
                    spannable.setSpan(new ForegroundColorSpan(colors[i % colors.length]), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Skips the delimiter, which keeps the view's default colour.
                start = end + delimiter.length();
            }
        }
        view.setText(spannable);
    }

    /**
     * Показывает text, выделяя фоном color каждое вхождение query без учёта регистра.
     */
    public static void highlightMatch(TextView view, String text, String query, int color) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(query)) {
            // Matches are found in lower-cased copies, and their offsets are applied to the
            // original text.
            String lowerText = text.toLowerCase(Locale.ROOT);
            String lowerQuery = query.toLowerCase(Locale.ROOT);
            int index = lowerText.indexOf(lowerQuery);
            while (index >= 0) {
                spannable.setSpan(new BackgroundColorSpan(color), index, index + lowerQuery.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the whole match, so overlapping occurrences are marked
                // once: "aa" in "aaa" marks only the first two letters.
                index = lowerText.indexOf(lowerQuery, index + lowerQuery.length());
            }
        }
        view.setText(spannable);
    }

    /**
     * Показывает текст с HTML-разметкой и HTML-символами (например, «&amp;#8381;» для знака рубля).
     */
    public static void setFormattedText(TextView view, String html) {
        // null shows an empty text instead of reaching fromHtml.
        view.setText(html == null ? "" : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Соединяет строковые представления элементов через delimiter.
     */
    public static String join(CharSequence delimiter, Iterable<?> items) {
        return TextUtils.join(delimiter, items);
    }

    public static String join(CharSequence delimiter, Object[] items) {
        return TextUtils.join(delimiter, items);
    }
}
