package ru.ixvivex.framework.helper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Работа с потоками ввода-вывода.
 */
public final class IOHelper {

    /**
     * Закрывает поток, не сообщая об ошибках; null пропускается.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed; runtime exceptions still propagate.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Читает поток до конца как текст в UTF-8. Поток не закрывается.
     */
    public static String readString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // All bytes are collected first and decoded once, so a UTF-8 character split between two
        // reads stays intact.
        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
        return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
    }
}
