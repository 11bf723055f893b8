/*
 * Deletes image files whose names appear in a JSON array, together with their image registry
 * entries. It first scans the given directory, then the preview directory. Each file is compared
 * by exact name with every non-null array entry. The registry id comes from the part of the name
 * before the first dot; entries are removed with type ".original" for the first directory and
 * ".preview" for the second. A failure on one file is logged and the scan goes on with the rest.
 */
package ru.ixvivex.flugersale.trader.helper;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Вспомогательный класс для работы с загруженными фото
 */
public final class DownloadPhotoHelper {

    /**
     * Удалить файлы изображений и их превью, имена которых есть в массиве,
     * а также соответствующие записи реестра изображений.
     *
     * @param dir       Каталог изображений
     * @param fileIds       Массив имён файлов изображений
     */
    public static void deleteUpdatedPhotos(File dir,
                                           JSONArray fileIds) throws JSONException {
        // The preview directory is always resolved for owner id 0, whatever directory is passed as
        // dir.
        File previewDir = new File(ImageAgent.getImageDir(0, ".preview"));
        // A null or empty array leaves both directories and the registry untouched.
        if (fileIds != null && fileIds.length() > 0) {
            // File.listFiles returns null when the path is not a directory or cannot be read, so
            // such a directory is skipped.
            if (dir.isDirectory() && dir.listFiles() != null) {
                for (File photo : dir.listFiles()) {
                    // Every file is matched against every array entry, so a name listed twice
                    // repeats the delete and the registry call for that file.
                    for (int j = 0; j < fileIds.length(); j++) {
                        if (!fileIds.isNull(j)) {
                            String filename = photo.getName();

                            if (filename.equals(fileIds.getString(j))) {
                                try {
                                    photo.delete();

                                    // The id is the text before the first dot, e.g. "1234.jpg"
                                    // gives 1234. For a name with no dot, indexOf returns -1 and
                                    // substring throws; the catch below logs it and no registry
                                    // entry is removed.
                                    int id = NumberHelper.parseInt(filename
                                            .substring(0, filename.indexOf(".")));

                                    ImageAgent.getInstance().deleteImageRegistry(id,
                                            ".original");
                                } catch (Exception e) {
                                    // The log entry names the file and carries the exception
                                    // message. The loops continue with the next entry and file.
                                    Logger.getInstance().writeLog(new LogItem("error",
                                            "Ошибка удаления изображения во время обновления " +
                                                    "изображений. Название файла: " + filename +
                                                    "\n Exception: " + e.getMessage(), true));
                                }
                            }
                        }
                    }
                }
            }

            // Same pass over the preview files, so a preview sharing the original's name is
            // removed together with its ".preview" registry entry.
            if (previewDir.isDirectory() && previewDir.listFiles() != null) {
                for (File photo : previewDir.listFiles()) {
                    for (int j = 0; j < fileIds.length(); j++) {
                        if (!fileIds.isNull(j)) {
                            String filename = photo.getName();

                            if (filename.equals(fileIds.getString(j))) {
                                try {
                                    photo.delete();

                                    int id = NumberHelper.parseInt(filename
                                            .substring(0, filename.indexOf(".")));

                                    ImageAgent.getInstance().deleteImageRegistry(id,
                                            ".preview");
                                } catch (Exception e) {
                                    Logger.getInstance().writeLog(new LogItem("error",
                                            "Ошибка удаления превью изображения во время обновления " +
                                                    "изображений. Название файла: " + filename +
                                                    "\n Exception: " + e.getMessage(), true));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
