package ru.ixvivex.framework.helper;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Чтение и запись JSON.
 */
public final class JSONHelper {

    /**
     * @return объект из файла или null, если файл не прочитан или не содержит JSON-объект
     */
    public static JSONObject readJson(File file) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The whole file is read into memory. A file holding a JSON array or other non-object
            // text throws JSONException, and the method returns null.
            return new JSONObject(IOHelper.readString(inputStream));
        } catch (IOException | JSONException e) {
            Log.e("JSONHelper", "Не удалось прочитать " + file, e);
            return null;
        } finally {
            // Runs on every path, including when opening failed and inputStream is still null.
            IOHelper.closeQuietly(inputStream);
        }
    }

    /**
     * Записывает объект в файл (UTF-8), заменяя его содержимое.
     *
     * @return false, если запись не удалась
     */
    public static boolean writeJson(JSONObject json, File file) {
        OutputStream outputStream = null;
        try {
            // FileOutputStream truncates an existing file first, so a failed write can leave it
            // empty or partial.
            outputStream = new FileOutputStream(file);
            outputStream.write(json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e("JSONHelper", "Не удалось записать " + file, e);
            return false;
        } finally {
            IOHelper.closeQuietly(outputStream);
        }
    }

    /**
     * Элементы массива в виде строк; null для null.
     */
    public static ArrayList<String> toStringList(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not strings are converted to text. The list keeps the array order
            // and size.
            list.add(array.optString(i));
        }
        return list;
    }
}
