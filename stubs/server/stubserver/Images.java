package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Placeholder images of the server stand-in: solid-colour PNGs written byte by byte (no java.awt),
 * and the zip archives that /mobile/photos and /mobile/get_archive answer with.
 */
final class Images {

    private static final int[] PALETTE = {0x1976D2, 0x388E3C, 0xF57C00, 0x7B1FA2, 0xC62828, 0x00838F, 0x5D4037, 0x455A64};

    private Images() {
    }

    /** The colour a data row names ("#RRGGBB"), else one of the palette by its id. */
    static int color(JsonObject row, String key) {
        if (row.has(key) && row.get(key).getAsString().startsWith("#")) {
            return Integer.parseInt(row.get(key).getAsString().substring(1), 16);
        }
        int id = row.has("id") ? row.get("id").getAsInt() : 0;
        return PALETTE[Math.floorMod(id, PALETTE.length)];
    }

    static int color(int id) {
        return PALETTE[Math.floorMod(id, PALETTE.length)];
    }

    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] line = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    line[1 + x * 3] = (byte) (rgb >> 16);
                    line[2 + x * 3] = (byte) (rgb >> 8);
                    line[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) z.write(line);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8 bit RGB
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    static String base64Png(int width, int height, int rgb) {
        return Base64.getEncoder().encodeToString(png(width, height, rgb));
    }

    /** A zip of the given entries (file name -> colour), each a 320x240 placeholder. */
    static byte[] zip(Map<String, Integer> entries) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, Integer> e : entries.entrySet()) {
                    zip.putNextEntry(new ZipEntry(e.getKey()));
                    zip.write(png(320, 240, e.getValue()));
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
