/*
 * Helpers for formatting text: applyMask builds a masked string by feeding characters of a value
 * into the '#' slots of a mask, and removeChars strips every listed character from a text; the two
 * methods share no state.
 */
package br.com.lorravia.androidmask;

import java.util.Set;

public abstract class Utils {
    // Fills each '#' of the mask with the next character of value; stops once value runs out.
    public static String applyMask(String mask, String value) {
        char[] maskChars = mask.toCharArray();

        // Built by string concatenation. With mask "(##) #" and value "123" the result is "(12)
        // 3"; with value "1" it is "(1", because the second '#' hits the end of value.
        String maskAux = "";
        int i = 0;
        for (char maskChar : maskChars) {
            if (maskChar != '#') {
                maskAux += maskChar;
            } else {
                // Any exception ends the loop, including a null value, which then yields only the
                // literal characters before the first '#'.
                try {
                    maskAux += value.charAt(i);
                    i++;
                } catch (Exception e) {
                    break;
                }
            }
        }
        return maskAux;
    }

    public static String removeChars(String text, Set<String> chars) {
        for (String ch : chars) {
            // Each entry is wrapped in a regex character class, so every character it contains is
            // removed on its own, not as a sequence.
            text = text.replaceAll("[" + ch + "]", "");
        }

        return text;
    }
}
