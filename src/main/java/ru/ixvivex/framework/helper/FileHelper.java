package ru.ixvivex.framework.helper;

import java.io.File;

/**
 * Работа с файлами.
 */
public final class FileHelper {

    /**
     * Удаляет файл или каталог со всем содержимым.
     *
     * @return true, если ничего не осталось
     */
    public static boolean deleteRecursively(File file) {
        // listFiles returns null for a plain file or on an I/O error, and then the loop is
        // skipped.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // A file that is already gone also counts as success.
        return file.delete() || !file.exists();
    }
}
