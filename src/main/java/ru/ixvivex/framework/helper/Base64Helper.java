/*
 * Converts between bytes and Base64 text using Android's default flags.
 */
package ru.ixvivex.framework.helper;

import android.util.Base64;

import java.nio.charset.Charset;

public final class Base64Helper {
    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static String encode(byte[] value) {
        // DEFAULT inserts line breaks into the output, so the encoded string contains newlines.
        byte[] encoded = Base64.encode(value, Base64.DEFAULT);

        return new String(encoded, Charset.forName("UTF-8"));
    }
}
