package ru.ixvivex.flugersale.trader.pojo.entity.registry;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;

/**
 * Image of a catalog product or equipment from the image registry; read-only here.
 */
public final class CatalogImageItem extends ImageItem {

    /**
     * The id, description and path fields come from ImageItem and are filled from the registry
     * row.
     */
    public CatalogImageItem(Cursor cursor) {
        id = DBHelper.readInt("_id", cursor);
        description = DBHelper.readString("description", cursor);
        path = DBHelper.readString("photo_path", cursor);
    }

    /**
     * These images cannot be deleted or saved from here; both operations always return false.
     */
    @Override
    public boolean delete() {
        return false;
    }

    @Override
    public boolean save() {
        return false;
    }
}
