/*
 * Holds the photo list of one trade point profile block and tracks whether it has been edited. The
 * constructor snapshots the list's hash through setInitHashCode, and isChanged later compares that
 * snapshot with the current hash. isFilled reports whether at least PHOTOS_COUNT photos are
 * present.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.trader.pojo.abstraction.TradePointProfileItem;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointPhoto;

/**
 * Блок свойства фотографии торговой точки
 */
public class PhotosItem extends TradePointProfileItem {

    /**
     * Количество фотографий магазина
     */
    public static final int PHOTOS_COUNT = 3;
    private List<TradePointPhoto> photos = new ArrayList<>();

    public PhotosItem() {
        // Field initializers run first, so this snapshot is the hash of the empty list, which is
        // 1.
        setInitHashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotosItem that = (PhotosItem) o;

        return photos != null ? photos.equals(that.photos) : that.photos == null;
    }

    @Override
    public boolean save() {
        return false;
    }

    public List<TradePointPhoto> getPhotos() {
        return photos;
    }

    @Override
    public int hashCode() {
        return photos != null ? photos.hashCode() : 0;
    }

    @Override
    public boolean isChanged() {
        return initHashCode != hashCode();
    }

    @Override
    public void setInitHashCode() {
        initHashCode = hashCode();
    }

    public boolean isFilled() {
        // Null or 2 photos give false; 3 or more give true.
        return null != photos && photos.size() >= PHOTOS_COUNT;
    }

    public void setPhotos(List<TradePointPhoto> photos) {
        this.photos = photos;
    }
}
