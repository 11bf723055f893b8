package ru.ixvivex.flugersale.base.pojo.abstraction;

import java.io.Serializable;

/**
 * Изображение (фото отчёта, задачи, торговой точки, планограммы): its row id, file path,
 * description and date. Each kind saves and deletes its own row and file.
 */
public abstract class ImageItem implements Serializable {

    /**
     * Serializable, so any field a subclass adds must also be serializable, or writing the item
     * fails.
     */
    protected int id;

    protected String path;

    protected String description;

    protected int date;

    /**
     * Удалить изображение
     */
    public abstract boolean delete();

    /**
     * Сохранить изображение
     */
    public abstract boolean save();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Changes only this object. save() writes the change.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
