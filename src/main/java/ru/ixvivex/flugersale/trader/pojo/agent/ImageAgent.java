package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Catalog and planogram images on the device. Image types: 0 product, 1 equipment, 2 trade point
 * planogram; each is an "entity" of the image registry (".product", ".equipment",
 * ".trade_point_planogram"), kept as ".original" and ".preview" files. Tables: image_registry
 * (entity, entity_id, type, path), image_registry_updates (entity, group_id, timestamp: the server
 * time of the last photo download of a catalog group, 0 = whole catalog) and product_images
 * (id, entity_id, type, path, is_main).
 */
public final class ImageAgent {
    private static final String[] ENTITIES = {".product", ".equipment", ".trade_point_planogram"};

    public static ImageAgent getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static final ImageAgent instance = new ImageAgent();
    }

    public static String getEntity(int imageType) {
        return imageType >= 0 && imageType < ENTITIES.length ? ENTITIES[imageType] : ENTITIES[0];
    }

    /**
     * The directory of one image type and kind (".original" or ".preview") in the app's external
     * files, created when missing; "" when external storage is not available.
     */
    public static String getImageDir(int imageType, String kind) {
        File base = App.instance.getExternalFilesDir(null);
        if (base == null) {
            return "";
        }
        File dir = new File(new File(base, kind), getEntity(imageType).substring(1));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Server time of the last download of the whole catalog's photos, 0 when never downloaded.
     */
    public static int getUpdateTimestamp(String entity) {
        return AppDBHelper.getInstance().queryInt(
                "SELECT IFNULL(MAX(timestamp), 0) FROM image_registry_updates WHERE entity = ?", entity);
    }

    public int getDownloadDate(int groupId, String entity) {
        return AppDBHelper.getInstance().queryInt(
                "SELECT timestamp FROM image_registry_updates WHERE group_id = ? AND entity = ?", groupId, entity);
    }

    public void setDownloadDate(int groupId, int timestamp, String entity) {
        AppDBHelper.getInstance().tryDeleteRows("image_registry_updates", "group_id = ? AND entity = ?",
                new String[]{String.valueOf(groupId), entity});
        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("entity", entity);
        values.put("timestamp", timestamp);
        AppDBHelper.getInstance().insertRow("image_registry_updates", values);
    }

    /**
     * Records a finished download of the whole catalog's photos.
     */
    public void updateRegistryTimestamp(int timestamp, String entity) {
        setDownloadDate(0, timestamp, entity);
    }

    /**
     * Forgets the download times of one group, or of every group of the entity for group 0, so the
     * next download asks the server for all photos again.
     */
    public void clearRegistry(int groupId, String entity) {
        if (groupId == 0) {
            AppDBHelper.getInstance().tryDeleteRows("image_registry_updates", "entity = ?", new String[]{entity});
        } else {
            AppDBHelper.getInstance().tryDeleteRows("image_registry_updates", "group_id = ? AND entity = ?",
                    new String[]{String.valueOf(groupId), entity});
        }
    }

    /**
     * Drops the download times of catalog groups that no longer exist.
     */
    public void removeDeletedGroupUpdates() {
        try {
            AppDBHelper.getInstance().execSQL("DELETE FROM image_registry_updates WHERE group_id > 0"
                    + " AND ((entity = ? AND group_id NOT IN (SELECT id FROM products WHERE is_deleted = 0))"
                    + " OR (entity = ? AND group_id NOT IN (SELECT id FROM equipment WHERE is_deleted = 0)))",
                    ENTITIES[0], ENTITIES[1]);
        } catch (Exception e) {
            Log.e("ImageAgent", e.getMessage(), e);
        }
    }

    public boolean isPathRegistered(String path) {
        return AppDBHelper.getInstance().queryInt("SELECT COUNT(path) FROM image_registry WHERE path = ?", path) > 0;
    }

    public void insertImageRecord(int entityId, int imageType, String kind, String path) {
        ContentValues values = new ContentValues();
        values.put("entity", getEntity(imageType));
        values.put("entity_id", entityId);
        values.put("type", kind);
        values.put("path", path);
        AppDBHelper.getInstance().insertRow("image_registry", values);
    }

    public void insertProductImage(int entityId, int imageType, String path) {
        ContentValues values = new ContentValues();
        values.put("entity_id", entityId);
        values.put("type", imageType);
        values.put("path", path);
        AppDBHelper.getInstance().insertRow("product_images", values);
    }

    /**
     * Removes the registry rows of one image kind (".original" or ".preview") of a product id.
     */
    public void deleteImageRegistry(int entityId, String kind) {
        AppDBHelper.getInstance().tryDeleteRows("image_registry", "entity_id = ? AND entity = ? AND type = ?",
                new String[]{String.valueOf(entityId), ENTITIES[0], kind});
        if (".original".equals(kind)) {
            AppDBHelper.getInstance().tryDeleteRows("product_images", "entity_id = ? AND type = ?",
                    new String[]{String.valueOf(entityId), "0"});
        }
    }

    /**
     * Registry rows whose file is gone are removed, then files of the image directories that no
     * registry row names are deleted.
     */
    public void deleteOrphanFiles() {
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery("SELECT DISTINCT path FROM image_registry");
            if (cursor != null && cursor.getCount() > 0) {
                do {
                    String path = cursor.getString(0);
                    if (path == null || !new File(path).exists()) {
                        AppDBHelper.getInstance().tryDeleteRows("image_registry", "path = ?", new String[]{String.valueOf(path)});
                        AppDBHelper.getInstance().tryDeleteRows("product_images", "path = ?", new String[]{String.valueOf(path)});
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("ImageAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        if (App.instance.getExternalFilesDir(null) == null) {
            return;
        }
        for (int type = 0; type < ENTITIES.length; type++) {
            for (String kind : new String[]{".original", ".preview"}) {
                File[] files = new File(getImageDir(type, kind)).listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile() && !isPathRegistered(file.getAbsolutePath())) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Paths of the original images of an entity id of the given image type.
     */
    public ArrayList<String> getImagePaths(int entityId, int imageType) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT path FROM image_registry WHERE entity_id = ? AND entity = ? AND type = '.original' ORDER BY path ASC",
                    entityId, getEntity(imageType));
            if (cursor != null && cursor.getCount() > 0) {
                do {
                    paths.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("ImageAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return paths;
    }

    /**
     * The first original image path of an entity id, "" when there is none.
     */
    public String getOriginalPath(int entityId, int imageType) {
        ArrayList<String> paths = getImagePaths(entityId, imageType);
        return paths.isEmpty() ? "" : paths.get(0);
    }

    public int getMainImageId(int entityId) {
        return AppDBHelper.getInstance().queryInt(
                "SELECT id FROM product_images WHERE entity_id = ? AND is_main > 0", entityId);
    }
}
