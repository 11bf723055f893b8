package ru.ixvivex.flugersale.trader.dataarchive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ru.ixvivex.flugersale.base.network.DataArchiveBase;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.framework.helper.IOHelper;

/**
 * Архив изображений планограмм торговых точек (zip, /mobile/get_archive or the demo asset).
 * Each image is stored in the planogram images folder (image type 2); the previews made from that
 * folder afterwards (ImageHelper.generatePreviews) register it, once, under the id that its file
 * name starts with (the trade_point_planogram_images id), as the planogram viewers read it.
 */
public final class TradePointPlanogramDataArchive extends DataArchiveBase {

    /**
     * Папка с оригиналами изображений планограмм
     */
    public final File directory = new File(ImageAgent.getImageDir(2, ".original"));

    /**
     * Распаковать архив. A null stream (no answer from the server) extracts nothing.
     */
    public void extract(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return;
        }
        // The folder must exist before the first entry is written, because FileOutputStream does
        // not create parent folders.
        directory.mkdirs();
        ZipInputStream zip = new ZipInputStream(inputStream);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            // Only the file name is kept, so every image lands directly in the folder.
            String name = new File(entry.getName()).getName();
            // Directory entries are skipped, as are names with no dot or with only a leading dot.
            if (entry.isDirectory() || name.indexOf('.') <= 0) {
                continue;
            }
            File file = new File(directory, name);
            // Truncate mode means a new archive replaces old files. Entries that share a file name
            // leave only the last one.
            FileOutputStream fos = new FileOutputStream(file, false);
            try {
                int count;
                // Each read stops at the end of the current entry, not at the end of the archive.
                while ((count = zip.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            } finally {
                IOHelper.closeQuietly(fos);
            }
        }
    }
}
